/*
 * Holds three strings, version, wifiVersion and wifiMcu, which the constructor sets together and
 * getters read back. Each setter returns this, so updates chain: v.setVersion(a).setWifiMcu(b)
 * changes two fields in one expression. No value is checked, so a null is stored as given.
 */
package com.pro;

public class EvenBusVersion {
    private String version;
    private String wifiVersion;
    private String wifiMcu;
    public EvenBusVersion(String version, String wifiVersion, String wifiMcu){
        this.version=version;
        this.wifiVersion=wifiVersion;
        this.wifiMcu=wifiMcu;
    }

    public String getVersion() {
        return version;
    }

    public EvenBusVersion setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getWifiVersion() {
        return wifiVersion;
    }

    public EvenBusVersion setWifiVersion(String wifiVersion) {
        this.wifiVersion = wifiVersion;
        return this;
    }

    public String getWifiMcu() {
        return wifiMcu;
    }

    public EvenBusVersion setWifiMcu(String wifiMcu) {
        this.wifiMcu = wifiMcu;
        return this;
    }
}
