/*
 * Identifies the phone maker's system by matching the lower-cased maker and brand names, so one
 * check can cover several labels (isOppo also matches realme and oneplus). isFlyme also accepts a
 * display id that contains "flyme".
 */
package com.ralnolor.common.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * The phone maker's system, read from the build properties.
 */
public class RomUtil {

    public static boolean isMiui() {
        return check("xiaomi") || check("redmi");
    }

    public static boolean isEmui() {
        return check("huawei") || check("honor");
    }

    public static boolean isHuawei() {
        return check("huawei");
    }

    public static boolean isOppo() {
        return check("oppo") || check("realme") || check("oneplus");
    }

    public static boolean isVivo() {
        return check("vivo");
    }

    public static boolean isFlyme() {
        return check("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    public static String getDeviceBrand() {
        return TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND;
    }

    /**
     * This is a substring match on either field, ignoring case. A brand "HONOR" makes isEmui true
     * but isHuawei false.
     */
    private static boolean check(String name) {
        return (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name))
                || (Build.BRAND != null && Build.BRAND.toLowerCase().contains(name));
    }
}
