/*
 * Wraps one String result; the only constructor takes it, so no instance exists without a value
 * being passed, though null is accepted.
 */
package com.obdator.bsd.bean.ble;

public class BleBackLockVersionBean {
    private String result;

    public BleBackLockVersionBean(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleBackLockVersionBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
