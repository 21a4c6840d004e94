/*
 * Holds a cycle record: a user id, start and end dates kept as text, an int flag, a list of
 * TimeRangeBean entries and a LockDtoBean. Setters store the given references as they are, so a
 * list passed to setTimeRange stays shared with the caller and may be null. toString nests the
 * list's text and lockDto's text, so each TimeRangeBean is shown through its own override.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspGetCycleBean {
    private long lockUserId;
    private String sDate;
    private String eDate;
    private int canDate;
    private List<TimeRangeBean> timeRange;
    private LockDtoBean lockDto;

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    /**
     * The accessors are named getsDate/setsDate and geteDate/seteDate, matching the field names
     * letter for letter; code that looks for getSDate will not find them.
     */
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

    public List<TimeRangeBean> getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(List<TimeRangeBean> timeRange) {
        this.timeRange = timeRange;
    }

    public LockDtoBean getLockDto() {
        return lockDto;
    }

    public void setLockDto(LockDtoBean lockDto) {
        this.lockDto = lockDto;
    }

    @Override
    public String toString() {
        return "RspGetCycleBean{" +
                "lockUserId=" + lockUserId +
                ", sDate='" + sDate + '\'' +
                ", eDate='" + eDate + '\'' +
                ", canDate=" + canDate +
                ", timeRange=" + timeRange +
                ", lockDto=" + lockDto +
                '}';
    }

    /**
     * Static nested class, so entries can be created without an outer RspGetCycleBean.
     */
    public static class TimeRangeBean {

        private String serviceCycleId;
        /**
         * Starts at 1 rather than the int default 0, so an entry whose state is never set reports
         * 1.
         */
        private int state=1;
        /**
         * weeks and time are free text; no format is parsed here.
         */
        private String weeks;
        private String time;

        public String getServiceCycleId() {
            return serviceCycleId;
        }

        public void setServiceCycleId(String serviceCycleId) {
            this.serviceCycleId = serviceCycleId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWeeks() {
            return weeks;
        }

        public void setWeeks(String weeks) {
            this.weeks = weeks;
        }

        @Override
        public String toString() {
            return "TimeRangeBean{" +
                    "serviceCycleId='" + serviceCycleId + '\'' +
                    ", state=" + state +
                    ", time='" + time + '\'' +
                    ", weeks='" + weeks + '\'' +
                    '}';
        }
    }
}
