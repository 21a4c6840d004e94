/*
 * Adds no fields, so loading the gateway list needs only the inherited token that toString prints.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqLoadGatewayListBean extends BaseReqBean {

    @Override
    public String toString() {
        return "ReqLoadGatewayListBean{" +
                "token='" + token + '\'' +
                '}';
    }
}
