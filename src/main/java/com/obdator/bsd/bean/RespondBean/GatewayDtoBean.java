package com.obdator.bsd.bean.RespondBean;

import java.io.Serializable;

/**
 * Held by ResDeviceBean.gatewayDto; Serializable because ResDeviceBean is.
 */
public class GatewayDtoBean implements Serializable {
    @Override
    public String toString() {
        return "GatewayDtoBean{}";
    }
}
