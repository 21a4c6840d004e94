/*
 * Adds no fields of its own, so it sends only what BaseReqBean holds, and toString shows just the
 * token.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqLogoutBean extends BaseReqBean {

    @Override
    public String toString() {
        return "ReqLogoutBean{" +
                "token='" + token + '\'' +
                '}';
    }
}
