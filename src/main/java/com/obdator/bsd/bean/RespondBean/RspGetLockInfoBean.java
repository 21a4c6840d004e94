/*
 * Holds a lock's user count, its bar code text and its LockDtoBean, with void setters and a
 * toString that nests lockDto's own text. lockUserCount is a long that reads 0 when unset, so an
 * absent count and a real zero look the same.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspGetLockInfoBean {

    private long lockUserCount;
    private String barCode;
    private LockDtoBean lockDto;

    public long getLockUserCount() {
        return lockUserCount;
    }

    public void setLockUserCount(long lockUserCount) {
        this.lockUserCount = lockUserCount;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public LockDtoBean getLockDto() {
        return lockDto;
    }

    public void setLockDto(LockDtoBean lockDto) {
        this.lockDto = lockDto;
    }

    @Override
    public String toString() {
        return "RspGetLockInfoBean{" +
                "lockUserCount=" + lockUserCount +
                ", barCode='" + barCode + '\'' +
                ", lockDto=" + lockDto +
                '}';
    }
}
