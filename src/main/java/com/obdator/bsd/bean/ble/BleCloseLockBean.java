/*
 * Stores one reply's status as hex text and decodes it in getResult for comparison with FAIL (0)
 * and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleCloseLockBean {
    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleCloseLockBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 on each call: "01" gives SUCCESS, "00" gives FAIL; null or non-hex text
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
        return "BleCloseLockBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
