package com.http;

/**
 * Standard Base64 (with padding, no line breaks) for the request signatures.
 */
public class Base64 {
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}
}
