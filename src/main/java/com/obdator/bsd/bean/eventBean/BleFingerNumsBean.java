/*
 * Holds one String ctext required by the only constructor; the text is stored unparsed and can be
 * replaced through setCtext.
 */
package com.obdator.bsd.bean.eventBean;

public class BleFingerNumsBean {
    private String ctext;

    public BleFingerNumsBean(String ctext) {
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
        return "BleFingerNumsBean{" +
                "ctext='" + ctext + '\'' +
                '}';
    }
}
