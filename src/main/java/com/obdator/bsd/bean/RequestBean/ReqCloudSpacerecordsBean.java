/*
 * Query for the cloud space records of a lock, with an int type, a time long and a size count.
 * Every setter returns this for chaining.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqCloudSpacerecordsBean extends BaseReqBean{

    private long lockId;
    private int type;
    private long time;
    private int size;

    public long getLockId() {
        return lockId;
    }

    public ReqCloudSpacerecordsBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public int getType() {
        return type;
    }

    public ReqCloudSpacerecordsBean setType(int type) {
        this.type = type;
        return this;
    }

    public long getTime() {
        return time;
    }

    /**
     * time and size are passed as given. The bean does not check them or fix the unit of time, and
     * both default to 0.
     */
    public ReqCloudSpacerecordsBean setTime(long time) {
        this.time = time;
        return this;
    }

    public int getSize() {
        return size;
    }

    public ReqCloudSpacerecordsBean setSize(int size) {
        this.size = size;
        return this;
    }
}
