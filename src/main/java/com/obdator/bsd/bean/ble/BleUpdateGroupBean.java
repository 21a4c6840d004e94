/*
 * Holds a reply status as hex text; getResult converts it into an int for checks against FAIL (0)
 * and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 所属公寓(2B)+ 修改前用户组(6B)+ 修改后用户组(6B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleUpdateGroupBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleUpdateGroupBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 every time: "00" gives FAIL and "01" gives SUCCESS, while any other hex value
     * matches neither; bad text throws NumberFormatException.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleUpdateGroupBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
