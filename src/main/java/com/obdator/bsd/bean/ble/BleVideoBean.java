/*
 * Wraps one hex result string from the device and turns it into a status code on request, checked
 * against SUCCESS and FAIL.
 */
package com.obdator.bsd.bean.ble;

public class BleVideoBean {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;
    private String result;

    public BleVideoBean(String result) {
        this.result = result;
    }

    public int getResult() {
        // Parses base 16 on every call, so "01" gives 1 (SUCCESS) and "0A" gives 10; null, empty
        // or non-hex text throws NumberFormatException here, not in the constructor.
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleVideoBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
