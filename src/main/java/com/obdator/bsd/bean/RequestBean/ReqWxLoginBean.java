/*
 * Login request that carries an integer platform code and three identifier strings: openId,
 * unionId and deviceId. Every setter returns this, so the request is built by chaining the calls.
 * toString prints these four fields but not the inherited token or clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqWxLoginBean extends BaseReqBean {
    private int platform;
    /**
     * The String fields default to null, and toString then prints the text null inside quotes, for
     * example unionId='null'.
     */
    private String openId;
    private String unionId;
    private String deviceId;

    public int getPlatform() {
        return platform;
    }

    public ReqWxLoginBean setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public ReqWxLoginBean setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getUnionId() {
        return unionId;
    }

    public ReqWxLoginBean setUnionId(String unionId) {
        this.unionId = unionId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ReqWxLoginBean setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public String toString() {
        return "ReqWxLoginBean{" +
                "platform=" + platform +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
