package com.obdator.bsd.widget.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The JCVideoPlayer under its own type, for the screens that declare it.
 */
public class JCVideoQ5Player extends JCVideoPlayer {

    public JCVideoQ5Player(Context context) {
        super(context);
    }

    public JCVideoQ5Player(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
