/*
 * Request built on BaseReqBean that carries a lock id and a lonLan string, both as plain get/set
 * properties. Neither value is checked: lonLan is stored exactly as given, including null or
 * empty, and an unset lock id reads as 0.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * 校验锁用户信息
 */
public class ReqLockUserVerificationBean extends BaseReqBean {
    private long lockId;
    private String lonLan;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getLonLan() {
        return lonLan;
    }

    public void setLonLan(String lonLan) {
        this.lonLan = lonLan;
    }

    @Override
    public String toString() {
        return "ReqLockUserVerificationBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", lonLan='" + lonLan + '\'' +
                '}';
    }
}
