/*
 * Request payload carrying an int result for a lock and lock user, together with a lockMac string
 * and a lonLan string, built on BaseReqBean with void setters.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBindLockResultBean extends BaseReqBean{
    private long lockId;

    private long lockUserId;

    private int result;

    /**
     * Both strings are stored as given, with no format check on either.
     */
    private String lockMac;

    private String lonLan;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getLonLan() {
        return lonLan;
    }

    public void setLonLan(String lonLan) {
        this.lonLan = lonLan;
    }

    /**
     * Unlike the other request beans, this string lists the inherited token and clientTs first and
     * then the declared fields.
     */
    @Override
    public String toString() {
        return "ReqBindLockResultBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", result=" + result +
                ", lockMac='" + lockMac + '\'' +
                ", lonLan='" + lonLan + '\'' +
                '}';
    }
}
