/*
 * Request pairing a lockId with a ctext string, plus the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUploadLockBluetoothMacRevisionBean extends BaseReqBean {
    /**
     * Primitive long, unlike the boxed Long in ReqUploadLockInfoBean, so it cannot be null and
     * reads 0 when unset.
     */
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
        return "ReqUploadLockBluetoothMacRevisionBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", ctext='" + ctext + '\'' +
                '}';
    }
}
