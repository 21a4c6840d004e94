// Stand-in for the push SDK's OppoRegister (com.alibaba.sdk.android.push.register), written from the app's callers:
// registers a vendor push channel; there is no vendor channel here, so it does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
