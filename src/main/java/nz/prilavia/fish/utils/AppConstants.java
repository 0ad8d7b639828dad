package nz.prilavia.fish.utils;

import android.content.Context;
import android.webkit.WebView;

public class AppConstants {

    // bundled content in assets/, copied to the root path and extracted there
    public static final String FILE_NAME = "content.zip";
    public static final String PRIVACY_URL = "https://www.mpi.prilavia.nz/privacy";

    private static final String CONTENT_URL = "https://www.mpi.prilavia.nz/fishingrules/app/";

    /** Folder of the content, ending in "/". */
    public static String getRootPath(Context ctx) {
        // The trailing "/" lets callers append a file name directly.
        return ctx.getFilesDir().getAbsolutePath() + "/";
    }

    public static String getZipName() {
        // DataImporter deletes the file at this name after each import attempt.
        return "update.zip";
    }

    public static String getZipPath(Context ctx) {
        return getRootPath(ctx) + getZipName();
    }

    /** URL of the update zip; the system property nz.prilavia.fish.content_url replaces it. */
    public static String getDownloadContentURL() {
        // Without the property, this is CONTENT_URL followed by update.zip.
        return System.getProperty("nz.prilavia.fish.content_url", CONTENT_URL + getZipName());
    }

    /** The pages are file:// URLs under the root path; file access is off by default from API 30. */
    public static void fixIssueForWebView(WebView webView) {
        webView.getSettings().setAllowFileAccess(true);
    }
}
