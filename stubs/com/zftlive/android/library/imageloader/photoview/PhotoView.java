// Stand-in for the image library's PhotoView (com.zftlive.android.library.imageloader.photoview), written
// from the app's callers: an ImageView (they only show a bitmap and toggle visibility).
package com.zftlive.android.library.imageloader.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
