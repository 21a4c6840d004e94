/*
 * Request with no fields beyond the token and clientTs it inherits from BaseReqBean; toString
 * reports just those two.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateLockMacBean extends BaseReqBean {
    @Override
    public String toString() {
        return "ReqUpdateLockMacBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
