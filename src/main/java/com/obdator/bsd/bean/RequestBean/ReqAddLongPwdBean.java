/*
 * Request payload describing a password to add to a lock: the lock id, the lockUserPaasword and
 * passwd strings, a times count, a limited mode, a canDate value, start and end date strings, a
 * remark, a passwordName and a list of TimeRangeBean entries. Every setter, including those of the
 * nested class, returns this, so a request can be built as one chained expression, for example new
 * ReqAddLongPwdBean().setLockId(7).setTimes(3).setLimited(0). The class enforces nothing between
 * fields: every field can be set whatever limited mode is chosen.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.util.List;

public class ReqAddLongPwdBean extends BaseReqBean{

    private long lockId;
    private String lockUserPaasword;
    private String passwd;
    private int times;
    private int limited;//0 timeRange 1 dateTime
    private int canDate;
    private String sDate;
    private String eDate;
    private String remark;
    private String passwordName;

    /**
     * Starts as null, because nothing here creates the list; the setter stores the caller's list
     * reference, so later changes to that list show up in the request.
     */
    private List<TimeRangeBean> timeRange;

    public String getPasswordName() {
        return passwordName;
    }

    public ReqAddLongPwdBean setPasswordName(String passwordName) {
        this.passwordName = passwordName;
        return this;
    }

    public long getLockId() {
        return lockId;
    }

    public ReqAddLongPwdBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public String getLockUserPaasword() {
        return lockUserPaasword;
    }

    public ReqAddLongPwdBean setLockUserPaasword(String lockUserPaasword) {
        this.lockUserPaasword = lockUserPaasword;
        return this;
    }

    public String getPasswd() {
        return passwd;
    }

    public ReqAddLongPwdBean setPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    public int getTimes() {
        return times;
    }

    public ReqAddLongPwdBean setTimes(int times) {
        this.times = times;
        return this;
    }

    public int getLimited() {
        return limited;
    }

    public ReqAddLongPwdBean setLimited(int limited) {
        this.limited = limited;
        return this;
    }

    public int getCanDate() {
        return canDate;
    }

    public ReqAddLongPwdBean setCanDate(int canDate) {
        this.canDate = canDate;
        return this;
    }

    public String getsDate() {
        return sDate;
    }

    public ReqAddLongPwdBean setsDate(String sDate) {
        this.sDate = sDate;
        return this;
    }

    public String geteDate() {
        return eDate;
    }

    public ReqAddLongPwdBean seteDate(String eDate) {
        this.eDate = eDate;
        return this;
    }

    public List<TimeRangeBean> getTimeRange() {
        return timeRange;
    }

    public ReqAddLongPwdBean setTimeRange(List<TimeRangeBean> timeRange) {
        this.timeRange = timeRange;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public ReqAddLongPwdBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * One time slot for the password: an index, a weeks string, a state and a time string, all
     * held as given with no parsing.
     */
    public static class TimeRangeBean{

        private long index;
        private String weeks;
        private int state;//0 can't open,  1 can open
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
    }
}
