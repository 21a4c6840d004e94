/*
 * Keeps the status of one reply as hex text and converts it on request into an int matching FAIL
 * (0) or SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleInsuranceDetectBean {
    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleInsuranceDetectBean(String result) {
        this.result = result;
    }

    /**
     * Decodes in base 16 on every call, so "00" yields 0; text that is not hex throws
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
        return "BleInsuranceDetectBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
