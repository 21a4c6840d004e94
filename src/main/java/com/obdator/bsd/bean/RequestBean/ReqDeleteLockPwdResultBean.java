/*
 * Reports back the result of deleting a lock password, keyed by the same lockId and lockUserId
 * pair as the delete request; all three fields are primitives with plain void setters, so none can
 * be null and each starts at 0.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 删除锁密码结果返回请求
 */

public class ReqDeleteLockPwdResultBean extends BaseReqBean {

    private long lockId;

    private long lockUserId;

    /**
     * An int status whose values no code here defines; an unset bean shows result=0 in toString,
     * which cannot be told apart from an explicit 0.
     */
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ReqDeleteLockPwdResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", result=" + result +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
