/*
 * A request with only the inherited token and timestamp. toString prints just those two.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqAddFingerprintResultBean extends BaseReqBean {
    @Override
    public String toString() {
        return "ReqAddFingerprintResultBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
