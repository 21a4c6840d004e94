package cn.sylato.bean;

/**
 * One Wi-Fi network as a camera or box reports it in its scan list.
 */
public class WifiInfo {
    public String ssid;
    public int authMode;
    public int rssi;
    public int valid;
}
