/*
 * Request payload carrying an app id, an app version, a public key string and a client timestamp.
 */
package com.obdator.bsd.bean.RequestBean;

public class PublicKeyBean {

    protected String appId;
    private int appVersion;
    private String pubKey;
    private long clientTs;
    /**
     * The timestamp is fixed once, when the object is built, from System.currentTimeMillis();
     * there is no setter, so it records creation time, not send time.
     */
    public PublicKeyBean() {
        clientTs = System.currentTimeMillis();
    }


    public int getAppVersion() {
        return appVersion;
    }

    public PublicKeyBean setAppVersion(int appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public long getClientTs() {
        return clientTs;
    }


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * appVersion is left out of this string.
     */
    @Override
    public String toString() {
        return "PublicKeyBean{" +
                "pubKey='" + pubKey + '\'' +
                ", appId='" + appId + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
