/*
 * Paged query for the records of one blue key, selected by lock, lock user and key ID. It has the
 * same fields and chainable setters as ReqBlueDoorRecordBean.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBlueKeyRecordsBean extends BaseReqBean{

    private long lockId;
    private long lockUserId;
    private long blueKeyId;
    private int pageNo;
    private int pageSize;

    public long getLockId() {
        return lockId;
    }

    public ReqBlueKeyRecordsBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public ReqBlueKeyRecordsBean setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
        return this;
    }

    public long getBlueKeyId() {
        return blueKeyId;
    }

    public ReqBlueKeyRecordsBean setBlueKeyId(long blueKeyId) {
        this.blueKeyId = blueKeyId;
        return this;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Neither pageNo nor pageSize is checked. Zero or negative values go out unchanged, and a bean
     * that was never set sends 0 for both.
     */
    public ReqBlueKeyRecordsBean setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ReqBlueKeyRecordsBean setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
