/*
 * Carries one int connectStatus; with only the implicit constructor, a new instance reads 0 until
 * setConnectStatus is called.
 */
package com.obdator.bsd.bean.ble;

public class BleAppConnectBean {
    private int connectStatus;

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    @Override
    public String toString() {
        return "BleAppConnectBean{" +
                "connectStatus=" + connectStatus +
                '}';
    }
}
