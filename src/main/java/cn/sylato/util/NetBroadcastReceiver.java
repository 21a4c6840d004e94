/*
 * Turns each connectivity broadcast into one yes/no call on the listener set through
 * setNetConnectedListener.
 */
package cn.sylato.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered at run time for connectivity changes; tells its listener whether a network is
 * connected.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private NetConnectedListener netConnectedListener;

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null, which counts as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A broadcast that arrives before any listener is set is dropped, not queued.
        if (netConnectedListener != null) {
            netConnectedListener.netContent(info != null && info.isConnected());
        }
    }

    public interface NetConnectedListener {
        void netContent(boolean isNetConnected);
    }
}
