/*
 * Holds one int status, required by the only constructor and replaceable by setStatus; the class
 * enforces no range on it.
 */
package com.obdator.bsd.bean.ble;

public class BleSendCmdStatusBean {
    private int status;

    public BleSendCmdStatusBean(int status) {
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
        return "BleSendCmdStatusBean{" +
                "status=" + status +
                '}';
    }
}
