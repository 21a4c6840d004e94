package com.obdator.bsd.mvp.frags.view.account;

/**
 * 登录页<br>
 * 1. 账号登录页->忘记密码(去忘记密码页)<br>
 * 2. 账号登录页->注册(去注册页)<br>
 *
 */
public interface AccountTrigger {

    /**
     * 账号登录界面——》忘记密码
     */
    void triggerLost();

    /**
     * 账号登录界面——》注册
     */
    void triggerRegister();

}
