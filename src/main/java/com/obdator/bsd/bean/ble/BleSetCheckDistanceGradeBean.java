/*
 * Holds one String ctext, required by the only constructor; it is kept as given and printed quoted
 * by toString, null appearing as 'null'.
 */
package com.obdator.bsd.bean.ble;

public class BleSetCheckDistanceGradeBean {
    private String ctext;

    public BleSetCheckDistanceGradeBean(String ctext) {
        this.ctext = ctext;
    }

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    @Override
    public String toString() {
        return "BleSetCheckDistanceGradeBean{" +
                "ctext='" + ctext + '\'' +
                '}';
    }
}
