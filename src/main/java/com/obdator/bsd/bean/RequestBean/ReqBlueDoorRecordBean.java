/*
 * Paged query payload that names a lock, a lock user and a blue key. It also carries pageNo and
 * pageSize to choose the page of results.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBlueDoorRecordBean extends BaseReqBean{

    private long lockId;
    private long lockUserId;
    private long blueKeyId;
    /**
     * The paging fields are ints that stay 0 until set. The bean does no range check, so zero or
     * negative values are sent as given.
     */
    private int pageNo;
    private int pageSize;

    public long getLockId() {
        return lockId;
    }

    /**
     * Each setter returns this so a request can be built in one chain, for example new
     * ReqBlueDoorRecordBean().setLockId(id).setPageNo(1).setPageSize(20).
     */
    public ReqBlueDoorRecordBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public ReqBlueDoorRecordBean setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
        return this;
    }

    public long getBlueKeyId() {
        return blueKeyId;
    }

    public ReqBlueDoorRecordBean setBlueKeyId(long blueKeyId) {
        this.blueKeyId = blueKeyId;
        return this;
    }

    public int getPageNo() {
        return pageNo;
    }

    public ReqBlueDoorRecordBean setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ReqBlueDoorRecordBean setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
