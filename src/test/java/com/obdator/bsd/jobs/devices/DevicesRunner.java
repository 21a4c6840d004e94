package com.obdator.bsd.jobs.devices;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric runs every test in one process and creates the application anew for each, where a device
 * starts a fresh process: the process-wide state the app sets once at start (Glide's view tag, the
 * event bus with the previous test's screens still subscribed, the key-value store on the previous
 * test's files, the BLE layer's link state, the
 * timers and background requests still running) is cleared before each test.
 */
public class DevicesRunner extends RobolectricTestRunner {
    public DevicesRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader cl = bootstrappedMethod.getDeclaringClass().getClassLoader();
        // the previous test's process ends: its timers and background requests stop with it
        Class<?> rx = Class.forName("io.reactivex.schedulers.Schedulers", true, cl);
        rx.getMethod("shutdown").invoke(null);
        rx.getMethod("start").invoke(null);
        set(cl, "com.bumptech.glide.request.target.ViewTarget", "isTagUsedAtLeastOnce", false);
        set(cl, "com.bumptech.glide.request.target.ViewTarget", "tagId", 0);
        set(cl, "org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        set(cl, "com.tencent.mmkv.MMKV", "sDefault", null);
        // the BLE layer's process-wide link state and managers; the BLE client's adapter state listeners
        String ble = "com.obdator.bsd.ble.";
        for (String f : new String[]{"sManager", "mClient", "mBleSendManager", "mBleReceiveManager", "mBleModel",
                "mDeviceMac", "mBleStateListener"}) {
            set(cl, ble + "BleManager", f, null);
        }
        set(cl, ble + "BleManager", "mConnectOutTimeCount", 0);
        set(cl, ble + "BleManager", "mDisconnectDudge", false);
        set(cl, ble + "BleManager", "mBaseConnectStatus", 0);
        set(cl, ble + "BleManager", "mAppConnectStatus", 0);
        set(cl, ble + "BleManager", "mBleConnectMode", -1);
        set(cl, ble + "BleReceiveManager", "mBleSendManager", null);
        set(cl, ble + "BleReceiveManager", "mBleModel", null);
        set(cl, ble + "BleReceiveManager", "mDeviceMac", null);
        set(cl, ble + "BleReceiveManager", "isReceiveSubpackage", false);
        set(cl, ble + "BleSendManager", "mClient", null);
        set(cl, ble + "BleSendManager", "mDeviceMac", null);
        set(cl, ble + "BleSendManager", "isSendSubpackage", false);
        Field listeners = Class.forName("com.inuker.bluetooth.library.BluetoothClient", true, cl).getDeclaredField("sStateListeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(null)).clear();
        set(cl, "com.inuker.bluetooth.library.BluetoothClient", "sOpened", true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void set(ClassLoader cl, String cls, String field, Object value) throws ReflectiveOperationException {
        Field f = Class.forName(cls, true, cl).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
