/*
 * Drives the lock's advanced-settings screens end to end under Robolectric. Each test opens a lock
 * through LockScreens, taps its way through the screens, and then checks two things: the commands
 * the lock object received, and what StandInServer recorded. Shared helpers open the install
 * options through the admin-password dialog, take the lock out of reach, register an installed
 * WeChat package, and feed started DownloadService intents to a single service instance. Every
 * check polls through AppTestSupport.waitFor with a time limit. JUnit builds a new instance for
 * each test, so the download fields start empty in every test.
 */
package com.obdator.bsd.jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.download.video.DownloadService;
import com.obdator.bsd.mvp.activity.view.device.highSetting.CheckDistanceActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.CloudSpaceDownListActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.CloudSpaceInfoActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.CloudSpaceMyOrderActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.CloudSpaceSetActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.CloudSpaceVideoListActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.CloudSpaceVipActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.DoorSensorActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.DoorSensorAddActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.InstallOptionActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockOptionActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.NormallyOpenActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.VersionUpdateActivity;
import com.obdator.bsd.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.devices.StandInDoorSensor;
import standin.devices.StandInLock;

/** Jobs 69-73 and 75-77: the lock's advanced settings screens reached from the lock's settings. */
@RunWith(RobolectricTestRunner.class)
public class HighSettingJobsTest {
    /**
     * Package name used three times: for the installed WeChat package, for the app WeChat is asked
     * to start, and as the sender package on the faked pay response.
     */
    private static final String WECHAT = "com.tencent.mm";
    /** What the plan page hands the app when the user picks the first plan. */
    private static final String MEAL_1 = "{\"lockSpaceMealId\":\"1\",\"discountName\":\"\","
            + "\"mealName\":\"7-day cloud video, 1 month\",\"mealShortDesc\":\"\",\"discountPrice\":\"9.90\","
            + "\"price\":\"9.90\",\"mealUnit\":\"month\"}";

    /**
     * Runs after every test, including failed ones, so screens opened by one test do not stay open
     * into the next.
     */
    @After
    public void tearDown() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Passes only when the latest toast carries exactly this text before the time runs out. An
     * earlier matching toast that was replaced by another one does not count.
     */
    private static boolean toastShown(String text, long ms) {
        return AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                && text.equals(ShadowToast.getTextOfLatestToast()), ms);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so a view that exists
     * but sits in a hidden section returns false. A null id lookup also gives false.
     */
    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    /** The WeChat app on the phone. */
    private static void installWeChat() {
        // A minimal PackageInfo is enough for the package manager to report WeChat as installed;
        // the app and the WeChat SDK then treat it as present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        // the screen WeChat declares for the SDK's payment requests
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT + ".PayEntry");
        // Must run before the screen that offers WeChat opens, so the app finds the package when
        // it checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The next activity the app asked WeChat to start, or null. */
    private static Intent weChatStarted(long ms) {
        // Delegates to the account tests' helper, so both test classes read WeChat launches the
        // same way.
        return com.obdator.bsd.jobs.account.WeChatJobsTest.weChatRequest(ms);
    }

    /** The admin-password prompt of the installation options, answered with the lock's admin password. */
    private static InstallOptionActivity installOptions(LockScreens.Opened o) {
        // This value must equal the text typed into the password dialog below, or the install
        // options screen is not reached.
        o.device.setAdminPassword("24681357");
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_install_option);
        // The first dialog is a warning; it is confirmed before the password dialog appears.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        AppTestSupport.press(ShadowDialog.getLatestDialog().findViewById(R.id.txv_ok)); // the warning
        // This waits for a dialog that has the password field, so the warning dialog that was just
        // confirmed cannot be taken for the password prompt.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        android.app.Dialog pwd = ShadowDialog.getLatestDialog();
        ((TextView) pwd.findViewById(R.id.et_pwd)).setText("24681357");
        AppTestSupport.press(pwd.findViewById(R.id.txv_ok));
        // Reaching the screen alone is not enough: the lock must also have received a command
        // starting with "48:" once the password was accepted.
        InstallOptionActivity io = AppTestSupport.reach(InstallOptionActivity.class, 15000);
        assertNotNull(io);
        assertTrue(o.device.received().stream().anyMatch(c -> c.startsWith("48:")));
        return io;
    }

    /** The lock goes out of reach: the link drops and every connect fails. */
    private static void lockGone(LockScreens.Opened o) {
        // Unregistering stops the reconnects; the later test that calls only linkDown keeps the
        // lock registered, so there the screen can connect again.
        StandInLock.unregister(o.device.mac());
        LockScreens.linkDown();
    }

    @Test
    public void doorDetectionDistanceGradeIsSet() {
        // Model "010E" is used by most tests here; other tests open "0115" and "1101" to get
        // model-specific screens.
        LockScreens.Opened o = LockScreens.openLock("13900006901", "C1:00:00:00:69:01", "010E");
        LockOptionActivity lo = LockScreens.lockOptions(LockScreens.settings(o));
        LockScreens.tap(lo, R.id.rl_check_distance);
        CheckDistanceActivity cd = AppTestSupport.reach(CheckDistanceActivity.class, 10000);
        assertNotNull(cd);
        // the lock's hardware revision is above 1.2: the grade screen, which reads the lock's grade first
        assertTrue(AppTestSupport.waitFor(() -> cd.findViewById(R.id.ll_isb) != null, 5000));
        // The grade screen reads the lock's grade, which shows up as a "3C:" command, before the
        // hint shows it.
        assertTrue(AppTestSupport.waitFor(() -> o.device.received().stream().anyMatch(c -> c.startsWith("3C:")), 10000));
        TextView hint = cd.findViewById(R.id.tv_hint2);
        assertTrue(AppTestSupport.waitFor(() -> "短".contentEquals(hint.getText()), 10000)); // grade 2
        // The condition never holds, so the call lasts its full 500 ms and acts only as a pause
        // before the drag.
        AppTestSupport.waitFor(() -> false, 500);
        // the user drags the bar to its far end, the highest grade its labels show, and lets go
        com.warkiz.widget.IndicatorSeekBar bar = cd.findViewById(R.id.ll_isb);
        // The touch points sit one thumb radius (10 dp scaled by the screen density) inside the
        // padding. At density 1.0 with 16 px left padding, the press lands at x = 26.
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        float start = bar.getPaddingLeft() + radius;
        float end = bar.getWidth() - bar.getPaddingRight() - radius;
        long now = android.os.SystemClock.uptimeMillis();
        // The press goes down at the bar's start and is released at its far end; no move events
        // come between them.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, start, 5, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, end, 5, 0));
        // The far end maps to progress 8; releasing the bar sends grade 8 to the lock, and the
        // hint changes from "短" to "超长".
        assertEquals(8, bar.getProgress());
        assertTrue(AppTestSupport.waitFor(() -> o.device.distanceGrade() == 8, 15000));
        assertTrue(toastShown("设置成功", 5000));
        assertEquals("超长", hint.getText().toString());
    }

    @Test
    public void doorDetectionGradeReadEndsWithTheFailureWhenTheLockIsOutOfReach() {
        // The lock is taken out of reach after the options screen is open but before the grade
        // screen starts its read.
        LockScreens.Opened o = LockScreens.openLock("13900006902", "C1:00:00:00:69:02", "010E");
        LockOptionActivity lo = LockScreens.lockOptions(LockScreens.settings(o));
        lockGone(o);
        LockScreens.tap(lo, R.id.rl_check_distance);
        assertNotNull(AppTestSupport.reach(CheckDistanceActivity.class, 10000));
        // the app gives the link 61 s, then the grade screen shows the failure
        assertTrue(toastShown("设置失败", 95000));
    }

    @Test
    public void doorSensorIsBoundToTheLockAndUnbound() {
        LockScreens.Opened o = LockScreens.openLock("13900007001", "C1:00:00:00:70:01", "010E");
        // Registered before the door sensor screens open, so the lock can pair with it when the
        // user taps next.
        StandInDoorSensor sensor = StandInDoorSensor.register("C1:00:00:00:70:51");
        LockOptionActivity lo = LockScreens.lockOptions(LockScreens.settings(o));
        LockScreens.tap(lo, R.id.rl_door_sensor);
        DoorSensorActivity ds = AppTestSupport.reach(DoorSensorActivity.class, 10000);
        assertNotNull(ds);
        assertTrue(AppTestSupport.waitFor(() -> shown(ds, R.id.btn_bind), 10000));
        LockScreens.tap(ds, R.id.btn_bind);
        DoorSensorAddActivity add = AppTestSupport.reach(DoorSensorAddActivity.class, 10000);
        assertNotNull(add);
        LockScreens.tap(add, R.id.btn_next);
        // Pairing may take a while, hence the 40 s limit for the success view.
        assertTrue(AppTestSupport.waitFor(() -> shown(add, R.id.rl_succ), 40000));
        // A successful bind produces three results at once: the app reports it to the server, the
        // lock holds exactly one sensor whose id matches the sensor's paired id, and the lock
        // record on the server no longer has a zero lockMagnetId.
        assertTrue(StandInServer.lastLockRequest("lockMagnet/bindMagnetResult") != null);
        assertEquals(1, o.device.sensors().size());
        assertEquals(o.device.sensors().iterator().next().longValue(), sensor.pairedId());
        assertFalse(StandInServer.lockRecord(o.lockId).contains("\"lockMagnetId\":0"));
        // the door sensor page opened again shows the sensor, which the user unbinds
        LockScreens.tap(add, R.id.fl_back);
        LockScreens.tap(ds, R.id.fl_back);
        LockScreens.tap(lo, R.id.rl_door_sensor);
        DoorSensorActivity again = AppTestSupport.reach(DoorSensorActivity.class, 15000);
        assertNotNull(again);
        assertTrue(AppTestSupport.waitFor(() -> shown(again, R.id.btn_del)
                && "Door sensor".contentEquals(((TextView) again.findViewById(R.id.tv_model)).getText()), 15000));
        LockScreens.tap(again, R.id.btn_del);
        // An unbind clears the sensor from the lock and sets lockMagnetId back to 0 on the server,
        // and then the screen offers bind again.
        assertTrue(AppTestSupport.waitFor(() -> o.device.sensors().isEmpty(), 15000));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockRecord(o.lockId).contains("\"lockMagnetId\":0"), 15000));
        assertTrue(AppTestSupport.waitFor(() -> shown(again, R.id.btn_bind), 15000));
    }

    @Test
    public void installOptionLockBodyTypeIsSetOnLockAndServer() {
        LockScreens.Opened o = LockScreens.openLock("13900007101", "C1:00:00:00:71:01", "010E");
        InstallOptionActivity io = installOptions(o);
        LockScreens.tap(io, R.id.rl_lock_body_type);
        // The first choice in the lock-body popup sets byte 6 of the lock's install options to 2.
        // The server update for it carries type 5 with value 2.
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.rl_one));
        assertTrue(AppTestSupport.waitFor(() -> o.device.installOptions()[6] == 2, 15000));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/updateInstallSetting") != null, 10000));
        String req = StandInServer.lastLockRequest("lock/updateInstallSetting");
        // The request body is passed as the failure message, so a mismatch shows what was sent.
        assertTrue(req, req.contains("\"type\":5") && req.contains("\"value\":2"));
    }

    @Test
    public void normallyOpenModeIsSwitchedOn() {
        LockScreens.Opened o = LockScreens.openLock("13900007201", "C1:00:00:00:72:01", "010E");
        InstallOptionActivity io = installOptions(o);
        LockScreens.tap(io, R.id.rl_normally_open);
        NormallyOpenActivity no = AppTestSupport.reach(NormallyOpenActivity.class, 10000);
        assertNotNull(no);
        // Opening the screen reads the mode from the lock with a "3A:" command; the 1 s pause
        // below lets the lock's answer reach the switch.
        assertTrue(AppTestSupport.waitFor(() -> o.device.received().stream().anyMatch(c -> c.startsWith("3A:")), 10000));
        AppTestSupport.waitFor(() -> false, 1000); // the lock's answer reaches the switch
        // Only the newest popup is looked at. If a loading popup is still up once the lock has
        // answered, the switch's state cannot be trusted.
        android.widget.PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse("the loading popup is gone once the lock answered", loading != null && loading.isShowing());
        CompoundButton open = no.findViewById(R.id.sb_open);
        // Mode starts off; pressing the switch writes 1 into the lock's first normally-open byte,
        // and then the time row appears.
        assertFalse(open.isChecked());
        AppTestSupport.press(open);
        assertTrue(AppTestSupport.waitFor(() -> o.device.normallyOpen()[0] == 1, 15000));
        assertTrue(AppTestSupport.waitFor(() -> shown(no, R.id.rl_time), 5000));
        // an all-day time asked for once the lock is out of reach: the app gives the link 61 s, then shows the failure
        LockScreens.tap(no, R.id.rl_time);
        assertTrue(AppTestSupport.waitFor(() -> shown(no, R.id.rl_all_day), 5000));
        // The lock is taken out of reach only after the time choices are on screen, so it is the
        // all-day write that fails, not the opening of the screen.
        lockGone(o);
        LockScreens.tap(no, R.id.rl_all_day);
        assertTrue(toastShown("设置失败", 95000));
    }

    @Test
    public void normallyOpenReadEndsItsLoadingWhenTheLockIsOutOfReach() {
        LockScreens.Opened o = LockScreens.openLock("13900007202", "C1:00:00:00:72:02", "010E");
        InstallOptionActivity io = installOptions(o);
        // Here the lock goes out of reach before the screen opens, so the screen's first read is
        // the one that fails.
        lockGone(o);
        LockScreens.tap(io, R.id.rl_normally_open);
        NormallyOpenActivity no = AppTestSupport.reach(NormallyOpenActivity.class, 10000);
        assertNotNull(no);
        // A one-element array lets the polling lambda store the popup it found, so the later wait
        // watches that same popup.
        android.widget.PopupWindow[] loading = new android.widget.PopupWindow[1];
        // The popup must belong to the normally-open screen, checked by its content view's
        // context. A loading popup left over from the install options screen would not count.
        assertTrue(AppTestSupport.waitFor(() -> (loading[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && loading[0].isShowing() && loading[0].getContentView().getContext() == no, 10000));
        // the app gives the link 61 s, then the loading goes
        assertTrue(AppTestSupport.waitFor(() -> !loading[0].isShowing(), 95000));
    }

    @Test
    public void normallyOpenReadIsSentOnceTheDroppedLinkIsUpAgain() {
        LockScreens.Opened o = LockScreens.openLock("13900007204", "C1:00:00:00:72:04", "010E");
        InstallOptionActivity io = installOptions(o);
        // Only the link drops; the lock stays registered, so the screen's reconnect can succeed
        // and its "3A:" read reaches the lock.
        LockScreens.linkDown();
        LockScreens.tap(io, R.id.rl_normally_open);
        assertNotNull(AppTestSupport.reach(NormallyOpenActivity.class, 10000));
        // the screen connects again and then asks the lock
        assertTrue(AppTestSupport.waitFor(() -> o.device.received().stream().anyMatch(c -> c.startsWith("3A:")), 20000));
    }

    @Test
    public void firmwareIsDownloadedAndUpgraded() {
        LockScreens.Opened o = LockScreens.openLock("13900007301", "C1:00:00:00:73:01", "010E");
        // Published before the version screen opens, so its check finds version 1.0.30 for model
        // "010E".
        StandInServer.publishLockFirmware("010E", "1.0.30");
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_bin_version);
        VersionUpdateActivity vu = AppTestSupport.reach(VersionUpdateActivity.class, 10000);
        assertNotNull(vu);
        TextView button = vu.findViewById(R.id.btn_update);
        String download = vu.getString(R.string.label_VersionUpdateActivity_btn_update1);
        String downloaded = vu.getString(R.string.label_VersionUpdateActivity_btn_download_finish);
        assertTrue(AppTestSupport.waitFor(() -> button.isShown() && download.contentEquals(button.getText()), 10000));
        assertEquals("1.0.30", ((TextView) vu.findViewById(R.id.tv_availableAppVersion)).getText().toString());

        // The first tap downloads, and the button changes to the finished-download label. The
        // second tap sends the firmware to the lock.
        LockScreens.tap(button);
        assertTrue(AppTestSupport.waitFor(() -> downloaded.contentEquals(button.getText()), 10000));
        LockScreens.tap(button);
        TextView fw = vu.findViewById(R.id.tv_FirmwareRevision);
        // After the upgrade, the screen shows the new revision, switches to its no-newer-version
        // view, and the server's lock record carries the same revision.
        assertTrue(AppTestSupport.waitFor(() -> "1.0.30".contentEquals(fw.getText()), 10000));
        assertTrue(AppTestSupport.waitFor(() -> shown(vu, R.id.btn_no_version), 5000));
        assertTrue(StandInServer.lockRecord(o.lockId).contains("\"firmwareRevision\":\"1.0.30\""));
    }

    @Test
    public void wifiDetailsShowTheWifiModulesNotes() {
        LockScreens.Opened o = LockScreens.openLock("13900007302", "C1:00:00:00:73:02", "0115");
        // Set on the server before the screen opens, so the screen reads "2.1.3" when it loads.
        StandInServer.lockWifiModuleRevision(o.lockId, "2.1.3");
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_bin_version);
        VersionUpdateActivity vu = AppTestSupport.reach(VersionUpdateActivity.class, 10000);
        assertNotNull(vu);
        // a Q3F lock on firmware 1.0.25 with its Wi-Fi module on 2.1.3: the screen shows the WiFi card
        TextView wifi = vu.findViewById(R.id.tv_wifi_firmware_version);
        assertTrue(AppTestSupport.waitFor(() -> shown(vu, R.id.ll_wifi_version) && "2.1.3".contentEquals(wifi.getText()), 15000));
        // The notes stay hidden until the details link is tapped.
        LockScreens.tap(vu, R.id.tv_wifi_detail);
        TextView notes = vu.findViewById(R.id.tv_wifi_version_content);
        assertTrue(AppTestSupport.waitFor(notes::isShown, 5000));
        assertEquals("Wi-Fi module 2.1.3 is up to date", notes.getText().toString());
    }

    @Test
    public void cloudStorageShowsNoSpaceListsItsVideosAndSetsVideoUpload() {
        LockScreens.Opened o = LockScreens.openLock("13900007501", "C1:00:00:00:75:01", "010E");
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_cloudspace);
        CloudSpaceInfoActivity info = AppTestSupport.reach(CloudSpaceInfoActivity.class, 10000);
        assertNotNull(info);
        TextView days = info.findViewById(R.id.tv_cs_day);
        // A lock with no plan shows 0 days.
        assertTrue(AppTestSupport.waitFor(() -> "0".contentEquals(days.getText()), 10000));
        LockScreens.tap(info, R.id.rl_video_list);
        Activity videos = AppTestSupport.reach(CloudSpaceVideoListActivity.class, 10000);
        assertNotNull(videos);
        // Opening the video list asks the server for space/records. Back returns to the info
        // screen, which is still open underneath.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("space/records") != null, 10000));
        LockScreens.tap(videos, R.id.fl_back);
        LockScreens.tap(info, R.id.rl_set);
        CloudSpaceSetActivity set = AppTestSupport.reach(CloudSpaceSetActivity.class, 10000);
        assertNotNull(set);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("space/getSetting") != null, 10000));
        // Pause after the settings request so the loaded setting reaches the switch before it is
        // read.
        AppTestSupport.waitFor(() -> false, 1000);
        CompoundButton upload = set.findViewById(R.id.sb_automatic_down);
        assertTrue(upload.isChecked()); // a lock uploads its videos unless told otherwise
        // Turning the switch off stores uploadVideo 0 in the server's lock record and shows the
        // "更新成功" success toast.
        AppTestSupport.press(upload);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockRecord(o.lockId).contains("\"uploadVideo\":0"), 10000));
        assertTrue(toastShown("更新成功", 5000));
    }

    /** Opens the lock's cloud space from its settings and redeems a code for a "Redeemed month" plan on the plan page, which is closed again. */
    private static CloudSpaceInfoActivity redeemOnThePlanPage(LockScreens.Opened o, LockHighSettingActivity hs, String code) {
        // Clicks through from the settings screen: info screen, buy button, then the plan page.
        LockScreens.tap(hs, R.id.rl_cloudspace);
        CloudSpaceInfoActivity info = AppTestSupport.reach(CloudSpaceInfoActivity.class, 10000);
        assertNotNull(info);
        LockScreens.tap(info, R.id.btn_buy);
        CloudSpaceVipActivity vip = AppTestSupport.reach(CloudSpaceVipActivity.class, 10000);
        assertNotNull(vip);
        // The WebView's bridge object, registered under "android", is called directly: MEAL_1 is
        // picked first, then the code is submitted. The page's own script is not used.
        CloudSpaceVipActivity.WebAppInterface page = (CloudSpaceVipActivity.WebAppInterface)
                shadowOf((android.webkit.WebView) vip.findViewById(R.id.webView)).getJavascriptInterface("android");
        page.selectMealFunction(MEAL_1);
        page.getCodeNumFunction(code);
        // The redeem counts as done once the server's lock record names the redeemed plan.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockRecord(o.lockId).contains("\"spaceMealName\":\"Redeemed month\""), 10000));
        // Only the plan page is closed. The info screen stays open and is returned, so callers can
        // go on from it.
        vip.finish();
        return info;
    }

    @Test
    public void redeemCodeOnThePlanPageGivesThisLockCloudSpace() {
        LockScreens.Opened o = LockScreens.openLock("13900007502", "C1:00:00:00:75:02", "010E");
        // The code must exist on the server before it is redeemed; the same plan name is then
        // checked on the screens.
        StandInServer.addRedeemCode("RC75020001", "Redeemed month");
        LockHighSettingActivity hs = LockScreens.settings(o);
        CloudSpaceInfoActivity info = redeemOnThePlanPage(o, hs, "RC75020001");

        // the lock's cloud space screen, opened again, shows the plan
        info.finish();
        AppTestSupport.waitFor(() -> false, 600);
        LockScreens.tap(hs, R.id.rl_cloudspace);
        CloudSpaceInfoActivity again = AppTestSupport.reach(CloudSpaceInfoActivity.class, 10000);
        assertNotNull(again);
        TextView meal = again.findViewById(R.id.tv_cs_memory_name);
        assertTrue(AppTestSupport.waitFor(() -> "Redeemed month".contentEquals(meal.getText()), 10000));

        // the lock's cloud videos are listed on the day's page; a touch on a video's picture (in the row's rl_video) plays its clip
        String clip = StandInServer.putFile("files/cloud-7502.mp4", new byte[]{0, 0, 0, 24});
        StandInServer.addCloudVideo(o.lockId, 1, "Doorbell video", clip);
        LockScreens.tap(again, R.id.rl_video_list);
        Activity videos = AppTestSupport.reach(CloudSpaceVideoListActivity.class, 10000);
        assertNotNull(videos);
        androidx.viewpager.widget.ViewPager days = videos.findViewById(R.id.vp_video);
        View[] row = new View[1];
        // The current day's fragment may not have a view or rows yet, so the lookup is retried
        // until its first row shows the video title.
        assertTrue(AppTestSupport.waitFor(() -> {
            View day = ((androidx.fragment.app.FragmentPagerAdapter) days.getAdapter()).getItem(days.getCurrentItem()).getView();
            androidx.recyclerview.widget.RecyclerView list = day == null ? null : day.findViewById(R.id.rv_video_list);
            row[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
            return row[0] != null && AppTestSupport.texts(row[0]).contains("Doorbell video");
        }, 10000));
        LockScreens.tap(row[0].findViewById(R.id.rl_video).findViewById(R.id.iv_video_photo));
        Intent[] play = new Intent[1];
        // The tap starts a player activity; its class name and "path" extra are checked.
        assertTrue(AppTestSupport.waitFor(() -> (play[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        assertEquals("cn.sylato.activity.VideoMsgActivity", play[0].getComponent().getClassName());
        assertEquals(clip, play[0].getStringExtra("path"));

        // a day back, the day before that loads and has no videos; the page that lists the video keeps its row
        int shownDay = days.getCurrentItem();
        AppTestSupport.press(videos.findViewById(R.id.iv_left));
        androidx.fragment.app.FragmentPagerAdapter pages = (androidx.fragment.app.FragmentPagerAdapter) days.getAdapter();
        assertTrue(AppTestSupport.waitFor(() -> pages.getItem(shownDay - 2).getView() != null
                && AppTestSupport.texts(pages.getItem(shownDay - 2).getView()).contains("暂无云存储视频~"), 10000));
        // The page that was shown first keeps its adapter of one video after the move.
        androidx.recyclerview.widget.RecyclerView list = pages.getItem(shownDay).getView().findViewById(R.id.rv_video_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * The app's DownloadService as the system runs it: created at the first start request, then given the requests on the
     * main thread in the order the app made them, one right after the other.
     */
    private org.robolectric.android.controller.ServiceController<DownloadService> downloads;
    /**
     * Counts start requests; each request to the service gets the next start id, 1, 2, 3 and so
     * on.
     */
    private int downloadStarts;

    private void runStartedServices() {
        // Idling first runs any posted work that starts services, so those requests are queued
        // before the loop drains them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent request;
        while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Requests for other services are taken from the queue and dropped. Only
            // DownloadService requests are handed on.
            if (request.getComponent() != null && DownloadService.class.getName().equals(request.getComponent().getClassName())) {
                // The service is created once, at its first request. Later requests reuse the same
                // instance, as a running service would.
                if (downloads == null) {
                    downloads = org.robolectric.Robolectric.buildService(DownloadService.class).create();
                }
                downloads.get().onStartCommand(request, 0, ++downloadStarts);
            }
        }
        // A second idle runs whatever the service posted while handling the requests.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The download list's row at a position once the user has scrolled the list to it, or null while it is not laid out. */
    private static View downRow(Activity down, int position) {
        androidx.recyclerview.widget.RecyclerView list = down.findViewById(R.id.rv_down_list);
        // Rows outside the visible part of the list are not laid out. Scrolling first and then
        // idling the looper lets the list lay out the row before its holder is looked up.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    /** What the download list's row at a position says of its download ("" while it is not laid out). */
    private static String downState(Activity down, int position) {
        View row = downRow(down, position);
        // tv_state holds the row's status text, such as "等待中" for waiting or "正在缓存" for
        // downloading.
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
    }

    /** Whether the download list's row at a position offers to play its video, as a finished download's row does. */
    private static boolean downFinished(Activity down, int position) {
        View row = downRow(down, position);
        // Unfinished rows keep the play icon hidden; it turns visible when the download finishes.
        return row != null && row.findViewById(R.id.iv_play_video).getVisibility() == View.VISIBLE;
    }

    @Test
    public void cloudVideoStoppedWhileAnotherDownloadsStaysStoppedAndTheOtherFinishes() {
        LockScreens.Opened o = LockScreens.openLock("13900007503", "C1:00:00:00:75:03", "010E");
        StandInServer.addRedeemCode("RC75030001", "Redeemed month");
        // the phone has 1 GB free; the lock has three clips of 400 KB in its cloud space, each a 20 s download
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        for (int i = 1; i <= 3; i++) {
            byte[] clip = new byte[400 * 1024];
            // Each clip is filled from a Random seeded with its number, so the three files differ
            // but are the same on every run.
            new java.util.Random(i).nextBytes(clip);
            StandInServer.addCloudVideo(o.lockId, 1, "Doorbell video " + i, StandInServer.putCloudClip("7503-" + i + ".mp4", clip));
        }
        LockHighSettingActivity hs = LockScreens.settings(o);
        CloudSpaceInfoActivity info = redeemOnThePlanPage(o, hs, "RC75030001");
        // Pause so the plan page has finished closing before the info screen is used.
        AppTestSupport.waitFor(() -> false, 600);

        // the day's videos, all picked, go to the download list
        LockScreens.tap(info, R.id.rl_video_list);
        Activity videos = AppTestSupport.reach(CloudSpaceVideoListActivity.class, 10000);
        assertNotNull(videos);
        androidx.viewpager.widget.ViewPager days = videos.findViewById(R.id.vp_video);
        // Waits until the current day lists all three videos before edit mode is entered.
        assertTrue(AppTestSupport.waitFor(() -> {
            View day = ((androidx.fragment.app.FragmentPagerAdapter) days.getAdapter()).getItem(days.getCurrentItem()).getView();
            androidx.recyclerview.widget.RecyclerView list = day == null ? null : day.findViewById(R.id.rv_video_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        }, 10000));
        // Edit mode, then select all, then download sends the three videos to the download list.
        LockScreens.tap(videos, R.id.fl_edit);
        LockScreens.tap(videos, R.id.iv_video_all);
        LockScreens.tap(videos, R.id.btn_down);
        CloudSpaceDownListActivity down = AppTestSupport.reach(CloudSpaceDownListActivity.class, 10000);
        assertNotNull(down);
        // The third row is queued and reads "等待中" (waiting) before any download starts.
        assertTrue(AppTestSupport.waitFor(() -> downState(down, 2).startsWith("等待中"), 10000));

        // the user taps the first two rows one right after the other, before the first shows its progress (the service gets
        // both requests after the second tap): both download at once, and their rows show it once a second has passed
        LockScreens.tap(downRow(down, 0).findViewById(R.id.rl_video));
        LockScreens.tap(downRow(down, 1).findViewById(R.id.rl_video));
        // Both taps happen before the service runs, so the service gets two start requests back to
        // back.
        runStartedServices();
        assertTrue("both rows download", AppTestSupport.waitFor(() -> AppTestSupport.frames(down,
                () -> "正在缓存".equals(downState(down, 0)) && "正在缓存".equals(downState(down, 1))), 30000));

        // the user picks the third video and downloads it: the app stops the first row's download and starts the third
        LockScreens.tap(down, R.id.iv_edit);
        LockScreens.tap(downRow(down, 2).findViewById(R.id.iv_video_select));
        LockScreens.tap(down, R.id.btn_down);
        // runStartedServices is called on every poll, so requests the app makes while the test
        // waits still reach the service.
        assertTrue("the first row's download is paused", AppTestSupport.waitFor(() -> {
            runStartedServices();
            return downState(down, 0).startsWith("[等待中,已暂停]");
        }, 15000));
        // the second and the third go on to the end; the first stays paused
        assertTrue("the second and third rows finish", AppTestSupport.waitFor(() -> {
            runStartedServices();
            return downFinished(down, 1) && downFinished(down, 2);
        }, 120000));
        // The paused row must still read "[等待中,已暂停]" after the other two finish. Its play icon
        // must stay hidden.
        assertTrue(downState(down, 0), downState(down, 0).startsWith("[等待中,已暂停]"));
        assertFalse(downFinished(down, 0));
    }

    @Test
    public void cloudStoragePlanOrderStaysUnpaidWhenWeChatPayIsCancelled() {
        LockScreens.Opened o = LockScreens.openLock("13900007601", "C1:00:00:00:76:01", "010E");
        // WeChat must be installed before paying, or the WeChat pay choice cannot start WeChat.
        installWeChat();
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_cloudspace);
        CloudSpaceInfoActivity info = AppTestSupport.reach(CloudSpaceInfoActivity.class, 10000);
        assertNotNull(info);
        LockScreens.tap(info, R.id.btn_buy);
        CloudSpaceVipActivity vip = AppTestSupport.reach(CloudSpaceVipActivity.class, 10000);
        assertNotNull(vip);
        // the plan page picks the first plan through the page's interface
        android.webkit.WebView web = vip.findViewById(R.id.webView);
        Object page = shadowOf(web).getJavascriptInterface("android");
        ((CloudSpaceVipActivity.WebAppInterface) page).selectMealFunction(MEAL_1);
        // The agreement box is ticked before pay is tapped; the order request to space/createOrder
        // is then awaited.
        LockScreens.tap(vip, R.id.iv_pay_agreement);
        LockScreens.tap(vip, R.id.tv_pay);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("space/createOrder") != null, 10000));
        AppTestSupport.waitFor(() -> false, 1000);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.rl_wx_pay));
        Intent pay = weChatStarted(5000);
        assertNotNull("no pay request went to WeChat", pay);
        String prepayId = pay.getStringExtra("_wxapi_payreq_prepayid");
        assertNotNull(prepayId);
        // The prepay id is "prepay-" followed by the order number. For example, "prepay-42" gives
        // order 42, which the orders list later shows as "SO42".
        long orderId = Long.parseLong(prepayId.substring("prepay-".length()));

        // WeChat answers that the payment was not made
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's error code for a payment the user cancelled.
        resp.errCode = -2;
        resp.prepayId = prepayId;
        // The response is written as intent extras together with the message fields the WeChat SDK
        // reads back, so WXPayEntryActivity handles it as a response from the WeChat package.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + com.obdator.bsd.Common.Constance.WX_APP_ID;
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent answer = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class.getName());
        answer.putExtras(extras);
        answer.putExtra("_mmessage_content", content);
        answer.putExtra("_mmessage_sdkVersion", sdkVersion);
        answer.putExtra("_mmessage_appPackage", WECHAT);
        answer.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, WECHAT));
        answer.putExtra("_wxapi_command_type", 5);
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The app receives the answer when WXPayEntryActivity is launched with it.
        AppTestSupport.launch(WXPayEntryActivity.class, answer);
        // Cancelling shows "取消支付", asks the server for space/orderState, leaves the order at trade
        // state 0, and gives the lock no spaceExpire.
        assertTrue(toastShown("取消支付", 5000));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("space/orderState") != null, 10000));
        assertEquals(0, StandInServer.lockOrderTradeState(orderId));
        assertFalse(StandInServer.lockRecord(o.lockId).contains("spaceExpire"));

        // the order is listed under my orders
        vip.finish();
        AppTestSupport.waitFor(() -> false, 600);
        LockScreens.tap(info, R.id.rl_my_order);
        CloudSpaceMyOrderActivity orders = AppTestSupport.reach(CloudSpaceMyOrderActivity.class, 10000);
        assertNotNull(orders);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(orders.getWindow().getDecorView())
                .contains("SO" + orderId), 10000));
    }

    @Test
    public void weChatShareCopiesTheAccountAndOpensWeChat() {
        // a lock on a gateway: its settings offer the WeChat row once they have loaded
        LockScreens.Opened o = LockScreens.openLock("13900007701", "C1:00:00:00:77:01", "1101");
        // Links a gateway to this lock on the server; the settings show the WeChat row only for
        // such a lock.
        StandInServer.addGateway("13900007701", "G1A0007701", o.lockId);
        installWeChat();
        LockHighSettingActivity hs = LockScreens.settings(o);
        LockScreens.tap(hs, R.id.rl_wx_push);
        // The set button in the popup copies the account name, shows the toast, and starts
        // WeChat's launcher screen.
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.btn_wx_set));
        assertTrue(toastShown("已复制微信公众号,马上去关注吧", 5000));
        Intent wechat = weChatStarted(5000);
        assertNotNull(wechat);
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.getComponent().getClassName());
        android.content.ClipboardManager cb = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard holds the account name "示例服务".
        assertEquals("示例服务", cb.getText().toString());
    }
}
