/*
 * Response combining one bindedGateway entry with a list of gateways, each element described by
 * the nested GatewaysBean. BindedGatewayBean holds only a name and a picture string, while
 * GatewaysBean adds a gatewayId. The outer toString delegates to the nested types' toString,
 * directly for bindedGateway and through the list's own toString for each element.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspGatewayInfosBean {
    /**
     * Null when no binded gateway is set; toString then prints null for it.
     */
    private BindedGatewayBean bindedGateway;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through getGateways.
     */
    private List<GatewaysBean> gateways;

    public BindedGatewayBean getBindedGateway() {
        return bindedGateway;
    }

    public void setBindedGateway(BindedGatewayBean bindedGateway) {
        this.bindedGateway = bindedGateway;
    }

    public List<GatewaysBean> getGateways() {
        return gateways;
    }

    public void setGateways(List<GatewaysBean> gateways) {
        this.gateways = gateways;
    }

    /**
     * Nested static type with no gatewayId, only name and picture strings.
     */
    public static class BindedGatewayBean {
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
            return "BindedGatewayBean{" +
                    "name='" + name + '\'' +
                    ", picture='" + picture + '\'' +
                    '}';
        }
    }

    /**
     * Nested static element type of the gateways list; gatewayId is a primitive long and reads 0
     * when unset.
     */
    public static class GatewaysBean {
        private long gatewayId;
        private String name;
        private String picture;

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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        @Override
        public String toString() {
            return "GatewaysBean{" +
                    "gatewayId=" + gatewayId +
                    ", name='" + name + '\'' +
                    ", picture='" + picture + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "RspGatewayInfosBean{" +
                "bindedGateway=" + bindedGateway +
                ", gateways=" + gateways +
                '}';
    }
}
