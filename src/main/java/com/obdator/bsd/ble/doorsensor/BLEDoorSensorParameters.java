/*
 * Holds Bluetooth LE UUID constants for a service, its receive and send characteristics, and a
 * configuration descriptor.
 */
package com.obdator.bsd.ble.doorsensor;

import com.ralnolor.common.utils.UUIDUtil;

import java.util.UUID;

public class BLEDoorSensorParameters {

    public final static String BLE_UNKNOWN_SERVICE_UUID = UUIDUtil.UUID_16bit_128bit("FFE0", true);
    public final static String RECEIVE_CHAR_UUID = UUIDUtil.UUID_16bit_128bit("ffe1", true);
    /**
     * Sending and receiving use the same characteristic, built from the same 16-bit value as the
     * receive constant.
     */
    public final static String SEND_CHAR_UUID = UUIDUtil.UUID_16bit_128bit("ffe1", true);
    public final static UUID[] BLE_UNKNOWN_SERVICE_UUIDS = new UUID[]{UUID.fromString(BLE_UNKNOWN_SERVICE_UUID)};

    /**
     * Standard Client Characteristic Configuration descriptor, written on a characteristic to
     * switch its notifications or indications on or off.
     */
    public final static UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
