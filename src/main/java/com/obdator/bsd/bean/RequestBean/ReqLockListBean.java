/*
 * Request carrying one home id; setHomeId returns this, so it can be chained right after
 * construction.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqLockListBean extends BaseReqBean {
    private long homeId;

    public long getHomeId() {
        return homeId;
    }

    public ReqLockListBean setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }
}
