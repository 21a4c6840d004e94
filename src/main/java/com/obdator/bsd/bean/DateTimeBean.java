/*
 * Holds a lock id, a lock user id, a title and a last-time value as a Serializable record, so an
 * instance can be written through Java serialization; the fields are public and can also be set
 * through setters.
 */
package com.obdator.bsd.bean;

import java.io.Serializable;

public class DateTimeBean implements Serializable {

    public long lockUserId;

    public long lockId;

    public String title;

    public long lastTime;

    public long getLockUserId() {
        return lockUserId;
    }

    /**
     * Each setter returns this, so a record can be built in one expression, for example new
     * DateTimeBean().setLockId(5).setTitle(t).
     */
    public DateTimeBean setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
        return this;
    }

    public long getLockId() {
        return lockId;
    }

    public DateTimeBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DateTimeBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getLastTime() {
        return lastTime;
    }

    public DateTimeBean setLastTime(long lastTime) {
        this.lastTime = lastTime;
        return this;
    }
}
