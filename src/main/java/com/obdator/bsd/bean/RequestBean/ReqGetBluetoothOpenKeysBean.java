/*
 * A request for a lock's Bluetooth open keys, by lock id. lockId is 0 until set.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqGetBluetoothOpenKeysBean extends BaseReqBean {
    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        return "ReqGetBluetoothOpenKeysBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                '}';
    }
}
