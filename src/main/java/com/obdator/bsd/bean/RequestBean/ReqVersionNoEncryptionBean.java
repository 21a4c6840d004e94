/*
 * Request carrying an appId string and an int currentVersion, with the token and clientTs from
 * BaseReqBean still present and printed by toString.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqVersionNoEncryptionBean extends BaseReqBean {
    private String appId;
    /**
     * Primitive int, so it is 0 until set; appId instead stays null.
     */
    private int currentVersion;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    @Override
    public String toString() {
        return "ReqVersionNoEncryptionBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", appId='" + appId + '\'' +
                ", currentVersion=" + currentVersion +
                '}';
    }
}
