package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.cysatec.activity.ViewOfSettingSelect;
import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.activity.settings.OfflineSettingActivity;
import com.cysatec.database.DeviceDB;
import com.obdator.bsd.AppTestSupport;
import com.ubia.p4p.StandInCameras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylato.UBell.R;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import standin.StandInServer;

/** The camera part's settings screens (jobs 27-32), from its launcher through the camera list. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsJobsTest {
    @org.junit.After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Job 27: live view -> settings; picking another picture flip sends io 880 to the camera, and the screen shows
     * the settings the camera then reports (io 960/961).
     */
    @Test
    public void settingsShowTheCamerasStateAndAFlipChoiceReachesTheCamera() {
        String uid = "STANDINSET0000000027";
        CameraScreens.cameraAddedBefore(uid, "Porch", 1);
        AdvancedSettingActivity settings = CameraScreens.settingsOf(uid);
        // (the screen asks for the settings (io 960) as it opens, and again after each change)
        CameraScreens.tap(settings, R.id.setting_flip_rl);
        ViewOfSettingSelect select = AppTestSupport.reach(ViewOfSettingSelect.class, 5000);
        assertNotNull(select);
        ListView rows = select.findViewById(R.id.setting_select_list);
        CameraScreens.tapRow(rows, 2); // Mirror
        org.robolectric.Shadows.shadowOf(settings).receiveResult(select.getIntent(),
                org.robolectric.Shadows.shadowOf(select).getResultCode(), org.robolectric.Shadows.shadowOf(select).getResultIntent());
        assertTrue(AppTestSupport.waitFor(() -> "Mirror".equals(text(settings, R.id.setting_flip_tv)), 5000));
        assertEquals(2, StandInCameras.settings(uid)[50]); // the camera's flip after io 880
        assertEquals("Doorbell", text(settings, R.id.setting_products_tv)); // read from the camera's 961 reply
        assertEquals(uid, text(settings, R.id.setting_id_tv));
    }

    /**
     * Job 27: the pick-list rows reach the camera: motion detection Medium (io 804 with 50), alarm off (io 1030),
     * plug-out detection on (io 66), GMT+8 (io 944 with 8) and a wake time of 30 seconds (io 30 with 30), the entry
     * the screen shows for the camera's 30 s.
     */
    @Test
    public void pickListRowsSendTheChosenEntryToTheCamera() {
        String uid = "STANDINSET0000002701";
        CameraScreens.cameraAddedBefore(uid, "Hall", 1);
        AdvancedSettingActivity settings = CameraScreens.settingsOf(uid);
        assertTrue(AppTestSupport.waitFor(() -> "30 seconds".equals(text(settings, R.id.setting_dt_tv)), 5000));
        // row, entry, its text; the io the camera gets, the byte of the request that carries the choice, its value
        Object[][] picks = {{R.id.setting_md_rl, 2, "Medium", 804, 4, 50},
                {R.id.setting_alarm_rl, 0, settings.getString(R.string.page10_u_off), 1030, 4, 0},
                {R.id.setting_plugout_rl, 1, settings.getString(R.string.page10_u_on), 66, 6, 1},
                {R.id.setting_timezone_rl, 20, "GMT+8", 944, 8, 8},
                {R.id.setting_dt_rl, 1, "30 seconds", 30, 6, 30}};
        for (Object[] pick : picks) {
            CameraScreens.tap(settings, (int) pick[0]);
            ViewOfSettingSelect select = AppTestSupport.reach(ViewOfSettingSelect.class, 5000);
            assertNotNull(select);
            ListView rows = select.findViewById(R.id.setting_select_list);
            assertEquals(pick[2], ((TextView) CameraScreens.row(rows, (int) pick[1]).findViewById(R.id.item_text)).getText().toString());
            CameraScreens.tapRow(rows, (int) pick[1]);
            org.robolectric.Shadows.shadowOf(settings).receiveResult(select.getIntent(),
                    org.robolectric.Shadows.shadowOf(select).getResultCode(), org.robolectric.Shadows.shadowOf(select).getResultIntent());
            assertTrue(AppTestSupport.waitFor(() -> !com.ubia.p4p.UBICAPIs.receivedIoCtrls(uid, (int) pick[3]).isEmpty(), 5000));
            assertEquals(pick[5], (int) com.ubia.p4p.UBICAPIs.receivedIoCtrls(uid, (int) pick[3]).get(0)[(int) pick[4]]);
        }
    }

    /**
     * Job 27: on a phone in GMT+8, the sync-time row sets the camera's clock to the phone's time and zone (io 40) and
     * the camera's answer is shown; the zone row sets the camera to the phone's zone (io 944).
     */
    @Test
    public void syncTimeRowsSetTheCameraToThePhonesTimeAndZone() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            String uid = "STANDINSET0000002702";
            CameraScreens.cameraAddedBefore(uid, "Shed", 1);
            AdvancedSettingActivity settings = CameraScreens.settingsOf(uid);
            CameraScreens.tap(settings, R.id.setting_asy_time_rl);
            assertTrue(AppTestSupport.waitFor(() -> com.ubia.p4p.UBICAPIs.receivedIoCtrls(uid, 40).size() == 1, 5000));
            byte[] clock = com.ubia.p4p.UBICAPIs.receivedIoCtrls(uid, 40).get(0);
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - com.ubia.IOTC.Packet.byteArrayToInt_Little(clock, 12)) < 60);
            assertEquals(8 * 3600, com.ubia.IOTC.Packet.byteArrayToInt_Little(clock, 16));
            String synced = settings.getString(R.string.setting_AP_sync_time_success);
            assertTrue(AppTestSupport.waitFor(() -> synced.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
            CameraScreens.tap(settings, R.id.setting_asy_time_zone_rl);
            assertTrue(AppTestSupport.waitFor(() -> StandInCameras.settings(uid)[69] == 8, 5000)); // the camera's zone after io 944
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /**
     * Job 27: a newer firmware published for the camera's model is offered by the update button; confirmed, it goes
     * to the camera (io 4631) and the camera's download progress is shown.
     */
    @Test
    public void aConfirmedFirmwareUpdateGoesToTheCameraAndShowsItsProgress() {
        String uid = "STANDINSET0000002703";
        CameraScreens.cameraAddedBefore(uid, "Yard", 1);
        StandInServer.publishCameraFirmware(8, "8.2.3.17"); // the stand-in cameras are model 8 with firmware 2.3.16
        AdvancedSettingActivity settings = CameraScreens.settingsOf(uid);
        assertTrue(AppTestSupport.waitFor(() -> "8.2.3.16".equals(text(settings, R.id.setting_version_tv)), 15000));
        CameraScreens.tap(settings, R.id.update_btn);
        assertTrue(AppTestSupport.waitFor(() -> dialogShows("8.2.3.17"), 8000));
        CameraScreens.tap(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppTestSupport.waitFor(() -> com.ubia.p4p.UBICAPIs.receivedIoCtrls(uid, 4631).size() == 1, 5000));
        assertEquals((8 << 24) | (2 << 16) | (3 << 8) | 17,
                com.ubia.IOTC.Packet.byteArrayToInt_Little(com.ubia.p4p.UBICAPIs.receivedIoCtrls(uid, 4631).get(0), 0));
        // the camera reports its download (io 4630): done
        assertTrue(AppTestSupport.waitFor(() -> dialogShows(settings.getString(R.string.page10_u_firmware_updating) + "100%"), 5000));
    }

    /** The dialog on top is showing and one of its texts holds this. */
    private static boolean dialogShows(String part) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && AppTestSupport.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(part));
    }

    /** Job 30: the list's settings button opens the device page; delete removes it on the server and here. */
    @Test
    public void deleteFromTheDevicePageRemovesTheCameraOnTheServerAndInTheApp() {
        String uid = "STANDINSET0000000030";
        CameraScreens.cameraAddedBefore(uid, "Garage", 0);
        OfflineSettingActivity page = CameraScreens.devicePage();
        assertEquals(uid, text(page, R.id.uid_tv));
        CameraScreens.tap(page, R.id.delete_btn);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CameraScreens.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 8000));
        assertTrue(StandInServer.lastCameraRequest("device/delete").contains(uid));
        assertNull(StandInServer.cameraDevice(uid));
        assertNull(new DeviceDB(page).getLocalDevice(uid));
    }

    /** Job 30: the device page's Cloud row opens that camera's cloud service page. */
    @Test
    public void devicePageCloudRowOpensTheCamerasCloudService() {
        String uid = "STANDINSET0000000031";
        CameraScreens.cameraAddedBefore(uid, "Shed", 0);
        OfflineSettingActivity page = CameraScreens.devicePage();
        CameraScreens.tap(page, R.id.cloud_rl);
        PayServiceActivity pay = AppTestSupport.reach(PayServiceActivity.class, 5000);
        assertNotNull(pay);
        assertEquals(uid, pay.getIntent().getStringExtra("uid"));
        assertEquals("Shed", text(pay, R.id.name_tv));
    }

    /**
     * Job 34: Me tab -> push settings: choosing how alerts arrive is kept on the phone and sent to the camera server
     * with the app's info.
     */
    @Test
    public void alertDeliveryChosenInPushSettingsIsKeptAndSentToTheServer() {
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main.getTabbar().getChildAt(3));
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.push_setting_ll) != null, 3000));
        CameraScreens.tap(main, R.id.push_setting_ll);
        cn.sylato.activity.my.PushSettingActivity push = AppTestSupport.reach(cn.sylato.activity.my.PushSettingActivity.class, 5000);
        assertNotNull(push);
        String[] kinds = push.getResources().getStringArray(R.array.messagetype);
        assertEquals(kinds[1], text(push, R.id.call_tv)); // the default: notifications
        assertNull(StandInServer.lastCameraRequest("client/update"));
        CameraScreens.tap(push, R.id.call_rl);
        ViewOfSettingSelect select = AppTestSupport.reach(ViewOfSettingSelect.class, 5000);
        assertNotNull(select);
        CameraScreens.tapRow(select.findViewById(R.id.setting_select_list), 0); // call pop-up
        org.robolectric.Shadows.shadowOf(push).receiveResult(select.getIntent(),
                org.robolectric.Shadows.shadowOf(select).getResultCode(), org.robolectric.Shadows.shadowOf(select).getResultIntent());
        assertEquals(kinds[0], text(push, R.id.call_tv));
        assertEquals(1, cn.sylato.util.PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", -1));
        assertTrue(cn.sylato.util.SharedPreferencesMaganger.isKeepLive(push));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCameraRequest("client/update") != null, 5000));
        assertTrue(StandInServer.lastCameraRequest("client/update"), StandInServer.lastCameraRequest("client/update").contains("\"notice_type\":1"));
    }

    /** Job 34: the start-up and permission rows of the app settings and of the push settings open the system's page of the app. */
    @Test
    public void theAutorunAndPermissionRowsOpenTheAppsSystemPage() {
        MainActivity main = CameraScreens.meTab();
        CameraScreens.tap(main, R.id.setting_ll);
        cn.sylato.activity.my.MySettingActivity settings = AppTestSupport.reach(cn.sylato.activity.my.MySettingActivity.class, 15000);
        assertNotNull(settings);
        rowsOpenTheAppsSystemPage(settings);
        CameraScreens.tap(settings, R.id.push_ll);
        cn.sylato.activity.my.PushSettingActivity push = AppTestSupport.reach(cn.sylato.activity.my.PushSettingActivity.class, 5000);
        assertNotNull(push);
        rowsOpenTheAppsSystemPage(push);
    }

    private static void rowsOpenTheAppsSystemPage(Activity screen) {
        for (int row : new int[]{R.id.autorun_rl, R.id.permission_rl}) {
            CameraScreens.tap(screen, row);
            android.content.Intent page = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(page);
            assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
            assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), page.getDataString());
        }
    }

    /**
     * Job 33: a doorbell press pushed to the phone (alerts as calls) reaches the app's push receiver as a
     * pass-through message and rings on the call screen with the camera's name, once for a push delivered twice;
     * answering opens the camera's live view.
     */
    @Test
    public void doorbellPushRingsOnceAndAnsweringOpensTheLiveView() {
        String uid = "STANDINSET0000000033";
        CameraScreens.cameraAddedBefore(uid, "Front", 1);
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        cn.sylato.util.PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", 1); // alerts as calls (push settings)
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        for (int i = 0; i < 2; i++) { // the push platform delivers the same message twice, as its broadcast does
            RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(com.alibaba.sdk.android.push.MessageReceiver.ACTION_MESSAGE)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("messageId", "m33").putExtra("title", "Doorbell")
                    .putExtra("content", "{\"UID\":\"" + uid + "\",\"event\":\"0\",\"deviceName\":\"Front\",\"time\":\"" + time
                            + "\",\"state\":\"1\",\"value\":\"\",\"zoneid\":\"1\",\"airesult\":\"\",\"uuid\":\"0\",\"platform\":\"Aliyun\",\"msg\":\"\"}"));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        java.util.List<android.content.Intent> calls = new java.util.ArrayList<>();
        for (android.content.Intent next; (next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cn.sylato.push.PhoneCallActivity.class.getName())) {
                calls.add(next);
            }
        }
        assertEquals(1, calls.size());
        cn.sylato.push.PhoneCallActivity call = AppTestSupport.launch(cn.sylato.push.PhoneCallActivity.class, calls.get(0));
        assertEquals("Front", text(call, R.id.camera_name_tv));
        assertEquals(call.getString(R.string.cloud_type_R), text(call, R.id.camera_event_tv));
        CameraScreens.tap(call, R.id.seeLV);
        LiveViewTemp live = AppTestSupport.reach(LiveViewTemp.class, 5000);
        assertNotNull(live);
        assertEquals(uid, live.getIntent().getStringExtra("dev_uid"));
        assertTrue(call.isFinishing());
    }

    /**
     * Job 32: the home button lists the homes; a new home takes its country from the phone's location, its zone
     * from the camera server, and is kept in the app.
     */
    @Test
    public void aNewHomeGetsTheCountryOfThePhoneAndItsZone() {
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main, R.id.home_btn);
        cn.sylato.activity.local.LocalListActivity homes = AppTestSupport.reach(cn.sylato.activity.local.LocalListActivity.class, 5000);
        assertNotNull(homes);
        CameraScreens.tap(homes, R.id.add_btn);
        cn.sylato.activity.local.LocalAddActivity add = AppTestSupport.reach(cn.sylato.activity.local.LocalAddActivity.class, 5000);
        assertNotNull(add);
        ((android.widget.EditText) add.findViewById(R.id.name_et)).setText("Cabin");
        CameraScreens.tap(add, R.id.next_btn);
        assertTrue(AppTestSupport.waitFor(() -> "China".equals(text(add, R.id.country_et)), 5000));
        assertTrue(text(add, R.id.province_et).length() > 0);
        CameraScreens.tap(add, R.id.add_btn);
        assertTrue(AppTestSupport.waitFor(add::isFinishing, 5000));
        assertTrue(StandInServer.lastCameraRequest("query-zid").contains("9C"));
        java.util.List<cn.sylato.bean.LocalInfo> saved = new com.cysatec.database.LocalDB(main).getLocalList();
        assertEquals(1, saved.size());
        assertEquals("Cabin", saved.get(0).getLocalName());
        assertEquals("9C", saved.get(0).getCountry_code());
        assertEquals(1, saved.get(0).getZoneId());
    }

    /**
     * Job 35: Me tab -> cloud service lists each camera with its cloud service state from the server; a camera
     * opens its service page.
     */
    @Test
    public void cloudServiceListShowsEachCamerasStateAndOpensItsServicePage() {
        String uid = "STANDINSET0000000035";
        CameraScreens.cameraAddedBefore(uid, "Gate", 1);
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main.getTabbar().getChildAt(3));
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.cloud_ll) != null, 3000));
        CameraScreens.tap(main, R.id.cloud_ll);
        cn.sylato.activity.my.cloudservice.DeviceServiceListActivity services = AppTestSupport.reach(
                cn.sylato.activity.my.cloudservice.DeviceServiceListActivity.class, 5000);
        assertNotNull(services);
        ListView rows = services.findViewById(R.id.device_lv);
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        assertTrue(StandInServer.lastCameraRequest("device/service").contains(uid));
        android.view.View row = CameraScreens.row(rows, 0);
        assertEquals("Gate", ((TextView) row.findViewById(R.id.device_name_tv)).getText().toString());
        assertEquals(services.getString(R.string.my_cloud_save_unopen), ((TextView) row.findViewById(R.id.ucloud_status_tv)).getText().toString());
        CameraScreens.tapRow(rows, 0);
        android.content.Intent pay = org.robolectric.Shadows.shadowOf(services).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals("cn.sylato.activity.my.cloudservice.pay.PayServiceActivity", pay.getComponent().getClassName());
        assertEquals("Gate", pay.getStringExtra("name"));
    }

    /**
     * Jobs 30/31, sharing by QR code: the device page's QR code carries the camera as another phone's scan reads
     * it: uid, account, password, pkg, home zone, name.
     */
    @Test
    public void devicePageQrCodeCarriesTheCameraForAnotherPhone() throws Exception {
        String uid = "STANDINSET0000000022";
        CameraScreens.cameraAddedBefore(uid, "Attic", 0);
        OfflineSettingActivity page = CameraScreens.devicePage();
        CameraScreens.tap(page, R.id.qr_rl);
        Activity qr = AppTestSupport.nextActivity(5000);
        assertNotNull(qr);
        android.widget.ImageView code = qr.findViewById(R.id.fq_code_iv);
        assertTrue(AppTestSupport.waitFor(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 5000));
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String read = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertTrue(read, read.startsWith(uid + ":admin:Pw22:2:0:1:Attic:0:"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
