/*
 * Request that sets the state of one remote password on a lock. lockId and remotePasswordId select
 * the password, and passwordState holds the new int state. Setters return this for chaining.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqChangeStateLongPwdBean extends BaseReqBean{

    private long lockId;

    private long remotePasswordId;

    private int passwordState;


    public int getPasswordState() {
        return passwordState;
    }

    /**
     * passwordState is stored exactly as given. The bean defines no valid values, and a bean that
     * was never set sends 0.
     */
    public ReqChangeStateLongPwdBean setPasswordState(int passwordState) {
        this.passwordState = passwordState;
        return this;
    }

    public long getLockId() {
        return lockId;
    }

    public ReqChangeStateLongPwdBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getRemotePasswordId() {
        return remotePasswordId;
    }

    public ReqChangeStateLongPwdBean setRemotePasswordId(long remotePasswordId) {
        this.remotePasswordId = remotePasswordId;
        return this;
    }

    @Override
    public String toString() {
        return "ReqDeleteLongPwdBean{" +
                "lockId=" + lockId +
                ", remotePasswordId=" + remotePasswordId +
                '}';
    }
}
