/*
 * Static getters and setters over one private preferences file, which is fetched from the Context
 * on each call, so there is no init step and no shared state. Each setting sits under a fixed key,
 * or under a fixed prefix joined to a push channel, device UID, account name or firmware version.
 * Each getter supplies its own default for a missing key. Writes use apply(), which returns before
 * the value is on disk.
 */
package cn.sylato.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The camera part's small settings, kept in one preferences file. Per-user settings are keyed by the
 * account name, per-device ones by the device UID.
 */
public class SharedPreferencesMaganger {
    /**
     * This file differs from PreferenceUtil's "ubell_preference", so the same key in the two
     * classes names two separate values.
     */
    private static final String NAME = "ubell_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getUUID(Context context) {
        // Reads 0 when no UUID has been stored yet.
        return sp(context).getLong("UUID", 0);
    }

    public static void setUUID(Context context, long uuid) {
        sp(context).edit().putLong("UUID", uuid).apply();
    }

    public static int getUpdateTime(Context context) {
        return sp(context).getInt("UPDATE_TIME", 0);
    }

    public static void setUpdateTime(Context context, int updateTime) {
        sp(context).edit().putInt("UPDATE_TIME", updateTime).apply();
    }

    public static void setUpdatePushToken(Context context, boolean update) {
        sp(context).edit().putBoolean("UPDATE_PUSH_TOKEN", update).apply();
    }

    public static String getClientId(Context context) {
        // Reads "", not null, when no client id has been saved.
        return sp(context).getString("CLIENT_ID", "");
    }

    public static void setClientId(Context context, String clientId) {
        sp(context).edit().putString("CLIENT_ID", clientId).apply();
    }

    /**
     * The push registration id of one push channel ("MI", "HuaWei", "OPPO", "Google", ...).
     */
    public static String getPushId(Context context, String channel) {
        // The key is the prefix plus the channel, so channel "MI" reads "PUSH_ID_MI". A channel
        // never saved gives "".
        return sp(context).getString("PUSH_ID_" + channel, "");
    }

    public static void setPushId(Context context, String channel, String id) {
        sp(context).edit().putString("PUSH_ID_" + channel, id).apply();
    }

    public static String getHwDeviceToken(Context context) {
        // Reads the same value as getPushId(context, "HuaWei"), so setPushId with that channel is
        // what writes it.
        return getPushId(context, "HuaWei");
    }

    public static int getPushState(Context context, String uid) {
        // A UID never written reads 1, not 0, so every device starts in state 1 until setPushState
        // stores another value.
        return sp(context).getInt("PUSH_STATE_" + uid, 1);
    }

    public static void setPushState(Context context, String uid, int state) {
        sp(context).edit().putInt("PUSH_STATE_" + uid, state).apply();
    }

    public static long getPushTimestamp(Context context, String uid) {
        return sp(context).getLong("PUSH_TIME_" + uid, 0);
    }

    /**
     * This setter and getPushTimestamp spell "TimeStamp" differently but share the "PUSH_TIME_"
     * key, so they read and write the same value.
     */
    public static void setPushTimeStamp(Context context, String uid, long time) {
        sp(context).edit().putLong("PUSH_TIME_" + uid, time).apply();
    }

    public static int getDeviceFwVer(Context context, String uid) {
        // The int version is stored under "FW_VER_", while setFwVer below stores a String under
        // "FW_NEW_", so the two never overwrite each other.
        return sp(context).getInt("FW_VER_" + uid, 0);
    }

    public static void setDeviceFwVer(Context context, String uid, int fwVer) {
        sp(context).edit().putInt("FW_VER_" + uid, fwVer).apply();
    }

    public static void setFwVer(Context context, String uid, String version) {
        sp(context).edit().putString("FW_NEW_" + uid, version).apply();
    }

    public static int getFwRedFlag(Context context, String uid) {
        // The per-UID flag reads 0 until it is set.
        return sp(context).getInt("FW_RED_" + uid, 0);
    }

    public static void setFwRedFlag(Context context, String uid, int flag) {
        sp(context).edit().putInt("FW_RED_" + uid, flag).apply();
    }

    public static void setFwDialogFlag(Context context, String version, int flag) {
        // This flag is keyed by the version string, not the UID, so one flag covers every device
        // that reports that version.
        sp(context).edit().putInt("FW_DIALOG_" + version, flag).apply();
    }

    public static void setImportStete(Context context, String uid, int state) {
        sp(context).edit().putInt("IMPORT_" + uid, state).apply();
    }

    public static String getShareTagName(Context context, String uid) {
        return sp(context).getString("SHARE_TAG_" + uid, "");
    }

    public static void setShareTagName(Context context, String uid, String name) {
        sp(context).edit().putString("SHARE_TAG_" + uid, name).apply();
    }

    public static void setBadge(Context context, String user, boolean show) {
        sp(context).edit().putBoolean("BADGE_" + user, show).apply();
    }

    public static void setBrightness(Context context, float brightness) {
        // Brightness is a single global float, not per account or per device.
        sp(context).edit().putFloat("BRIGHTNESS", brightness).apply();
    }

    public static boolean isKeepLive(Context context) {
        // Reads false until it is set.
        return sp(context).getBoolean("KEEP_LIVE", false);
    }

    public static void setKeepLive(Context context, boolean keepLive) {
        sp(context).edit().putBoolean("KEEP_LIVE", keepLive).apply();
    }

    /**
     * True until the guide page of this key has been shown.
     */
    public static boolean isNeedGuile(Context context, String key) {
        // The key is used as given, with no prefix, so guide keys share the namespace with every
        // other key in this file. A key never written reads false, so this returns true.
        return !sp(context).getBoolean(key, false);
    }

    public static void setGuilded(Context context, String key) {
        // Marks the guide as shown. Passing false to the three-argument form makes isNeedGuile
        // return true again.
        setGuilded(context, key, true);
    }

    public static void setGuilded(Context context, String key, boolean guided) {
        sp(context).edit().putBoolean(key, guided).apply();
    }

    public static boolean getDefaultMuteLive(Context context, String user) {
        // The per-account mute switches all read false until set.
        return sp(context).getBoolean("MUTE_LIVE_" + user, false);
    }

    public static void setDefaultMuteLive(Context context, String user, boolean value) {
        sp(context).edit().putBoolean("MUTE_LIVE_" + user, value).apply();
    }

    public static boolean getDefaultMutePlayback(Context context, String user) {
        return sp(context).getBoolean("MUTE_PLAYBACK_" + user, false);
    }

    public static void setDefaultMutePlayback(Context context, String user, boolean value) {
        sp(context).edit().putBoolean("MUTE_PLAYBACK_" + user, value).apply();
    }

    public static boolean getDefaultAlarmRingMute(Context context, String user) {
        return sp(context).getBoolean("MUTE_RING_" + user, false);
    }

    public static void setDefaultAlarmRingMute(Context context, String user, boolean value) {
        sp(context).edit().putBoolean("MUTE_RING_" + user, value).apply();
    }

    public static boolean getDefaultAlarmVibrate(Context context, String user) {
        // Unlike the other per-account switches, vibration reads true when unset.
        return sp(context).getBoolean("VIBRATE_" + user, true);
    }

    public static void setDefaultAlarmVibrate(Context context, String user, boolean value) {
        sp(context).edit().putBoolean("VIBRATE_" + user, value).apply();
    }

    public static boolean isUseSoundTouch(Context context, String user) {
        return sp(context).getBoolean("SOUND_TOUCH_" + user, false);
    }

    public static void setUseSoundTouch(Context context, String user, boolean value) {
        sp(context).edit().putBoolean("SOUND_TOUCH_" + user, value).apply();
    }

    /**
     * 0 SD, 1 HD.
     */
    public static int getDefaultVideoQuality(Context context, String user) {
        // The stored int is returned as is; the value is not checked against 0 or 1.
        return sp(context).getInt("VIDEO_QUALITY_" + user, 0);
    }

    public static void setDefaultVideoQuality(Context context, String user, int quality) {
        sp(context).edit().putInt("VIDEO_QUALITY_" + user, quality).apply();
    }
}
