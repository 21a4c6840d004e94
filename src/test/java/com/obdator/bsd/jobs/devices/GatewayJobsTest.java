/*
 * Drives the gateway jobs end to end in Robolectric: each test logs in through AppTestSupport,
 * walks the app's screens with the Devices helpers, and then checks the result both on screen and
 * in the records StandInServer keeps. Some tests first seed the server, through lockAndGateway or
 * direct StandInServer calls, with an account, a gateway and, for some, a lock bound to it. That
 * lock is also registered as a StandInLock the app can reach. The lock field holds that registered
 * lock so the @After method can unregister it. Gateways are scanned by handing a generated QR
 * bitmap straight to the scanner's capture fragment, so no camera is involved.
 */
package com.obdator.bsd.jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.device.addDevice.AddGatewayActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.AddGatewaySuccessToBindLockActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.GatewayJumpBindLockActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.StartAddLockActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.BindGatewayActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockBindGatewayActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.GatWayHomeSelectActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.GateWayControlActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddStartFragment;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddSucceedFragment;
import com.obdator.bsd.mvp.frags.view.device.addLock.InputPwdFragment;
import com.obdator.bsd.mvp.activity.view.device.addDevice.AddGatewayHintActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ChoiceAddDeiceActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ScanCodeActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ScanCodeSuccessActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ScanGatWayFailActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.devices.StandInLock;

/** Jobs 37-40 and 78: adding a gateway, binding locks to it, managing it. */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {
    /**
     * Set by tests that register a device lock, directly or through lockAndGateway; it stays null
     * otherwise.
     */
    private StandInLock lock;

    @After
    public void lockOff() {
        // Unregistering by MAC after each test stops a lock registered here from still being
        // registered when a later test runs; when no lock was registered, nothing is done.
        if (lock != null) {
            StandInLock.unregister(lock.mac());
        }
    }

    /** The gateway's QR label as the camera sees it. */
    private static Bitmap qrCode(String text) {
        try {
            // The encoder is asked for 240 by 240, but the bitmap takes the matrix's own width and
            // height, so the image is sized from what the encoder returns.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    // Each set module becomes a black pixel and each clear one becomes white,
                    // giving the dark-on-light label the decoder reads.
                    b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return b;
        } catch (com.google.zxing.WriterException e) {
            // WriterException is checked; wrapping it lets the helpers call qrCode without
            // declaring it, and a failed encode still fails the test.
            throw new IllegalStateException(e);
        }
    }

    /** Job 37 up to the scanner: home screen -> add device -> gateway -> kind -> hint -> scanner. */
    private static ScanCodeActivity gatewayScanner(Activity main) {
        // GPS and the camera permission are set before the walk starts, because the add screens
        // check the GPS switch and the scanner screen uses the camera.
        Devices.gpsOn(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Devices.tap(main, R.id.banner_image);
        Activity choice = AppTestSupport.reach(ChoiceAddDeiceActivity.class, 5000);
        Devices.tap(choice, R.id.ll_add_gateway);
        AddGatewayActivity add = AppTestSupport.reach(AddGatewayActivity.class, 5000);
        // The kind is found by its text rather than by its position, and the list is scrolled
        // until a row reads Gateway G1 or 5 s pass.
        View kind = Devices.rowWithText(add.findViewById(R.id.rv_gateway_list), "Gateway G1", 5000);
        assertNotNull("the gateway kinds are listed", kind);
        Devices.tap(kind.findViewById(R.id.rl_main));
        AddGatewayHintActivity hint = AppTestSupport.reach(AddGatewayHintActivity.class, 5000);
        Devices.tap(hint, R.id.btn_submit);
        ScanCodeActivity scan = AppTestSupport.reach(ScanCodeActivity.class, 5000);
        assertNotNull(scan);
        // Waits until the server has received the gateway/gatewayExistToHome request, so the
        // scanner screen's request has been made before any caller shows a code.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("gateway/gatewayExistToHome") != null, 5000));
        return scan;
    }

    /** The camera frame reaches the scanner's capture view, which decodes it. */
    private static void showCode(ScanCodeActivity scan, String text) {
        // The capture view is a fragment in fl_my_container. analyzeFrame gives it the bitmap as a
        // frame, so decoding and the app's handling of the result run without a camera.
        CaptureFragment capture = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        assertNotNull(capture);
        capture.analyzeFrame(qrCode(text));
    }

    @Test
    public void addsAGatewayByScanningItsCode() {
        Activity main = AppTestSupport.loginToMain("13900000371", "abc12345");
        ScanCodeActivity scan = gatewayScanner(main);
        // The serial G1A0000371 travels in the code's sn parameter; the server's gateway record is
        // then looked up by that serial and must name the logged-in phone as its owner.
        showCode(scan, "https://qr.example/d?mc=02&sc=GW0001&sn=G1A0000371");
        assertNotNull(AppTestSupport.reach(ScanCodeSuccessActivity.class, 8000));
        String gw = StandInServer.gatewayRecord("G1A0000371");
        assertNotNull("the gateway is bound on the server", gw);
        assertTrue(gw, gw.contains("\"owner\":\"13900000371\""));
    }

    @Test
    public void aGatewayOfAnotherAccountIsRefused() {
        // The servers are started first so that the other account and its gateway exist before
        // this account logs in and scans.
        AppTestSupport.startServers();
        StandInServer.addUser("13900000373", "x");
        // G1A0000372 belongs to 13900000373, so scanning it from 13900000372 must end on the
        // failure screen.
        StandInServer.addGateway("13900000373", "G1A0000372");
        Activity main = AppTestSupport.loginToMain("13900000372", "abc12345");
        ScanCodeActivity scan = gatewayScanner(main);
        showCode(scan, "https://qr.example/d?mc=02&sc=GW0001&sn=G1A0000372");
        ScanGatWayFailActivity fail = AppTestSupport.reach(ScanGatWayFailActivity.class, 8000);
        assertNotNull(fail);
        // This is the exact error text for a gateway bound to another account. The record check
        // after it shows that the scan left the owner unchanged.
        assertEquals("网关已被其他账号绑定", Devices.text(fail, R.id.tv_err));
        String gw = StandInServer.gatewayRecord("G1A0000372");
        assertTrue(gw, gw.contains("\"owner\":\"13900000373\""));
    }

    /** A code that is no device's label (no mc, no sc) is a failed scan: the failure screen shows. */
    @Test
    public void aCodeThatIsNoDeviceLabelShowsTheFailure() {
        Activity main = AppTestSupport.loginToMain("13900000374", "abc12345");
        showCode(gatewayScanner(main), "https://shop.example/item?id=42");
        ScanGatWayFailActivity fail = AppTestSupport.reach(ScanGatWayFailActivity.class, 8000);
        assertNotNull(fail);
        // The failure text here differs from the one shown for another account's gateway, so the
        // two failure paths can be told apart.
        assertEquals("扫码失败", Devices.text(fail, R.id.tv_err));
    }

    /** A lock of a gateway kind bound to a new account (server and device), and the account's gateway. */
    private long[] lockAndGateway(String phone, String mac, String sn, boolean joined) {
        // The server gets the MD5 of abc12345, the password the screen helpers log in with. In
        // addLock's result, ids[0] is the lock id (tests compare it with LOCK_ID and with the
        // lock's record) and ids[1] is passed to the device lock's addUser. The device lock is
        // registered with kind 1101, the same kind as its server record.
        AppTestSupport.startServers();
        StandInServer.addUser(phone, com.ralnolor.common.utils.MD5Util.md5("abc12345"));
        long[] ids = StandInServer.addLock(phone, mac, "1101");
        lock = StandInLock.register(mac, true).setKind("1101").addUser(ids[1], 1);
        // With joined, the gateway is created holding the lock id, so the lock starts bound to it;
        // without it, the gateway has no lock. The returned array is lock id, ids[1], gateway id,
        // so ids[2] is the value the device lock's gatewayId is compared with.
        long gw = joined ? StandInServer.addGateway(phone, sn, ids[0]) : StandInServer.addGateway(phone, sn);
        return new long[]{ids[0], ids[1], gw};
    }

    /** The gateway's screen, opened from its card on the home screen. */
    private static GateWayControlActivity gatewayScreen(String phone) {
        // The home screen must show a card whose text is Gateway G1, which is the gateway's name
        // until it is renamed.
        Activity main = AppTestSupport.loginToMain(phone, "abc12345");
        View card = AppTestSupport.homeCard(main, "Gateway G1");
        assertNotNull("the gateway has a card", card);
        Devices.tap(card);
        GateWayControlActivity gc = AppTestSupport.reach(GateWayControlActivity.class, 15000);
        assertNotNull(gc);
        return gc;
    }

    /** The lock's settings, from its card on the home screen, once the lock's screen is connected. */
    private static LockHighSettingActivity lockSettings(String phone) {
        Activity main = AppTestSupport.loginToMain(phone, "abc12345");
        View card = AppTestSupport.homeCard(main, "Gateway lock");
        assertNotNull("the lock has a card", card);
        Devices.tap(card);
        LockControlActivity lc = AppTestSupport.reach(LockControlActivity.class, 15000);
        assertNotNull(lc);
        // A return value of 1 from isConnected() is taken as connected. The settings icon is
        // tapped only once that holds, within 20 s.
        assertTrue("connected", AppTestSupport.waitFor(() -> com.obdator.bsd.ble.BleManager.getManager().isConnected() == 1, 20000));
        Devices.tap(lc, R.id.iv_lock_set);
        LockHighSettingActivity hs = AppTestSupport.reach(LockHighSettingActivity.class, 15000);
        assertNotNull(hs);
        return hs;
    }

    private static long gatewayIdOfLock(long lockId) {
        // The lock's server record is parsed as JSON. A gatewayId of 0 is what the unbind tests
        // wait for. The record must contain the field, otherwise get returns null and the call
        // throws.
        return com.google.gson.JsonParser.parseString(StandInServer.lockRecord(lockId)).getAsJsonObject().get("gatewayId").getAsLong();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts: INVISIBLE and GONE both read as not shown, so a wait on !shown
        // passes for either.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void bindsANewLockThroughTheNewGateway() {
        Activity main = AppTestSupport.loginToMain("13900000381", "abc12345");
        // The lock is registered before the walk so the add flow finds a lock; keeping it in the
        // field lets lockOff unregister it.
        lock = StandInLock.register("C1:00:00:00:03:81", false);
        ScanCodeActivity scan = gatewayScanner(main);
        showCode(scan, "https://qr.example/d?mc=02&sc=GW0001&sn=G1A0000381");
        ScanCodeSuccessActivity added = AppTestSupport.reach(ScanCodeSuccessActivity.class, 8000);
        Devices.tap(added, R.id.btn_add_lock);
        AddGatewaySuccessToBindLockActivity pick = AppTestSupport.reach(AddGatewaySuccessToBindLockActivity.class, 5000);
        // The first listed kind is taken by position. The add flow opens at AddStartFragment, and
        // its submit must lead to the password step within 30 s.
        View kind = Devices.row(pick.findViewById(R.id.rv_lock_list), 0, 5000);
        assertNotNull("the lock kinds are listed", kind);
        Devices.tap(kind.findViewById(R.id.rl_main));
        StartAddLockActivity start = AppTestSupport.reach(StartAddLockActivity.class, 5000);
        Devices.tap(Devices.step(start, AddStartFragment.class, 5000).getView().findViewById(R.id.btn_submit));
        assertNotNull(Devices.step(start, InputPwdFragment.class, 30000));
        Devices.enterSuperPassword(start, "135790");
        assertNotNull("the lock is added", Devices.step(start, AddSucceedFragment.class, 15000));
        // The bind request the app sent holds the new lock's id. That lock's server record must
        // point at the gateway just added by its serial, and the device lock must now hold the
        // password entered on the password step.
        String bind = StandInServer.lastLockRequest("lock/bindLockResult");
        long lockId = com.google.gson.JsonParser.parseString(bind).getAsJsonObject().get("lockId").getAsLong();
        long gw = com.google.gson.JsonParser.parseString(StandInServer.gatewayRecord("G1A0000381")).getAsJsonObject()
                .get("gatewayId").getAsLong();
        assertEquals("the lock is bound through the new gateway", gw, gatewayIdOfLock(lockId));
        assertEquals("135790", lock.adminPassword());
    }

    @Test
    public void addsALockToTheGatewayFromTheGatewayScreen() {
        // The lock and gateway start unbound, so the gateway screen must list the home's lock with
        // the not-bound status text and a bind button.
        long[] ids = lockAndGateway("13900000391", "C1:00:00:00:03:91", "G1A0000391", false);
        GateWayControlActivity gc = gatewayScreen("13900000391");
        View row = Devices.rowWithText(gc.findViewById(R.id.rv_lock_list), "未绑定", 8000);
        assertNotNull("the home's lock is offered", row);
        Devices.tap(row.findViewById(R.id.btn_bind));
        GatewayJumpBindLockActivity bind = AppTestSupport.reach(GatewayJumpBindLockActivity.class, 5000);
        Devices.tap(bind, R.id.btn_next);
        // The join is checked on the device lock itself: its gatewayId must reach ids[2], the id
        // the server gave the gateway, and it must hold the gateway's serial. Only after that is
        // the success view expected.
        assertTrue("the lock joined the gateway", AppTestSupport.waitFor(() -> lock.gatewayId() == ids[2], 20000));
        assertEquals("G1A0000391", lock.gatewaySn());
        assertTrue(AppTestSupport.waitFor(() -> shown(bind, R.id.rl_succ), 5000));
    }

    @Test
    public void bindsTheLockToAGatewayFromItsSettings() {
        long[] ids = lockAndGateway("13900000401", "C1:00:00:00:04:01", "G1A0000401", false);
        LockHighSettingActivity hs = lockSettings("13900000401");
        // The gateway row of the settings may not be visible at first, so the test waits up to 15
        // s for it before tapping.
        assertTrue(AppTestSupport.waitFor(() -> shown(hs, R.id.rl_gateway), 15000));
        Devices.tap(hs, R.id.rl_gateway);
        BindGatewayActivity bg = AppTestSupport.reach(BindGatewayActivity.class, 15000);
        // The account's gateways are searched by name. After bind is tapped on that row, the
        // device lock's gatewayId must reach ids[2] within 30 s and the success view must show.
        View row = Devices.rowWithText(bg.findViewById(R.id.rv_mount_device), "Gateway G1", 15000);
        assertNotNull("the account's gateways are listed", row);
        Devices.tap(row.findViewById(R.id.btn_bind));
        LockBindGatewayActivity join = AppTestSupport.reach(LockBindGatewayActivity.class, 15000);
        assertTrue("the lock joined the gateway", AppTestSupport.waitFor(() -> lock.gatewayId() == ids[2], 30000));
        assertTrue(AppTestSupport.waitFor(() -> shown(join, R.id.rl_succ), 10000));
        // back to the settings and into the lock's gateway page again: the gateway tells the server, which shows it
        Devices.tap(join, R.id.fl_back);
        // Each back tap closes one screen in turn, first the join screen and then the gateway
        // list, before the settings row is tapped again and a fresh BindGatewayActivity is
        // reached.
        Devices.tap(bg, R.id.fl_back);
        Devices.tap(hs, R.id.rl_gateway);
        BindGatewayActivity again = AppTestSupport.reach(BindGatewayActivity.class, 15000);
        assertNotNull(again);
        assertTrue("the bound gateway is shown", AppTestSupport.waitFor(() -> shown(again, R.id.ll_bind)
                && "Gateway G1".equals(Devices.text(again, R.id.tv_bind_lock_name)), 15000));
    }

    @Test
    public void unbindsTheLocksGatewayFromItsSettings() {
        // Here the gateway is created with the lock, so the lock's gateway page opens already
        // showing the bound gateway by name.
        long[] ids = lockAndGateway("13900000402", "C1:00:00:00:04:02", "G1A0000402", true);
        LockHighSettingActivity hs = lockSettings("13900000402");
        assertTrue(AppTestSupport.waitFor(() -> shown(hs, R.id.rl_gateway), 8000));
        Devices.tap(hs, R.id.rl_gateway);
        BindGatewayActivity bg = AppTestSupport.reach(BindGatewayActivity.class, 5000);
        assertTrue("the bound gateway is shown", AppTestSupport.waitFor(() -> shown(bg, R.id.ll_bind)
                && "Gateway G1".equals(Devices.text(bg, R.id.tv_bind_lock_name)), 8000));
        Devices.tap(bg, R.id.btn_untied);
        // The untie button asks for confirmation in a dialog. The submit button is taken from the
        // latest dialog, so no other dialog may open between the two taps.
        Devices.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        // Unbinding is checked on the server first (gatewayId back to 0), then on screen, where
        // the bound block must be hidden.
        assertTrue(AppTestSupport.waitFor(() -> gatewayIdOfLock(ids[0]) == 0, 8000));
        assertTrue(AppTestSupport.waitFor(() -> !shown(bg, R.id.ll_bind), 5000));
    }

    @Test
    public void renamesTheGatewayAndMovesItToAnotherHome() {
        AppTestSupport.startServers();
        StandInServer.addUser("13900000781", com.ralnolor.common.utils.MD5Util.md5("abc12345"));
        StandInServer.addGateway("13900000781", "G1A0000781");
        // The gateway is created without a home argument. A second home, Office, is then added,
        // and its returned id is what the gateway record's homeId must later equal.
        long office = StandInServer.addHome("13900000781", "Office");
        GateWayControlActivity gc = gatewayScreen("13900000781");
        android.widget.EditText name = gc.findViewById(R.id.txv_gateway_name);
        assertTrue(AppTestSupport.waitFor(() -> "Gateway G1".equals(name.getText().toString()), 8000));
        // iv_edit is tapped before the field's text is set directly and saved. The server record
        // must carry the new name within 8 s.
        Devices.tap(gc, R.id.iv_edit);
        name.setText("Hall");
        Devices.tap(gc, R.id.btn_save_gateway);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.gatewayRecord("G1A0000781").contains("\"name\":\"Hall\""), 8000));

        Devices.tap(gc, R.id.fl_more);
        android.widget.PopupWindow more = Devices.popupWith(R.id.ll_home_select, 3000);
        assertNotNull(more);
        Devices.tap(more.getContentView().findViewById(R.id.ll_home_select));
        GatWayHomeSelectActivity homes = AppTestSupport.reach(GatWayHomeSelectActivity.class, 5000);
        View row = Devices.rowWithText(homes.findViewById(R.id.rc_home), "Office", 8000);
        assertNotNull(row);
        Devices.tap(row.findViewById(R.id.rl_main));
        // The move counts as done when the record contains homeId followed directly by Office's
        // id. The home list must then finish on its own after the choice.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.gatewayRecord("G1A0000781").contains("\"homeId\":" + office), 8000));
        assertTrue(AppTestSupport.waitFor(homes::isFinishing, 3000));
    }

    @Test
    public void aGatewayWithABoundLockIsDeletedOnlyAfterTheLockIsUnbound() {
        long[] ids = lockAndGateway("13900000782", "C1:00:00:00:07:82", "G1A0000782", true);
        GateWayControlActivity gc = gatewayScreen("13900000782");
        // Because joined is true, the lock is listed with the bound status text. This same row
        // view is used again later for unbinding.
        View row = Devices.rowWithText(gc.findViewById(R.id.rv_lock_list), "已绑定", 8000);
        assertNotNull("the gateway's lock is listed", row);
        // the lock's row opens the lock's screen
        Devices.tap(row.findViewById(R.id.root_main));
        LockControlActivity lc = AppTestSupport.reach(LockControlActivity.class, 15000);
        assertNotNull(lc);
        // The lock screen must be the one for this lock: its LOCK_ID extra must equal the id the
        // server gave the lock.
        assertEquals(ids[0], lc.getIntent().getLongExtra("LOCK_ID", 0));
        Devices.tap(lc, R.id.fl_back);

        Devices.tap(gc, R.id.fl_more);
        Devices.tap(Devices.popupWith(R.id.ll_delete_gatway, 3000).getContentView().findViewById(R.id.ll_delete_gatway));
        // Deleting while a lock is bound is refused with a toast, and the gateway record still
        // exists on the server afterwards.
        assertTrue(AppTestSupport.waitFor(() -> "有设备绑定，不能删除网关".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNotNull(StandInServer.gatewayRecord("G1A0000782"));

        // The row found earlier is reused: its untie button and the dialog's confirm unbind the
        // lock on the server. The list is then searched again for a row with the not-bound text.
        Devices.tap(row.findViewById(R.id.btn_untied));
        Devices.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        assertTrue(AppTestSupport.waitFor(() -> gatewayIdOfLock(ids[0]) == 0, 8000));
        assertNotNull("the list shows the lock unbound", Devices.rowWithText(gc.findViewById(R.id.rv_lock_list), "未绑定", 8000));

        Devices.tap(gc, R.id.fl_more);
        Devices.tap(Devices.popupWith(R.id.ll_delete_gatway, 3000).getContentView().findViewById(R.id.ll_delete_gatway));
        // With no lock bound, the delete entry opens a second popup to confirm. Confirming returns
        // to MainActivity2, and the gateway record is gone from the server.
        android.widget.PopupWindow confirm = Devices.popupWith(R.id.btn_confirm, 3000);
        assertNotNull(confirm);
        Devices.tap(confirm.getContentView().findViewById(R.id.btn_confirm));
        assertNotNull(AppTestSupport.reach(MainActivity2.class, 8000));
        assertNull("the gateway is deleted", StandInServer.gatewayRecord("G1A0000782"));
    }
}
