/*
 * Reports the outcome of deleting a fingerprint. lockId, lockUserId and fingerprintId identify the
 * fingerprint, and result holds the status code. Void setters fill each field.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqDeleteFingerprintResultBean extends BaseReqBean {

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

    /**
     * 删除结果：1-成功，2-失败
     */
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

    public long getFingerprintId() {
        return fingerprintId;
    }

    public void setFingerprintId(long fingerprintId) {
        this.fingerprintId = fingerprintId;
    }

    public int getResult() {
        return result;
    }

    /**
     * result is stored as given, with no check against the 1 and 2 codes in the field note. A bean
     * that was never set sends 0, which matches neither code.
     */
    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Lists all four fields plus the inherited token and clientTs.
        return "ReqDeleteFingerprintResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", fingerprintId=" + fingerprintId +
                ", result=" + result +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
