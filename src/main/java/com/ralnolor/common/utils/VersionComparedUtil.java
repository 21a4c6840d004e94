package com.ralnolor.common.utils;

/**
 * Compares dotted version texts ("1.0.48", "7.0") part by part as numbers; a missing part counts
 * as 0, so "7" equals "7.0". Null or empty text counts as "0".
 */
public class VersionComparedUtil {

    /**
     * True when version is at least target.
     */
    public static boolean comparison(String version, String target) {
        return compare(version, target) >= 0;
    }

    public static boolean isBig(String version, String target) {
        return compare(version, target) > 0;
    }

    public static boolean isSmall(String version, String target) {
        return compare(version, target) < 0;
    }

    public static boolean isSame(String version, String target) {
        return compare(version, target) == 0;
    }

    /**
     * A dotted name as one number, each of the first four parts taking 8 bits ("1.2.3" gives
     * 0x01020300), so names compare as numbers.
     */
    public static long ipToLong(String name) {
        String[] parts = split(name);
        long result = 0;
        for (int i = 0; i < 4; i++) {
            result = (result << 8) + (i < parts.length ? (part(parts[i]) & 0xFF) : 0);
        }
        return result;
    }

    /**
     * The four address bytes of an IPv4 address held in an int, most significant first.
     */
    public static int[] intToIp(int ip) {
        return new int[]{(ip >>> 24) & 0xFF, (ip >>> 16) & 0xFF, (ip >>> 8) & 0xFF, ip & 0xFF};
    }

    private static int compare(String version, String target) {
        String[] a = split(version);
        String[] b = split(target);
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? part(a[i]) : 0;
            long y = i < b.length ? part(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static String[] split(String version) {
        return version == null ? new String[0] : version.trim().split("\\.");
    }

    private static long part(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
