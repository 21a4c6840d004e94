/*
 * A started, unbound service that only logs its creation and each start request; onBind returns
 * null, so clients cannot bind to it.
 */
package com.obdator.bsd.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralnolor.common.utils.LogUtil;

public class KeepLiveService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("L-WL", "KeepLiveService onCreate");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("L-WL", "KeepLiveService onStartCommand");
        // The restart policy is left to the base Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }
}
