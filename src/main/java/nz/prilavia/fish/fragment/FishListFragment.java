/*
 * Shows a searchable list of fish for the currently selected map region, loaded from the local
 * database, and opens details or saves a favourite when a row reports a tap. onCreate reads the
 * settings packed by newInstance, loads the list and picks the layout before any view exists.
 * onCreateView then titles the screen, logs a screen view and attaches a FishRVAdapter over the
 * loaded list. When filtering is enabled, each change to the search text goes to the adapter's
 * filter, and detail navigation pages through the adapter's filtered values so positions match the
 * rows shown.
 */
package nz.prilavia.fish.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import nz.prilavia.fish.R;
import nz.prilavia.fish.adapter.FishRVAdapter;
import nz.prilavia.fish.database.DBHelper;
import nz.prilavia.fish.fragment.data.Fish;
import nz.prilavia.fish.listener.FishItemListener;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

/**
 * Acts as its own FishItemListener: the adapter calls showFishDetail and saveFishAsFavourite with
 * the tapped row.
 */
public class FishListFragment extends NZFragment implements FishItemListener {

    public static final String ARG_SHOW_CONTENT = "content";
    public static final String ARG_FILTER_ENABLED = "filter";
    public static final String ARG_EXCLUDE_FAVOURITE = "favourite";
    /**
     * Category codes are passed to DBHelper.getFishData as strings; ALL_FISH_TYPE loads every
     * category and keeps the search layout instead of the list layout.
     */
    public static final int ALL_FISH_TYPE = 0;
    public static final int BAIT_FISH = 6;
    public static final int FIN_FISH = 1;
    public static final int CRAY_FISH = 2;
    public static final int SHELL_FISH = 3;
    /**
     * Values for primaryContent, forwarded unchanged to FishRVAdapter; FishTypeFragment passes its
     * flow type here, and its constants share the values 0, 1 and 2.
     */
    public static final int SHOW_FISH_NAME = 0;
    public static final int SHOW_LEGAL_SIZE = 1;
    public static final int SHOW_DAILY_LIMIT = 2;
    private static final String ARG_FISH_TYPE = "fish_type";
    public LinearLayout linearLayout;
    public RecyclerView recyclerView;
    FishRVAdapter fishRVAdapter;
    TextView noResultFoundText;
    private int primaryContent = SHOW_FISH_NAME;
    private int fishType = ALL_FISH_TYPE;
    private boolean excludeFavourites = false;
    private boolean isFilterEnabled = false;
    /**
     * The search layout is the default; onCreate switches to the list layout for any single
     * category.
     */
    private int layoutId = R.layout.fragment_search_fish;
    /**
     * setFishList replaces this list as a whole, so the adapter gets whichever instance exists
     * when setData runs.
     */
    private ArrayList<Fish> fishArrayList = new ArrayList<>();

    /**
     * All four settings go into the arguments bundle, so they come back when the framework
     * recreates the fragment.
     */
    public static FishListFragment newInstance(int fishType, int primaryContent, boolean isFilterEnabled, boolean excludeFavourite) {
        FishListFragment fragment = new FishListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FISH_TYPE, fishType);
        args.putInt(ARG_SHOW_CONTENT, primaryContent);
        args.putBoolean(ARG_FILTER_ENABLED, isFilterEnabled);
        args.putBoolean(ARG_EXCLUDE_FAVOURITE, excludeFavourite);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the soft keyboard only if some view in the activity has focus, because the window
     * token comes from that view; with nothing focused it does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: all fish, names shown, no filter, favourites
        // included.
        if (getArguments() != null) {
            fishType = getArguments().getInt(ARG_FISH_TYPE);
            isFilterEnabled = getArguments().getBoolean(ARG_FILTER_ENABLED);
            excludeFavourites = getArguments().getBoolean(ARG_EXCLUDE_FAVOURITE);
            primaryContent = getArguments().getInt(ARG_SHOW_CONTENT);
        }
        // Loading here, before onCreateView, means the list is ready when setData chooses the
        // empty state and builds the adapter.
        setFishList(excludeFavourites);
        if (fishType != ALL_FISH_TYPE) {
            layoutId = R.layout.fragment_list_fish;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(layoutId, container, false);
        // Any exception from these lookups or the keyboard calls is ignored, for example when a
        // layout lacks the search box, so the rest of the view setup still runs.
        try {
            noResultFoundText = view.findViewById(R.id.noResultFoundText);
            EditText editText = view.findViewById(R.id.edtSearch);
            linearLayout = view.findViewById(R.id.nosearchMain);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the keyboard open so the user can type into the focused search field straight
            // away.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception ignored) {
        }
        showCurrentRegion(view);
        setRightClose(view);
        setLeftMenu(view);
        // setData must run before allowFilter, because the text watcher filters through the
        // adapter that setData creates.
        setData(view);
        allowFilter(view);
        return view;
    }

    private void setData(View view) {
        // ALL_FISH_TYPE sets no title and leaves whatever the layout supplies, as does any code
        // not listed here.
        switch (fishType) {
            case ALL_FISH_TYPE:
                break;
            case FIN_FISH:
                this.setTitle(getString(R.string.title_select_fin), view);
                break;
            case CRAY_FISH:
                this.setTitle(getString(R.string.title_select_cray), view);
                break;
            case SHELL_FISH:
                this.setTitle(getString(R.string.title_select_shell), view);
                break;
            case BAIT_FISH:
                this.setTitle(getString(R.string.title_select_bait), view);
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        // The logged screen name is the title read back from the view, so it reflects the switch
        // above.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getTitle(view));
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // The empty state is chosen from the unfiltered list size, and this check is not run again
        // when the text filter changes.
        if (fishArrayList.size() == 0) {
            showNoRecords(view, true);
        } else {
            showNoRecords(view, false);
        }

        // Set the fishRVAdapter
        View lst = view.findViewById(R.id.list);
        // An adapter is attached only when the list view is a RecyclerView; otherwise
        // fishRVAdapter stays unset.
        if (lst instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = ((RecyclerView) lst);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter receives the same list instance and this fragment as its item listener,
            // together with excludeFavourites and primaryContent.
            fishRVAdapter = new FishRVAdapter(this.getAppCompatActivity(), fishArrayList, this, excludeFavourites, primaryContent, this);
            recyclerView.setAdapter(fishRVAdapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        }
    }

    /**
     * The watcher is added only when the arguments enable filtering and the layout has a search
     * box.
     */
    private void allowFilter(View view) {
        EditText et = view.findViewById(R.id.edtSearch);
        if (et != null && isFilterEnabled) {
            et.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                // Each change filters the adapter by the full current text, so typing "sn" filters
                // by "sn", and rewrites the no-result message to match; the message's visibility
                // is not changed here.
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    fishRVAdapter.getFilter().filter(s);
                    noResultFoundText.setText("No Result for " + s);
                }
            });
        }
    }

    /**
     * The parameter shadows the field of the same name; onCreate passes the field, so the two
     * values agree.
     */
    private void setFishList(Boolean excludeFavourites) {
        fishArrayList = new ArrayList<>();
        DBHelper db = new DBHelper(getAppCompatActivity());
        // A single category is queried by region and category code; for all fish, the overload is
        // chosen by whether favourites are excluded. The region from SharedPreferenceUtil is
        // turned into a string by concatenation.
        if (fishType != ALL_FISH_TYPE) {
            fishArrayList = db.getFishData("" + SharedPreferenceUtil.getMapSelection(), "" + fishType);
        } else {
            if (excludeFavourites) {
                fishArrayList = db.getFishData("" + SharedPreferenceUtil.getMapSelection(), true);
            } else {
                fishArrayList = db.getFishData("" + SharedPreferenceUtil.getMapSelection());
            }
        }
        // The helper is closed once the query has returned the list.
        db.close();
    }

    @Override
    public void showFishDetail(int position) {
        hideKeyboard(this.getAppCompatActivity());
        FragmentManager manager = getAppCompatActivity().getSupportFragmentManager();
        FishPagerFragment fragment = FishPagerFragment.newInstance(fishRVAdapter.getFilteredValues(), position);
        // Replacing flContainer and adding the transaction to the back stack lets Back return to
        // this list.
        manager.beginTransaction()
                .replace(R.id.flContainer, fragment)
                .addToBackStack("fish_details")
                .commit();
    }

    @Override
    public void saveFishAsFavourite(Fish fish) {
        hideKeyboard(this.getAppCompatActivity());
        DBHelper db = new DBHelper(getAppCompatActivity());
        // The favourite is stored with the type tag "fish", the fish's image and keyword, and the
        // current region.
        db.addFavourite(fish.getFish_id(), "fish", fish.getFish_image(), fish.getFish_keyword(), "" + SharedPreferenceUtil.getMapSelection());
        db.close();
        Toast.makeText(getAppCompatActivity(), getString(R.string.toast_added_fav), Toast.LENGTH_LONG).show();
        // The host is told through mListener with a Uri whose scheme-specific part is
        // "select_favorite".
        mListener.onFragmentInteraction(Uri.fromParts("NZF://", "select_favorite", "" + new FavouriteFragment()));
    }
}
