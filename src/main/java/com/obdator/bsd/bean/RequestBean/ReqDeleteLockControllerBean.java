/*
 * Carries the id of a lock controller to delete, on top of what BaseReqBean holds; it is declared
 * Serializable, and toString prints the id followed by the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

/**
 * @description 删除锁控服务器请求数据
 */

public class ReqDeleteLockControllerBean extends BaseReqBean implements Serializable {

    /**
     * A primitive long, so a bean made with the no-argument constructor holds 0 until
     * setLockControllerId or the other constructor assigns it.
     */
    private long lockControllerId;

    public ReqDeleteLockControllerBean() {
    }

    public ReqDeleteLockControllerBean(long lockControllerId) {
        this.lockControllerId = lockControllerId;
    }

    public long getLockControllerId() {
        return lockControllerId;
    }

    public void setLockControllerId(long lockControllerId) {
        this.lockControllerId = lockControllerId;
    }

    @Override
    public String toString() {
        return "ReqDeleteLockControllerBean{" +
                "lockControllerId=" + lockControllerId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
