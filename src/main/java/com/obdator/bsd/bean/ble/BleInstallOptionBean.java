/*
 * Wraps one String result, required by its sole constructor; the text is kept exactly as given and
 * nothing in the class parses or checks it.
 */
package com.obdator.bsd.bean.ble;

public class BleInstallOptionBean {
    private String result;

    public BleInstallOptionBean(String result) {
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
        return "BleInstallOptionBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
