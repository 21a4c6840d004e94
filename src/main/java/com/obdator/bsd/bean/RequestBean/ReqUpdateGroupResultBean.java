/*
 * Carries the outcome of a group-type change. It has the same lock, lock user and group type
 * fields as ReqUpdateGroupBean, plus an int result code, along with the inherited token and client
 * timestamp.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateGroupResultBean extends BaseReqBean {
    private long lockId;
    private long lockUserId;
    private int groupType;
    /**
     * An int result code stored as given. Nothing here gives any value a meaning, and it defaults
     * to 0.
     */
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ReqUpdateGroupResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", groupType=" + groupType +
                ", result=" + result +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
