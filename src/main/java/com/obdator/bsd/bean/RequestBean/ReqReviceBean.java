/*
 * Standalone request that does not extend BaseReqBean, so it holds its own appVersion, clientTs,
 * ctext and appId. Every setter returns this for chaining.
 */
package com.obdator.bsd.bean.RequestBean;

public class ReqReviceBean {

    private int appVersion;
    /**
     * Set to the current wall-clock time in milliseconds when the object is created, so a bean
     * sent later still carries its creation time unless setClientTs overrides it.
     */
    private long clientTs = System.currentTimeMillis();
    private String ctext;
    private String appId;

    public int getAppVersion() {
        return appVersion;
    }

    public ReqReviceBean setAppVersion(int appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public long getClientTs() {
        return clientTs;
    }

    public ReqReviceBean setClientTs(long clientTs) {
        this.clientTs = clientTs;
        return this;
    }

    public String getCtext() {
        return ctext;
    }

    public ReqReviceBean setCtext(String ctext) {
        this.ctext = ctext;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public ReqReviceBean setAppId(String appId) {
        this.appId = appId;
        return this;
    }


    @Override
    public String toString() {
        // Only ctext and appId are printed; appVersion and clientTs are left out.
        return "ReqReviceBean{" +
                ", ctext='" + ctext + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
