/*
 * Names a lock and a lock user whose password is to be deleted; unlike the lock-controller beans
 * it is not itself declared Serializable, and toString prints both ids followed by the inherited
 * token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 删除锁密码请求数据
 */

public class ReqDeleteLockPwdBean extends BaseReqBean {

    private long lockId;

    /**
     * Left at 0 when not set, which toString shows as lockUserId=0.
     */
    private long lockUserId;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    @Override
    public String toString() {
        return "ReqDeleteLockPwdBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
