/*
 * Carries a gender change for one lock user on one lock, with the inherited token and client
 * timestamp. Its fields are plain values that are set and read through accessors.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

/**
 * Java serialization writes the inherited token and clientTs only if BaseReqBean is itself
 * Serializable.
 */
public class ReqUpdateGenderBean extends BaseReqBean implements Serializable {
    private long lockId;
    private long lockUserId;
    /**
     * Stored as a raw int code with no range check, so any int is accepted.
     */
    private int gender;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "ReqUpdateGenderBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", gender=" + gender +
                '}';
    }
}
