/*
 * Downloads cloud objects over HttpURLConnection on background threads and reports results to an
 * optional Handler. Each download builds its URL with getObjectUrl, opens it with open, which
 * rejects any status but 200, and copies the body with copy. Thumbnails are decoded in memory and
 * stored on the FileInfo. Clips are streamed to a .part file and then renamed into the download
 * folder. Call setHandler before starting any work, since results sent while no handler is set are
 * dropped.
 */
package cn.sylato.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sylato.bean.FileInfo;
import cn.sylato.widget.CloudVideoAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads cloud recordings and thumbnails from the object storage bucket named in each cloud list
 * item: an object is at http(s)://&lt;bucket&gt;.&lt;end_point&gt;/&lt;key&gt; (or path-style below the
 * setting oss.server.url when that is set). Results go to the
 * handler: 5 thumbnail loaded, 256 clip saved, 4 download failed (obj is the FileInfo).
 */
public class OssService {
    private static final int MSG_IMG_OK = 5;
    private static final int MSG_VIDEO_OK = 256;
    private static final int MSG_DOWNLOAD_FAIL = 4;
    private static final String TAG = "OssService";

    private final String endPoint;
    private final String bucket;
    /**
     * send reads this field when each result is ready, so a handler set after a download has
     * started still gets that download's result.
     */
    private Handler handler;

    public OssService(String endPoint, String bucket) {
        this.endPoint = endPoint;
        this.bucket = bucket;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * URL of an object key; an end point given with a scheme keeps it, otherwise https is used.
     * When the setting oss.server.url is set (runs on this machine), every object is read
     * path-style from there instead: &lt;oss.server.url&gt;&lt;bucket&gt;/&lt;key&gt;, whatever the end point.
     */
    private String getObjectUrl(String key) {
        // Read on every call, so setting or clearing the property changes the URLs of later
        // requests without creating a new OssService.
        String server = System.getProperty("oss.server.url");
        if (server != null && !server.isEmpty()) {
            while (key.startsWith("/")) {
                key = key.substring(1);
            }
            // Example: server "S", bucket "B" and key "/a/k.jpg" give "S/B/a/k.jpg". A server of
            // "S/" gives the same URL, because the slash is added only when it is missing.
            return server + (server.endsWith("/") ? "" : "/") + bucket + "/" + key;
        }
        String scheme = "https";
        String host = endPoint;
        int i = host.indexOf("://");
        if (i >= 0) {
            scheme = host.substring(0, i);
            host = host.substring(i + 3);
        }
        // Removing the host's trailing slashes and the key's leading ones leaves exactly one slash
        // between them.
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return scheme + "://" + bucket + "." + host + "/" + key;
    }

    /**
     * Loads the thumbnail (getFileImgCloudPath) into info in the background.
     */
    public void asyncGetImg(final FileInfo info) {
        // Each thumbnail gets a new thread, so many calls run many downloads at once.
        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] data = read(getObjectUrl(info.getFileImgCloudPath()));
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // The thumbnail is stored before the check, so bytes that do not decode leave
                    // it null and are reported as a failure.
                    info.setThumbnailImg(bitmap);
                    send(bitmap != null ? MSG_IMG_OK : MSG_DOWNLOAD_FAIL, info);
                } catch (IOException e) {
                    Log.d(TAG, "image " + info.getFileImgCloudPath() + ": " + e);
                    send(MSG_DOWNLOAD_FAIL, info);
                }
            }
        }.start();
    }

    /**
     * Saves the clip (getFileCloudPath) as Download/UBellPlus/&lt;file name&gt; in the background.
     */
    public void asyncGetVideo(final FileInfo info, Context context) {
        new Thread() {
            @Override
            public void run() {
                send(getVideo(info) ? MSG_VIDEO_OK : MSG_DOWNLOAD_FAIL, info);
            }
        }.start();
    }

    /**
     * Saves the clips at the positions selected in the adapter, one after the other.
     */
    public void batchGetVideos(List<FileInfo> files, CloudVideoAdapter adapter) {
        final List<FileInfo> selected = new ArrayList<FileInfo>();
        // The selection is copied on the calling thread before the worker starts, so later changes
        // to the adapter do not affect this batch; positions outside files are skipped.
        for (int pos : adapter.deletemImageInfos) {
            if (pos >= 0 && pos < files.size()) {
                selected.add(files.get(pos));
            }
        }
        new Thread() {
            @Override
            public void run() {
                // The clips download one after another on this single thread, and each gets its
                // own message in list order.
                for (FileInfo info : selected) {
                    send(getVideo(info) ? MSG_VIDEO_OK : MSG_DOWNLOAD_FAIL, info);
                }
            }
        }.start();
    }

    private boolean getVideo(FileInfo info) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + "UBellPlus");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, info.getFileName());
        // Writing to a separate .part file means the final name appears only after a complete
        // copy.
        File part = new File(dir, info.getFileName() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = open(getObjectUrl(info.getFileCloudPath()));
            // Try-with-resources closes the output before the rename, so every written byte is in
            // the file when it takes its final name.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                copy(in, out);
            }
            if (!part.renameTo(file)) {
                return false;
            }
            info.setFileLocatPath(file.getAbsolutePath());
            return true;
        } catch (IOException e) {
            Log.d(TAG, "video " + info.getFileCloudPath() + ": " + e);
            // Removes the partial data after a failed transfer.
            part.delete();
            return false;
        } finally {
            // conn is null when open threw, and open has already disconnected in that case.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private byte[] read(String url) throws IOException {
        HttpURLConnection conn = open(url);
        // The whole body is held in memory, which suits small objects such as thumbnails.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s between reads; exceeding either throws SocketTimeoutException,
        // an IOException, so the caller reports a failure.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        int code = conn.getResponseCode();
        // Any status but 200 counts as a failure, including 206 and 304, and the connection is
        // closed here because the caller never receives it.
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code);
        }
        return conn;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream and, with a non-empty buffer, never returns 0,
        // so the loop stops only at the end.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    private void send(int what, FileInfo info) {
        if (handler != null) {
            // obtainMessage sets what and obj, so the handler finds the FileInfo in msg.obj on its
            // own thread.
            Message msg = handler.obtainMessage(what, info);
            handler.sendMessage(msg);
        }
    }
}
