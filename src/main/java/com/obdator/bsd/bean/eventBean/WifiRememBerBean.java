/*
 * Holds a network name, a password and a lock id, filled by chained setters that each return this.
 */
package com.obdator.bsd.bean.eventBean;

public class WifiRememBerBean {
    private String wifiName;
    private String wifiPwd;

    /**
     * Primitive, so it reads 0 until setLockId runs; the two strings stay null until set.
     */
    private long mLockId;

    public long getLockId() {
        return mLockId;
    }

    public WifiRememBerBean setLockId(long mLockId) {
        this.mLockId = mLockId;
        return this;
    }

    public String getWifiName() {
        return wifiName;
    }

    public WifiRememBerBean setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    /**
     * Returns this, so new WifiRememBerBean().setLockId(3).setWifiName(n).setWifiPwd(p) builds the
     * bean in one expression.
     */
    public WifiRememBerBean setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
        return this;
    }

}
