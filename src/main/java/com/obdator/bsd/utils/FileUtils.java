/*
 * Holds the app's folder paths under the shared storage root and two file jobs: a free-space check
 * before a download, and copying a video into the gallery. The paths are fixed when the class
 * loads, and each ends with a separator so a file name can be appended directly.
 */
package com.obdator.bsd.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders on the shared storage and the file jobs around them.
 */
public class FileUtils {

    public static final String DIR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "bsd" + File.separator;
    /** XLog files. */
    public static final String DIR_LOG = DIR_ROOT + "log" + File.separator;
    /** Downloaded app updates. */
    public static final String PATH_APK = DIR_ROOT + "apk" + File.separator;
    /** Pictures saved from the messages. */
    public static final String PATH_TEMP_IMAGE = DIR_ROOT + "image" + File.separator;

    /**
     * Whether the shared storage has room for a file of the given size in bytes.
     */
    public static boolean isEnoughForDownload(long size) {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null || !dir.exists()) {
            return false;
        }
        StatFs statFs = new StatFs(dir.getPath());
        // The check is strictly greater: with 50 000 000 bytes free, a 50 000 000-byte file
        // returns false.
        return statFs.getAvailableBytes() > size;
    }

    /**
     * Copies a downloaded video into the phone's gallery (Movies).
     */
    public static void saveVideo(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // From Android 10 the file is copied into a new MediaStore entry under Movies. Before
        // that, the entry only points at the file where it already lies, and the media scanner is
        // asked to index it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            // try-with-resources closes both streams, including when out is null or the copy
            // throws; the copy runs in 8 KB chunks until read returns -1.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null) {
                    return;
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ContentValues values = new ContentValues();
            // DATA records the existing absolute path, so no bytes are copied on these versions.
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }
}
