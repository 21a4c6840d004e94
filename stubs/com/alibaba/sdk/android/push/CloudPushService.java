// Stand-in for the push SDK's CloudPushService (com.alibaba.sdk.android.push), written from the app's
// callers. There is no push server here: registration answers through the callback with the device id, the
// device id is a random id kept in SharedPreferences (stable across starts), and the channel switch is a
// stored flag.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_CHANNEL_ON = "channel_on";
    private final SharedPreferences mPrefs;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public CloudPushService(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        if (!mPrefs.contains(KEY_DEVICE_ID)) {
            mPrefs.edit().putString(KEY_DEVICE_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** Log settings of the real service; nothing is logged here. */
    public void setLogLevel(int level) {
    }

    public void setDebug(boolean debug) {
    }

    public void register(Context context, CommonCallback callback) {
        mMain.post(() -> callback.onSuccess(getDeviceId()));
    }

    public String getDeviceId() {
        return mPrefs.getString(KEY_DEVICE_ID, null);
    }

    public void turnOnPushChannel(CommonCallback callback) {
        mPrefs.edit().putBoolean(KEY_CHANNEL_ON, true).apply();
        mMain.post(() -> callback.onSuccess("on"));
    }

    public void checkPushChannelStatus(CommonCallback callback) {
        boolean on = mPrefs.getBoolean(KEY_CHANNEL_ON, false);
        mMain.post(() -> callback.onSuccess(on ? "on" : "off"));
    }
}
