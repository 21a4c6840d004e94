/*
 * Generates a 2048-bit RSA pair into a two-entry map, exposes each key's encoded bytes, and
 * decrypts with a private key rebuilt from its PKCS#8 bytes. The map's string keys are private, so
 * getPublicKey and getPrivateKey work only on a map that initKey produced.
 */
package com.obdator.bsd.utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA of the key exchange (consult/launch): the app makes a key pair, sends the X.509 public key
 * and decrypts the session key and token the server encrypted to it.
 */
public class RSAUtil {

    public static final String KEY_ALGORITHM = "RSA";
    public static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    private static final int KEY_SIZE = 2048;

    /**
     * 生成密钥对
     */
    public static Map<String, Object> initKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        generator.initialize(KEY_SIZE);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<>(2);
        // The casts check that the provider returned RSA key types; any other type would throw
        // ClassCastException here.
        keyMap.put(PUBLIC_KEY, (RSAPublicKey) keyPair.getPublic());
        keyMap.put(PRIVATE_KEY, (RSAPrivateKey) keyPair.getPrivate());
        return keyMap;
    }

    /**
     * 公钥，X.509 编码
     */
    public static byte[] getPublicKey(Map<String, Object> keyMap) {
        return ((Key) keyMap.get(PUBLIC_KEY)).getEncoded();
    }

    /**
     * 私钥，PKCS#8 编码
     */
    public static byte[] getPrivateKey(Map<String, Object> keyMap) {
        return ((Key) keyMap.get(PRIVATE_KEY)).getEncoded();
    }

    /**
     * 私钥解密
     */
    public static byte[] privateDecrypt(byte[] data, byte[] privateKey) throws Exception {
        // The key is rebuilt on every call, so callers hold only bytes, and those bytes must be
        // the PKCS#8 form that getPrivateKey returns.
        PrivateKey key = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(privateKey));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // With a 2048-bit key and PKCS#1 padding, the input must be one 256-byte block. A wrong
        // length, or a block that fails the padding check, throws.
        return cipher.doFinal(data);
    }
}
