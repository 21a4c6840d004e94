// Stand-in for the picture selector library's LocalMedia (com.luck.picture.lib.entity), written from the
// app's callers: one chosen picture, as a local file path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String mPath;

    public LocalMedia(String path) {
        mPath = path;
    }

    /** The file to use; the stand-in does not compress, so this is the chosen picture's local copy. */
    public String getCompressPath() {
        return mPath;
    }
}
