/*
 * Validates login and registration form input. Each check returns false at the first failing rule
 * after showing a short Toast with the reason through the application context. registerCherPass,
 * loginCherPass and loginCherCode chain checkPhone with the password or code checks in a fixed
 * order. Because they stop at the first failure, at most one message appears per call.
 */
package com.obdator.bsd.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.obdator.bsd.base.BaseApplication;
import com.ralnolor.common.utils.RegularUtils;

import java.util.regex.Pattern;

/**
 * 登录验证页面数据验证
 */
public class AccountCheckUtil {

    //区别密码，地收入CherPass，验证码输入cherCode
    //注册验证
    public static boolean registerCherPass(String etPhone, String etPassword, String etOnePassword, String etVCode) {
        // Order matters: the phone is checked first, then both passwords, then the code, so only
        // the earliest error reaches the user.
        if (!checkPhone(etPhone)) return false;
        if (!checkOnePassword(etPassword, etOnePassword)) return false;
        if (!checkVCode(etVCode)) return false;
        return true;
    }

    //密码登录验证
    public static boolean loginCherPass(String etPhone, String etPassword) {
        if (!checkPhone(etPhone)) return false;
        if (!checkPassword(etPassword)) return false;
        return true;
    }

    //动态登录验证
    public static boolean loginCherCode(String etPhone, String etCode) {
        if (!checkPhone(etPhone)) return false;
        if (TextUtils.isEmpty(etCode)) {
            Toast.makeText(BaseApplication.getContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only a minimum length of 6 is enforced, so longer or non-digit codes pass; for example
        // "1234567" returns true.
        if (etCode.length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //密码登录，验证中含有密码验证
    public static boolean checkPassword(String etPassword) {
        if (TextUtils.isEmpty(etPassword)) {
            Toast.makeText(BaseApplication.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length is checked before the RegularUtils pattern, so a short password gets the more
        // specific message.
        if (etPassword.length() < 8) {
            Toast.makeText(BaseApplication.getContext(), "密码最少8位数", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!RegularUtils.ispsd(etPassword)){
            Toast.makeText(BaseApplication.getContext(), "密码格式错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 手机登录验证
     */
    public static boolean checkPhone(String etPhone) {
        //请输入手机号
        if (TextUtils.isEmpty(etPhone)) {
            Toast.makeText(BaseApplication.getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        //输入的手机号错误
        if (!Pattern.matches("[1][0-9][0-9]{9}$", etPhone)) {
            Toast.makeText(BaseApplication.getContext(), "手机号码错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 注册验证中，判断两次密码是否合法及验证
     */
    public static boolean checkOnePassword(String etPassword, String etOnePassword) {
        //请输入密码
        if (TextUtils.isEmpty(etPassword)) {
            Toast.makeText(BaseApplication.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        //请输入确认密码
        if (TextUtils.isEmpty(etOnePassword)) {
            Toast.makeText(BaseApplication.getContext(), "请输入确认密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        //密码最少8位数
        if (etPassword.length()<8){
            Toast.makeText(BaseApplication.getContext(), "密码最少8位数", Toast.LENGTH_SHORT).show();
            return false;
        }
        //确认密码最少8位数
        if (etOnePassword.length()<8){
            Toast.makeText(BaseApplication.getContext(), "确认密码最少8位数", Toast.LENGTH_SHORT).show();
            return false;
        }
        //两次密码不一致
        if (!etPassword.equals(etOnePassword)) {
            Toast.makeText(BaseApplication.getContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only etPassword is tested against the pattern; after the equality check etOnePassword is
        // identical, so it needs no separate test.
        if (!RegularUtils.ispsd(etPassword)){
            Toast.makeText(BaseApplication.getContext(), "密码格式错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 注册、忘记密码中，验证码验证
     */
    public static boolean checkVCode(String etVCode) {
        if (TextUtils.isEmpty(etVCode)) {
            Toast.makeText(BaseApplication.getContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Same rule as loginCherCode: any non-empty string of six or more characters passes, for
        // example "abcdef".
        if (etVCode.length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
