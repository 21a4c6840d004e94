/*
 * Covers a user's fingerprints and keypad password, reached from the user manager of a lock opened
 * with LockScreens.openLock as kind 010E. addingScreen is the shared path for the fingerprint
 * tests: lock screen, user settings, fingerprint list, then the adding screen on top, returned
 * together as an Adding. Tests check three things: the credentials the lock device holds, the
 * requests and item lists on StandInServer, and the counters, lists and popups on screen.
 * TestBaseApplication.closeAll runs after every test.
 */
package com.obdator.bsd.jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.device.userManager.AddFingerActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.FingerManagerActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.PwdManagerActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UserSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.devices.StandInLock;

/** Jobs 57-58: a user's fingerprints and keypad password, from the user manager. */
@RunWith(RobolectricTestRunner.class)
public class CredentialJobsTest {

    @After
    public void tearDown() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** The opened lock, its fingerprint screen once its own list is asked for, and the adding screen opened over it. */
    private record Adding(LockScreens.Opened o, FingerManagerActivity fm, Activity add) {}

    /**
     * Taps add only after the fingerprint/list request naming this lock has arrived, so the list
     * screen has asked for its own data first. It then calls AppTestSupport.covered on fm, now
     * that the adding screen is on top.
     */
    private static Adding addingScreen(String phone, String mac) {
        LockScreens.Opened o = LockScreens.openLock(phone, mac, "010E");
        UserSettingActivity us = LockScreens.userSettings(o, phone);
        LockScreens.tap(us, R.id.rl_finger);
        FingerManagerActivity fm = AppTestSupport.reach(FingerManagerActivity.class, 10000);
        assertNotNull(fm);
        // String.valueOf turns a not-yet-sent request into "null", so contains is safe to call
        // while polling.
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(StandInServer.lastLockRequest("fingerprint/list")).contains("\"lockId\":" + o.lockId), 8000));
        LockScreens.tap(fm, R.id.ll_add_open_finger);
        Activity add = AppTestSupport.reach(AddFingerActivity.class, 10000);
        assertNotNull(add);
        AppTestSupport.covered(fm);
        return new Adding(o, fm, add);
    }

    @Test
    public void addTwoFingerprints() {
        // A static field. This test sets it to 100 ms and does not reset it.
        StandInLock.fingerStepMs = 100;
        Adding a = addingScreen("13900005701", "C1:00:00:00:57:01");
        LockScreens.Opened o = a.o();
        FingerManagerActivity fm = a.fm();
        Activity add = a.add();
        // the screen opens on the adding step: the lock reads the finger four times
        assertTrue(AppTestSupport.waitFor(() -> o.device.fingerprints().size() == 1, 15000));
        // the app records the enrolled finger with the backend and shows the success step
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("fingerprint/addFingerprintNoResult") != null, 8000));
        // The first finger is recorded as number "01", the lock's first slot.
        assertTrue(StandInServer.lastLockRequest("fingerprint/addFingerprintNoResult").contains("\"fingerprintNum\":\"01\""));
        assertTrue(AppTestSupport.waitFor(() -> add.findViewById(R.id.ll_succ) != null && add.findViewById(R.id.ll_succ).isShown(), 8000));
        // the offered name is kept; back on the fingerprint screen, which lists the new finger, a second one is added
        LockScreens.tap(add, R.id.btn_save);
        TextView count = fm.findViewById(R.id.tv_open_num);
        // The counter reads enrolled/limit; after one save it must read "1/4".
        assertTrue(AppTestSupport.waitFor(() -> "1/4".contentEquals(count.getText()), 15000));
        LockScreens.tap(fm, R.id.ll_add_open_finger);
        Activity second = AppTestSupport.reach(AddFingerActivity.class, 15000);
        assertNotNull(second);
        AppTestSupport.covered(fm);
        // With slot 1 taken, the lock must put the next finger in slot 2, and the backend request
        // must say "02".
        assertTrue("the second finger takes slot 2", AppTestSupport.waitFor(() -> o.device.fingerprints().containsKey(2), 15000));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("fingerprint/addFingerprintNoResult")
                .contains("\"fingerprintNum\":\"02\""), 8000));
        assertTrue(AppTestSupport.waitFor(() -> second.findViewById(R.id.ll_succ) != null && second.findViewById(R.id.ll_succ).isShown(), 8000));
        LockScreens.tap(second, R.id.btn_save);
        assertTrue(AppTestSupport.waitFor(() -> "2/4".contentEquals(count.getText()), 15000));
        // the second finger (its id as its save step named it) is renamed from its row, laid out in the scrolling list
        String saved = StandInServer.lastLockRequest("fingerprint/updateName");
        // Keeps the fingerprintId key and value from the last updateName body. For example,
        // {"fingerprintId":7,"name":"x"} gives "fingerprintId":7. The rename below must then send
        // that same id.
        String secondId = saved.substring(saved.indexOf("\"fingerprintId\":"), saved.indexOf(",\"name\""));
        RecyclerView list = fm.findViewById(R.id.rv_open_list);
        // Waits until both rows are laid out, so getChildAt(1) is the second finger.
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 2, 8000));
        LockScreens.tap(list.getChildAt(1).findViewById(R.id.rl_open_finger));
        // Each popup lookup returns the latest popup: first the row menu, then the name dialog it
        // opens.
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.rl_rename));
        ((TextView) LockScreens.popup().findViewById(R.id.et_admin_pwd)).setText("Left thumb");
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.btn_confirm));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("fingerprint/updateName").contains("\"name\":\"Left thumb\""), 8000));
        // Proves the rename went to the second finger, whose id was captured before the rename.
        assertTrue(StandInServer.lastLockRequest("fingerprint/updateName").contains(secondId));
        assertTrue("the reloaded list shows the new name on the second row", AppTestSupport.waitFor(() -> list.getChildCount() == 2
                && "Left thumb".contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.tv_finger_name)).getText()), 15000));
        // the first finger is deleted from a touch on its name: the lock drops it, then the backend, and the list keeps the renamed one
        AppTestSupport.press(list.getChildAt(0).findViewById(R.id.tv_finger_name));
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.rl_del));
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.btn_confirm));
        assertTrue(AppTestSupport.waitFor(() -> !o.device.fingerprints().containsKey(1), 15000));
        // The backend list must no longer hold number "01" after the lock has dropped it.
        assertTrue(AppTestSupport.waitFor(() -> !StandInServer.lockItems("fingerprints", o.lockId).contains("\"fingerprintNum\":\"01\""), 8000));
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 1
                && "Left thumb".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_finger_name)).getText()), 15000));
    }

    @Test
    public void fingerprintTheServerRefusesShowsTheFailure() {
        Adding a = addingScreen("13900005702", "C1:00:00:00:57:02");
        LockScreens.Opened o = a.o();
        Activity add = a.add();
        // AppTestSupport.covered is called for the control screen as well, with the adding screen
        // now on top.
        AppTestSupport.covered(o.control);
        // the lock reads the finger; the backend refuses to record it, and the adding screen says so
        assertTrue(AppTestSupport.waitFor(() -> o.device.received().stream().anyMatch(c -> c.startsWith("05:")), 10000));
        StandInServer.injectCodeOnce(2);
        assertTrue(AppTestSupport.waitFor(() -> "injected".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000));
        // The lock still holds the finger it read, but the backend's list for the lock stays
        // empty, "[]".
        assertEquals(1, o.device.fingerprints().size());
        assertEquals("[]", StandInServer.lockItems("fingerprints", o.lockId));
    }

    @Test
    public void setKeypadPassword() {
        LockScreens.Opened o = LockScreens.openLock("13900005801", "C1:00:00:00:58:01", "010E");
        UserSettingActivity us = LockScreens.userSettings(o, "13900005801");
        LockScreens.tap(us, R.id.rl_pwd);
        PwdManagerActivity pm = AppTestSupport.reach(PwdManagerActivity.class, 10000);
        assertNotNull(pm);
        ((TextView) pm.findViewById(R.id.et_pwd)).setText("246810");
        ((TextView) pm.findViewById(R.id.et_pwd_second)).setText("246810");
        LockScreens.tap(pm, R.id.btn_submit);
        // Both fields hold the same value, so the app must write it to the lock and send it to
        // lockuser/addLockPwd.
        assertTrue(AppTestSupport.waitFor(() -> o.device.passwords().containsValue("246810"), 15000));
        assertTrue(StandInServer.lastLockRequest("lockuser/addLockPwd").contains("\"password\":\"246810\""));
    }

    @Test
    public void mismatchedPasswordIsNotSent() {
        LockScreens.Opened o = LockScreens.openLock("13900005802", "C1:00:00:00:58:02", "010E");
        UserSettingActivity us = LockScreens.userSettings(o, "13900005802");
        LockScreens.tap(us, R.id.rl_pwd);
        PwdManagerActivity pm = AppTestSupport.reach(PwdManagerActivity.class, 10000);
        ((TextView) pm.findViewById(R.id.et_pwd)).setText("246810");
        ((TextView) pm.findViewById(R.id.et_pwd_second)).setText("246811");
        LockScreens.tap(pm, R.id.btn_submit);
        // The condition never holds, so this is a fixed 2.5 s pause that gives the app time to
        // send anything it would send.
        AppTestSupport.waitFor(() -> false, 2500);
        assertEquals(0, o.device.passwords().size());
        // The mismatch must be reported in this exact toast text, and no password may reach the
        // lock.
        assertEquals("两次密码不一致", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
