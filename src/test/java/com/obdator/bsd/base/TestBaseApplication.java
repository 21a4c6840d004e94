package com.obdator.bsd.base;

import android.app.Activity;
import android.os.Bundle;

import com.bumptech.glide.request.target.ViewTarget;
import com.obdator.bsd.AppTestSupport;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application under Robolectric, which creates it anew for every test in one process while a device
 * creates it once per process: the process-wide state the app sets once at start (Glide's view tag, the event
 * bus with the previous test's screens still subscribed, the key-value store on the previous test's files, the
 * BLE layer's link state, the timers and background requests still running) is cleared first.
 * The stand-in servers run before the app starts, as the real ones always would.
 * Robolectric picks this class up by its name ("Test" + the manifest's application class).
 */
public class TestBaseApplication extends BaseApplication {
    private static final List<Activity> OPEN = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        set(ViewTarget.class, "tagId", 0);
        set(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        set(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        set(com.tencent.mmkv.MMKV.class, "sDefault", null);
        set(BaseApplication.class, "sActivities", new java.util.LinkedList<BaseActivity>());
        Class<?> ble = com.obdator.bsd.ble.BleManager.class;
        for (String f : new String[]{"sManager", "mClient", "mBleSendManager", "mBleReceiveManager", "mBleModel",
                "mDeviceMac", "mBleStateListener"}) {
            set(ble, f, null);
        }
        set(ble, "mConnectOutTimeCount", 0);
        set(ble, "mDisconnectDudge", false);
        set(ble, "mBaseConnectStatus", 0);
        set(ble, "mAppConnectStatus", 0);
        set(ble, "mBleConnectMode", -1);
        for (String f : new String[]{"mBleSendManager", "mBleModel", "mDeviceMac"}) {
            set(com.obdator.bsd.ble.BleReceiveManager.class, f, null);
        }
        set(com.obdator.bsd.ble.BleReceiveManager.class, "isReceiveSubpackage", false);
        set(com.obdator.bsd.ble.BleSendManager.class, "mClient", null);
        set(com.obdator.bsd.ble.BleSendManager.class, "mDeviceMac", null);
        set(com.obdator.bsd.ble.BleSendManager.class, "isSendSubpackage", false);
        try {
            Field listeners = com.inuker.bluetooth.library.BluetoothClient.class.getDeclaredField("sStateListeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(null)).clear();
            // the devices of an earlier test are out of range: an old link of theirs notifies no one
            Field devices = com.inuker.bluetooth.library.BluetoothClient.class.getDeclaredField("sDevices");
            devices.setAccessible(true);
            synchronized (devices.get(null)) {
                ((java.util.Map<?, ?>) devices.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        set(com.inuker.bluetooth.library.BluetoothClient.class, "sOpened", true);
        AppTestSupport.startServers();
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                OPEN.add(a);
            }

            public void onActivityDestroyed(Activity a) {
                OPEN.remove(a);
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /**
     * Ends a test as the end of the process would: every screen still up is destroyed (its presenters, timers and
     * sessions stop), the BLE link is dropped and requests still in flight (each takes about 1 s) end, so nothing
     * of it reaches the next test's application.
     */
    public static void closeAll() {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (Activity a : OPEN) {
            try {
                in.callActivityOnPause(a);
            } catch (RuntimeException e) {
                // not resumed
            }
            try {
                in.callActivityOnStop(a);
            } catch (RuntimeException e) {
                // not started
            }
            try {
                in.callActivityOnDestroy(a);
            } catch (RuntimeException e) {
                System.out.println("closeAll: " + a.getClass().getSimpleName() + " " + e);
            }
        }
        OPEN.clear();
        com.obdator.bsd.ble.BleManager.getManager().disconnect();
        AppTestSupport.waitFor(() -> false, 2500);
    }

    private static void set(Class<?> cls, String field, Object value) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
