/*
 * Holds one int state required by the only constructor and changeable by setState; no range is
 * checked on the value.
 */
package com.obdator.bsd.bean.eventBean;

public class WifiStateBean {
    private int state;

    public WifiStateBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "WifiStateBean{" +
                "state=" + state +
                '}';
    }
}
