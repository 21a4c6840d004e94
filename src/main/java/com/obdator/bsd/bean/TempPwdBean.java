/*
 * Pairs an int hour with a long time, both fixed by the only constructor and changeable afterwards
 * by setters; neither value is range-checked and nothing ties one to the other.
 */
package com.obdator.bsd.bean;

public class TempPwdBean {
    private int hour;
    private long time;

    public TempPwdBean(int hour, long time) {
        this.hour = hour;
        this.time = time;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TempPwdBean{" +
                "hour=" + hour +
                ", time=" + time +
                '}';
    }
}
