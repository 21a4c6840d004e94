/*
 * Keeps the status of one reply as hex text; getResult turns it into an int to compare with FAIL
 * (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

//添加用户
/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleAddUserBean {
    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleAddUserBean(String result) {
        this.result = result;
    }

    /**
     * Decodes again on each call: "00" gives 0 and "01" gives 1; text that is not hex throws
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
        return "BleAddUserBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
