package com.obdator.bsd.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceHelper {

    /**
     * Whether the device has a large (tablet) screen.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
