package com.obdator.bsd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app against the stand-in servers on this machine, as its host (Robolectric) would. */
public final class AppTestSupport {
    /** The activities brought up in this test's application that are not destroyed yet. */
    private static final List<ActivityController<?>> RUNNING = new ArrayList<>();
    /** Those of them that covered() stopped. */
    private static final List<ActivityController<?>> COVERED = new ArrayList<>();
    private static Object runningApp;

    private AppTestSupport() {
    }

    /** Starts the stand-in servers (once per class loader) and points the app's settings at them. */
    public static void startServers() {
        // Retrofit delivers its callbacks on the main thread only where it sees Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            StandInServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("lock.server.url", StandInServer.lockUrl());
        System.setProperty("camera.server.url", StandInServer.cameraUrl());
        System.setProperty("oss.server.url", StandInServer.ossUrl());
        System.setProperty("space.page.url", StandInServer.lockUrl() + "#/space");
        try {
            System.setProperty("ntp.server", standin.StandInNtp.start());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From the program's start to the home screen of an account the server knows: the launcher, the agreement,
     * the login screen with phone and password, the home screen (MainActivity2).
     */
    public static Activity loginToMain(String phone, String password) {
        startServers();
        StandInServer.addUser(phone, com.ralnolor.common.utils.MD5Util.md5(password));
        launch(com.obdator.bsd.mvp.activity.view.LaunchAgreementActivity.class, null);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 15000);
        press(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txv_ok));
        Activity account = reach(com.obdator.bsd.mvp.activity.view.account.AccountActivity.class, 30000);
        ((TextView) account.findViewById(R.id.edit_account)).setText(phone);
        ((TextView) account.findViewById(R.id.edit_password)).setText(password);
        tick(account.findViewById(R.id.cb_select_service));
        waitFor(() -> false, 600); // the login button ignores taps closer than 500 ms
        press(account.findViewById(R.id.btn_login));
        return reach(com.obdator.bsd.mvp.activity.view.MainActivity2.class, 30000);
    }

    /** Runs the main looper, with real time passing, until the condition holds; false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            destroyFinished();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * The window's frames as a device draws them, 16 ms of the host's clock apart, until the condition holds or 2 s of
     * frames have passed: what moves as it is drawn (a drawer sliding open) runs on. False when the condition never held.
     */
    public static boolean frames(Activity a, BooleanSupplier condition) {
        View decor = a.getWindow().getDecorView();
        android.graphics.Canvas canvas = canvasOf(decor);
        for (int frame = 0; frame < 125; frame++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the next activity the app starts and brings it up; null on time-out. */
    public static Activity nextActivity(long timeoutMillis) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null, timeoutMillis);
        if (next[0] == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Brings an activity up as the system would: on top of the running task. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), cls);
        task.baseActivity = task.topActivity;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        if (runningApp != RuntimeEnvironment.getApplication()) {
            RUNNING.clear();
            COVERED.clear();
            runningApp = RuntimeEnvironment.getApplication();
        }
        RUNNING.add(controller);
        return controller.get();
    }

    /**
     * A screen that a newly opened one covers is paused and stopped, as the system does (presenters leave EventBus in onStop);
     * when the screen over it finishes, it is restarted, resumed and focused again (initData runs again).
     */
    public static void covered(Activity a) {
        for (ActivityController<?> c : RUNNING) {
            if (c.get() == a) {
                c.pause().stop();
                COVERED.add(c);
            }
        }
    }

    /** An activity that finished goes through pause, stop and destroy, as the system would take it down. */
    private static void destroyFinished() {
        if (runningApp != RuntimeEnvironment.getApplication()) {
            return;
        }
        for (ActivityController<?> c : new ArrayList<>(RUNNING)) {
            if (c.get().isDestroyed()) {
                RUNNING.remove(c);
            } else if (c.get().isFinishing()) {
                RUNNING.remove(c);
                androidx.lifecycle.Lifecycle.State state = c.get() instanceof androidx.lifecycle.LifecycleOwner
                        ? ((androidx.lifecycle.LifecycleOwner) c.get()).getLifecycle().getCurrentState()
                        : androidx.lifecycle.Lifecycle.State.RESUMED;
                if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    c.pause();
                }
                if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                    c.stop();
                }
                c.destroy();
                if (!RUNNING.isEmpty() && COVERED.remove(RUNNING.get(RUNNING.size() - 1))) {
                    RUNNING.get(RUNNING.size() - 1).restart().resume().windowFocusChanged(true);
                }
            }
        }
    }

    /** Follows started activities until one of the given class is up; null on time-out. */
    public static <T extends Activity> T reach(Class<T> cls, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Activity a = nextActivity(end - System.currentTimeMillis());
            System.out.println("reached " + (a == null ? null : a.getClass().getName()));
            if (cls.isInstance(a)) {
                return cls.cast(a);
            }
        }
        return null;
    }

    /**
     * The home screen's card (banner page) that shows this device name, laid out in its window; pages the banner
     * on, as a swipe would, while the card is on a page not shown. Null when no card shows it within 30 s.
     */
    public static View homeCard(Activity main, String name) {
        View[] found = new View[1];
        waitFor(() -> {
            ViewGroup banner = main.findViewById(R.id.banner_normal);
            if ((found[0] = cardWith(banner, name)) != null && found[0].getGlobalVisibleRect(new android.graphics.Rect())) {
                return true;
            }
            androidx.viewpager.widget.ViewPager pages = banner.getChildAt(0) instanceof androidx.viewpager.widget.ViewPager
                    ? (androidx.viewpager.widget.ViewPager) banner.getChildAt(0) : null;
            int count = pages == null || pages.getAdapter() == null ? 0 : pages.getAdapter().getCount();
            if (count > 1) {
                pages.setCurrentItem((pages.getCurrentItem() + 1) % count, false);
            }
            return false;
        }, 30000);
        return found[0];
    }

    private static View cardWith(View v, String name) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.hasOnClickListeners() && c.findViewById(R.id.banner_image) != null
                        && c.findViewById(R.id.txv_banner_name) instanceof TextView
                        && name.contentEquals(((TextView) c.findViewById(R.id.txv_banner_name)).getText())) {
                    return c;
                }
                View inner = cardWith(c, name);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * A user's press: the window is laid out, the scroll views and lists around the view bring it into view as a
     * swipe would, the view must then be shown on screen (a visible rectangle in its window), and a finger touches
     * the centre of what is shown of it (down, then up) through the root view of its own window, so that a view
     * covering it takes the touch.
     */
    public static void press(View v) {
        View window = v.getRootView();
        settle(window);
        onScreen(v);
        settle(window);
        android.graphics.Rect shown = new android.graphics.Rect();
        onScreen(v).getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent touch = android.view.MotionEvent.obtain(down, down, action, x, y, 0);
            touch.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        // a list's row is clicked once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    /** What moves in the window (a scroll, a drawer) comes to rest, and a frame is drawn: the finger comes after the eye. */
    private static void settle(View window) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        window.draw(canvasOf(window));
    }

    /** A canvas the size of the window, to draw its frames on. */
    private static android.graphics.Canvas canvasOf(View window) {
        return new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(window.getWidth(), 1),
                Math.max(window.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888));
    }

    /** A user's tick in a tick box: pressed unless it is ticked already. */
    public static void tick(View box) {
        if (!((android.widget.CompoundButton) box).isChecked()) {
            press(box);
        }
    }

    /** The view once the user has scrolled it into view; fails when it is not shown on screen then. */
    public static View onScreen(View v) {
        v.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(shown)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            throw new AssertionError((v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId()))
                    + " is not shown on screen: " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1]
                    + " in a window of " + v.getRootView().getWidth() + "x" + v.getRootView().getHeight());
        }
        return v;
    }

    /** A user's swipe on each list under v (to find a row not shown): on to the rows below, from the end back to the top. */
    public static void swipeLists(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.canScrollVertically(1)) {
            v.scrollBy(0, Math.max(1, v.getHeight() / 2));
        } else if (v instanceof androidx.recyclerview.widget.RecyclerView && v.canScrollVertically(-1)) {
            ((androidx.recyclerview.widget.RecyclerView) v).scrollToPosition(0);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                swipeLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The phone is on a Wi-Fi network with an address that the app can read. */
    @SuppressWarnings("deprecation")
    public static void phoneOnWifi(String ssid) {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        org.robolectric.Shadows.shadowOf(info).setSSID(ssid);
        try {
            org.robolectric.Shadows.shadowOf(info).setInetAddress(java.net.InetAddress.getByName("192.168.1.2"));
        } catch (java.net.UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.Shadows.shadowOf(wm).setConnectionInfo(info);
    }
}
