/*
 * Carries an openConfine value and a hasBluetooth flag for one lock user on one lock, with the
 * inherited token and client timestamp.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateOpenConfineBean extends BaseReqBean {
    /**
     * A boxed Long, so it can be null. Unboxing a null value, as in long id = bean.getLockId(),
     * throws NullPointerException, while toString just prints null.
     */
    private Long lockId;
    private long lockUserId;
    private int openConfine;
    /**
     * An int flag stored as given; it is 0 when unset.
     */
    private int hasBluetooth;

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public int getOpenConfine() {
        return openConfine;
    }

    public void setOpenConfine(int openConfine) {
        this.openConfine = openConfine;
    }

    public int getHasBluetooth() {
        return hasBluetooth;
    }

    public void setHasBluetooth(int hasBluetooth) {
        this.hasBluetooth = hasBluetooth;
    }

    @Override
    public String toString() {
        return "ReqUpdateOpenConfineBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", openConfine=" + openConfine +
                ", hasBluetooth=" + hasBluetooth +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
