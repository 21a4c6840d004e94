/*
 * Carries the result of an openConfine change. It has the same lock, lock user and openConfine
 * fields as ReqUpdateOpenConfineBean, plus an int result code and the inherited token and client
 * timestamp.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateOpenConfineResultBean extends BaseReqBean {
    /**
     * Boxed and nullable like the field in the request bean, so any caller that unboxes it must
     * check for null first.
     */
    private Long lockId;
    private long lockUserId;
    private int openConfine;
    /**
     * An int result code stored as given; it is 0 until set.
     */
    private int result;

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public int getOpenConfine() {
        return openConfine;
    }

    public void setOpenConfine(int openConfine) {
        this.openConfine = openConfine;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ReqUpdateOpenConfineResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", openConfine=" + openConfine +
                ", result=" + result +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
