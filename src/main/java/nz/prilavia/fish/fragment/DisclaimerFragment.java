/*
 * Shows the disclaimer with a privacy-policy link and, on first run, an Agree button. When the
 * disclaimer is not yet agreed and the stored map selection is 0, Agree saves the agreement and
 * asks the host to start a fresh region selection, while the menu and close controls stay hidden.
 * Otherwise the button is hidden and the normal controls are shown, so the screen is read-only.
 */
package nz.prilavia.fish.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import nz.prilavia.fish.R;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

public class DisclaimerFragment extends NZFragment {

    public DisclaimerFragment() {
    }

    public static DisclaimerFragment newInstance() {
        return new DisclaimerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        setTitle(getString(R.string.title_disclaimer), v);
        Button btnAgree = v.findViewById(R.id.btnAgree);

        showCurrentRegion(v);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "disclaimer");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        v.findViewById(R.id.btPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from starting the browser intent, not only a missing handler, ends
                // in the toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.PRIVACY_URL));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(requireContext(), "No application for this action found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both conditions must hold: if the disclaimer is agreed, or a region is already stored,
        // the read-only branch runs.
        if (!SharedPreferenceUtil.isDisclaimerAgreed() && SharedPreferenceUtil.getMapSelection() == 0) {
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The agreement is saved before the host is told, so a later visit takes the
                    // read-only branch.
                    SharedPreferenceUtil.setDisclaimerAgreed(true);
                    onButtonPressed(Uri.fromParts("NZF", "select_region_fresh", ""));
                }
            });
            hideLeftMenu(v);
            hideRightClose(v);
        } else {
            btnAgree.setVisibility(View.GONE);
            setLeftMenu(v);
            setRightClose(v);
        }
        return v;
    }

    /**
     * Forwards to the host only when a listener is attached; otherwise the URI is dropped.
     */
    @Override
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
}
