/*
 * Stand-in for the BLE client library (com.inuker.bluetooth.library): a device that the stand-in
 * BluetoothClient finds and talks to. Devices are registered with BluetoothClient.registerDevice.
 */
package com.inuker.bluetooth.library;

import java.util.UUID;

public interface StandInDevice {

    /** Advertised name, reported by search. */
    String name();

    /** MAC address, reported by search and used by connect/write/notify. */
    String mac();

    /** The one GATT service this device offers. */
    UUID serviceUuid();

    /** The one characteristic of that service; it takes writes and sends notifies. */
    UUID characterUuid();

    /** Bytes the app wrote to the characteristic; answers go through back.notify(...). */
    void onWrite(byte[] data, Notifier back);

    interface Notifier {
        /** Delivers value to the app's BleNotifyResponse.onNotify, on the main thread. */
        void notify(byte[] value);
    }
}
