/*
 * A login request with phone, password, platform, device id and type. The primitive platform and
 * type start at 0 until set.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqLoginBean extends BaseReqBean {
    private String phone;
    private String pwd;
    private int platform;
    private String deviceId;
    /**
     * A plain int; this class gives it no range.
     */
    private int type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves out pwd, so the password is not printed.
     */
    @Override
    public String toString() {
        return "ReqLoginBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", phone='" + phone + '\'' +
                ", platform=" + platform +
                ", deviceId='" + deviceId + '\'' +
                ", type=" + type +
                '}';
    }
}
