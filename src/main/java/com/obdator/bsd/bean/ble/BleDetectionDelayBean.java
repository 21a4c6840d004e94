/*
 * Wraps the status of one reply as hex text; getResult yields the int that callers match against
 * FAIL (0) or SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 延时时间(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleDetectionDelayBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleDetectionDelayBean(String result) {
        this.result = result;
    }

    /**
     * Decodes afresh each time in base 16: "00" gives 0, "01" gives 1; text that is not hex throws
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
        return "BleDetectionDelayBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
