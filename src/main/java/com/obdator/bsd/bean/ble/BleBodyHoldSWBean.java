/*
 * Holds one reply's status as hex text; getResult yields the int that callers test against FAIL
 * (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleBodyHoldSWBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleBodyHoldSWBean(String result) {
        this.result = result;
    }

    /**
     * Parses in base 16 each time it is called: "1" and "01" both give 1, while non-hex text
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
        return "BleBodyHoldSWBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
