/*
 * Request carrying a gatewayId and a new name along with the token and clientTs inherited from
 * BaseReqBean.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateGatewayNameBean extends BaseReqBean {
    private long gatewayId;
    /**
     * Unlike gatewayId, which defaults to 0, name stays null until set, and toString then prints
     * it as 'null' inside quotes.
     */
    private String name;

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ReqUpdateGatewayNameBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", gatewayId=" + gatewayId +
                ", name='" + name + '\'' +
                '}';
    }
}
