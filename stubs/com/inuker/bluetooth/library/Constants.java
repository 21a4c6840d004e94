/*
 * Stand-in for the BLE client library (com.inuker.bluetooth.library), which is not served.
 * Written from the app's callers: response codes and connect states as they compare them.
 */
package com.inuker.bluetooth.library;

public class Constants {

    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;

    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;
}
