package com.service.pay.json.order;

import java.io.Serializable;

/**
 * Body of the add-order request (uuid, uid, service, sp_id, plan_id, iap) and its response (code,
 * msg, data with the trade number and the amounts). Fields left unset stay out of the JSON.
 */
public class Order implements Serializable {
    private Long uuid;
    private String uid;
    private Integer service;
    private String sp_id;
    private String plan_id;
    private Boolean iap;
    private String code;
    private String msg;
    private DataBean data;

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setSp_id(String sp_id) {
        this.sp_id = sp_id;
    }

    public void setPlanId(String planId) {
        this.plan_id = planId;
    }

    public void setIap(boolean iap) {
        this.iap = iap;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String trade_no;
        private double amount_usd;
        private double amount_cny;

        public String getTrade_no() {
            return trade_no;
        }

        public double getamount_usd() {
            return amount_usd;
        }

        public double getamount_cny() {
            return amount_cny;
        }
    }
}
