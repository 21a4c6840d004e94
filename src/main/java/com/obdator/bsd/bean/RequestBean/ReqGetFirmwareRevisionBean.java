/*
 * Requests the firmware revision of a lock, keyed by lockId and an int forWhat selector; toString
 * prints the token and lockId.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqGetFirmwareRevisionBean extends BaseReqBean {
    private int forWhat;
    private long lockId;

    public int getForWhat() {
        return forWhat;
    }

    /**
     * Only this setter returns this; setLockId returns void, so in a chain setLockId must come
     * last.
     */
    public ReqGetFirmwareRevisionBean setForWhat(int forWhat) {
        this.forWhat = forWhat;
        return this;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        return "ReqGetFirmwareRevisionBean{" +
                "token='" + token + '\'' +
                ", lockId=" + lockId +
                '}';
    }
}
