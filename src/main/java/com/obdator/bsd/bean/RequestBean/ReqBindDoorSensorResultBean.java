/*
 * Request payload carrying an int result with a lockMagnetId and a lock id, built on BaseReqBean;
 * unlike the controller result bean it has no lock user id.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBindDoorSensorResultBean extends BaseReqBean {

    private long lockMagnetId;

    private long lockId;

    private int result;

    public long getLockMagnetId() {
        return lockMagnetId;
    }

    public void setLockMagnetId(long lockMagnetId) {
        this.lockMagnetId = lockMagnetId;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Prints the declared fields, then the inherited token and clientTs.
     */
    @Override
    public String toString() {
        return "ReqBindDoorSensorResultBean{" +
                "lockMagnetId=" + lockMagnetId +
                ", lockId=" + lockId +
                ", result=" + result +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
