/*
 * Links a gateway to a home by carrying both ids; each fluent setter returns this, so both can be
 * set in one chained call, and the longs read 0 until assigned.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqGatWayHomeBean extends BaseReqBean {
    //  网关id
    private long gatewayId;
    //  家庭id
    private long homeId;

    public long getGatewayId() {
        return gatewayId;
    }

    public ReqGatWayHomeBean setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
        return this;
    }

    public long getHomeId() {
        return homeId;
    }

    public ReqGatWayHomeBean setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }
}
