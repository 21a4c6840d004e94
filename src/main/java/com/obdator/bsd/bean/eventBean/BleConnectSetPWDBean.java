/*
 * Wraps one int set-password value, fixed at construction and changeable later through the setter.
 */
package com.obdator.bsd.bean.eventBean;

public class BleConnectSetPWDBean {
    private int setPWD;

    public BleConnectSetPWDBean(int setPWD) {
        // Stores the value unchecked; nothing here limits it to 0 or 1.
        this.setPWD = setPWD;
    }

    public int getSetPWD() {
        return setPWD;
    }

    public void setSetPWD(int setPWD) {
        this.setPWD = setPWD;
    }

    @Override
    public String toString() {
        return "BleConnectSetPWDBean{" +
                "setPWD=" + setPWD +
                '}';
    }
}
