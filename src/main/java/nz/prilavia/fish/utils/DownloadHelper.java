/*
 * Fetches a URL into a file on a background thread and reports back on the main thread.
 * doInBackground opens the connection, rejects any non-2xx status and streams the body with
 * AssetHandler.copy. It returns null or an error string, which onPostExecute turns into
 * onDownloadSuccess with the saved path or onDownloadError.
 */
package nz.prilavia.fish.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import nz.prilavia.fish.listener.DownloadListener;

/** Downloads url to rootPath + zipName; returns null or the error message. */
public class DownloadHelper extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final String url;
    private final String savePath;
    /**
     * This must be set before execute, otherwise onPostExecute throws NullPointerException.
     */
    private DownloadListener listener;

    public DownloadHelper(Context context, String url, String rootPath, String zipName) {
        this.context = context;
        this.url = url;
        this.savePath = rootPath + zipName;
    }

    public void setOnResultsListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... args) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            // A status such as 404 returns "HTTP 404" without creating or touching the file.
            if (code < 200 || code > 299) {
                return "HTTP " + code;
            }
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(savePath)) {
                AssetHandler.copy(in, out);
            }
            return null;
        } catch (IOException e) {
            // The concatenation gives the exception's toString, which is its class name and
            // message.
            return "" + e;
        } finally {
            // This runs on every path, including the early return on an HTTP error.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String error) {
        if (error == null) {
            listener.onDownloadSuccess(context, savePath);
        } else {
            listener.onDownloadError(context, error);
        }
    }
}
