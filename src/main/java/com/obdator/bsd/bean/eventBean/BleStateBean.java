/*
 * Holds one boolean state, given at construction and readable through isOpenOrClosed.
 */
package com.obdator.bsd.bean.eventBean;

public class BleStateBean {
    private boolean openOrClosed;

    public BleStateBean(boolean openOrClosed) {
        // A single flag stands for both states, so true and false are the only two values it can
        // hold.
        this.openOrClosed = openOrClosed;
    }

    public boolean isOpenOrClosed() {
        return openOrClosed;
    }

    public void setOpenOrClosed(boolean openOrClosed) {
        this.openOrClosed = openOrClosed;
    }

    @Override
    public String toString() {
        return "BleStateBean{" +
                "openOrClosed=" + openOrClosed +
                '}';
    }
}
