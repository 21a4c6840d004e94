/*
 * Request body that carries a lock id, an integer value, a camera uid with its companion uidPwd
 * string, and the inherited token and clientTs. It declares Serializable itself, so it can be
 * passed wherever a Serializable is required, and toString prints every field with the inherited
 * ones last.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

public class ReqWifiSettingBean extends BaseReqBean implements Serializable {
    private long lockId;
    /**
     * The value is a plain int stored as given, and it reads as 0 if it is never set.
     */
    private int value;
    private String cameraUid;
    private String uidPwd;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getCameraUid() {
        return cameraUid;
    }

    public void setCameraUid(String cameraUid) {
        this.cameraUid = cameraUid;
    }

    public String getUidPwd() {
        return uidPwd;
    }

    public void setUidPwd(String uidPwd) {
        this.uidPwd = uidPwd;
    }

    @Override
    public String toString() {
        return "ReqWifiSettingBean{" +
                "lockId=" + lockId +
                ", value=" + value +
                ", cameraUid='" + cameraUid + '\'' +
                ", uidPwd='" + uidPwd + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
