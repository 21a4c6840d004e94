/*
 * Pairs a lock id with a hex string for a lock-encryption request; the class only stores the two
 * values and prints them, with the inherited token and clientTs, in toString.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 加密锁通信请求数据
 */

public class ReqEncryptForLockBean extends BaseReqBean {

    private long lockId;

    /**
     * Held as text; no hex format or length check happens here, so any string, including null, is
     * accepted.
     */
    private String hexStr;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getHexStr() {
        return hexStr;
    }

    public void setHexStr(String hexStr) {
        this.hexStr = hexStr;
    }

    @Override
    public String toString() {
        return "ReqEncryptForLockBean{" +
                "lockId=" + lockId +
                ", hexStr='" + hexStr + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
