/*
 * AES helpers. The byte-array encrypt and decrypt build a SecretKeySpec from the raw key and run a
 * Cipher through doFinal. The String overloads wrap these with Base64: they decode the key and the
 * ciphertext and encode the output. generateKeyByInput makes a 128-bit key from a SecureRandom
 * seeded with the input and returns it Base64-encoded, in the form the String overloads take as
 * key.
 */
package com.obdator.bsd.utils;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * AES加密
     * @param src 原数据
     * @param key 密钥
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] src,byte[] key) throws Exception {
        // The raw key must be 16, 24 or 32 bytes long, or init throws an InvalidKeyException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        return cipher.doFinal(src);
    }
    public static String encrypt(String src,String key) throws Exception {
        // Plaintext bytes use the platform default charset, and the key arrives Base64-encoded;
        // for example, the 24-character string from generateKeyByInput decodes to 16 bytes.
        byte[] mSrc = src.getBytes(),mKey = Base64.decode(key, Base64.DEFAULT);
        byte[] enc = encrypt(mSrc,mKey);
        // NO_WRAP keeps the Base64 ciphertext on a single line with no line breaks.
        return Base64.encodeToString(enc,Base64.NO_WRAP);
    }

    /**
     * AES解密
     * @param  source 加密后的数据
     * @param  key 密钥
     * @return 解密后的原数据
     */
    public static byte[] decrypt(byte[] source,byte[] key) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return cipher.doFinal(source);
    }
    public static String decrypt(String ssrc,String skey) throws Exception {
        // Decoding flags mirror encrypt: NO_WRAP for the ciphertext it produced and DEFAULT for
        // the key.
        byte[] source = Base64.decode(ssrc, Base64.NO_WRAP),key = Base64.decode(skey, Base64.DEFAULT);//确认加密、编码方式
        // The bytes become a String in the default charset, the same one encrypt used in getBytes.
        return new String(decrypt(source, key));
    }

    /**
     * 通过用户输入的密钥生成随机密钥
     * @param input 用户输入密钥
     * @return base64编码后的密钥
     */
    public static String generateKeyByInput(String input){
        try {
            //生成密钥类
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            //设置密钥长度
            keyGenerator.init(128,new SecureRandom(input.getBytes()));
            //生成密钥
            SecretKey secretKey = keyGenerator.generateKey();
            //密钥数组
            byte[] secretkeyEncoded = secretKey.getEncoded();
            //返回base64编码的密钥
            return Base64.encodeToString(secretkeyEncoded,Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the AES algorithm is unavailable, so callers get null in that case.
        return null;
    }

}
