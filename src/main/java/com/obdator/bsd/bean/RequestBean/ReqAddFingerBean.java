/*
 * Request payload naming a lock, a lock user, an int type, a fingerprint number string and a name,
 * built on BaseReqBean. Its setters return void, so values are set one call at a time rather than
 * chained.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqAddFingerBean extends BaseReqBean{

    private long lockId;

    private long lockUserId;

    private int type;

    private String fingerprintNum;

    private String name;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFingerprintNum() {
        return fingerprintNum;
    }

    public void setFingerprintNum(String fingerprintNum) {
        this.fingerprintNum = fingerprintNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints only the five fields declared in this class; the inherited token and clientTs are not
     * part of the string.
     */
    @Override
    public String toString() {
        return "RespAddFingerBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", type=" + type +
                ", fingerprintNum='" + fingerprintNum + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
