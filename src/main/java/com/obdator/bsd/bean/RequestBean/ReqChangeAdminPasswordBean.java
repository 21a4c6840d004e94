/*
 * Carries a lock ID, the ID of a super password entry on that lock and the new password string.
 * Its setters return this so the three can be set in one chain.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqChangeAdminPasswordBean extends BaseReqBean {

    /**
     * 锁ID
     */
    private long lockId;

    /**
     * 超级密码ID
     */
    private long remotePasswordId;

    /**
     * 需修改的密码
     */
    private String lockUserPaasword;

    public long getLockId() {
        return lockId;
    }

    public ReqChangeAdminPasswordBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getRemotePasswordId() {
        return remotePasswordId;
    }

    public ReqChangeAdminPasswordBean setRemotePasswordId(long remotePasswordId) {
        this.remotePasswordId = remotePasswordId;
        return this;
    }

    public String getLockUserPaasword() {
        return lockUserPaasword;
    }

    /**
     * Stores the string as given, with no length or format check. A null argument leaves the new
     * password unset.
     */
    public ReqChangeAdminPasswordBean setLockUserPaasword(String lockUserPaasword) {
        this.lockUserPaasword = lockUserPaasword;
        return this;
    }
}
