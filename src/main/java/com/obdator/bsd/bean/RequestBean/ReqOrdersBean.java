/*
 * Request carrying one lock id, with a setter that returns this so calls can chain.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqOrdersBean extends BaseReqBean {
    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public ReqOrdersBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }
}
