/*
 * Holds one String result supplied to the only constructor and replaceable by setResult; the value
 * is kept as text, unparsed and unchecked.
 */
package com.obdator.bsd.bean.ble;

public class BleWifiSignalBean {
    private String result;

    public BleWifiSignalBean(String result) {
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
        return "BleWifiSignalBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
