/*
 * Holds one reply's status as hex text and decodes it when asked, for comparison with FAIL (0) and
 * SUCCESS (1).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 网关有效值(2B)+ 状态码(2B)
 */
public class BleGatewayNetBean {
    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;

    private String result;

    public BleGatewayNetBean(String result) {
        this.result = result;
    }

    /**
     * Parses base 16 on every call: "01" gives 1, "02" gives 2, which matches neither constant;
     * bad text throws NumberFormatException.
     */
    public int getResult() {
        return Integer.valueOf(result, 16);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleGatewayNetBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
