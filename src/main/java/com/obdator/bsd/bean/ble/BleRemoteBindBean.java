/*
 * Holds one String data filled by setData after the implicit constructor; until then it is null.
 */
package com.obdator.bsd.bean.ble;

public class BleRemoteBindBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BleRemoteBindBean{" +
                "data='" + data + '\'' +
                '}';
    }
}
