/*
 * Keeps a set of UID strings in a private preferences file and removes one on request. The single
 * shared instance comes from getInstance, which is synchronized so that two first callers cannot
 * create two instances.
 */
package cn.sylato.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylato.UbiaApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The device UIDs whose alarms this phone is subscribed to (push tags).
 */
public class NotificationTagManager {
    private static final String NAME = "notification_tags";
    private static final String KEY = "tags";
    private static NotificationTagManager instance;

    public static synchronized NotificationTagManager getInstance() {
        if (instance == null) {
            instance = new NotificationTagManager();
        }
        return instance;
    }

    /**
     * Stops the alarms of one device.
     */
    public void removeTag(String uid) {
        SharedPreferences sp = UbiaApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Works on a copy, because the set returned by getStringSet must not be modified; a
        // missing key yields an empty copy.
        Set<String> tags = new HashSet<String>(sp.getStringSet(KEY, new HashSet<String>()));
        tags.remove(uid);
        // apply writes in the background, and removing an absent uid still rewrites the unchanged
        // set.
        sp.edit().putStringSet(KEY, tags).apply();
    }
}
