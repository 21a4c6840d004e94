package com.obdator.bsd.jobs.devices;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.device.addDevice.AddLockActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.AddLockAutoScanActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ChoiceAddDeiceActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.StartAddLockActivity;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddSucceedFragment;
import com.obdator.bsd.mvp.frags.view.device.addLock.InputPwdFragment;

import org.robolectric.RuntimeEnvironment;

import standin.devices.StandInLock;

/** Steps of the device jobs, through the app's screens. */
final class Devices {
    private Devices() {
    }

    /** The host has no location provider on: the phone's GPS switch, which the add screens check. */
    static void gpsOn(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** A tap as a user makes it: the app ignores taps closer than 500 ms to the previous one. */
    static void tap(View v) {
        AppTestSupport.waitFor(() -> false, 550);
        AppTestSupport.press(v);
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Row i of a list once it is shown (laid out in its window). */
    static View row(RecyclerView rv, int i, long timeoutMillis) {
        AppTestSupport.waitFor(() -> rv.getChildCount() > i, timeoutMillis);
        return rv.getChildAt(i);
    }

    /** The first row of a list that shows the given text, once it is shown; null on time-out. */
    static View rowWithText(RecyclerView rv, String text, long timeoutMillis) {
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> {
            row(rv, 0, 0);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (AppTestSupport.texts(rv.getChildAt(i)).contains(text)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            AppTestSupport.swipeLists(rv);
            return false;
        }, timeoutMillis);
        return found[0];
    }

    /**
     * A screen that finished goes through pause, stop and destroy, as the system takes it down (Robolectric
     * leaves it up). Done by AppTestSupport where it does this itself.
     */
    static void takeDown(Activity finished) {
        for (java.lang.reflect.Method m : AppTestSupport.class.getDeclaredMethods()) {
            if (m.getName().equals("destroyFinished")) {
                AppTestSupport.waitFor(() -> false, 100);
                return;
            }
        }
        AppTestSupport.waitFor(() -> false, 100);
        if (finished.isFinishing() && !finished.isDestroyed()) {
            android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            in.callActivityOnPause(finished);
            in.callActivityOnStop(finished);
            in.callActivityOnDestroy(finished);
        }
    }

    /** The classes of the activities the app started since the last call. */
    static java.util.List<String> started() {
        java.util.List<String> out = new java.util.ArrayList<>();
        android.content.Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            out.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The latest popup once it is showing and holds this view; null on time-out. */
    static PopupWindow popupWith(int id, long timeoutMillis) {
        boolean ok = AppTestSupport.waitFor(() -> latestPopup() != null && latestPopup().isShowing()
                && latestPopup().getContentView().findViewById(id) != null, timeoutMillis);
        return ok ? latestPopup() : null;
    }

    /** The step the add-lock screen shows once it is of the given kind; null on time-out. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F step(StartAddLockActivity start, Class<F> kind, long timeoutMillis) {
        Fragment[] f = new Fragment[1];
        boolean ok = AppTestSupport.waitFor(() -> kind.isInstance(
                f[0] = start.getSupportFragmentManager().findFragmentById(R.id.lay_container)), timeoutMillis);
        return ok ? (F) f[0] : null;
    }

    /**
     * Job 36 up to the password step: home screen -> add device -> lock -> scan -> the pairing lock's row;
     * the add screen connects, waits for the lock, binds it on the server and asks for the super password.
     */
    static StartAddLockActivity addLockToPasswordStep(Activity main) {
        gpsOn(true);
        tap(main, R.id.banner_image);
        Activity choice = AppTestSupport.reach(ChoiceAddDeiceActivity.class, 5000);
        tap(choice, R.id.ll_add_lock);
        Activity add = AppTestSupport.reach(AddLockActivity.class, 5000);
        tap(add, R.id.ll_scan);
        Activity scan = AppTestSupport.reach(AddLockAutoScanActivity.class, 5000);
        View row = rowWithText(scan.findViewById(R.id.rv_lock_list), "Boray-Join", 5000);
        assertNotNull("the pairing lock is listed", row);
        tap(row.findViewById(R.id.rl_main));
        StartAddLockActivity start = AppTestSupport.reach(StartAddLockActivity.class, 5000);
        assertNotNull(step(start, InputPwdFragment.class, 30000));
        return start;
    }

    static void enterSuperPassword(StartAddLockActivity start, String pwd) {
        View root = step(start, InputPwdFragment.class, 0).getView();
        ((EditText) root.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) root.findViewById(R.id.et_pwd2)).setText(pwd);
        tap(root.findViewById(R.id.btn_submit));
    }

    /** Job 36 whole: adds the lock registered under mac and returns the add screen at its success step. */
    static StartAddLockActivity addLock(Activity main, StandInLock lock, String superPwd) {
        StartAddLockActivity start = addLockToPasswordStep(main);
        enterSuperPassword(start, superPwd);
        assertNotNull("the lock is added", step(start, AddSucceedFragment.class, 10000));
        assertTrue(lock.name().startsWith("BSD-0J"));
        return start;
    }
}
