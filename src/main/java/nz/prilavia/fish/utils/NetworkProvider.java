/*
 * Reports whether the active network exists and is connected; when there is no active network,
 * getActiveNetworkInfo returns null and the result is false.
 */
package nz.prilavia.fish.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkProvider {

    public static boolean isNetworkPresent(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
