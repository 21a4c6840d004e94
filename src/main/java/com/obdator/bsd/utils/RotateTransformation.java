/*
 * A Glide transformation that rotates each decoded bitmap by a fixed angle, keying Glide's memory
 * and disk caches on that angle so that differently rotated copies of one image are cached apart.
 */
package com.obdator.bsd.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that turns the picture by the given degrees (the cameras of some locks
 * are mounted sideways).
 */
public class RotateTransformation extends BitmapTransformation {

    private static final String ID = "com.obdator.bsd.utils.RotateTransformation";

    private final float mRotateRotationAngle;

    public RotateTransformation(float rotateRotationAngle) {
        mRotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(mRotateRotationAngle);
        // The output size follows the rotation, not outWidth/outHeight. For example, a 640×480
        // frame turned 90 degrees comes out 480×640, and filtering smooths the resampled pixels.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        // Glide reuses equal transformations' cached results, so equality rests on the angle
        // alone.
        return o instanceof RotateTransformation && ((RotateTransformation) o).mRotateRotationAngle == mRotateRotationAngle;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(mRotateRotationAngle);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Writes the ID bytes, then the angle as four big-endian bytes. This key must differ
        // whenever equals would, or rotations share disk-cache entries.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRotateRotationAngle).array());
    }
}
