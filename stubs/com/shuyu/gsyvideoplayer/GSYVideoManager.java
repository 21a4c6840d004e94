// Stand-in for the video player library's GSYVideoManager (com.shuyu.gsyvideoplayer), written from the app's
// callers: keeps the one player that is playing (with its tag and list position) and the one in full
// screen, so a new playback stops the old one and the back key can leave full screen.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private StandardGSYVideoPlayer mPlaying;
    private StandardGSYVideoPlayer mFull;
    private boolean mNeedMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Called by a player that starts: the previous one stops. */
    public void setPlaying(StandardGSYVideoPlayer player) {
        if (mPlaying != null && mPlaying != player) {
            mPlaying.release();
        }
        mPlaying = player;
    }

    public void setFull(StandardGSYVideoPlayer player) {
        mFull = player;
    }

    public int getPlayPosition() {
        return mPlaying == null ? -1 : mPlaying.getPlayPosition();
    }

    public String getPlayTag() {
        return mPlaying == null ? "" : mPlaying.getPlayTag();
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        if (mPlaying != null) {
            mPlaying.applyMute();
        }
    }

    public static boolean isFullState(Activity activity) {
        return INSTANCE.mFull != null && INSTANCE.mFull.getContext() == activity;
    }

    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = INSTANCE.mFull;
        if (full != null && full.getContext() == context) {
            full.exitWindowFullscreen();
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.mPlaying != null) {
            INSTANCE.mPlaying.release();
            INSTANCE.mPlaying = null;
        }
    }

    public static void onPause() {
        if (INSTANCE.mPlaying != null) {
            INSTANCE.mPlaying.onVideoPause();
        }
    }
}
