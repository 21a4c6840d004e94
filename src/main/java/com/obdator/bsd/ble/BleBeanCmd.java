/*
 * Holds a flat set of string command keys, one public static final field per key, with no methods
 * and no other state. Each field's value is the exact text of its own field name, so the constant
 * and that literal compare equal with equals. No two values repeat, so they can serve as distinct
 * map keys or String switch labels. Each is a compile-time constant, which Java copies into every
 * class that reads it, so changing a value means recompiling those classes.
 */
package com.obdator.bsd.ble;

/**
 * Only static members exist here, so an instance carries nothing; the fields are reached through
 * the class name.
 */
public class BleBeanCmd {
    public static final String BLE_BINDING = "BLE_BINDING";
    /**
     * Unlike most keys this one lacks the BLE_ prefix, but its value still mirrors its name.
     */
    public static final String BINDING_USER_MSG = "BINDING_USER_MSG";
    /**
     * This key and the two below share a prefix yet are separate strings, so a prefix test would
     * match all three while an equals check matches only one.
     */
    public static final String BLE_SEND_WIFI_PWD = "BLE_SEND_WIFI_PWD";
    public static final String BLE_BACK_LOCK_VERSION = "BLE_BACK_LOCK_VERSION";
    public static final String BLE_SEND_WIFI_PWD_TO_CAM = "BLE_SEND_WIFI_PWD_TO_CAM";
    public static final String BLE_SEND_WIFI_PWD_TO_SERVICE = "BLE_SEND_WIFI_PWD_TO_SERVICE";
    public static final String BLE_GET_WIFI_STATUS = "BLE_GET_WIFI_STATUS";
    public static final String BLE_GET_WIFI_SIGNAL = "BLE_GET_WIFI_SIGNAL";
    public static final String BLE_SYNC_SUM = "BLE_SYNC_SUM";
    public static final String BLE_WIFI_DISCONNECT = "BLE_WIFI_DISCONNECT";
    public static final String BLE_ADD_USER = "BLE_ADD_USER";
    public static final String BLE_DEL_USER = "BLE_DEL_USER";

    /**
     * Paired with BLE_DEL_LOCK_USER_PWD further down; the blank lines around both only set them
     * apart visually and change nothing at run time.
     */
    public static final String BLE_ADD_LOCK_USER_PWD = "BLE_ADD_LOCK_USER_PWD";

    public static final String BLE_PWD_DOOR = "BLE_PWD_DOOR";
    public static final String BLE_UP_LOCK = "BLE_UP_LOCK";
    public static final String BLE_ADD_FINGER = "BLE_ADD_FINGER";
    public static final String BLE_ADD_FINGER_STEP = "BLE_ADD_FINGER_STEP";
    public static final String BLE_GET_FINGER = "BLE_GET_FINGER";
    public static final String BLE_DEL_FINGER = "BLE_DEL_FINGER";

    public static final String BLE_DEL_LOCK_USER_PWD = "BLE_DEL_LOCK_USER_PWD";

    public static final String BLE_OPEN_DOOR_MODE = "BLE_OPEN_DOOR_MODE";
    public static final String BLE_OPEN_STATUS = "BLE_OPEN_STATUS";
    public static final String BLE_NO_SYNC = "BLE_NO_SYNC";
    public static final String BLE_BODY_HOLD_SW = "BLE_BODY_HOLD_SW";
    public static final String BLE_OPEN_DOOR = "BLE_OPEN_DOOR";
    public static final String BLE_CLOSE_DOOR = "BLE_CLOSE_DOOR";
    public static final String BLE_KEY_CHECK = "BLE_KEY_CHECK";
    public static final String BLE_WANDER_ID = "BLE_WANDER_ID";
    public static final String BLE_BODY_CHECK = "BLE_BODY_CHECK";
    public static final String BLE_ELECTRONIC_LOCKED = "BLE_ELECTRONIC_LOCKED";
    public static final String BLE_CHECK_SENSITIVITY = "BLE_CHECK_SENSITIVITY";
    /**
     * The value keeps the lower-case i of its name, and String comparison is case-sensitive, so
     * the text BLE_WANDER_DISTANCE would not equal this key.
     */
    public static final String BLE_WANDER_DiSTANCE = "BLE_WANDER_DiSTANCE";
    public static final String BLE_NEW_USE_TIME = "BLE_NEW_USE_TIME";
    public static final String BLE_VOICE_VOLUME = "BLE_VOICE_VOLUME";
    public static final String BLE_FACE_ID_DEL = "BLE_FACE_ID_DEL";
    public static final String BLE_FACE_ID_ADD = "BLE_FACE_ID_ADD";
    public static final String BLE_FACE_ID_SW = "BLE_FACE_ID_SW";
    public static final String BLE_RESET = "BLE_RESET";
    public static final String BLE_DEL_CONTROLLER = "BLE_DEL_CONTROLLER";
    public static final String BLE_REMOTE_BIND = "BLE_REMOTE_BIND";
    public static final String BLE_INSURANCE_DETECTN = "BLE_INSURANCE_DETECTN";
    public static final String BLE_UPDATE_OPEN_CONFINE = "BLE_UPDATE_OPEN_CONFINE";
    public static final String BLE_UPDATE_GROUP = "BLE_UPDATE_GROUP";
    public static final String BLE_NETWORKING = "BLE_NETWORKING";
    public static final String BLE_USER_INFO = "BLE_USER_INFO";
    public static final String BLE_ADD_CARD = "BLE_ADD_CARD";
    public static final String BLE_DEL_CARD = "BLE_DEL_CARD";
    public static final String BLE_RECONNECTION = "BLE_RECONNECTION";
    public static final String BLE_DOORBELL_VOLUME = "BLE_DOORBELL_VOLUME";
    public static final String BLE_GET_NORMALLY_OPEN = "BLE_GET_NORMALLY_OPEN";
    public static final String BLE_DETECTION_DELAY = "BLE_DETECTION_DELAY";
    public static final String BLE_GET_CHECK_DISTANCE_GRADE = "BLE_GET_CHECK_DISTANCE_GRADE";
    public static final String BLE_ID_CARD_DOOR = "BLE_ID_CARD_DOOR";
    public static final String BLE_DEFAULT_SETTING = "BLE_DEFAULT_SETTING";
    public static final String BLE_DEL_MAGNET = "BLE_DEL_MAGNET";
    public static final String BLE_LOCK_TURNS_CHECK = "BLE_LOCK_TURNS_CHECK";
    public static final String BLE_VIDEO = "BLE_VIDEO";
    /**
     * As with the other keys, this literal is interned, so every read of the constant yields the
     * same String instance.
     */
    public static final String BLE_WIFI_INTERNET_STATUS_AND_SERVICE_STATUS = "BLE_WIFI_INTERNET_STATUS_AND_SERVICE_STATUS";
    public static final String BLE_CMD_APP_CONNECT_STATUS = "BLE_CMD_APP_CONNECT_STATUS";
    public static final String BLE_CMD_BASE_CONNECT_STATUS = "BLE_CMD_BASE_CONNECT_STATUS";
    public static final String BLE_CMD_ONCE_APP_CONNECT_STATUS = "BLE_CMD_ONCE_APP_CONNECT_STATUS";
    public static final String BLE_SEND_SYNC_SETTING = "BLE_SEND_SYNC_SETTING";
    public static final String BLE_SYNC_NEW_USER = "BLE_SYNC_NEW_USER";
    public static final String BLE_CHECK_DISTANCE = "BLE_CHECK_DISTANCE";
    public static final String BLE_SUPER_PWD = "BLE_SUPER_PWD";
    public static final String BLE_CLOSE_LOCK = "BLE_CLOSE_LOCK";
    public static final String BLE_POSITION_CORRECTION = "BLE_POSITION_CORRECTION";
    public static final String BLE_SET_CHECK_DISTANCE_GRADE = "BLE_SET_CHECK_DISTANCE_GRADE";
    public static final String BLE_SET_NORMALLY_OPEN = "BLE_SET_NORMALLY_OPEN";
    public static final String BLE_INSTALL_OPTION = "BLE_INSTALL_OPTION";
    /**
     * Setting and reading the install option use two different keys, this one and
     * BLE_INSTALL_OPTION; the normally-open state and the check distance grade are likewise split
     * into GET and SET keys.
     */
    public static final String BLE_SET_INSTALL_OPTION = "BLE_SET_INSTALL_OPTION";

}
