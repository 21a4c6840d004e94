/*
 * Wraps a single code string with a fluent setter that returns this, and adds no toString of its
 * own.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqDoCancelBean extends BaseReqBean {
    private String code;

    public String getCode() {
        return code;
    }

    public ReqDoCancelBean setCode(String code) {
        this.code = code;
        return this;
    }
}
