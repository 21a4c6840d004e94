package com.obdator.bsd.jobs.camera;

import android.app.Activity;
import android.os.Bundle;

import com.obdator.bsd.base.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's own application, started as in a new process: the host (Robolectric) keeps one class loader for the
 * tests of a class, so library statics a new process begins without are cleared first (Glide's once-only view tag,
 * EventBus subscribers of the previous test's screens, the key-value store of the previous application).
 */
public class CameraTestApp extends BaseApplication {
    private static final List<Activity> OPEN = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        reset(com.bumptech.glide.request.target.ViewTarget.class, "isTagUsedAtLeastOnce", false);
        reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        reset(com.tencent.mmkv.MMKV.class, "sDefault", null);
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

    /** The end of the process: every screen still up is destroyed, so its timers and sessions stop. */
    static void closeAll() {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (Activity a : OPEN) {
            try {
                in.callActivityOnPause(a);
                in.callActivityOnStop(a);
            } catch (RuntimeException e) {
                // not resumed or not started
            }
            try {
                in.callActivityOnDestroy(a);
            } catch (RuntimeException e) {
                System.out.println("closeAll: " + a.getClass().getSimpleName() + " " + e);
            }
        }
        OPEN.clear();
        // requests still in flight (each takes about 1 s) end before the next start
        com.obdator.bsd.AppTestSupport.waitFor(() -> false, 2500);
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
