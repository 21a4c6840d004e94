/*
 * Carries one int value for a message-sharing setting of one lock user on one lock, with the
 * inherited token and client timestamp.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateShareMsgBean extends BaseReqBean {
    /**
     * Both IDs are boxed Longs, so either can be null, and toString then prints null.
     */
    private Long lockId;
    private Long lockUserId;
    private int value;

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public Long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(Long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ReqUpdateShareMsgBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", value=" + value +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
