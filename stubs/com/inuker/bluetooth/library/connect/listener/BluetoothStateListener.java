/*
 * Stand-in for the BLE client library's adapter on/off listener (com.inuker.bluetooth.library).
 */
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
