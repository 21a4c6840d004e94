package com.ralnolor.common.utils;

public class RegularUtils {

    /**
     * A login password: 8 to 16 characters of letters and digits, holding both.
     */
    public static boolean ispsd(String pwd) {
        return pwd != null && pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
    }
}
