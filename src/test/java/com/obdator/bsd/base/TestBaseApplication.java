package com.obdator.bsd.base;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * The application under Robolectric, which creates it anew for every test in one process while a device
 * creates it once per process: the process-wide state the app sets once at start is cleared first.
 * The stand-in servers run before the app starts, as the real ones always would.
 * Robolectric picks this class up by its name ("Test" + the manifest's application class).
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field f = ViewTarget.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, f.getType() == int.class ? (Object) 0 : (Object) false);
            }
            // subscribers left by the previous test's screens belong to a process that has ended
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.obdator.bsd.AppTestSupport.startServers();
        super.onCreate();
    }
}
