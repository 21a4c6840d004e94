/*
 * Carries one int connectStatus that the only constructor requires and the setter may change;
 * unlike BleAppConnectBean there is no empty constructor.
 */
package com.obdator.bsd.bean.ble;

public class BleOnceAppConnectBean {
    private int connectStatus;

    public BleOnceAppConnectBean(int connectStatus) {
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
        return "BleOnceAppConnectBean{" +
                "connectStatus=" + connectStatus +
                '}';
    }
}
