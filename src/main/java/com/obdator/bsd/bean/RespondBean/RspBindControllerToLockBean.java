/*
 * Response pairing a ctext string with a lockControllerId, both returned through plain getters and
 * setters.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspBindControllerToLockBean {
    private String ctext;
    /**
     * Primitive long, so it reads 0 rather than null when never set.
     */
    private long lockControllerId;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    public long getLockControllerId() {
        return lockControllerId;
    }

    public void setLockControllerId(long lockControllerId) {
        this.lockControllerId = lockControllerId;
    }

    @Override
    public String toString() {
        return "RspBindControllerToLockBean{" +
                "ctext='" + ctext + '\'' +
                ", lockControllerId=" + lockControllerId +
                '}';
    }
}
