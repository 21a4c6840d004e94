package com.obdator.bsd.jobs.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockOptionActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UserManagerActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UserSettingActivity;

import standin.StandInServer;
import standin.devices.StandInLock;

/** The way into a bound lock's screens for this area's tests. */
final class LockScreens {
    private LockScreens() {
    }

    /** A lock bound to the account (backend and device), opened from its card on the home screen. */
    static final class Opened {
        long lockId;
        long lockUserId;
        StandInLock device;
        LockControlActivity control;
    }

    static Opened openLock(String phone, String mac, String kind) {
        AppTestSupport.startServers();
        StandInServer.addUser(phone, com.ralnolor.common.utils.MD5Util.md5("abc12345"));
        Opened o = new Opened();
        long[] ids = StandInServer.addLock(phone, mac, kind);
        o.lockId = ids[0];
        o.lockUserId = ids[1];
        o.device = StandInLock.register(mac, true).setKind(kind).addUser(o.lockUserId, 1);
        Activity main = AppTestSupport.loginToMain(phone, "abc12345");
        View card = AppTestSupport.homeCard(main, lockName(o.lockId));
        if (card == null) {
            throw new AssertionError("no lock card: " + AppTestSupport.texts(main.getWindow().getDecorView()));
        }
        tap(card);
        o.control = AppTestSupport.reach(LockControlActivity.class, 15000);
        // the lock's screen connects and verifies over BLE before its buttons act on the lock
        if (!AppTestSupport.waitFor(() -> com.obdator.bsd.ble.BleManager.getManager().isConnected() == 1, 15000)) {
            throw new AssertionError("the lock did not connect");
        }
        return o;
    }

    /** The link to the lock drops. */
    static void linkDown() {
        com.obdator.bsd.ble.BleManager.getManager().disconnect();
        assertTrue(AppTestSupport.waitFor(() -> com.obdator.bsd.ble.BleManager.getManager().isConnected() != 1, 8000));
    }

    /** The lock's name as the server keeps it, which its home card shows. */
    static String lockName(long lockId) {
        return com.google.gson.JsonParser.parseString(StandInServer.lockRecord(lockId)).getAsJsonObject().get("name").getAsString();
    }

    /** The lock's screen -> user manager -> the row of a user (the account's own row shows its phone). */
    static UserSettingActivity userSettings(Opened o, String row) {
        tap(o.control, R.id.iv_lock_usermanager);
        UserManagerActivity um = AppTestSupport.reach(UserManagerActivity.class, 10000);
        assertNotNull(um);
        tapRow(um, row);
        UserSettingActivity us = AppTestSupport.reach(UserSettingActivity.class, 10000);
        assertNotNull(us);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lockuser/getLockUser") != null, 8000));
        return us;
    }

    /** The lock's screen -> its settings, once the screen shows the settings it loaded (the lock's home). */
    static LockHighSettingActivity settings(Opened o) {
        tap(o.control, R.id.iv_lock_set);
        LockHighSettingActivity hs = AppTestSupport.reach(LockHighSettingActivity.class, 10000);
        assertNotNull(hs);
        TextView home = hs.findViewById(R.id.tv_home_name);
        assertTrue("the settings have loaded", AppTestSupport.waitFor(() -> "我的家".contentEquals(home.getText()), 15000));
        return hs;
    }

    /** The settings -> the lock's options, once the options screen shows the settings it loaded (the voice level). */
    static LockOptionActivity lockOptions(LockHighSettingActivity hs) {
        tap(hs, R.id.rl_lock_option);
        LockOptionActivity lo = AppTestSupport.reach(LockOptionActivity.class, 10000);
        assertNotNull(lo);
        AppTestSupport.covered(hs); // else the settings screen's presenter also reports the lock's replies, with its own values
        TextView voice = lo.findViewById(R.id.tv_voice_level);
        java.util.List<String> levels = java.util.Arrays.asList(lo.getString(R.string.label_LockHighSettingActivity_micro),
                lo.getString(R.string.label_LockHighSettingActivity_low), lo.getString(R.string.label_LockHighSettingActivity_MIDDLE),
                lo.getString(R.string.label_LockHighSettingActivity_high), lo.getString(R.string.label_LockHighSettingActivity_new_close));
        assertTrue("the options screen shows its settings",
                AppTestSupport.waitFor(() -> levels.contains(voice.getText().toString()), 10000));
        return lo;
    }

    /** Taps a view the app guards with its fast-click timer (taps closer than 500 ms are dropped). */
    static void tap(View v) {
        AppTestSupport.waitFor(() -> false, 550);
        AppTestSupport.press(v);
    }

    /** The nearest clickable view holding a shown text (a list row), or null while there is none (the lists are swiped on). */
    static View rowWithText(View root, String text) {
        View t = textView(root, text);
        if (t == null) {
            AppTestSupport.swipeLists(root);
        }
        while (t != null && !t.hasOnClickListeners()) {
            t = t.getParent() instanceof View ? (View) t.getParent() : null;
        }
        return t;
    }

    private static View textView(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = textView(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the list row showing a text once it is shown. */
    static void tapRow(Activity a, String text) {
        View[] row = new View[1];
        if (!AppTestSupport.waitFor(() -> (row[0] = rowWithText(a.getWindow().getDecorView(), text)) != null, 10000)) {
            throw new AssertionError("no row " + text + " in " + AppTestSupport.texts(a.getWindow().getDecorView()));
        }
        tap(row[0]);
    }

    /** The content of the popup window the app showed last. */
    static View popup() {
        android.widget.PopupWindow w = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        if (w == null) {
            throw new AssertionError("no popup");
        }
        return w.getContentView();
    }

    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " on " + a.getClass().getSimpleName());
        }
        tap(v);
    }
}
