/*
 * Delivers pushes to the app as broadcasts and checks what each one opens: an alarm notification
 * leading to the messages, a doorbell call leading to the call screen and the lock's live view,
 * and a hover alert leading to the video call screen. seedLock registers the user and a lock in
 * both StandInServer and StandInLock before login, so the home screen lists the lock.
 * Steps.leaveApp, or a process list set to foreground, fixes whether the app counts as in the
 * background before push runs. The UI that follows is then reached with AppTestSupport.reach or
 * read from the shadowed NotificationManager.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.DeviceCallActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.StandInServer;
import standin.devices.StandInLock;

/** Jobs 33, 34: a push opens the messages, or rings a doorbell call (from the background or the open app). */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * JUnit runs this after every test, handing teardown to TestBaseApplication.closeAll.
     */
    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** The push service hands a notification to the app's push receiver, as its broadcast does. */
    private static void push(String title, String summary, String extrasJson) {
        // Setting the package confines the broadcast to this app's receivers; title, summary and
        // the extras JSON travel as string extras.
        Intent i = new Intent(MessageReceiver.ACTION_NOTIFICATION)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("title", title).putExtra("summary", summary).putExtra("extras", extrasJson);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        // Gives the receiver 300 ms to handle the broadcast before the caller inspects the result.
        Steps.settle(300);
    }

    /**
     * Adds the user with the MD5 of the shared password, adds the lock on the server, and
     * registers the same MAC with StandInLock; ids[0] is the lock id the pushes name, ids[1] the
     * user id given to the lock.
     */
    private static long[] seedLock(String phone, String mac, String kind) {
        AppTestSupport.startServers();
        StandInServer.addUser(phone, com.ralnolor.common.utils.MD5Util.md5("pass1234"));
        long[] ids = StandInServer.addLock(phone, mac, kind);
        StandInLock.register(mac, true).setKind(kind).addUser(ids[1], 1);
        return ids;
    }

    @Test
    public void anAlarmPushedInTheBackgroundOpensTheAlarmMessages() {
        long[] lock = seedLock("13866660001", "AA:BB:CC:33:00:01", "010E");
        // Stores the alarm under type 2, the same msgType the push carries.
        StandInServer.addMessage(lock[0], 2, "Door forced", null);
        Activity main = AppTestSupport.loginToMain("13866660001", "pass1234");
        assertNotNull(AppTestSupport.homeCard(main, "Wi-Fi lock")); // the home screen has loaded the home
        Steps.leaveApp(main);
        // Extras JSON with msgType "2", the current time in ms as msgTime, the lock's kind and its
        // id.
        push("Door alarm", "The door was forced", "{\"msgType\":\"2\",\"msgTime\":\"" + System.currentTimeMillis()
                + "\",\"kinds\":\"010E\",\"lockId\":\"" + lock[0] + "\"}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With the app in the background, exactly one notification must be posted.
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Door alarm", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // the user taps the notification
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        MessageActivity messages = AppTestSupport.launch(MessageActivity.class, open);
        // the alarm tab lists the home's alarm
        AppTestSupport.press(((android.view.ViewGroup) messages.findViewById(R.id.tl_title)).getChildAt(2)); // the alarm tab
        // Child 2 of tl_title is the alarm tab; tabShows checks that tab lists the stored alarm
        // text.
        HomeDevicesJobsTest.tabShows(messages, 2, "Door forced");
    }

    @Test
    public void aDoorbellCallIsAnsweredIntoTheLocksLiveView() {
        // Runtime permissions and Bluetooth are granted up front so the call and live view flows
        // do not stop at them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.ACCESS_NOTIFICATION_POLICY",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE");
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        long[] lock = seedLock("13866660002", "AA:BB:CC:34:00:01", "0122");
        // The lock is marked on Wi-Fi for this user before login.
        StandInServer.lockJoinsWifi("13866660002", lock[0]);
        Activity main = AppTestSupport.loginToMain("13866660002", "pass1234");
        assertNotNull(main);
        assertNotNull(AppTestSupport.homeCard(main, "Q5Pro video")); // the home screen has listed the lock
        Steps.leaveApp(main);
        // msgType "12" plus a media path; the app must later request that path from
        // ossController/ossUrl.
        push("Doorbell", "Someone is at the door", "{\"msgType\":\"12\",\"msgTime\":\"" + System.currentTimeMillis()
                + "\",\"kinds\":\"0122\",\"lockId\":\"" + lock[0] + "\",\"media\":\"bell/34-01.jpg\"}");
        // the call screen rings with the lock's name and the snapshot the lock sent
        DeviceCallActivity call = AppTestSupport.reach(DeviceCallActivity.class, 10000);
        assertNotNull(call);
        assertTrue(AppTestSupport.texts(call.getWindow().getDecorView()).contains("Q5Pro video"));
        Steps.awaitRequest("ossController/ossUrl", "bell/34-01.jpg");
        // answering opens the lock's screen on its live view
        Steps.tap(call, R.id.seeLV);
        LockControlActivity control = AppTestSupport.reach(LockControlActivity.class, 10000);
        assertNotNull(control);
        // This path passes LOCK_ID as a long, whereas the call screens below carry it as a string.
        assertEquals(lock[0], control.getIntent().getExtras().getLong("LOCK_ID"));
        String uid = StandInServer.lockCameraUid(lock[0]);
        // One-element array so the lambda can keep the fragment it found.
        cn.sylato.fragment.CameraGlViewFragment[] live = new cn.sylato.fragment.CameraGlViewFragment[1];
        // Polls up to 20 s until a CameraGlViewFragment with a device is attached and its UID
        // equals the camera UID the server holds for the lock.
        assertTrue(AppTestSupport.waitFor(() -> (live[0] = liveView(control)) != null && uid.equals(live[0].mDeviceInfo.UID), 20000));
    }

    @Test
    public void aHoverAlertPushedInTheBackgroundOpensTheVideoCallScreen() {
        long[] lock = seedLock("13866660004", "AA:BB:CC:34:00:03", "0122");
        StandInServer.lockJoinsWifi("13866660004", lock[0]);
        Activity main = AppTestSupport.loginToMain("13866660004", "pass1234");
        assertNotNull(AppTestSupport.homeCard(main, "Q5Pro video")); // the home screen has listed the lock
        Steps.leaveApp(main);
        // Same push shape with msgType "35" and a hover media path.
        push("Visitor", "Someone stays at the door", "{\"msgType\":\"35\",\"msgTime\":\"" + System.currentTimeMillis()
                + "\",\"kinds\":\"0122\",\"lockId\":\"" + lock[0] + "\",\"media\":\"hover/34-03.jpg\"}");
        // the lock's video call screen comes up with the lock's id
        com.obdator.bsd.mvp.activity.view.mine.VideoCallLockActivity call =
                AppTestSupport.reach(com.obdator.bsd.mvp.activity.view.mine.VideoCallLockActivity.class, 10000);
        assertNotNull(call);
        assertEquals(String.valueOf(lock[0]), call.getIntent().getStringExtra("LOCK_ID"));
        // The call screen must come up without leaving the keyguard disabled.
        assertTrue("the phone's lock screen stays set", keyguardSet());
        // the user opens the lock from the call screen: the lock's screen comes up, the lock screen stays set
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppTestSupport.press(call.findViewById(R.id.iv_open_lock));
        assertNotNull(AppTestSupport.reach(LockControlActivity.class, 10000));
        assertTrue("the phone's lock screen stays set", keyguardSet());
    }

    /**
     * Reads isEnabled from the shadow of a KeyguardLock obtained from the system KeyguardManager.
     */
    private static boolean keyguardSet() {
        android.app.KeyguardManager km = (android.app.KeyguardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.KEYGUARD_SERVICE);
        return ((org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock)
                org.robolectric.shadow.api.Shadow.extract(km.newKeyguardLock("test"))).isEnabled();
    }

    @Test
    public void aDoorbellCallWhileTheAppIsOpenRingsFromTheHomeScreen() {
        long[] lock = seedLock("13866660003", "AA:BB:CC:34:00:02", "0122");
        StandInServer.lockJoinsWifi("13866660003", lock[0]);
        Activity main = AppTestSupport.loginToMain("13866660003", "pass1234");
        assertNotNull(AppTestSupport.homeCard(main, "Q5Pro video"));
        // Reports the app's process as IMPORTANCE_FOREGROUND, the opposite of leaveApp's
        // IMPORTANCE_SERVICE, so the push is handled while the app is in front.
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(proc));
        push("Doorbell", "Someone is at the door", "{\"msgType\":\"12\",\"msgTime\":\"" + System.currentTimeMillis()
                + "\",\"kinds\":\"0122\",\"lockId\":\"" + lock[0] + "\",\"media\":\"bell/34-02.jpg\"}");
        // the open screen takes the push and rings the call screen for the lock
        DeviceCallActivity call = AppTestSupport.reach(DeviceCallActivity.class, 10000);
        assertNotNull(call);
        // The call screen is expected to receive LOCK_ID as a string extra.
        assertEquals(String.valueOf(lock[0]), call.getIntent().getStringExtra("LOCK_ID"));
        assertTrue(AppTestSupport.texts(call.getWindow().getDecorView()).contains("Q5Pro video"));
    }

    /**
     * Returns the first attached CameraGlViewFragment whose mDevice is set, else null so a
     * caller's wait keeps polling.
     */
    private static cn.sylato.fragment.CameraGlViewFragment liveView(LockControlActivity a) {
        for (androidx.fragment.app.Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (x instanceof cn.sylato.fragment.CameraGlViewFragment && ((cn.sylato.fragment.CameraGlViewFragment) x).mDevice != null) {
                return (cn.sylato.fragment.CameraGlViewFragment) x;
            }
        }
        return null;
    }
}
