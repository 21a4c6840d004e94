/*
 * Holds a time value as a String, not a number, set by the only constructor; it is kept as given
 * and can be replaced through setTime.
 */
package com.obdator.bsd.bean.eventBean;

public class BindLockTimeCountBackwards {
    private String time;

    public BindLockTimeCountBackwards(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "BindLockTimeCountBackwards{" +
                "time='" + time + '\'' +
                '}';
    }
}
