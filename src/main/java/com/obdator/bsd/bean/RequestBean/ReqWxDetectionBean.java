/*
 * Request body that carries only a wxCode string on top of the inherited fields, and setWxCode
 * returns this so the call can be chained.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqWxDetectionBean extends BaseReqBean {

    private String wxCode;

    public String getWxCode() {
        return wxCode;
    }

    public ReqWxDetectionBean setWxCode(String wxCode) {
        this.wxCode = wxCode;
        return this;
    }
}
