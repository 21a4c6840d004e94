/*
 * Carries one int status that the only constructor requires and setStatus may change; no range
 * check is applied, so any int is stored.
 */
package com.obdator.bsd.bean.ble.remote;

public class BleRemoteConnectStatus {
    private int status;

    public BleRemoteConnectStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BleRemoteConnectStatus{" +
                "status=" + status +
                '}';
    }
}
