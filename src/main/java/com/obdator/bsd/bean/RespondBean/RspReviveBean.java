/*
 * Holds a toLogin int, a secToken string and a sysConfig string. Only setSysConfig returns this
 * for chaining; the other two setters return void.
 */
package com.obdator.bsd.bean.RespondBean;

@SuppressWarnings("unused")
public class RspReviveBean {

    private int toLogin;
    private String secToken;
    private String sysConfig;

    public int getToLogin() {
        return toLogin;
    }

    public void setToLogin(int toLogin) {
        this.toLogin = toLogin;
    }

    public String getSecToken() {
        return secToken;
    }

    public void setSecToken(String secToken) {
        this.secToken = secToken;
    }

    public String getSysConfig() {
        return sysConfig;
    }

    public RspReviveBean setSysConfig(String sysConfig) {
        this.sysConfig = sysConfig;
        return this;
    }

    /**
     * Prints toLogin and secToken, e.g. RspReviveBean{toLogin=0, secToken='null'} for a fresh
     * bean.
     */
    @Override
    public String toString() {
        return "RspReviveBean{" +
                "toLogin=" + toLogin +
                ", secToken='" + secToken + '\'' +
                '}';
    }
}
