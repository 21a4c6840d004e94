/*
 * Holds one String data, set by setData after the implicit constructor; it stays null until then.
 */
package com.obdator.bsd.bean.ble.doorsensor;

public class BleDoorSensorBindBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BleDoorSensorBindBean{" +
                "data='" + data + '\'' +
                '}';
    }
}
