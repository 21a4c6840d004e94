/*
 * Request payload for a lock id, a lock user id and an int type, extending BaseReqBean; it holds
 * the same ids and type as ReqAddFingerBean, without the fingerprint number and name.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqAddFingerprintBean extends BaseReqBean{
    private long lockId;
    private long lockUserId;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Also prints token and clientTs, which are inherited from BaseReqBean rather than declared
     * here.
     */
    @Override
    public String toString() {
        return "ReqAddFingerprintBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", type=" + type +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
