/*
 * Carries one installation setting change for a lock as a type/value pair, and defines the int
 * codes used to fill that pair. The type field selects which setting changes and value holds its
 * new state. For example, type SETTING_MODE (1) with value MODE_DEMO (2).
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateInstallSettingBean extends BaseReqBean {
    private long lockId;
    private int type;
    private int value;

    /**
     * These are the codes for the type field. The value codes below reuse the same numbers across
     * settings, so a value only has meaning together with its type. For example, 1 is MODE_NORMAL
     * under SETTING_MODE but REMOTE_OPEN under SETTING_REMOTE.
     */
    public static final int SETTING_MODE = 1;
    public static final int SETTING_REMOTE = 2;
    public static final int SETTING_VIDEO = 3;
    public static final int SETTING_INSURANCE_DETECT = 4;
    public static final int SETTING_LOCK_BODY_TYPE = 5;//0  28mm    1 35mm
    public static final int MODE_NORMAL = 1;
    public static final int MODE_DEMO = 2;
    public static final int REMOTE_CLOSE = 0;
    public static final int REMOTE_OPEN = 1;
    public static final int VIDEO_CLOSE = 0;
    public static final int VIDEO_OPEN = 1;


    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ReqUpdateInstallSettingBean{" +
                "lockId=" + lockId +
                ", type=" + type +
                ", value=" + value +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
