/*
 * Request for the blue keys of one lock. Only lockId is stored, and both setters return this for
 * chaining.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBlueKeyListBean extends BaseReqBean{

    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public ReqBlueKeyListBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    // 该请求不携带 lockUserId，传入的值被忽略
    public ReqBlueKeyListBean setLockUserId(long lockUserId) {
        return this;
    }

}
