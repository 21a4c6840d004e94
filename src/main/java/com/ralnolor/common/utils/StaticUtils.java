/*
 * Reports whether the active network is connected, read through the ConnectivityManager of the
 * application context.
 */
package com.ralnolor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class StaticUtils {

    /**
     * Whether the phone has a connected network.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as no network.
        return info != null && info.isConnected();
    }
}
