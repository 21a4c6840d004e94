package cn.sylato.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers for the fixed-size fields of the camera's binary messages.
 */
public class ByteUtil {

    /**
     * The text of a NUL-padded byte field (UTF-8), up to the first 0 byte.
     */
    public static String getString(byte[] data) {
        if (data == null) {
            return "";
        }
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len, StandardCharsets.UTF_8);
    }

    /**
     * Host to network byte order (the host is little-endian).
     */
    public static int htonl(int value) {
        return Integer.reverseBytes(value);
    }

    public static short htons(short value) {
        return Short.reverseBytes(value);
    }
}
