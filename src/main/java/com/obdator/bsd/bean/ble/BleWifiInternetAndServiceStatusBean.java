/*
 * Wraps one String result, required by the only constructor and replaceable by the setter; the
 * text is kept as given, unparsed, and null is accepted.
 */
package com.obdator.bsd.bean.ble;

public class BleWifiInternetAndServiceStatusBean {
    private String result;

    public BleWifiInternetAndServiceStatusBean(String result) {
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
        return "BleWifiInternetAndServiceStatusBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
