/*
 * Order request naming a lock, a lockSpaceMealId, an appId string and an int orderSource. Each
 * setter returns this so the whole order can be built in one chain.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqCreateOrderBean extends BaseReqBean{

    private long lockId;

    private long lockSpaceMealId;

    private String appId;

    private int orderSource;





    public long getLockId() {
        return lockId;
    }

    public ReqCreateOrderBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getLockSpaceMealId() {
        return lockSpaceMealId;
    }

    public ReqCreateOrderBean setLockSpaceMealId(long lockSpaceMealId) {
        this.lockSpaceMealId = lockSpaceMealId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public ReqCreateOrderBean setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public int getOrderSource() {
        return orderSource;
    }

    /**
     * orderSource is stored without a check. The bean defines no set of sources, and a bean that
     * was never set sends 0.
     */
    public ReqCreateOrderBean setOrderSource(int orderSource) {
        this.orderSource = orderSource;
        return this;
    }
}
