/*
 * Request carrying a phone string and an int type, plus the token and clientTs inherited from
 * BaseReqBean.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqVcodeBean extends BaseReqBean {
    private String phone;
    /**
     * No range is enforced on type; an unset value is 0.
     */
    private int type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ReqVcodeBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", phone='" + phone + '\'' +
                ", type=" + type +
                '}';
    }
}
