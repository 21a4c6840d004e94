/*
 * Holds the outcome of a lock-controller deletion: the controller id, an int result and a long
 * ctlVar. Each is a primitive that reads 0 until set, and toString appends the inherited token and
 * clientTs to these three values.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

/**
 * @description 删除锁控服务器结果返回请求
 */

public class ReqDeleteLockControllerResultBean extends BaseReqBean implements Serializable {

    private long lockControllerId;

    /**
     * No codes are defined here, so the meaning of each result value is fixed by the code that
     * fills and reads it.
     */
    private int result;

    /**
     * Copied as is into toString; nothing in this class reads or changes it otherwise.
     */
    private long ctlVar;

    public long getLockControllerId() {
        return lockControllerId;
    }

    public void setLockControllerId(long lockControllerId) {
        this.lockControllerId = lockControllerId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getCtlVar() {
        return ctlVar;
    }

    public void setCtlVar(long ctlVar) {
        this.ctlVar = ctlVar;
    }

    @Override
    public String toString() {
        return "ReqDeleteLockControllerResultBean{" +
                "lockControllerId=" + lockControllerId +
                ", result=" + result +
                ", ctlVar=" + ctlVar +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
