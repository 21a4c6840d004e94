/*
 * Stores a reply status as raw hex text; getResult yields the int that callers compare with FAIL
 * (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleIdCardDoorBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleIdCardDoorBean(String result) {
        this.result = result;
    }

    /**
     * Each call parses base 16, so "01" gives SUCCESS; null, empty or non-hex text throws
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
        return "BleIdCardDoorBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
