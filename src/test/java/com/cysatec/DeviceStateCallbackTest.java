package com.cysatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.cysatec.interfaceManager.DeviceStateCallbackInterface_Manager;
import com.obdator.bsd.AppTestSupport;
import com.pro.EventVideoContentStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.sylato.fragment.CameraGlViewFragment;

/**
 * The camera session states the SDK reports for a Device (DeviceStateCallbackInterface_Manager), as the live view
 * the lock screen puts up (CameraGlViewFragment, set up as LockControlActivity does) turns them into the
 * camera statuses the lock screen acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateCallbackTest {
    private static final String UID = "STATECAM000000000001";

    /** What the lock screen receives. */
    public static class Statuses {
        final List<Integer> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventVideoContentStatus e) {
            got.add(e.cameraStatus);
        }
    }

    private final Statuses statuses = new Statuses();
    private ActivityController<FragmentActivity> host;
    private CameraGlViewFragment live;

    @Before
    public void putUpTheLiveView() {
        AppTestSupport.startServers();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        live = new CameraGlViewFragment();
        live.newInstance("0122");
        live.setDeviceParams(UID, "", host.get());
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        EventBus.getDefault().register(statuses);
    }

    @After
    public void takeItDown() {
        EventBus.getDefault().unregister(statuses);
        host.pause().stop().destroy();
    }

    private static void sdkReports(String uid, int state) {
        DeviceStateCallbackInterface_Manager.getInstance().DeviceStateCallbackInterface(uid, state);
    }

    @Test
    public void eachSessionStateBecomesItsCameraStatus() {
        sdkReports(UID, 1);       // connecting: not passed on
        sdkReports(UID, 2);
        sdkReports("OTHERCAM000000000001", 3);
        sdkReports(UID, 3);       // online through the server
        sdkReports(UID, -2013);   // a timeout as the second state: 13, and the count starts again
        sdkReports(UID, 4);       // P2P
        sdkReports(UID, 5);       // LAN
        sdkReports(UID, 6);       // reconnect
        sdkReports(UID, -2004);   // the camera is not on the server: 12
        sdkReports(UID, -2010);   // too many viewers: 11
        sdkReports(UID, -2005);   // wrong password: no status
        sdkReports(UID, -2013);   // a later timeout: 13 again
        assertEquals(List.of(3, 13, 4, 5, 6, 12, 11, 13), statuses.got);
        assertFalse("no state made the live view connect", live.mDevice.isConnected);
    }

    @Test
    public void aTimeoutAsTheFirstStateConnectsAgainAndTheCameraAnswersOnline() {
        sdkReports(UID, -2013);
        assertTrue("the retry starts the session", live.mDevice.isConnected);
        // the camera (SDK stand-in) logs the retried session in over P2P
        assertTrue(AppTestSupport.waitFor(() -> statuses.got.contains(4), 5000));
        assertEquals(List.of(4), statuses.got);
    }
}
