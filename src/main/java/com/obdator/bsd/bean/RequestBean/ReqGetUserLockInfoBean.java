/*
 * Requests the current user's information for a single lock, with lockId as its only own field;
 * any user identity must come from what BaseReqBean holds, such as the token printed in toString.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * 获取用户的某一把锁的信息
 */

public class ReqGetUserLockInfoBean extends BaseReqBean {
    private long  lockId;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        return "ReqGetUserLockInfoBean{" +
                "token='" + token + '\'' +
                ", lockId=" + lockId +
                '}';
    }
}
