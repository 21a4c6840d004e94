/*
 * Holds a reply status as hex text and decodes it when asked, for comparison with FAIL (0) and
 * SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleDetectTheDistanceBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleDetectTheDistanceBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 on each call, so "01" gives 1; null, an empty string or non-hex characters
     * throw NumberFormatException.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleDetectTheDistanceBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
