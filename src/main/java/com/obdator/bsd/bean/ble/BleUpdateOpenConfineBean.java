/*
 * Wraps the status from one reply as raw hex text, which getResult decodes for comparison with
 * FAIL (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 规则开锁用户组(2B)+ 规则修改前信息(12B)+ 规则修改后信息(12B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleUpdateOpenConfineBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleUpdateOpenConfineBean(String result) {
        this.result = result;
    }

    /**
     * No caching: each call parses base 16, so "01" yields 1 and "0A" yields 10, which matches
     * neither constant; non-hex text throws NumberFormatException.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleUpdateOpenConfineBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
