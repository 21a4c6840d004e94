/*
 * Response whose only data is a ctext string, stored and returned unchanged by its setter and
 * getter and quoted by toString.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspObtainFingerprintNumsBean {
    private String ctext;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    @Override
    public String toString() {
        return "RspObtainFingerprintNumsBean{" +
                "ctext='" + ctext + '\'' +
                '}';
    }
}
