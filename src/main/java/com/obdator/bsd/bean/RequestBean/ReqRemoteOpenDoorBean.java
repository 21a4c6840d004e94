/*
 * Serializable request carrying a lock id and a password string. The empty constructor leaves both
 * unset for filling through setters, while the two-argument one sets them at once.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

public class ReqRemoteOpenDoorBean extends BaseReqBean implements Serializable {
    private long lockId;
    private String password;

    public ReqRemoteOpenDoorBean() {
    }

    /**
     * Stores both arguments as given; a null password is kept as null, and no length or format
     * check is made.
     */
    public ReqRemoteOpenDoorBean(long lockId, String password) {
        this.lockId = lockId;
        this.password = password;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "ReqRemoteOpenDoorBean{" +
                "lockId=" + lockId +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
