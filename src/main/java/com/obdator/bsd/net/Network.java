/*
 * Holds one lazily built Retrofit over an OkHttp client whose interceptor transforms traffic from
 * flag headers. Requests marked encode_flag=1 are AES-encrypted with the stored key and signed
 * with the stored token, and need_sessionid=1 adds the saved session id. Responses are decrypted
 * and/or Base64-gunzipped depending on the encode_flag and compress_flag response headers. When a
 * response is not compressed, its token is saved and used to sign the next encrypted request.
 * api() builds an ApiService proxy on that Retrofit.
 */
package com.obdator.bsd.net;

import android.text.TextUtils;
import android.util.Base64;

import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.utils.AESUtil;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {
    private Retrofit mRetrofit;
    /**
     * Eagerly created holder for the Retrofit field, which getRetrofit fills on first use.
     */
    private static Network instance = new Network();

    private static final Interceptor myInterceptor = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            LogUtil.d("L-WL","进入拦截器");
            //获取秘钥
            String key = SaveUtil.loadKey();
            Request request = chain.request();
            RequestBody oldBody = request.body();
            String logLogic = request.header("log");
            if (!TextUtils.isEmpty(logLogic)) {
                LogUtil.d("NetWorkTag", "执行：" + logLogic);
            }
            LogUtil.d("NetWorkTag", "执行URL：" + request.url());
            //请求加密
            if ("1".equals(request.header("encode_flag"))) {
                try {
                    Buffer buffer = new Buffer();
                    // A request carrying this flag must have a body.
                    oldBody.writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = oldBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(charset);
                    }
                    String json = buffer.readString(charset);
                    // The body in clear (login and register carry the password) stays out of the log.
                    LogUtil.d("网络请求 Interceptor", "加密前: " + json.length() + " chars");
                    String encryption = AESUtil.encrypt(json, key);
                    LogUtil.d("网络请求 Interceptor", "加密后: " + encryption);
                    RequestBody body = MultipartBody.create(contentType, encryption);
                    String sign = HexUtil.getSHA(encryption + SaveUtil.loadToken());
                    request = request.newBuilder().addHeader("signature", sign).post(body).build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //需要 session
            if ("1".equals(request.header("need_sessionid"))) {
                String sessionid = SaveUtil.loadSessionId();
                // The session id comes from SaveUtil and is added as a header named sessionId.
                request = request.newBuilder().addHeader("sessionId", sessionid).build();
            }
            Response originalResponse = chain.proceed(request);
            ResponseBody oldResponseBody = originalResponse.body();
            BufferedSource clone;
            // 响应返回
            BufferedSource source = oldResponseBody.source();
            // This buffers the whole response. Reading from a clone leaves the original buffer
            // intact, so an untransformed response body can still be read downstream.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // Unlike the request side, this falls back to the platform default charset when no
            // charset is given.
            Charset charset = Charset.defaultCharset();
            MediaType contentType = oldResponseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            clone = buffer.clone();
            String json = clone.readString(charset);
            String compress_flag = originalResponse.header("compress_flag");
            String encode_flag = originalResponse.header("encode_flag");

            // Any non-empty compress_flag means the body is Base64 gzip. With encode_flag=1, it is
            // decrypted first and then unzipped. The token is not saved on this path.
            if (!TextUtils.isEmpty(compress_flag)) {
                if ("1".equals(encode_flag)) {
                    try {
                        String decryption = AESUtil.decrypt(json, key);
                        ResponseBody newResponseBody = ResponseBody.create(contentType, uncompressWithGzip(decryption));
                        originalResponse = originalResponse.newBuilder().body(newResponseBody).build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ResponseBody newResponseBody = ResponseBody.create(contentType, uncompressWithGzip(json));
                    originalResponse = originalResponse.newBuilder().body(newResponseBody).build();
                }
            } else {
                if ("1".equals(encode_flag)) {
                    try {
                        json = AESUtil.decrypt(json, key);
                        ResponseBody newResponseBody = ResponseBody.create(contentType, json);
                        originalResponse = originalResponse.newBuilder().body(newResponseBody).build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs for every uncompressed response, encrypted or not. It parses the body as
                // RspBean and overwrites the stored token with its token.
                SaveUtil.saveToken(GsonUtil.getGson().fromJson(json, RspBean.class).getToken());
            }

            return originalResponse;
        }
    };
    /**
     * One client is shared by every request, with the interceptor and 30-second connect, read and
     * write timeouts.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .addInterceptor(myInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();


    private Network() {
    }

    /**
     * The input is Base64-decoded with NO_WRAP and gunzipped in 256-byte chunks. The result is
     * decoded with the platform default charset, and null is returned on an IOException.
     */
    public static String uncompressWithGzip(String zipText) {
        byte[] decode = Base64.decode(zipText, Base64.NO_WRAP);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(decode);
        try {
            GZIPInputStream ginzip = new GZIPInputStream(in);

            byte[] buffer = new byte[256];

            int offset;
            // read returns -1 at end of stream, which ends the loop.
            while ((offset = ginzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
            ginzip.close();
            in.close();
            return new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Retrofit getRetrofit() {

        if (instance.mRetrofit != null) {
            return instance.mRetrofit;
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL can be overridden with the lock.server.url system property. Retrofit
        // requires it to end with a slash.
        String baseUrl = System.getProperty("lock.server.url", "http://server.example/web/");
        LogUtil.d("L-WL","服务器地址：" + baseUrl);
        instance.mRetrofit = builder.baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return instance.mRetrofit;
    }

    public static ApiService api() {
        // Retrofit builds a new ApiService proxy on each call, all sharing one Retrofit and
        // client.
        return getRetrofit().create(ApiService.class);
    }

    public static boolean statusHandle(int result) {
        // Only code 0 counts as success. NetManager uses this to accept a time-sync reply.
        return result == 0;
    }
}
