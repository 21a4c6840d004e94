/*
 * Covers the profile screen's jobs: showing the account, renaming, changing sex, changing the
 * login password, logging out and deleting the account with an SMS code. Every test first goes
 * through openProfile, which logs in and waits until the profile shows the account's phone, so
 * later steps act on loaded data. Each edit is checked twice: Steps.awaitRequest confirms the
 * request body StandInServer received, and then the screen, toast or following activity confirms
 * how the app reacted. Password and deletion flows end on AccountActivity and log in again to
 * prove the server-side change.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.account.AccountActivity;
import com.obdator.bsd.mvp.activity.view.account.LogoutAccoutActivity;
import com.obdator.bsd.mvp.activity.view.account.LogoutAccoutCodeActivity;
import com.obdator.bsd.mvp.activity.view.mine.AccountSettingActivity;
import com.obdator.bsd.mvp.activity.view.mine.UpdateLoginPwdActivity;
import com.obdator.bsd.mvp.activity.view.mine.UpdateUserNameActivity;
import com.ralnolor.common.utils.MD5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Jobs 10, 13, 15, 16, 17: the profile screen, its edits and logging out; and the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * JUnit runs this after every test, handing teardown to TestBaseApplication.closeAll.
     */
    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Logs in, opens the profile from the home header, and blocks up to 10 s until tv_phone shows
     * the phone; fails the test if the profile never opens.
     */
    private static AccountSettingActivity openProfile(String phone, String password) {
        Activity main = AppTestSupport.loginToMain(phone, password);
        Steps.tap(main, R.id.iv_main_head);
        AccountSettingActivity profile = AppTestSupport.reach(AccountSettingActivity.class, 10000);
        assertNotNull(profile);
        TextView shownPhone = profile.findViewById(R.id.tv_phone);
        assertTrue(AppTestSupport.waitFor(() -> phone.equals(shownPhone.getText().toString()), 10000));
        return profile;
    }

    @Test
    public void profileShowsTheAccountAndRenames() {
        String phone = "13822220001";
        AccountSettingActivity profile = openProfile(phone, "pass1234");
        // A freshly added account's name field shows its phone number.
        assertEquals(phone, ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        Steps.tap(profile, R.id.rl_name);
        Activity rename = AppTestSupport.reach(UpdateUserNameActivity.class, 10000);
        Steps.type(rename, R.id.tv_user_name, "Bob");
        Steps.tap(rename, R.id.btn_submit);
        // Waits until a user/updateUserName body containing the new name reaches the server; the
        // screen then has to finish.
        assertTrue(Steps.awaitRequest("user/updateUserName", "Bob").contains("Bob"));
        assertTrue(AppTestSupport.waitFor(rename::isFinishing, 5000));
    }

    @Test
    public void changeSexShowsTheSavedValue() {
        AccountSettingActivity profile = openProfile("13822220002", "pass1234");
        TextView sex = profile.findViewById(R.id.tv_sex);
        Steps.tap(profile, R.id.rl_sex);
        AppTestSupport.press(Steps.popupView(R.id.rl_women, 5000));
        // Choosing rl_women must send a body containing "2"; the label is checked only after the
        // request, polling up to 10 s.
        Steps.awaitRequest("user/updateUserSex", "2");
        assertTrue(AppTestSupport.waitFor(() -> "女".equals(sex.getText().toString()), 10000));
        // Switches back to rl_man so both directions of the change, "2" then "1", are covered.
        Steps.tap(profile, R.id.rl_sex);
        AppTestSupport.press(Steps.popupView(R.id.rl_man, 5000));
        Steps.awaitRequest("user/updateUserSex", "1");
        assertTrue(AppTestSupport.waitFor(() -> "男".equals(sex.getText().toString()), 10000));
    }

    @Test
    public void changeTheLoginPasswordSignsOutAndTheNewOneLogsIn() {
        String phone = "13822220003";
        AccountSettingActivity profile = openProfile(phone, "pass1234");
        Steps.tap(profile, R.id.rl_password);
        Activity pwd = AppTestSupport.reach(UpdateLoginPwdActivity.class, 10000);
        Steps.type(pwd, R.id.et_old_pwd, "pass1234");
        Steps.type(pwd, R.id.et_new_pwd, "changed77");
        Steps.type(pwd, R.id.et_confirm_new_pwd, "changed77");
        Steps.tap(pwd, R.id.btn_submit);
        // The request body must hold both MD5Util hashes: the new one is the wait marker, the old
        // one is asserted.
        assertTrue(Steps.awaitRequest("user/updateLoginPwd", MD5Util.md5("changed77")).contains(MD5Util.md5("pass1234")));
        // settleOn keeps following repeated login-screen launches after the sign-out and returns
        // the last, so typing goes to the screen that stays.
        Activity account = Steps.settleOn(AccountActivity.class, 30000);
        assertNotNull(account);
        Steps.type(account, R.id.edit_account, phone);
        Steps.type(account, R.id.edit_password, "changed77");
        // Ticks cb_select_service, then logs in with the new password; reaching MainActivity2
        // proves the server now accepts it.
        AppTestSupport.tick(account.findViewById(R.id.cb_select_service));
        Steps.tap(account, R.id.btn_login);
        assertNotNull(AppTestSupport.reach(MainActivity2.class, 30000));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        AccountSettingActivity profile = openProfile("13822220004", "pass1234");
        Steps.tap(profile, R.id.rl_password);
        Activity pwd = AppTestSupport.reach(UpdateLoginPwdActivity.class, 10000);
        Steps.type(pwd, R.id.et_old_pwd, "notmine12");
        Steps.type(pwd, R.id.et_new_pwd, "newpass99");
        Steps.type(pwd, R.id.et_confirm_new_pwd, "newpass99");
        Steps.tap(pwd, R.id.btn_submit);
        // Waits for the request carrying the wrong old password's hash before looking for the
        // refusal.
        Steps.awaitRequest("user/updateLoginPwd", MD5Util.md5("notmine12"));
        // the server's refusal is shown; no sign-out: the screen stays
        assertTrue(Steps.toastShown("原密码错误", 10000));
        assertTrue(!pwd.isFinishing());
    }

    @Test
    public void logOutLeadsBackToTheLoginScreen() {
        String phone = "13822220005";
        AccountSettingActivity profile = openProfile(phone, "pass1234");
        Steps.tap(profile, R.id.rl_sign_out);
        // An empty marker matches any body, so this only waits for some user/logout request.
        Steps.awaitRequest("user/logout", "");
        Activity account = AppTestSupport.reach(AccountActivity.class, 30000);
        assertNotNull(account);
    }

    @Test
    public void deleteTheAccountWithAnSmsCode() {
        String phone = "13822220006";
        AccountSettingActivity profile = openProfile(phone, "pass1234");
        Steps.tap(profile, R.id.rl_logout);
        Activity check = AppTestSupport.reach(LogoutAccoutActivity.class, 10000);
        Steps.tap(check, R.id.btn_submit_logout);
        // Any user/checkCancelCondition request counts; the popup it leads to is then confirmed.
        Steps.awaitRequest("user/checkCancelCondition", "");
        AppTestSupport.press(Steps.popupView(R.id.btn_submit, 10000));
        Activity code = AppTestSupport.reach(LogoutAccoutCodeActivity.class, 10000);
        Steps.tap(code, R.id.cdb_get_Verification);
        // Polls until StandInServer holds a code for this phone under 9, then types that same
        // code.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCode(phone, 9) != null, 10000));
        Steps.type(code, R.id.edit_Verification, StandInServer.lastCode(phone, 9));
        Steps.tap(code, R.id.btn_immediately_logout);
        AppTestSupport.press(Steps.popupView(R.id.btn_submit, 5000)); // "are you sure?"
        // The cancel request's body must contain "code" before the result popup is checked.
        Steps.awaitRequest("user/doCancel", "code");
        // Waits up to 10 s for the latest popup to be showing with the expected success text.
        assertTrue(AppTestSupport.waitFor(() -> Steps.latestPopup().isShowing() && AppTestSupport
                .texts(Steps.latestPopup().getContentView()).contains("注销成功，手机号可重新注册为新账号"), 10000));
        // Confirms the success popup, which must lead back to the login screen.
        AppTestSupport.press(Steps.popupView(R.id.btn_submit, 1000));
        Activity account = AppTestSupport.reach(AccountActivity.class, 30000);
        assertNotNull(account);
        // the account is gone: its phone and password no longer log in
        Steps.type(account, R.id.edit_account, phone);
        Steps.type(account, R.id.edit_password, "pass1234");
        AppTestSupport.tick(account.findViewById(R.id.cb_select_service));
        Steps.tap(account, R.id.btn_login);
        // The login attempt with the deleted account's credentials must end in the server's
        // refusal toast.
        assertTrue(Steps.toastShown("账号不存在", 10000));
    }
}
