/*
 * Identifies a long-term password to delete by lock id and remote password id. Both setters return
 * this, so a request can be built in one chained expression.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 删除长期密码
 */

public class ReqDeleteLongPwdBean extends BaseReqBean {
    private long lockId;
    private long remotePasswordId;

    public long getLockId() {
        return lockId;
    }

    /**
     * Example: new ReqDeleteLongPwdBean().setLockId(5).setRemotePasswordId(9) yields a bean with
     * lockId 5 and remotePasswordId 9.
     */
    public ReqDeleteLongPwdBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getRemotePasswordId() {
        return remotePasswordId;
    }

    public ReqDeleteLongPwdBean setRemotePasswordId(long remotePasswordId) {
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
