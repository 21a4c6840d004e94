package com.obdator.bsd.jobs.settings;

import com.obdator.bsd.base.BaseApplication;

/**
 * The app's own application, started as in a fresh process: the host (Robolectric) keeps one class loader for all
 * tests of a class, so library statics a real process would begin without are cleared before the app starts again
 * (Glide's once-only view tag id, EventBus subscribers left by the previous test's screens, the key-value
 * store bound to the previous application's preferences).
 */
public class FreshProcessApp extends BaseApplication {
    @Override
    public void onCreate() {
        reset(com.bumptech.glide.request.target.ViewTarget.class, "isTagUsedAtLeastOnce", false);
        reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        reset(com.tencent.mmkv.MMKV.class, "sDefault", null);
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(android.app.Activity a, android.os.Bundle b) {
                OPEN.add(a);
            }

            @Override
            public void onActivityDestroyed(android.app.Activity a) {
                OPEN.remove(a);
            }

            @Override
            public void onActivityStarted(android.app.Activity a) {
            }

            @Override
            public void onActivityResumed(android.app.Activity a) {
            }

            @Override
            public void onActivityPaused(android.app.Activity a) {
            }

            @Override
            public void onActivityStopped(android.app.Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) {
            }
        });
    }

    private static final java.util.List<android.app.Activity> OPEN = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Ends a test as the end of the process would: every screen still up is destroyed (its presenters, timers and
     * polling stop) and the BLE link is dropped, so nothing of it reaches the next test's application.
     */
    public static void closeAll() {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (android.app.Activity a : OPEN) {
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
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void reset(Class<?> cls, String field, Object value) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
