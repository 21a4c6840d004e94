/*
 * Holds a lock's locked value together with two strings, wifiMcu and wifiVersion; each setter
 * returns this, so a value can be built by chaining calls.
 */
package com.obdator.bsd.bean;

public class LockWifiBean {
    private long locked;
    private String wifiMcu;
    private String wifiVersion;

    public long getLocked() {
        return locked;
    }

    public LockWifiBean setLocked(long locked) {
        this.locked = locked;
        return this;
    }

    public String getWifiMcu() {
        return wifiMcu;
    }

    public LockWifiBean setWifiMcu(String wifiMcu) {
        this.wifiMcu = wifiMcu;
        return this;
    }

    public String getWifiVersion() {
        return wifiVersion;
    }

    public LockWifiBean setWifiVersion(String wifiVersion) {
        this.wifiVersion = wifiVersion;
        return this;
    }
}
