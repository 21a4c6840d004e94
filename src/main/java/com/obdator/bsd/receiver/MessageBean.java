/*
 * Plain data holder for the fields co, ct and exts; setExts returns this so it can be chained,
 * while the other setters return nothing.
 */
package com.obdator.bsd.receiver;

public class MessageBean {
     private int co;
     private String ct;
     private String exts;

    public String getExts() {
        return exts;
    }

    public MessageBean setExts(String exts) {
        this.exts = exts;
        return this;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
}
