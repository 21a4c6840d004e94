package com.obdator.bsd.jobs.camera;

import android.app.Activity;
import android.view.View;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;

import standin.StandInServer;
import standin.devices.StandInLock;

/** The ways into the camera part for this area's tests. */
final class CameraScreens {
    private CameraScreens() {
    }

    static final class Lock {
        long lockId;
        StandInLock device;
        LockControlActivity control;
    }

    /** A video lock bound to the account, opened from its card on the home screen. */
    static Lock openLock(String phone, String mac, String kind) {
        return openLock(phone, mac, kind, true);
    }

    static Lock openLock(String phone, String mac, String kind, boolean onWifi) {
        AppTestSupport.startServers();
        grantPermissions();
        DeviceMediaStore.install();
        StandInServer.addUser(phone, com.ralnolor.common.utils.MD5Util.md5("abc12345"));
        Lock o = new Lock();
        long[] ids = StandInServer.addLock(phone, mac, kind);
        o.lockId = ids[0];
        o.device = StandInLock.register(mac, true).setKind(kind).addUser(ids[1], 1);
        if (onWifi) {
            StandInServer.lockJoinsWifi(phone, o.lockId);
        }
        Activity main = AppTestSupport.loginToMain(phone, "abc12345");
        String name = com.google.gson.JsonParser.parseString(StandInServer.lockRecord(o.lockId)).getAsJsonObject().get("name").getAsString();
        View card = AppTestSupport.homeCard(main, name);
        if (card == null) {
            throw new AssertionError("no lock card: " + AppTestSupport.texts(main.getWindow().getDecorView()));
        }
        tap(card);
        o.control = AppTestSupport.reach(LockControlActivity.class, 15000);
        // the screen shows the lock online once lock/onceLockInfo has answered
        AppTestSupport.waitFor(() -> AppTestSupport.texts(o.control.getWindow().getDecorView()).contains(onWifi ? "在线" : "离线"), 10000);
        return o;
    }

    /** The phone: storage mounted; the user allows what the app asks for (camera, microphone, storage, location). */
    static void grantPermissions() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone's storage
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.ACCESS_NOTIFICATION_POLICY",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE");
    }

    /** The live-view fragment the lock screen put up, once its camera session exists. */
    static cn.sylato.fragment.CameraGlViewFragment liveFragment(LockControlActivity a) {
        for (androidx.fragment.app.Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (x instanceof cn.sylato.fragment.CameraGlViewFragment && ((cn.sylato.fragment.CameraGlViewFragment) x).mDevice != null) {
                return (cn.sylato.fragment.CameraGlViewFragment) x;
            }
        }
        return null;
    }

    /** Lets the host's clock run on (Robolectric's main looper does not pass time by itself). */
    static void pass(long millis) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The uuid of this phone once it is registered with the camera server (UbiaUtil.updateAppInfo, as the camera app's start does), as a phone that added cameras before is. */
    static String registeredPhone() {
        AppTestSupport.startServers();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        if (cn.sylato.util.SharedPreferencesMaganger.getUUID(app) == 0) {
            cn.sylato.util.UbiaUtil.updateAppInfo(app);
            org.junit.Assert.assertTrue(AppTestSupport.waitFor(() -> cn.sylato.util.SharedPreferencesMaganger.getUUID(app) != 0, 15000));
        }
        return String.valueOf(cn.sylato.util.SharedPreferencesMaganger.getUUID(app));
    }

    /**
     * A camera this phone added before (owner 1: as its owner; 0: shared with it): its record on the camera server,
     * its row in the app's database.
     */
    static void cameraAddedBefore(String uid, String name, int owner) {
        StandInServer.addCamera(uid, registeredPhone(), name, 1, 100, 4);
        new com.cysatec.database.DeviceDB(org.robolectric.RuntimeEnvironment.getApplication()).addDevice(name, uid, "", "admin",
                "Pw" + uid.substring(18), 3, -1, 0, owner, "1", "admin", 1, 1, "", 0, 0, 1, 0, true, 0, 0, 0);
    }

    /**
     * After a test: the phone that bound this camera on the camera server deletes it there (LITE device/delete), so
     * the next test's phone, a fresh one with its own uuid, finds it unbound.
     */
    static void deletedOnTheServer(String uid) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        cn.sylato.bean.json.DeviceAddBean bound = new cn.sylato.bean.json.DeviceAddBean();
        bound.setUid(uid);
        bound.setUuid(cn.sylato.util.SharedPreferencesMaganger.getUUID(app));
        com.http.LiteHttpClient.getInstance().deleteDevice(app, bound, new com.loopj.android.http.JsonHttpResponseHandler());
        AppTestSupport.waitFor(() -> StandInServer.cameraDevice(uid) == null, 5000);
    }

    /** The camera part from its own launcher (SplashActivity) to its home screen (MainActivity). */
    static cn.sylato.activity.MainActivity startCameraApp() {
        AppTestSupport.startServers();
        System.setProperty("geo.server.url", StandInServer.geoUrl());
        grantPermissions();
        DeviceMediaStore.install();
        AppTestSupport.launch(cn.sylato.activity.SplashActivity.class, null);
        pass(1100);
        return AppTestSupport.reach(cn.sylato.activity.MainActivity.class, 10000);
    }

    /** The camera app from its launcher to its Me tab (MyFragment), once the tab's rows are up. */
    static cn.sylato.activity.MainActivity meTab() {
        cn.sylato.activity.MainActivity main = startCameraApp();
        tap(main.getTabbar().getChildAt(3));
        org.junit.Assert.assertTrue(AppTestSupport.waitFor(() -> main.findViewById(cn.sylato.UBell.R.id.account_ll) != null, 5000));
        return main;
    }

    /** A user's press on screen (AppTestSupport.press) of a view the app guards with its fast-click timer (taps closer than 500 ms are dropped). */
    static void tap(View v) {
        AppTestSupport.waitFor(() -> false, 550);
        AppTestSupport.press(v);
    }

    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " on " + a.getClass().getSimpleName());
        }
        tap(v);
    }

    /** Row i of a list as laid out in its window, once the list shows it (scrolled to it as a swipe would). */
    static View row(android.widget.AbsListView list, int i) {
        org.junit.Assert.assertTrue("row " + i + " not shown", AppTestSupport.waitFor(() -> {
            list.getRootView().requestLayout();
            if (list.getChildAt(i - list.getFirstVisiblePosition()) == null && list.getCount() > i) {
                list.setSelection(i);
            }
            return list.getChildAt(i - list.getFirstVisiblePosition()) != null;
        }, 15000));
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** A user's press on row i of a list, once it is shown: a finger on the row's view, so that the list makes the item click. */
    static void tapRow(android.widget.AbsListView list, int i) {
        tap(row(list, i));
    }

    /** From the camera app's list (one camera): the camera's live view, once connected, then its settings screen. */
    static com.cysatec.activity.settings.AdvancedSettingActivity settingsOf(String uid) {
        cn.sylato.activity.MainActivity main = startCameraApp();
        org.junit.Assert.assertNotNull(main);
        android.widget.ListView list = main.findViewById(cn.sylato.UBell.R.id.list_view);
        org.junit.Assert.assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1, 5000));
        tapRow(list, 0);
        cn.sylato.activity.LiveViewTemp live = AppTestSupport.reach(cn.sylato.activity.LiveViewTemp.class, 8000);
        org.junit.Assert.assertNotNull(live);
        org.junit.Assert.assertTrue(AppTestSupport.waitFor(() -> {
            pass(25);
            return com.cysatec.fragment.MainCameraFragment.getExistDevice(uid).isConnectSuccess;
        }, 10000));
        tap(live, cn.sylato.UBell.R.id.setting_btn);
        // the live view is paused as the settings screen comes up (its session stays open)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(live);
        com.cysatec.activity.settings.AdvancedSettingActivity settings =
                AppTestSupport.reach(com.cysatec.activity.settings.AdvancedSettingActivity.class, 5000);
        org.junit.Assert.assertNotNull(settings);
        return settings;
    }

    /** From the camera app's list (one camera): the camera's settings button, then its device page. */
    static com.cysatec.activity.settings.OfflineSettingActivity devicePage() {
        android.widget.ListView list = startCameraApp().findViewById(cn.sylato.UBell.R.id.list_view);
        org.junit.Assert.assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1, 5000));
        tap(row(list, 0).findViewById(cn.sylato.UBell.R.id.list_settings_btn));
        com.cysatec.activity.settings.OfflineSettingActivity page =
                AppTestSupport.reach(com.cysatec.activity.settings.OfflineSettingActivity.class, 5000);
        org.junit.Assert.assertNotNull(page);
        return page;
    }

    /**
     * Pays on the open pay sheet with Alipay, which answers unpaid: the failure screen shows and the pay server
     * holds the camera's order, signed for Alipay (pay_way 1), unpaid (status 0).
     */
    static void payWithAlipayUnpaid(android.app.Dialog sheet, String uid) {
        tap(sheet.findViewById(cn.sylato.UBell.R.id.cloud_pay_btn));
        org.junit.Assert.assertNotNull(AppTestSupport.reach(cn.sylato.activity.my.cloudservice.pay.PayFailedActivity.class, 8000));
        String added = StandInServer.lastCameraRequest("order/add");
        org.junit.Assert.assertTrue(added, added.contains(uid));
        String signed = StandInServer.lastCameraRequest("order/sign");
        String tradeNo = com.google.gson.JsonParser.parseString(signed).getAsJsonObject().get("trade_no").getAsString();
        org.junit.Assert.assertTrue(signed, signed.contains("\"pay_way\":1"));
        org.junit.Assert.assertEquals(0, StandInServer.cameraOrderStatus(tradeNo));
    }

    /** A QR code as the phone's camera would see it. */
    static android.graphics.Bitmap qr(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                px[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return android.graphics.Bitmap.createBitmap(px, m.getWidth(), m.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
    }
}
