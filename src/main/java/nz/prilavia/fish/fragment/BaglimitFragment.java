/*
 * Shows the bag-limit rules: it builds the shared header with the NZFragment helpers, loads
 * bag-limits.html from the content folder into a WebView, and logs a screen-view analytics event.
 */
package nz.prilavia.fish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;

import nz.prilavia.fish.R;
import nz.prilavia.fish.utils.AppConstants;

public class BaglimitFragment extends NZFragment {

    public BaglimitFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baglimit, container, false);
        showCurrentRegion(view);
        setRightClose(view);
        setLeftMenu(view);
        setTitle(getString(R.string.nav_bag_limit), view);

        WebView webBagDetail = view.findViewById(R.id.webBagDetail);
        AppConstants.fixIssueForWebView(webBagDetail);
        webBagDetail.loadUrl("file://" + AppConstants.getRootPath(getContext()) + "bag-limits.html");

        // The event is logged each time the view is created, with the header title as the screen
        // name and the class name as the screen class.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getTitle(view));
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        return view;
    }
}
