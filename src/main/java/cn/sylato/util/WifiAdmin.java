package cn.sylato.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's current Wi-Fi connection and joining a network by name and key.
 */
public class WifiAdmin {
    private final WifiManager wifiManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * The SSID as Android reports it (in double quotes); "" when not connected.
     */
    public String getSSID() {
        WifiInfo info = getWifiInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public int getNetworkId() {
        WifiInfo info = getWifiInfo();
        return info == null ? -1 : info.getNetworkId();
    }

    /**
     * The phone's IPv4 address as text, e.g. "192.168.1.20".
     */
    public String getIPAddress() {
        WifiInfo info = getWifiInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    public List<WifiConfiguration> getConfiguration() {
        return wifiManager.getConfiguredNetworks();
    }

    /**
     * True when the current connection runs on the 5 GHz band, which the cameras cannot join.
     */
    public boolean isWifi5G(Context context) {
        WifiInfo info = getWifiInfo();
        int freq = info == null ? 0 : info.getFrequency();
        return freq > 4900 && freq < 5900;
    }

    /**
     * Security of the current network: 0 open, 1 WEP, 2 WPA/WPA2.
     */
    public int getSecurity() {
        List<WifiConfiguration> list = getConfiguration();
        String ssid = getSSID();
        if (list != null) {
            for (WifiConfiguration config : list) {
                if (ssid.equals(config.SSID)) {
                    if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                        return 2;
                    }
                    return config.wepKeys[0] != null ? 1 : 0;
                }
            }
        }
        return 2;
    }

    public void disconnectWifi(int netId) {
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    /**
     * Joins ssid with key; authMode as the camera reports it (0 open, 1 WEP, else WPA).
     */
    public boolean addAndEnableNetwork(String ssid, String key, int authMode) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (authMode == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (authMode == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepKeys[0] = "\"" + key + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            config.preSharedKey = "\"" + key + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int netId = wifiManager.addNetwork(config);
        return netId != -1 && wifiManager.enableNetwork(netId, true);
    }
}
