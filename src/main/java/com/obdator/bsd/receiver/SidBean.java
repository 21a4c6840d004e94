/*
 * Holds one sid string; its setter returns this for chaining.
 */
package com.obdator.bsd.receiver;

public class SidBean {
    private String sid;

    public String getSid() {
        return sid;
    }

    public SidBean setSid(String sid) {
        this.sid = sid;
        return this;
    }
}
