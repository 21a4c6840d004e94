/*
 * Request payload with a lock id and a ctext string on top of BaseReqBean; it matches
 * ReqBindControllerToLockBean except that it has no lock user id.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBindDoorSensorToLockBean extends BaseReqBean {

    private long lockId;

    /**
     * Held as given; no encoding or decoding happens in this class.
     */
    private String ctext;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    @Override
    public String toString() {
        return "ReqBindDoorSensorToLockBean{" +
                "lockId=" + lockId +
                ", ctext='" + ctext + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
