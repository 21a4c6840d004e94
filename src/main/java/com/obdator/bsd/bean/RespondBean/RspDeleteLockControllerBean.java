/*
 * Carries two plain values, a text and a long, with void setters and a toString that prints both;
 * ctlVar reads 0 until it is set.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspDeleteLockControllerBean {

    private String ctext;
    private long ctlVar;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    public long getCtlVar() {
        return ctlVar;
    }

    public void setCtlVar(long ctlVar) {
        this.ctlVar = ctlVar;
    }

    @Override
    public String toString() {
        return "RspDeleteLockControllerBean{" +
                "ctext='" + ctext + '\'' +
                ", ctlVar=" + ctlVar +
                '}';
    }
}
