/*
 * Carries one lock setting change as a type/value pair plus an optional hasBluetooth flag, and
 * defines the int codes for both halves. Type picks the setting, e.g. DOORBELL_VOLUME (17), and
 * value carries its new state, e.g. VOLUME_HIGH (3). Switch settings use SWITCH_OFF and SWITCH_ON
 * instead.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateSettingBean extends BaseReqBean {
    private long lockId;
    private int type;
    private int value;
    /**
     * A boxed Integer, unlike the primitive hasBluetooth in the open-confine and week-time beans.
     * It stays null when never set, and toString then prints null.
     */
    private Integer hasBluetooth;

    /**
     * The type codes are neither contiguous nor listed in numeric order; for example, VOICE_VOLUME
     * (16) comes after DOORBELL_VOLUME (17).
     */
    public static final int APP_PUSH = 1;
    public static final int BELL_PUSH = 2;
    public static final int BODY_HOLD_PUSH = 4;
    public static final int WANDER_PUSH = 5;
    public static final int DOORBELL_VOLUME = 17;
    public static final int VOICE_VOLUME = 16;
    public static final int CLOSE_DOOR = 18;

    /**
     * The value codes overlap: 0 and 1 serve both as switch states and as volume levels, so a
     * value can only be read through its type.
     */
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int VOLUME_CLOSE = 0;
    public static final int VOLUME_LOW = 1;
    public static final int VOLUME_MIDDLE = 2;
    public static final int VOLUME_HIGH = 3;

    /**
     * 密码开门开关
     */
    public static final int PWD_DOOR = 19;
    /**
     * 身份证开门开关
     */
    public static final int ID_CARD_DOOR = 20;
    /**
     * 电子锁开关
     */
    public static final int ELECTRONIC_LOCKED = 21;

    /**
     * 是否开启人脸识别
     */
    public static final int FACE_ID = 27;

    /**
     * 是否开启人体存在检测
     */
    public static final int BODY_HOLD = 28;

    /**
     * 是否开启人体存在检测
     */
    public static final int BODY_CHECK = 29;

    /**
     * app开门开关.
     */
    public static final int OPEN_DOOR_MODE = 24;
    public static final int OPEN_KEY_CHECK = 35;
    public static final int UP_LCOK = 25;

    /**
     * 智能报警
     */
    public static final int CHECK_SENSITIVITY = 46;
    public static final int WANDER_ALARM = 85;
    public static final int WANDER_DiSTANCE = 86;
    public static final int WANDER_ID = 85;
    public static final int WANDER_TIME = 87;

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

    public Integer getHasBluetooth() {
        return hasBluetooth;
    }

    public void setHasBluetooth(Integer hasBluetooth) {
        this.hasBluetooth = hasBluetooth;
    }

    @Override
    public String toString() {
        return "ReqUpdateSettingBean{" +
                "lockId=" + lockId +
                ", type=" + type +
                ", value=" + value +
                ", hasBluetooth=" + hasBluetooth +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
