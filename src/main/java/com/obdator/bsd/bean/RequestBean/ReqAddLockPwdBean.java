/*
 * Request payload carrying a password string for one lock and lock user, on top of BaseReqBean,
 * with void setters.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqAddLockPwdBean extends BaseReqBean{

    private long lockId;

    private long lockUserId;

    /**
     * Stored as given; the class does no length or format check, and both ids default to 0 until
     * set.
     */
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "ReqAddLockPwdBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
