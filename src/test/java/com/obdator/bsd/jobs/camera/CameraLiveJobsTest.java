package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysatec.database.DeviceDB;
import com.obdator.bsd.AppTestSupport;
import com.ubia.p4p.UBICAPIs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import cn.sylato.UBell.R;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import standin.StandInServer;

/** Camera jobs 7, 12-16 and 19: the camera list, the full live view and the cloud offer of the standalone camera screens. */
@RunWith(RobolectricTestRunner.class)
public class CameraLiveJobsTest {
    @org.junit.After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** A camera added earlier: bound on the backend with its reported state, and in the phone's camera table. */
    static void cameraAdded(String uid, String name, int online, int battery, int signal) {
        cameraAdded(uid, name, online, battery, signal, 0);
    }

    static void cameraAdded(String uid, String name, int online, int battery, int signal, int alexaStatus) {
        AppTestSupport.startServers();
        StandInServer.addCamera(uid, "default", name, online, battery, signal);
        new DeviceDB(RuntimeEnvironment.getApplication()).addDevice(name, uid, "", "admin", "pw123456", 3, 0, 19, 1, "1",
                "admin", 0, 1, "", 8, 0, 1, 0, true, 0, 0, alexaStatus);
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The camera list row of a camera, as the list draws it. */
    private static View row(MainActivity main, String name) {
        ListView list = main.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (AppTestSupport.texts(v).contains(name)) {
                return v;
            }
        }
        return null;
    }

    private static int resOf(View v) {
        return v.getBackground() == null ? 0 : Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Presses a camera's row in the list, once the row is listed and shown, and brings up the live view it opens. */
    static LiveViewTemp pressCamera(MainActivity main, String name) {
        ListView list = main.findViewById(R.id.list_view);
        View[] row = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestSupport.texts(row[0] = list.getChildAt(i)).contains(name)) {
                    return true;
                }
            }
            return false;
        }, 10000));
        CameraScreens.tapRow(list, list.getPositionForView(row[0]));
        LiveViewTemp live = AppTestSupport.reach(LiveViewTemp.class, 8000);
        assertNotNull(live);
        return live;
    }

    /** Opens a camera's live view from its row in the list, once the row is listed and video is up. */
    static LiveViewTemp openLive(MainActivity main, String uid, String name) {
        LiveViewTemp live = pressCamera(main, name);
        assertTrue("no video", AppTestSupport.waitFor(() -> {
            com.cysatec.Device d = com.cysatec.fragment.MainCameraFragment.getExistDevice(uid);
            return d != null && d.isConnectSuccess && live.mProgressBar != null && live.mProgressBar.getVisibility() == View.GONE;
        }, 15000) || dump(live, uid));
        return live;
    }

    private static boolean dump(LiveViewTemp live, String uid) {
        com.cysatec.Device d = com.cysatec.fragment.MainCameraFragment.getExistDevice(uid);
        System.out.println("DUMP device=" + d + " conn=" + (d == null ? null : d.isConnectSuccess) + " pb="
                + (live.mProgressBar == null ? null : live.mProgressBar.getVisibility()) + " reconnect="
                + live.findViewById(R.id.reconnect_btn).getVisibility() + " list=" + com.cysatec.manager.DeviceManagerment.DeviceList.size() + " finishing=" + live.isFinishing() + " state=" + live.getLifecycle().getCurrentState() + " next=" + Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        return false;
    }

    /** Job 12: the list shows each camera with the online state, battery and Wi-Fi level its backend reports. */
    @Test
    public void cameraListShowsOnlineStateBatteryAndSignal() {
        cameraAdded("STANDINCAMLIST000001", "Front door", 1, 76, 3);
        cameraAdded("STANDINCAMLIST000002", "Garage", 0, 0, 0);
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCameraRequest("device/status") != null
                && row(main, "Front door") != null
                && AppTestSupport.texts(row(main, "Front door")).contains("76"), 10000));
        View front = row(main, "Front door");
        assertEquals(main.getString(R.string.status_online), ((TextView) front.findViewById(R.id.online_state_tv)).getText().toString());
        assertEquals("76", ((TextView) front.findViewById(R.id.battery_tv)).getText().toString());
        assertEquals(R.mipmap.wifi_white3, resOf(front.findViewById(R.id.single_img)));
        View garage = row(main, "Garage");
        assertNotNull(garage);
        assertEquals(main.getString(R.string.status_offline), ((TextView) garage.findViewById(R.id.online_state_tv)).getText().toString());
        assertEquals(View.GONE, garage.findViewById(R.id.list_info_ll).getVisibility());
    }

    /**
     * Jobs 13 and 7: the full live view streams, shows the Wi-Fi level from the frames' SEI bytes, turns the light
     * on and off (io 46/48) and moves the camera while a direction is pressed (io 4097, then a stop).
     */
    @Test
    public void liveViewShowsWifiLevelSwitchesTheLightAndMovesThePtz() {
        String uid = "STANDINCAMLIVE000001";
        UBICAPIs.setCameraFunctions(uid, (1 << 1) | (1 << 2) | (1 << 10)); // on/off light, PTZ, Wi-Fi
        cameraAdded(uid, "Porch", 1, 90, 4);
        MainActivity main = CameraScreens.startCameraApp();
        LiveViewTemp live = openLive(main, uid, "Porch");
        // job 7: -55 dBm in the I-frame's SEI is level 2
        assertTrue(AppTestSupport.waitFor(() -> resOf(live.findViewById(R.id.wifi_img)) == R.mipmap.wifi_02, 5000));
        // light on, then off
        View light = live.findViewById(R.id.light_btn);
        CameraScreens.tap(light);
        assertTrue(AppTestSupport.waitFor(() -> UBICAPIs.receivedIoCtrls(uid, 48).size() == 1, 3000));
        assertEquals(1, UBICAPIs.receivedIoCtrls(uid, 48).get(0)[6]);
        assertEquals(R.mipmap.led_on, resOf(light));
        CameraScreens.tap(light);
        assertTrue(AppTestSupport.waitFor(() -> UBICAPIs.receivedIoCtrls(uid, 48).size() == 2, 3000));
        assertEquals(0, UBICAPIs.receivedIoCtrls(uid, 48).get(1)[6]);
        assertEquals(R.mipmap.led_off, resOf(light));
        // PTZ: on the PTZ page, hold "left", release: left commands, then a stop
        View left = live.findViewById(R.id.ptz_left_btn);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ptz_ll).getVisibility());
        ptzPage(live);
        AppTestSupport.onScreen(left).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppTestSupport.waitFor(() -> false, 700);
        left.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(AppTestSupport.waitFor(() -> {
            List<byte[]> sent = UBICAPIs.receivedIoCtrls(uid, 4097);
            return !sent.isEmpty() && sent.get(sent.size() - 1)[5] == 0;
        }, 3000));
        List<byte[]> ptz = UBICAPIs.receivedIoCtrls(uid, 4097);
        assertEquals(3, ptz.get(0)[5]);
        assertTrue(ptz.size() >= 2);
    }

    /**
     * Job 13: the live view's buttons. While talking, the voice changer (on in the app settings) cycles the voice;
     * the PTZ panel button turns to the PTZ page, whose speed choice goes to the camera (io 4097); the download button
     * of a cloud clip being played saves it again; full screen turns the phone sideways and hides the file list, which
     * the landscape file button shows and its hide button hides again.
     */
    @Test
    public void liveViewButtonsChangeTheVoiceOpenThePtzPanelSetItsSpeedDownloadAndGoFullScreen() throws Exception {
        String uid = "STANDINCAMBUTTONS013";
        UBICAPIs.setCameraFunctions(uid, (1 << 2) | (1 << 10)); // PTZ, Wi-Fi
        cameraAdded(uid, "Drive", 1, 90, 4);
        StandInServer.grantCameraService(uid, "Ucloud", 30);
        byte[] mp4 = new byte[3000];
        java.util.Arrays.fill(mp4, (byte) 13);
        StandInServer.addCloudEvent(uid, new byte[]{(byte) 0xFF, (byte) 0xD8}, mp4, 10);
        android.content.Context app = RuntimeEnvironment.getApplication();
        cn.sylato.util.SharedPreferencesMaganger.setUseSoundTouch(app, new cn.sylato.util.ActivityHelper(app).getConfig("USER_NAME"), true);
        LiveViewTemp live = openLive(CameraScreens.startCameraApp(), uid, "Drive");
        // voice changer
        CameraScreens.tap(live, R.id.mic_btn);
        assertEquals(View.VISIBLE, live.findViewById(R.id.sound_touch_rl).getVisibility());
        CameraScreens.tap(live, R.id.soundtouch_btn);
        assertEquals(R.mipmap.soubd_luoli, resOf(live.findViewById(R.id.soundtouch_btn)));
        // PTZ panel and speed
        View panel = live.findViewById(R.id.ptz_panel_btn);
        assertTrue(AppTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE, 5000));
        ptzPage(live);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) live.findViewById(R.id.m_view_pager)).getCurrentItem());
        for (int[] choice : new int[][]{{R.id.ptz_low_tv, 1}, {R.id.ptz_high_tv, 3}}) { // "Low", then "High"
            int before = UBICAPIs.receivedIoCtrls(uid, 4097).size();
            CameraScreens.tap(live.findViewById(R.id.ptz_level_img));
            android.widget.PopupWindow speed = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            CameraScreens.tap(speed.getContentView().findViewById(choice[0]));
            assertTrue(!speed.isShowing());
            assertTrue(AppTestSupport.waitFor(() -> UBICAPIs.receivedIoCtrls(uid, 4097).size() > before, 5000));
            List<byte[]> sent = UBICAPIs.receivedIoCtrls(uid, 4097);
            assertEquals(8, sent.get(sent.size() - 1)[6]);
            assertEquals(choice[1], sent.get(sent.size() - 1)[10]); // the level of the entry tapped
        }
        // a cloud clip's download
        CameraScreens.pass(1100); // the cloud list comes up under the video after a second
        assertTrue(AppTestSupport.waitFor(() -> CameraCloudJobsTest.cloudRow(live) != null, 10000));
        CameraScreens.tap(CameraCloudJobsTest.cloudRow(live));
        View download = live.findViewById(R.id.download_btn);
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/UBellPlus");
        java.io.File[] saved = new java.io.File[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            java.io.File[] fs = dir.listFiles((d, n) -> n.endsWith(".mp4.txt"));
            return download.getVisibility() == View.VISIBLE && fs != null && fs.length == 1 && (saved[0] = fs[0]) != null;
        }, 10000));
        assertTrue(saved[0].delete());
        CameraScreens.tap(download);
        assertTrue(AppTestSupport.waitFor(() -> saved[0].length() == mp4.length, 10000));
        // full screen, then the file list shown and hidden again
        View files = live.bottomRl;
        CameraScreens.tap(live, R.id.full_btn);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        turnSideways(live);
        assertEquals(View.GONE, files.getVisibility());
        CameraScreens.tap(live, R.id.file_img_land_btn);
        assertEquals(View.VISIBLE, files.getVisibility());
        CameraScreens.tap(live, R.id.file_hidden);
        assertEquals(View.GONE, files.getVisibility());
    }

    /** Jobs 13 and 10: a snapshot and a clip taken in the live view are saved in the camera album, which the album tab lists. */
    @Test
    public void liveViewSnapshotAndClipAppearInTheAlbumTab() {
        String uid = "STANDINCAMPHOTO00001";
        cameraAdded(uid, "Shed", 1, 90, 4);
        MainActivity main = CameraScreens.startCameraApp();
        LiveViewTemp live = openLive(main, uid, "Shed");
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // a phone's storage has its camera folder
        CameraScreens.tap(live, R.id.photo_btn);
        assertTrue(AppTestSupport.waitFor(() -> live.getString(R.string.live_snapshot_ok)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 8000));
        CameraScreens.tap(live, R.id.record_btn); // recording starts, and stops at the second touch
        assertEquals(R.mipmap.record_on, resOf(live.findViewById(R.id.record_btn)));
        AppTestSupport.waitFor(() -> false, 1500);
        CameraScreens.tap(live, R.id.record_btn);
        java.io.File clip = new java.io.File(com.cysatec.fragment.MainCameraFragment.getExistDevice(uid).getRecordFilePath());
        assertTrue(clip.getPath(), clip.isFile() && clip.length() > 0);
        CameraScreens.tap(live, R.id.left_ll);
        CameraScreens.tap(main.getTabbar().getChildAt(2));
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.grid) instanceof android.widget.GridView
                && ((android.widget.GridView) main.findViewById(R.id.grid)).getAdapter() != null
                && ((android.widget.GridView) main.findViewById(R.id.grid)).getAdapter().getCount() == 2, 8000));
    }

    /** The PTZ panel button pressed: the control pager slides over to the PTZ page. */
    private static void ptzPage(LiveViewTemp live) {
        CameraScreens.tap(live, R.id.ptz_panel_btn);
        androidx.viewpager.widget.ViewPager pager = live.findViewById(R.id.m_view_pager);
        assertTrue(AppTestSupport.frames(live, () -> pager.getCurrentItem() > 0 && pager.getScrollX() == pager.getCurrentItem() * pager.getWidth()));
    }

    /** The phone turns sideways: the live view, which handles the change itself, gets the landscape configuration. */
    private static void turnSideways(LiveViewTemp live) {
        RuntimeEnvironment.setQualifiers("+land");
        android.content.res.Resources app = RuntimeEnvironment.getApplication().getResources();
        live.getResources().updateConfiguration(app.getConfiguration(), app.getDisplayMetrics());
        live.onConfigurationChanged(app.getConfiguration());
    }

    /**
     * Jobs 14 and 15: a camera wired to a door lock opens it with the lock password (io 24, result in 25); a camera
     * with Alexa enabled but not yet activated gets its Alexa id and expiry (user/device-alexa, io 54) and, once it
     * confirms (55), the backend is told (user/device-alexa-ust).
     */
    @Test
    public void liveViewUnlocksTheDoorAndLinksAlexa() {
        String uid = "STANDINCAMLOCK000001";
        UBICAPIs.setCameraFunctions(uid, (1 << 3) | (1 << 8) | (1 << 10)); // lock, Alexa, Wi-Fi
        cameraAdded(uid, "Gate", 1, 90, 4, 1);
        StandInServer.grantCameraService(uid, "Alexa", 365);
        MainActivity main = CameraScreens.startCameraApp();
        LiveViewTemp live = openLive(main, uid, "Gate");
        // job 15
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCameraRequest("user/device-alexa-ust") != null, 8000));
        assertTrue(StandInServer.lastCameraRequest("user/device-alexa").contains(uid));
        byte[] alexa = UBICAPIs.receivedIoCtrls(uid, 54).get(0);
        assertEquals("alexa-" + uid, new String(alexa, 8, ("alexa-" + uid).length()));
        assertTrue(com.ubia.IOTC.Packet.byteArrayToInt_Little(alexa, 40) > System.currentTimeMillis() / 1000 + 300 * 86400);
        assertTrue(StandInServer.lastCameraRequest("user/device-alexa-ust").contains(uid));
        // job 14
        View lock = live.findViewById(R.id.lock_btn);
        assertTrue(AppTestSupport.waitFor(() -> lock.getVisibility() == View.VISIBLE, 3000));
        ((androidx.viewpager.widget.ViewPager) live.findViewById(R.id.m_view_pager)).setCurrentItem(1, false); // a swipe to the lock's page
        CameraScreens.tap(lock);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        find(dialog.getWindow().getDecorView(), android.widget.EditText.class).setText("135790");
        CameraScreens.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppTestSupport.waitFor(() -> live.getString(R.string.setting_lock_open_succes)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 3000));
        byte[] open = UBICAPIs.receivedIoCtrls(uid, 24).get(0);
        assertEquals("135790", new String(open, 8, open[7]));
        assertEquals(1, open[6]);
    }

    /**
     * Job 16: on the camera's own hot spot the launcher goes straight to the live view, finds the camera by a LAN
     * search and streams from it over the LAN.
     */
    @Test
    public void onTheCamerasHotSpotTheLauncherConnectsDirectly() {
        AppTestSupport.startServers();
        String ap = RuntimeEnvironment.getApplication().getString(R.string.app_name) + "_A1B2C3";
        AppTestSupport.phoneOnWifi(ap);
        CameraScreens.grantPermissions();
        DeviceMediaStore.install();
        AppTestSupport.launch(cn.sylato.activity.SplashActivity.class, null);
        CameraScreens.pass(1100);
        LiveViewTemp live = AppTestSupport.reach(LiveViewTemp.class, 10000);
        assertNotNull(live);
        assertTrue(AppTestSupport.waitFor(() -> {
            com.cysatec.Device d = com.cysatec.fragment.MainCameraFragment.getExistDevice(UBICAPIs.LAN_UID);
            return d != null && d.isConnectSuccess;
        }, 10000));
        CameraScreens.pass(3100); // the view restarts the video 3 s after the session is up, if no frame came
        assertTrue(AppTestSupport.waitFor(() -> live.mProgressBar != null && live.mProgressBar.getVisibility() == View.GONE
                && live.findViewById(R.id.reconnect_btn).getVisibility() == View.GONE, 10000) || dump(live, UBICAPIs.LAN_UID));
        assertEquals(1, com.cysatec.manager.DeviceManagerment.DeviceList.size());
        assertEquals(ap, com.cysatec.manager.DeviceManagerment.DeviceList.get(0).deviceInfo.nickName);
        assertEquals(View.GONE, live.findViewById(R.id.wifi_img).getVisibility());
    }

    /**
     * Job 19: a camera without cloud service shows the offer under its live view; ordering 365 days of cloud storage
     * with Alipay, which answers unpaid, leaves the order unpaid on the pay server and shows the failure screen.
     */
    @Test
    public void buyingCloudStorageThatAlipayDoesNotPayShowsTheFailure() {
        String uid = "STANDINCAMPAY0000001";
        cameraAdded(uid, "Yard", 1, 90, 4);
        MainActivity main = CameraScreens.startCameraApp();
        LiveViewTemp live = openLive(main, uid, "Yard");
        java.util.Locale was = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.SIMPLIFIED_CHINESE); // a phone in Chinese pays with Alipay
        try {
            CameraScreens.pass(1100); // the cloud list comes up under the video after a second
            assertTrue(StandInServer.lastCameraRequest("device/cloud"), AppTestSupport.waitFor(() -> live.findViewById(R.id.no_service_ll) != null
                    && live.findViewById(R.id.no_service_ll).getVisibility() == View.VISIBLE, 20000));
            CameraScreens.tap(live, R.id.open_service_tv);
            cn.sylato.activity.my.cloudservice.pay.PayServiceActivity pay = AppTestSupport.reach(
                    cn.sylato.activity.my.cloudservice.pay.PayServiceActivity.class, 20000);
            assertNotNull(pay);
            android.widget.ExpandableListView services = pay.findViewById(R.id.service_lv);
            assertTrue(AppTestSupport.waitFor(() -> services.getExpandableListAdapter() != null
                    && services.getExpandableListAdapter().getGroupCount() > 0, 20000));
            CameraScreens.tapRow(services, 0);
            CameraScreens.tapRow(services, 2); // its second product, 365 days
            CameraScreens.tap(pay.openBtn);
            assertTrue(AppTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cloud_pay_btn) != null, 20000));
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            CameraScreens.tap(sheet.findViewById(R.id.cloud_pay_alipay_rl));
            CameraScreens.payWithAlipayUnpaid(sheet, uid);
            assertTrue(StandInServer.lastCameraRequest("order/add").contains("\"sp_id\":\"2\""));
        } finally {
            java.util.Locale.setDefault(was);
        }
    }
}
