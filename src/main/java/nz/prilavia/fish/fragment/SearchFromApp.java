/*
 * Landing screen for searching across the app. It shows the current region, tints the location
 * icon and wires the shared header menu and close buttons. It sets the flow label, logs a "fish
 * type" screen view to Firebase Analytics, and turns the placeholder search field into a button.
 * Tapping that field replaces the flContainer content with SearchOnAppList and adds it to the back
 * stack, so Back returns here.
 */
package nz.prilavia.fish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import nz.prilavia.fish.R;

public class SearchFromApp extends NZFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final int FLOW_FISH_ID = 0;
    private String mParam1;
    private String mParam2;

    /**
     * Starts as FLOW_FISH_ID, the only flow constant declared here.
     */
    private int flowType = FLOW_FISH_ID;


    public static SearchFromApp newInstance(String param1, String param2) {
        SearchFromApp fragment = new SearchFromApp();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_from_app, container, false);
        showCurrentRegion(view);
        ImageView imgLocation = view.findViewById(R.id.imgLocation);
        // Color.parseColor accepts this #RRGGBB form; the filter recolours the icon drawable.
        imgLocation.setColorFilter(Color.parseColor("#58c3eb"));
        setLeftMenu(view);
        setRightClose(view);
        setupView(view);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "fish type");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        EditText edtSearchPlaceHolder = view.findViewById(R.id.edtSearchPlaceHolder);
        // A tap on the field, not typing, starts the search. The real search fragment is pushed
        // under "search_fish" so the back button comes back to this screen.
        edtSearchPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchOnAppList searchOnAppList = new SearchOnAppList();
                getAppCompatActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flContainer, searchOnAppList).addToBackStack("search_fish").commit();
            }
        });
        return view;
    }

    /**
     * Uses findViewById without a null check, so fragment_search_from_app must contain
     * txtFlowType.
     */
    private void setupView(View view) {
        TextView txtFlowType = view.findViewById(R.id.txtFlowType);
        txtFlowType.setText(getString(R.string.nav_search_into_app));
    }
}
