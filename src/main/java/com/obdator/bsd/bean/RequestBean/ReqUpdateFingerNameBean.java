/*
 * Carries the fields for renaming one fingerprint: a lock ID, a lock user ID, a fingerprint ID and
 * the new name, alongside the token and client timestamp inherited from BaseReqBean. It holds no
 * logic, so callers fill it through the setters and read it back through the getters.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateFingerNameBean extends BaseReqBean {
    private long lockId;
    private long lockUserId;
    private long fingerprintId;
    private String name;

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

    public long getFingerprintId() {
        return fingerprintId;
    }

    public void setFingerprintId(long fingerprintId) {
        this.fingerprintId = fingerprintId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints the inherited token and clientTs before the local fields. Name is quoted, so an unset
     * name shows as 'null' inside the quotes.
     */
    @Override
    public String  toString() {
        return "ReqUpdateFingerNameBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", fingerprintId=" + fingerprintId +
                ", name='" + name + '\'' +
                '}';
    }
}
