/*
 * Keeps a reply status as hex text, which getResult converts into an int for checks against FAIL
 * (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 状态码(2B)
 */
public class BleOpenDoorModeBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleOpenDoorModeBean(String result) {
        this.result = result;
    }

    /**
     * Base-16 parse on each call: "01" yields 1; null, empty or non-hex text throws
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
        return "BleOpenDoorModeBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
