/*
 * Response pairing a ctext string with a lockMagnetId long, each with a plain getter and setter.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspBindDoorSensorToLockBean {
    private String ctext;
    /**
     * Reads 0 when unset, since it is a primitive long.
     */
    private long lockMagnetId;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    public long getLockMagnetId() {
        return lockMagnetId;
    }

    public void setLockMagnetId(long lockMagnetId) {
        this.lockMagnetId = lockMagnetId;
    }

    @Override
    public String toString() {
        return "RspBindDoorSensorToLockBean{" +
                "ctext='" + ctext + '\'' +
                ", lockMagnetId=" + lockMagnetId +
                '}';
    }
}
