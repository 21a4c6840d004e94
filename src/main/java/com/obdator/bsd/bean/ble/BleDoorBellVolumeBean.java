/*
 * Keeps a reply's status as raw hex text and converts it on request into an int for checks against
 * FAIL (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 音量大小(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleDoorBellVolumeBean {
    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleDoorBellVolumeBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 on every call, so "01" yields SUCCESS; null, empty or non-hex text throws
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
        return "BleDoorBellVolumeBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
