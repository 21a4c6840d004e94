/*
 * Wraps one ResHomeBean together with a del flag, which every new wrapper starts as false; the
 * flag can be toggled and the wrapped bean replaced through setters.
 */
package com.obdator.bsd.bean;

import com.obdator.bsd.bean.RespondBean.ResHomeBean;

public class HomeManageBean {

    private ResHomeBean mBean;
    private boolean del;

    public HomeManageBean(ResHomeBean bean) {
        this.mBean = bean;
        this.del = false;
    }

    public ResHomeBean getBean() {
        return mBean;
    }

    public void setBean(ResHomeBean bean) {
        this.mBean = bean;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    @Override
    public String toString() {
        return "HomeManageBean{" +
                "mBean=" + mBean +
                ", del=" + del +
                '}';
    }
}
