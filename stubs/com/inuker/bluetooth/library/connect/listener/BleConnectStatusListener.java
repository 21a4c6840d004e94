/*
 * Stand-in for the BLE client library's connect status listener (com.inuker.bluetooth.library).
 * status is Constants.STATUS_CONNECTED or Constants.STATUS_DISCONNECTED.
 */
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
