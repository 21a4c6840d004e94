/*
 * Command bytes for the remote; BleRemoteManager queues both bind commands and dispatches
 * reassembled replies on BLE_BIND_REMOTE.
 */
package com.obdator.bsd.ble.remotecontrol;

public class RemoteCommand {

    /**
     * ***********************蓝牙遥控器***********************************
     */
    /**
     * 蓝牙绑定遥控器
     */
    public static final byte BLE_BIND_REMOTE = 68;
    /**
     * 蓝牙绑定锁到遥控器
     */
    public static final byte BLE_BIND_LOCK_TO_REMOTE = 69;
    /**
     * 蓝牙断开
     */
    public static final byte BLE_DISCONNECT = 72;
}
