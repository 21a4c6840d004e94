/*
 * Response holding one ctext string with a plain getter and setter; toString shows null as 'null'
 * in quotes.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspDiffLockUserBean {
    private String ctext;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    @Override
    public String toString() {
        return "RspDiffLockUserBean{" +
                "ctext='" + ctext + '\'' +
                '}';
    }
}
