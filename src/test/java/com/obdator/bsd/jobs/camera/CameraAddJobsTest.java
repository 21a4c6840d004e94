package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.obdator.bsd.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.sylato.UBell.R;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.adddevice.AddCameraMainActivity;
import cn.sylato.activity.adddevice.AddCameraManualActivity;
import cn.sylato.activity.adddevice.CaptureActivity;
import standin.StandInServer;

/**
 * Adding a camera in the camera part (jobs 21-26), from its launcher and the camera list's add button. The search
 * screen loads the sound-wave library (native) when its class loads; the host instruments that class so the load,
 * like its other System.loadLibrary calls, is a no-op on the JVM (the sound-wave stand-ins need no native code).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.cysatec.activity.AddCarmeraSearchActivity")
public class CameraAddJobsTest {
    @org.junit.After
    public void endProcess() {
        com.ubia.p4p.StandInCameras.unreachable(com.ubia.p4p.UBICAPIs.LAN_UID, false);
        com.ubia.p4p.StandInCameras.setupFails(com.ubia.p4p.UBICAPIs.LAN_UID, 0, "192.168.1.1");
        CameraScreens.deletedOnTheServer(com.ubia.p4p.UBICAPIs.LAN_UID);
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Job 24: scanning the camera's label QR code leads to the manual add (no area row: the home comes with it);
     * adding binds it on the camera server in the home the app made and keeps it in the app's database.
     */
    @Test
    public void scannedCameraIsAddedManuallyToTheServerAndTheAppInItsHome() throws Exception {
        String uid = "STANDINADD0000000024";
        AddCameraMainActivity add = labelScanned(uid + ":admin:Pw123456:1:19");
        AddCameraManualActivity manual = AppTestSupport.reach(AddCameraManualActivity.class, 5000);
        assertNotNull(manual);
        // the home came with the scan, so no area row or tip is offered
        assertTrue(!manual.findViewById(R.id.area_ll).isShown() && !manual.findViewById(R.id.add_area_tip).isShown());
        ((EditText) manual.findViewById(R.id.name_et)).setText("Front door");
        CameraScreens.tap(manual, R.id.add_camera_btn);
        assertTrue(AppTestSupport.waitFor(manual::isFinishing, 8000));
        assertTrue(add.isFinishing());
        String server = StandInServer.cameraDevice(uid);
        assertNotNull(server);
        assertTrue(server, server.contains("\"name\":\"Front door\"") && server.contains("\"zone_id\":1"));
        long uuid = cn.sylato.util.SharedPreferencesMaganger.getUUID(manual);
        assertTrue(server, uuid != 0 && server.contains("\"owner\":\"" + uuid + "\"")); // the uuid the server issued at the app's start
        Device saved = new DeviceDB(manual).getLocalDevice(uid);
        assertNotNull(saved);
        assertEquals("Front door", saved.deviceInfo.nickName);
        assertEquals("Pw123456", saved.deviceInfo.viewPassword);
        assertEquals(1, saved.deviceInfo.zoneid);
    }

    /**
     * Job 23, a 4G camera: the Wi-Fi screen's more button, its APN button scans the camera's code, the APN is
     * entered and its code shown to the camera, which then comes online over its SIM; named on the setup screen
     * and added, it is set up (io 42) and bound on the camera server in the home; after the success tip's OK the
     * camera list is on top again and lists it.
     */
    @Test
    public void fourGCameraAddedThroughTheApnScanIsBound() throws Exception {
        String uid = "STANDIN4GCAM00000023";
        CameraScreens.tap(wifiKeyEntered("Cellar"), R.id.more_btn);
        cn.sylato.activity.adddevice.AddCameraMoreActivity more = AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraMoreActivity.class, 5000);
        assertNotNull(more);
        CameraScreens.tap(more, R.id.btnapn);
        scanned(more, uid + ":admin:Pw4G0023:1:25:apn");
        cn.sylato.activity.adddevice.apn.ApnInfoActivity apn = AppTestSupport.reach(cn.sylato.activity.adddevice.apn.ApnInfoActivity.class, 5000);
        assertNotNull(apn);
        ((EditText) apn.findViewById(R.id.apn_name_et)).setText("internet");
        CameraScreens.tap(apn, R.id.ok_btn);
        cn.sylato.activity.adddevice.apn.QrCodeAPNActivity qr = AppTestSupport.reach(cn.sylato.activity.adddevice.apn.QrCodeAPNActivity.class, 5000);
        assertNotNull(qr);
        CameraScreens.tap(qr, R.id.btn_next);
        assertNotNull(AppTestSupport.reach(com.cysatec.activity.AddCarmeraSearchActivity.class, 5000));
        // online over its SIM, the camera is handed to the setup screen 2 s later
        assertTrue(AppTestSupport.waitFor(() -> {
            CameraScreens.pass(25);
            return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 20000));
        com.cysatec.activity.AddCameraSetupActivity setup = AppTestSupport.reach(com.cysatec.activity.AddCameraSetupActivity.class, 5000);
        assertNotNull(setup);
        setup.nameEt.setText("Cellar 4G");
        CameraScreens.tap(setup, R.id.add_btn);
        assertTrue(AppTestSupport.waitFor(() -> {
            CameraScreens.pass(25);
            return String.valueOf(StandInServer.cameraDevice(uid)).contains("\"name\":\"Cellar 4G\"");
        }, 30000));
        assertTrue(StandInServer.cameraDevice(uid), StandInServer.cameraDevice(uid).contains("\"zone_id\":1"));
        assertNotNull(com.ubia.p4p.StandInCameras.password(uid)); // set by io 42
        // "Add camera success" -> OK: the add screens close and the camera list, on top again, lists the camera
        String success = setup.getString(R.string.add_camera_success);
        assertTrue(AppTestSupport.waitFor(() -> com.cysatec.widget.DialogUtil.getInstance().dialog.isShowing() && AppTestSupport.texts(
                com.cysatec.widget.DialogUtil.getInstance().dialog.getWindow().getDecorView()).contains(success), 5000));
        CameraScreens.tap(com.cysatec.widget.DialogUtil.getInstance().dialog.findViewById(R.id.cancel_btn));
        java.util.List<android.app.Activity> onTop = new java.util.ArrayList<>();
        assertTrue(AppTestSupport.waitFor(() -> {
            onTop.clear();
            onTop.addAll(androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                    .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED));
            return onTop.size() == 1 && onTop.get(0) instanceof MainActivity;
        }, 5000));
        android.widget.ListView list = onTop.get(0).findViewById(R.id.list_view);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1, 5000));
        assertTrue(AppTestSupport.texts(CameraScreens.row(list, 0)).contains("Cellar 4G"));
    }

    /**
     * Job 21: over Wi-Fi: name and home, the phone's Wi-Fi (its name without Android's quotes) and its key (hidden
     * until its eye is pressed), the search screen configures the camera, connects with the default password, sets a
     * new one (io 42) and binds the camera on the server and in the app.
     */
    @Test
    public void cameraAddedOverWifiGetsANewPasswordAndIsBound() {
        String uid = com.ubia.p4p.UBICAPIs.LAN_UID;
        com.ubia.p4p.StandInCameras.factoryReset(uid); // a camera fresh from its reset button
        cn.sylato.activity.adddevice.AddCameraWifiActivity wifi = wifiKeyEntered("Hall");
        assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.edt_ssid)).getText().toString());
        // the key shows hidden until its eye is pressed
        EditText key = wifi.findViewById(R.id.edt_key), confirm = wifi.findViewById(R.id.edt_key_confirm);
        AppTestSupport.onScreen(key);
        assertEquals("•••••••••", key.getLayout().getText().toString());
        assertEquals("•••••••••", confirm.getLayout().getText().toString());
        CameraScreens.tap(wifi, R.id.eye_img);
        assertEquals("secret123", ((EditText) AppTestSupport.onScreen(key)).getLayout().getText().toString());
        CameraScreens.tap(wifi, R.id.btn_sonic);
        com.cysatec.activity.AddCarmeraSearchActivity search = AppTestSupport.reach(com.cysatec.activity.AddCarmeraSearchActivity.class, 5000);
        assertNotNull(search);
        // the camera joins the network, the app connects, sets it up and binds it (the host's clock runs along)
        boolean bound = AppTestSupport.waitFor(() -> {
            CameraScreens.pass(25);
            return new DeviceDB(org.robolectric.RuntimeEnvironment.getApplication()).getLocalDevice(uid) != null && String.valueOf(StandInServer.cameraDevice(uid)).contains("Hall");
        }, 20000);
        assertTrue(bound);
        assertEquals("HomeNet", com.ubia.p4p.StandInCameras.wifi(uid)[0]); // the network the camera was given
        String newPassword = com.ubia.p4p.StandInCameras.password(uid); // set by io 42
        assertNotNull(newPassword);
        Device saved = new DeviceDB(org.robolectric.RuntimeEnvironment.getApplication()).getLocalDevice(uid);
        assertNotNull(saved);
        assertEquals("Hall", saved.deviceInfo.nickName);
        assertEquals(newPassword, saved.deviceInfo.viewPassword);
        assertTrue(!"admin".equals(newPassword));
        String server = StandInServer.cameraDevice(uid);
        assertTrue(server, server.contains("\"name\":\"Hall\"") && server.contains("\"zone_id\":1"));
        long uuid = cn.sylato.util.SharedPreferencesMaganger.getUUID(search);
        assertTrue(server, uuid != 0 && server.contains("\"owner\":\"" + uuid + "\"")); // this phone's, issued at the app's start
    }

    /** Job 21, a camera another account holds: the camera server refuses to bind it, and the search screen says so. */
    @Test
    public void cameraTheServerRefusesToBindIsNotReportedAdded() {
        String uid = com.ubia.p4p.UBICAPIs.LAN_UID;
        com.ubia.p4p.StandInCameras.factoryReset(uid);
        AppTestSupport.startServers();
        StandInServer.addCamera(uid, "another-account", "Theirs", 1, 100, 4);
        com.cysatec.activity.AddCarmeraSearchActivity search = searchOverWifi("Hall");
        assertNotNull(search);
        String refused = search.getString(R.string.add_camera_bind_fail_retry) + ":30011"; // device exists
        assertTrue(AppTestSupport.waitFor(() -> {
            CameraScreens.pass(25);
            android.app.Dialog d = com.cysatec.widget.DialogUtil.getInstance().dialog;
            return d != null && d.isShowing() && AppTestSupport.texts(d.getWindow().getDecorView()).contains(refused);
        }, 20000));
    }

    /**
     * Job 24, re-bind: a camera this phone holds but the server does not (e.g. unbound elsewhere) shows with an add
     * button in the Me tab's device management; adding binds it again with its name and home.
     */
    @Test
    public void deviceManagementBindsAPhoneOnlyCameraAgain() {
        String uid = "STANDINADD0000000124";
        AppTestSupport.startServers();
        new DeviceDB(org.robolectric.RuntimeEnvironment.getApplication()).addDevice("Shed", uid, "", "admin", "Pw1", 3, -1, 19, 1, "1",
                "admin", 1, 3, "", 0, 0, 1, 0, true, 0, 0, 0);
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main.getTabbar().getChildAt(3));
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.device_ll) != null, 3000));
        CameraScreens.tap(main, R.id.device_ll);
        cn.sylato.activity.my.DeviceManageActivity manage = AppTestSupport.reach(cn.sylato.activity.my.DeviceManageActivity.class, 5000);
        assertNotNull(manage);
        android.widget.ListView rows = manage.findViewById(R.id.device_lv);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCameraRequest("device/local_list") != null
                && rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        android.view.View row = CameraScreens.row(rows, 0);
        assertEquals("Shed", ((android.widget.TextView) row.findViewById(R.id.device_name_tv)).getText().toString());
        android.widget.Button bind = row.findViewById(R.id.right_btn);
        assertEquals(android.view.View.VISIBLE, bind.getVisibility());
        CameraScreens.tap(bind);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.cameraDevice(uid) != null, 5000));
        String server = StandInServer.cameraDevice(uid);
        assertTrue(server, server.contains("\"name\":\"Shed\"") && server.contains("\"zone_id\":3"));
        // the list is merged again: the camera is now on the server too, so it has no add button
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1 && rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.right_btn).getVisibility() == android.view.View.GONE, 5000));
    }

    /**
     * Job 22: instead of the search, the phone shows the camera a QR code with the Wi-Fi name and key; the camera
     * joins, the app sets it up and binds it.
     */
    @Test
    public void cameraShownAWifiQrCodeJoinsAndIsBound() throws Exception {
        String uid = com.ubia.p4p.UBICAPIs.LAN_UID;
        com.ubia.p4p.StandInCameras.factoryReset(uid); // a camera fresh from its reset button
        cn.sylato.activity.adddevice.AddCameraWifiActivity wifi = wifiKeyEntered("Stairs");
        CameraScreens.tap(wifi, R.id.btn_qr);
        cn.sylato.activity.adddevice.QrCodeShareInfoActivity qr = AppTestSupport.reach(cn.sylato.activity.adddevice.QrCodeShareInfoActivity.class, 5000);
        assertNotNull(qr);
        android.widget.ImageView code = qr.findViewById(R.id.fq_code_iv);
        assertTrue(AppTestSupport.waitFor(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 5000));
        Bitmap b = ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String shown = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertTrue(shown, shown.contains("HomeNet") && shown.contains("secret123"));
        boolean bound = AppTestSupport.waitFor(() -> {
            CameraScreens.pass(25);
            return new DeviceDB(org.robolectric.RuntimeEnvironment.getApplication()).getLocalDevice(uid) != null && String.valueOf(StandInServer.cameraDevice(uid)).contains("Stairs");
        }, 20000);
        assertTrue(bound);
        assertEquals("Stairs", new DeviceDB(org.robolectric.RuntimeEnvironment.getApplication()).getLocalDevice(uid).deviceInfo.nickName);
        assertTrue(StandInServer.cameraDevice(uid).contains("\"name\":\"Stairs\""));
    }

    /**
     * Job 22, left while setting up: the camera joins the Wi-Fi and comes online, and the user closes the QR code
     * screen with its back button before the app's first setup request; the closed screen's setup retries then end
     * in no failure dialog.
     */
    @Test
    public void aWifiQrCodeScreenClosedWhileSettingUpShowsNoLaterFailure() {
        com.ubia.p4p.StandInCameras.factoryReset(com.ubia.p4p.UBICAPIs.LAN_UID);
        CameraScreens.tap(wifiKeyEntered("Attic"), R.id.btn_qr);
        cn.sylato.activity.adddevice.QrCodeShareInfoActivity qr = AppTestSupport.reach(cn.sylato.activity.adddevice.QrCodeShareInfoActivity.class, 5000);
        assertNotNull(qr);
        assertTrue(AppTestSupport.waitFor(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(qr, "isConnected"), 10000));
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        CameraScreens.tap(qr, R.id.left_ll);
        assertTrue(AppTestSupport.waitFor(qr::isDestroyed, 5000));
        CameraScreens.pass(10000);
        assertEquals(shown, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /**
     * Job 25: the camera hears the Wi-Fi setup but the router gives it no address; its reply opens the setup
     * failure details with its network data, the codes and the no-gateway tip, and the app reports them to the
     * operations server as a bind error.
     */
    @Test
    public void failedWifiSetupShowsTheCamerasDiagnosticsAndReportsThem() throws Exception {
        String uid = com.ubia.p4p.UBICAPIs.LAN_UID;
        com.ubia.p4p.StandInCameras.setupFails(uid, 1, "0.0.0.0");
        com.cysatec.activity.AddCarmeraSearchActivity search = searchOverWifi("Porch");
        assertNotNull(search);
        cn.sylato.activity.adddevice.AddCameraSearchFailInfoActivity info =
                AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraSearchFailInfoActivity.class, 10000);
        assertNotNull(info);
        assertEquals(uid, info.uidTv.getText().toString());
        assertEquals("0.0.0.0/0.0.0.0", info.gatewayTv.getText().toString());
        assertEquals("02:11:22:33:44:55", info.macTv.getText().toString());
        assertEquals("0/1", info.codeTv.getText().toString());
        assertEquals(info.getString(R.string.add_fail_info_tip_1_a), info.infoTv.getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCameraRequest("oam/bind_info") != null, 8000));
        org.json.JSONObject report = new org.json.JSONObject(StandInServer.lastCameraRequest("oam/bind_info"));
        assertEquals("bind_err", report.getString("event_type"));
        assertEquals(uid, report.getString("uid"));
        assertEquals(1, report.getInt("reason_code"));
        assertEquals(info.appVerTv.getText().toString(), report.getString("app_version"));
        assertEquals(info.versionTv.getText().toString(), report.getString("firmware_ver"));
        assertEquals("0.0.0.0", report.getJSONObject("event_content").getString("Gateway"));
        assertEquals("02:11:22:33:44:55", report.getJSONObject("event_content").getString("MAC"));
    }

    /**
     * Job 25, the app's time-out: the camera takes the Wi-Fi but never comes online; 15 s after the app starts
     * connecting it tells the connection failed, and the dialog's button opens the failure screen with the Wi-Fi
     * name and key to check. The camera is not added.
     */
    @Test
    public void cameraThatNeverComesOnlineEndsOnTheSetupFailureScreen() {
        String uid = com.ubia.p4p.UBICAPIs.LAN_UID;
        cn.sylato.activity.adddevice.AddCameraSearchFailActivity fail = setupFailureScreen("Garage");
        String wifi = ((android.widget.TextView) fail.findViewById(R.id.wifi_tv)).getText().toString();
        assertTrue(wifi, wifi.endsWith(":HomeNet"));
        String key = ((android.widget.TextView) fail.findViewById(R.id.wifi_pwd_tv)).getText().toString();
        assertTrue(key, key.endsWith(":secret123"));
        assertEquals(fail.getString(R.string.wifi_device_set_tip_1),
                ((android.widget.TextView) fail.findViewById(R.id.content_text)).getText().toString());
        org.junit.Assert.assertNull(new DeviceDB(fail).getLocalDevice(uid));
    }

    /**
     * Job 25, the failure screen's LED check: No steps to the next LED state; Yes shows the tip for the state shown,
     * and the tip's button ends the add.
     */
    @Test
    public void setupFailureScreenStepsToTheNextLedStateAndShowsItsTip() {
        cn.sylato.activity.adddevice.AddCameraSearchFailActivity fail = setupFailureScreen("Loft");
        CameraScreens.tap(fail, R.id.btnNo);
        assertEquals(fail.getString(R.string.wifi_device_set_tip_2),
                ((android.widget.TextView) fail.findViewById(R.id.content_text)).getText().toString());
        CameraScreens.tap(fail, R.id.btnYes);
        android.app.Dialog tip = com.cysatec.widget.DialogUtil.getInstance().dialog;
        assertTrue(tip.isShowing());
        assertEquals(fail.getString(R.string.wifi_device_detail_set_tip_2),
                ((android.widget.TextView) tip.findViewById(R.id.text_title)).getText().toString());
        CameraScreens.tap(tip.findViewById(R.id.cancel_btn));
        assertTrue(fail.isFinishing());
    }

    /**
     * From the camera app's start, the Wi-Fi add of a camera that takes the Wi-Fi but never comes online: 15 s after
     * the app starts connecting it tells the connection failed, and the dialog's button opens the failure screen.
     */
    private static cn.sylato.activity.adddevice.AddCameraSearchFailActivity setupFailureScreen(String name) {
        com.ubia.p4p.StandInCameras.factoryReset(com.ubia.p4p.UBICAPIs.LAN_UID);
        com.ubia.p4p.StandInCameras.unreachable(com.ubia.p4p.UBICAPIs.LAN_UID, true);
        com.cysatec.activity.AddCarmeraSearchActivity search = searchOverWifi(name);
        assertNotNull(search);
        String failed = search.getString(R.string.connection_fail);
        android.app.AlertDialog[] shown = new android.app.AlertDialog[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            CameraScreens.pass(500);
            shown[0] = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return shown[0] != null && shown[0].isShowing()
                    && AppTestSupport.texts(shown[0].getWindow().getDecorView()).contains(failed);
        }, 20000));
        CameraScreens.tap(shown[0].getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        cn.sylato.activity.adddevice.AddCameraSearchFailActivity fail =
                AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraSearchFailActivity.class, 5000);
        assertNotNull(fail);
        assertTrue(search.isFinishing());
        return fail;
    }

    /** From the camera app's start: the add screen's scan button, and the camera's label QR code scanned. */
    private static AddCameraMainActivity labelScanned(String code) throws Exception {
        AddCameraMainActivity add = addScreen();
        CameraScreens.tap(add, R.id.add_scan_btn);
        scanned(add, code);
        return add;
    }

    /** From the camera app's start: the camera list's add button. */
    private static AddCameraMainActivity addScreen() {
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main, R.id.add_btn);
        AddCameraMainActivity add = AppTestSupport.reach(AddCameraMainActivity.class, 8000);
        assertNotNull(add);
        AppTestSupport.covered(main);
        return add;
    }

    /** The scan screen a caller opened sees this QR code; its result goes back to the caller. */
    private static void scanned(android.app.Activity caller, String code) throws Exception {
        CaptureActivity scan = AppTestSupport.reach(CaptureActivity.class, 5000);
        assertNotNull(scan);
        com.uuzuche.lib_zxing.activity.CaptureFragment camera = (com.uuzuche.lib_zxing.activity.CaptureFragment)
                scan.getSupportFragmentManager().findFragmentById(R.id.capture_container);
        camera.analyzeFrame(CameraScreens.qr(code));
        assertTrue(scan.isFinishing());
        Shadows.shadowOf(caller).receiveResult(scan.getIntent(), Shadows.shadowOf(scan).getResultCode(),
                Shadows.shadowOf(scan).getResultIntent());
    }

    /** From the camera app's start: add over Wi-Fi with a name, the phone on "HomeNet" and its key entered. */
    private static cn.sylato.activity.adddevice.AddCameraWifiActivity wifiKeyEntered(String name) {
        AppTestSupport.phoneOnWifi("HomeNet");
        CameraScreens.tap(addScreen(), R.id.add_wifi_btn);
        cn.sylato.activity.adddevice.AddCameraInfoActivity info = AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraInfoActivity.class, 5000);
        assertNotNull(info);
        ((EditText) info.findViewById(R.id.name_et)).setText(name);
        CameraScreens.tap(info, R.id.next_btn);
        cn.sylato.activity.adddevice.AddCameraWifiActivity wifi = AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraWifiActivity.class, 5000);
        assertNotNull(wifi);
        ((EditText) wifi.findViewById(R.id.edt_key)).setText("secret123");
        ((EditText) wifi.findViewById(R.id.edt_key_confirm)).setText("secret123");
        return wifi;
    }

    /** The same, up to the search after the sound-wave way of telling the camera the Wi-Fi. */
    private static com.cysatec.activity.AddCarmeraSearchActivity searchOverWifi(String name) {
        CameraScreens.tap(wifiKeyEntered(name), R.id.btn_sonic);
        return AppTestSupport.reach(com.cysatec.activity.AddCarmeraSearchActivity.class, 5000);
    }
}
