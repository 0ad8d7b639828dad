/*
 * Shows the details of one fish record. onCreate reads the Fish that newInstance stored in the
 * arguments, and onCreateView inflates the layout, logs an analytics screen view and fills each
 * section from that record, using regional values before national ones and hiding rows that have
 * no data. setFishImage builds the fishImages list: the main image comes first, followed by the
 * gallery rows from the database. That list feeds a horizontal RecyclerView and both image-click
 * paths. showAddToFavourite keeps the isFavourite flag, the database row and the button icon in
 * step, and playVideo opens either a remote video URL or a local video file.
 */
package nz.prilavia.fish.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

import nz.prilavia.fish.OnItemClickListener;
import nz.prilavia.fish.R;
import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.adapter.MyListAdapter;
import nz.prilavia.fish.database.DBHelper;
import nz.prilavia.fish.fragment.data.Fish;
import nz.prilavia.fish.fragment.data.FishGalleryModel;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.DialogProvider;
import nz.prilavia.fish.utils.NonUnderlinedClickableSpan;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

/**
 * Implements OnItemClickListener so the gallery adapter can report thumbnail taps back through
 * onClick(View, int).
 */
public class FishDetailFragment extends NZFragment implements OnItemClickListener {

    /**
     * Key under which newInstance stores the Fish parcelable and onCreate reads it back.
     */
    private static final String ARG_DATA = "fish_data";

    /**
     * Stays null when the fragment has no arguments, and then onCreateView skips every section
     * that depends on the record.
     */
    private Fish mData;

    ImageView ivFishImage;
    /**
     * Mirrors whether this fish id is in the favourites table; it is set by showAddToFavourite and
     * flipped after each tap so the next tap does the opposite.
     */
    private boolean isFavourite=false;
    private DBHelper dbHelper;
    ImageButton ibAddToFavourite;

    /**
     * Index 0 is the main image and later indexes are the database gallery rows, so adapter
     * positions index directly into this list. It is cleared and rebuilt on each setFishImage
     * call.
     */
    ArrayList<FishGalleryModel> fishImages = new ArrayList<>();

    /**
     * Passing the record through the arguments bundle, not a field, lets the framework restore it
     * when it recreates the fragment.
     */
    public static Fragment newInstance(Fish data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DATA, data);
        FishDetailFragment details = new FishDetailFragment();
        details.setArguments(bundle);
        return details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mData stays null.
        if (getArguments() != null)
            mData = getArguments().getParcelable(ARG_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fish_detail, container, false);
        ivFishImage = view.findViewById(R.id.ivFishImage);

        if (mData != null) {
            // Must run after ivFishImage is found, because setFishImage loads the main image into
            // it.
            setFishImage(view);

            String keyword = mData.getFish_keyword();
            String mori = mData.getFish_mori_name();

            // The screen view is logged with the fish keyword as the screen name and this class's
            // simple name as the screen class.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, keyword);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());

            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

            SpannableString ss;
            // The header is the keyword alone, or "keyword (mori)" when mori is non-empty. For
            // keyword "Snapper" and mori "M" the text is "Snapper (M)"; the size and bold spans
            // below cover only characters 0 to 7, so the bracketed part keeps normal style.
            if (mori != null && mori.length() > 0) {
                ss = new SpannableString(keyword + " (" + mori + ")");
            } else {
                ss = new SpannableString(keyword);
            }
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            ss.setSpan(new RelativeSizeSpan(1.5f), 0, keyword.length(), 0);
            ss.setSpan(boldSpan, 0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView txtName = view.findViewById(R.id.txtNameHeader);
            txtName.setText(ss, TextView.BufferType.SPANNABLE );

            ibAddToFavourite = view.findViewById(R.id.ibAddToFavourite);
            // ibAddToFavourite must be assigned first, since showAddToFavourite sets its icon and
            // click listener.
            showAddToFavourite();

            String sciName = mData.getFish_scientific_name();
            AppCompatTextView txtSciName = view.findViewById(R.id.txtSciName);
            if (sciName != null && sciName.length() > 0) {
                txtSciName.setText(sciName);
            } else {
                txtSciName.setVisibility(View.GONE);
            }

            AppCompatTextView txtSizeLimit = view.findViewById(R.id.txtSizeLimit);
            // The size limit falls back from the regional value to the national value, and then to
            // the fixed "No min. size" text when both are null or empty.
            if (mData.getRegion_size() != null && mData.getRegion_size().length() > 0) {
                txtSizeLimit.setText(mData.getRegion_size());
            } else if (mData.getFish_national_size() != null && mData.getFish_national_size().length() > 0) {
                txtSizeLimit.setText(mData.getFish_national_size());
            } else {
                txtSizeLimit.setText("No min. size");
            }

            AppCompatTextView txtDailyLimit = view.findViewById(R.id.txtDialyLimit);
            AppCompatTextView lblDailyLimit = view.findViewById(R.id.lblDailyLimit);

            // Only type ids "2" and "3" replace the daily-limit label with another string
            // resource; every other id keeps the label from the layout.
            if (mData.getFish_type_id().equals("2") || mData.getFish_type_id().equals("3")) {
                lblDailyLimit.setText(getString(R.string.daily_cry_shell));
            }

            // Uses the same regional, then national, then fixed-text fallback as the size limit.
            if (mData.getRegion_daily() != null && mData.getRegion_daily().length() > 0) {
                txtDailyLimit.setText(mData.getRegion_daily());
            } else if (mData.getFish_national_daily() != null && mData.getFish_national_daily().length() > 0) {
                txtDailyLimit.setText(mData.getFish_national_daily());
            } else {
                txtDailyLimit.setText("No Limit");
            }

            AppCompatTextView lblPartOfArea = view.findViewById(R.id.lblPartOfArea);
            AppCompatTextView txtPartOfArea = view.findViewById(R.id.txtPartOfArea);
            AppCompatTextView txtPartOfAreaLong = view.findViewById(R.id.txtPartOfAreaLong);
            // There are three outcomes. "yes" in any letter case shows the long linked text and
            // hides the short field. Any other non-empty value shows the short field, which is
            // then overwritten with "No". A null or empty value shows the short field with empty
            // text.
            if (mData.getRegion_part_of_area_bag_limit() != null && mData.getRegion_part_of_area_bag_limit().length() > 0) {
                txtPartOfArea.setText(mData.getRegion_part_of_area_bag_limit());
                if (mData.getRegion_part_of_area_bag_limit().equalsIgnoreCase("yes")) {
                    txtPartOfAreaLong.setVisibility(View.VISIBLE);
                    txtPartOfArea.setVisibility(View.GONE);
                    String bagLimit = mData.getRegion_bag();
                    // The region bag value fills the resource's placeholder. The link span is
                    // placed on the last characters of the result, so the formatted resource must
                    // end with exactly the literal whose length is measured below.
                    SpannableString string = new SpannableString(getString(R.string.yes_part_of_area_bag_limit,bagLimit));
                    int start = string.length() - "www.mpi.prilavia.nz/fishingrules".length();
                    int color = Color.parseColor("#1F6587");
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    // end always equals string.length(), because start was computed back from the
                    // end.
                    int end = start + "www.mpi.prilavia.nz/fishingrules".length();
                    string.setSpan(span, start, end, 0);
                    // A tap sends an ACTION_VIEW intent for the rules page, with a source query
                    // parameter, to whatever app handles that URL.
                    NonUnderlinedClickableSpan clickableSpan = new NonUnderlinedClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.mpi.prilavia.nz/fishingrules?utm_source=FishAppAndroid"));
                            startActivity(intent);
                        }
                    };
                    string.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtPartOfAreaLong.setText(string);
                    // Without LinkMovementMethod the TextView does not pass taps to the clickable
                    // span.
                    txtPartOfAreaLong.setMovementMethod(LinkMovementMethod.getInstance());
                    txtPartOfAreaLong.setLinkTextColor(Color.parseColor("#1F6587"));
                } else {
                    txtPartOfAreaLong.setVisibility(View.GONE);
                    txtPartOfArea.setVisibility(View.VISIBLE);
                    txtPartOfArea.setText("No");
                }
            } else {
                txtPartOfArea.setVisibility(View.VISIBLE);
                txtPartOfArea.setText("");
                txtPartOfAreaLong.setVisibility(View.GONE);
            }

            ImageButton ibPlayVideo = view.findViewById(R.id.ibPlayVideo);
            // The listener is attached in every case; the visibility check below decides whether
            // the button can be reached.
            ibPlayVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo();
                }
            });

            // The button shows when either the local video name or the video URL is non-empty;
            // playVideo then prefers the URL.
            if (mData.getFish_type_video() != null && mData.getFish_type_video().length() > 0) {
                ibPlayVideo.setVisibility(View.VISIBLE);
            } else if (mData.getFish_type_video_url() != null && mData.getFish_type_video_url().length() > 0) {
                ibPlayVideo.setVisibility(View.VISIBLE);
            } else {
                ibPlayVideo.setVisibility(View.GONE);
            }

            View vMinimumSetNet = view.findViewById(R.id.vMinimumSetNet);
            AppCompatTextView lblMinimumSetNet = view.findViewById(R.id.lblMinimumSetNet);
            AppCompatTextView txtMinimumSetNet = view.findViewById(R.id.txtMinimumSetNet);

            // With no mesh size, the label, the value and the vMinimumSetNet view are hidden
            // together so no empty row remains.
            if (mData.getMinimumSetNetMeshSize() != null && mData.getMinimumSetNetMeshSize().length() > 0) {
                txtMinimumSetNet.setText(mData.getMinimumSetNetMeshSize());
            } else {
                txtMinimumSetNet.setVisibility(View.GONE);
                lblMinimumSetNet.setVisibility(View.GONE);
                vMinimumSetNet.setVisibility(View.GONE);
            }

            View vNote = view.findViewById(R.id.vNote);
            AppCompatTextView lblNote = view.findViewById(R.id.lblNote);
            WebView webViewNote = view.findViewById(R.id.txtNote);

            // The note is HTML and is rendered in a WebView. The style block maps font-family
            // names that may appear in the stored HTML to font files bundled in the app's res/font
            // folder, and it forces span, div and p text to 14px.
            if (mData.getExtraNote() != null && mData.getExtraNote().length() > 0) {

                webViewNote.getSettings().setJavaScriptEnabled(true);

                // The stored note is appended after the style block, and the whole string is
                // loaded as UTF-8 HTML.
                webViewNote.loadDataWithBaseURL("", "<header></header><body>" +
                        "<style>\n" +
                        " @font-face { \n" +
                        "font-family: 'Poppins';\n" +
                        "src: url('file:///android_res/font/poppins_regular.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'comic sans ms';\n" +
                        "src: url('file:///android_res/font/comic_sans_ms3.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'Open Sans';\n" +
                        "src: url('file:///android_res/font/open_sans_regular.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'andale mono';\n" +
                        "src: url('file:///android_res/font/andalemo.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'arial';\n" +
                        "src: url('file:///android_res/font/arial.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'arial black';\n" +
                        "src: url('file:///android_res/font/arial_black.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'book antiqua';\n" +
                        "src: url('file:///android_res/font/book_antiqua.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'courier new';\n" +
                        "src: url('file:///android_res/font/cour_new.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'georgia';\n" +
                        "src: url('file:///android_res/font/georgia.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'helvetica';\n" +
                        "src: url('file:///android_res/font/helvetica.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'impact';\n" +
                        "src: url('file:///android_res/font/impact.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'tahoma';\n" +
                        "src: url('file:///android_res/font/tahoma_regular.ttf') format('truetype');\n" +
                        "}\n" +
                        "@font-face { \n" +
                        "font-family: 'tahoma';\n" +
                        "src: url('file:///android_res/font/tahoma_regular.ttf') format('truetype');\n" +
                        "}\n" +
                        "span, div, p" +
                        " {font-size: 14px !important;}\n" +
                        "</style>\n"+mData.getExtraNote(), "text/html; charset=utf-8", "UTF-8", null);

            } else {
                // The label, the WebView and the vNote view are hidden together when there is no
                // note.
                lblNote.setVisibility(View.GONE);
                webViewNote.setVisibility(View.GONE);
                vNote.setVisibility(View.GONE);
            }
        }

        // Wired whether or not mData is null. A tap passes a fixed URI built with Uri.fromParts to
        // the inherited mListener.
        Button btnClosures = view.findViewById(R.id.btnClosures);
        btnClosures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "10000"));
            }
        });
        LinearLayout snaLL=view.findViewById(R.id.llSNA);
        ImageView snaImageView=view.findViewById(R.id.ivSNA);
        // The extra snapper image appears only when the stored map selection is 1 and the trimmed
        // keyword equals "snapper" in any letter case; otherwise its container and image are
        // hidden.
        int mapSelection= SharedPreferenceUtil.getMapSelection();
        if(mapSelection==1 &&(mData.getFish_keyword().trim().equalsIgnoreCase("snapper")))
        {
            snaLL.setVisibility(View.VISIBLE);
            snaImageView.setVisibility(View.VISIBLE);
            Glide.with(getAppCompatActivity()).load(R.drawable.r180131_sna1).into(snaImageView);

        }else
        {
            snaLL.setVisibility(View.GONE);
            snaImageView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Chooses the main image file name, loads the gallery rows, builds fishImages, binds the
     * thumbnail list and wires the tap on the large image.
     */
    void setFishImage(View view) {
        String imageNameFromDb = mData.getFish_image();
        dbHelper = new DBHelper(getAppCompatActivity());
        // Gallery rows are read for this fish id, and the helper is closed as soon as they are
        // read.
        ArrayList<FishGalleryModel> list = dbHelper.getFishGalleryData(mData.getFish_id(),getContext());
        dbHelper.close();
        // Falls back to the placeholder file name when the record has no image name.
        String imagePath="fish_place_holder.png";
        if (imageNameFromDb != null && imageNameFromDb.length() > 0) {
            imagePath=imageNameFromDb;

        }
        // If the named file does not exist under the root path, the placeholder name is used. For
        // example, a missing "a.jpg" becomes root path + "fish_place_holder.png".
        File f=new File(AppConstants.getRootPath(getContext()) + imagePath);
        if (!(f.exists())) {

            imagePath="fish_place_holder.png";
        }

        File f1=new File(AppConstants.getRootPath(getContext()) + imagePath);
        if (!f1.exists()) {
            imagePath="fish_place_holder.png";
        }

        fishImages.clear();
        // The main image is stored as a full path at index 0. Integer.parseInt throws
        // NumberFormatException if the fish id is not numeric.
        fishImages.add(new FishGalleryModel(0,0,Integer.parseInt(mData.getFish_id()),AppConstants.getRootPath(getContext()) + imagePath,"d","sd"));
        fishImages.addAll(list);

        // The large view starts with entry 0, showing the placeholder drawable while Glide loads
        // it.
        Glide.with(getAppCompatActivity()).load(fishImages.get(0).getFg_fish_image()).apply(new RequestOptions()
                .placeholder(R.drawable.fish_place_holder)).into(ivFishImage);

        RecyclerView imageListView=view.findViewById(R.id.imageListView);
        MyListAdapter imageListAdapter=new MyListAdapter(fishImages,getContext());
        imageListView.setHasFixedSize(true);
        imageListView.setLayoutManager(new LinearLayoutManager(getAppCompatActivity(),LinearLayoutManager.HORIZONTAL,false));
        imageListView.setAdapter(imageListAdapter);
        // From here on, thumbnail taps reach onClick(View, int), which swaps the large image.
        imageListAdapter.setClickListener(this);

        ivFishImage.setOnClickListener(view1 -> {
            try {

                // MyListAdapter.selectedPosition is a static field. At -1 the pop-up shows the
                // record's stored image, but only if it is non-empty and the file exists;
                // otherwise the tap does nothing. Any other value opens the fishImages entry at
                // that position. Any exception is caught and ignored, so a failure leaves the
                // screen unchanged.
                if (MyListAdapter.selectedPosition==-1)
                {if ((mData.getFish_image() != null) && (mData.getFish_image().length() != 0)) {
                    String imageFrom_storage = AppConstants.getRootPath(getContext()) + mData.getFish_image();
                    File storedImage=new File(imageFrom_storage);
                    if (storedImage.exists()) {

                        ImagePopUp imagePopUp = new ImagePopUp(getAppCompatActivity(), imageFrom_storage);
                        imagePopUp.show();




                    }
                }}
                else
                {
                    ImagePopUp imagePopUp = new ImagePopUp(getAppCompatActivity(),fishImages.get(MyListAdapter.selectedPosition).getFg_fish_image());
                    imagePopUp.show();
                }


            } catch (Exception e) {
            }
        });
    }

    /**
     * Reads the favourite state once, to set the starting icon, and installs a listener that
     * toggles it. The listener uses the dbHelper field as it stands at tap time, and the database
     * write happens before the flag is flipped.
     */
    private void showAddToFavourite() {
        dbHelper = new DBHelper(getAppCompatActivity());
        isFavourite = dbHelper.isFavourite(mData.getFish_id());
        if (isFavourite) {
            ibAddToFavourite.setImageResource(R.drawable.ic_add_favourite_select);
        } else {
            ibAddToFavourite.setImageResource(R.drawable.ic_add_favourite);
        }
        ibAddToFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag on HomeActivity is set on every tap, whether the fish is being
                // added or removed.
                HomeActivity.isFavouriteUpdated = true;
                if (isFavourite) {
                    dbHelper.deleteFavourite(mData.getFish_id());
                    ibAddToFavourite.setImageResource(R.drawable.ic_add_favourite);
                    Toast.makeText(getAppCompatActivity(),getString(R.string.snack_deleted),Toast.LENGTH_SHORT).show();
                } else {
                    // Stores the fish id, the type "fish", an empty string, the keyword and the
                    // current map selection, all as strings.
                    dbHelper.addFavourite(""+mData.getFish_id(), "fish", "", mData.getFish_keyword(), ""+SharedPreferenceUtil.getMapSelection());
                    ibAddToFavourite.setImageResource(R.drawable.ic_add_favourite_select);
                    Toast.makeText(getAppCompatActivity(),getString(R.string.snack_add),Toast.LENGTH_SHORT).show();
                }
                // Flipping the flag after the write keeps the next tap's choice of add or delete
                // matching the database and the icon.
                isFavourite = !isFavourite;
            }
        });


        dbHelper.close();
    }

    /**
     * A non-empty video URL always wins and is opened with ACTION_VIEW. Otherwise the local video
     * name is resolved under the root path. An existing file is shared through a FileProvider URI
     * whose authority is the package name followed by ".provider"; a missing file shows a message
     * dialog.
     */
    private void playVideo() {
        if(mData.getFish_type_video_url()==null || mData.getFish_type_video_url().length()==0) {
            String path = mData.getFish_type_video();
            String extension = path.substring(0, path.lastIndexOf('.')).toLowerCase();

            String videoPath = null;
            File videoFile = new File(AppConstants.getRootPath(getContext()) + mData.getFish_type_video());
            if (videoFile.exists()) {
                videoPath = AppConstants.getRootPath(getContext()) + mData.getFish_type_video();

            }

            if (videoPath != null) {
                File file = new File(AppConstants.getRootPath(getContext()) + mData.getFish_type_video());

                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri videoURI = FileProvider.getUriForFile(
                        getAppCompatActivity(),
                        getAppCompatActivity().getPackageName() + ".provider", file);

                intent.setDataAndType(videoURI, "video/*");
                // The receiving player gets only a content URI, so it needs this temporary read
                // grant to open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                DialogProvider.appMessage(getAppCompatActivity(), "Message", "File deleted or removed");
            }
        }else
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mData.getFish_type_video_url()));
            startActivity(intent);
        }
    }


    /**
     * A thumbnail tap loads that entry into the large view. The large-image pop-up separately
     * reads the adapter's selectedPosition, not this position.
     */
    @Override
    public void onClick(View view, int position) {
        Glide.with(getAppCompatActivity()).load(fishImages.get(position).getFg_fish_image()).apply(new RequestOptions()
                .placeholder(R.drawable.fish_place_holder)).into(ivFishImage);
    }
}
