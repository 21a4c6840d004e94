/*
 * Response holding two strings, password and showTextFormat, each stored and returned as given
 * with no formatting applied by this class.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspCloudPasswordBean {
    private String password;
    /**
     * Kept only as a string here; nothing in this class applies it to password.
     */
    private String showTextFormat;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getShowTextFormat() {
        return showTextFormat;
    }

    public void setShowTextFormat(String showTextFormat) {
        this.showTextFormat = showTextFormat;
    }

    @Override
    public String toString() {
        return "RspCloudPasswordBean{" +
                "password='" + password + '\'' +
                ", showTextFormat='" + showTextFormat + '\'' +
                '}';
    }
}
