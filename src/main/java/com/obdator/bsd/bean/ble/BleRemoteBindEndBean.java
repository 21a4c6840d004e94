/*
 * Holds one int result, set by the only constructor and changeable by the setter; no range is
 * enforced, so any int is kept.
 */
package com.obdator.bsd.bean.ble;

public class BleRemoteBindEndBean {
    private int result;

    public BleRemoteBindEndBean(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleRemoteBindEndBean{" +
                "result=" + result +
                '}';
    }
}
