/*
 * Drives WeChat login end to end under Robolectric: a phone account logs in, signs out to the
 * account screen, and taps the WeChat button once a WeChat package is registered. The request the
 * app starts toward WeChat is captured, and an answer carrying that request's state is built and
 * launched at WXEntryActivity. The bind screen then ties the WeChat identity to the phone with a
 * code read from StandInServer, and the profile shows and unbinds it. The helpers are public
 * static so other tests can reuse them; installWeChat has to run before the tap for a WeChat-bound
 * activity start to be recorded.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.WxBindAccountActivity;
import com.obdator.bsd.mvp.activity.view.account.AccountActivity;
import com.obdator.bsd.mvp.activity.view.mine.AccountSettingActivity;
import com.obdator.bsd.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Jobs 5, 6, 18: log in with WeChat, bind the WeChat identity to a phone account, unbind it in the profile. */
@RunWith(RobolectricTestRunner.class)
public class WeChatJobsTest {
    /**
     * The same package name is installed, used to filter started activities, and sent as the
     * answer's app package.
     */
    private static final String WECHAT = "com.tencent.mm";

    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** The WeChat app on the phone: installed, it takes the app's SendAuth request. */
    public static void installWeChat() {
        // A bare PackageInfo is enough: both it and its ApplicationInfo carry only the package
        // name.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The next activity the app asked WeChat to start (e.g. its SendAuth request); null if none within the time. */
    public static Intent weChatRequest(long timeoutMillis) {
        // A one-element array lets the polling lambda hand its find back; the result stays null if
        // the time runs out.
        Intent[] req = new Intent[1];
        AppTestSupport.waitFor(() -> {
            // Each poll pops one recorded start, so starts aimed at other packages are consumed
            // and dropped while searching.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && WECHAT.equals(i.getComponent().getPackageName())) {
                req[0] = i;
            }
            // Once set, the find stays set even if later polls pop nothing.
            return req[0] != null;
        }, timeoutMillis);
        return req[0];
    }

    /**
     * What WeChat sends the app after the user agrees to a request: its answer (with the request's state) to
     * WXEntryActivity, as the SDK parses it.
     */
    public static Intent weChatAnswer(String code, Intent request) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        // The state is copied from the captured request, so the answer matches the request the app
        // actually sent.
        resp.state = request.getStringExtra("_wxapi_sendauth_req_state");
        Bundle extras = new Bundle();
        // Writes the response's fields into the extras bundle, which becomes the answer's extras.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent answer = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName());
        answer.putExtras(extras);
        answer.putExtra("_mmessage_content", content);
        answer.putExtra("_mmessage_sdkVersion", sdkVersion);
        answer.putExtra("_mmessage_appPackage", WECHAT);
        answer.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, WECHAT));
        answer.putExtra("_wxapi_command_type", 1);
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return answer;
    }

    @Test
    public void weChatLoginBindsToThePhoneAccountAndTheProfileUnbindsIt() {
        // Log in and then sign out from the profile, which ends on AccountActivity where the
        // WeChat button is.
        String phone = "13866660001";
        Activity main = AppTestSupport.loginToMain(phone, "pass1234");
        Steps.tap(main, R.id.iv_main_head);
        Activity profile = AppTestSupport.reach(AccountSettingActivity.class, 10000);
        Steps.tap(profile, R.id.rl_sign_out);
        Activity account = Steps.settleOn(AccountActivity.class, 30000);
        assertNotNull(account);

        installWeChat();
        // The condition is always false, so this only waits 2100 ms, just past the button's 2 s
        // tap guard.
        AppTestSupport.waitFor(() -> false, 2100); // the WeChat button ignores taps closer than 2 s
        Steps.tap(account, R.id.wx_login);
        Intent req = weChatRequest(5000);
        assertNotNull(req);
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));

        AppTestSupport.launch(WXEntryActivity.class, weChatAnswer("wx-code-0001", req));
        Activity bind = AppTestSupport.reach(WxBindAccountActivity.class, 10000);
        assertNotNull(bind);
        Steps.type(bind, R.id.edit_account, phone);
        Steps.tap(bind, R.id.cdb_get_Verification);
        // Polls until the server has issued a code for this phone, then types that same code.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCode(phone, 6) != null, 10000));
        Steps.type(bind, R.id.edit_Verification, StandInServer.lastCode(phone, 6));
        // The service agreement box is ticked before the bind button is pressed.
        AppTestSupport.tick(bind.findViewById(R.id.cb_select_service));
        Steps.tap(bind, R.id.btn_register);
        // The bind request's body is kept so its openId can be compared with the wxLogin request
        // below.
        String bound = Steps.awaitRequest("user/wxBindAccount", phone);
        Activity home = AppTestSupport.reach(MainActivity2.class, 30000);
        // On failure, the message shows the latest toast and the last wxLogin request to help
        // explain why home was not reached.
        assertNotNull("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " wxLogin "
                + StandInServer.lastLockRequest("user/v2/wxLogin"), home);
        String openId = com.google.gson.JsonParser.parseString(bound).getAsJsonObject().get("openId").getAsString();
        assertTrue(StandInServer.lastLockRequest("user/v2/wxLogin").contains(openId));

        // the profile shows the WeChat name and unbinds it
        Steps.tap(home, R.id.iv_main_head);
        Activity me = AppTestSupport.reach(AccountSettingActivity.class, 10000);
        TextView wxName = me.findViewById(R.id.tv_wx_name);
        // The WeChat name loads after the screen opens, so this polls for the "wx-" prefix instead
        // of reading it once.
        assertTrue(AppTestSupport.waitFor(() -> wxName.getText().toString().startsWith("wx-"), 10000));
        Steps.tap(me, R.id.wx_unbind);
        // The unbind asks for confirmation in a popup, and its OK button has to be pressed before
        // the toast appears.
        AppTestSupport.press(Steps.popupView(R.id.txv_ok, 5000));
        assertTrue(Steps.toastShown("微信解绑成功", 10000));
        assertTrue(!wxName.isShown());
    }
}
