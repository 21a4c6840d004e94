// Stand-in for the video player library's Debuger (com.shuyu.gsyvideoplayer.utils), written from the app's
// callers: writes an error line to the log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String text) {
        Log.e("GSYVideo", text);
    }
}
