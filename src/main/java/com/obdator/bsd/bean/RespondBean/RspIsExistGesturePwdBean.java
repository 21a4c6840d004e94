/*
 * Response carrying one int named exist, which is 0 when unset; this class attaches no meaning to
 * its values.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspIsExistGesturePwdBean {
    private int exist;

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    @Override
    public String toString() {
        return "RspIsExistGesturePwdBean{" +
                "exist=" + exist +
                '}';
    }
}
