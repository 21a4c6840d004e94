/*
 * Holds a status as hex text, and getResult decodes it in base 16 for comparison with FAIL (0) and
 * SUCCESS (1); with no toString, logging shows the default object form.
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * {"wifi_pwd":"<wifi_pwd>","token":"<token>"}
        * @Sdu:
        * {"code":200}
 */
public class BleSendWifiPwdToServiceBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleSendWifiPwdToServiceBean(String result) {
        this.result = result;
    }

    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }
}
