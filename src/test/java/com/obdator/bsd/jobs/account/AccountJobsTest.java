package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.MD5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Jobs 4, 7, 8: log in with an SMS code, register, reset a forgotten password; and the codes they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Fills the password form on whichever login screen is showing and taps login; the caller
     * checks the outcome, a home screen or a refusal toast.
     */
    private static void logIn(Activity account, String phone, String password) {
        Steps.type(account, R.id.edit_account, phone);
        Steps.type(account, R.id.edit_password, password);
        AppTestSupport.tick(account.findViewById(R.id.cb_select_service));
        Steps.tap(account, R.id.btn_login);
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String phone = "13811110001";
        Activity account = Steps.toLoginScreen();
        Steps.tap(account, R.id.tv_register);
        Steps.type(account, R.id.edit_account, phone);
        Steps.tap(account, R.id.cdb_get_Verification);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCode(phone, 1) != null, 10000));
        Steps.type(account, R.id.edit_Verification, StandInServer.lastCode(phone, 1));
        Steps.type(account, R.id.edit_username, "Ann");
        Steps.type(account, R.id.edit_password, "pass1234");
        Steps.type(account, R.id.edit_password_sure, "pass1234");
        AppTestSupport.tick(account.findViewById(R.id.cb_select_service));
        Steps.tap(account, R.id.btn_register);
        // awaitRequest returns the register request's body that mentions this phone; the password
        // must appear there as its MD5 digest.
        String body = Steps.awaitRequest("user/register", phone);
        assertTrue(body.contains(MD5Util.md5("pass1234")));
        assertTrue(Steps.toastShown("注册成功", 10000));
        // registering leads back to the login screen, where the new account logs in
        assertNotNull(account.findViewById(R.id.btn_login));
        logIn(account, phone, "pass1234");
        assertNotNull(AppTestSupport.reach(MainActivity2.class, 30000));
    }

    @Test
    public void registerWithAWrongCodeIsRefused() {
        String phone = "13811110002";
        Activity account = Steps.toLoginScreen();
        Steps.tap(account, R.id.tv_register);
        Steps.type(account, R.id.edit_account, phone);
        Steps.tap(account, R.id.cdb_get_Verification);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCode(phone, 1) != null, 10000));
        // Picks a code sure to differ from the issued one: if the server issued 123456 the test
        // types 654321, otherwise 123456.
        String wrong = StandInServer.lastCode(phone, 1).equals("123456") ? "654321" : "123456";
        Steps.type(account, R.id.edit_Verification, wrong);
        Steps.type(account, R.id.edit_password, "pass1234");
        Steps.type(account, R.id.edit_password_sure, "pass1234");
        AppTestSupport.tick(account.findViewById(R.id.cb_select_service));
        Steps.tap(account, R.id.btn_register);
        // Waits for the refused request to be sent, then lets its answer settle before checking
        // that the screen and its enabled button are still there.
        Steps.awaitRequest("user/register", phone);
        Steps.settle(2000);
        // still on the register screen, its controls given back; no account: the login is refused
        assertNotNull(account.findViewById(R.id.btn_register));
        assertTrue(account.findViewById(R.id.btn_register).isEnabled());
        // Back on the login form, the phone whose registration was refused must get the refusal
        // toast.
        Steps.tap(account, R.id.fl_back);
        logIn(account, phone, "pass1234");
        assertTrue(Steps.toastShown("账号不存在", 10000));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() {
        String phone = "13811110003";
        // The account exists before the flow starts, so only the reset can change its password.
        StandInServer.addUser(phone, MD5Util.md5("oldpass12"));
        Activity account = Steps.toLoginScreen();
        Steps.tap(account, R.id.tv_lost_password);
        Steps.type(account, R.id.edit_account, phone);
        // the code button keeps a countdown (KEY_COUNT_DOWN) that an earlier test's code request may still run
        View code = account.findViewById(R.id.cdb_get_Verification);
        assertTrue(AppTestSupport.waitFor(code::isEnabled, 70000));
        Steps.tap(account, R.id.cdb_get_Verification);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCode(phone, 2) != null, 10000));
        Steps.type(account, R.id.edit_Verification, StandInServer.lastCode(phone, 2));
        Steps.type(account, R.id.edit_password, "newpass12");
        Steps.type(account, R.id.edit_password_sure, "newpass12");
        Steps.tap(account, R.id.btn_submit);
        assertTrue(Steps.toastShown("修改密码成功", 10000));
        assertTrue(Steps.awaitRequest("user/resetPwd", phone).contains(MD5Util.md5("newpass12")));
        // the old password is refused now, the new one logs in
        logIn(account, phone, "oldpass12");
        // The refusal keeps the login form on screen, so the same activity takes the second
        // attempt.
        assertTrue(Steps.toastShown("密码错误", 10000));
        logIn(account, phone, "newpass12");
        assertNotNull(AppTestSupport.reach(MainActivity2.class, 30000));
    }

    @Test
    public void logInWithAnSmsCode() {
        String phone = "13811110004";
        StandInServer.addUser(phone, MD5Util.md5("whatever1"));
        Activity account = Steps.toLoginScreen();
        // Switches the login form to its code mode, so the code button and edit_Verification serve
        // the SMS login.
        Steps.tap(account, R.id.btn_switchover);
        Steps.type(account, R.id.edit_account, phone);
        Steps.tap(account, R.id.cdb_get_Verification);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCode(phone, 8) != null, 10000));
        Steps.type(account, R.id.edit_Verification, StandInServer.lastCode(phone, 8));
        AppTestSupport.tick(account.findViewById(R.id.cb_select_service));
        Steps.tap(account, R.id.btn_login);
        String body = Steps.awaitRequest("user/v2/login", phone);
        // The body is the assertion's message, so a failure shows what was sent.
        assertTrue(body, body.contains("\"type\":1"));
        assertNotNull(AppTestSupport.reach(MainActivity2.class, 30000));
        // the one-time code is not kept as the password the next start fills in
        assertEquals("", SaveUtil.loadPassword());
    }
}
