package com.obdator.bsd.jobs.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Jobs 65-67: the lock's advanced settings, from the lock's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApp.class, qualifiers = "w400dp-h1600dp")
public class LockSettingsJobsTest {

    @After
    public void tearDown() {
        FreshProcessApp.closeAll();
    }

    private static LockHighSettingActivity settings(LockScreens.Opened o) {
        LockScreens.tap(o.control, R.id.iv_lock_set);
        LockHighSettingActivity hs = AppTestSupport.reach(LockHighSettingActivity.class, 10000);
        assertNotNull(hs);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/getSetting") != null, 8000));
        return hs;
    }

    @Test
    public void renameLock() {
        LockScreens.Opened o = LockScreens.openLock("13900006501", "C1:00:00:00:65:01", "010E");
        LockHighSettingActivity hs = settings(o);
        hs.findViewById(R.id.et_device_name).performClick();
        ((TextView) hs.findViewById(R.id.et_device_name)).setText("  Front door ");
        hs.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockRecord(o.lockId).contains("\"name\":\"Front door\""), 8000));
    }

    @Test
    public void emptyNameIsRefused() {
        LockScreens.Opened o = LockScreens.openLock("13900006502", "C1:00:00:00:65:02", "010E");
        LockHighSettingActivity hs = settings(o);
        hs.findViewById(R.id.et_device_name).performClick();
        ((TextView) hs.findViewById(R.id.et_device_name)).setText("   ");
        hs.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/updateName") != null, 8000));
        AppTestSupport.waitFor(() -> false, 500);
        assertTrue(StandInServer.lockRecord(o.lockId).contains("\"name\":\"Wi-Fi lock\""));
    }

    @Test
    public void deleteLock() {
        LockScreens.Opened o = LockScreens.openLock("13900006701", "C1:00:00:00:67:01", "010E");
        LockHighSettingActivity hs = settings(o);
        LockScreens.tap(hs, R.id.rl_del_lock);
        LockScreens.popup().findViewById(R.id.btn_confirm).performClick();
        assertNotNull(AppTestSupport.reach(MainActivity2.class, 10000));
        assertNull(StandInServer.lockRecord(o.lockId));
        assertFalse(StandInServer.lastLockRequest("lock/deleteLock").isEmpty());
    }
}
