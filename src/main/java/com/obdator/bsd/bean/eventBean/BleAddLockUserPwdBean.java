/*
 * Carries a single add-result code that readers compare with the ERROR, SUCCEED and REPETITION
 * constants declared below.
 */
package com.obdator.bsd.bean.eventBean;

public class BleAddLockUserPwdBean {
    /**
     * 添加失败
     */
    public static final int ERROR = 0;
    /**
     * 添加成功
     */
    public static final int SUCCEED = 1;
    /**
     * 密码重复
     */
    public static final int REPETITION = 2;
    private int addState;

    public BleAddLockUserPwdBean(int addState) {
        // Stores the code as given with no check, so a value outside 0 to 2 is kept and matches
        // none of the constants.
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
        return "BleAddLockUserPwdBean{" +
                "addState=" + addState +
                '}';
    }
}
