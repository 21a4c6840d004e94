/*
 * Response carrying one gatewayId long, which reads 0 when unset; toString prints it unquoted.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspBindGatewayBean {
    private long gatewayId;

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    @Override
    public String toString() {
        return "RspBindGatewayBean{" +
                "gatewayId=" + gatewayId +
                '}';
    }
}
