/*
 * A request for notifications. type is boxed, so it stays null unless set.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqGetNotificationsBean extends BaseReqBean {
    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ReqGetNotificationsBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", type=" + type +
                '}';
    }
}
