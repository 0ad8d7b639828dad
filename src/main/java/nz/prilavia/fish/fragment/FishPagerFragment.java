/*
 * Shows fish details as swipeable pages, one FishDetailFragment for each fish in a list passed in
 * the arguments, starting at a chosen position. onCreate restores the list and position, then
 * onCreateView titles the screen, logs a screen view and binds the pager to an adapter that builds
 * each page on demand from that list.
 */
package nz.prilavia.fish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import nz.prilavia.fish.R;
import nz.prilavia.fish.fragment.data.Fish;

public class FishPagerFragment extends NZFragment {

    private static final String ARG_POS = "pos";
    private static final String ARG_DATA = "fish_list_data";
    private ArrayList<Fish> fishArrayList;
    private int currentPosition = 0;
    private ViewPager mPager;
    private FishFragmentAdapter mAdapter;


    public FishPagerFragment() {
        // Required empty public constructor
    }

    /**
     * The list travels as a parcelable array in the arguments, which requires Fish to be
     * Parcelable and lets the pages be rebuilt after recreation.
     */
    public static FishPagerFragment newInstance(ArrayList<Fish> list, int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POS, position);
        args.putParcelableArrayList(ARG_DATA, list);

        FishPagerFragment fragment = new FishPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fishArrayList = getArguments().getParcelableArrayList(ARG_DATA);
            currentPosition = getArguments().getInt(ARG_POS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fish_pager, container, false);
        this.setTitle(getString(R.string.title_fish_details), view);
        setLeftMenu(view);
        setRightClose(view);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getTitle(view));
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        showCurrentRegion(view);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mAdapter = new FishFragmentAdapter(getChildFragmentManager());

        mPager = view.findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // This is set after the adapter so the start index falls within getCount; position 2 in a
        // list of five opens the third fish.
        mPager.setCurrentItem(currentPosition);

        return view;
    }

    /**
     * getCount returns 0 when no list arrived, so the pager asks getItem for no pages and the null
     * list is never indexed.
     */
    private class FishFragmentAdapter extends FragmentPagerAdapter {
        public FishFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FishDetailFragment.newInstance(fishArrayList.get(position));
        }

        @Override
        public int getCount() {
            if (fishArrayList != null) {
                return fishArrayList.size();
            } else {
                return 0;
            }
        }
    }
}
