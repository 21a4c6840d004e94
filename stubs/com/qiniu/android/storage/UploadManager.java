// Stand-in for the upload SDK's UploadManager (com.qiniu.android.storage), written from the app's callers:
// put() POSTs the file as multipart form data (fields key, token, file) to
// System.getProperty("lock.server.url") + "qiniu/upload" on a background thread, and completes on the main
// thread with the HTTP status and the JSON body of the answer (an empty object if it is not JSON). Without
// the property it completes with an error.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public UploadManager(Configuration config) {
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        String server = System.getProperty("lock.server.url");
        if (server == null) {
            complete(handler, key, new ResponseInfo(-1, "no upload server configured"), new JSONObject());
            return;
        }
        new Thread(() -> {
            File file = new File(filePath);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("key", key)
                    .addFormDataPart("token", token)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            Request request = new Request.Builder().url(server + "qiniu/upload").post(body).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    json = new JSONObject();
                }
                complete(handler, key, new ResponseInfo(response.code(), response.isSuccessful() ? null : text), json);
            } catch (IOException e) {
                complete(handler, key, new ResponseInfo(-1, e.toString()), new JSONObject());
            }
        }).start();
    }

    private static void complete(UpCompletionHandler handler, String key, ResponseInfo info, JSONObject json) {
        new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, info, json));
    }
}
