/*
 * A request for the gateways of one home. homeId is primitive and is 0 until set.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqGatewaysOfHomeBean extends BaseReqBean {
    private long homeId;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        return "ReqGatewaysOfHomeBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", homeId=" + homeId +
                '}';
    }
}
