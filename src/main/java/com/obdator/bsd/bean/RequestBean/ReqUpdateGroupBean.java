/*
 * Carries a group-type change for one lock user on one lock, plus the inherited token and client
 * timestamp. It only stores values.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateGroupBean extends BaseReqBean {
    private long lockId;
    private long lockUserId;
    /**
     * An int code with no range check. It reads 0 until setGroupType is called.
     */
    private int groupType;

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

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Prints the local fields first and the inherited token and clientTs last.
     */
    @Override
    public String toString() {
        return "ReqUpdateGroupBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", groupType=" + groupType +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
