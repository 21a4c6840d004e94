/*
 * Holds a raw hex reply string without decoding it; any splitting into fields is left to the
 * caller.
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(1B)+ 卡号(4B)+ 用户组(2B)+用户开锁时间(2B)+ 状态码(2B)
 */
public class BleNoSyncBean {

    /**
     * Package-private, so classes in this package can read or replace it without going through the
     * accessors.
     */
    String hexStr;

    public BleNoSyncBean(String hexStr) {
        this.hexStr = hexStr;
    }

    public String getHexStr() {
        return hexStr;
    }

    public void setHexStr(String hexStr) {
        this.hexStr = hexStr;
    }

    @Override
    public String toString() {
        return "BleNoSyncBean{" +
                "hexStr='" + hexStr + '\'' +
                '}';
    }
}
