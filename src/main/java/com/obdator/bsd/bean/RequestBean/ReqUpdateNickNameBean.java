/*
 * Carries a new name for one lock user on one lock, along with the inherited token and client
 * timestamp. It only stores the three values.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateNickNameBean extends BaseReqBean {
    private long lockId;
    private long lockUserId;
    /**
     * Stored as given; no length, emptiness or null check is made here.
     */
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String  toString() {
        return "ReqUpdateNickNameBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", name='" + name + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
