/*
 * Serializable request pairing a lock id with a ctext string on top of the BaseReqBean fields,
 * each set through plain setters.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

public class ReqLockHistoryBean extends BaseReqBean implements Serializable {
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
        // Prints the two own fields, then the inherited token and clientTs; a null ctext shows up
        // as the word null inside the quotes.
        return "ReqLockHistoryBean{" +
                "lockId=" + lockId +
                ", ctext='" + ctext + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
