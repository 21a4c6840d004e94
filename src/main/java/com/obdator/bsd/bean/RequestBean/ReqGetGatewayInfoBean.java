/*
 * A request for one gateway's details, by id. gatewayId is primitive and is 0 until set.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqGetGatewayInfoBean extends BaseReqBean {
    private long gatewayId;

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    @Override
    public String toString() {
        return "ReqGetGatewayInfoBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", gatewayId=" + gatewayId +
                '}';
    }
}
