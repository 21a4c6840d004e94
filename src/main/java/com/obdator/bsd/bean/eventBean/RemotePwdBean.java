/*
 * Holds a password string with lock and user ids, built by chaining setters that each return this.
 */
package com.obdator.bsd.bean.eventBean;

public class RemotePwdBean {
    private String rotePwd;
    /**
     * Primitive ids default to 0 until set, so an unset id reads as 0.
     */
    private long mLockId;
    private long mUserId;

    public long getUserId() {
        return mUserId;
    }

    public RemotePwdBean setUserId(long mUserId) {
        this.mUserId = mUserId;
        return this;
    }

    public long getLockId() {
        return mLockId;
    }

    public RemotePwdBean setLockId(long mLockId) {
        this.mLockId = mLockId;
        return this;
    }

    public String getRotePwd() {
        return rotePwd;
    }

    /**
     * Returning this allows new RemotePwdBean().setLockId(5).setUserId(7).setRotePwd(p) in one
     * expression.
     */
    public RemotePwdBean setRotePwd(String rotePwd) {
        this.rotePwd = rotePwd;
        return this;
    }
}
