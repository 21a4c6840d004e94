/*
 * Wraps a reply status held as hex text, which getResult converts into an int for checks against
 * FAIL (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 卡号(4B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleDelCardBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleDelCardBean(String result) {
        this.result = result;
    }

    /**
     * Each call parses base 16, so "01" yields 1; empty, null or non-hex input throws
     * NumberFormatException instead of returning.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleDelCardBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
