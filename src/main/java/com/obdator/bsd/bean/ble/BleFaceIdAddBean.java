/*
 * Holds a reply's status as hex text; getResult converts it into an int matching FAIL (0) or
 * SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 状态码(2B)
 */
public class BleFaceIdAddBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleFaceIdAddBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 every time: "01" gives 1, "00" gives 0; invalid text throws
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
        return "BleFaceIdAddBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
