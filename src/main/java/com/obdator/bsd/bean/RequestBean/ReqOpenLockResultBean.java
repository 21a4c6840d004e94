/*
 * Pairs a lock id with an int result on top of the BaseReqBean fields.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqOpenLockResultBean extends BaseReqBean {
    private long lockId;
    private int result;

    /**
     * This is the only constructor, so the class has no no-argument form and every instance starts
     * with both values set; the setters can change them afterwards.
     */
    public ReqOpenLockResultBean(long lockId, int result) {
        this.lockId = lockId;
        this.result = result;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints the inherited token and clientTs first, then lockId and result.
        return "ReqOpenLockResultBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", result=" + result +
                '}';
    }
}
