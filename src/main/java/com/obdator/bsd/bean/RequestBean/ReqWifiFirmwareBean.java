/*
 * Request body that adds only a lock id to the inherited fields, and setLockId returns this so the
 * call can be chained.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqWifiFirmwareBean extends BaseReqBean {

    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public ReqWifiFirmwareBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }
}
