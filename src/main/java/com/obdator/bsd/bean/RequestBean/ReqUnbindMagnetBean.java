/*
 * Serializable request naming one lockMagnetId. The no-argument constructor leaves it at 0 for
 * setter-based filling, while the one-argument constructor sets it directly.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

public class ReqUnbindMagnetBean extends BaseReqBean implements Serializable {
    private long lockMagnetId;

    public ReqUnbindMagnetBean() {
    }

    public ReqUnbindMagnetBean(long lockMagnetId) {
        this.lockMagnetId = lockMagnetId;
    }

    public long getLockMagnetId() {
        return lockMagnetId;
    }

    public void setLockMagnetId(long lockMagnetId) {
        this.lockMagnetId = lockMagnetId;
    }

    @Override
    public String toString() {
        // Prints lockMagnetId followed by the inherited token and clientTs.
        return "ReqUnbindMagnetBean{" +
                "lockMagnetId=" + lockMagnetId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
