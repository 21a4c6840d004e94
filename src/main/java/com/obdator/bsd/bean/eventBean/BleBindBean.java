/*
 * Pairs a step code, one of the six constants from REGISTER to NETWORKING, with a free text
 * string.
 */
package com.obdator.bsd.bean.eventBean;

public class BleBindBean {
    public static final int REGISTER = 1;
    public static final int BIND = 2;
    public static final int SYNC = 3;
    public static final int SUCCEED = 4;
    public static final int ERROR = 5;
    public static final int NETWORKING = 6;

    /**
     * 1.注册
     * 2.绑定
     * 3.同步
     * 4.完成
     * 5.客户异常退出程序
     * 6.网络异常退出程序
     */
    private int step;
    private String Str;

    public BleBindBean(int step, String str) {
        // Accepts any int without checking it against the constants, so a value such as 0 or 7 is
        // stored and matches no named step.
        this.step = step;
        Str = str;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Str is capitalised; setStr and the constructor write the same field, with no null check.
     */
    public String getStr() {
        return Str;
    }

    public void setStr(String str) {
        Str = str;
    }

    @Override
    public String toString() {
        return "BleBindBean{" +
                "step=" + step +
                ", Str='" + Str + '\'' +
                '}';
    }
}
