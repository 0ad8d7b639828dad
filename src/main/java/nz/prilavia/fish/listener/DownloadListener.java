/*
 * Callbacks DownloadHelper uses to report either the saved zip path or an error.
 */
package nz.prilavia.fish.listener;

import android.content.Context;

public interface DownloadListener {
    void onDownloadSuccess(Context context, String result);

    void onDownloadError(Context context, String error);
}
