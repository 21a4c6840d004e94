/*
 * Request body carrying only the token and clientTs inherited from BaseReqBean, adding no fields
 * of its own.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqSyncMacBean extends BaseReqBean {
    @Override
    public String toString() {
        return "ReqSyncMacBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
