/*
 * Requests the fingerprint list for a user of a lock, identified by lockId and lockUserId, plus a
 * fingerprintNums string. It is declared Serializable and has only plain void setters.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

/**
 * @description 指纹列表请求参数
 */

public class ReqFingerprintListBean extends BaseReqBean implements Serializable {

    private long lockId;
    private long lockUserId;

    /**
     * A single string rather than a collection; this class does not split or validate it, so any
     * format the sender and receiver agree on passes through unchanged, and a null shows as
     * fingerprintNums='null' in toString.
     */
    private String fingerprintNums;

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

    public String getFingerprintNums() {
        return fingerprintNums;
    }

    public void setFingerprintNums(String fingerprintNums) {
        this.fingerprintNums = fingerprintNums;
    }

    @Override
    public String toString() {
        return "ReqFingerprintListBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", fingerprintNums='" + fingerprintNums + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
