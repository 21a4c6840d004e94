/*
 * Wraps one String ctext passed to the only constructor; the value is stored without parsing and
 * may be replaced through setCtext.
 */
package com.obdator.bsd.bean.ble;

public class BleSyncNewUserBean {
    private String ctext;

    public BleSyncNewUserBean(String ctext) {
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
        return "BleSyncNewUserBean{" +
                "ctext='" + ctext + '\'' +
                '}';
    }
}
