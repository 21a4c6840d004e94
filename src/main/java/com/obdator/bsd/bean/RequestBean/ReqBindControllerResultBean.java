/*
 * Request payload carrying an int result together with a controller id, a lock id and a lock user
 * id, built on BaseReqBean with void setters.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBindControllerResultBean extends BaseReqBean {

    /**
     * All three ids are longs that default to 0 until set, so an unset id cannot be told apart
     * from an id of 0.
     */
    private long lockControllerId;

    private long lockId;

    private long lockUserId;

    private int result;

    public long getLockControllerId() {
        return lockControllerId;
    }

    public void setLockControllerId(long lockControllerId) {
        this.lockControllerId = lockControllerId;
    }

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

    /**
     * Prints the fields in declaration order, followed by the inherited token and clientTs.
     */
    @Override
    public String toString() {
        return "ReqBindControllerResultBean{" +
                "lockControllerId=" + lockControllerId +
                ", lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", result=" + result +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
