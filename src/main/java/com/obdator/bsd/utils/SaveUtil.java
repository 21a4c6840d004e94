/*
 * Wraps MMKV's default store behind typed save and load pairs, one string constant per stored key,
 * each read back with its own default. Two key arrays drive bulk removal: signOut deletes the
 * user's keys, and signOutClientOpt also deletes the session keys. clearAll deletes every stored
 * key outside the keep list, including any written through the generic put. Because keys are
 * independent, a value such as the home id can outlive the list that refers to it unless the
 * matching remove path runs.
 */
package com.obdator.bsd.utils;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's stored state (MMKV, initialised by the application): the session crypto of the key
 * exchange, the signed-in user, the current home and lock, cached lists (JSON text) and one-shot
 * flags.
 */
public class SaveUtil {

    /**
     * Each constant's text is its storage key, so changing a text leaves values already stored on
     * a device unreadable under the new name.
     */
    private static final String KEY = "KEY";
    private static final String SESSION_ID = "SESSION_ID";
    private static final String ACCOUNT = "ACCOUNT";
    private static final String PASSWORD = "PASSWORD";
    private static final String HOME_ID = "HOME_ID";
    private static final String BLE_LOCK_ID = "BLE_LOCK_ID";
    private static final String USER_LOCK_ID = "USER_LOCK_ID";
    private static final String WIFI_LIST = "WIFI_LIST";
    private static final String DEVICE_NAME = "DEVICE_NAME";
    private static final String TOKEN = "TOKEN";
    private static final String MD5_PWD = "MD5_PWD";
    private static final String USER_NAME = "USER_NAME";
    private static final String PHONE = "PHONE";
    private static final String PORTRAITS_URL = "PORTRAITS_URL";
    private static final String HOME_NAME = "HOME_NAME";
    private static final String PICTURE_DOMAIN = "PICTURE_DOMAIN";
    private static final String LOCK_USER_HEAD_DOMAIN = "LOCK_USER_HEAD_DOMAIN";
    private static final String APP_USER_HEAD_DOMAIN = "APP_USER_HEAD_DOMAIN";
    private static final String V3_TEXT = "V3_TEXT";
    private static final String BLE_CONNECT_ADDR = "BLE_CONNECT_ADDR";
    private static final String CURRENT_KINDS = "CURRENT_KINDS";
    private static final String CURRENT_FV = "CURRENT_FV";
    private static final String DEVICE_LIST = "DEVICE_LIST";
    private static final String MESSAGE_LIST = "MESSAGE_LIST";
    private static final String REMEMBER_LIST = "REMEMBER_LIST";
    private static final String REMOTE_PWD_LIST = "REMOTE_PWD_LIST";
    private static final String WIFI_INFO_LIST = "WIFI_INFO_LIST";
    private static final String SINGAL_LIST = "SINGAL_LIST";
    private static final String KINDS_FUN_SWITCH = "KINDS_FUN_SWITCH";
    private static final String LOCATION = "LOCATION";
    private static final String GESTURE_PWD = "GESTURE_PWD";
    private static final String GESTURE_PWD_COPY = "GESTURE_PWD_COPY";
    private static final String VIDEO_LOCK_PWD = "VIDEO_LOCK_PWD";
    private static final String BIND_LOCK_KINDS = "BIND_LOCK_KINDS";
    private static final String ADD_STATUE = "ADD_STATUE";
    private static final String NT_SET = "NT_SET";
    private static final String NT_SET_LOCK_DEEP_INTERFACE = "NT_SET_LOCK_DEEP_INTERFACE";
    private static final String WX_LOGIN_STATUE = "WX_LOGIN_STATUE";
    private static final String WX_LOGIN_SUCCESS = "WX_LOGIN_SUCCESS";
    private static final String SYS_NOTIFICATION_EXIT = "SYS_NOTIFICATION_EXIT";
    private static final String SYS_NOTIFICATION_SESSION = "SYS_NOTIFICATION_SESSION";
    private static final String SYS_CHANNEL_INDEX = "SYS_CHANNEL_INDEX";
    private static final String GESTURE_PWD_STATUE = "GESTURE_PWD_STATUE";
    private static final String LOGIN_TO_MAIN_LOCK = "LOGIN_TO_MAIN_LOCK";
    private static final String MAIN_LOCK_SHOW = "MAIN_LOCK_SHOW";
    private static final String NOTIFY_PERMISSION = "NOTIFY_PERMISSION";
    private static final String SHOW_VIDEO = "SHOW_VIDEO";
    private static final String DOWN_SET = "DOWN_SET";
    private static final String DOWN_STOP = "DOWN_STOP";
    private static final String DEVICE_ID_EXIST = "DEVICE_ID_EXIST";
    private static final String DEVICE_ID_UPLOAD = "DEVICE_ID_UPLOAD";
    private static final String CODE_LOGOUT = "CODE_LOGOUT";
    private static final String ALI_STATUS = "ALI_STATUS";
    private static final String DEVICE_STATUS = "DEVICE_STATUS";
    private static final String DOORBELL_STATUS = "DOORBELL_STATUS";
    private static final String SYS_NOTIFICATION_HINT = "SYS_NOTIFICATION_HINT";
    private static final String SYS_NT_ON_CONFIRM = "SYS_NT_ON_CONFIRM";
    private static final String NOTIFICATION_INTERVAL = "NOTIFICATION_INTERVAL";
    private static final String MSG_INTERVAL = "MSG_INTERVAL";
    private static final String CURRENT_POWER = "CURRENT_POWER";
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String DEVICE_TYPE = "DEVICE_TYPE";
    private static final String AREA = "AREA";
    private static final String AGREEMENT_ID = "AGREEMENT_ID";
    private static final String SYS_NOTIFICATION_ID = "SYS_NOTIFICATION_ID";
    private static final String CALL_HOME_ID = "CALL_HOME_ID";
    private static final String USER_ID = "USER_ID";

    /**
     * Kept by clearAll: the session of the key exchange, the server's config, the agreement the
     * user accepted, the remembered login, and the phone's own settings.
     */
    private static final String[] KEEP_ON_CLEAR = {KEY, SESSION_ID, TOKEN, V3_TEXT, AGREEMENT_ID, PICTURE_DOMAIN,
            LOCK_USER_HEAD_DOMAIN, APP_USER_HEAD_DOMAIN, NOTIFICATION_INTERVAL, MSG_INTERVAL,
            SYS_NOTIFICATION_SESSION, ACCOUNT, PASSWORD, NOTIFY_PERMISSION, REMEMBER_LIST, LOCATION};

    /**
     * Removed by signOut: what belongs to the signed-in user.
     */
    private static final String[] USER_KEYS = {MD5_PWD, V3_TEXT, USER_ID, USER_NAME, PHONE, PORTRAITS_URL,
            HOME_ID, HOME_NAME, CALL_HOME_ID, USER_LOCK_ID, DEVICE_LIST, MESSAGE_LIST, GESTURE_PWD,
            GESTURE_PWD_COPY, GESTURE_PWD_STATUE, WX_LOGIN_STATUE, WX_LOGIN_SUCCESS, DEVICE_ID};

    /**
     * Every accessor goes through here, so all keys share one store and clearAll's allKeys sees
     * each of them.
     */
    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    /*  ---------------------------- 会话 ---------------------------- */

    /**
     * The AES key (Base64) and session id of the key exchange.
     */
    public static void saveKey(String key, String sessionId) {
        // The key and session id are written as a pair. clearAll and signOut keep both, and only
        // signOutClientOpt removes them.
        kv().encode(KEY, key);
        kv().encode(SESSION_ID, sessionId);
    }

    public static String loadKey() {
        return kv().decodeString(KEY, "");
    }

    public static String loadSessionId() {
        return kv().decodeString(SESSION_ID, "");
    }

    /*  ---------------------------- 账号 ---------------------------- */

    public static void saveAccount(String account) {
        kv().encode(ACCOUNT, account);
    }

    /**
     * Unlike the one-argument overload, this also overwrites PASSWORD. The other leaves a
     * previously saved password in place.
     */
    public static void saveAccount(String account, String password) {
        kv().encode(ACCOUNT, account);
        kv().encode(PASSWORD, password);
    }

    public static String loadAccount() {
        return kv().decodeString(ACCOUNT, "");
    }

    public static String loadPassword() {
        // ACCOUNT and PASSWORD are in KEEP_ON_CLEAR and absent from USER_KEYS, so they survive
        // both signOut and clearAll.
        return kv().decodeString(PASSWORD, "");
    }

    /*  ---------------------------- 家庭、设备 ---------------------------- */

    /**
     * -1 when no home is chosen.
     */
    public static void saveHomeId(Long homeId) {
        // Null maps to -1, so saveHomeId(null) and a never-saved home both make loadHomeId return
        // -1L.
        kv().encode(HOME_ID, homeId == null ? -1L : homeId);
    }

    public static Long loadHomeId() {
        // Returns a boxed Long that is never null, unlike getBleLockId.
        return kv().decodeLong(HOME_ID, -1L);
    }

    /**
     * The lock whose BLE connection the app makes: MAC address, firmware, lock id and kind.
     */
    public static void saveLockDeviceData(String mac, String firmwareRevision, long lockId, String kinds) {
        // Four independent writes. The long lockId is boxed into saveBleLockId, so this path
        // always stores an id and never removes one.
        saveBleConnectAddr(mac);
        saveCurrentConnectDevcieFv(firmwareRevision);
        saveBleLockId(lockId);
        saveCurrentConnectDevcieKinds(kinds);
    }

    public static void saveBleLockId(Long lockId) {
        // Null removes the key instead of storing a sentinel, which is what lets getBleLockId
        // answer null.
        if (lockId == null) {
            kv().removeValueForKey(BLE_LOCK_ID);
        } else {
            kv().encode(BLE_LOCK_ID, lockId);
        }
    }

    /**
     * Null when no lock was chosen.
     */
    public static Long getBleLockId() {
        // containsKey separates absent from stored. After saveBleLockId(null) this returns null,
        // and after saveBleLockId(7L) it returns 7. The 0L default only matters once the key
        // exists.
        return kv().containsKey(BLE_LOCK_ID) ? kv().decodeLong(BLE_LOCK_ID, 0L) : null;
    }

    /**
     * Same remove-on-null rule as saveBleLockId. USER_LOCK_ID is in USER_KEYS, so signOut clears
     * it, while BLE_LOCK_ID survives signOut.
     */
    public static void saveUserLockID(Long lockId) {
        if (lockId == null) {
            kv().removeValueForKey(USER_LOCK_ID);
        } else {
            kv().encode(USER_LOCK_ID, lockId);
        }
    }

    /**
     * The item of the home's device banner: its name and type (-1 the add card, 1 a gateway,
     * 2 a lock).
     */
    public static void saveDeviceNameAndType(String name, int type) {
        kv().encode(DEVICE_NAME, name);
        // getDeviceType defaults to -1, the add card's value, so a type never saved reads as the
        // add card.
        kv().encode(DEVICE_TYPE, type);
    }

    public static String getDeviceName() {
        return kv().decodeString(DEVICE_NAME, "");
    }

    /**
     * The 2.4 GHz networks the phone saw, offered when the lock joins a Wi-Fi.
     */
    public static void saveWifiList(Set<String> ssids) {
        kv().encode(WIFI_LIST, ssids);
    }

    public static Set<String> getWifiList() {
        // A fresh empty set is the default, so callers never get null; the stored set carries no
        // order.
        return kv().decodeStringSet(WIFI_LIST, new HashSet<String>());
    }

    public static void clearRememberPwd() {
        // REMEMBER_LIST is in KEEP_ON_CLEAR and not in USER_KEYS, so among the methods here only
        // this one removes it.
        kv().removeValueForKey(REMEMBER_LIST);
    }

    public static void clearRemotePwd() {
        // REMOTE_PWD_LIST and SINGAL_LIST are outside both arrays: signOut keeps them and clearAll
        // removes them.
        kv().removeValueForKey(REMOTE_PWD_LIST);
    }

    public static void clearWifiSingal() {
        kv().removeValueForKey(SINGAL_LIST);
    }

    /*  ---------------------------- 通用 ---------------------------- */

    public static void put(String key, int value) {
        // Caller-chosen keys share one namespace with the constants above, so a name such as
        // HOME_ID would overwrite that entry. Such keys are cleared by clearAll unless their name
        // is in KEEP_ON_CLEAR.
        kv().encode(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return kv().decodeInt(key, defaultValue);
    }

    /*  ---------------------------- 退出 ---------------------------- */

    /**
     * Ends the user's sign-in: the next start negotiates a new session and asks for a login.
     */
    public static void signOut() {
        // USER_KEYS includes V3_TEXT, which clearAll keeps. After signOut the lock, kinds,
        // firmware and cached lists other than the device and message lists remain stored.
        remove(USER_KEYS);
    }

    /**
     * Sign-out a system notice asks for (clientOpt): the session keys go too.
     */
    public static void signOutClientOpt() {
        // User keys go first, then the exchange keys, so afterwards loadKey, loadSessionId and
        // loadToken all return their empty defaults.
        signOut();
        remove(new String[]{KEY, SESSION_ID, TOKEN});
    }

    private static void remove(String[] keys) {
        for (String key : keys) {
            kv().removeValueForKey(key);
        }
    }

    /**
     * Clears everything but KEEP_ON_CLEAR when the login screen opens.
     */
    public static void clearAll() {
        // A set makes each membership test in the loop below constant-time.
        Set<String> keep = new HashSet<>();
        for (String key : KEEP_ON_CLEAR) {
            keep.add(key);
        }
        String[] all = kv().allKeys();
        // Guards a null result from allKeys, in which case nothing is removed.
        if (all == null) {
            return;
        }
        for (String key : all) {
            // For example, BLE_LOCK_ID, CURRENT_KINDS and DEVICE_LIST are removed, while TOKEN,
            // ACCOUNT and LOCATION stay.
            if (!keep.contains(key)) {
                kv().removeValueForKey(key);
            }
        }
    }

    /*  ---------------------------- 文本 ---------------------------- */

    // The cached lists (JSON) read null when nothing is stored, other texts "".

    public static void saveToken(String value) {
        // TOKEN is in KEEP_ON_CLEAR and not in USER_KEYS, so only signOutClientOpt removes it.
        kv().encode(TOKEN, value);
    }

    public static String loadToken() {
        return kv().decodeString(TOKEN, "");
    }

    public static void saveMD5Pwd(String value) {
        // MD5_PWD is in USER_KEYS, so it goes at sign-out while the plain PASSWORD stays.
        kv().encode(MD5_PWD, value);
    }

    public static String loadMD5Pwd() {
        return kv().decodeString(MD5_PWD, "");
    }

    public static void saveUserName(String value) {
        kv().encode(USER_NAME, value);
    }

    public static String getUserName() {
        return kv().decodeString(USER_NAME, "");
    }

    public static void savePhone(String value) {
        kv().encode(PHONE, value);
    }

    public static String getPhone() {
        return kv().decodeString(PHONE, "");
    }

    public static void savePortraitsUrl(String value) {
        kv().encode(PORTRAITS_URL, value);
    }

    public static String loadPortraitsUrl() {
        return kv().decodeString(PORTRAITS_URL, "");
    }

    public static void saveHomeName(String value) {
        kv().encode(HOME_NAME, value);
    }

    public static String loadHomeName() {
        return kv().decodeString(HOME_NAME, "");
    }

    public static void savePictureDomain(String value) {
        kv().encode(PICTURE_DOMAIN, value);
    }

    public static String getPictureDomain() {
        return kv().decodeString(PICTURE_DOMAIN, "");
    }

    public static void saveLockUserHeadDomain(String value) {
        kv().encode(LOCK_USER_HEAD_DOMAIN, value);
    }

    public static String getLockUserHeadDomain() {
        return kv().decodeString(LOCK_USER_HEAD_DOMAIN, "");
    }

    public static void saveAppUserHeadDomain(String value) {
        kv().encode(APP_USER_HEAD_DOMAIN, value);
    }

    public static String getAppUserHeadDomain() {
        return kv().decodeString(APP_USER_HEAD_DOMAIN, "");
    }

    public static void saveV3TEXT(String value) {
        kv().encode(V3_TEXT, value);
    }

    public static String getV3TEXT() {
        // Kept by clearAll but removed by signOut, so a sign-out needs this value stored again.
        return kv().decodeString(V3_TEXT, "");
    }

    public static void saveBleConnectAddr(String value) {
        // BLE_CONNECT_ADDR, CURRENT_KINDS and CURRENT_FV are written together by
        // saveLockDeviceData. signOut keeps them and clearAll removes them.
        kv().encode(BLE_CONNECT_ADDR, value);
    }

    public static String loadBleConnectAddr() {
        return kv().decodeString(BLE_CONNECT_ADDR, "");
    }

    public static void saveCurrentConnectDevcieKinds(String value) {
        kv().encode(CURRENT_KINDS, value);
    }

    public static String getCurrentConnectDevcieKinds() {
        return kv().decodeString(CURRENT_KINDS, "");
    }

    public static void saveCurrentConnectDevcieFv(String value) {
        kv().encode(CURRENT_FV, value);
    }

    public static String getCurrentConnectDevcieFv() {
        return kv().decodeString(CURRENT_FV, "");
    }

    public static void saveDeviceList(String value) {
        kv().encode(DEVICE_LIST, value);
    }

    public static String getDeviceList() {
        // Null, not an empty list, marks a list never cached or removed by signOut, as with
        // MESSAGE_LIST.
        return kv().decodeString(DEVICE_LIST, null);
    }

    public static void saveMessageList(String value) {
        kv().encode(MESSAGE_LIST, value);
    }

    public static String getMessageList() {
        return kv().decodeString(MESSAGE_LIST, null);
    }

    public static void saveRememberList(String value) {
        kv().encode(REMEMBER_LIST, value);
    }

    public static String getRememberList() {
        // Survives both signOut and clearAll, so remembered entries persist across accounts until
        // clearRememberPwd runs.
        return kv().decodeString(REMEMBER_LIST, null);
    }

    public static void saveRemotePwdList(String value) {
        kv().encode(REMOTE_PWD_LIST, value);
    }

    public static String getRemotePwdList() {
        return kv().decodeString(REMOTE_PWD_LIST, null);
    }

    public static void saveWifiInfoList(String value) {
        kv().encode(WIFI_INFO_LIST, value);
    }

    public static String getWifiInfoList() {
        return kv().decodeString(WIFI_INFO_LIST, null);
    }

    public static void saveSingalList(String value) {
        kv().encode(SINGAL_LIST, value);
    }

    public static String getSingalList() {
        return kv().decodeString(SINGAL_LIST, null);
    }

    public static void saveKindsFunSwitchShow(String value) {
        kv().encode(KINDS_FUN_SWITCH, value);
    }

    public static String getKindsFunSwitchShow() {
        return kv().decodeString(KINDS_FUN_SWITCH, null);
    }

    public static void saveLocation(String value) {
        kv().encode(LOCATION, value);
    }

    public static String getLocation() {
        // LOCATION is in KEEP_ON_CLEAR, so it outlives clearAll.
        return kv().decodeString(LOCATION, "");
    }

    public static void saveGesturePwd(String value) {
        kv().encode(GESTURE_PWD, value);
    }

    public static String getGesturePwd() {
        // GESTURE_PWD, its copy and GESTURE_PWD_STATUE are all in USER_KEYS, so signOut drops the
        // whole gesture setup at once.
        return kv().decodeString(GESTURE_PWD, "");
    }

    public static void saveGesturePwdCopy(String value) {
        kv().encode(GESTURE_PWD_COPY, value);
    }

    public static String getGesturePwdCopy() {
        return kv().decodeString(GESTURE_PWD_COPY, "");
    }

    public static void saveVideoLockPwd(String value) {
        kv().encode(VIDEO_LOCK_PWD, value);
    }

    public static String geteVideoLockPwd() {
        // VIDEO_LOCK_PWD is not in USER_KEYS, so it survives signOut, while clearAll removes it.
        return kv().decodeString(VIDEO_LOCK_PWD, "");
    }

    public static void saveBindLockKinds(String value) {
        // BIND_LOCK_KINDS is outside both arrays, so only clearAll removes it.
        kv().encode(BIND_LOCK_KINDS, value);
    }

    /*  ---------------------------- 标识 ---------------------------- */

    public static void saveAddStatue(boolean value) {
        kv().encode(ADD_STATUE, value);
    }

    public static boolean getAddStatue() {
        // The boolean flags default to false when never stored, so a fresh install reads each as
        // off.
        return kv().decodeBool(ADD_STATUE, false);
    }

    public static void saveNtSet(boolean value) {
        kv().encode(NT_SET, value);
    }

    public static boolean getNtSet() {
        return kv().decodeBool(NT_SET, false);
    }

    public static void saveNtSetLockDeepInterface(boolean value) {
        kv().encode(NT_SET_LOCK_DEEP_INTERFACE, value);
    }

    public static boolean getNtSetLockDeepInterface() {
        return kv().decodeBool(NT_SET_LOCK_DEEP_INTERFACE, false);
    }

    public static void saveWxLoginStatue(boolean value) {
        kv().encode(WX_LOGIN_STATUE, value);
    }

    public static boolean getWxLoginStatue() {
        return kv().decodeBool(WX_LOGIN_STATUE, false);
    }

    public static void saveWxLoginSuccess(boolean value) {
        kv().encode(WX_LOGIN_SUCCESS, value);
    }

    public static void saveSysNotificationExit(boolean value) {
        kv().encode(SYS_NOTIFICATION_EXIT, value);
    }

    public static void saveSysNotificationSession(boolean value) {
        kv().encode(SYS_NOTIFICATION_SESSION, value);
    }

    public static boolean getSysNotificationSession() {
        // Kept by clearAll, unlike SYS_NOTIFICATION_EXIT, which clearAll removes.
        return kv().decodeBool(SYS_NOTIFICATION_SESSION, false);
    }

    public static void saveSysChannelIndex(boolean value) {
        kv().encode(SYS_CHANNEL_INDEX, value);
    }

    public static boolean getSysChannelIndex() {
        return kv().decodeBool(SYS_CHANNEL_INDEX, false);
    }

    public static void saveGesturePwdStatue(boolean value) {
        kv().encode(GESTURE_PWD_STATUE, value);
    }

    public static boolean getGesturePwdStatue() {
        return kv().decodeBool(GESTURE_PWD_STATUE, false);
    }

    public static void saveLoginToMainLock(boolean value) {
        kv().encode(LOGIN_TO_MAIN_LOCK, value);
    }

    public static boolean getLoginToMainLock() {
        return kv().decodeBool(LOGIN_TO_MAIN_LOCK, false);
    }

    public static void saveMainLockShow(boolean value) {
        kv().encode(MAIN_LOCK_SHOW, value);
    }

    public static boolean getMainLockShow() {
        return kv().decodeBool(MAIN_LOCK_SHOW, false);
    }

    public static void saveNotiyPression(boolean value) {
        kv().encode(NOTIFY_PERMISSION, value);
    }

    public static boolean getNotiyPression() {
        // The only boolean here that defaults to true: it reads true until
        // saveNotiyPression(false), and clearAll keeps it.
        return kv().decodeBool(NOTIFY_PERMISSION, true);
    }

    public static void saveShowVideo(boolean value) {
        kv().encode(SHOW_VIDEO, value);
    }

    public static boolean getShowVideo() {
        return kv().decodeBool(SHOW_VIDEO, false);
    }

    public static void saveDownSet(boolean value) {
        kv().encode(DOWN_SET, value);
    }

    public static boolean getDownSet() {
        return kv().decodeBool(DOWN_SET, false);
    }

    public static void saveDownSTOP(boolean value) {
        kv().encode(DOWN_STOP, value);
    }

    public static boolean getDownSTOP() {
        return kv().decodeBool(DOWN_STOP, false);
    }

    public static void saveDeviceIdExist(boolean value) {
        kv().encode(DEVICE_ID_EXIST, value);
    }

    public static boolean getDeviceIdExist() {
        return kv().decodeBool(DEVICE_ID_EXIST, false);
    }

    public static void saveDeviceIdUpload(boolean value) {
        kv().encode(DEVICE_ID_UPLOAD, value);
    }

    public static boolean getDeviceIdUpload() {
        return kv().decodeBool(DEVICE_ID_UPLOAD, false);
    }

    public static void saveCodeLogout(boolean value) {
        kv().encode(CODE_LOGOUT, value);
    }

    public static boolean getCodeLogout() {
        return kv().decodeBool(CODE_LOGOUT, false);
    }

    public static void saveAiLiStatus(boolean value) {
        kv().encode(ALI_STATUS, value);
    }

    public static boolean getAiLiStatus() {
        return kv().decodeBool(ALI_STATUS, false);
    }

    public static void saveDeviceStatus(boolean value) {
        kv().encode(DEVICE_STATUS, value);
    }

    public static void saveDoorbellStatus(int value) {
        kv().encode(DOORBELL_STATUS, value);
    }

    public static int getDoorbellStatus() {
        // The int states default to 0 when unset, and clearAll resets them by removal.
        return kv().decodeInt(DOORBELL_STATUS, 0);
    }

    public static void saveSysNotificationHint(int value) {
        kv().encode(SYS_NOTIFICATION_HINT, value);
    }

    public static int getSysNotificationHint() {
        return kv().decodeInt(SYS_NOTIFICATION_HINT, 0);
    }

    public static void saveSysNtOnConfirm(int value) {
        kv().encode(SYS_NT_ON_CONFIRM, value);
    }

    public static int getSysNtOnConfirm() {
        return kv().decodeInt(SYS_NT_ON_CONFIRM, 0);
    }

    public static void saveNotificationInterval(long value) {
        kv().encode(NOTIFICATION_INTERVAL, value);
    }

    public static long getNotificationInterval() {
        // Both interval keys are in KEEP_ON_CLEAR, so saved intervals survive a clearAll.
        return kv().decodeLong(NOTIFICATION_INTERVAL, 0L);
    }

    public static void saveMsgInterval(long value) {
        kv().encode(MSG_INTERVAL, value);
    }

    public static void saveCurrentConnectDevciePower(int value) {
        kv().encode(CURRENT_POWER, value);
    }

    public static void saveDeviceId(int value) {
        kv().encode(DEVICE_ID, value);
    }

    public static int getDeviceId() {
        // Defaults to -2, distinct from getDeviceType's -1. DEVICE_ID is in USER_KEYS, so after
        // signOut this reads -2.
        return kv().decodeInt(DEVICE_ID, -2);
    }

    public static int getDeviceType() {
        return kv().decodeInt(DEVICE_TYPE, -1);
    }

    public static void saveArea(int value) {
        kv().encode(AREA, value);
    }

    public static void saveAgreementId(long value) {
        kv().encode(AGREEMENT_ID, value);
    }

    public static long getAgreementId() {
        // AGREEMENT_ID is kept by clearAll and absent from USER_KEYS, so the accepted agreement
        // outlives every removal path here.
        return kv().decodeLong(AGREEMENT_ID, 0L);
    }

    public static void saveSysNotificationID(long value) {
        kv().encode(SYS_NOTIFICATION_ID, value);
    }

    public static long getSysNotificationID() {
        return kv().decodeLong(SYS_NOTIFICATION_ID, 0L);
    }

    public static void saveCallHomeId(long value) {
        kv().encode(CALL_HOME_ID, value);
    }

    public static long getCallHomeId() {
        // Defaults to -1 like HOME_ID. CALL_HOME_ID is in USER_KEYS, so signOut returns it to -1.
        return kv().decodeLong(CALL_HOME_ID, -1L);
    }

    public static void saveUserID(long value) {
        kv().encode(USER_ID, value);
    }

    public static long loadUserID() {
        // Defaults to 0 when no user is stored. USER_ID is in USER_KEYS, so signOut resets it to
        // 0.
        return kv().decodeLong(USER_ID, 0L);
    }
}
