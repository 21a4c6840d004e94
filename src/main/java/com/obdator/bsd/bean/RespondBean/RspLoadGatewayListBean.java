/*
 * Response describing a gateway by name and picture strings only, the same two fields as
 * RspGatewayInfosBean.BindedGatewayBean; both stay null until set and toString prints them quoted.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspLoadGatewayListBean {
    private String name;
    private String picture;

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
        return "RspLoadGatewayListBean{" +
                "name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }
}
