// Stand-in for the push SDK's HuaWeiRegister (com.alibaba.sdk.android.push.huawei), written from the app's
// callers: registers a vendor push channel; there is no vendor channel here, so it does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
