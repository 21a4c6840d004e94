/*
 * A request to delete one gateway by id. gatewayId is 0 until setGatewayId is called.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqDeleteGatewayBean extends BaseReqBean {
    private long gatewayId;

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    @Override
    public String toString() {
        return "ReqDeleteGatewayBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", gatewayId=" + gatewayId +
                '}';
    }
}
