/*
 * Reports an electricity reading for one lock ID, with the inherited token and client timestamp.
 * It only stores the two values.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

public class ReqUpdateLockStatusBean extends BaseReqBean implements Serializable {
    private long lockId;
    /**
     * Stored as a plain int; no range check or unit is applied here.
     */
    private int electricity;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    @Override
    public String toString() {
        return "ReqUpdateLockStatusBean{" +
                "lockId=" + lockId +
                ", electricity=" + electricity +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
