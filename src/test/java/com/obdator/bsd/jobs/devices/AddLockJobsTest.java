/*
 * Walks the add-device screens after logging in through AppTestSupport.loginToMain, with a
 * StandInLock registered under its address. The Devices helpers carry the flow to the password
 * step and enter the super password. Each test then checks the screen, the lock's own state and
 * the lock requests StandInServer logged. The location and Bluetooth gates are checked before any
 * lock screen starts.
 */
package com.obdator.bsd.jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.inuker.bluetooth.library.BluetoothClient;
import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.device.addDevice.AddGatewayActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.AddLockActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ChoiceAddDeiceActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.StartAddLockActivity;
import com.obdator.bsd.mvp.frags.view.device.addLock.InputPwdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.devices.StandInLock;

/** Jobs 35 and 36: choose what to add, add a lock over BLE; the gates and the refused password. */
@RunWith(RobolectricTestRunner.class)
public class AddLockJobsTest {

    @Test
    public void addsALockOverBleAndSetsItsSuperPassword() {
        Activity main = AppTestSupport.loginToMain("13900000351", "abc12345");
        StandInLock lock = StandInLock.register("C1:00:00:00:03:51", false);
        StartAddLockActivity start = Devices.addLockToPasswordStep(main);
        // This lock holds no admin password, so the hint asks to set one; a lock that has one gets
        // a different hint, as the next test shows.
        assertEquals("请设置高级管理员密码", Devices.text(start, R.id.tv_hint1));
        Devices.enterSuperPassword(start, "135790");
        // Waits up to ten seconds for the success step.
        assertNotNull(Devices.step(start, com.obdator.bsd.mvp.frags.view.device.addLock.AddSucceedFragment.class, 10000));
        assertEquals("135790", lock.adminPassword());
        assertTrue("the lock left pairing mode", lock.name().startsWith("BSD-0J"));
        String result = StandInServer.lastLockRequest("lock/bindLockResult");
        // The bind result reported to the server must carry result 1.
        assertTrue(result, result.contains("\"result\":1"));
    }

    @Test
    public void aLockWithASuperPasswordRefusesAWrongOneAndStaysUnbound() {
        Activity main = AppTestSupport.loginToMain("13900000352", "abc12345");
        StandInLock lock = StandInLock.register("C1:00:00:00:03:52", false).setAdminPassword("246810");
        StartAddLockActivity start = Devices.addLockToPasswordStep(main);
        assertEquals("请输入高级管理员密码", Devices.text(start, R.id.tv_hint1));
        Devices.enterSuperPassword(start, "111111");
        // The refusal shows in a popup holding tv_hint, waited for up to eight seconds.
        PopupWindow pop = Devices.popupWith(R.id.tv_hint, 8000);
        assertNotNull(pop);
        assertEquals("密码错误，还可重试输入 5 次", Devices.text(pop.getContentView(), R.id.tv_hint));
        // A wait of 0 means the password step must already be current.
        assertTrue(Devices.step(start, InputPwdFragment.class, 0) != null);
        // The lock keeps its name and its admin password, so it was not bound.
        assertEquals("Boray-Join", lock.name());
        assertEquals("246810", lock.adminPassword());
    }

    @Test
    public void choosingALockNeedsLocationAndBluetoothOn() {
        Activity main = AppTestSupport.loginToMain("13900000353", "abc12345");
        // With location off, tapping the lock choice shows a dialog and starts no lock screen.
        Devices.gpsOn(false);
        Devices.tap(main, R.id.banner_image);
        Activity choice = AppTestSupport.reach(ChoiceAddDeiceActivity.class, 5000);
        Devices.tap(choice, R.id.ll_add_lock);
        AppTestSupport.waitFor(() -> false, 200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("添加门锁需要打开定位服务！"));
        assertFalse("no lock screen without location", Devices.started().contains(AddLockActivity.class.getName()));
        ShadowDialog.getLatestDialog().dismiss();

        Devices.gpsOn(true);
        // With location on but Bluetooth off, the tap again starts no lock screen, and the app
        // switches Bluetooth on instead.
        BluetoothClient.setBluetoothOpened(false);
        Devices.tap(choice, R.id.ll_add_lock);
        AppTestSupport.waitFor(() -> false, 200);
        assertFalse("no lock screen with Bluetooth off", Devices.started().contains(AddLockActivity.class.getName()));
        assertTrue("the app turned Bluetooth on", com.obdator.bsd.ble.BleManager.getManager().isBleOpen());

        // The gateway choice, tapped once location and Bluetooth are both on, starts its own
        // screen.
        Devices.tap(choice, R.id.ll_add_gateway);
        assertTrue(Devices.started().contains(AddGatewayActivity.class.getName()));
    }
}
