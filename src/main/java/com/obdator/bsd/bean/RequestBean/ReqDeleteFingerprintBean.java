/*
 * Asks to delete one fingerprint on a lock, chosen by fingerprintId, with lockUserId naming the
 * admin user for the check. Void setters fill it, and toString shows all three fields with the
 * inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqDeleteFingerprintBean extends BaseReqBean {

    /**
     * 锁ID
     */
    private long lockId;

    /**
     * 登录管理员用户ID  (用于操作验证的用户ID) 如果删除当前操作授权用户，则不需要传
     */
    private long lockUserId;

    /**
     * 指纹ID
     */
    private long fingerprintId;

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
     * lockUserId is a primitive long, so when it is not set the bean still holds 0; it can never
     * be null.
     */
    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public long getFingerprintId() {
        return fingerprintId;
    }

    public void setFingerprintId(long fingerprintId) {
        this.fingerprintId = fingerprintId;
    }

    @Override
    public String toString() {
        return "ReqDeleteFingerprintBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", fingerprintId=" + fingerprintId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
