// Stand-in for the push SDK's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk), written from the
// app's callers: init keeps the one CloudPushService of the application.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService sService;

    public static void init(Context context, String appKey, String appSecret) {
        if (sService == null) {
            sService = new CloudPushService(context);
        }
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
