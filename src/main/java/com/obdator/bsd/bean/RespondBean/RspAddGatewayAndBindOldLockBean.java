/*
 * Holds two long ids, lockId and lockUserId, each with a getter and a void setter, and prints both
 * in toString.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspAddGatewayAndBindOldLockBean {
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
        return "RspAddGatewayAndBindOldLockBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                '}';
    }
}
