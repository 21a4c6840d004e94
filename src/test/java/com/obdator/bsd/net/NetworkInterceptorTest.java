/*
 * Sends requests through Network's private static OkHttpClient, taken by reflection, to a local
 * JDK HttpServer. The server records the body and the signature and sessionId headers it receives,
 * and replies with whatever answer and answerHeaders the test set. With encode_flag 1, the tests
 * check that the body goes out AES-encrypted under the stored key and signed with the SHA of the
 * encrypted body plus the stored token. They also check that the sessionId header is added only
 * when need_sessionid is 1. On the answer side they check that an encrypted, optionally
 * gzip-compressed answer comes back as plain JSON, and that its token replaces the stored one.
 * setUp saves the key, session id and token that every call relies on.
 */
package com.obdator.bsd.net;

import static org.junit.Assert.assertEquals;

import com.obdator.bsd.utils.AESUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.HexUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The lock backend's wire rules as Network's interceptor applies them to every request and answer. */
@RunWith(RobolectricTestRunner.class)
public class NetworkInterceptorTest {
    /**
     * Base64 of 16 ASCII bytes, the form in which both SaveUtil.saveKey and AESUtil take the key
     * here.
     */
    private static final String KEY = Base64.getEncoder().encodeToString("0123456789abcdef".getBytes(StandardCharsets.UTF_8));
    private HttpServer server;
    /**
     * Holds what the interceptor actually put on the wire. getFirst gives null for an absent
     * header, which the compressed-answer test relies on.
     */
    private final Map<String, String> seen = new HashMap<>();
    /**
     * Must be set before each call, because the handler turns it into bytes unconditionally.
     */
    private String answer;
    private final Map<String, String> answerHeaders = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Stores the key together with the session id "session-1", which the first test expects
        // back in the sessionId header.
        SaveUtil.saveKey(KEY, "session-1");
        SaveUtil.saveToken("token-1");
        // Port 0 lets the system choose a free port; call reads it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            seen.put("signature", exchange.getRequestHeaders().getFirst("signature"));
            seen.put("sessionId", exchange.getRequestHeaders().getFirst("sessionId"));
            answerHeaders.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // Gives the exact body length, so the response is sent with a fixed length rather than
            // chunked.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String call(String json, boolean sessionNeeded) throws Exception {
        // Reads the client the app itself uses, so the request passes through the same interceptor
        // chain rather than a fresh client without it.
        Field f = Network.class.getDeclaredField("mOkHttpClient");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(null);
        // encode_flag and need_sessionid are read by the interceptor. As the tests show,
        // encode_flag 1 gets the body encrypted, and need_sessionid 0 leaves the sessionId header
        // off.
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/web/test")
                .header("encode_flag", "1")
                .header("need_sessionid", sessionNeeded ? "1" : "0")
                .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json))
                .build();
        try (Response response = client.newCall(request).execute()) {
            // Returns the body as the interceptor hands it on, that is, after decryption and
            // decompression.
            return response.body().string();
        }
    }

    @Test
    public void encryptsAndSignsTheRequestAndDecryptsTheAnswerTakingItsToken() throws Exception {
        // Encrypted with the same key. The encode_flag response header is what tells the
        // interceptor to decrypt it.
        answer = AESUtil.encrypt("{\"code\":0,\"msg\":\"ok\",\"token\":\"token-2\"}", KEY);
        answerHeaders.put("encode_flag", "1");

        String body = call("{\"phone\":\"1\"}", true);

        assertEquals("{\"phone\":\"1\"}", AESUtil.decrypt(seen.get("body"), KEY));
        // The signature is taken over the encrypted body as sent, not the plain JSON, followed by
        // "token-1", the token stored before the call rather than the one in the answer.
        assertEquals(HexUtil.getSHA(seen.get("body") + "token-1"), seen.get("signature"));
        assertEquals("session-1", seen.get("sessionId"));
        assertEquals("{\"code\":0,\"msg\":\"ok\",\"token\":\"token-2\"}", body);
        // The token inside the decrypted answer replaces the stored one, so a following request
        // would be signed with "token-2".
        assertEquals("token-2", SaveUtil.loadToken());
    }

    @Test
    public void unpacksAnEncryptedCompressedAnswer() throws Exception {
        String json = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"n\":1},\"token\":\"token-3\"}";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Layers from inside out are JSON, gzip, Base64 and AES. The compress_flag and encode_flag
        // headers make the interceptor undo them in reverse order.
        answer = AESUtil.encrypt(Base64.getEncoder().encodeToString(zipped.toByteArray()), KEY);
        answerHeaders.put("encode_flag", "1");
        answerHeaders.put("compress_flag", "1");

        assertEquals(json, call("{}", false));
        // With need_sessionid 0 no sessionId header is sent, even though a session id is stored.
        assertEquals(null, seen.get("sessionId"));
    }
}
