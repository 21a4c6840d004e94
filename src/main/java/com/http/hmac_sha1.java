package com.http;

/**
 * Hex HMAC-SHA1 with the key first; the work is done by Encryption.Hmac.
 */
public class hmac_sha1 {
	public static String hmac_sha1(String key, String data) {
		return Encryption.Hmac(data, key);
	}
}
