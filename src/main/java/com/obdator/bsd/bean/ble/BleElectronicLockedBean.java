/*
 * Stores one reply status as hex text, decoded by getResult for comparison with FAIL (0) and
 * SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleElectronicLockedBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleElectronicLockedBean(String result) {
        this.result = result;
    }

    /**
     * Each call parses base 16 without caching, so "00" gives FAIL; a null, empty or non-hex value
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
        return "BleElectronicLockedBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
