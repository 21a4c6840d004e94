package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
    @Test
    public void liveViewOfAVideoLockStreamsAndReportsTheCameraFirmware() {
        CameraScreens.Lock lock = CameraScreens.openLock("13900000101", "AA:BB:CC:00:01:01", "0122");
        CameraScreens.tap(lock.control, R.id.ll_show_video);
        boolean revision = AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/uploadCameraRevision") != null, 20000);
        CameraGlViewFragment f = CameraScreens.liveFragment(lock.control);
        assertNotNull(f);
        assertEquals(StandInServer.lockCameraUid(lock.lockId), f.mDeviceInfo.UID);
        assertTrue(revision);
        assertTrue(StandInServer.lastLockRequest("lock/uploadCameraRevision").contains("2.3.16"));
        assertEquals(View.VISIBLE, lock.control.findViewById(R.id.iv_video_close_key).getVisibility());
    }
}
