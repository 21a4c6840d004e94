package com.obdator.bsd.ble;

/**
 * UUIDs of the lock's GATT profile: service ffe0, whose characteristic ffe1 takes the writes and
 * sends the notifications. Lower case, as UUID.toString() gives them.
 */
public class BLEParameters {

    public static final String BLE_UNKNOWN_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";

    public static final String RECEIVE_CHAR_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
}
