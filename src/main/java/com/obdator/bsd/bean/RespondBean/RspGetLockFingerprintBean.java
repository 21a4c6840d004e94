/*
 * Holds one fingerprint record for a lock user, with void setters and a toString covering all five
 * fields. The fingerprint is identified twice, as the long fingerprintId and as the text
 * fingerprintNum, and nothing here keeps the two consistent.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspGetLockFingerprintBean {

    private long fingerprintId;//指纹编号
    private long lockUserId;
    /**
     * Plain int; values other than the two its comment lists are stored as they are, and an unset
     * type reads 0.
     */
    private int type;//0:单次,1:长期
    private String name;//指纹名称
    private String fingerprintNum;//指纹编号

    public long getFingerprintId() {
        return fingerprintId;
    }

    public void setFingerprintId(long fingerprintId) {
        this.fingerprintId = fingerprintId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFingerprintNum() {
        return fingerprintNum;
    }

    public void setFingerprintNum(String fingerprintNum) {
        this.fingerprintNum = fingerprintNum;
    }

    @Override
    public String toString() {
        return "RspGetLockFingerprintBean{" +
                "fingerprintId=" + fingerprintId +
                ", lockUserId=" + lockUserId +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", fingerprintNum='" + fingerprintNum + '\'' +
                '}';
    }
}
