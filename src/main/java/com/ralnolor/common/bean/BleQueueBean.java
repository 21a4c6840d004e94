package com.ralnolor.common.bean;

/**
 * One BLE command waiting in a send queue: the command byte and its payload as hex text.
 */
public class BleQueueBean {

    private byte cmd;
    private String hexStr;

    public BleQueueBean(byte cmd, String hexStr) {
        this.cmd = cmd;
        this.hexStr = hexStr;
    }

    public byte getCmd() {
        return cmd;
    }

    public String getHexStr() {
        return hexStr;
    }

    @Override
    public String toString() {
        return "BleQueueBean{" +
                "cmd=" + cmd +
                ", hexStr='" + hexStr + '\'' +
                '}';
    }
}
