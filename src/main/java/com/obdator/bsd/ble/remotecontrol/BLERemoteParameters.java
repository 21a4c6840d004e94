/*
 * Fixed BLE service, characteristic and descriptor identifiers for the remote control.
 */
package com.obdator.bsd.ble.remotecontrol;

import com.ralnolor.common.utils.UUIDUtil;

import java.util.UUID;

public class BLERemoteParameters {

    public static final String BLE_UNKNOWN_SERVICE_UUID = UUIDUtil.UUID_16bit_128bit("FFE0", true);

    public static final String RECEIVE_CHAR_UUID = UUIDUtil.UUID_16bit_128bit("ffe1", true);
    /**
     * Same argument as the receive characteristic, so both use one characteristic.
     */
    public static final String SEND_CHAR_UUID = UUIDUtil.UUID_16bit_128bit("ffe1", true);

    public static final UUID[] BLE_UNKNOWN_SERVICE_UUIDS = new UUID[]{UUID.fromString(BLE_UNKNOWN_SERVICE_UUID)};
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor.
     */
    public static final UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

}
