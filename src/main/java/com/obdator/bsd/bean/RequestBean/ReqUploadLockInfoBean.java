/*
 * Request pairing a lockId with a ctext string on top of the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUploadLockInfoBean extends BaseReqBean {
    /**
     * Boxed Long, so it stays null until set; toString then prints null, and unboxing the getter's
     * result into a long would throw a NullPointerException.
     */
    private Long lockId;
    private String ctext;

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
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
        return "ReqUploadLockInfoBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", ctext='" + ctext + '\'' +
                '}';
    }
}
