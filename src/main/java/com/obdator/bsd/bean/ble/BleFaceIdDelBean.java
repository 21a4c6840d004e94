/*
 * Keeps the status from one reply as hex text and decodes it on demand for comparison with FAIL
 * (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 卡号(4B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleFaceIdDelBean {
    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleFaceIdDelBean(String result) {
        this.result = result;
    }

    /**
     * Base-16 parse on each call, so "01" yields SUCCESS; null, empty or non-hex input throws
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
        return "BleFaceIdDelBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
