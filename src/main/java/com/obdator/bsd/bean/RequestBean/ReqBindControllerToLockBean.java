/*
 * Request payload carrying a lock id, a lock user id and a ctext string, on top of BaseReqBean,
 * with void setters.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBindControllerToLockBean extends BaseReqBean {
    private long lockId;

    private long lockUserId;

    /**
     * Passed through as an opaque string; this class neither builds nor parses it.
     */
    private String ctext;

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

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    /**
     * Appends the inherited token and clientTs after the declared fields.
     */
    @Override
    public String toString() {
        return "ReqBindControllerToLockBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", ctext='" + ctext + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
