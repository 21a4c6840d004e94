/*
 * Keeps a reply status as hex text, and getResult decodes it to compare with FAIL (0), SUCCESS (1)
 * or FAIL_2 (2), a second failure value.
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)	设置离家模式开关
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 状态码(2B)
 */
public class BleSetInstallOptionBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    /**
     * 失败2
     */
    public static final int FAIL_2 = 2;

    private String result;

    public BleSetInstallOptionBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 on every call, so "02" yields FAIL_2; null, empty or non-hex text throws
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
        return "BleSetInstallOptionBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
