/*
 * Request carrying one lockSpaceOrderId; its setter returns this for chaining, and the class
 * defines no toString of its own.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqOrderStateBean extends BaseReqBean {
    private long lockSpaceOrderId;

    public long getLockSpaceOrderId() {
        return lockSpaceOrderId;
    }

    public ReqOrderStateBean setLockSpaceOrderId(long lockSpaceOrderId) {
        this.lockSpaceOrderId = lockSpaceOrderId;
        return this;
    }
}
