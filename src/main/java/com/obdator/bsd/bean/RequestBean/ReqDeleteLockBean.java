/*
 * Request holding the single lockId of the lock to delete. toString prints only that ID, not the
 * inherited token or clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqDeleteLockBean extends BaseReqBean {

    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        return "ReqDeleteLockBean{" +
                "lockId=" + lockId +
                '}';
    }
}
