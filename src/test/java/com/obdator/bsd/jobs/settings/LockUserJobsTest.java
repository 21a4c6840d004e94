/*
 * Tests lock users through the user manager. Each test binds a lock with LockScreens.openLock and
 * may add more users to the server, and to the device too where the lock should already know them.
 * It then drives the user manager, user setting and add-user screens. Results are checked on both
 * sides: on the server's lock user records and logged requests, and on the device's user map with
 * its group types. Rows are found by the text they show, and the account's own row shows its phone
 * number.
 */
package com.obdator.bsd.jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.device.userManager.AddUserActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UserManagerActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UserSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Jobs 50-56: lock users, from the lock's screen through the user manager. */
@RunWith(RobolectricTestRunner.class)
public class LockUserJobsTest {

    @org.junit.After
    public void tearDown() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    private static void gpsOn() {
        // The host has no location provider switched on; the app asks for GPS before adding a user.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void listAndAddUser() {
        LockScreens.Opened o = LockScreens.openLock("13900005001", "C1:00:00:00:50:01", "010E");
        UserManagerActivity um = userManager(o);
        // the list shows the account's own admin entry
        assertTrue(AppTestSupport.waitFor(() -> LockScreens.rowWithText(um.getWindow().getDecorView(), "13900005001") != null, 8000));
        // Must run before the add button is tapped, otherwise the GPS check stops the flow.
        gpsOn();
        LockScreens.tap(um, R.id.fl_btn_add_user);
        AddUserActivity add = AppTestSupport.reach(AddUserActivity.class, 20000);
        assertNotNull(add);
        // The group popup opens first. The 100 ms pause gives it time to show before its tv_user
        // entry is looked up and pressed.
        LockScreens.tap(add, R.id.ll_group);
        AppTestSupport.waitFor(() -> false, 100);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.tv_user));
        ((TextView) add.findViewById(R.id.et_name)).setText("Anna");
        AppTestSupport.press(add.findViewById(R.id.cb_women));
        LockScreens.tap(add, R.id.btn_submit);
        // The add screen finishing marks the end of the flow. The device must then hold two users:
        // the account's own, added by openLock, and Anna.
        assertTrue(AppTestSupport.waitFor(() -> add.isFinishing(), 15000));
        assertTrue(StandInServer.lastLockRequest("lockuser/issueLockUserResult").contains("\"result\":1"));
        assertEquals(2, o.device.users().size());
    }

    @Test
    public void deleteUser() {
        LockScreens.Opened o = LockScreens.openLock("13900005002", "C1:00:00:00:50:02", "010E");
        // Bob is put on both the server and the device, so the delete must remove him from both.
        long bob = StandInServer.addLockUser(o.lockId, "Bob", 4);
        o.device.addUser(bob, 4);
        UserManagerActivity um = userManager(o);
        LockScreens.tapRow(um, "Bob");
        UserSettingActivity us = AppTestSupport.reach(UserSettingActivity.class, 10000);
        // Waits for the user's details to load before deleting; unlike LockScreens.userSettings,
        // it does not assert that they did.
        AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lockuser/getLockUser") != null, 8000);
        LockScreens.tap(us, R.id.rl_del_user);
        assertTrue(AppTestSupport.waitFor(us::isFinishing, 15000));
        assertNull(StandInServer.lockUser(bob));
        assertFalse(o.device.users().containsKey(bob));
    }

    @Test
    public void promotePhoneUserToAdminThenHandTheLockOverToHim() {
        LockScreens.Opened o = LockScreens.openLock("13900005301", "C1:00:00:00:53:01", "010E");
        long carl = StandInServer.addLockUser(o.lockId, "Carl", 3);
        o.device.addUser(carl, 3);
        UserManagerActivity um = userManager(o);
        LockScreens.tapRow(um, "Carl");
        UserSettingActivity us = AppTestSupport.reach(UserSettingActivity.class, 10000);
        AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lockuser/getLockUser") != null, 8000);
        LockScreens.tap(us, R.id.rl_jurisdiction);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.rl_admin));
        // Picking admin in the jurisdiction popup must show as groupType 2, first on the server
        // and then on the device.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockUser(carl).contains("\"groupType\":2"), 15000));
        assertEquals(2, o.device.users().get(carl).groupType);

        // the account's own row hands the top administrator's rights over to Carl, picked from the list
        LockScreens.tap(us, R.id.fl_back);
        // fl_back returned to the same user manager, so um is used again without being reached a
        // second time.
        LockScreens.tapRow(um, "13900005301");
        UserSettingActivity own = AppTestSupport.reach(UserSettingActivity.class, 10000);
        assertNotNull(own);
        LockScreens.tap(own, R.id.rl_change_super_admin);
        // A confirm popup comes first. The user list then shows in a second popup, which is polled
        // for until Carl's row appears in it.
        LockScreens.tap(LockScreens.popup().findViewById(R.id.btn_confirm));
        android.view.View[] row = new android.view.View[1];
        assertTrue(AppTestSupport.waitFor(() -> LockScreens.popup().findViewById(R.id.rv_user_list) != null
                && (row[0] = LockScreens.rowWithText(LockScreens.popup(), "Carl")) != null, 15000));
        LockScreens.tap(row[0]);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockUser(carl).contains("\"groupType\":1"), 15000));
        assertEquals(1, o.device.users().get(carl).groupType);
        // After the handover the roles are swapped: Carl holds groupType 1 on both sides, and the
        // account's own user drops to 2.
        assertTrue(StandInServer.lockUser(o.lockUserId).contains("\"groupType\":2"));
    }

    @Test
    public void syncUsersToTheLock() {
        LockScreens.Opened o = LockScreens.openLock("13900005003", "C1:00:00:00:50:03", "010E");
        long dora = StandInServer.addLockUser(o.lockId, "Dora", 4); // known to the backend, not yet to the lock
        UserManagerActivity um = userManager(o);
        // Dora is listed from the backend before the sync, so only the sync button can put her on
        // the device.
        assertTrue(AppTestSupport.waitFor(() -> LockScreens.rowWithText(um.getWindow().getDecorView(), "Dora") != null, 8000));
        LockScreens.tap(um, R.id.btn_sync_user);
        assertTrue(AppTestSupport.waitFor(() -> o.device.users().containsKey(dora), 15000));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lockuser/syncLockUserResult") != null, 8000));
    }

    /**
     * Stops at the user manager without opening a row, unlike LockScreens.userSettings.
     */
    private static UserManagerActivity userManager(LockScreens.Opened o) {
        LockScreens.tap(o.control, R.id.iv_lock_usermanager);
        UserManagerActivity um = AppTestSupport.reach(UserManagerActivity.class, 10000);
        assertNotNull(um);
        return um;
    }
}
