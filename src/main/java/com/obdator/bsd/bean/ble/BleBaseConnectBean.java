/*
 * Carries one int connectStatus, given either to the one-argument constructor or later to the
 * setter; the empty constructor leaves it at the int default 0.
 */
package com.obdator.bsd.bean.ble;

public class BleBaseConnectBean {
    private int connectStatus;

    public BleBaseConnectBean() {
    }

    public BleBaseConnectBean(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    @Override
    public String toString() {
        return "BleBaseConnectBean{" +
                "connectStatus=" + connectStatus +
                '}';
    }
}
