/*
 * Holds the status from one reply as hex text and converts it on demand into an int matching FAIL
 * (0) or SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 标志码(2B)+ 指纹码(4B)+
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleDelFingerBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleDelFingerBean(String result) {
        this.result = result;
    }

    /**
     * No caching: each call parses base 16, so "01" gives 1; text that is not hex raises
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
        return "BleDelFingerBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
