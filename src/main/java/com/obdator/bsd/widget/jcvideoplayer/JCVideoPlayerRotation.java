package com.obdator.bsd.widget.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The JCVideoPlayer under its own type, for the screens that declare it.
 */
public class JCVideoPlayerRotation extends JCVideoPlayer {

    public JCVideoPlayerRotation(Context context) {
        super(context);
    }

    public JCVideoPlayerRotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
