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
 * test's files) is cleared before each test.
 */
public class DevicesRunner extends RobolectricTestRunner {
    public DevicesRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader cl = bootstrappedMethod.getDeclaringClass().getClassLoader();
        set(cl, "com.bumptech.glide.request.target.ViewTarget", "isTagUsedAtLeastOnce", false);
        set(cl, "com.bumptech.glide.request.target.ViewTarget", "tagId", 0);
        set(cl, "org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        set(cl, "com.tencent.mmkv.MMKV", "sDefault", null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void set(ClassLoader cl, String cls, String field, Object value) throws ReflectiveOperationException {
        Field f = Class.forName(cls, true, cl).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
