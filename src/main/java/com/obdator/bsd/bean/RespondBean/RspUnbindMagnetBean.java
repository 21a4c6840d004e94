/*
 * Holds a ctext string and a long magnetVar with plain accessors. magnetVar reads 0 until set, and
 * toString quotes ctext but prints the number bare.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspUnbindMagnetBean {

    private String ctext;
    private long magnetVar;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    public long getMagnetVar() {
        return magnetVar;
    }

    public void setMagnetVar(long magnetVar) {
        this.magnetVar = magnetVar;
    }

    @Override
    public String toString() {
        return "RspUnbindMagnetBean{" +
                "ctext='" + ctext + '\'' +
                ", magnetVar=" + magnetVar +
                '}';
    }
}
