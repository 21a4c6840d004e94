/*
 * Holds one int result given to the only constructor and changeable by setResult; any int is
 * accepted, since no range is checked.
 */
package com.obdator.bsd.bean.ble.doorsensor;

public class BleDoorSensorBindEndBean {
    private int result;

    public BleDoorSensorBindEndBean(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleDoorSensorBindEndBean{" +
                "result=" + result +
                '}';
    }
}
