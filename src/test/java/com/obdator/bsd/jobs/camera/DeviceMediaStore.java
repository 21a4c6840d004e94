package com.obdator.bsd.jobs.camera;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's media store as the host offers it to an app on API 30+: an insert with a relative path and a
 * display name gives a content URI whose output stream writes that file under external storage. Robolectric's own
 * fake refuses the legacy _data column the app still sends; a device ignores it.
 */
public class DeviceMediaStore extends ContentProvider {
    private final Map<String, File> files = new HashMap<>();
    private int next;

    static void install() {
        org.robolectric.Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String rel = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File f;
        if (rel != null && name != null) {
            f = new File(new File(Environment.getExternalStorageDirectory(), rel), name);
        } else {
            String data = values.getAsString(MediaStore.MediaColumns.DATA);
            f = data == null ? null : new File(data);
        }
        Uri row = Uri.withAppendedPath(uri, String.valueOf(++next));
        if (f != null) {
            files.put(row.toString(), f);
        }
        return row;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File f = files.get(uri.toString());
        if (f == null) {
            throw new FileNotFoundException(uri.toString());
        }
        f.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return new MatrixCursor(projection == null ? new String[]{MediaStore.MediaColumns._ID} : projection);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
