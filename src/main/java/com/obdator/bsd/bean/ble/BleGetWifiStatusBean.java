/*
 * Holds one String ctext passed to the only constructor; the value is stored as given, unparsed,
 * and may be swapped later through setCtext.
 */
package com.obdator.bsd.bean.ble;

public class BleGetWifiStatusBean {
    private String ctext;

    public BleGetWifiStatusBean(String ctext) {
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
        return "BleGetWifiStatusBean{" +
                "ctext='" + ctext + '\'' +
                '}';
    }
}
