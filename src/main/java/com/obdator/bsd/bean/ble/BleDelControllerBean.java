/*
 * Keeps a reply's status as hex text; getResult decodes it so callers can compare it with FAIL (0)
 * and SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

//删除遥控器

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 卡号(4B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleDelControllerBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleDelControllerBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 every time: "00" gives 0 and "01" gives 1, while null, empty or non-hex text
     * throws NumberFormatException.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleDelControllerBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
