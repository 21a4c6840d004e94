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
        AppTestSupport.press(ShadowDialog.getLatestDialog().findViewById(R.id.txv_ok));
        return AppTestSupport.reach(AccountActivity.class, 30000);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view on screen after the app's double-tap guard (500 ms) has passed. */
    static void tap(Activity a, int id) {
        AppTestSupport.waitFor(() -> false, 600);
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " on " + a.getClass().getSimpleName());
        }
        AppTestSupport.press(v);
        AppTestSupport.waitFor(() -> false, 100); // what the tap posted (fragment switches) runs
    }

    /** Opens the home screen's menu (the drawer) from its button and lets it slide open. */
    static void openMenu(Activity main) {
        tap(main, R.id.fl_more);
        androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(R.id.root_main);
        if (!AppTestSupport.frames(main, () -> drawer.isDrawerOpen(android.view.Gravity.RIGHT))) {
            throw new AssertionError("the menu did not open");
        }
    }

    /** Waits until the server has got a request on the path whose body contains the marker; returns the body. */
    static String awaitRequest(String path, String marker) {
        String[] body = new String[1];
        AppTestSupport.waitFor(() -> (body[0] = StandInServer.lastLockRequest(path)) != null && body[0].contains(marker), 10000);
        if (body[0] == null || !body[0].contains(marker)) {
            throw new AssertionError("no " + path + " request with " + marker + "; last: " + body[0]);
        }
        return body[0];
    }

    /** Waits for a toast with the text. */
    static boolean toastShown(String text, long timeoutMillis) {
        return AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast()), timeoutMillis);
    }

    /**
     * Follows the screens the app starts to one of the class, then on while the app goes on starting screens
     * (a sign-out reopens the start screens from every place that reacts to it); returns the last of the class.
     */
    static <T extends Activity> T settleOn(Class<T> cls, long timeoutMillis) {
        T last = AppTestSupport.reach(cls, timeoutMillis);
        while (last != null) {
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
        AppTestSupport.waitFor(() -> latestPopup() != null && latestPopup().isShowing()
                && (v[0] = latestPopup().getContentView().findViewById(id)) != null, timeoutMillis);
        if (v[0] == null) {
            throw new AssertionError("no popup with view " + id);
        }
        return v[0];
    }

    static android.widget.PopupWindow latestPopup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void settle(long millis) {
        AppTestSupport.waitFor(() -> false, millis);
    }

    /** The user leaves the app (home key): the system no longer reports the process in the foreground. */
    static void leaveApp(Activity top) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(top);
        android.app.ActivityManager.RunningAppProcessInfo proc = new android.app.ActivityManager.RunningAppProcessInfo(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        proc.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(proc));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(top);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(top);
        settle(1500);
    }
}
