/*
 * Delete request for an ID card on a lock, holding only lockId and lockUserId. There is no card ID
 * field, so these two values alone identify the target.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqDeleteIDCardBean extends BaseReqBean {

    /**
     * 锁ID
     */
    private long lockId;

    /**
     * 登录管理员用户ID  (用于操作验证的用户ID) 如果删除当前操作授权用户，则不需要传
     */
    private long lockUserId;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    /**
     * This is a primitive long, so an omitted user ID is held as 0 and is never null.
     */
    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    @Override
    public String toString() {
        return "ReqDeleteIDCardBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
