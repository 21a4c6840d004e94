/*
 * Request that adds only a lock id to BaseReqBean.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqRemotePwdBean extends BaseReqBean {
    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        // Only the class name and lockId go into this string; the inherited token and clientTs are
        // not printed.
        return "ReqRemotePwdBean{" +
                "lockId=" + lockId;
    }

}
