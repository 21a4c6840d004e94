/*
 * Reads and controls Wi-Fi through the WifiManager and ConnectivityManager of the application
 * context, looking each service up anew on every call. Band checks all go through is5GHzWifi,
 * which both check5GWifi and the scan filter use. Scan results reach the caller through
 * ScanListenter, which runs on the calling thread before get24GWifiList returns.
 */
package com.ralnolor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiUtil {

    public interface ScanListenter {
        void onScanResult(ArrayList<ScanResult> wifiList);
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isOpen(Context context) {
        WifiManager manager = wifiManager(context);
        return manager != null && manager.isWifiEnabled();
    }

    @SuppressWarnings("deprecation")
    public static void openWifi(Context context) {
        WifiManager manager = wifiManager(context);
        if (manager != null && !manager.isWifiEnabled()) {
            manager.setWifiEnabled(true);
        }
    }

    /**
     * The type of the connected network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE ...), -1 when
     * there is none.
     */
    public static int getConnectStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // This is also -1 when the connectivity service is missing.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * The SSID of the connected Wi-Fi without its quotes; "" when not connected.
     */
    public static String getPhoneConnectedSSID(Context context) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // WifiManager.UNKNOWN_SSID is the placeholder the system reports when no name is
        // available; it is mapped to "" just as null is.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        // Quoted names lose their quotes, so "\"Home\"" becomes Home. The length check leaves a
        // lone quote character as it is.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Whether the connected Wi-Fi is on the 5 GHz band.
     */
    public static boolean check5GWifi(Context context) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info != null && is5GHzWifi(info.getFrequency());
    }

    public static boolean is5GHzWifi(int frequency) {
        // Frequencies are in MHz and both bounds are excluded: 5180 counts as 5 GHz, 2437 does
        // not.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * Starts a scan and hands the 2.4 GHz networks of the latest results to the listener.
     */
    @SuppressWarnings("deprecation")
    public static void get24GWifiList(Context context, ScanListenter listener) {
        WifiManager manager = wifiManager(context);
        ArrayList<ScanResult> list = new ArrayList<>();
        if (manager != null) {
            // startScan only begins a scan. getScanResults returns the results held at that
            // moment, which may come from an earlier scan.
            manager.startScan();
            List<ScanResult> results = manager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    // Keeps every result outside 4900 to 5900 MHz. With no manager or no results,
                    // the listener gets an empty list.
                    if (!is5GHzWifi(result.frequency)) {
                        list.add(result);
                    }
                }
            }
        }
        if (listener != null) {
            listener.onScanResult(list);
        }
    }
}
