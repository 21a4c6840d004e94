/*
 * Request carrying an int platform code and a device id string. Both setters return this, so a
 * request can be built in one chained expression.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqRestoreDeviceId extends BaseReqBean {
    private int platform;
    private String deviceId;

    public int getPlatform() {
        return platform;
    }

    public ReqRestoreDeviceId setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ReqRestoreDeviceId setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}
