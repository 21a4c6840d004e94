package com.obdator.bsd.jobs.settings;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Jobs 50-56: lock users, from the lock's screen through the user manager. */
@RunWith(RobolectricTestRunner.class)
public class LockUserJobsTest {

    private static void gpsOn() {
        // The host has no location provider switched on; the app asks for GPS before adding a user.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void listAndAddUser() {
        LockScreens.Opened o = LockScreens.openLock("13900005001", "C1:00:00:00:50:01", "0105");
        LockScreens.tap(o.control, R.id.iv_lock_usermanager);
        UserManagerActivity um = AppTestSupport.reach(UserManagerActivity.class, 10000);
        assertNotNull(um);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lockuser/list") != null, 8000));
        System.out.println("UM texts " + AppTestSupport.texts(um.getWindow().getDecorView()));
        gpsOn();
        LockScreens.tap(um, R.id.fl_btn_add_user);
        AddUserActivity add = AppTestSupport.reach(AddUserActivity.class, 20000);
        assertNotNull(add);
        LockScreens.tap(add, R.id.ll_group);
        AppTestSupport.waitFor(() -> false, 100);
        LockScreens.popup().findViewById(R.id.tv_user).performClick();
        ((TextView) add.findViewById(R.id.et_name)).setText("Anna");
        add.findViewById(R.id.cb_women).performClick();
        LockScreens.tap(add, R.id.btn_submit);
        assertTrue(AppTestSupport.waitFor(() -> add.isFinishing(), 15000));
        System.out.println("issue " + StandInServer.lastLockRequest("lockuser/issueLockUserResult"));
        assertEquals(2, o.device.users().size());
    }
}
