/*
 * Holds a list of remote-password records taken from a response, each record a
 * RespRemotePwdListBean that carries its own list of TimeRange entries. Every record field is
 * private and is reached through a getter and a setter that returns the same record, so one
 * chained expression can fill a record. The two nested record types implement Serializable and the
 * outer wrapper does not, so a single record can be serialized on its own but the whole response
 * cannot. No method checks or converts a value: what is stored is what is read back.
 */
package com.obdator.bsd.bean.RespondBean;

import java.io.Serializable;
import java.util.List;

public class RespRemotePwdBean {
    /**
     * Public and without an accessor, so callers read and replace it directly. As a field it stays
     * null until something assigns it, so code that iterates it needs a null check first.
     */
    public List<RespRemotePwdListBean> list;


    /**
     * Static nested, so a record can be created without an outer RespRemotePwdBean. It is
     * Serializable, and every field is a primitive, a String or a list of the Serializable
     * TimeRange.
     */
    public static class RespRemotePwdListBean implements Serializable {
        private long remotePasswordId;
        private long lockUserId;
        //关联者显示为
        private String lockUserName;
        private long lockId;
        /**
         * times, limited, passwordState, syncState, canDate and showAdminPwdBtn are plain int
         * codes with no constants or checks in this class. A code the data never sets reads as 0,
         * which cannot be told apart from an explicit 0.
         */
        private int times;
        private int limited;
        private int passwordState;
        private int syncState;
        private int canDate;
        /**
         * Kept as text and never parsed here, so ordering or comparing sDate and eDate as dates is
         * up to the caller.
         */
        private String sDate, eDate;
        private List<TimeRange> timeRange;
        private String remark;
        /**
         * Stored exactly as given. toString leaves out passwd, passwordName, showAdminPwdBtn and
         * remainTimes.
         */
        private String passwd;
        private String passwordName;
        private int showAdminPwdBtn;
        /**
         * A String, unlike the int times field, so it must be parsed before any numeric
         * comparison.
         */
        private String remainTimes;

        public String getRemainTimes() {
            return remainTimes;
        }

        /**
         * Like every setter in this class, returns this so calls chain. For example, new
         * RespRemotePwdListBean().setLockId(5).setTimes(3) yields one record with lockId 5 and
         * times 3.
         */
        public RespRemotePwdListBean setRemainTimes(String remainTimes) {
            this.remainTimes = remainTimes;
            return this;
        }

        public int getShowAdminPwdBtn() {
            return showAdminPwdBtn;
        }

        public RespRemotePwdListBean setShowAdminPwdBtn(int showAdminPwdBtn) {
            this.showAdminPwdBtn = showAdminPwdBtn;
            return this;
        }

        public String getPasswordName() {
            return passwordName;
        }

        public RespRemotePwdListBean setPasswordName(String passwordName) {
            this.passwordName = passwordName;
            return this;
        }

        public String getPasswd() {
            return passwd;
        }

        public RespRemotePwdListBean setPasswd(String passwd) {
            this.passwd = passwd;
            return this;
        }

        public long getRemotePasswordId() {
            return remotePasswordId;
        }

        public RespRemotePwdListBean setRemotePasswordId(long remotePasswordId) {
            this.remotePasswordId = remotePasswordId;
            return this;
        }

        public long getLockUserId() {
            return lockUserId;
        }

        public RespRemotePwdListBean setLockUserId(long lockUserId) {
            this.lockUserId = lockUserId;
            return this;
        }

        public String getLockUserName() {
            return lockUserName;
        }

        public RespRemotePwdListBean setLockUserName(String lockUserName) {
            this.lockUserName = lockUserName;
            return this;
        }

        public long getLockId() {
            return lockId;
        }

        public RespRemotePwdListBean setLockId(long lockId) {
            this.lockId = lockId;
            return this;
        }

        public int getTimes() {
            return times;
        }

        public RespRemotePwdListBean setTimes(int times) {
            this.times = times;
            return this;
        }

        public int getLimited() {
            return limited;
        }

        public RespRemotePwdListBean setLimited(int limited) {
            this.limited = limited;
            return this;
        }

        public int getPasswordState() {
            return passwordState;
        }

        public RespRemotePwdListBean setPasswordState(int passwordState) {
            this.passwordState = passwordState;
            return this;
        }

        public int getSyncState() {
            return syncState;
        }

        public RespRemotePwdListBean setSyncState(int syncState) {
            this.syncState = syncState;
            return this;
        }

        public int getCanDate() {
            return canDate;
        }

        public RespRemotePwdListBean setCanDate(int canDate) {
            this.canDate = canDate;
            return this;
        }

        public String getsDate() {
            return sDate;
        }

        public RespRemotePwdListBean setsDate(String sDate) {
            this.sDate = sDate;
            return this;
        }

        public String geteDate() {
            return eDate;
        }

        public RespRemotePwdListBean seteDate(String eDate) {
            this.eDate = eDate;
            return this;
        }

        public List<TimeRange> getTimeRange() {
            // Returns the stored list itself, so a change made through the returned list shows up
            // in this record.
            return timeRange;
        }

        public RespRemotePwdListBean setTimeRange(List<TimeRange> timeRange) {
            this.timeRange = timeRange;
            return this;
        }

        public String getRemark() {
            return remark;
        }

        public RespRemotePwdListBean setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        /**
         * Prints the first thirteen fields in declaration order. timeRange goes through the list's
         * own toString, so each entry appears in TimeRange's format.
         */
        @Override
        public String toString() {
            return "RespRemotePwdListBean{" +
                    "remotePasswordId=" + remotePasswordId +
                    ", lockUserId=" + lockUserId +
                    ", lockUserName='" + lockUserName + '\'' +
                    ", lockId=" + lockId +
                    ", times=" + times +
                    ", limited=" + limited +
                    ", passwordState=" + passwordState +
                    ", syncState=" + syncState +
                    ", canDate=" + canDate +
                    ", sDate='" + sDate + '\'' +
                    ", eDate='" + eDate + '\'' +
                    ", timeRange=" + timeRange +
                    ", remark='" + remark + '\'' +
                    '}';
        }

        /**
         * Not static, so a TimeRange can only be created through an existing record, as record.new
         * TimeRange(), and it keeps a reference to that record. Serializing a TimeRange therefore
         * also serializes the enclosing record.
         */
        public class TimeRange implements Serializable {
            private long index;
            /**
             * state is an int code with no constants here, and time and weeks are kept as unparsed
             * text.
             */
            private int state;
            private String time;
            private String weeks;

            public long getIndex() {
                return index;
            }

            public TimeRange setIndex(long index) {
                this.index = index;
                return this;
            }

            public int getState() {
                return state;
            }

            public TimeRange setState(int state) {
                this.state = state;
                return this;
            }

            public String getTime() {
                return time;
            }

            public TimeRange setTime(String time) {
                this.time = time;
                return this;
            }

            public String getWeeks() {
                return weeks;
            }

            public TimeRange setWeeks(String weeks) {
                this.weeks = weeks;
                return this;
            }

            /**
             * Prints index, state, time and weeks; the enclosing record is not included.
             */
            @Override
            public String toString() {
                return "TimeRange{" +
                        "index=" + index +
                        ", state=" + state +
                        ", time='" + time + '\'' +
                        ", weeks='" + weeks + '\'' +
                        '}';
            }
        }
    }

}
