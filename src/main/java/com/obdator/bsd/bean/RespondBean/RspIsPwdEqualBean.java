/*
 * Carries one int, equal, read against the constants as 1 for equal and 0 for not equal; any other
 * int is also stored unchanged.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspIsPwdEqualBean {

    public static final int CODE_EQUAL = 1;
    public static final int CODE_UN_EQUAL = 0;

    private int equal;

    public int getEqual() {
        return equal;
    }

    public void setEqual(int equal) {
        this.equal = equal;
    }

    @Override
    public String toString() {
        return "RspIsPwdEqualBean{" +
                "equal=" + equal +
                '}';
    }
}
