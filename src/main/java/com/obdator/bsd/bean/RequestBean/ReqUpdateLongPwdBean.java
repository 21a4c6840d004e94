/*
 * Carries an edit to one remote password on a lock: its name, a remark, a date window and a list
 * of weekly time ranges. Every setter returns this, so a request can be built in one chained
 * expression, e.g. new
 * ReqUpdateLongPwdBean().setLockId(1).setRemotePasswordId(2).setPasswordName(name). The nested
 * TimeRangeBean describes each weekly entry and chains its setters the same way.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.util.List;

public class ReqUpdateLongPwdBean extends BaseReqBean {
    /**
     * 锁ID
     */
    private long lockId;
    /**
     * 远程密码Id
     */
    private long remotePasswordId;

    /**
     * An int flag read alongside sDate and eDate. Nothing here interprets it, and it defaults to
     * 0.
     */
    private int canDate;
    /**
     * The start and end dates are raw strings. Neither their format nor their order is checked
     * here.
     */
    private String sDate;
    private String eDate;
    /**
     * Stores the caller's list reference as given, so later changes to that list show up in this
     * request. It is null if never set.
     */
    private List<TimeRangeBean> timeRange;
    private String remark;
    /**
     * 密码名称
     */
    private String passwordName;

    public String getPasswordName() {
        return passwordName;
    }

    public ReqUpdateLongPwdBean setPasswordName(String passwordName) {
        this.passwordName = passwordName;
        return this;
    }

    public long getLockId() {
        return lockId;
    }

    public ReqUpdateLongPwdBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getRemotePasswordId() {
        return remotePasswordId;
    }

    public ReqUpdateLongPwdBean setRemotePasswordId(long remotePasswordId) {
        this.remotePasswordId = remotePasswordId;
        return this;
    }

    public int getCanDate() {
        return canDate;
    }

    public ReqUpdateLongPwdBean setCanDate(int canDate) {
        this.canDate = canDate;
        return this;
    }

    public String getsDate() {
        return sDate;
    }

    public ReqUpdateLongPwdBean setsDate(String sDate) {
        this.sDate = sDate;
        return this;
    }

    public String geteDate() {
        return eDate;
    }

    public ReqUpdateLongPwdBean seteDate(String eDate) {
        this.eDate = eDate;
        return this;
    }

    public List<TimeRangeBean> getTimeRange() {
        return timeRange;
    }

    public ReqUpdateLongPwdBean setTimeRange(List<TimeRangeBean> timeRange) {
        this.timeRange = timeRange;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public ReqUpdateLongPwdBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Each timeRange entry is rendered through the list's toString, which calls
     * TimeRangeBean.toString for every element.
     */
    @Override
    public String toString() {
        return "ReqUpdateLongPwdBean{" +
                "lockId=" + lockId +
                ", remotePasswordId=" + remotePasswordId +
                ", canDate=" + canDate +
                ", sDate='" + sDate + '\'' +
                ", eDate='" + eDate + '\'' +
                ", timeRange=" + timeRange +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * Describes one weekly entry: an index, a weeks string of day codes, an on/off state and a
     * time string. Its setters return this, like those of the outer class.
     */
    public static class TimeRangeBean {
        /**
         * 序号
         */
        private long index;
        /**
         * 周时间 0 星期日（周日），1 星期一，2星期二，3星期三，4星期四，5星期五，6,星期六（周六）
         */
        private String weeks;
        /**
         * 0 关闭，1-开启
         */
        private int state;
        /**
         * 时间
         */
        private String time;

        public long getIndex() {
            return index;
        }

        public TimeRangeBean setIndex(long index) {
            this.index = index;
            return this;
        }

        public String getWeeks() {
            return weeks;
        }

        public TimeRangeBean setWeeks(String weeks) {
            this.weeks = weeks;
            return this;
        }

        public int getState() {
            return state;
        }

        public TimeRangeBean setState(int state) {
            this.state = state;
            return this;
        }

        public String getTime() {
            return time;
        }

        public TimeRangeBean setTime(String time) {
            this.time = time;
            return this;
        }

        /**
         * Weeks and time are quoted, so an unset string shows as 'null' inside quotes.
         */
        @Override
        public String toString() {
            return "TimeRangeBean{" +
                    "index=" + index +
                    ", weeks='" + weeks + '\'' +
                    ", state=" + state +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
}
