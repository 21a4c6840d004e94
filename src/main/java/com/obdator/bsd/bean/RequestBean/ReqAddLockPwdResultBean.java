/*
 * Request payload carrying an int result for a lock and lock user, built on BaseReqBean; it uses
 * the same ids as ReqAddLockPwdBean but carries a result in place of the password.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqAddLockPwdResultBean extends BaseReqBean{

    private long lockId;

    private long lockUserId;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * The inherited token and clientTs follow the three fields declared here.
     */
    @Override
    public String toString() {
        return "ReqAddLockPwdResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", result=" + result +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
