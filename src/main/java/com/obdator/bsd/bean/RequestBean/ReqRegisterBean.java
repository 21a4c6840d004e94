/*
 * A registration request with phone, password, verification code, platform, user name and
 * agreement flag. The two primitive ints start at 0 until set.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqRegisterBean extends BaseReqBean {
    private String phone;
    private String pwd;
    private String code;
    private int platform;
    private String userName;
    /**
     * An int, so it is 0 unless setServiceAgreement is called.
     */
    private int serviceAgreement;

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

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getServiceAgreement() {
        return serviceAgreement;
    }

    public void setServiceAgreement(int serviceAgreement) {
        this.serviceAgreement = serviceAgreement;
    }

    /**
     * Unlike ReqLoginBean, this prints pwd and code along with the other fields.
     */
    @Override
    public String toString() {
        return "ReqRegisterBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", phone='" + phone + '\'' +
                ", pwd='" + pwd + '\'' +
                ", code='" + code + '\'' +
                ", platform=" + platform +
                ", userName='" + userName + '\'' +
                ", serviceAgreement=" + serviceAgreement +
                '}';
    }
}
