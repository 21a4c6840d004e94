/*
 * Stores the status from one reply as hex text and decodes it on demand so callers can compare it
 * with FAIL (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 开锁时间(2B)+ 所属公寓(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleNewUserTimeBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleNewUserTimeBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 on every call, so "00" gives FAIL and "01" gives SUCCESS; invalid text throws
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
        return "BleNewUserTimeBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
