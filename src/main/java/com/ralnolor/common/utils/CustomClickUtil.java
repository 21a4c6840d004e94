/*
 * Two independent debounce gates, of 500 ms and 2000 ms, each with its own static timestamp shared
 * by every caller.
 */
package com.ralnolor.common.utils;

/**
 * Guards against repeated taps: true when the tap may go through.
 */
public class CustomClickUtil {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final int MIN_TWO_CLICK_DELAY_TIME = 2000;
    private static long lastClickTime;
    private static long lastTwoClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean flag = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // Only an accepted tap resets the window, so taps at 0, 300 and 600 ms pass, fail, pass.
        if (flag) {
            lastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isFastTwoClick() {
        long curClickTime = System.currentTimeMillis();
        boolean flag = curClickTime - lastTwoClickTime >= MIN_TWO_CLICK_DELAY_TIME;
        if (flag) {
            lastTwoClickTime = curClickTime;
        }
        return flag;
    }
}
