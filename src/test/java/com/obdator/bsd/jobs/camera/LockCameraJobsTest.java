/*
 * Drives a lock's camera from the lock app under Robolectric. Each test opens a lock through
 * CameraScreens.openLock, which gives the lock's id and its control screen. It then taps controls
 * there and checks the live-view fragment, files written under external storage, the requests
 * StandInServer logged and the screens that open next. Waits run up to twenty seconds where a
 * camera session has to start. Whether talk-back is on is read by reflection from the device's
 * private isTalkOn field.
 */
package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylato.fragment.CameraGlViewFragment;
import standin.StandInServer;

/** Camera jobs 1-8 from the lock app: the lock camera's live view and its controls in LockControlActivity. */
@RunWith(RobolectricTestRunner.class)
public class LockCameraJobsTest {
    /**
     * Runs after every test, so what TestBaseApplication.closeAll shuts down does not carry into
     * the next.
     */
    @org.junit.After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    @Test
    public void liveViewOfAVideoLockStreamsAndReportsTheCameraFirmware() {
        CameraScreens.Lock lock = CameraScreens.openLock("13900000101", "AA:BB:CC:00:01:01", "0122");
        CameraScreens.tap(lock.control, R.id.ll_show_video);
        // The outcome of the firmware wait is kept here and asserted only after the fragment
        // checks.
        boolean revision = AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/uploadCameraRevision") != null, 20000);
        CameraGlViewFragment f = CameraScreens.liveFragment(lock.control);
        assertNotNull(f);
        // The live fragment must show the camera the server links to this lock.
        assertEquals(StandInServer.lockCameraUid(lock.lockId), f.mDeviceInfo.UID);
        assertTrue(revision);
        assertTrue(StandInServer.lastLockRequest("lock/uploadCameraRevision").contains("2.3.16"));
    }

    /**
     * Native graphics mode gives real bitmap encoding and decoding, which the snapshot file and
     * the decoded picture in the photo view depend on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void videoControlsMuteSnapshotRecordDefinitionAndTheAlbum() throws Exception {
        CameraScreens.Lock lock = CameraScreens.openLock("13900000102", "AA:BB:CC:00:01:02", "0122");
        CameraScreens.tap(lock.control, R.id.ll_show_video);
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // may capture only effectively final locals.
        CameraGlViewFragment[] f = new CameraGlViewFragment[1];
        // Controls count as ready only when the fragment exists, talk-back is on and the photo
        // button accepts taps.
        assertTrue(AppTestSupport.waitFor(() -> (f[0] = CameraScreens.liveFragment(lock.control)) != null
                && talking(f[0]) && lock.control.findViewById(R.id.ll_lock_photo).isClickable(), 20000));
        // mute: the talk-back stops, a second tap starts it again
        CameraScreens.tap(lock.control, R.id.ll_lock_sound);
        assertTrue(!talking(f[0]));
        CameraScreens.tap(lock.control, R.id.ll_lock_sound);
        assertTrue(talking(f[0]));
        // snapshot into the Q5 album
        java.io.File album = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/UBellPlus/Q5");
        // A missing album folder counts as 0, so this also works before any snapshot exists.
        int before = count(album);
        CameraScreens.tap(lock.control, R.id.ll_lock_photo);
        assertTrue(AppTestSupport.waitFor(() -> count(album) > before, 5000));
        // record a clip
        CameraScreens.tap(lock.control, R.id.ll_lock_video_sp);
        // The label swaps as soon as recording starts and returns to its first text when recording
        // stops.
        assertEquals("结束录像", ((TextView) lock.control.findViewById(R.id.txv_video)).getText().toString());
        // A 1.5-second pause, as the condition never holds, so the clip has content before it is
        // stopped.
        AppTestSupport.waitFor(() -> false, 1500);
        CameraScreens.tap(lock.control, R.id.ll_lock_video_sp);
        java.io.File clip = new java.io.File(f[0].mDevice.getRecordFilePath());
        assertTrue(clip.getPath(), clip.isFile() && clip.length() > 0);
        assertEquals("录像", ((TextView) lock.control.findViewById(R.id.txv_video)).getText().toString());
        // HD/SD
        int channel = f[0].mDeviceInfo.getChannelIndex();
        String label = ((TextView) lock.control.findViewById(R.id.tv_lock_focus)).getText().toString();
        CameraScreens.tap(lock.control, R.id.ll_lock_focus);
        assertEquals(1 - channel, f[0].mDeviceInfo.getChannelIndex());
        assertTrue(!label.equals(((TextView) lock.control.findViewById(R.id.tv_lock_focus)).getText().toString()));
        // job 10: the album holds the snapshot and the clip; the clip opens in the player, the snapshot in the photo view
        CameraScreens.tap(lock.control, R.id.iv_photo);
        cn.sylato.activity.PhotoActivity albumScreen = AppTestSupport.reach(cn.sylato.activity.PhotoActivity.class, 5000);
        assertNotNull(albumScreen);
        android.widget.GridView grid = albumScreen.findViewById(R.id.grid);
        // Exactly two entries are expected: the snapshot and the clip.
        boolean shown = AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000);
        assertTrue(shown);
        int clipRow = -1;
        for (int i = 0; i < 2; i++) {
            // Only a clip row shows the play button; the clipRow < 0 test keeps the first such
            // row.
            if (clipRow < 0 && grid.getAdapter().getView(i, null, grid).findViewById(R.id.PhotoPlayButton).getVisibility() == View.VISIBLE) {
                clipRow = i;
            }
        }
        assertTrue(clipRow >= 0);
        CameraScreens.tapRow(grid, clipRow);
        android.app.Activity player = AppTestSupport.nextActivity(5000);
        assertNotNull(player);
        // Any of the three player screens passes; the class name is the failure message.
        assertTrue(player.getClass().getName(), player instanceof cn.sylato.activity.Mp4PlayActivity
                || player instanceof cn.sylato.activity.PhotoViewActivity || player instanceof cn.sylato.activity.VideoActivity);
        // and the snapshot opens in the photo view
        CameraScreens.tapRow(grid, 1 - clipRow);
        cn.sylato.activity.PhotoViewActivity photo = AppTestSupport.reach(cn.sylato.activity.PhotoViewActivity.class, 5000);
        assertNotNull(photo);
        android.widget.ImageView picture = photo.findViewById(R.id.photo_view);
        // A drawable with positive width means the snapshot file decoded into a real picture.
        assertTrue(picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() > 0);
    }

    /** Job 9: in the lock's advanced settings, switching the electronic lock sends it and opens the camera preview. */
    @Test
    public void electronicLockSwitchInSettingsOpensTheCameraPreview() {
        CameraScreens.Lock lock = CameraScreens.openLock("13900000104", "AA:BB:CC:00:01:04", "0122");
        CameraScreens.tap(lock.control, R.id.iv_lock_set);
        com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity settings = AppTestSupport.reach(
                com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity.class, 5000);
        assertNotNull(settings);
        // The switch reflects the lock's settings only after getSetting, and the extra 1.5-second
        // pause lets the page apply the reply before the switch is read.
        AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/getSetting") != null, 5000);
        AppTestSupport.waitFor(() -> false, 1500);
        android.widget.CompoundButton sw = settings.findViewById(R.id.sb_electronic_lock);
        // The prior state decides whether a confirm is needed and where the switch should end.
        boolean was = sw.isChecked();
        CameraScreens.tap(sw);
        if (!was) { // a touch that switches it on asks first; the hint's confirm switches it
            // The hint is a popup window, not a dialog, so it is reached through the application's
            // latest popup.
            AppTestSupport.press(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm));
        }
        cn.sylato.fragment.CameraSyncGlViewFragment[] f = new cn.sylato.fragment.CameraSyncGlViewFragment[1];
        // Scans the settings page's fragments for a sync fragment whose device is set, keeping the
        // last match; the wait also needs the update request to have been logged.
        assertTrue(AppTestSupport.waitFor(() -> {
            for (androidx.fragment.app.Fragment x : settings.getSupportFragmentManager().getFragments()) {
                if (x instanceof cn.sylato.fragment.CameraSyncGlViewFragment && ((cn.sylato.fragment.CameraSyncGlViewFragment) x).mDevice != null) {
                    f[0] = (cn.sylato.fragment.CameraSyncGlViewFragment) x;
                }
            }
            return f[0] != null && StandInServer.lastLockRequest("lock/updateSetting") != null;
        }, 10000));
        assertEquals(!was, sw.isChecked());
        String sent = StandInServer.lastLockRequest("lock/updateSetting");
        assertTrue(sent, sent.contains("21"));
        assertEquals(StandInServer.lockCameraUid(lock.lockId), f[0].mDeviceInfo.UID);
    }

    /** A video lock that has not joined Wi-Fi cannot show its camera: the screen says so and no session starts. */
    @Test
    public void aLockOffWifiRefusesTheLiveView() {
        // The trailing false opens the lock as not joined to Wi-Fi.
        CameraScreens.Lock lock = CameraScreens.openLock("13900000103", "AA:BB:CC:00:01:03", "0122", false);
        CameraScreens.tap(lock.control, R.id.ll_show_video);
        // A pause: the condition never holds, so 1.5 seconds pass before the toast is read.
        AppTestSupport.waitFor(() -> false, 1500);
        assertEquals("智能门锁没有连接 Wifi,请先连接 Wifi", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, CameraScreens.liveFragment(lock.control));
        assertEquals(View.GONE, lock.control.findViewById(R.id.rl_lock_video).getVisibility());
    }

    /** Job 1, then the camera app: once the lock camera's video has been watched and closed, the camera app's live view opens in the same process. */
    @Test
    public void cameraAppLiveViewOpensAfterTheLockCameraVideo() {
        CameraScreens.Lock lock = CameraScreens.openLock("13900000105", "AA:BB:CC:00:01:05", "0122");
        CameraScreens.tap(lock.control, R.id.ll_show_video);
        assertTrue(AppTestSupport.waitFor(() -> CameraScreens.liveFragment(lock.control) != null, 20000));
        // Closing hides the lock video area before the camera app is opened in the same process.
        CameraScreens.tap(lock.control, R.id.ll_lock_video_close);
        assertEquals(View.GONE, lock.control.findViewById(R.id.rl_lock_video).getVisibility());
        CameraLiveJobsTest.cameraAdded("STANDINCAMLOCK000001", "Porch", 1, 80, 4);
        cn.sylato.activity.LiveViewTemp live = CameraLiveJobsTest.openLive(CameraScreens.startCameraApp(), "STANDINCAMLOCK000001", "Porch");
        assertTrue(!live.isFinishing());
    }

    /**
     * Reflection failures become an IllegalStateException, so the test fails without declaring a
     * checked exception.
     */
    private static boolean talking(CameraGlViewFragment f) {
        try {
            java.lang.reflect.Field t = com.cysatec.Device.class.getDeclaredField("isTalkOn");
            t.setAccessible(true);
            return t.getBoolean(f.mDevice);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int count(java.io.File dir) {
        // dir.list gives null for a missing folder, which is counted as 0 entries.
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }
}
