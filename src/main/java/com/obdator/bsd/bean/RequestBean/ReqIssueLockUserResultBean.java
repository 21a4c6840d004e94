/*
 * Reports the result of sending a lock user to a lock: lockId and lockUserId name the user, result
 * holds an int outcome and lonLan a free-form string. The setters return void and do no checks, so
 * the caller decides every value.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 发送锁用户结果反馈
 */

public class ReqIssueLockUserResultBean extends BaseReqBean {

    private long lockId;

    private long lockUserId;

    private int result;

    /**
     * Kept as one string rather than two numbers; nothing here splits or validates it, and it
     * stays null until set.
     */
    private String lonLan;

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

    public String getLonLan() {
        return lonLan;
    }

    public void setLonLan(String lonLan) {
        this.lonLan = lonLan;
    }

    @Override
    public String toString() {
        // Puts the inherited token and clientTs first, then the four own fields in declaration
        // order.
        return "ReqIssueLockUserResultBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", result=" + result +
                ", lonLan='" + lonLan + '\'' +
                '}';
    }
}
