/*
 * Response holding a single ctext string, null until set; toString wraps it in single quotes,
 * printing 'null' when absent.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspAddIDCardBean {
    private String ctext;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    @Override
    public String toString() {
        return "RspAddIDCardBean{" +
                "ctext='" + ctext + '\'' +
                '}';
    }
}
