/*
 * Request payload that identifies a lock and a lock user by their long ids, on top of BaseReqBean;
 * toString also prints the inherited token and clientTs fields.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqAddIDCardBean extends BaseReqBean {

    /**
     * Both ids default to 0 until their setters are called.
     */
    private long lockId;

    private long lockUserId;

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

    @Override
    public String toString() {
        return "ReqAddIDCardBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
