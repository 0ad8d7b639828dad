/*
 * Shows one bundled HTML page, or a remote news page, in a WebView, picked by an integer code
 * given to newInstance. onCreate stores the code in dataType, and onCreateView wires the header,
 * installs a link handler and calls loadData. loadData maps dataType to a title and a file under
 * the app root path, and logs a screen-view event. Some in-page links overwrite dataType and call
 * loadData again, so the fragment switches pages without new navigation; other links go to the
 * host listener or to external apps.
 */
package nz.prilavia.fish.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import nz.prilavia.fish.R;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

public class DetailFragment extends NZFragment {
    WebView webDetail;
    TextView txtLoading;
    /**
     * Root view kept so the link handler can pass it to loadData; the handler's own parameter
     * named view shadows this field, hence DetailFragment.this.view.
     */
    View view;

    private static final String ARG_DATA = "data";
    /**
     * Stays 0 without arguments; 0 matches no case, so no page loads and no title is set, though
     * the screen-view event is still logged.
     */
    private int dataType;


    public DetailFragment() {
    }

    public static DetailFragment newInstance(int data) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataType = getArguments().getInt(ARG_DATA);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail, container, false);

        txtLoading = view.findViewById(R.id.txtLoading);
        showCurrentRegion(view);
        setRightClose(view);
        setLeftMenu(view);

        webDetail = view.findViewById(R.id.webDetail);
        AppConstants.fixIssueForWebView(webDetail);

        webDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // All three restriction anchors send the same list request; "10000" goes to the
                // host unchanged.
                if (url.contains("#gotoNetRestriction") || url.contains("#gotoPotRestriction") || url.contains("#gotoClosedAndRestrictedArea")) {
                    mListener.onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "10000"));
                    return true;
                } else if (url.contains("#gotoNetRules")) {
                    // dataType is overwritten, so this load and the logged screen name follow the
                    // new page, and any later reload does too.
                    dataType = 1201;
                    loadData(DetailFragment.this.view);
                    return true;
                } else if (url.contains("#gotoIdentifyFIsh")) {
                    mListener.onFragmentInteraction(Uri.fromParts("NZF://", "fish_type", "0"));
                    return true;
                } else if (url.contains("#gotoPotConstruction")) {
                    dataType = 1302;
                    loadData(DetailFragment.this.view);
                    return true;
                } else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Checks for a handler before starting; with none, returning false lets the
                    // WebView handle the URL itself.
                    if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(emailIntent);
                    } else {
                        return false;
                    }

                } else {
                    // Any other URL is loaded in this same WebView and reported as handled.
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading label once a page finishes; nothing in this class makes it
                // visible again for later in-place page switches.
                super.onPageFinished(view, url);
                if (txtLoading != null)
                    txtLoading.setVisibility(View.GONE);
            }
        });

        loadData(view);
        return view;
    }

    /**
     * Clears cache and history and applies settings before choosing a page. History is cleared
     * again after loadUrl, and the hardware layer is set once more at the end.
     */
    private void loadData(View view) {
        webDetail.clearCache(true);
        webDetail.clearHistory();
        setWebviewSettings();
        String path = AppConstants.getRootPath(getContext());

        // Several codes share a file: 1101 and 1102 both load set_line_rules.html under different
        // titles. A code not listed here leaves the WebView and the title unchanged.
        switch (dataType) {
            //netting
            case 1201:
                setTitle(getString(R.string.title_set_net_rules), view);
                webDetail.loadUrl("file://" + path + "netting/set-net-rules.html");
                break;

            case 1102:
                setTitle(getString(R.string.title_set_line_bans), view);
                webDetail.loadUrl("file://" + path + "set_line_rules/set_line_rules.html");
                break;

            case 1202:
                setTitle(getString(R.string.title_set_net_tips), view);
                webDetail.loadUrl("file://" + path + "netting/set-net-tips.html");
                break;

            //lining
            case 1101:
                setTitle(getString(R.string.title_set_line_rules), view);
                webDetail.loadUrl("file://" + path + "set_line_rules/set_line_rules.html");
                break;

            //potting
            case 1301:
                //check if region is Fiordland
                setTitle(getString(R.string.title_potting_rules), view);
                // The stored map selection is turned into text and compared with "4": a value of 4
                // loads the fiordland page, and any other value loads the general page.
                String mapType = SharedPreferenceUtil.getMapSelection() + "";
                if (mapType.equalsIgnoreCase("4")) {
                    webDetail.loadUrl("file://" + path + "potting/pot-rules-and-daily-limits-fiordland.html");
                } else {
                    webDetail.loadUrl("file://" + path + "potting/pot-rules-and-daily-limits.html");
                }
                break;
            case 1302:
                setTitle(getString(R.string.title_pot_construction), view);
                webDetail.loadUrl("file://" + path + "potting/pot-construction.html");
                break;

            //health and safety
            case 2100:
                setTitle(getString(R.string.title_handling_tips), view);
                webDetail.loadUrl("file://" + path + "fish_handling/tips.html");
                break;
            case 2200:
                setTitle(getString(R.string.title_handling_checklist), view);
                webDetail.loadUrl("file://" + path + "fish_handling/checklist.html");
                break;
            case 3100:
                setTitle(getString(R.string.title_measuring_fin), view);
                webDetail.loadUrl("file://" + path + "measuring/finfish.html");
                break;
            case 3200:
                setTitle(getString(R.string.title_measuring_cray), view);
                webDetail.loadUrl("file://" + path + "measuring/crayfish.html");
                break;
            case 3300:
                setTitle(getString(R.string.title_measuring_shell), view);
                webDetail.loadUrl("file://" + path + "measuring/shellfish.html");
                break;

            case 501:
                setTitle(getString(R.string.title_report), view);
                webDetail.loadUrl("file://" + path + "report_a_poacher.html");
                break;

            case 502:
                setTitle(getString(R.string.title_signup), view);
                webDetail.loadUrl("file://" + path + "signup-newsletter.html");
                break;
            case 503:
                setTitle(getString(R.string.title_fishing_news), view);
                // The only case that loads a remote URL, read from a string resource instead of
                // the root path.
                webDetail.loadUrl(getString(R.string.news_url));
                break;

        }
        // Logged on every loadData, in-place switches included, so each page shown counts as its
        // own screen view.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getTitle(view));
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        webDetail.clearCache(true);
        webDetail.clearHistory();

        webDetail.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


    @SuppressLint("JavascriptInterface")
    private void setWebviewSettings() {
        // Same settings as the closure detail screen, but with no custom user agent, wide viewport
        // or overview mode, and with the horizontal scrollbar turned off.
        WebSettings webSettings = webDetail.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webDetail.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webDetail.setScrollbarFadingEnabled(true);
        webDetail.setHorizontalScrollBarEnabled(false);
        webDetail.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

}
