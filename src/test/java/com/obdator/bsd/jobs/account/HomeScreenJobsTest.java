/*
 * Checks that a system announcement published while the app runs appears as a
 * SysNotificationDialog when the app returns to the foreground. A shared helper logs in, publishes
 * through a callback, sends the app away with Steps.leaveApp and brings it back. To bring it back,
 * it reports a foreground process through the shadow ActivityManager and replays restart, start
 * and resume on the top screen. One test checks the dialog's text; the other closes a dialog
 * without a button using the back key.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.widget.dialog.SysNotificationDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.StandInServer;

/** Job 28: a system announcement is shown when the app comes back to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenJobsTest {
    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** The user comes back to the app: the process is in the foreground again and the screen resumes. */
    private static void comeBack(Activity top) {
        // Builds the process record for this package and pid with foreground importance and
        // installs it as the only running process, so a foreground check in the app sees it.
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(proc));
        // Restart, start and resume are called in the order Android uses for a screen coming back;
        // the process must already be reported in the foreground when these run.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(top);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(top);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(top);
    }

    /** The user logs in, an announcement is published, the user leaves and comes back: the announcement shown. */
    private static Dialog announcementOnComingBack(String phone, Runnable publish) {
        // Publishing after login means the announcement is new to the app by the time it comes
        // back.
        Activity main = AppTestSupport.loginToMain(phone, "pass1234");
        publish.run();
        Steps.leaveApp(main);
        comeBack(main);
        Dialog[] shown = new Dialog[1];
        // Passes only when the latest dialog is a SysNotificationDialog that is showing, not any
        // other popup.
        assertTrue(AppTestSupport.waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof SysNotificationDialog
                && shown[0].isShowing(), 10000));
        return shown[0];
    }

    @Test
    public void anAnnouncementShowsWhenTheAppComesBack() {
        Dialog shown = announcementOnComingBack("13877770001",
                () -> StandInServer.addSysNotification("Service window", "https://example.invalid/notice"));
        assertTrue(AppTestSupport.waitFor(
                () -> AppTestSupport.texts(shown.getWindow().getDecorView()).contains("Service window"), 10000));
    }

    @Test
    public void anAnnouncementWithoutAButtonClosesWithTheBackKey() {
        Dialog shown = announcementOnComingBack("13877770002",
                () -> StandInServer.addSysNotificationWithoutButton("Notice", "https://example.invalid/notice"));
        // A full back press needs a down and then an up event, each sent to the dialog's own
        // window.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            shown.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        // The dialog must close on the back key alone, since it has no button.
        assertTrue(AppTestSupport.waitFor(() -> !shown.isShowing(), 5000));
    }
}
