/*
 * Drives three menu features of the logged-in app end to end under Robolectric: uploading a picked
 * avatar, opening the shop page and handing off to the package named by WECHAT. Each test logs in
 * through AppTestSupport.loginToMain with its own phone number, walks the screens with the shared
 * Steps helpers, then checks the result in the shadowed platform or in StandInServer. Results that
 * arrive asynchronously (uploads, page loads, hand-offs) are polled with AppTestSupport.waitFor
 * under a timeout rather than read once.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.mine.AccountSettingActivity;
import com.obdator.bsd.mvp.activity.view.mine.ShoppingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.StandInServer;

/** Jobs 14, 24, 25: change the avatar, open the shop, follow the WeChat official account. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Package name used twice: it is registered as installed, and the hand-off intent must target
     * it.
     */
    private static final String WECHAT = "com.tencent.mm";

    /**
     * JUnit runs this after every test, handing teardown to TestBaseApplication.closeAll.
     */
    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    @Test
    public void aPickedAvatarIsUploadedAndBecomesTheAccountsPicture() throws IOException {
        String phone = "13877770001";
        Activity main = AppTestSupport.loginToMain(phone, "pass1234");
        Steps.tap(main, R.id.iv_main_head);
        AccountSettingActivity profile = AppTestSupport.reach(AccountSettingActivity.class, 10000);
        assertNotNull(profile);

        Steps.tap(profile, R.id.iv_user_portraits);
        // The profile must start the picker for a result; the returned record holds the request
        // intent needed later by receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull("the picture selector opens", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // Fills 2048 bytes with i * 31 truncated to a byte, e.g. i = 9 gives 279, stored as 23;
        // the varying pattern lets assertArrayEquals catch reordered or cut-short uploads.
        byte[] picture = new byte[2048];
        for (int i = 0; i < picture.length; i++) {
            picture[i] = (byte) (i * 31);
        }
        // Written under the app's cache dir so a file Uri can point the app at real bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        // receiveResult matches the request intent to its pending request code, then delivers
        // RESULT_OK with the file Uri as data, as a picker would.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // Polls up to 15 s because the upload runs off the test thread.
        assertTrue("the upload server keeps the picture as the account's avatar",
                AppTestSupport.waitFor(() -> StandInServer.userAvatar(phone) != null, 15000));
        assertArrayEquals(picture, StandInServer.userAvatar(phone));
        // The app must also have asked the server for an upload token.
        assertNotNull(StandInServer.lastLockRequest("upload/getToken"));
    }

    @Test
    public void theShopOpensItsPageFromTheMenu() {
        Activity main = AppTestSupport.loginToMain("13877770002", "pass1234");
        Steps.openMenu(main);
        Steps.tap(main, R.id.ll_shop);
        ShoppingActivity shop = AppTestSupport.reach(ShoppingActivity.class, 10000);
        assertNotNull(shop);
        // The shop screen's WebView is found by walking its decor view rather than by id.
        WebView page = findWebView(shop.getWindow().getDecorView());
        assertNotNull(page);
        // Polls up to 5 s until the page's last loaded URL equals SERVICE_SHOPPING exactly.
        assertTrue(AppTestSupport.waitFor(() -> Common.Constance.SERVICE_SHOPPING.equals(shadowOf(page).getLastLoadedUrl()), 5000));
        assertTrue(AppTestSupport.texts(shop.getWindow().getDecorView()).contains("商城"));
    }

    @Test
    public void followingTheOfficialAccountHandsOffToWeChatOnlyWhenItIsInstalled() {
        Activity main = AppTestSupport.loginToMain("13877770003", "pass1234");
        Steps.openMenu(main);
        Steps.tap(main, R.id.ll_door_activate);
        // First press happens with the package absent, so the app must answer with the install
        // prompt toast instead of a hand-off.
        AppTestSupport.press(Steps.popupView(R.id.btn_wx_set, 5000));
        assertTrue(Steps.toastShown("您还没有微信，请先去应用市场下载微信", 5000));

        // A PackageInfo with its ApplicationInfo package name set, registered with the shadow
        // package manager so the app's next check finds the package.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        AppTestSupport.press(Steps.popupView(R.id.btn_wx_set, 5000));
        // One-element array lets the lambda keep the matching intent, since captured locals must
        // be effectively final.
        Intent[] handOff = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            // Each poll consumes the next started activity; intents for other packages are dropped
            // and polling continues.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && WECHAT.equals(i.getComponent().getPackageName())) {
                handOff[0] = i;
            }
            return handOff[0] != null;
        }, 5000));
        assertEquals("com.tencent.mm.ui.LauncherUI", handOff[0].getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, handOff[0].getAction());
        assertTrue(handOff[0].hasCategory(Intent.CATEGORY_LAUNCHER));
        // After handing off, the popup must close on its own.
        assertTrue(AppTestSupport.waitFor(() -> !Steps.latestPopup().isShowing(), 5000));
    }

    /**
     * Depth-first search of the view tree; returns the first WebView in pre-order, or null when
     * the tree holds none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
