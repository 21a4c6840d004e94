/*
 * Request that targets one blue key by lock, lock user and key ID and carries an int forbidden
 * flag to apply to it.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBlueKeyForbiddenBean extends BaseReqBean{

    private long lockId;
    private long lockUserId;
    private long blueKeyId;
    private int forbidden;

    public long getLockId() {
        return lockId;
    }

    public ReqBlueKeyForbiddenBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public ReqBlueKeyForbiddenBean setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
        return this;
    }

    public long getBlueKeyId() {
        return blueKeyId;
    }

    public ReqBlueKeyForbiddenBean setBlueKeyId(long blueKeyId) {
        this.blueKeyId = blueKeyId;
        return this;
    }

    public int getForbidden() {
        return forbidden;
    }

    /**
     * forbidden is sent as given. The bean defines no allowed values and it defaults to 0 when
     * never set. Like the other setters, this one returns this.
     */
    public ReqBlueKeyForbiddenBean setForbidden(int forbidden) {
        this.forbidden = forbidden;
        return this;
    }
}
