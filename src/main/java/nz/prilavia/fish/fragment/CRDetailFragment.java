/*
 * Shows one stored closure-and-restriction record or toxin-alert record in a WebView, picking the
 * table from the type given to newInstance. onCreate reads the record id and type from the
 * arguments, and onCreateView builds the header and calls loadData. loadData fetches a
 * title/content map from DBHelper, sets the subtitle and renders the content HTML with an injected
 * viewport and font block. crWebViewClient handles link taps: record links reload this same
 * fragment through loadData, fish and menu links go to the host listener, mailto/tel links go to
 * an external app, and other links load in place.
 */
package nz.prilavia.fish.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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

import java.util.HashMap;

import nz.prilavia.fish.R;
import nz.prilavia.fish.database.DBHelper;
import nz.prilavia.fish.utils.AppConstants;

public class CRDetailFragment extends NZFragment {
    WebView webDetail;
    TextView txtSubTitle;
    /**
     * Title/content map of the record on screen; replaced on each loadData call.
     */
    HashMap<String, String> record;
    /**
     * Record type codes; any recordType other than CR_RECORD_TYPE takes the toxin-alert path, both
     * for the title and for the table lookup.
     */
    public static final int CR_RECORD_TYPE = 1;
    public static final int TA_RECORD_TYPE = 2;
    private int recordID;
    private int recordType;

    private static final String ARG_DATA = "cr_id";
    private static final String ARG_DATA_TYPE = "cr_ta";

    public CRDetailFragment() {
    }

    /**
     * Note the parameter order: type comes first and id second, and each is stored under its own
     * argument key.
     */
    public static CRDetailFragment newInstance(int type, int data) {
        CRDetailFragment fragment = new CRDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DATA, data);
        args.putInt(ARG_DATA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ints stay 0, and since 0 is not CR_RECORD_TYPE the toxin-alert
        // path runs with id "0".
        if (getArguments() != null) {
            recordID = getArguments().getInt(ARG_DATA);
            recordType = getArguments().getInt(ARG_DATA_TYPE);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_cr_detail, container, false);
        txtSubTitle = v.findViewById(R.id.txtSubTitle);

        webDetail = v.findViewById(R.id.webDetail);


        showCurrentRegion(v);
        setRightClose(v);
        setLeftMenu(v);

        // The int id is joined to an empty string because loadData and the DBHelper lookups take
        // the id as a String.
        loadData("" + recordID, txtSubTitle, webDetail);
        if (recordType == CR_RECORD_TYPE) {
            setTitle(getString(R.string.title_cnr), v);
        } else {
            setTitle(getString(R.string.title_toxin_alerts), v);
        }

        // One screen-view event per view creation; the screen name is the title just set, read
        // back from the view.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getTitle(v));
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


        return v;
    }

    /**
     * Builds a fresh DBHelper on each call, clears the WebView cache and history, reapplies
     * settings and then renders the record. recordType is never changed after onCreate, so in-page
     * record links always look in the table chosen at creation.
     */
    private void loadData(String recordID, TextView txtSubTitle, WebView webDetail) {
        DBHelper dbHelper = new DBHelper(getAppCompatActivity());

        AppConstants.fixIssueForWebView(webDetail);
        webDetail.clearCache(true);
        webDetail.clearHistory();

        setWebviewSettings();

        if (recordType == CR_RECORD_TYPE) {
            // for closure and restriction
            record = dbHelper.getCRRecord(recordID);
            txtSubTitle.setText(record.get("title"));
            // The base URL points at closure_images under the app root path, so relative image
            // paths in the stored HTML resolve to local files. Each literal "<body>" is replaced
            // with a header holding a viewport meta (initial scale 0.55, zoomable up to 10), then
            // the body tag and a style block that forces the Poppins font from app resources onto
            // every element. Content without a literal "<body>" is shown unchanged.
            webDetail.loadDataWithBaseURL("file://" + AppConstants.getRootPath(getContext()) + "closure_images/",
                    record.get("content").replace("<body>",
                            "<header>" +
                                    "<meta name='viewport' content='width=device-width, initial-scale=0.55, maximum-scale=10, minimum-scale=0.55, user-scalable=yes'>" +
                                    "</header><body>" +
                                    "<style>\n" +
                                    " @font-face { \n" +
                                    "    font-family: 'Poppins';\n" +
                                    "    src: url('file:///android_res/font/poppins_regular.ttf') format('truetype');\n" +
                                    "    font-weight: normal;\n" +
                                    "    font-style: normal;\n" +
                                    "  }\n" +
                                    "html *\n" +
                                    "{\n" +
                                    "   font-family: Poppins !important;\n" +
                                    "}" +
                                    "</style>\n"), "text/html", "UTF-8", null);
        } else {
            // for toxin alerts
            record = dbHelper.getTARecord(recordID);
            txtSubTitle.setText(record.get("title"));
            // Same injection as the closure branch, but image paths resolve against
            // toxin_alerts_images.
            webDetail.loadDataWithBaseURL("file://" + AppConstants.getRootPath(getContext()) + "toxin_alerts_images/",
                    record.get("content").replace("<body>", "<header>" +
                            "<meta name='viewport' content='width=device-width, initial-scale=0.55, maximum-scale=10, minimum-scale=0.55, user-scalable=yes'>" +
                            "</header>" +
                            "<body>" +
                            "<style>\n" +
                            " @font-face { \n" +
                            "    font-family: 'Poppins';\n" +
                            "    src: url('file:///android_res/font/poppins_regular.ttf') format('truetype');\n" +
                            "    font-weight: normal;\n" +
                            "    font-style: normal;\n" +
                            "  }\n" +
                            "html *\n" +
                            "{\n" +
                            "   font-family: Poppins !important;\n" +
                            "}" +
                            "</style>\n"), "text/html", "UTF-8", null);
        }

        // Set after the load is started; it then handles link taps on this page and on any page
        // loaded later.
        webDetail.setWebViewClient(crWebViewClient);
    }

    @SuppressLint("JavascriptInterface")
    private void setWebviewSettings() {
        WebSettings webSettings = webDetail.getSettings();

        // Replaces the default WebView user agent with a fixed desktop browser string.
        webDetail.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE together with clearCache in loadData makes each load read its content
        // anew.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // Wide viewport and overview mode start the page zoomed out to fit the width, together
        // with the injected viewport meta.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webDetail.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webDetail.setScrollbarFadingEnabled(true);
        webDetail.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


    /**
     * Returning true stops the WebView from loading the URL itself. The checks run in order, so a
     * URL containing "closure_id" is handled as a record link whatever its scheme.
     */
    WebViewClient crWebViewClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The id is the text after the last '=', e.g. "...?closure_id=42" reloads record "42"
            // in this fragment.
            if (url.contains("closure_id")) {
                loadData("" + getID(url), txtSubTitle, webDetail);
                return true;
            } else if (url.contains("toxin_id")) {
                loadData("" + getID(url), txtSubTitle, webDetail);
                return true;
            } else if (url.contains("fish_id")) {
                // Passes the id to the host as an opaque URI, e.g. id 42 gives
                // "NZF:fish_details#42".
                mListener.onFragmentInteraction(Uri.fromParts("NZF", "fish_details", getID(url) + ""));
                return true;
            } else if (url.contains("#gotoIdentifyFIsh")) {
                mListener.onFragmentInteraction(Uri.fromParts("NZF://", "fish_type", "0"));
                return true;
            } else if (url.contains("#gotoPotConstruction")) {
                mListener.onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "1300"));
                return true;
            } else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                // Only when no app takes the intent does it return false, which lets the WebView
                // try the URL; after a successful start control falls through to the final return
                // true.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app takes the link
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

        }


    };

    /**
     * Returns everything after the last '='; with no '=' lastIndexOf gives -1, so the whole URL
     * comes back. Example: "a=b=7" gives "7".
     */
    private String getID(String url) {
        int index = url.lastIndexOf("=");
        return url.substring(index + 1);
    }
}
