/*
 * Provides one shared InitVideo and a setup method. The method hands the context to the app's
 * helper classes, then runs image-loader setup, multidex install and InitV3 in a fixed order.
 */
package com.pro;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.sylato.UbiaApplication;
import cn.sylato.util.PreferenceUtil;

import com.ubia.IOTC.LoadLibConfig;

public class InitVideo {
    public static boolean isMTool = false;

    private static volatile InitVideo sInstance;

    /**
     * Uses double-checked locking. The volatile field lets the unsynchronized first check see a
     * fully built object, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static InitVideo getInstance() {
        if (sInstance == null) {
            synchronized (InitVideo.class) {
                if (sInstance == null) {
                    sInstance = new InitVideo();
                }
            }
        }
        return sInstance;
    }

    public void initZ1Pro(Context context, Application application) {
        UbiaApplication.setContext(context);
        PreferenceUtil.getInstance().init(context);
        LoadLibConfig.getInstance();
        UbiaApplication.initImageLoader(context);
        MultiDex.install(application);
        UbiaApplication.getInstance2().InitV3();
    }


}
