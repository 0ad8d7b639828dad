/*
 * Shows one search list that mixes fish rows, closure rows and toxin-alert rows, each section
 * under its own header row, and narrows that list as the user types. The backing list holds model
 * objects plus the Integer markers 1, 3 and 5, which stand for the three headers. getItemViewType
 * maps each entry to a layout, onCreateViewHolder inflates that layout, and onBindViewHolder fills
 * it and wires taps to the two listeners. getFilter rebuilds the shown list from the full one, and
 * publishResults swaps the new list in and toggles the SearchOnAppList fragment's linearLayout
 * against its recyclerView.
 */
package nz.prilavia.fish.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nz.prilavia.fish.R;
import nz.prilavia.fish.fishAppSearchModel;
import nz.prilavia.fish.fragment.ListFragment;
import nz.prilavia.fish.fragment.NZFragment;
import nz.prilavia.fish.fragment.SearchOnAppList;
import nz.prilavia.fish.listener.FishItemListener;
import nz.prilavia.fish.utils.AppConstants;

public class SearchOnAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Full, unfiltered entries that every filter pass starts from. The constructor points this
     * field at the caller's list object, so it is not a separate copy.
     */
    List<Object> mValues = new ArrayList<Object>();

    /**
     * Entries currently displayed, and every position used by the bind, count and view-type
     * methods indexes into this list. It starts as the very same list object as mValues and is
     * replaced by each filter result.
     */
    public List<Object> mFilteredValues = new ArrayList<Object>();
    private final Context mContext;
    private final FishItemListener mListener;
    private final NZFragment.OnFragmentInteractionListener mClosureListener;
    /**
     * Used only in publishResults, to switch between the fragment's linearLayout and recyclerView.
     */
    SearchOnAppList fragment;

    public SearchOnAppAdapter(List<Object> items, Context context, FishItemListener listener, NZFragment.OnFragmentInteractionListener mClosureListener, SearchOnAppList fragment) {
        mValues = items;
        mContext = context;
        mListener = listener;
        mFilteredValues = items;
        this.mClosureListener = mClosureListener;
        this.fragment = fragment;
    }

    public List<Object> getFilteredValues() {
        return mFilteredValues;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types: 0 is a fish row with an image, 1 the fish header, 2 a closure row, 3 the
        // closures header, 4 a toxin row and 5 the toxin header. Types 2 and 4 share one layout
        // and differ only in the click target set in onBindViewHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_with_image_arrow, parent, false);
            return new FishViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fish_search_header, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_with_arrow, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.closures_search_header, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_with_arrow, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.toxin_search_header, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Fish entries reach this branch because getItemViewType gave them type 0, so the holder
        // here is a FishViewHolder and the cast holds.
        if (mFilteredValues.get(position) instanceof fishAppSearchModel) {
            final fishAppSearchModel item = (fishAppSearchModel) mFilteredValues.get(position);
            final FishViewHolder mHolder = (FishViewHolder) holder;
            mHolder.txtPrimary.setText(item.getFish_keyword());
            mHolder.mItem = item;


            String InputImage = "";

            // An empty or missing image name falls back to the placeholder file name before the
            // disk check below.
            if (item.getFish_image() != null && item.getFish_image().length() > 0)
                InputImage = item.getFish_image();
            else
                InputImage = "fish_place_holder.png";

            // fall back to the placeholder when the image file is not on disk
            File f = new File(AppConstants.getRootPath(mContext) + InputImage);
            if (!f.exists()) {
                InputImage = "fish_place_holder.png";
            }

            // Loads the file from the app root path, and the drawable placeholder fills the view
            // while Glide fetches it.
            Glide.with(mContext).load(AppConstants.getRootPath(mContext) + InputImage)
                    .apply(new RequestOptions().placeholder(R.drawable.fish_place_holder))
                    .into(mHolder.imgLogo);

            mHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(v);
                    if (mListener != null) {
                        // Passes the position less one. In a filtered list the fish header marker
                        // sits at index 0 and the fish follow it directly, so this value is the
                        // fish's index among the matches.
                        mListener.showFishDetail(position - 1);
                    }
                }
            });
        }

        // Closure and toxin rows share SearchAllListItemsModel, and the item's view type picks
        // which list constant goes into the navigation URI. Items with any other view type get no
        // click listener.
        if (mFilteredValues.get(position) instanceof SearchAllListItemsModel) {
            final SearchAllListItemsModel item = (SearchAllListItemsModel) mFilteredValues.get(position);
            final ItemViewHolder mHolder = (ItemViewHolder) holder;
            mHolder.mItem = item;
            mHolder.txtPrimary.setText("" + item.getTitle());

            if (item.getView_type() == 2) {
                mHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard(v);
                        if (null != mClosureListener) {
                            mClosureListener.onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + (ListFragment.LIST_CR_RECORDS + item.getCr_id())));
                        }
                    }
                });
            }

            if (item.getView_type() == 4) {
                mHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard(v);
                        if (null != mClosureListener) {
                            // Same navigation as for closures but using LIST_TA_RECORDS; toxin
                            // items also carry their id in cr_id.
                            mClosureListener.onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + (ListFragment.LIST_TA_RECORDS + item.getCr_id())));
                        }
                    }
                });
            }
        }
    }

    /**
     * Dismisses any soft keyboard shown for the tapped view's window before the tap navigates
     * away.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public int getItemCount() {
        return mFilteredValues.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Model entries are matched by class and header markers by Integer equality. Any other
        // entry yields 10.
        if (mFilteredValues.get(position) instanceof fishAppSearchModel) {
            return 0;
        } else if (mFilteredValues.get(position).equals(1)) {
            return 1;
        } else if (mFilteredValues.get(position) instanceof SearchAllListItemsModel) {
            SearchAllListItemsModel items = (SearchAllListItemsModel) mFilteredValues.get(position);
            // Returns the model's stored view type directly, so the chosen layout follows that
            // field.
            return items.getView_type();
        } else if (mFilteredValues.get(position).equals(3)) {
            return 3;
        } else if (mFilteredValues.get(position).equals(5)) {
            return 5;
        } else {
            return 10;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Object> filteredValues;
                // An empty query shows the whole list again by reusing the mValues object itself.
                if (charString.isEmpty()) {
                    filteredValues = mValues;
                } else {
                    ArrayList<Object> filteredList = new ArrayList<>();
                    // Builds the sections in a fixed order: marker 1 then matching fish, marker 3
                    // then matching closures (type 2), marker 5 then matching toxin alerts (type
                    // 4). Each pass scans all of mValues, so the original order is kept within a
                    // section.
                    filteredList.add(1);


                    for (Object mValue : mValues) {
                        if (mValue instanceof fishAppSearchModel) {
                            fishAppSearchModel item = (fishAppSearchModel) mValue;
                            String fish_keyword = item.getFish_keyword().toLowerCase();
                            // Case-insensitive substring match on the keyword, key name or mori
                            // name. For example, the query "Snap" matches the keyword "Red
                            // snapper".
                            if (fish_keyword.contains(charString.toLowerCase()) || item.getFish_keyname().toLowerCase().contains(charString.toLowerCase()) || item.getFish_mori_name().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                    }

                    filteredList.add(3);
                    for (Object mValue : mValues) {
                        if (mValue instanceof SearchAllListItemsModel) {
                            SearchAllListItemsModel item = (SearchAllListItemsModel) mValue;
                            if (item.getView_type() == 2) {
                                // Closures match on title, type or key points, lower-casing both
                                // the field and the query.
                                if (item.getTitle().toLowerCase().contains(charString.toLowerCase()) || item.getType().toLowerCase().contains(charString.toLowerCase()) || item.getKey_points().toLowerCase().contains(charString.toLowerCase())) {
                                    filteredList.add(item);
                                }
                            }
                        }
                    }

                    filteredList.add(5);
                    for (Object mValue : mValues) {
                        if (mValue instanceof SearchAllListItemsModel) {
                            SearchAllListItemsModel item = (SearchAllListItemsModel) mValue;
                            if (item.getView_type() == 4) {
                                if (item.getTitle().toLowerCase().contains(charString.toLowerCase()) || item.getType().toLowerCase().contains(charString.toLowerCase()) || item.getKey_points().toLowerCase().contains(charString.toLowerCase())) {
                                    filteredList.add(item);
                                }
                            }
                        }
                    }

                    // no header for a section that matched nothing
                    for (int i = filteredList.size() - 1; i >= 0; i--) {
                        // Walks backwards so that a removal never shifts entries not yet visited,
                        // and so that a marker left last after a later removal is seen as
                        // trailing. Example: [1, 3, c1, c2, 5] drops 5 because it is last, keeps 3
                        // because c1 follows it, then drops 1 because 3 follows it, giving [3, c1,
                        // c2]. With no matches at all, [1, 3, 5] becomes empty.
                        if (filteredList.get(i) instanceof Integer
                                && (i == filteredList.size() - 1 || filteredList.get(i + 1) instanceof Integer)) {
                            filteredList.remove(i);
                        }
                    }
                    filteredValues = filteredList;
                }


                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredValues;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list wholesale and redraws every row, because section headers
                // can appear or vanish with each query.
                mFilteredValues = (ArrayList<Object>) filterResults.values;
                notifyDataSetChanged();

                // An empty result shows the fragment's linearLayout in place of the list.
                if (mFilteredValues.size() < 1) {
                    fragment.linearLayout.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                } else {
                    fragment.linearLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Holder for type 0 fish rows; mItem keeps the fish that was bound.
     */
    class FishViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView imgLogo;
        public final TextView txtPrimary;
        public fishAppSearchModel mItem;

        public FishViewHolder(View view) {
            super(view);
            mView = view;
            txtPrimary = view.findViewById(R.id.txtPrimary);
            imgLogo = view.findViewById(R.id.imgLogo);
        }
    }

    /**
     * Shared holder for all three header layouts and for both the closure and toxin row layouts.
     * Header rows never set mItem, because their entries are Integer markers.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView imgLogo;
        public final TextView txtPrimary;
        public SearchAllListItemsModel mItem;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            txtPrimary = view.findViewById(R.id.txtPrimary);
            imgLogo = view.findViewById(R.id.imgLogo);
        }
    }
}
