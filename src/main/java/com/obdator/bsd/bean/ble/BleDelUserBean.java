/*
 * Keeps one reply's status as hex text, which getResult turns into an int for checks against FAIL
 * (0) and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

//删除用户

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleDelUserBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleDelUserBean(String result) {
        this.result = result;
    }

    /**
     * Base-16 parse on every call: "00" gives FAIL and "01" gives SUCCESS; invalid text throws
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
        return "BleDelUserBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
