/*
 * Request carrying one lock id; setLockId returns this, so it can be chained after construction.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqOpenCameraBean extends BaseReqBean {
    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public ReqOpenCameraBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

}
