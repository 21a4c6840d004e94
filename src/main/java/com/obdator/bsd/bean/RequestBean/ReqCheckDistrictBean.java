/*
 * Payload that pairs a lock ID with the device's location string and a spare ctext field. The
 * class declares Serializable itself, so instances can go through Java object serialization. Void
 * setters fill it, and toString lists every field with the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

public class ReqCheckDistrictBean extends BaseReqBean implements Serializable {

    /**
     * 锁Id
     */
    private long lockId;

    /**
     * 设备GPS
     */
    private String location;

    /**
     * 备用字段
     */
    private String ctext;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getLocation() {
        return location;
    }

    /**
     * location is kept as an opaque String. Its format is neither parsed nor checked here.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    @Override
    public String toString() {
        return "ReqCheckDistrictBean{" +
                "lockId=" + lockId +
                ", location='" + location + '\'' +
                ", ctext='" + ctext + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
