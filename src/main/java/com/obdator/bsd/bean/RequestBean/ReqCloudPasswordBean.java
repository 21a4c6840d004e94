/*
 * Request carrying a lock ID, a lock user ID, a dateTime long and a password string. Void setters
 * fill it, and toString lists all four fields with the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqCloudPasswordBean extends BaseReqBean{

    private long lockId;
    private long lockUserId;
    private long dateTime;
    private String password;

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

    public long getDateTime() {
        return dateTime;
    }

    /**
     * dateTime is a raw long whose unit the bean does not fix. It is passed through unchanged and
     * defaults to 0.
     */
    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "ReqCloudPasswordBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", dateTime=" + dateTime +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
