package com.obdator.bsd.utils;

import com.ralnolor.common.utils.RomUtil;

public class MIUIUtils {

    /**
     * Whether the phone runs the Xiaomi system.
     */
    public static boolean isMIUI2() {
        return RomUtil.isMiui();
    }
}
