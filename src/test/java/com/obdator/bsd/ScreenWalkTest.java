package com.obdator.bsd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdator.bsd.mvp.activity.view.DeviceActivity;
import com.obdator.bsd.mvp.activity.view.LaunchAgreementActivity;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.account.AccountActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ChoiceAddDeiceActivity;
import com.obdator.bsd.mvp.activity.view.mine.AccountSettingActivity;
import com.obdator.bsd.mvp.frags.view.account.LoginFragment;
import com.obdator.bsd.mvp.frags.view.account.LostFragment;
import com.obdator.bsd.mvp.frags.view.account.RegisterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.StandInServer;

/**
 * Issue 46: the screens within three touches of the start, on a 360 x 740 dp phone, followed by touch as a person
 * would: the agreement, the login screen and its register and lost-password ways, the home screen after login and
 * what its controls open. On each screen every shown control with a word the user needs has a size and lies within
 * the window across, and is on screen or scrolled into it; each screen is saved as target/walk/n-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private int shot;
    /** The faults found on the screens walked so far. */
    private final StringBuilder faults = new StringBuilder();

    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    @Test
    public void theScreensNearTheStartAreUsableByTouch() throws IOException {
        AppTestSupport.startServers();
        StandInServer.addUser("13846460001", com.ralnolor.common.utils.MD5Util.md5("walk4646"));
        long[] lock = StandInServer.addLock("13846460001", "AA:BB:CC:46:00:01", "010E");
        standin.devices.StandInLock.register("AA:BB:CC:46:00:01", true).setKind("010E").addUser(lock[1], 1);
        AppTestSupport.launch(LaunchAgreementActivity.class, null);

        // the agreement dialog
        assertTrue("agreement dialog", AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog agreement = ShadowDialog.getLatestDialog();
        check("agreement", agreement.getWindow().getDecorView());
        AppTestSupport.press(agreement.findViewById(R.id.txv_ok));

        // the login screen, its ways to register and to a lost password, and back
        AccountActivity account = AppTestSupport.reach(AccountActivity.class, 30000);
        assertNotNull("login screen", account);
        check("login", fragmentView(account, LoginFragment.class));
        tap(account.findViewById(R.id.tv_register));
        check("register", fragmentView(account, RegisterFragment.class));
        tap(fragmentView(account, RegisterFragment.class).findViewById(R.id.fl_back));
        fragmentView(account, LoginFragment.class);
        tap(account.findViewById(R.id.tv_lost_password));
        check("lost-password", fragmentView(account, LostFragment.class));
        tap(fragmentView(account, LostFragment.class).findViewById(R.id.fl_back));

        // log in
        View login = fragmentView(account, LoginFragment.class);
        ((TextView) login.findViewById(R.id.edit_account)).setText("13846460001");
        ((TextView) login.findViewById(R.id.edit_password)).setText("walk4646");
        AppTestSupport.tick(login.findViewById(R.id.cb_select_service));
        tap(login.findViewById(R.id.btn_login));
        MainActivity2 main = AppTestSupport.reach(MainActivity2.class, 30000);
        assertNotNull("home screen", main);
        assertNotNull("the home screen's lock card", AppTestSupport.homeCard(main, "Wi-Fi lock"));
        check("home", main.getWindow().getDecorView());

        // the drawer (MoreFragment) from the home screen's 'more', closed by its back
        tap(main.findViewById(R.id.fl_more));
        DrawerLayout drawer = main.findViewById(R.id.root_main);
        assertTrue("the menu opens", AppTestSupport.frames(main, () -> drawer.isDrawerOpen(Gravity.RIGHT)));
        View menu = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("RIGHT").getView();
        check("menu", menu);
        tap(menu.findViewById(R.id.fl_back));
        assertTrue("the menu closes", AppTestSupport.frames(main, () -> !drawer.isDrawerVisible(Gravity.RIGHT)));

        // the home choice popup from the title row, then dismissed
        tap(main.findViewById(R.id.ll_title_choice));
        assertTrue("home popup", AppTestSupport.waitFor(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.ll_add_home) != null, 10000));
        check("home-popup", popup().getContentView().getRootView());
        popup().dismiss();

        // the message screen (its back opens the home screen anew) and the device list (its back returns)
        tap(main.findViewById(R.id.iv_message));
        MessageActivity messages = AppTestSupport.reach(MessageActivity.class, 10000);
        assertNotNull("message screen", messages);
        AppTestSupport.waitFor(() -> false, 1000);
        check("messages", messages.getWindow().getDecorView());
        tap(messages.findViewById(R.id.ll_title_choice)); // the message screen's device choice
        assertTrue("device popup", AppTestSupport.waitFor(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.rc_device) != null, 10000));
        check("device-popup", popup().getContentView().getRootView());
        popup().dismiss();
        tap(messages.findViewById(R.id.fl_back));
        main = AppTestSupport.reach(MainActivity2.class, 10000);
        assertNotNull("home screen again", main);
        assertNotNull(AppTestSupport.homeCard(main, "Wi-Fi lock"));

        tap(main.findViewById(R.id.iv_device));
        DeviceActivity devices = AppTestSupport.reach(DeviceActivity.class, 10000);
        assertNotNull("device list", devices);
        androidx.recyclerview.widget.RecyclerView list = devices.findViewById(R.id.rv_device_list);
        assertTrue("the lock's row", AppTestSupport.waitFor(() -> list.getChildCount() > 0
                && AppTestSupport.texts(list).contains("Wi-Fi lock"), 10000));
        check("devices", devices.getWindow().getDecorView());
        tap(devices.findViewById(R.id.fl_back));
        assertTrue(AppTestSupport.waitFor(devices::isFinishing, 10000));

        // the account settings from the home screen's portrait, and adding a device from the home card
        tap(main.findViewById(R.id.iv_main_head));
        Activity settings = AppTestSupport.reach(AccountSettingActivity.class, 10000);
        assertNotNull("account settings", settings);
        check("account-settings", settings.getWindow().getDecorView());
        settings.finish();

        tap(AppTestSupport.homeCard(main, "添加设备"));
        Activity add = AppTestSupport.reach(ChoiceAddDeiceActivity.class, 10000);
        assertNotNull("add-device choice", add);
        check("add-device", add.getWindow().getDecorView());
        add.finish();

        assertTrue("controls not usable on a 360 x 740 dp phone:" + faults, faults.length() == 0);
    }

    /** A user's touch after the app's double-tap guard (500 ms), then what it posted runs. */
    private static void tap(View v) {
        AppTestSupport.waitFor(() -> false, 600);
        AppTestSupport.press(v);
        AppTestSupport.waitFor(() -> false, 200);
    }

    /** The view of the account screen's fragment of the class, once it is the one shown and laid out. */
    private static View fragmentView(AccountActivity account, Class<? extends Fragment> cls) {
        View[] v = new View[1];
        assertTrue(cls.getSimpleName() + " shown", AppTestSupport.waitFor(() -> {
            Fragment f = account.getSupportFragmentManager().findFragmentById(R.id.lay_container);
            return cls.isInstance(f) && (v[0] = f.getView()) != null && v[0].isShown() && v[0].getHeight() > 0;
        }, 10000));
        return v[0];
    }

    private static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Every shown view with an id whose word or touch the user needs (a text, a clickable view, a tick box or switch)
     * has a size, lies within its window across, and is on screen or reached by scrolling; prints them and saves the
     * screen's picture.
     */
    private void check(String screen, View root) throws IOException {
        View window = root.getRootView();
        AppTestSupport.waitFor(() -> false, 300);
        window.requestLayout();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        save(screen, window);
        StringBuilder found = new StringBuilder();
        int[] on = new int[2];
        window.getLocationOnScreen(on);
        int screenWidth = window.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = window.getResources().getDisplayMetrics().heightPixels;
        System.out.println("Screen " + screen + " (window " + window.getWidth() + "x" + window.getHeight() + " at "
                + on[0] + "," + on[1] + " on a screen of " + screenWidth + "x" + screenHeight + "):");
        if (on[0] < 0 || on[0] + window.getWidth() > screenWidth || on[1] < 0 || on[1] + window.getHeight() > screenHeight) {
            found.append("\n  the window (").append(window.getWidth()).append("x").append(window.getHeight())
                    .append(" at ").append(on[0]).append(",").append(on[1]).append(") lies outside the screen");
        }
        walk(root, window, found);
        if (found.length() > 0) {
            faults.append("\n").append(screen).append(":").append(found);
        }
    }

    private static void walk(View v, View window, StringBuilder faults) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() != View.NO_ID && needed(v)) {
            String name = v.getResources().getResourceEntryName(v.getId());
            int[] at = new int[2];
            v.getLocationInWindow(at);
            String place = v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1];
            System.out.println("  " + name + " " + v.getClass().getSimpleName() + " " + place);
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                faults.append("\n  ").append(name).append(" has no size: ").append(place);
            } else if (at[0] < 0 || at[0] + v.getWidth() > window.getWidth()) {
                faults.append("\n  ").append(name).append(" is outside the window across (")
                        .append(window.getWidth()).append(" wide): ").append(place);
            } else {
                try {
                    AppTestSupport.onScreen(v); // scrolled into view as a swipe would
                } catch (AssertionError e) {
                    faults.append("\n  ").append(e.getMessage());
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (g instanceof androidx.viewpager.widget.ViewPager
                        && (c.getRight() <= g.getScrollX() || c.getLeft() >= g.getScrollX() + g.getWidth())) {
                    continue; // a page beside the one shown, reached by its tab or a swipe
                }
                walk(c, window, faults);
            }
        }
    }

    /** A view whose word or touch the user needs: a text, a clickable view, a tick box or switch. */
    private static boolean needed(View v) {
        return v instanceof CompoundButton || v.isClickable()
                || v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0;
    }

    private void save(String screen, View window) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File dir = new File("target/walk");
        dir.mkdirs();
        File[] old = dir.listFiles();
        if (shot == 0 && old != null) {
            for (File f : old) {
                f.delete(); // the pictures of an earlier run
            }
        }
        File png = new File(dir, (++shot) + "-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getPath());
    }
}
