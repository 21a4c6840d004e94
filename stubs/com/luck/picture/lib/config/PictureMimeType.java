// Stand-in for the picture selector library's PictureMimeType (com.luck.picture.lib.config), written from
// the app's callers: the kind of media to choose.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
