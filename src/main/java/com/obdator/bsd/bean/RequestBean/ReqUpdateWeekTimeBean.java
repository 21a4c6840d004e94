/*
 * Carries a weekly schedule change for one lock user on one lock: a list of time ranges, a start
 * and end date, a canDate int, a hasBluetooth int, and the inherited token and client timestamp.
 * The list elements are RspGetCycleBean.TimeRangeBean, the same type the response bean uses, so
 * ranges can be placed here without conversion.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;
import com.obdator.bsd.bean.RespondBean.RspGetCycleBean;

import java.util.List;

public class ReqUpdateWeekTimeBean extends BaseReqBean {
    private long lockId;
    private long lockUserId;
    /**
     * Keeps the caller's list reference without copying it, so edits made to that list after
     * setTimeRange also change this request.
     */
    private List<RspGetCycleBean.TimeRangeBean> timeRange;
    /**
     * The dates are raw strings; neither their format nor their order is checked here.
     */
    private String sDate;
    private String eDate;
    private int canDate;
    private int hasBluetooth;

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

    public int getHasBluetooth() {
        return hasBluetooth;
    }

    public void setHasBluetooth(int hasBluetooth) {
        this.hasBluetooth = hasBluetooth;
    }

    /**
     * The list prints through its own toString and that of each element, so the output grows with
     * the number of ranges.
     */
    @Override
    public String toString() {
        return "ReqUpdateWeekTimeBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", sDate='" + sDate + '\'' +
                ", eDate='" + eDate + '\'' +
                ", canDate=" + canDate +
                ", hasBluetooth=" + hasBluetooth +
                ", timeRange=" + timeRange +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
