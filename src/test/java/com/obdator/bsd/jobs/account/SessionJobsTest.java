/*
 * Tests how a stored session is kept or ended: a relaunch after login must go straight to
 * MainActivity2 and send a revive request, while error codes injected once into StandInServer must
 * sign the user out. The two sign-out tests trigger a server call by tapping the home header, then
 * expect either a warning dialog followed by the login screen, or the login screen together with a
 * toast.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.LaunchAgreementActivity;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.account.AccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Jobs 2 and 12: resume a stored session at the next start; be signed out on a duplicate login or an expired session. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    /**
     * JUnit runs this after every test, handing teardown to TestBaseApplication.closeAll.
     */
    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    @Test
    public void aSecondStartResumesTheSessionToTheHomeScreen() {
        AppTestSupport.loginToMain("13844440001", "pass1234");
        // the program starts again with the session stored: no agreement dialog, no login screen
        AppTestSupport.launch(LaunchAgreementActivity.class, null);
        // Reaching MainActivity2 without pressing anything shows the stored session was used.
        Activity main = AppTestSupport.reach(MainActivity2.class, 30000);
        assertNotNull(main);
        // The relaunch must have sent user/v3/revive, and its body must contain "ctext".
        assertTrue(StandInServer.lastLockRequest("user/v3/revive").contains("ctext"));
    }

    @Test
    public void aDuplicateLoginSignsOutAfterTheWarning() {
        Activity main = AppTestSupport.loginToMain("13844440002", "pass1234");
        // StandInServer answers one next request with code 105, so only the profile load triggered
        // below receives it.
        StandInServer.injectCodeOnce(105);
        Steps.tap(main, R.id.iv_main_head); // the profile asks for the user: the server answers 105
        // One-element array lets the lambda hand back the dialog it found.
        Dialog[] warning = new Dialog[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            // Each poll first calls nextActivity(100), then checks whether the latest dialog shows
            // the expected warning text.
            AppTestSupport.nextActivity(100);
            warning[0] = ShadowDialog.getLatestDialog();
            return warning[0] != null && warning[0].isShowing() && AppTestSupport.texts(warning[0].getWindow().getDecorView())
                    .contains("账号被重复登录,请确认账号安全!");
        }, 15000));
        // Confirming the warning must lead to the login screen.
        AppTestSupport.press(warning[0].findViewById(R.id.txv_ok));
        assertNotNull(AppTestSupport.reach(AccountActivity.class, 30000));
    }

    @Test
    public void anExpiredSessionSignsOut() {
        Activity main = AppTestSupport.loginToMain("13844440003", "pass1234");
        // Code 6 is injected once; the profile request then hits it, and the app must land on the
        // login screen and show the expected toast.
        StandInServer.injectCodeOnce(6);
        Steps.tap(main, R.id.iv_main_head);
        assertNotNull(AppTestSupport.reach(AccountActivity.class, 30000));
        assertEquals("会话过期", ShadowToast.getTextOfLatestToast());
    }
}
