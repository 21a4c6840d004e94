/*
 * Carries the outcome of a weekly schedule change. It has the same lock, lock user, time range
 * list, date window and canDate fields as ReqUpdateWeekTimeBean, plus an int result code and the
 * inherited token and client timestamp, but no hasBluetooth field. Its values are only stored and
 * read back.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;
import com.obdator.bsd.bean.RespondBean.RspGetCycleBean;

import java.util.List;

public class ReqUpdateWeekTimeResultBean extends BaseReqBean {
    private long lockId;
    private long lockUserId;
    /**
     * An int result code stored as given; it is 0 until set, and nothing here gives any value a
     * meaning.
     */
    private int result;
    /**
     * Uses the element type RspGetCycleBean.TimeRangeBean and holds the caller's list reference
     * without copying it.
     */
    private List<RspGetCycleBean.TimeRangeBean> timeRange;
    private String sDate;
    private String eDate;
    private int canDate;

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

    public List<RspGetCycleBean.TimeRangeBean> getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(List<RspGetCycleBean.TimeRangeBean> timeRange) {
        this.timeRange = timeRange;
    }

    public String getsDate() {
        return sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public int getCanDate() {
        return canDate;
    }

    public void setCanDate(int canDate) {
        this.canDate = canDate;
    }

    @Override
    public String toString() {
        return "ReqUpdateWeekTimeResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", result=" + result +
                ", sDate='" + sDate + '\'' +
                ", eDate='" + eDate + '\'' +
                ", canDate=" + canDate +
                ", timeRange=" + timeRange +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
