/*
 * Wraps a reply status stored as hex text, which getResult turns into an int for checks against
 * FAIL (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)	设置脸部识别功能开关
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 状态码(2B)
 */
public class BleFaceIdSWBean {
    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleFaceIdSWBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 each time, so "00" gives FAIL; text that is not hex throws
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
        return "BleFaceIdSWBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
