package cn.sylato.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the camera part.
 */
public class FileUtils {

    /**
     * Writes len bytes of data to dirPath/fileName, creating the folder; false when that fails.
     */
    public static boolean createFile(Context context, String dirPath, String fileName, byte[] data, int len) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(data, 0, len);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The bitmap scaled to width x height.
     */
    public static Bitmap ratio(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
