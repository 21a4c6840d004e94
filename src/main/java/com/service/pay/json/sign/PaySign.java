package com.service.pay.json.sign;

import java.io.Serializable;

/**
 * Body of the sign-order request (uuid, trade_no, pay_way: 1 Alipay, 3 WeChat) and its Alipay
 * response, whose data is the signed order string.
 */
public class PaySign implements Serializable {
    private Long uuid;
    private String trade_no;
    private Integer pay_way;
    private String data;

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public String getData() {
        return data;
    }
}
