/*
 * Drives the lock's advanced settings through the app's own screens under Robolectric. Each test
 * binds a lock with its own phone number and MAC through LockScreens.openLock, so no two tests
 * share server or device records. It then acts on the settings, options or device-info screen and
 * checks the result on the server's records, on the device's state, or in the app's popups and
 * toasts. Replies come back over the BLE link and HTTP at their own pace, so every check polls
 * with AppTestSupport.waitFor under a timeout instead of asserting at once.
 */
package com.obdator.bsd.jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockOptionActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.DeviceInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Jobs 65-67: the lock's advanced settings, from the lock's screen. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsJobsTest {

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the next test starts with no screens
        // left open from this one.
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    @Test
    public void renameLock() {
        LockScreens.Opened o = LockScreens.openLock("13900006501", "C1:00:00:00:65:01", "010E");
        LockHighSettingActivity hs = LockScreens.settings(o);
        AppTestSupport.press(hs.findViewById(R.id.et_device_name));
        ((TextView) hs.findViewById(R.id.et_device_name)).setText("  Front door ");
        AppTestSupport.press(hs.findViewById(R.id.btn_save));
        // The name was typed with spaces around it, so the record must hold it with those spaces
        // removed.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockRecord(o.lockId).contains("\"name\":\"Front door\""), 8000));
    }

    @Test
    public void emptyNameIsRefused() {
        LockScreens.Opened o = LockScreens.openLock("13900006502", "C1:00:00:00:65:02", "010E");
        LockHighSettingActivity hs = LockScreens.settings(o);
        AppTestSupport.press(hs.findViewById(R.id.et_device_name));
        ((TextView) hs.findViewById(R.id.et_device_name)).setText("   ");
        AppTestSupport.press(hs.findViewById(R.id.btn_save));
        // The blank name still sends an updateName request. The extra 500 ms gives any change time
        // to land before the check that the stored name is still the default one.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/updateName") != null, 8000));
        AppTestSupport.waitFor(() -> false, 500);
        assertTrue(StandInServer.lockRecord(o.lockId).contains("\"name\":\"Wi-Fi lock\""));
    }

    @Test
    public void moveLockToAnotherHome() {
        LockScreens.Opened o = LockScreens.openLock("13900006503", "C1:00:00:00:65:03", "010E");
        // The home is added before the settings screen opens, so the homes that screen loads
        // include Office.
        long office = StandInServer.addHome("13900006503", "Office");
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_homes);
        View[] row = new View[1];
        // The homes popup fills in later. The lambda keeps the row it finds in the one-element
        // array so the row can be tapped after the wait; a null means polling goes on.
        assertTrue(AppTestSupport.waitFor(() -> (row[0] = LockScreens.rowWithText(LockScreens.popup(), "Office")) != null, 8000));
        LockScreens.tap(row[0]); // the home's name
        // The move is checked on the lock user's homeId rather than on the lock record, and then
        // on the home name the settings screen shows.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockUser(o.lockUserId).contains("\"homeId\":" + office), 8000));
        assertEquals("Office", ((TextView) hs.findViewById(R.id.tv_home_name)).getText().toString());
    }

    @Test
    public void deleteLock() {
        LockScreens.Opened o = LockScreens.openLock("13900006701", "C1:00:00:00:67:01", "010E");
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_del_lock);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.btn_confirm));
        // After the delete is confirmed, the app must be back on the main screen. By then the
        // server must hold no record for the lock and must have logged the deleteLock request.
        assertNotNull(AppTestSupport.reach(MainActivity2.class, 10000));
        assertNull(StandInServer.lockRecord(o.lockId));
        assertFalse(StandInServer.lastLockRequest("lock/deleteLock").isEmpty());
    }

    @Test
    public void syncSettings() {
        // a lock on a gateway: its settings offer the sync row once they have loaded
        LockScreens.Opened o = LockScreens.openLock("13900006601", "C1:00:00:00:66:01", "1101");
        // The gateway is registered after the lock is bound but before the settings screen opens,
        // so the settings it loads include the gateway.
        StandInServer.addGateway("13900006601", "G1A0006601", o.lockId);
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_sync_setting);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/syncSettingResult") != null, 15000));
        // Only a sync result that carries ctext "01" passes.
        assertTrue(StandInServer.lastLockRequest("lock/syncSettingResult").contains("\"ctext\":\"01\""));
    }

    @Test
    public void setVoiceVolume() {
        LockScreens.Opened o = LockScreens.openLock("13900006801", "C1:00:00:00:68:01", "010E");
        LockHighSettingActivity hs = LockScreens.settings(o);
        // lockOptions also marks the settings screen as covered, so only the options screen
        // handles the lock's replies to the change below.
        LockOptionActivity lo = LockScreens.lockOptions(hs);
        LockScreens.tap(lo, R.id.rl_voice);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.rl_low));
        // Picking the low level must reach the device as setting 16 with value 1, and after that
        // the server record as voiceVolume 1; the device is waited for first.
        assertTrue(AppTestSupport.waitFor(() -> Integer.valueOf(1).equals(o.device.settings().get(16)), 15000));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockRecord(o.lockId).contains("\"voiceVolume\":1"), 8000));
    }

    @Test
    public void voiceVolumeRefusedByTheLockShowsTheFailure() {
        LockScreens.Opened o = LockScreens.openLock("13900006802", "C1:00:00:00:68:02", "010E");
        // Set before any setting is sent, so the voice change below is refused by the lock.
        o.device.refusesSettings = true;
        LockOptionActivity lo = LockScreens.lockOptions(LockScreens.settings(o));
        LockScreens.tap(lo, R.id.rl_voice);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.rl_low));
        // the lock answers 00: the failure is shown, the loading goes and the server hears of it
        assertTrue(AppTestSupport.waitFor(() -> "设置失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(AppTestSupport.waitFor(() -> !LockScreens.popup().isShown(), 5000));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/updateSettingResult") != null
                && StandInServer.lastLockRequest("lock/updateSettingResult").contains("\"result\":0"), 8000));
        // The refused level must not be stored on the server.
        assertFalse(StandInServer.lockRecord(o.lockId).contains("\"voiceVolume\":1"));
    }

    @Test
    public void voiceVolumeEndsWithTheConnectFailureWhenTheLinkDoesNotComeUp() {
        LockScreens.Opened o = LockScreens.openLock("13900006803", "C1:00:00:00:68:03", "010E");
        LockOptionActivity lo = LockScreens.lockOptions(LockScreens.settings(o));
        // The lock's control screen is marked as covered too, in the same way lockOptions does for
        // the settings screen, before the link is dropped.
        AppTestSupport.covered(o.control);
        LockScreens.linkDown();
        com.obdator.bsd.ble.BleManager ble = com.obdator.bsd.ble.BleManager.getManager();
        LockScreens.tap(lo, R.id.rl_voice);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.rl_low));
        // the server accepts the setting; the link comes up but the server refuses its verification
        assertTrue(AppTestSupport.waitFor(() -> ble.isConnected() == 2, 8000));
        // The code is injected only once the link is up, so the setting request sent before it was
        // still accepted.
        StandInServer.injectCodeOnce(2);
        // the app gives the link 61 s, then the connecting popup gives way to the connect failure
        assertTrue(AppTestSupport.waitFor(() -> LockScreens.popup().findViewById(R.id.btn_submit) != null
                && LockScreens.popup().isShown(), 95000));
    }

    @Test
    public void deviceInfoAndUnlockRecords() {
        LockScreens.Opened o = LockScreens.openLock("13900007401", "C1:00:00:00:74:01", "010E");
        for (int i = 0; i < 12; i++) {
            o.device.shutDoor(); // the lock keeps twelve records the app has not read yet: two replies' worth
        }
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_device_info);
        DeviceInfoActivity di = AppTestSupport.reach(DeviceInfoActivity.class, 10000);
        assertNotNull(di);
        LockScreens.tap(di, R.id.btn_sync);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/lockHistory") != null, 15000));
        // The device's count of unread records falling to zero shows that both replies were read.
        // The history array must then hold all 12, not only the first reply's share.
        assertTrue(AppTestSupport.waitFor(() -> o.device.unsyncedRecords() == 0, 15000));
        assertTrue("all records reach the server", AppTestSupport.waitFor(() -> StandInServer.lockRecord(o.lockId).contains("\"history\":[")
                && com.google.gson.JsonParser.parseString(StandInServer.lockRecord(o.lockId)).getAsJsonObject()
                .getAsJsonArray("history").size() == 12, 15000));
    }
}
