/*
 * Reports the result of an ID card deletion for a lock and user, with result as the int status.
 * Void setters fill it, and toString prints all three fields with the inherited token and
 * clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqDeleteIDCardResultBean extends BaseReqBean {

    /**
     * 锁ID
     */
    private long lockId;

    /**
     * 用户ID
     */
    private long lockUserId;

    /**
     * 删除结果：1-成功，2-失败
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

    /**
     * Any int is accepted. A bean that was never set sends 0, which is neither of the codes in the
     * field note.
     */
    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ReqDeleteIDCardResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", result=" + result +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
