/*
 * Holds the raw hex result of a disconnect reply and converts it lazily, so a malformed string is
 * only detected when getResult runs.
 */
package com.obdator.bsd.bean.ble;

public class BleWifiDisconnectBean {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;
    private String result;

    public BleWifiDisconnectBean(String result) {
        this.result = result;
    }

    public int getResult() {
        // Parses base 16 each time, e.g. "00" gives FAIL's 0; codes other than 0 or 1 are returned
        // as is, with no range check.
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleWifiDisconnectBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
