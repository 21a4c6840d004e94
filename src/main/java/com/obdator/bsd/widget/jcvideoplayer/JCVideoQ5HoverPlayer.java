package com.obdator.bsd.widget.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The JCVideoPlayer under its own type, for the screens that declare it.
 */
public class JCVideoQ5HoverPlayer extends JCVideoPlayer {

    public JCVideoQ5HoverPlayer(Context context) {
        super(context);
    }

    public JCVideoQ5HoverPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
