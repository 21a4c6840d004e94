/*
 * Wraps one private SharedPreferences file behind a lazily made singleton. init must run before
 * any getter or setter, because sp stays null until then and every call uses it. Writes use
 * apply(), so they return at once and reach disk in the background.
 */
package cn.sylato.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings of the camera part. init(Context) must run once at start-up.
 */
public class PreferenceUtil {
    private static final String NAME = "ubell_preference";
    private static PreferenceUtil instance;
    private SharedPreferences sp;

    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context keeps the singleton from holding on to an activity. Calling init
        // again only fetches the same named file.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        // A missing string comes back as "", not null, so callers cannot tell an absent key from
        // an empty value.
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
