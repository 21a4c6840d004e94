/*
 * Request holding only a lock ID, for that lock's cloud space info. The setter returns this for
 * chaining.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqCloudSpaceInfoBean extends BaseReqBean{

    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public ReqCloudSpaceInfoBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }
}
