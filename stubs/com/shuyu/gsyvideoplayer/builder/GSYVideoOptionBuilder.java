// Stand-in for the video player library's GSYVideoOptionBuilder (com.shuyu.gsyvideoplayer.builder), written
// from the app's callers: collects the playback options and applies them to a player in build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

public class GSYVideoOptionBuilder {
    private String mUrl;
    private String mTitle;
    private Map<String, String> mHeaders;
    private View mThumb;
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private boolean mNeedLockFull;
    private GSYSampleCallBack mCallBack;
    private LockClickListener mLockClickListener;

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        mTitle = title;
        return this;
    }

    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> headers) {
        mHeaders = headers;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumb) {
        mThumb = thumb;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String tag) {
        mPlayTag = tag;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int position) {
        mPlayPosition = position;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
        return this;
    }

    // The options below tune gestures, caching and animations of the real player, which this plain
    // player does not have; they are accepted and have no effect.
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        // This stub's setUp takes only the url, the headers and the title, while the library's
        // setUp also receives the cache-with-play flag and a cache path from the builder.
        player.setUp(mUrl, mHeaders, mTitle);
        player.setThumbImageView(mThumb);
        player.setPlayTag(mPlayTag);
        player.setPlayPosition(mPlayPosition);
        player.setNeedLockFull(mNeedLockFull);
        player.setVideoAllCallBack(mCallBack);
        player.setLockClickListener(mLockClickListener);
    }
}
