/*
 * Request body with no fields of its own, so it carries only what BaseReqBean holds, and toString
 * shows just the token.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUserBean extends BaseReqBean {
    @Override
    public String toString() {
        return "ReqUserBean{" +
                "token='" + token + '\'' +
                '}';
    }
}
