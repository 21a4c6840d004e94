/*
 * Response pairing a ctext string with an int bluetoothChannel, each with a plain getter and
 * setter.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspUpdateSettingBean {
    private String ctext;
    /**
     * Primitive int, so it reads 0 when unset; the setter checks no range.
     */
    private int bluetoothChannel;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    public int getBluetoothChannel() {
        return bluetoothChannel;
    }

    public void setBluetoothChannel(int bluetoothChannel) {
        this.bluetoothChannel = bluetoothChannel;
    }

    @Override
    public String toString() {
        return "RspUpdateSettingBean{" +
                "ctext='" + ctext + '\'' +
                ", bluetoothChannel=" + bluetoothChannel +
                '}';
    }
}
