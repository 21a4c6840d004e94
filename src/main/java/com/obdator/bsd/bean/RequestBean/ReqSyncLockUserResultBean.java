/*
 * Serializable request pairing a lock id with a ctext string on top of the BaseReqBean fields,
 * both as plain properties. toString prints them followed by the inherited token and clientTs,
 * with a null ctext shown as null.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

public class ReqSyncLockUserResultBean extends BaseReqBean implements Serializable {
    private long lockId;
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
        return "ReqSyncLockUserResultBean{" +
                "lockId=" + lockId +
                ", ctext='" + ctext + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
