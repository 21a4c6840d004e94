/*
 * Requests door sensor information for a single lock, identified only by lockId, which stays 0
 * until setLockId is called; toString prints it with the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 获取门磁信息
 */

public class ReqDoorSensorInfoBean extends BaseReqBean {

    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        return "ReqDoorSensorInfoBean{" +
                "lockId=" + lockId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
