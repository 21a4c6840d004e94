package com.obdator.bsd.jobs.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.LaunchAgreementActivity;
import com.obdator.bsd.mvp.activity.view.account.AccountActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Steps the account-area tests share: the way to the login screen, typing, tapping, waiting for the server. */
final class Steps {
    private Steps() {
    }

    /** From the program's start (launcher, agreement) to the login screen, with no account logged in. */
    static Activity toLoginScreen() {
        AppTestSupport.startServers();
        AppTestSupport.launch(LaunchAgreementActivity.class, null);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        ShadowDialog.getLatestDialog().findViewById(R.id.txv_ok).performClick();
        return reach(AccountActivity.class, 30000);
    }

    /**
     * The system destroys a screen that finished; Robolectric leaves it alive (its presenters stay subscribed to
     * the app's events) until a test destroys it. This does that for every finished screen of the app.
     */
    static void reap() {
        for (Object a : activities()) {
            Activity activity = (Activity) a;
            if (activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
                } catch (RuntimeException ignored) {
                    // a screen that cannot be torn down cleanly is gone all the same
                }
            }
        }
    }

    private static java.util.List<?> activities() {
        try {
            java.lang.reflect.Field list = com.obdator.bsd.base.BaseApplication.class.getDeclaredField("sActivities");
            list.setAccessible(true);
            return new java.util.ArrayList<>((java.util.List<?>) list.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AppTestSupport.waitFor, with finished screens destroyed as the system would. */
    static boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            reap();
            if (AppTestSupport.waitFor(condition, 100)) {
                return true;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** AppTestSupport.reach, with finished screens destroyed as the system would. */
    static <T extends Activity> T reach(Class<T> cls, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            reap();
            Activity a = AppTestSupport.nextActivity(200);
            if (a != null) {
                System.out.println("reached " + a.getClass().getName());
            }
            if (cls.isInstance(a)) {
                return cls.cast(a);
            }
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view after the app's double-tap guard (500 ms) has passed. */
    static void tap(Activity a, int id) {
        waitFor(() -> false, 600);
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " on " + a.getClass().getSimpleName());
        }
        v.performClick();
        waitFor(() -> false, 100); // what the tap posted (fragment switches) runs
    }

    /** Waits until the server has got a request on the path whose body contains the marker; returns the body. */
    static String awaitRequest(String path, String marker) {
        String[] body = new String[1];
        waitFor(() -> (body[0] = StandInServer.lastLockRequest(path)) != null && body[0].contains(marker), 10000);
        if (body[0] == null || !body[0].contains(marker)) {
            throw new AssertionError("no " + path + " request with " + marker + "; last: " + body[0]);
        }
        return body[0];
    }

    /** Waits for a toast with the text. */
    static boolean toastShown(String text, long timeoutMillis) {
        return waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast()), timeoutMillis);
    }

    /**
     * The end of the program's process, which Robolectric does not bring about between two tests of one class
     * loader: the screens the test brought up are destroyed (their timers, subscriptions and pending replies end
     * with them, as with the process), requests still in flight are let finish, and Glide's "tag id already used"
     * flag is cleared so the next application's onCreate may set its tag id again, as in a fresh process.
     */
    static void endProcess() {
        try {
            java.lang.reflect.Field list = com.obdator.bsd.base.BaseApplication.class.getDeclaredField("sActivities");
            list.setAccessible(true);
            java.util.List<?> activities = (java.util.List<?>) list.get(null);
            for (Object a : new java.util.ArrayList<>(activities)) {
                android.app.Activity activity = (android.app.Activity) a;
                if (!activity.isDestroyed()) {
                    try {
                        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
                    } catch (RuntimeException ignored) {
                        // a screen that cannot be torn down cleanly still ends with the process
                    }
                }
            }
            activities.clear();
            AppTestSupport.waitFor(() -> false, 1500);
            java.lang.reflect.Field f = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            f.setAccessible(true);
            f.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Follows the screens the app starts to one of the class, then on while the app goes on starting screens
     * (a sign-out reopens the start screens from every place that reacts to it); returns the last of the class.
     */
    static <T extends Activity> T settleOn(Class<T> cls, long timeoutMillis) {
        T last = reach(cls, timeoutMillis);
        while (last != null) {
            reap();
            Activity next = AppTestSupport.nextActivity(2500);
            if (next == null) {
                break;
            }
            if (cls.isInstance(next)) {
                last = cls.cast(next);
            }
        }
        return last;
    }

    /** Waits for a shown popup window holding a view with the id; returns that view. */
    static View popupView(int id, long timeoutMillis) {
        View[] v = new View[1];
        waitFor(() -> latestPopup() != null && latestPopup().isShowing()
                && (v[0] = latestPopup().getContentView().findViewById(id)) != null, timeoutMillis);
        if (v[0] == null) {
            throw new AssertionError("no popup with view " + id);
        }
        return v[0];
    }

    static android.widget.PopupWindow latestPopup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The home screen's card (banner page) that shows this device name, laid out as on a phone; null on time-out. */
    static View homeCard(Activity main, String name, long timeoutMillis) {
        View[] found = new View[1];
        waitFor(() -> {
            View root = main.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return (found[0] = cardWith(main.findViewById(R.id.banner_normal), name)) != null;
        }, timeoutMillis);
        return found[0];
    }

    private static View cardWith(View v, String name) {
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.hasOnClickListeners() && c.findViewById(R.id.txv_banner_name) != null
                        && name.equals(((TextView) c.findViewById(R.id.txv_banner_name)).getText().toString())) {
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

    static void settle(long millis) {
        waitFor(() -> false, millis);
    }
}
