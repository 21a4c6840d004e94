/*
 * Request reporting, for one lockId, a setting type, its value and a result code as plain ints, on
 * top of the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateSettingResultBean extends BaseReqBean {
    private long lockId;
    /**
     * type, value and result are unbounded ints with no validation here; each defaults to 0 when
     * never set, so an unset field cannot be told apart from an explicit 0.
     */
    private int type;
    private int value;
    private int result;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ReqUpdateSettingResultBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", type=" + type +
                ", value=" + value +
                ", result=" + result +
                '}';
    }
}
