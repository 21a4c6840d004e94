package com.obdator.bsd.jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.device.userManager.CardManagerActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UseTimeActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UserManagerActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UserSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Jobs 54, 56, 59-64: a user's access and credentials, from the lock's screen through the user manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApp.class, qualifiers = "w400dp-h1600dp")
public class CredentialMoreJobsTest {

    @After
    public void tearDown() {
        FreshProcessApp.closeAll();
    }

    /** The lock's screen -> user manager -> the row of a user. */
    private static UserSettingActivity userSettings(LockScreens.Opened o, String row) {
        LockScreens.tap(o.control, R.id.iv_lock_usermanager);
        UserManagerActivity um = AppTestSupport.reach(UserManagerActivity.class, 10000);
        assertNotNull(um);
        LockScreens.tapRow(um, row);
        UserSettingActivity us = AppTestSupport.reach(UserSettingActivity.class, 10000);
        assertNotNull(us);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lockuser/getLockUser") != null, 8000));
        return us;
    }

    /** A second user known to the backend and the lock, opened from the user manager. */
    private static UserSettingActivity otherUser(LockScreens.Opened o, String name, long[] id) {
        id[0] = StandInServer.addLockUser(o.lockId, name, 4);
        o.device.addUser(id[0], 4);
        return userSettings(o, name);
    }

    @Test
    public void disableUser() {
        LockScreens.Opened o = LockScreens.openLock("13900005401", "C1:00:00:00:54:01", "010E");
        long[] eve = new long[1];
        UserSettingActivity us = otherUser(o, "Eve", eve);
        TextView label = us.findViewById(R.id.tv_user_license);
        // an enabled user: the row offers to disable him
        assertTrue(AppTestSupport.waitFor(() -> "禁用用户".contentEquals(label.getText()), 8000));
        LockScreens.tap(us, R.id.rl_user_license);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockUser(eve[0]).contains("\"openConfine\":0"), 15000));
        assertEquals(0, o.device.users().get(eve[0]).openConfine);
        assertTrue(AppTestSupport.waitFor(() -> "启用用户".contentEquals(label.getText()), 8000));
    }

    @Test
    public void setUsagePeriod() {
        LockScreens.Opened o = LockScreens.openLock("13900005601", "C1:00:00:00:56:01", "010E");
        long[] fay = new long[1];
        UserSettingActivity us = otherUser(o, "Fay", fay);
        LockScreens.tap(us, R.id.rl_period);
        // a lock with network functions asks for the channel: over Bluetooth
        LockScreens.popup().findViewById(R.id.ll_ble_add).performClick();
        UseTimeActivity ut = AppTestSupport.reach(UseTimeActivity.class, 10000);
        assertNotNull(ut);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("servicecycle/getCycle") != null, 8000));
        AppTestSupport.waitFor(() -> false, 1500);
        ((android.widget.CompoundButton) ut.findViewById(R.id.sb_one)).setChecked(true);
        LockScreens.tap(ut, R.id.btn_submit);
        assertTrue(AppTestSupport.waitFor(ut::isFinishing, 15000));
        String user = StandInServer.lockUser(fay[0]);
        assertTrue(user, user.contains("\"cycle\"") && user.contains("\"state\":1"));
        assertNotNull(o.device.users().get(fay[0]).sDate);
    }

    @Test
    public void addAndDeleteCard() {
        LockScreens.Opened o = LockScreens.openLock("13900005901", "C1:00:00:00:59:01", "010E");
        long[] gus = new long[1];
        UserSettingActivity us = otherUser(o, "Gus", gus);
        LockScreens.tap(us, R.id.rl_card);
        CardManagerActivity cm = AppTestSupport.reach(CardManagerActivity.class, 10000);
        assertNotNull(cm);
        // the screen asks the lock what the user holds: no card yet
        assertTrue(AppTestSupport.waitFor(() -> cm.findViewById(R.id.iv_add_card).isEnabled(), 10000));
        LockScreens.tap(cm, R.id.iv_add_card);
        assertTrue(AppTestSupport.waitFor(() -> o.device.cards().containsKey(gus[0]), 15000));
        assertTrue(StandInServer.lastLockRequest("lockuser/addIDCard").contains("\"lockUserId\":" + gus[0]));
        assertTrue(AppTestSupport.waitFor(() -> cm.findViewById(R.id.fl_del).getVisibility() == View.VISIBLE, 8000));
        LockScreens.tap(cm, R.id.fl_del);
        LockScreens.popup().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !o.device.cards().containsKey(gus[0]), 15000));
        assertTrue(AppTestSupport.waitFor(() -> cm.findViewById(R.id.fl_del).getVisibility() == View.GONE, 8000));
        assertFalse(cm.isFinishing());
    }
}
