package com.obdator.bsd.utils;

/**
 * The app's own version, sent with the key exchange and compared with the server's latest.
 */
public class ApkInfo {

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
