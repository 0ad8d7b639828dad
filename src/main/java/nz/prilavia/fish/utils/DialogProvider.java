/*
 * Static dialog helpers: one shared indeterminate progress dialog, which each showDialog replaces
 * and dismissProgress clears, plus a one-button alert.
 */
package nz.prilavia.fish.utils;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import nz.prilavia.fish.R;

public class DialogProvider {

    private static ProgressDialog progress;

    public static void showDialog(Context ctx, String title, String msg) {
        // The earlier dialog is dismissed first because the field keeps only the latest one, so at
        // most one stays on screen.
        dismissProgress();
        progress = ProgressDialog.show(ctx, title, msg, true);
    }

    public static void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // The field is cleared even when no dialog is showing, so calling this twice does nothing
        // the second time.
        progress = null;
    }

    public static void appMessage(Context ctx, String title, String msg) {
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }
}
