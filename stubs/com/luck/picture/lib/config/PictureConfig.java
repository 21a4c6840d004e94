// Stand-in for the picture selector library's PictureConfig (com.luck.picture.lib.config), written from the
// app's callers: selection mode and request code constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
