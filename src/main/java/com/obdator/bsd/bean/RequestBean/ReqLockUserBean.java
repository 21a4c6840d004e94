/*
 * Request that adds a single lock id to the inherited BaseReqBean fields.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqLockUserBean extends BaseReqBean {

    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        // Only token and lockId are printed here; clientTs is left out of the string.
        return "ReqLockUserBean{" +
                "token='" + token + '\'' +
                ", lockId=" + lockId +
                '}';
    }
}
