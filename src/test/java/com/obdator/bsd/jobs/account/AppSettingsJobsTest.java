/*
 * Drives the app under Robolectric through the service agreement, about/update, help videos and
 * battery-exemption screens, checking each outcome against StandInServer state or shadowed system
 * services. Each test logs in with its own phone number, or goes to the login screen, then taps
 * through menu rows with Steps. It waits on AppTestSupport.reach or waitFor, each with a timeout
 * in milliseconds. The @After hook closes what the application opened so the next test starts
 * clean. The update test changes the server's advertised release and puts it back in a finally
 * block.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.ServiceProtocolActivity;
import com.obdator.bsd.mvp.activity.view.mine.AboutActivity;
import com.obdator.bsd.mvp.activity.view.mine.HelpActivity;
import com.obdator.bsd.mvp.activity.view.mine.VideoHelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Jobs 9, 22, 23: the service agreement page, about and app update, help videos. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsJobsTest {
    /**
     * Runs after every test, failed ones included, so screens and servers from one test cannot
     * carry over into the next.
     */
    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    @Test
    public void aboutFindsNoUpdateThenOffersTheNewRelease() {
        Activity main = AppTestSupport.loginToMain("13855550001", "pass1234");
        Steps.openMenu(main);
        Steps.tap(main, R.id.ll_about);
        Activity about = AppTestSupport.reach(AboutActivity.class, 10000);
        assertNotNull(about);
        Steps.tap(about, R.id.tv_update);
        assertTrue(Steps.toastShown("暂无更新版本", 10000));
        // The finally block restores the advertised release even when an assertion fails, so later
        // tests that tap the update button again find no new version.
        try {
            StandInServer.setLatestVersion(2, "1.1.0", 1, 0);
            Steps.tap(about, R.id.tv_update);
            Dialog[] update = new Dialog[1];
            // The one-slot array lets the lambda keep the dialog it found. The condition passes
            // only when the latest dialog is showing and the joined texts of its view tree contain
            // the new version name. It is polled for up to 10 s.
            assertTrue(AppTestSupport.waitFor(() -> (update[0] = ShadowDialog.getLatestDialog()) != null && update[0].isShowing()
                    && String.join(" ", AppTestSupport.texts(update[0].getWindow().getDecorView())).contains("1.1.0"), 10000));
        } finally {
            StandInServer.setLatestVersion(1, "0.0.1", 1, 0);
        }
    }

    @Test
    public void helpListsTheServersVideos() {
        Activity main = AppTestSupport.loginToMain("13855550002", "pass1234");
        Steps.openMenu(main);
        Steps.tap(main, R.id.ll_help);
        Activity help = AppTestSupport.reach(HelpActivity.class, 10000);
        Steps.tap(help, R.id.rl_video);
        Activity videos = AppTestSupport.reach(VideoHelpActivity.class, 10000);
        RecyclerView list = videos.findViewById(R.id.list_item_recycler);
        // Passes once the adapter exists and holds exactly two rows, the number of videos the
        // server hands out; a null adapter keeps the poll going instead of throwing.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000));
        // Confirms that the rows came from a usinghelp/list request the client really sent.
        Steps.awaitRequest("usinghelp/list", "");
    }

    @Test
    public void theServiceAgreementOpensFromTheLoginScreen() {
        Activity account = Steps.toLoginScreen();
        Steps.tap(account, R.id.tv_service_protocol);
        Activity page = AppTestSupport.reach(ServiceProtocolActivity.class, 10000);
        assertNotNull(page);
        // The page's visible texts must include the agreement label from the app's own string
        // resources, so the check follows any change to that resource.
        assertTrue(AppTestSupport.texts(page.getWindow().getDecorView())
                .contains(page.getString(R.string.label_registerfragment_protocol)));
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);
        // Only the path of the last URL the WebView loaded is checked, so the page may be served
        // from any host.
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().contains("/app/protocol/"));
    }

    @Test
    public void keepAliveAsksTheSystemToExemptTheAppFromBatteryOptimization() {
        Activity main = AppTestSupport.loginToMain("13855550003", "pass1234");
        Steps.openMenu(main);
        Steps.tap(main, R.id.ll_sys_set);
        Activity sys = AppTestSupport.reach(com.obdator.bsd.mvp.activity.view.mine.SysSetActivity.class, 10000);
        Steps.tap(sys, R.id.rl_backstage);
        Activity keepAlive = AppTestSupport.reach(com.obdator.bsd.mvp.activity.view.mine.BackstageSetActivity.class, 10000);
        Steps.tap(keepAlive, R.id.rl_battery);
        // Robolectric records activities started for a result instead of launching them; this
        // takes the one the battery row asked for, or null if none was started.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked =
                org.robolectric.Shadows.shadowOf(keepAlive).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertTrue(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(asked.intent.getAction()));
        assertTrue(("package:" + keepAlive.getPackageName()).equals(asked.intent.getDataString()));
        // the user allows it in the system dialog; the screen checks the exemption again
        android.os.PowerManager pm = (android.os.PowerManager) keepAlive.getSystemService(android.content.Context.POWER_SERVICE);
        // The package must be marked exempt in the shadow PowerManager before the result is
        // delivered; in the other order the screen's recheck would still find the app optimised
        // and the success toast would not appear.
        org.robolectric.Shadows.shadowOf(pm).setIgnoringBatteryOptimizations(keepAlive.getPackageName(), true);
        org.robolectric.Shadows.shadowOf(keepAlive).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(Steps.toastShown("电池优化已经设置成功", 3000));
    }

    /**
     * Depth-first search that returns the first WebView in child order, checking the view itself
     * before its children, and null when the tree holds none.
     */
    private static android.webkit.WebView findWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
