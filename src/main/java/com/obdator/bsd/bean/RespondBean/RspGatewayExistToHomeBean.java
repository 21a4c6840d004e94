/*
 * Holds one existence flag as an int; nothing restricts it to the two values its comment lists,
 * and an unset flag reads 0.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspGatewayExistToHomeBean {

    private int gatewayExist;//是否存在网关,0:否,1:存在

    public int getGatewayExist() {
        return gatewayExist;
    }

    public void setGatewayExist(int gatewayExist) {
        this.gatewayExist = gatewayExist;
    }

    @Override
    public String toString() {
        return "RspGatewayExistToHomeBean{" +
                "gatewayExist=" + gatewayExist +
                '}';
    }
}
