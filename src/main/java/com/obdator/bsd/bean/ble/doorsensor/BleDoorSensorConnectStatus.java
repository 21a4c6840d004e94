/*
 * Carries one int status, required by the only constructor and replaceable by the setter; the
 * value is kept as given, with no range check.
 */
package com.obdator.bsd.bean.ble.doorsensor;

public class BleDoorSensorConnectStatus {
    private int status;

    public BleDoorSensorConnectStatus(int status) {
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
        return "BleDoorSensorConnectStatus{" +
                "status=" + status +
                '}';
    }
}
