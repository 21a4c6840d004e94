/*
 * Wraps a reply status kept as hex text, decoded by getResult into an int for checks against FAIL
 * (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleCheckDistanceBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleCheckDistanceBean(String result) {
        this.result = result;
    }

    /**
     * Nothing is cached: each call parses base 16, so "00" gives FAIL, and null or non-hex text
     * throws NumberFormatException.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleCheckDistanceBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
