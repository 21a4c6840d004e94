/*
 * Works like ReqDeleteFingerprintBean but picks the fingerprint by its number string,
 * fingerprintNum, instead of a numeric ID. Void setters fill its three fields.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqDeleteFingerprintNoResultBean extends BaseReqBean{

    /**
     * 锁ID
     */
    private long lockId;

    /**
     * 登录管理员用户ID  (用于操作验证的用户ID) 如果删除当前操作授权用户，则不需要传
     */
    private long lockUserId;

    /**
     * 指纹编号
     */
    private String fingerprintNum;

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

    public String getFingerprintNum() {
        return fingerprintNum;
    }

    public void setFingerprintNum(String fingerprintNum) {
        this.fingerprintNum = fingerprintNum;
    }

    @Override
    public String toString() {
        // Unlike ReqDeleteFingerprintBean, this leaves out the inherited token and clientTs, so
        // logs of this bean show only its own three fields.
        return "ReqDeleteFingerprintNoResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", fingerprintNum='" + fingerprintNum + '\'' +
                '}';
    }
}
