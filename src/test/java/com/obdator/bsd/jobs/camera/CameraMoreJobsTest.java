package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.obdator.bsd.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylato.UBell.R;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.adddevice.box.BoxListActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import standin.StandInServer;

/** More of the camera part's jobs (4G camera APN, base station, 4G data package, cloud free trial), from its launcher through the camera list. */
@RunWith(RobolectricTestRunner.class)
public class CameraMoreJobsTest {
    @org.junit.After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Job 26: the camera list's base-station button lists the account's base stations from the camera server (NEW
     * user/device_list, type 1) by name, keeps them in the app's box table; a plain camera is not among them.
     */
    @Test
    public void baseStationsOfTheAccountAreListedByName() {
        AppTestSupport.startServers();
        String owner = CameraScreens.registeredPhone();
        StandInServer.addBox("STANDINBOX0000000026", owner, "Hall box");
        StandInServer.addCamera("STANDINCAM0000000026", owner, "Porch", 1, 100, 4);
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main, R.id.right_ico);
        BoxListActivity boxes = AppTestSupport.reach(BoxListActivity.class, 8000);
        assertNotNull(boxes);
        ExpandableListView list = boxes.findViewById(R.id.box_lv);
        assertTrue(AppTestSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1, 8000));
        android.view.View row = CameraScreens.row(list, 0);
        assertTrue(AppTestSupport.texts(row).toString(), AppTestSupport.texts(row).contains("Hall box"));
        assertTrue(StandInServer.lastCameraRequest("user/device_list").contains("\"type\":1"));
    }

    /**
     * Job 23: a 4G camera: the add flow's "more" help scans the camera's label (with its APN field), the APN set
     * on the phone (its login type picked from the pop-up) is shown to the camera as a QR code, and the next step
     * searches for that camera.
     */
    @Test
    public void apnSetForAScanned4gCameraIsShownToItAsAQrCode() throws Exception {
        String uid = "STANDIN4GC0000000023";
        AppTestSupport.phoneOnWifi("HomeNet");
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main, R.id.add_btn);
        cn.sylato.activity.adddevice.AddCameraMainActivity add = AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraMainActivity.class, 8000);
        assertNotNull(add);
        CameraScreens.tap(add, R.id.add_wifi_btn);
        cn.sylato.activity.adddevice.AddCameraInfoActivity info = AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraInfoActivity.class, 5000);
        ((android.widget.EditText) info.findViewById(R.id.name_et)).setText("Barn");
        CameraScreens.tap(info, R.id.next_btn);
        cn.sylato.activity.adddevice.AddCameraWifiActivity wifi = AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraWifiActivity.class, 5000);
        assertNotNull(wifi);
        CameraScreens.tap(wifi, R.id.more_btn);
        cn.sylato.activity.adddevice.AddCameraMoreActivity more = AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraMoreActivity.class, 5000);
        assertNotNull(more);
        CameraScreens.tap(more, R.id.btnapn);
        cn.sylato.activity.adddevice.CaptureActivity scan = AppTestSupport.reach(cn.sylato.activity.adddevice.CaptureActivity.class, 5000);
        assertNotNull(scan);
        ((com.uuzuche.lib_zxing.activity.CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.capture_container))
                .analyzeFrame(CameraScreens.qr(uid + ":admin:Pw4g0023:2:19:1"));
        assertTrue(scan.isFinishing());
        org.robolectric.Shadows.shadowOf(more).receiveResult(scan.getIntent(), org.robolectric.Shadows.shadowOf(scan).getResultCode(),
                org.robolectric.Shadows.shadowOf(scan).getResultIntent());
        cn.sylato.activity.adddevice.apn.ApnInfoActivity apn = AppTestSupport.reach(cn.sylato.activity.adddevice.apn.ApnInfoActivity.class, 5000);
        assertNotNull(apn);
        ((android.widget.EditText) apn.findViewById(R.id.apn_name_et)).setText("iot.net");
        ((android.widget.EditText) apn.findViewById(R.id.apn_user_name_et)).setText("card");
        ((android.widget.EditText) apn.findViewById(R.id.apn_pwd_et)).setText("pin77");
        // the login-type pop-up offers PAP, CHAP and Cancel only; CHAP fills the field
        CameraScreens.tap(apn, R.id.auth_ll);
        android.widget.PopupWindow auth = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView types = auth.getContentView().findViewById(R.id.family_lv);
        CameraScreens.row(types, 2);
        assertEquals(java.util.Arrays.asList("PAP", "CHAP", apn.getString(R.string.cancel)), AppTestSupport.texts(auth.getContentView()));
        CameraScreens.tapRow(types, 1);
        assertTrue(!auth.isShowing());
        assertEquals("CHAP", ((android.widget.TextView) apn.findViewById(R.id.apn_auth_et)).getText().toString());
        CameraScreens.tap(apn, R.id.ok_btn);
        cn.sylato.activity.adddevice.apn.QrCodeAPNActivity shown = AppTestSupport.reach(cn.sylato.activity.adddevice.apn.QrCodeAPNActivity.class, 5000);
        assertNotNull(shown);
        android.widget.ImageView code = shown.findViewById(R.id.qr_code_iv);
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String read = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals("apn:iot.net,auth:CHAP,user:card,passwd:pin77", read);
        CameraScreens.tap(shown, R.id.btn_next);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.cysatec.activity.AddCarmeraSearchActivity", next.getComponent().getClassName());
        assertEquals(uid, next.getStringExtra("selectUID"));
        assertEquals("Pw4g0023", next.getStringExtra("devpwd"));
    }

    /**
     * Job 20: a camera with a SIM card: its device page's data-card row lists the 4G packages (LITE
     * device/card-packages); ordering one with Alipay, which answers unpaid, leaves the order unpaid and shows the
     * failure screen.
     */
    @Test
    public void buyingA4gPackageThatAlipayDoesNotPayShowsTheFailure() {
        String uid = "STANDIN4GC0000000020";
        AppTestSupport.startServers();
        StandInServer.addCamera(uid, CameraScreens.registeredPhone(), "Field", 1, 100, 4);
        new com.cysatec.database.DeviceDB(RuntimeEnvironment.getApplication()).addDevice("Field", uid, "", "admin", "Pw20", 3, -1, 0, 1, "1",
                "admin", 1, 1, "89860012345678900020", 0, 0, 1, 0, true, 0, 0, 0);
        com.cysatec.activity.settings.OfflineSettingActivity page = CameraScreens.devicePage();
        java.util.Locale was = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.SIMPLIFIED_CHINESE); // a phone in Chinese pays with Alipay
        try {
            CameraScreens.tap(page, R.id.flow_rl);
            cn.sylato.activity.SimCardServiceActivity sim = AppTestSupport.reach(cn.sylato.activity.SimCardServiceActivity.class, 5000);
            assertNotNull(sim);
            assertTrue(AppTestSupport.waitFor(() -> sim.serviceLv.getAdapter().getCount() == 1, 5000));
            assertTrue(StandInServer.lastCameraRequest("device/card-packages").contains(uid));
            android.view.View row = CameraScreens.row(sim.serviceLv, 0);
            assertTrue(AppTestSupport.texts(row).toString(), AppTestSupport.texts(row).contains("4G data 10 GB / 30 days"));
            CameraScreens.tap(sim.openBtn);
            assertTrue(AppTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cloud_pay_btn) != null, 8000));
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("\uffe530.0", ((android.widget.TextView) sheet.findViewById(R.id.pay_amount_tv)).getText().toString());
            CameraScreens.payWithAlipayUnpaid(sheet, uid);
        } finally {
            java.util.Locale.setDefault(was);
        }
    }

    /**
     * The free label of the cloud storage group on the service page of the one camera, opened from the Me tab's
     * cloud service list (kept in list[0]).
     */
    private static android.view.View cloudFreeLabel(MainActivity main, android.app.Activity[] list) {
        CameraScreens.tap(main, R.id.cloud_ll);
        list[0] = AppTestSupport.reach(cn.sylato.activity.my.cloudservice.DeviceServiceListActivity.class, 15000);
        android.widget.ListView rows = list[0].findViewById(R.id.device_lv);
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 15000));
        CameraScreens.tapRow(rows, 0);
        PayServiceActivity pay = AppTestSupport.reach(PayServiceActivity.class, 15000);
        ExpandableListView groups = pay.findViewById(R.id.service_lv);
        assertTrue(AppTestSupport.waitFor(() -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() > 0, 15000));
        return CameraScreens.row(groups, 0).findViewById(R.id.free_tv);
    }

    /**
     * Job 19: a camera that never had cloud storage offers it free on its service page; the free trial is granted
     * by the server (user/service_trial), and the page does not offer it again.
     */
    @Test
    public void aCameraWithoutCloudStorageGetsItsFreeTrialOnce() {
        String uid = "STANDINCAMTRIAL00019";
        CameraLiveJobsTest.cameraAdded(uid, "Barn", 1, 90, 4);
        MainActivity main = CameraScreens.meTab();
        android.app.Activity[] list = new android.app.Activity[1];
        android.view.View free = cloudFreeLabel(main, list);
        assertEquals(android.view.View.VISIBLE, free.getVisibility());
        CameraScreens.tap(free);
        assertTrue(AppTestSupport.waitFor(() -> main.getString(R.string.my_cloud_free_success)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(StandInServer.lastCameraRequest("user/service_trial").contains(uid));
        CameraScreens.tap(list[0], R.id.left_ll);
        assertEquals(android.view.View.GONE, cloudFreeLabel(main, list).getVisibility());
    }
}
