package com.obdator.bsd.download;

import com.obdator.bsd.utils.SaveUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file over HTTP into a directory.
 */
public class DownLoadUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * A url without scheme and host is taken relative to the stored picture domain, the same way
     * the rest of the app builds file addresses. The file is written on an io thread; success or
     * failure reaches the observer on the main thread.
     */
    public static void downloadFile(final String url, final String destDir, final String fileName,
                                    final FileDownLoadObserver<File> fileDownLoadObserver) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (httpUrl == null) {
                    httpUrl = HttpUrl.parse(SaveUtil.getPictureDomain()).resolve(url);
                }
                Request request = new Request.Builder().url(httpUrl).build();
                Response response = CLIENT.newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    return fileDownLoadObserver.saveFile(response.body(), destDir, fileName);
                } finally {
                    response.close();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileDownLoadObserver);
    }
}
