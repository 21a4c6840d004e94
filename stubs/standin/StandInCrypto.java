// Stand-in helper (test only): the crypto the lock backend stand-in needs to speak the app's protocol
// (AES/ECB/PKCS5 bodies with a Base64 session key, RSA/ECB/PKCS1 key exchange, MD5, hex).
// Replaces nothing in the app; it mirrors what net/Network.java, utils/AESUtil.java and
// LaunchPresenter expect from a server. Plain JDK only (java.util.Base64 instead of android.util.Base64).
package standin;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class StandInCrypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private StandInCrypto() {
    }

    static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    /** Lenient Base64 decoding: accepts line breaks (android DEFAULT flag) and URL-safe text. */
    static byte[] unb64(String s) {
        String clean = s.replaceAll("\\s", "");
        try {
            return Base64.getDecoder().decode(clean);
        } catch (IllegalArgumentException e) {
            return Base64.getUrlDecoder().decode(clean);
        }
    }

    /** Same as AESUtil.encrypt(String, String): AES (ECB/PKCS5), Base64 key, Base64 NO_WRAP output. */
    static String aesEncrypt(String plain, String b64Key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(unb64(b64Key), "AES"));
        return b64(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesDecrypt(String b64Cipher, String b64Key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(unb64(b64Key), "AES"));
        return new String(c.doFinal(unb64(b64Cipher)), StandardCharsets.UTF_8);
    }

    /** RSA/ECB/PKCS1Padding to a Base64 X.509 public key; returns Base64 ciphertext. */
    static String rsaEncrypt(byte[] plain, String b64PublicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(unb64(b64PublicKey)));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        return b64(c.doFinal(plain));
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    static String digestHex(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        return digestHex("MD5", text);
    }

    static String hmacSha1Hex(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
