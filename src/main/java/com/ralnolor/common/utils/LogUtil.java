/*
 * Thin wrappers over android.util.Log at debug, info and error level.
 */
package com.ralnolor.common.utils;

import android.util.Log;

/**
 * Log output of the app, through android.util.Log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        // String.valueOf passes a null message on as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
