package com.ralnolor.common.utils;

import java.util.UUID;

public class UUIDUtil {

    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    /**
     * Expands a 16-bit Bluetooth UUID ("ffe1") to its 128-bit form on the Bluetooth base UUID,
     * e.g. 0000ffe1-0000-1000-8000-00805f9b34fb; lowerCase chooses the case of the result.
     */
    public static String UUID_16bit_128bit(String uuid16, boolean lowerCase) {
        String uuid = "0000" + uuid16 + BASE_UUID_SUFFIX;
        return lowerCase ? uuid.toLowerCase() : uuid.toUpperCase();
    }
}
