/*
 * Requests the IC card data of one user of one lock by lockId and lockUserId; both fields are
 * primitives with void setters, and there is no constructor beyond the default one.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 获取ic卡信息请求参数
 */

public class ReqGetIDCardBean extends BaseReqBean {

    private long lockId;

    /**
     * Stays 0 unless set, and in that case toString prints it as lockUserId=0.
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

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    @Override
    public String toString() {
        return "ReqGetIDCardBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
