/*
 * Wraps a reply status kept as hex text; getResult yields the int that callers match against FAIL
 * (0) or SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 密码(4B)
        * @Sdu:
        * 设备码(2B)
 */
public class BlePwdDoorBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BlePwdDoorBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 on each call, so "01" gives SUCCESS; null, empty or non-hex input throws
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
        return "BlePwdDoorBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
