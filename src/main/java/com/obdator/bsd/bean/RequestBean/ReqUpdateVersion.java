/*
 * Request carrying one int currentVersion alongside the token and clientTs inherited from
 * BaseReqBean.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateVersion extends BaseReqBean {
    /**
     * Defaults to 0 if the setter is never called.
     */
    private int currentVersion;

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    @Override
    public String toString() {
        return "ReqUpdateVersion{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", currentVersion=" + currentVersion +
                '}';
    }
}
