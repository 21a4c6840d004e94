/*
 * Request carrying a lock id and an int forWhat on top of the BaseReqBean fields. setForWhat
 * returns this but setLockId returns void, so in a chain setLockId has to come last.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * 通知云端开始升级固件版本
 */
public class ReqStartUpgradeFirmwareRevisionBean extends BaseReqBean {
    private long lockId;
    private int forWhat;

    public int getForWhat() {
        return forWhat;
    }

    public ReqStartUpgradeFirmwareRevisionBean setForWhat(int forWhat) {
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
        // forWhat is not included here; only lockId and the inherited token and clientTs are
        // printed.
        return "ReqStartUpgradeFirmwareRevisionBean{" +
                "lockId=" + lockId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
