/*
 * A password-reset request with phone, new password and verification code. All three are null
 * until set.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqResetPWBean extends BaseReqBean {
    private String phone;
    private String pwd;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Prints the token, timestamp, phone, pwd and code.
     */
    @Override
    public String toString() {
        return "ReqResetPWBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", phone='" + phone + '\'' +
                ", pwd='" + pwd + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
