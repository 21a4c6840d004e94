/*
 * Bundles an int error type with a message string for reporting; both setters return this, so a
 * report can be built as new ReqErrorReporting().setType(t).setErrorMsg(m). There is no toString
 * override.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqErrorReporting extends BaseReqBean {
    private int type;
    private String errorMsg;

    public int getType() {
        return type;
    }

    public ReqErrorReporting setType(int type) {
        this.type = type;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ReqErrorReporting setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
