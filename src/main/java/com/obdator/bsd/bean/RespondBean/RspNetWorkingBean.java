/*
 * Response holding a single ctext string with plain accessors; toString quotes it, printing 'null'
 * when unset.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspNetWorkingBean {
    private String ctext;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    @Override
    public String toString() {
        return "RspNetWorkingBean{" +
                "ctext='" + ctext + '\'' +
                '}';
    }
}
