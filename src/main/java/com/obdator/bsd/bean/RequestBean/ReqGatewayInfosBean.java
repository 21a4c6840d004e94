/*
 * Asks for gateway information about one lock, given its lockId.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 获取锁的网关信息请求数据
 */

public class ReqGatewayInfosBean extends BaseReqBean {

    private long lockId;

    /**
     * The only constructor needs the lock id, so the class has no no-argument constructor and
     * every instance starts with lockId set; setLockId can still replace it later.
     */
    public ReqGatewayInfosBean(long lockId) {
        this.lockId = lockId;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        return "ReqGatewayInfosBean{" +
                "lockId=" + lockId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
