/*
 * Identifies one blue key by lock, lock user and key ID for a detail request. Chainable setters
 * fill the three longs, and toString echoes them without the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBlueKeyDetailBean extends BaseReqBean{

    private long lockId;
    private long lockUserId;
    private long blueKeyId;

    public long getLockId() {
        return lockId;
    }

    /**
     * Returns this for chaining. Any ID that is never set stays 0.
     */
    public ReqBlueKeyDetailBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public ReqBlueKeyDetailBean setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
        return this;
    }

    public long getBlueKeyId() {
        return blueKeyId;
    }

    public ReqBlueKeyDetailBean setBlueKeyId(long blueKeyId) {
        this.blueKeyId = blueKeyId;
        return this;
    }

    @Override
    public String toString() {
        return "ReqBlueKeyDetailBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", blueKeyId=" + blueKeyId +
                '}';
    }
}
