/*
 * Runs the lock control screen end to end under Robolectric. Every test goes through fromHomeCard,
 * which adds a user and a lock to StandInServer, registers a matching StandInLock, logs in and
 * taps the lock's card on the home screen. The lock and lockId fields are shared state:
 * fromHomeCard sets them, the test bodies read them, and lockOff unregisters the lock by its MAC
 * after each test. Tests wait for the BLE link before touching any control. They then check
 * effects in three places: the lock's own state and received commands, the requests and records on
 * the server, and the views, popups, dialogs and toasts on screen.
 */
package com.obdator.bsd.jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.devices.StandInLock;

/** Jobs 41, 42, 45, 47-49: the lock control screen reached from its card on the home screen, and its menus. */
@RunWith(RobolectricTestRunner.class)
public class LockControlMoreJobsTest {
    /**
     * Set by fromHomeCard. It stays null when a test fails before a lock is registered, which is
     * why lockOff checks it first.
     */
    private StandInLock lock;
    /**
     * The server's id for the lock, taken from addLock. Tests match it against the JSON of
     * requests and records, as "lockId":<n>.
     */
    private long lockId;

    /**
     * Runs after every test, including failed ones, so the MAC registered by one test does not
     * linger into the next.
     */
    @After
    public void lockOff() {
        if (lock != null) {
            StandInLock.unregister(lock.mac());
        }
    }

    /**
     * An account that already has this lock (bound on the server and on the lock, the account its admin)
     * (and what before sets up on the server) logs in (the lock's battery at 63%); its card on the home screen opens the lock's control screen.
     */
    private LockControlActivity fromHomeCard(String phone, String mac, String kind, Runnable before) {
        AppTestSupport.startServers();
        // The server stores the MD5 of the password, while loginToMain below is given the plain
        // text "abc12345", so the two literals must match.
        StandInServer.addUser(phone, com.ralnolor.common.utils.MD5Util.md5("abc12345"));
        // The first element is the lock id. The second is handed to the lock's addUser with 1, so
        // the server and the lock list the same user.
        long[] ids = StandInServer.addLock(phone, mac, kind);
        lockId = ids[0];
        // The hook runs after lockId is assigned, so lambdas that read the field, such as
        // lockOnGateway or lockIsDemo, see this test's lock. It runs before login, so the app
        // loads the changed record.
        if (before != null) {
            before.run();
        }
        // The lock reports a 63% battery and has the admin password "135790". The home card and
        // the battery assertions below depend on these values.
        lock = StandInLock.register(mac, true).setKind(kind).setBattery(63).setAdminPassword("135790").addUser(ids[1], 1);
        Activity main = AppTestSupport.loginToMain(phone, "abc12345");
        // The card is found by the name the server actually stored for the lock, read from the
        // "name" field of lockRecord, rather than by a name the test guesses.
        String name = com.google.gson.JsonParser.parseString(StandInServer.lockRecord(lockId)).getAsJsonObject().get("name").getAsString();
        View card = AppTestSupport.homeCard(main, name);
        assertNotNull("the lock's card is on the home screen", card);
        Devices.tap(card);
        // Waits up to 15000 ms for the control screen to come to the front. It is null if it never
        // does, and the assertion on the next line catches that.
        LockControlActivity lc = AppTestSupport.reach(LockControlActivity.class, 15000);
        assertNotNull(lc);
        return lc;
    }

    @Test
    public void theHomeCardOpensTheLockWhichConnectsAndShowsItsBattery() {
        LockControlActivity lc = fromHomeCard("13900000422", "C1:00:00:00:04:22", "0120", null);
        // The screen must be opened for this very lock: the LOCK_ID extra in its intent equals the
        // server's id.
        assertEquals(lockId, lc.getIntent().getExtras().getLong("LOCK_ID"));
        // isConnected() returns an int here; 1 is the value the tests treat as connected, and they
        // poll for up to 20 s.
        assertTrue("connected over BLE", AppTestSupport.waitFor(() -> BleManager.getManager().isConnected() == 1, 20000));
        assertEquals("C1:00:00:00:04:22", BleManager.getManager().getConnectedMac());
        String verification = StandInServer.lastLockRequest("lockuser/lockUserVerification");
        // The verification request is printed as the failure message, so a mismatch shows the body
        // that was actually sent.
        assertTrue(verification, verification.contains("\"lockId\":" + lockId));
        // String.valueOf turns a missing record into "null" instead of throwing, so waitFor keeps
        // polling until the battery value 63 arrives.
        assertTrue("the lock's battery reached the server", AppTestSupport.waitFor(
                () -> String.valueOf(StandInServer.lockRecord(lockId)).contains("\"electricity\":63"), 10000));
        assertTrue("the screen shows the battery", AppTestSupport.waitFor(
                () -> AppTestSupport.texts(lc.getWindow().getDecorView()).contains("63%"), 15000));
    }
    @Test
    public void aGatewayLockOpenedOverBleIsLockedAgainWithItsCloseKey() {
        String phone = "13900000451";
        // Because the lambda reads the lockId field only when it runs, it gets the id fromHomeCard
        // assigned just before calling it.
        LockControlActivity lc = fromHomeCard(phone, "C1:00:00:00:04:51", "010D", () -> StandInServer.lockOnGateway(phone, lockId, "GW0451"));
        assertTrue(AppTestSupport.waitFor(() -> BleManager.getManager().isConnected() == 1, 20000));
        // The open and close keys appear only once the screen knows the lock is on a gateway, so
        // the test waits up to 10 s for ll_have_close.
        assertTrue("a gateway lock offers open and close keys",
                AppTestSupport.waitFor(() -> lc.findViewById(R.id.ll_have_close).getVisibility() == View.VISIBLE, 10000));
        Devices.tap(lc, R.id.iv_have_close_key);
        // popupWith returns the popup holding ll_ble_open, or null if none appears within 3000 ms.
        PopupWindow channels = Devices.popupWith(R.id.ll_ble_open, 3000);
        assertNotNull(channels);
        Devices.tap(channels.getContentView().findViewById(R.id.ll_ble_open));
        assertTrue("the door opened", AppTestSupport.waitFor(() -> lock.isDoorOpen(), 10000));

        Devices.tap(lc, R.id.iv_have_close_close);
        assertTrue("the lock is locked again", AppTestSupport.waitFor(() -> lock.isLocked() && !lock.isDoorOpen(), 10000));
        // Some command the lock received must begin with 84:01, compared in upper case. On failure
        // the full list of received commands is printed.
        assertTrue(lock.received().toString(), lock.received().stream().anyMatch(c -> c.toUpperCase().startsWith("84:01")));
        // The toast text must match exactly; the wait covers a toast posted after the lock reports
        // that it locked.
        assertTrue(AppTestSupport.waitFor(() -> "上锁成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void theShareKeyMenuLeadsToTheBluetoothKeysOfTheLock() {
        LockControlActivity lc = fromHomeCard("13900000481", "C1:00:00:00:04:81", "0115", null);
        assertTrue(AppTestSupport.waitFor(() -> BleManager.getManager().isConnected() == 1, 20000));
        Devices.tap(lc, R.id.iv_lock_pwd);
        // The first visit to the menu only tests its cancel button, using the same popup lookup as
        // the second visit.
        PopupWindow cancelled = Devices.popupWith(R.id.btn_cancel, 3000);
        assertNotNull(cancelled);
        Devices.tap(cancelled.getContentView().findViewById(R.id.btn_cancel));
        // Checked straight after the tap, with no wait, so the popup has to close synchronously.
        assertFalse("Cancel closes the menu", cancelled.isShowing());
        Devices.tap(lc, R.id.iv_lock_pwd);
        PopupWindow share = Devices.popupWith(R.id.ll_ble_key, 3000);
        assertNotNull("the share menu offers Bluetooth keys", share);
        assertNotNull("and temporary passwords", share.getContentView().findViewById(R.id.ll_pwd));
        Devices.tap(share.getContentView().findViewById(R.id.ll_ble_key));
        Activity keys = AppTestSupport.reach(com.obdator.bsd.mvp.activity.view.device.userManager.BlueKeyActivity.class, 5000);
        assertNotNull(keys);
        // Waits until the request exists before reading it, because lastLockRequest gives null
        // until then and contains would throw.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("blueKey/list") != null, 5000));
        assertTrue(StandInServer.lastLockRequest("blueKey/list").contains("\"lockId\":" + lockId));
    }

    @Test
    public void thePasswordButtonOfALockWithoutShareKeysOpensItsTemporaryPasswords() {
        // For this lock kind the password button opens TemporaryPwdActivity directly, with no
        // share popup in between, unlike kind 0115 above.
        LockControlActivity lc = fromHomeCard("13900000482", "C1:00:00:00:04:82", "0101", null);
        assertTrue(AppTestSupport.waitFor(() -> BleManager.getManager().isConnected() == 1, 20000));
        Devices.tap(lc, R.id.iv_lock_pwd);
        assertNotNull(AppTestSupport.reach(com.obdator.bsd.mvp.activity.view.device.userManager.TemporaryPwdActivity.class, 5000));
    }

    @Test
    public void aDemoLockWarnsBeforeItOpens() {
        LockControlActivity lc = fromHomeCard("13900000491", "C1:00:00:00:04:91", "0115", () -> StandInServer.lockIsDemo(lockId));
        assertTrue(AppTestSupport.waitFor(() -> BleManager.getManager().isConnected() == 1, 20000));
        Devices.tap(lc, R.id.iv_key);
        // The warning must be a showing dialog. The null check keeps the condition from throwing
        // before any dialog has been made.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(warning.getWindow().getDecorView()).contains("演示模式"));
        // While the warning is up, no channel popup may be showing yet. It must only appear after
        // OK is pressed.
        assertTrue(Devices.latestPopup() == null || !Devices.latestPopup().isShowing());
        Devices.tap(warning.findViewById(R.id.txv_ok));
        PopupWindow channels = Devices.popupWith(R.id.ll_ble_open, 3000);
        assertNotNull("after the warning the lock opens as usual", channels);
        Devices.tap(channels.getContentView().findViewById(R.id.ll_ble_open));
        assertTrue(AppTestSupport.waitFor(() -> lock.isDoorOpen(), 10000));
    }
    @Test
    public void theLockJoinsTheHomeWifiFromItsSettingsAndLeavesItAgain() {
        LockControlActivity lc = fromHomeCard("13900000411", "C1:00:00:00:04:11", "0115", null);
        // This test allows 30 s for the BLE link, longer than the others.
        assertTrue(AppTestSupport.waitFor(() -> BleManager.getManager().isConnected() == 1, 30000));
        // The phone's Wi-Fi is set before the settings screens open, so the Wi-Fi screen can fill
        // in "HomeNet" by itself.
        phoneOnWifi("HomeNet");
        Devices.gpsOn(true);
        Devices.tap(lc, R.id.iv_lock_set);
        Activity settings = AppTestSupport.reach(com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity.class, 15000);
        assertNotNull(settings);
        Devices.tap(settings, R.id.rl_lock_option);
        Activity options = AppTestSupport.reach(com.obdator.bsd.mvp.activity.view.device.highSetting.LockOptionActivity.class, 15000);
        assertNotNull(options);
        // the Wi-Fi row reads the settings the screen loads (lock/getSetting, answered after the app's 1 s delay)
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/getSetting") != null, 15000));
        // tv_voice_level starts with the text "Voice level". Any other text means the loaded
        // settings have been bound to the screen.
        assertTrue("the options screen shows the settings it loaded", AppTestSupport.waitFor(() -> !"Voice level".contentEquals(
                ((android.widget.TextView) options.findViewById(R.id.tv_voice_level)).getText()), 15000));
        // Location permissions are granted before the Wi-Fi row is tapped, so the Wi-Fi screen
        // opens with them already held.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Devices.tap(options, R.id.rl_wifi);
        Activity wifi = AppTestSupport.reach(com.obdator.bsd.mvp.activity.view.device.highSetting.WirelessNetWorkActivity.class, 15000);
        assertNotNull(wifi);
        assertTrue("the phone's network is offered", AppTestSupport.waitFor(
                () -> "HomeNet".equals(Devices.text(wifi, R.id.et_wifi_name)), 15000));
        ((android.widget.EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("pass1234");
        Devices.tap(wifi, R.id.btn_wifi_connect);
        PopupWindow band = Devices.popupWith(R.id.btn_confirm, 1000);
        if (band != null) { // the app could not tell the network is 2.4 GHz: the user goes on
            Devices.tap(band.getContentView().findViewById(R.id.btn_confirm));
        }
        // The lock must take the SSID and password typed on the screen, and receive a command
        // beginning with 27:.
        assertTrue("the lock joined the network", AppTestSupport.waitFor(lock::isWifiConnected, 10000));
        assertEquals("HomeNet", lock.wifiSsid());
        assertEquals("pass1234", lock.wifiPassword());
        assertTrue(lock.received().toString(), lock.received().stream().anyMatch(c -> c.toUpperCase().startsWith("27:")));
        assertTrue("the server knows the lock is online", AppTestSupport.waitFor(
                () -> String.valueOf(StandInServer.lockRecord(lockId)).contains("\"online\":1"), 10000));
        assertTrue("the status the lock reports is shown", AppTestSupport.waitFor(
                () -> wifi.findViewById(R.id.ll_contact_status).getVisibility() == View.VISIBLE
                        && "HomeNet".equals(Devices.text(wifi, R.id.tv_wifi_name)), 10000));

        Devices.tap(wifi, R.id.btn_wifi_disconnect);
        // After disconnecting, the lock must have both cleared its SSID and dropped the
        // connection.
        assertTrue("the lock left the network", AppTestSupport.waitFor(() -> lock.wifiSsid() == null && !lock.isWifiConnected(), 10000));
        assertTrue("the server knows the lock is off Wi-Fi", AppTestSupport.waitFor(
                () -> String.valueOf(StandInServer.lockRecord(lockId)).contains("\"online\":0"), 10000));
        assertTrue("the form is offered again", AppTestSupport.waitFor(
                () -> wifi.findViewById(R.id.ll_edit).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void theHoverSettingsOfAVideoLockTurnTheLoiteringAlarmOn() {
        String phone = "13900000471";
        // Granted before the control screen is built, so the video view can start without a
        // permission prompt.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        LockControlActivity lc = fromHomeCard(phone, "C1:00:00:00:04:71", "0122", () -> StandInServer.lockJoinsWifi(phone, lockId));
        assertTrue(AppTestSupport.waitFor(() -> BleManager.getManager().isConnected() == 1, 20000));
        Devices.tap(lc, R.id.ll_show_video);
        assertTrue("a video lock offers hover settings once its camera is up",
                AppTestSupport.waitFor(() -> lc.findViewById(R.id.iv_hover).getVisibility() == View.VISIBLE, 20000));
        Devices.tap(lc, R.id.iv_hover);
        PopupWindow hover = Devices.popupWith(R.id.sb_wander_id, 5000);
        assertNotNull(hover);
        // The settings request must name this lock. It is read without a wait, after the popup has
        // shown.
        assertTrue(StandInServer.lastLockRequest("lock/getSetting").contains("\"lockId\":" + lockId));
        android.widget.CompoundButton wander = hover.getContentView().findViewById(R.id.sb_wander_id);
        // The loitering switch starts off, because the server record for a new lock does not have
        // the alarm on.
        assertTrue(!wander.isChecked());
        AppTestSupport.press(wander);
        // Pressing the switch has to change the server record. A change to the UI alone would not
        // pass.
        assertTrue("the loitering alarm is on", AppTestSupport.waitFor(
                () -> String.valueOf(StandInServer.lockRecord(lockId)).contains("\"wanderAlarm\":1"), 10000));
    }

    /** The phone is on a Wi-Fi network (with an address) that the app can read, and that is its active network. */
    @SuppressWarnings("deprecation")
    private static void phoneOnWifi(String ssid) {
        // Besides AppTestSupport's SSID setup, this replaces the ConnectivityManager's active
        // network with a connected TYPE_WIFI NetworkInfo (subtype 0, available). That uses the
        // deprecated NetworkInfo API, which is why deprecation warnings are suppressed.
        AppTestSupport.phoneOnWifi(ssid);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }
}
