/*
 * Asks for lock-user differences for one lock, pairing the lock id with a ctext string; the class
 * adds no logic beyond accessors and a toString that also shows the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 获取差异锁用户请求参数
 */

public class ReqDiffLockUserbean extends BaseReqBean {
    private long lockId;

    /**
     * Stored and printed exactly as given; the class neither parses nor checks it.
     */
    private String ctext;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    @Override
    public String toString() {
        return "ReqDiffLockUserbean{" +
                "lockId=" + lockId +
                ", ctext='" + ctext + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
