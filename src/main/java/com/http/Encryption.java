/*
 * Computes HMAC-SHA1 signatures over UTF-8 text and returns them as lowercase hex strings. A
 * caught failure is printed to stderr and gives null instead of an exception.
 */
package com.http;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class Encryption {
	/**
	 * Passes the key first and the data second, the reverse of this method's own parameter order.
	 */
	public static String EnResult(String data,String key){
		return hmac_sha1.hmac_sha1(key, data);
	}
	public static String Hmac(String source ,String key){
		//result变量为加密后的字符串
		String result = null; 
		try {
			//加密key
			SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			//初始化Mac
			mac.init(signingKey);
			//需要加密的字符串转为byte[]
			byte[] rawHmac = mac.doFinal(source.getBytes("utf-8"));
			//十六进制
			result = String.valueOf(Hex.encodeHex(rawHmac));
		} catch (NoSuchAlgorithmException e) {
			System.err.println(e.getMessage());
		} catch (InvalidKeyException e) {
			System.err.println(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			System.err.println(e.getMessage());
		}
		if (result != null) {
			return result;
		} else {
			return null;
		}
	}
}
