/*
 * Carries one int value for a message-display setting of one lock user on one lock, with the
 * inherited token and client timestamp. It only stores values.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

/**
 * Java serialization includes the inherited token and clientTs only if BaseReqBean is itself
 * Serializable.
 */
public class ReqUpdateShowMsgBean extends BaseReqBean implements Serializable {
    private long lockId;
    private long lockUserId;
    private int value;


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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ReqUpdateShowMsgBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", value=" + value +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
