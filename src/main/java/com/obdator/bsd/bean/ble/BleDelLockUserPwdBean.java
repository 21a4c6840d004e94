/*
 * Stores a reply status as raw hex text; getResult decodes it for comparison with FAIL (0) and
 * SUCCESS (1), and setResult swaps in new text.
 */
package com.obdator.bsd.bean.ble;

//删除密码

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 数据长度(1B)+ 用户密码(长度n)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleDelLockUserPwdBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleDelLockUserPwdBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 each call, so "01" yields SUCCESS; null, empty or non-hex text throws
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
        return "BleDelLockUserPwdBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
