/*
 * Holds one int openState, set by the setter after the implicit constructor; it reads 0 until
 * then.
 */
package com.obdator.bsd.bean.eventBean;

public class BleOpenDoorBean {
    private int openState;

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    @Override
    public String toString() {
        return "BleOpenDoorBean{" +
                "openState=" + openState +
                '}';
    }
}
