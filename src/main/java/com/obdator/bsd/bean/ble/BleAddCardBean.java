/*
 * Carries the outcome of adding a card as an int the caller has already decoded, to be matched
 * against ERROR (0), SUCCESS (1) or REPETITION (2).
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ 状态码(2B)
 */
public class BleAddCardBean {
    /**
     * 失败
     */
    public static final int ERROR = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;
    /**
     * 重复
     */
    public static final int REPETITION = 2;

    /**
     * Stored as given, with no parsing or range check, so a value outside 0 to 2 passes through
     * unchanged.
     */
    private int addState;

    public BleAddCardBean(int addState) {
        this.addState = addState;
    }

    public int getAddState() {
        return addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

    @Override
    public String toString() {
        return "BleAddCardBean{" +
                "addState=" + addState +
                '}';
    }
}
