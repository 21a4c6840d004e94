/*
 * Stand-in for the BLE client library's notify callback (com.inuker.bluetooth.library):
 * onResponse tells whether notify was opened, onNotify brings each value the device sends.
 */
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
