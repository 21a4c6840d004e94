package cn.sylato.util;

import android.icu.util.Region;

/**
 * String helpers of the camera part.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Drops line breaks, e.g. from scanned QR code text.
     */
    public static String replaceNewLine(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("\r", "").replace("\n", "");
    }

    /**
     * ISO 3166 numeric code of a two-letter country code ("CN" gives 156); -1 when unknown.
     */
    public static int getCurrentLocaltionISOCountryCodeNumber(String isoCode) {
        try {
            return Region.getInstance(isoCode.toUpperCase()).getNumericCode();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Two-letter country code of an ISO 3166 numeric code (156 gives "CN"); "" when unknown.
     */
    public static String getCurrentLocaltionISOCountryCodeString(int code) {
        try {
            return Region.getInstance(code).toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
