package com.service.pay.weixin.gsonbean;

import java.io.Serializable;

/**
 * Body of the WeChat order check (token, order_id) and the WeChat response of the sign-order
 * request.
 */
public class WeixinOrder implements Serializable {
    private String token;
    private Integer order_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
