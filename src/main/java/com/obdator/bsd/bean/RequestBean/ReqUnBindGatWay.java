/*
 * Request pairing a lockId with a gatewayId on top of the token and clientTs inherited from
 * BaseReqBean.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUnBindGatWay extends BaseReqBean {
    /**
     * Both ids are primitive longs, so an unset id reads as 0 rather than null.
     */
    private long lockId;
    private long gatewayId;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    @Override
    public String toString() {
        return "ReqUnBindGatWay{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", gatewayId=" + gatewayId +
                '}';
    }
}
