package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.cysatec.database.LocalDB;
import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.jobs.account.WeChatJobsTest;
import com.obdator.bsd.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.sylato.UBell.R;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.my.MySettingActivity;
import cn.sylato.bean.LocalInfo;
import standin.StandInServer;

/** The standalone camera screens (cn.sylato) from their own launcher. */
@RunWith(RobolectricTestRunner.class)
public class CameraAppJobsTest {
    @org.junit.After
    public void endProcess() {
        StandInServer.refuseCameraPath("client/info", 0);
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** Jobs 12 and 32: the empty camera list; adding the first camera makes a home from the phone's country. */
    @Test
    public void firstAddMakesAHomeFromThePhonesCountryAndOpensTheAddScreen() {
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        android.widget.ListView list = main.findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(new LocalDB(main).getLocalList().isEmpty());
        CameraScreens.tap(main, R.id.add_btn);
        Activity add = AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraMainActivity.class, 8000);
        assertNotNull(add);
        assertTrue(StandInServer.lastCameraRequest("query-zid").contains("9C"));
        List<LocalInfo> homes = new LocalDB(main).getLocalList();
        assertEquals(1, homes.size());
        assertEquals("9C", homes.get(0).getCountry_code()); // ISO 3166 numeric 156, as the app keeps it
        assertEquals("China", homes.get(0).getCountryName());
        assertEquals(1, homes.get(0).getZoneId());
    }

    /**
     * Job 34, the registration at the camera part's start (client/info): a collection runs while its reply waits for
     * the main thread, as in a cold start; the reply is still taken and the uuid the camera server issued is stored.
     */
    @Test
    public void theStartRegistersThePhoneEvenWhenACollectionRunsBeforeTheReply() {
        ActivityLifecycleCallback resumed = (a, stage) -> {
            if (a instanceof MainActivity && stage == Stage.RESUMED) { // the main looper has not run since onCreate
                long end = System.currentTimeMillis() + 15000;
                while (!replyWaits() && System.currentTimeMillis() < end) {
                    java.util.concurrent.locks.LockSupport.parkNanos(25_000_000); // real time (SystemClock.sleep moves the host's clock)
                }
                for (int i = 0; i < 3; i++) { // a few collections, a moment apart
                    java.lang.ref.WeakReference<Object> probe = new java.lang.ref.WeakReference<>(new Object());
                    while (probe.get() != null) {
                        System.gc();
                    }
                    java.util.concurrent.locks.LockSupport.parkNanos(50_000_000);
                }
            }
        };
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(resumed);
        MainActivity main = CameraScreens.startCameraApp();
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(resumed);
        assertTrue(AppTestSupport.waitFor(() -> cn.sylato.util.SharedPreferencesMaganger.getUUID(main) != 0, 5000));
        assertEquals(StandInServer.lastCameraRequest("client/info"), StandInServer.cameraClient(cn.sylato.util.SharedPreferencesMaganger.getUUID(main)));
    }

    /** Job 34: a camera server that refuses the registration at the start (a non-zero code) is asked again 3 times, not on and on. */
    @Test
    public void aRefusedRegistrationIsAskedAgainOnlyAFewTimes() {
        AppTestSupport.startServers();
        StandInServer.refuseCameraPath("client/info", 10001);
        int before = StandInServer.cameraRequests("client/info");
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.cameraRequests("client/info") - before >= 4, 10000));
        AppTestSupport.waitFor(() -> false, 2000);
        assertEquals(4, StandInServer.cameraRequests("client/info") - before);
    }

    /** An HTTP reply (loopj) waits on the main thread's queue: the finish message that its worker posts last. */
    private static boolean replyWaits() {
        android.os.MessageQueue queue = android.os.Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (android.os.Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.what == 3 && String.valueOf(m.getTarget()).contains("ResponderHandler")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Job 34: the voice changer switched on in the app settings (Me tab) is still on when they are opened again, and
     * the live view then offers it while talking; the quality picked there (SD or HD) is the stream the camera sends.
     */
    @Test
    public void aSettingChangedInTheAppSettingsIsKeptAndFollowedByTheLiveView() {
        String uid = "STANDINCAMSETTING034";
        CameraLiveJobsTest.cameraAdded(uid, "Attic", 1, 90, 4);
        MainActivity main = CameraScreens.meTab();
        CameraScreens.tap(main, R.id.setting_ll);
        MySettingActivity settings = AppTestSupport.reach(MySettingActivity.class, 15000);
        assertNotNull(settings);
        assertFalse(((CheckBox) settings.findViewById(R.id.sound_cb)).isChecked());
        CameraScreens.tap(settings, R.id.sound_cb);
        CameraScreens.tap(settings, R.id.left_ll);
        assertTrue(settings.isFinishing());
        CameraScreens.tap(main, R.id.setting_ll);
        MySettingActivity again = AppTestSupport.reach(MySettingActivity.class, 15000);
        assertNotNull(again);
        assertTrue(((CheckBox) again.findViewById(R.id.sound_cb)).isChecked());
        CameraScreens.tap(again, R.id.quality_ll);
        com.cysatec.activity.ViewOfSettingSelect select = AppTestSupport.reach(com.cysatec.activity.ViewOfSettingSelect.class, 5000);
        assertNotNull(select);
        android.widget.ListView qualities = select.findViewById(R.id.setting_select_list);
        assertEquals(2, qualities.getAdapter().getCount()); // SD, HD
        CameraScreens.tapRow(qualities, 1);
        org.robolectric.Shadows.shadowOf(again).receiveResult(select.getIntent(),
                org.robolectric.Shadows.shadowOf(select).getResultCode(), org.robolectric.Shadows.shadowOf(select).getResultIntent());
        assertEquals("HD", ((android.widget.TextView) again.findViewById(R.id.quality_tv)).getText().toString());
        CameraScreens.tap(again, R.id.left_ll);
        CameraScreens.tap(main.getTabbar().getChildAt(0));
        LiveViewTemp live = CameraLiveJobsTest.openLive(main, uid, "Attic");
        assertTrue(AppTestSupport.waitFor(() -> com.ubia.p4p.UBICAPIs.streamSent(uid) == 1, 5000)); // HD
        assertEquals(View.GONE, live.findViewById(R.id.sound_touch_rl).getVisibility());
        CameraScreens.tap(live, R.id.mic_btn);
        assertEquals(View.VISIBLE, live.findViewById(R.id.sound_touch_rl).getVisibility());
    }

    /** Job 10: a capture kept in the album folder outside DCIM, the one the live view's snapshots are registered in, is listed in the album tab. */
    @Test
    public void theAlbumTabListsACaptureInTheAlbumFolder() throws Exception {
        MainActivity main = CameraScreens.startCameraApp();
        java.io.File album = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "UBellPlus Album");
        assertTrue(album.mkdirs() && new java.io.File(album, "UBellPlus_20240101120000.jpg").createNewFile());
        CameraScreens.tap(main.getTabbar().getChildAt(2));
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.grid) instanceof android.widget.GridView
                && ((android.widget.GridView) main.findViewById(R.id.grid)).getAdapter() != null
                && ((android.widget.GridView) main.findViewById(R.id.grid)).getAdapter().getCount() == 1, 8000));
    }

    /**
     * Job 10, the album's delete: the capture picked in edit mode is the one deleted after the user leaves the app and
     * comes back, though a newer capture came into the album meanwhile and is listed first then.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp") // room for the grid under the album's bars
    public void theAlbumDeletesThePickedCaptureAfterComingBack() throws Exception {
        MainActivity main = CameraScreens.startCameraApp();
        java.io.File album = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "UBellPlus Album");
        java.io.File picked = new java.io.File(album, "UBellPlus_20240101120000.jpg");
        assertTrue(album.mkdirs() && picked.createNewFile() && picked.setLastModified(1704110400000L));
        CameraScreens.tap(main.getTabbar().getChildAt(2));
        assertTrue(AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab2").getView() != null, 8000));
        View photos = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        android.widget.GridView grid = photos.findViewById(R.id.grid);
        assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 8000));
        CameraScreens.tap(photos.findViewById(R.id.right2_tv)); // edit mode
        CameraScreens.tapRow(grid, 0);

        AppTestSupport.covered(main); // another app over this one
        java.io.File newer = new java.io.File(album, "UBellPlus_20240103120000.jpg");
        assertTrue(newer.createNewFile());
        AppTestSupport.launch(Activity.class, null).finish(); // and closed again
        assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 2, 8000));
        CameraScreens.tap(photos.findViewById(R.id.delete_tv));
        CameraScreens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_del_device_comfirm));
        assertFalse(picked.exists());
        assertTrue(newer.exists());
    }

    /**
     * Job 36: the Me tab's account row asks WeChat for an auth code; the code WeChat answers with binds the account
     * on the camera server.
     */
    @Test
    public void theAccountRowBindsTheWeChatAccountOnTheCameraServer() {
        MainActivity main = CameraScreens.meTab();
        WeChatJobsTest.installWeChat();
        CameraScreens.tap(main, R.id.account_ll);
        Intent req = WeChatJobsTest.weChatRequest(15000);
        assertNotNull(req);
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));
        AppTestSupport.launch(WXEntryActivity.class, WeChatJobsTest.weChatAnswer("wx-code-0036", req));
        assertTrue(AppTestSupport.waitFor(() -> main.getString(R.string.my_account_wx_success)
                .equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(StandInServer.lastCameraRequest("bind_wechat").contains("wx-code-0036"));
        assertNull(StandInServer.lastLockRequest("user/wxBindCheck"));
    }
}
