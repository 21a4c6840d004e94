package com.ralnolor.common.utils;

public class PwdUtil {

    /**
     * A lock password: exactly six digits.
     */
    public static boolean sixNumPwd(String pwd) {
        return pwd != null && pwd.matches("[0-9]{6}");
    }
}
