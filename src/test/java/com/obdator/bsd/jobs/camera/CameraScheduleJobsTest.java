package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.activity.settings.DefenceSettingActivity;
import com.cysatec.activity.settings.WifiSettingActivity;
import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.base.TestBaseApplication;
import com.ubia.p4p.StandInCameras;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylato.UBell.R;

/** The camera's motion schedule and Wi-Fi screens (jobs 28, 29), from the camera list through its settings. */
@RunWith(RobolectricTestRunner.class)
public class CameraScheduleJobsTest {
    @After
    public void end() {
        TestBaseApplication.closeAll();
    }

    /** Job 28: settings -> motion schedule: a day added to the camera's task is saved on the camera (io 56). */
    @Test
    public void aDayAddedToTheMotionScheduleIsSavedOnTheCamera() {
        String uid = "STANDINSCH0000000028";
        CameraScreens.cameraAddedBefore(uid, "Porch", 1);
        StandInCameras.pirTask(uid, 0, 0b0111110, 1, 8, 0, 18, 30); // Mon-Fri 08:00-18:30
        DefenceSettingActivity schedule = firstTaskOpened(uid);
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.task_ll).getVisibility());
        assertEquals("08:00", ((android.widget.TextView) schedule.findViewById(R.id.start_time_tv1)).getText().toString());
        assertTrue(((CheckBox) schedule.findViewById(R.id.week_cb_1)).isChecked());
        CameraScreens.tap(schedule, R.id.week_cb_6); // Saturday
        CameraScreens.tap(schedule, R.id.btn_ok);
        assertTrue(AppTestSupport.waitFor(() -> schedule.findViewById(R.id.task_ll).getVisibility() == View.GONE, 5000));
        byte[] held = StandInCameras.pirTasks(uid);
        assertEquals(0b1111110, held[1]); // days
        assertEquals(1, held[2]); // valid
        assertArrayEquals(new byte[]{8, 0, 18, 30}, java.util.Arrays.copyOfRange(held, 4, 8));
    }

    /** Job 28: OK with no day checked only asks for a day; the day checked then is the one saved on the camera (io 56). */
    @Test
    public void aDayCheckedAfterTheNoDayTipIsSavedAsThatDay() {
        String uid = "STANDINSCH0000000228";
        CameraScreens.cameraAddedBefore(uid, "Shed", 1);
        StandInCameras.pirTask(uid, 0, 0b0111110, 1, 8, 0, 18, 30); // Mon-Fri 08:00-18:30
        DefenceSettingActivity schedule = firstTaskOpened(uid);
        for (int day : new int[]{R.id.week_cb_1, R.id.week_cb_2, R.id.week_cb_3, R.id.week_cb_4, R.id.week_cb_5}) {
            CameraScreens.tap(schedule, day);
        }
        CameraScreens.tap(schedule, R.id.btn_ok);
        assertEquals(schedule.getString(R.string.setting_pir_active_day_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        CameraScreens.tap(schedule, R.id.week_cb_6); // Saturday
        CameraScreens.tap(schedule, R.id.btn_ok);
        assertTrue(AppTestSupport.waitFor(() -> schedule.findViewById(R.id.task_ll).getVisibility() == View.GONE, 5000));
        assertEquals(0b1000000, StandInCameras.pirTasks(uid)[1]);
    }

    /** Job 28: a task's time row opens the time wheels; the chosen start and end go to the camera with OK (io 56). */
    @Test
    public void aTimeChosenOnTheWheelsIsSavedOnTheCamera() {
        String uid = "STANDINSCH0000000128";
        CameraScreens.cameraAddedBefore(uid, "Yard", 1);
        StandInCameras.pirTask(uid, 0, 0b0111110, 1, 8, 0, 18, 30); // Mon-Fri 08:00-18:30
        DefenceSettingActivity schedule = firstTaskOpened(uid);
        CameraScreens.tap(schedule, R.id.time_ll1);
        android.app.Dialog wheels = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(wheels.isShowing());
        turn(wheels.findViewById(R.id.number_picker_start_hour), 1); // 08 -> 09
        turn(wheels.findViewById(R.id.number_picker_end_min), -2); // 30 -> 28
        CameraScreens.tap(wheels.findViewById(R.id.btn_ok));
        assertTrue(!wheels.isShowing());
        assertEquals("09:00", ((android.widget.TextView) schedule.findViewById(R.id.start_time_tv1)).getText().toString());
        CameraScreens.tap(schedule, R.id.btn_ok);
        assertTrue(AppTestSupport.waitFor(() -> schedule.findViewById(R.id.task_ll).getVisibility() == View.GONE, 5000));
        byte[] held = StandInCameras.pirTasks(uid);
        assertEquals(0b0111110, held[1]); // days kept
        assertArrayEquals(new byte[]{9, 0, 18, 28}, java.util.Arrays.copyOfRange(held, 4, 8));
    }

    /** The user drags a wheel slowly by some items (up: later values) and lets go. */
    private static void turn(View wheel, int items) {
        View root = wheel.getRootView();
        if (wheel.getHeight() == 0) { // the host lays no dialog window out: as on a 480x800 screen
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 480, root.getMeasuredHeight());
        }
        assertTrue("wheel not laid out: " + root.getHeight(), wheel.getHeight() > 0);
        int step = wheel.getHeight() / 3; // the wheel shows three items
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 400, android.view.MotionEvent.ACTION_MOVE, x, y - items * step * i / 10f, 0));
        }
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 4400, android.view.MotionEvent.ACTION_UP, x, y - items * step, 0));
    }

    /** Job 29: settings -> Wi-Fi: a network picked from the camera's scan, with its password, reaches the camera. */
    @Test
    public void aNetworkPickedWithItsPasswordReachesTheCamera() {
        String uid = "STANDINSCH0000000029";
        CameraScreens.cameraAddedBefore(uid, "Gate", 1);
        AdvancedSettingActivity settings = CameraScreens.settingsOf(uid);
        CameraScreens.tap(settings, R.id.setting_wifi_rl);
        WifiSettingActivity wifi = AppTestSupport.reach(WifiSettingActivity.class, 5000);
        assertNotNull(wifi);
        ListView networks = wifi.findViewById(R.id.wifi_lv);
        assertTrue(AppTestSupport.waitFor(() -> networks.getAdapter() != null && networks.getAdapter().getCount() == 2, 5000));
        int garden = -1;
        for (int i = 0; i < 2; i++) {
            if ("StandInGarden".equals(((cn.sylato.bean.WifiInfo) networks.getAdapter().getItem(i)).ssid)) {
                garden = i;
            }
        }
        assertTrue(garden >= 0);
        CameraScreens.tapRow(networks, garden);
        ((EditText) wifi.findViewById(R.id.key_et)).setText("garden-pass");
        CameraScreens.tap(wifi, R.id.btn_ok);
        assertTrue(AppTestSupport.waitFor(() -> "StandInGarden".equals(StandInCameras.wifi(uid)[0]), 5000));
        assertEquals("garden-pass", StandInCameras.wifi(uid)[1]);
    }

    /** Settings -> motion schedule, once it lists the camera's one task: that task opened for editing. */
    private static DefenceSettingActivity firstTaskOpened(String uid) {
        AdvancedSettingActivity settings = CameraScreens.settingsOf(uid);
        CameraScreens.tap(settings, R.id.setting_defence_rl);
        DefenceSettingActivity schedule = AppTestSupport.reach(DefenceSettingActivity.class, 5000);
        assertNotNull(schedule);
        ListView tasks = schedule.findViewById(R.id.task_lv);
        assertTrue(AppTestSupport.waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() - tasks.getFooterViewsCount() == 1, 5000));
        CameraScreens.tapRow(tasks, 0);
        return schedule;
    }
}
