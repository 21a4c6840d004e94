/*
 * Request carrying a lockId and a new name, extending BaseReqBean for the token and clientTs that
 * toString also prints.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateNameBean extends BaseReqBean {
    /**
     * A primitive long, so an unset lockId is 0, not null.
     */
    private long lockId;
    private String name;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ReqUpdateNameBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", name='" + name + '\'' +
                '}';
    }
}
