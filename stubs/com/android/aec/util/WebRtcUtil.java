// Stand-in for the native WebRTC echo canceller wrapper (com.android.aec.util.WebRtcUtil), written from the
// app's callers: the native library is not available, so init and free do nothing.
package com.android.aec.util;

public class WebRtcUtil {
    public static void init(int sampleRate) {
    }

    public static void free() {
    }
}
