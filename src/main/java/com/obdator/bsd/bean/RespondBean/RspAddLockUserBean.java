/*
 * Adds ctext and lockUserId to what RspBean declares, each with a getter and a void setter.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspAddLockUserBean extends RspBean {

    private String ctext;
    private long lockUserId;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    /**
     * Does not call super.toString(), so only ctext and lockUserId appear, not anything inherited
     * from RspBean.
     */
    @Override
    public String toString() {
        return "RspAddLockUserBean{" +
                "ctext='" + ctext + '\'' +
                ", lockUserId=" + lockUserId +
                '}';
    }
}
