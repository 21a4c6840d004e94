/*
 * Carries the outcome of deleting a lock user, matching ReqDeleteLockUserBean's lockId and
 * lockUserId but replacing its password with an int result; the setters return void, so values are
 * assigned one statement at a time.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 请求删除锁用户结果返回
 */

public class ReqDeleteLockUserResultBean extends BaseReqBean {

    private long lockId;

    private long lockUserId;

    /**
     * Starts at 0 on a new instance; toString prints it between the ids and the inherited token.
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
        return "ReqDeleteLockUserResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", result=" + result +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
