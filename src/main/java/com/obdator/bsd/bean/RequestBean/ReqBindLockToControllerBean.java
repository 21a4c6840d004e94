/*
 * Request payload holding the IDs of a gateway, a lock and a lock user, plus the gateway's Wi-Fi
 * name, for binding that lock to the gateway. Plain void setters fill it one field at a time, and
 * toString lists all four fields together with the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBindLockToControllerBean extends BaseReqBean {

    /**
     * 网关id
     */
    private long lockControllerId;

    /**
     * lockId
     */
    private long lockId;

    /**
     * lockUserId
     */
    private long lockUserId;

    /**
     * 网关wifi名称
     */
    private String ctext;

    public long getLockControllerId() {
        return lockControllerId;
    }

    public void setLockControllerId(long lockControllerId) {
        this.lockControllerId = lockControllerId;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field. Primitive IDs that were never set print as 0, and
        // an unset ctext prints as null.
        return "ReqBindLockToControllerBean{" +
                "lockControllerId='" + lockControllerId + '\'' +
                ", lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", ctext='" + ctext + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
