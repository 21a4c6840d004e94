/*
 * Holds one String result supplied by the only constructor; it is stored unparsed and can be
 * overwritten by setResult, null included.
 */
package com.obdator.bsd.bean.ble;

public class BleNormallyOpenBean {
    private String result;

    public BleNormallyOpenBean(String result) {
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
        return "BleNormallyOpenBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
