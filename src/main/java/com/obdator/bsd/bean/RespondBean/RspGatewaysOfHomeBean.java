/*
 * Response describing a gateway by gatewayId, name and picture, the same shape as
 * RspGatewayInfosBean.GatewaysBean apart from the id type.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspGatewaysOfHomeBean {
    /**
     * Boxed Long, so it is null until set; assigning getGatewayId() to a long then throws a
     * NullPointerException.
     */
    private Long gatewayId;
    private String name;
    private String picture;

    public Long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        return "RspGatewaysOfHomeBean{" +
                "gatewayId=" + gatewayId +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }
}
