/*
 * Presents the category chooser that starts a fish lookup: four category tiles and a search field,
 * each of which opens a FishListFragment in the main container. The flow type from the arguments
 * picks the header icon and label and is passed on as the list's primary content, so one screen
 * serves name, legal-size and daily-limit lookups. Tiles open a single category with filtering
 * off, while the search field opens all categories with filtering on. Every route adds the
 * transaction to the back stack under the same name.
 */
package nz.prilavia.fish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import nz.prilavia.fish.R;

public class FishTypeFragment extends NZFragment {

    /**
     * These values match FishListFragment's SHOW_ constants (0, 1, 2), so flowType can be passed
     * straight through as primary content.
     */
    public static final int FLOW_FISH_ID = 0;
    public static final int FLOW_LEGAL_SIZE = 1;
    public static final int FLOW_DAILY_LIMIT = 2;
    public static final String ARG_FLOW_TYPE = "flow_type";
    /**
     * Stays FLOW_FISH_ID when the fragment is created without arguments.
     */
    private int flowType = FLOW_FISH_ID;


    public static FishTypeFragment newInstance(int flow_type) {
        FishTypeFragment fragment = new FishTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FLOW_TYPE, flow_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flowType = getArguments().getInt(ARG_FLOW_TYPE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fish_type, container, false);
        showCurrentRegion(view);
        ((ImageView) view.findViewById(R.id.imgLocation)).setColorFilter(Color.parseColor("#58c3eb"));
        setLeftMenu(view);
        // This screen uses hideRightClose, whereas the list and pager screens call setRightClose.
        hideRightClose(view);

        setupView(view);
        Bundle bundle = new Bundle();
        // The screen name is a fixed string rather than the view title used by the list and pager
        // screens.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "fish type");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Each tile opens the list for one category with filtering and favourite exclusion off;
        // the shared "search_fish" back stack entry lets Back return here.
        LinearLayout linearLayout = view.findViewById(R.id.llFinFish);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flowType becomes the list's primary content: FLOW_LEGAL_SIZE (1) arrives as
                // SHOW_LEGAL_SIZE (1).
                FishListFragment newFragment = FishListFragment.newInstance(FishListFragment.FIN_FISH, flowType, false, false);
                FragmentManager manager = getAppCompatActivity().getSupportFragmentManager();
                manager.beginTransaction()
                        .replace(R.id.flContainer, newFragment)
                        .addToBackStack("search_fish")
                        .commit();

            }
        });

        // Same navigation as the fin fish tile, for the cray category.
        linearLayout = view.findViewById(R.id.llCrayFish);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FishListFragment newFragment = FishListFragment.newInstance(FishListFragment.CRAY_FISH, flowType, false, false);
                FragmentManager manager = getAppCompatActivity().getSupportFragmentManager();
                manager.beginTransaction()
                        .replace(R.id.flContainer, newFragment)
                        .addToBackStack("search_fish")
                        .commit();

            }
        });

        // Same navigation as the fin fish tile, for the shell category.
        linearLayout = view.findViewById(R.id.llShellFish);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FishListFragment newFragment = FishListFragment.newInstance(FishListFragment.SHELL_FISH, flowType, false, false);
                FragmentManager manager = getAppCompatActivity().getSupportFragmentManager();
                manager.beginTransaction()
                        .replace(R.id.flContainer, newFragment)
                        .addToBackStack("search_fish")
                        .commit();

            }
        });

        // Same navigation as the fin fish tile, for the bait category.
        linearLayout = view.findViewById(R.id.llBaitFish);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FishListFragment newFragment = FishListFragment.newInstance(FishListFragment.BAIT_FISH, flowType, false, false);
                FragmentManager manager = getAppCompatActivity().getSupportFragmentManager();
                manager.beginTransaction()
                        .replace(R.id.flContainer, newFragment)
                        .addToBackStack("search_fish")
                        .commit();

            }
        });

        // This field works as a button: tapping it opens the full list, whose onCreateView focuses
        // its own search field and forces the keyboard open.
        EditText placeHolder = view.findViewById(R.id.edtSearchPlaceHolder);
        placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search across all fish types with filtering enabled
                FishListFragment newFragment = FishListFragment.newInstance(FishListFragment.ALL_FISH_TYPE, flowType, true, false);
                FragmentManager manager = getAppCompatActivity().getSupportFragmentManager();
                manager.beginTransaction()
                        .replace(R.id.flContainer, newFragment)
                        .addToBackStack("search_fish")
                        .commit();

            }
        });

        return view;
    }

    /**
     * Fills the header from flowType; an unknown value leaves the layout's default image and text.
     */
    private void setupView(View view) {
        ImageView ivFlowType = view.findViewById(R.id.ivFlowType);
        TextView txtFlowType = view.findViewById(R.id.txtFlowType);

        switch (flowType) {
            case FLOW_FISH_ID:
                ivFlowType.setImageResource(R.drawable.type_fish_id);
                txtFlowType.setText(getString(R.string.lbl_flow_fish_id));
                break;

            case FLOW_LEGAL_SIZE:
                ivFlowType.setImageResource(R.drawable.type_legal_size);
                txtFlowType.setText(getString(R.string.lbl_flow_legal_size));
                break;

            case FLOW_DAILY_LIMIT:
                ivFlowType.setImageResource(R.drawable.type_daily_limit);
                txtFlowType.setText(getString(R.string.lbl_flow_daily_limit));
                break;
        }
    }
}
