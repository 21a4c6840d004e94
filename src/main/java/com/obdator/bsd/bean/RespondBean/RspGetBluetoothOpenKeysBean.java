/*
 * Response holding a list of key strings; the setter keeps the caller's list reference, and
 * toString prints the list through its own toString, or prints null.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspGetBluetoothOpenKeysBean {
    private List<String> keys;

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    @Override
    public String toString() {
        return "RspGetBluetoothOpenKeysBean{" +
                "keys=" + keys +
                '}';
    }
}
