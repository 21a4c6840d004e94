/*
 * Keeps the status of one reply as raw hex text and converts it on request for comparison with
 * FAIL (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleCheckSensitivityBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleCheckSensitivityBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 on each call, so "01" gives 1; an empty string, null or non-hex characters
     * raise NumberFormatException.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleCheckSensitivityBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
