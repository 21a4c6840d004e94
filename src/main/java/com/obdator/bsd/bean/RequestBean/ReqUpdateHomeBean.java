/*
 * Pairs a lock ID and a lock user ID with a home ID, along with the inherited token and client
 * timestamp. It only stores these values.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateHomeBean extends BaseReqBean {
    private long lockId;
    private long lockUserId;
    /**
     * A primitive long, so an unset home ID reads as 0 rather than null.
     */
    private long homeId;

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

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        return "ReqUpdateHomeBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", homeId=" + homeId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
