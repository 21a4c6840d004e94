/*
 * Holds a variable-length reply payload as a hex string and never decodes it, so any splitting
 * into fields is left to the caller.
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 不定长度数据
 */
public class BleBindingUserMsgBean {

    /**
     * Kept verbatim, and toString prints it unchanged.
     */
    private String hexStrData;

    public BleBindingUserMsgBean(String hexStrData) {
        this.hexStrData = hexStrData;
    }

    public String getHexStrData() {
        return hexStrData;
    }

    public void setHexStrData(String hexStrData) {
        this.hexStrData = hexStrData;
    }

    @Override
    public String toString() {
        return "BleBindingUserMsgBean{" +
                "hexStrData='" + hexStrData + '\'' +
                '}';
    }
}
