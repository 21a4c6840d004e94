/*
 * Single-byte command codes for BLE door sensor binding, binding a lock to it, and disconnecting.
 */
package com.obdator.bsd.ble.doorsensor;

public class DoorSensorCommand {

    /**
     * 绑定门磁
     */
    public static final byte BLE_BIND_DOORSENSOR = 0x50;

    /**
     * 门磁绑定蓝牙锁
     */
    public static final byte BLE_BIND_LOCK_TO_DOORSENSOR = 0x51;

    /**
     * 断开连接
     */
    public static final byte BLE_DISCONNECT = 0x48;

}
