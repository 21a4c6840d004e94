package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

/**
 * Serializable request holding a lockMagnetId, an int result and a long magnetVar on top of the
 * BaseReqBean fields, each with plain get/set accessors. All three are primitives, so any field
 * left unset reads as 0.
 */
public class ReqUnbindMagnetResultBean extends BaseReqBean implements Serializable {
    private long lockMagnetId;
    /**
     * Any int is stored as given; the code defines no allowed values.
     */
    private int result;
    private long magnetVar;

    public long getLockMagnetId() {
        return lockMagnetId;
    }

    public void setLockMagnetId(long lockMagnetId) {
        this.lockMagnetId = lockMagnetId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getMagnetVar() {
        return magnetVar;
    }

    public void setMagnetVar(long magnetVar) {
        this.magnetVar = magnetVar;
    }

    @Override
    public String toString() {
        // Lists all three own fields, followed by the inherited token and clientTs.
        return "ReqUnbindMagnetResultBean{" +
                "lockMagnetId=" + lockMagnetId +
                ", result=" + result +
                ", magnetVar=" + magnetVar +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
