/*
 * Request body that names a lock by its id and adds an integer setting type and value. Each setter
 * returns this, so a request can be built in one expression, such as new
 * ReqVideoUpdateSettingBean().setLockId(id).setType(t).setValue(v).
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqVideoUpdateSettingBean extends BaseReqBean {
    private long lockId;
    private int type;
    private int value;

    public long getLockId() {
        return lockId;
    }

    public ReqVideoUpdateSettingBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public int getType() {
        return type;
    }

    public ReqVideoUpdateSettingBean setType(int type) {
        this.type = type;
        return this;
    }

    public int getValue() {
        return value;
    }

    public ReqVideoUpdateSettingBean setValue(int value) {
        this.value = value;
        return this;
    }
}
