/*
 * Stores one reply's status as hex text and decodes it on demand for comparison with FAIL (0) and
 * SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(1B)+ 信息码(1B)+ 随机码(1B)
        * @Sdu:
        * 设备码(1B)+ 信息码(1B)+ 随机码(1B)+ 状态码(1B)
 */
public class BleUpLockBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleUpLockBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 each call, so "01" gives SUCCESS; null, empty or non-hex text throws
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
        return "BleUpLockBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
