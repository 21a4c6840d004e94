/*
 * Tests the lock control screen against a lock added through the app. controlOfNewLock logs in a
 * new account, registers a device lock and runs the whole add flow with the super password 135790.
 * It then taps finish on the success step and takes down the finished add screen. The tests then
 * wait for BLE, open the door over Bluetooth, or try a remote opening that ends with the door
 * shut. They check both the device lock's state and the requests the server received. One test
 * instead calls LockControlFragment.show directly and reads the intent it starts.
 */
package com.obdator.bsd.jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.device.addDevice.StartAddLockActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddSucceedFragment;
import com.obdator.bsd.mvp.frags.view.device.userManager.LockControlFragment;
import com.obdator.bsd.widget.dialog.RemotePwdInputDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.devices.StandInLock;

/** Jobs 42-45, 47-49: the lock control screen over BLE and the server. */
@RunWith(RobolectricTestRunner.class)
public class LockControlJobsTest {
    private StandInLock lock;

    @After
    public void lockOff() {
        // In the test that never registers a lock, the field stays null and nothing is
        // unregistered.
        if (lock != null) {
            StandInLock.unregister(lock.mac());
        }
    }

    /** Adds a lock of this kind for a new account and follows the add screen's finish to the lock's control screen. */
    private LockControlActivity controlOfNewLock(String phone, String mac, String kind) {
        Activity main = AppTestSupport.loginToMain(phone, "abc12345");
        // The lock is registered with the given kind before the add flow runs; Devices.addLock
        // asserts its name starts with BSD-0J once it is added.
        lock = StandInLock.register(mac, false).setKind(kind);
        StartAddLockActivity start = Devices.addLock(main, lock, "135790");
        // The finish button on the success step is what leads on to the lock's control screen.
        Devices.tap(Devices.step(start, AddSucceedFragment.class, 0).getView().findViewById(R.id.btn_finish));
        LockControlActivity lc = AppTestSupport.reach(LockControlActivity.class, 5000);
        assertNotNull(lc);
        // The add screen is taken down only after the control screen is reached, so the returned
        // control screen runs with the add screen already destroyed.
        Devices.takeDown(start);
        return lc;
    }

    @Test
    public void connectsToTheAddedLockAndShowsIt() {
        LockControlActivity lc = controlOfNewLock("13900000421", "C1:00:00:00:04:21", "0115");
        // The connected MAC must be this lock's, and the verification request sent to the server
        // must carry the lock id the control screen was started with.
        assertTrue("connected over BLE", AppTestSupport.waitFor(() -> BleManager.getManager().isConnected() == 1, 20000));
        assertEquals("C1:00:00:00:04:21", BleManager.getManager().getConnectedMac());
        String verification = StandInServer.lastLockRequest("lockuser/lockUserVerification");
        assertTrue(verification, verification.contains("\"lockId\":" + lc.getIntent().getExtras().getLong("LOCK_ID")));
        assertTrue(AppTestSupport.texts(lc.getWindow().getDecorView()).contains("Q3F"));
    }

    @Test
    public void theControlFragmentsShowOpensTheLockControlScreen() {
        Activity main = AppTestSupport.loginToMain("13900000423", "abc12345");
        Bundle bundle = new Bundle();
        bundle.putLong(LockControlFragment.LOCK_ID, 423);
        LockControlFragment.show(main, bundle);
        // Each getNextStartedActivity call removes one started intent. The poll therefore skips
        // intents that have no component or belong to other screens, until LockControlActivity's
        // intent appears or 5 s pass; next[0] keeps the match.
        Intent[] next = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && LockControlActivity.class.getName().equals(next[0].getComponent().getClassName()), 5000));
        // The LOCK_ID long put in the bundle, 423, must arrive unchanged in the started screen's
        // intent.
        assertEquals(423, next[0].getLongExtra(LockControlFragment.LOCK_ID, 0));
    }

    @Test
    public void opensTheDoorOverBle() {
        LockControlActivity lc = controlOfNewLock("13900000431", "C1:00:00:00:04:31", "0115");
        assertTrue(AppTestSupport.waitFor(() -> BleManager.getManager().isConnected() == 1, 20000));
        // The door starts shut, so the later wait shows that the Bluetooth open reached the device
        // lock.
        assertFalse(lock.isDoorOpen());
        Devices.tap(lc, R.id.iv_key);
        android.widget.PopupWindow channels = Devices.popupWith(R.id.ll_ble_open, 3000);
        assertNotNull("the app offers Bluetooth or remote opening", channels);
        Devices.tap(channels.getContentView().findViewById(R.id.ll_ble_open));
        assertTrue("the door opened", AppTestSupport.waitFor(() -> lock.isDoorOpen(), 10000));
        // After the door opens, the app reports it to the server under lock/openLockResult; the
        // request is printed to the run's output.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lock/openLockResult") != null, 5000));
        System.out.println("open " + StandInServer.lastLockRequest("lock/openLockResult"));
    }

    @Test
    public void anOfflineWifiLockIsNotOpenedRemotelyEvenWithTheRightPassword() {
        // Unlike the BLE test, nothing waits for a connection here before the remote path is
        // tried.
        LockControlActivity lc = controlOfNewLock("13900000441", "C1:00:00:00:04:41", "0115");
        Devices.tap(lc, R.id.iv_key);
        android.widget.PopupWindow channels = Devices.popupWith(R.id.ll_remote_open, 3000);
        assertNotNull(channels);
        Devices.tap(channels.getContentView().findViewById(R.id.ll_remote_open));
        // The result of this wait is not used; the instanceof assertion that follows fails the
        // test if the password dialog did not appear.
        AppTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof RemotePwdInputDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 3000);
        android.app.Dialog pwd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(pwd instanceof RemotePwdInputDialog);
        ((android.widget.EditText) pwd.findViewById(R.id.et_pwd)).setText("135790");
        Devices.tap(pwd.findViewById(R.id.txv_ok));
        // The remote request must reach the server with this lock's id, even though the door then
        // stays shut.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lockuser/remoteOpenDoor") != null, 5000));
        String req = StandInServer.lastLockRequest("lockuser/remoteOpenDoor");
        assertTrue(req, req.contains("\"lockId\":" + lc.getIntent().getExtras().getLong("LOCK_ID")));
        // A fixed 1.5 s wait lets the answer come back and the toast appear before its text is
        // read. The expected text is the one the app shows for a lock that is not online.
        AppTestSupport.waitFor(() -> false, 1500);
        assertEquals("门锁不在线", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse("the lock is offline: the door stays shut", lock.isDoorOpen());
    }
}
