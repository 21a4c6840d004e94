/*
 * Converts between bytes and upper-case hex text, and turns long, int and short values into
 * big-endian byte arrays. getSHA hashes text with SHA-256 and writes the digest as lower-case hex.
 * Every hex output goes through encode, which writes two digits per byte from the digit table it
 * is given.
 */
package com.ralnolor.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex text and byte conversions of the BLE frames (upper-case hex, big-endian numbers), and the
 * request signature.
 */
public class HexUtil {

    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();
    /**
     * Only getSHA uses the lower-case table; all other hex output is upper-case.
     */
    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();

    public static String bytes2HexStr(byte[] bytes) {
        return bytes == null ? "" : new String(encode(bytes, DIGITS_UPPER));
    }

    public static String encodeHex(byte[] bytes) {
        return bytes2HexStr(bytes);
    }

    public static String byteToHexStr(byte b) {
        return bytes2HexStr(new byte[]{b});
    }

    /**
     * Either case is accepted; an odd trailing digit is ignored.
     */
    public static byte[] hexStr2Bytes(String hexStr) {
        if (hexStr == null) {
            return new byte[0];
        }
        // Integer division drops an odd last digit, so "ABC" gives the single byte 0xAB. A pair
        // that is not hex makes parseInt throw NumberFormatException.
        int len = hexStr.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            // Filling from index 7 down while shifting right eight bits each time puts the lowest
            // byte last, e.g. 0x0102 gives 00 00 00 00 00 00 01 02.
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    public static byte[] int2Byte(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }

    /**
     * SHA-256 of the UTF-8 text as lower-case hex: the "signature" header of encrypted requests.
     */
    public static String getSHA(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return new String(encode(digest.digest(text.getBytes(StandardCharsets.UTF_8)), DIGITS_LOWER));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static char[] encode(byte[] bytes, char[] digits) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the arithmetic shift drops the sign bits. For byte 0xA5 the shift
            // gives -6, the mask gives 10 and "A" is written, then the low nibble writes "5".
            out[i * 2] = digits[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = digits[bytes[i] & 0x0F];
        }
        return out;
    }
}
