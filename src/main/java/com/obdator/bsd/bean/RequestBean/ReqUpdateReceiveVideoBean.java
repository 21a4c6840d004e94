/*
 * Carries one int value for a video-receiving setting of one lock user on one lock, plus the
 * inherited token and client timestamp.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateReceiveVideoBean extends BaseReqBean {
    private long lockId;
    private long lockUserId;
    /**
     * Defaults to 0 until setValue is called. No range is enforced here.
     */
    private int value;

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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ReqUpdateReceiveVideoBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", value=" + value +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
