/*
 * Stand-in for the camera SDK's Packet helper (com.ubia.IOTC.Packet, shipped in the vendor's
 * native SDK jar): little-endian conversions between numbers and byte arrays, written from the
 * app's calls.
 */
package com.ubia.IOTC;

public class Packet {

	public static int byteArrayToInt_Little(byte[] b, int from) {
		return (b[from] & 0xFF) | ((b[from + 1] & 0xFF) << 8) | ((b[from + 2] & 0xFF) << 16)
				| ((b[from + 3] & 0xFF) << 24);
	}

	public static short byteArrayToShort_Little(byte[] b, int from) {
		return (short) ((b[from] & 0xFF) | ((b[from + 1] & 0xFF) << 8));
	}

	public static byte[] intToByteArray_Little(int value) {
		return new byte[] {(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
	}

	public static byte[] shortToByteArray_Little(short value) {
		return new byte[] {(byte) value, (byte) (value >>> 8)};
	}
}
