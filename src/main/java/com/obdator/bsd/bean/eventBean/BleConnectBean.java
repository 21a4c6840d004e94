/*
 * Holds one int connectState set by setConnectState after the implicit constructor; a fresh
 * instance reads 0.
 */
package com.obdator.bsd.bean.eventBean;

public class BleConnectBean {
    private int connectState;

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    @Override
    public String toString() {
        return "BleConnectBean{" +
                "connectState=" + connectState +
                '}';
    }
}
