/*
 * Holds a reply status as hex text; getResult produces the int that matches FAIL (0) or SUCCESS
 * (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleCloseDoorCheckBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleCloseDoorCheckBean(String result) {
        this.result = result;
    }

    /**
     * Decodes in base 16 every time, so "0A" would give 10, which matches neither constant;
     * non-hex text throws NumberFormatException.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleCloseDoorCheckBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
