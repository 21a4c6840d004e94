/*
 * Inserts a MediaStore image row and streams the bitmap into it as JPEG. The two public methods
 * differ only in the relative folder they pass to insert. Every failure comes back as false, not
 * as an exception.
 */
package com.obdator.bsd.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves a picture into the phone's gallery through MediaStore (Android 10 and later).
 */
public class PhotoTenUtil {

    /**
     * Android 10: a JPEG in Pictures.
     */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        return insert(context, bitmap, Environment.DIRECTORY_PICTURES);
    }

    /**
     * Android 11 and later: a JPEG in DCIM, the camera roll.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        return insert(context, bitmap, Environment.DIRECTORY_DCIM);
    }

    private static boolean insert(Context context, Bitmap bitmap, String directory) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The current time in milliseconds plus .jpg, so successive saves get distinct names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, directory);
        // A null Uri means the resolver refused the row, so nothing has been written.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100 is JPEG's maximum. A null stream or a failed compress both give false,
            // and try-with-resources closes the stream either way.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
