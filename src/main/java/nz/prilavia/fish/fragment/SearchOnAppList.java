/*
 * Searches across the app's data for the selected map region. In onCreate, setFishList loads fish,
 * closures/restrictions and toxin alerts from the database into one mixed list, appSearchList.
 * Each group that has rows is preceded by an Integer marker. onCreateView builds a
 * SearchOnAppAdapter over that list, opens the keyboard and installs a text watcher that filters
 * the adapter on every edit. As FishItemListener, showFishDetail turns the adapter's filtered fish
 * entries into Fish objects for the detail pager, and saveFishAsFavourite stores a favourite and
 * asks the host to go home.
 */
package nz.prilavia.fish.fragment;

import android.content.Context;
import android.database.Cursor;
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

import java.util.ArrayList;
import java.util.List;

import nz.prilavia.fish.R;
import nz.prilavia.fish.adapter.SearchAllListItemsModel;
import nz.prilavia.fish.adapter.SearchOnAppAdapter;
import nz.prilavia.fish.database.DBHelper;
import nz.prilavia.fish.fishAppSearchModel;
import nz.prilavia.fish.fragment.data.Fish;
import nz.prilavia.fish.listener.FishItemListener;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

public class SearchOnAppList extends NZFragment implements FishItemListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * excludeFavourites is passed to setFishList.
     */
    private int fishType = 0;
    private ArrayList<fishAppSearchModel> fishArrayList = new ArrayList<>();
    SearchOnAppAdapter fishRVAdapter;
    private boolean excludeFavourites = false;
    private int primaryContent = 0;

    /**
     * Gates the text watcher in allowFilter; it is true when the fragment is created.
     */
    private boolean isFilterEnabled = true;
    /**
     * Bound in onCreateView from nosearchMain, so updateData only works once the view exists.
     */
    public LinearLayout linearLayout;

    public RecyclerView recyclerView;

    TextView noResultFoundText;

    public static SearchOnAppList newInstance(String param1, String param2) {
        SearchOnAppList fragment = new SearchOnAppList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The data loads here, before any view exists, so the adapter built in onCreateView
        // already has every row. getAppCompatActivity is usable because the fragment is attached
        // by onCreate.
        setFishList(excludeFavourites);
    }

    /**
     * Public so code holding this fragment can show or hide the nosearchMain block.
     */
    public void updateData(boolean visible) {

        if (visible) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Mixed list of Integer group markers (1 fish, 3 closures, 5 alerts) and row models. The
     * adapter receives this same list object.
     */
    List<Object> appSearchList = new ArrayList<>();

    /**
     * Appends to appSearchList without clearing it, so every call adds the groups again. Example:
     * two fish, no closures and one alert give [1, fish, fish, 5, alert].
     */
    private void setFishList(Boolean excludeFav) {
        // The empty list is replaced at once by the helper's result.
        fishArrayList = new ArrayList<>();
        SearchAllListItemsModel searchAllListItemsModel;

        DBHelper helper = new DBHelper(getAppCompatActivity());

        fishArrayList = helper.getFishDataSearchAllApp("" + SharedPreferenceUtil.getMapSelection());

        // The fish marker is added only when at least one fish row came back.
        if (fishArrayList != null && fishArrayList.size() != 0) {
            appSearchList.add(1);
        }
        appSearchList.addAll(fishArrayList);

        Cursor crCursor = helper.getCRRecordsForAppSearch("" + SharedPreferenceUtil.getMapSelection(), "");
        if(crCursor != null && crCursor.getCount() > 0){
            appSearchList.add(3);
        }
        if (crCursor.moveToFirst()) {
            do {
                //cr_id, region_id, title, content, type, key_points ordering
                int cr_id = crCursor.getInt(crCursor.getColumnIndex("cr_id"));
                int region_id = crCursor.getInt(crCursor.getColumnIndex("region_id"));
                String title = crCursor.getString(crCursor.getColumnIndex("title"));
                String content = crCursor.getString(crCursor.getColumnIndex("content"));
                String type = crCursor.getString(crCursor.getColumnIndex("type"));
                String key_points = crCursor.getString(crCursor.getColumnIndex("key_points"));
                int ordering = crCursor.getInt(crCursor.getColumnIndex("ordering"));
                // The last argument 2 tags this model as a closure/restriction row; toxin alerts
                // below use 4.
                searchAllListItemsModel = new SearchAllListItemsModel(cr_id, region_id, title, content, type, key_points, ordering, 2);
                appSearchList.add(searchAllListItemsModel);

            } while (crCursor.moveToNext());
        }
        // Each cursor is closed after reading; the helper stays open until both queries are done.
        crCursor.close();

        Cursor cursor = helper.getToxinAlert("" + SharedPreferenceUtil.getMapSelection(), "");
        if(cursor != null && cursor.getCount() > 0){
            appSearchList.add(5);
        }
        if (cursor.moveToFirst()) {
            do {
                //ta_id, region_id, title, content, type, key_points ordering
                int ta_id = cursor.getInt(cursor.getColumnIndex("ta_id"));
                int region_id = cursor.getInt(cursor.getColumnIndex("region_id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String key_points = cursor.getString(cursor.getColumnIndex("key_points"));
                int ordering = cursor.getInt(cursor.getColumnIndex("ordering"));
                searchAllListItemsModel = new SearchAllListItemsModel(ta_id, region_id, title, content, type, key_points, ordering, 4);
                appSearchList.add(searchAllListItemsModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        helper.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_on_app_list, container, false);
        showCurrentRegion(view);
        // The empty message depends only on the fish count, so it shows even when closures or
        // alerts were found.
        if (fishArrayList.size() == 0) {
            showNoRecords(view, true);
        } else {
            showNoRecords(view, false);
        }

        View itemList = view.findViewById(R.id.list);
        noResultFoundText = view.findViewById(R.id.noResultFoundText);

        EditText edtSearch = view.findViewById(R.id.edtSearch);
        linearLayout = view.findViewById(R.id.nosearchMain);
        edtSearch.setHint("Search in to the app");
        // Focus plus the SHOW_FORCED toggle opens the soft keyboard as soon as the screen appears.
        edtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        if (itemList instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) itemList;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // The adapter is not attached here; recyclerView receives it in afterTextChanged, so
            // rows appear only after the first edit.
            fishRVAdapter = new SearchOnAppAdapter(appSearchList, getContext(), this, mListener, this);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);

        }
        // Must run after fishRVAdapter is assigned, because the watcher calls it.
        allowFilter(view);
        return view;
    }

    private void allowFilter(View view) {
        final EditText edtSearch = view.findViewById(R.id.edtSearch);
        if (edtSearch != null) {
            if (isFilterEnabled) {
                edtSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {/*Do Nothing*/}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Android's Filter.filter runs the filtering on a worker thread and
                        // publishes results later. The no-result text is updated on every
                        // keystroke, whether or not it is visible.
                        fishRVAdapter.getFilter().filter(s);
                        noResultFoundText.setText("No Result for " + s);

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Reattaching the adapter after each edit makes the RecyclerView rebind
                        // from the adapter's current values.
                        recyclerView.setAdapter(fishRVAdapter);
                    }
                });
            }
        }
    }

    /**
     * Copies, in order, only the fishAppSearchModel entries of the filtered list into Fish
     * objects, skipping markers and closure/alert rows. position is passed to the pager unchanged.
     */
    @Override
    public void showFishDetail(int position) {
        FishListFragment.hideKeyboard(getAppCompatActivity());
        FragmentManager fragmentManager = getAppCompatActivity().getSupportFragmentManager();
        // A local list that hides the field of the same name; the field is not changed here.
        ArrayList<Fish> fishArrayList = new ArrayList<>();
        Fish fish;

        List<Object> localFishList = fishRVAdapter.getFilteredValues();

        for (Object o : localFishList) {
            if (o instanceof fishAppSearchModel) {
                fishAppSearchModel f = (fishAppSearchModel) o;
                fish = new Fish(
                        f.getFish_type_id(),
                        f.getFish_type_video(),
                        f.getFish_type_video_url(),
                        f.getFish_type_video_title(),
                        f.getFish_id(),
                        f.getFish_keyword(),
                        f.getFish_keyname(),
                        f.getFish_image(),
                        f.getFish_scientific_name(),
                        f.getFish_mori_name(),
                        f.getFish_national_daily(),
                        f.getFish_national_size(),
                        f.getRegion_size(),
                        f.getRegion_daily(),
                        f.getRegion_bag(),
                        f.getRegion_part_of_area_bag_limit(),
                        f.getMinimumSetNetMeshSize(),
                        f.getExtraNote()
                );
                fishArrayList.add(fish);
            }
        }
        FishPagerFragment fishPagerFragment = FishPagerFragment.newInstance(fishArrayList, position);
        // Replacing flContainer and adding to the back stack lets Back return to the search
        // results.
        fragmentManager.beginTransaction().replace(R.id.flContainer, fishPagerFragment).addToBackStack("fish_details").commit();
    }

    @Override
    public void saveFishAsFavourite(Fish fish) {
        FishListFragment.hideKeyboard(getAppCompatActivity());
        DBHelper helper = new DBHelper(getAppCompatActivity());
        // Stores the favourite under the type "fish", with the region saved in
        // SharedPreferenceUtil. The helper is closed right after the write.
        helper.addFavourite(fish.getFish_id(), "fish", fish.getFish_image(), fish.getFish_keyword(), "" + SharedPreferenceUtil.getMapSelection());
        helper.close();
        Toast.makeText(getAppCompatActivity(), getString(R.string.toast_added_fav), Toast.LENGTH_LONG).show();
        // After the toast, the host is asked to show the home screen, using the same Uri as the
        // header close button.
        mListener.onFragmentInteraction(Uri.fromParts("NZF://", "show_home", ""));
    }
}
