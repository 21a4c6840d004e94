/*
 * Holds one String ctext, required by the only constructor; the setter may replace it later, and
 * toString quotes it, printing null as 'null'.
 */
package com.obdator.bsd.bean.ble;

public class BleGetCheckDistanceGradeBean {
    private String ctext;

    public BleGetCheckDistanceGradeBean(String ctext) {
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
        return "BleGetCheckDistanceGradeBean{" +
                "ctext='" + ctext + '\'' +
                '}';
    }
}
