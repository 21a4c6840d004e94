/*
 * Requests removal of a user from a lock, identified by lockId and lockUserId and accompanied by a
 * password string; the class only stores these values and formats them in toString together with
 * the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 删除锁用户请求数据
 */

public class ReqDeleteLockUserBean extends BaseReqBean {

    private long lockId;

    private long lockUserId;

    /**
     * The only reference-type field, so it alone can be null; it is stored exactly as passed, with
     * none of the MD5 hashing done by the gesture and password-check beans.
     */
    private String password;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "ReqDeleteLockUserBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
