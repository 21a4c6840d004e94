/*
 * Keeps reply text and decodes it in getData as hex, so "01" returns 1; no result constants are
 * defined here.
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 密码(4B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleSuperPwdBean {

    private String data;

    public BleSuperPwdBean(String data) {
        this.data = data;
    }

    /**
     * Null, empty or non-hex text throws NumberFormatException here.
     */
    public int getData() {
        return Integer.valueOf(data,16);
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BleSuperPwdBean{" +
                "data='" + data + '\'' +
                '}';
    }
}
