/*
 * Wraps one String result, set by the only constructor and replaceable by the setter; its content
 * is not checked, and null is kept.
 */
package com.obdator.bsd.bean.ble;

public class BleDefaultInstallOptionBean {
    private String result;

    public BleDefaultInstallOptionBean(String result) {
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
        return "BleDefaultInstallOptionBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
