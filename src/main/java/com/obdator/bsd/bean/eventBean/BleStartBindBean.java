/*
 * Pairs two strings, data and mac, each filled by its own setter after the implicit constructor;
 * both stay null until set, and mac is not format-checked.
 */
package com.obdator.bsd.bean.eventBean;

public class BleStartBindBean {
    private String data;
    private String mac;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "BleStartBindBean{" +
                "data='" + data + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
