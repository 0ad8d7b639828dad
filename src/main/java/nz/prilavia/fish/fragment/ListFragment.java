/*
 * Shows one scrolling list chosen by an integer source code: either a string array from resources
 * or the closure/restriction or biotoxin alert records stored for the selected map region.
 * onCreate reads the source code and an optional layout from the arguments. onCreateView inflates
 * that layout, wires the shared header through the NZFragment helpers and then calls setData.
 * setData builds the items, logs a screen view to Firebase Analytics, shows or hides the empty
 * message and binds a RecyclerView whose adapter forwards taps to the host listener. Each item id
 * is made by adding an offset to a source code, so list codes and item ids share one number space.
 */
package nz.prilavia.fish.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import nz.prilavia.fish.R;
import nz.prilavia.fish.adapter.ListRVAdapter;
import nz.prilavia.fish.database.DBHelper;
import nz.prilavia.fish.fragment.data.ListItems;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

public class ListFragment extends NZFragment {

    /**
     * List source codes. The three sub-method codes 1100, 1200 and 1300 are exactly the ids that
     * setData gives the items of LIST_FISHING_METHOD, so tapping a method item yields the code for
     * that method's own list.
     */
    public static final int LIST_FISHING_METHOD = 1000;
    public static final int LIST_FISHING_METHOD_SET_LINE = 1100;
    public static final int LIST_FISHING_METHOD_SET_NET = 1200;
    public static final int LIST_FISHING_METHOD_POTTING = 1300;
    public static final int LIST_FISH_HANDLING = 2000;
    public static final int LIST_MEASURING_FISH = 3000;
    public static final int LIST_CR_RECORDS = 10000;
    public static final int LIST_TA_RECORDS = 100000;

    public static final int LIST_Bag_Limit = 4000;

    /**
     * Argument keys shared by both newInstance overloads and onCreate.
     */
    private static final String ARG_DATA_SRC_ID = "list_source";
    private static final String ARG_LAYOUT_ID = "layout";
    TextView txtNoRecords;

    /**
     * Stays 0 when no arguments are set. 0 matches no case in setData, so the list comes out empty
     * and the no-records view is shown.
     */
    private int listSrc = 0;
    /**
     * Step between consecutive item ids in a resource-backed list; setData assigns it per source.
     */
    private int seed = 0;
    /**
     * Rebuilt on every call to getCRRecords or getTARecords. It holds the raw record ids as
     * strings, in cursor order.
     */
    ArrayList<String> crIDs;
    /**
     * Fallback layout, used when the arguments carry no layout id.
     */
    private int layoutId = R.layout.fragment_list_fish;

    public ListFragment() {
    }

    public static ListFragment newInstance(int src) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DATA_SRC_ID, src);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * layout is a layout resource id that replaces the default; it must contain the views setData
     * looks up, such as the list and txtNoRecords.
     */
    public static ListFragment newInstance(int src , int layout) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DATA_SRC_ID, src);
        args.putInt(ARG_LAYOUT_ID, layout);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listSrc = getArguments().getInt(ARG_DATA_SRC_ID);
            // The default here covers fragments built with the one-argument factory, which stores
            // no layout key.
            layoutId = getArguments().getInt(ARG_LAYOUT_ID , R.layout.fragment_list_fish);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId , container, false);
        txtNoRecords = view.findViewById(R.id.txtNoRecords);
        showCurrentRegion(view);
        setRightClose(view);
        setLeftMenu(view);
        // setData runs last because it reads the title that setTitle has written into the inflated
        // view.
        setData(view);

        return view;
    }

    private void setData(View view){
        String[] data = new String[0];
        switch (listSrc) {
            case LIST_FISHING_METHOD:
                setTitle(getString(R.string.title_fishing_methods), view);
                data = getResources().getStringArray(R.array.fishing_methods);
                // With seed 100 the ids are source + 100*(index+1), so for LIST_FISHING_METHOD
                // they are 1100, 1200, 1300 and so on. The sub-lists below use seed 1, giving
                // 1101, 1102 and so on for set line.
                seed = 100;
                break;
            case LIST_FISHING_METHOD_SET_LINE:
                setTitle(getString(R.string.title_fm_set_line), view);
                data = getResources().getStringArray(R.array.line_fishing_options);
                seed = 1;
                break;
            case LIST_FISHING_METHOD_SET_NET:
                setTitle(getString(R.string.title_fm_set_net), view);
                data = getResources().getStringArray(R.array.netting_options);
                seed = 1;
                break;
            case LIST_FISHING_METHOD_POTTING:
                setTitle(getString(R.string.title_fm_potting), view);
                data = getResources().getStringArray(R.array.potting_options);
                seed = 1;
                break;
            case LIST_FISH_HANDLING:
                setTitle(getString(R.string.title_fish_handling), view);
                data = getResources().getStringArray(R.array.fishing_handling);
                seed = 100;
                break;
            case LIST_MEASURING_FISH:
                setTitle(getString(R.string.title_measuring_your_catch), view);
                data = getResources().getStringArray(R.array.fish_type);
                seed = 100;
                break;
        }

        ListItems list = new ListItems();
        // Record sources ignore the data array, which is still empty because no switch case
        // matched them.
        if (listSrc == LIST_CR_RECORDS) {
            setTitle(getString(R.string.title_cnr), view);
            showNote(view, R.string.cr_note);
            list = getCRRecords(list);
        } else if (listSrc == LIST_TA_RECORDS) {
            setTitle(getString(R.string.title_toxin_alerts), view);
            showNote(view, R.string.ta_note);
            list = getTARecords(list);
        } else {
            for (int index = 0; index < data.length; index++) {
                // Example: LIST_FISH_HANDLING (2000) with seed 100 gives the third entry (index 2)
                // the id "2300".
                list.addItem(new ListItems.ListItem("" + (listSrc + (seed * (index + 1))), "", data[index]));
            }
        }
        Bundle params = new Bundle();
        // Uses the title just set on the view; if the layout has no txtTitle, the screen name is
        // an empty string.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getTitle(view));
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // Only the two record sources get a specific empty message; other sources keep whatever
        // text the layout defines.
        if (list.items.size() == 0) {
            if (listSrc == LIST_CR_RECORDS) {
                txtNoRecords.setText("No Closures & Restrictions found for this region");
            }
            if (listSrc == LIST_TA_RECORDS) {
                txtNoRecords.setText("No Marine Biotoxin Alerts found for this region");
            }
            showNoRecords(view, true);
        } else {
            showNoRecords(view, false);
        }

        View itemList = view.findViewById(R.id.list);
        // The instanceof test also fails when the layout has no list view, and then no adapter is
        // bound.
        if (itemList instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) itemList;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // mListener comes from NZFragment.onAttach, so the adapter can send item taps to the
            // host activity.
            recyclerView.setAdapter(new ListRVAdapter(getContext(), list.items, mListener));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

    /**
     * Loads closure/restriction titles for the region saved in SharedPreferenceUtil. Each item id
     * is LIST_CR_RECORDS plus cr_id, so cr_id 7 becomes "10007". The cursor and helper are closed
     * before returning. A cursor with no rows leaves list unchanged.
     */
    private ListItems getCRRecords(ListItems list) {
        ArrayList<String> crTitle = new ArrayList<>();
        crIDs = new ArrayList<>();
        DBHelper helper = new DBHelper(getAppCompatActivity());
        Cursor cursor = helper.getCRRecordsTitle(String.valueOf(SharedPreferenceUtil.getMapSelection()));
        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                crTitle.add(title);
                int crID = cursor.getInt(cursor.getColumnIndex("cr_id"));
                crIDs.add("" + crID);
                list.addItem(new ListItems.ListItem("" + (LIST_CR_RECORDS + crID), "", title));
            } while (cursor.moveToNext());
        }
        cursor.close();
        helper.close();
        return list;
    }

    /**
     * Same as getCRRecords but for toxin alerts, offset by LIST_TA_RECORDS: ta_id 7 becomes
     * "100007". Both loaders share the crIDs field.
     */
    private ListItems getTARecords(ListItems list) {
        ArrayList<String> crTitle = new ArrayList<>();
        crIDs = new ArrayList<>();
        DBHelper helper = new DBHelper(getAppCompatActivity());
        Cursor cursor = helper.getTARecordsTitle(String.valueOf(SharedPreferenceUtil.getMapSelection()));
        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                crTitle.add(title);
                int taID = cursor.getInt(cursor.getColumnIndex("ta_id"));
                crIDs.add("" + taID );
                list.addItem(new ListItems.ListItem("" + (LIST_TA_RECORDS + taID), "", title));
            } while (cursor.moveToNext());
        }
        cursor.close();
        helper.close();
        return list;
    }

}
