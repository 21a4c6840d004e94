/*
 * Stores the status of one reply as raw hex text and converts it on request for checks against
 * FAIL (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 页数(1B)+ 随机码(2B)+ 内容(长度不固定)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 状态码(2B)
 */
public class BleReconnectionBean {
    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleReconnectionBean(String result) {
        this.result = result;
    }

    /**
     * Each call parses base 16 without caching: "00" gives FAIL; invalid text throws
     * NumberFormatException.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleReconnectionBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
