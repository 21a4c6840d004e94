/*
 * Holds a lock id and a system time value, both long and set through chained setters.
 */
package com.obdator.bsd.bean.eventBean;

public class WifiSingalBean {
    private long mLockId;

    public long getLockId() {
        return mLockId;
    }

    public WifiSingalBean setLockId(long mLockId) {
        this.mLockId = mLockId;
        return this;
    }

    public long getSysTime() {
        return sysTime;
    }

    /**
     * Returns this like setLockId, so both values can be set in one chain; unset values read 0.
     */
    public WifiSingalBean setSysTime(long sysTime) {
        this.sysTime = sysTime;
        return this;
    }

    /**
     * Declared after its accessors, which Java allows; declaration order does not change
     * behaviour.
     */
    private long sysTime;
}
