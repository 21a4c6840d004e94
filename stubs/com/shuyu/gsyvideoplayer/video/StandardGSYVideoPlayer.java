// Stand-in for the video player library's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), written
// from the app's callers: a FrameLayout with a TextureView played by android.media.MediaPlayer, a thumbnail,
// a title, a start/pause button, a back button, a full-screen button and (in full screen) a lock button.
// Full screen moves the player into the activity's content view and back.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.IOException;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView mTexture;
    private final FrameLayout mThumb;
    private final TextView mTitle;
    private final ImageView mStart;
    private final ImageView mBack;
    private final ImageView mFullscreen;
    private final ImageView mLock;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private boolean mPrepared;
    private boolean mPausedByLifecycle;
    private String mUrl;
    private Map<String, String> mHeaders;
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private boolean mNeedLockFull;
    private boolean mLocked;
    private GSYSampleCallBack mCallBack;
    private LockClickListener mLockClickListener;
    private boolean mFullscreenNow;
    private ViewGroup mOldParent;
    private int mOldIndex;
    private ViewGroup.LayoutParams mOldParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mTexture = new TextureView(context);
        mTexture.setSurfaceTextureListener(this);
        addView(mTexture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumb = new FrameLayout(context);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(pad * 6, pad, pad, pad);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mBack = button(context, android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START, pad);
        mBack.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(getContext()));
        mStart = button(context, android.R.drawable.ic_media_play, Gravity.CENTER, pad);
        mStart.setOnClickListener(v -> clickStart());
        mFullscreen = button(context, android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END, pad);
        mFullscreen.setOnClickListener(v -> startWindowFullscreen(getContext(), true, true));
        mLock = button(context, android.R.drawable.ic_lock_lock, Gravity.CENTER_VERTICAL | Gravity.START, pad);
        mLock.setVisibility(GONE);
        mLock.setOnClickListener(v -> {
            mLocked = !mLocked;
            mLock.setAlpha(mLocked ? 1f : 0.5f);
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLocked);
            }
        });
    }

    private ImageView button(Context context, int icon, int gravity, int pad) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setUp(String url, Map<String, String> headers, String title) {
        mUrl = url;
        mHeaders = headers;
        mTitle.setText(title);
    }

    public void setThumbImageView(View thumb) {
        mThumb.removeAllViews();
        if (thumb != null) {
            if (thumb.getParent() != null) {
                ((ViewGroup) thumb.getParent()).removeView(thumb);
            }
            mThumb.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public ImageView getBackButton() {
        return mBack;
    }

    public ImageView getFullscreenButton() {
        return mFullscreen;
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    /**
     * Always this here, because full screen reuses the same view. In the library it returns the
     * full-screen player while one is shown.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mFullscreenNow;
    }

    private void clickStart() {
        if (mPlayer == null) {
            startPlay();
        } else if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mStart.setImageResource(android.R.drawable.ic_media_play);
        } else if (mPrepared) {
            mPlayer.start();
            mStart.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    private void startPlay() {
        if (mUrl == null) {
            return;
        }
        GSYVideoManager.instance().setPlaying(this);
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
        } catch (IOException e) {
            release();
            return;
        }
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            applyMute();
            mp.start();
            mThumb.setVisibility(GONE);
            mStart.setImageResource(android.R.drawable.ic_media_pause);
            if (mCallBack != null) {
                mCallBack.onPrepared(mUrl, mTitle.getText().toString(), this);
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            mThumb.setVisibility(VISIBLE);
            mStart.setImageResource(android.R.drawable.ic_media_play);
            if (mCallBack != null) {
                mCallBack.onAutoComplete(mUrl, mTitle.getText().toString(), this);
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        mPlayer.prepareAsync();
    }

    public void applyMute() {
        if (mPlayer != null && mPrepared) {
            float volume = GSYVideoManager.instance().isNeedMute() ? 0f : 1f;
            mPlayer.setVolume(volume, volume);
        }
    }

    /** Stops playback and shows the thumbnail again. */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mThumb.setVisibility(VISIBLE);
        mStart.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onVideoPause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPausedByLifecycle = true;
            mStart.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    public void onVideoResume(boolean seek) {
        // The seek argument is ignored here, so playback resumes wherever MediaPlayer paused. In
        // the library, a true value seeks back to the saved position.
        if (mPausedByLifecycle && mPlayer != null && mPrepared) {
            mPlayer.start();
            mStart.setImageResource(android.R.drawable.ic_media_pause);
        }
        mPausedByLifecycle = false;
    }

    /** Moves the player into the activity's content view; hides the status bar when statusBar is true. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The library builds a second player for full screen and returns that new player. This
        // stub instead moves this same view into android.R.id.content and returns it. A call made
        // while already in full screen, or from a context that is not an Activity, returns this
        // unchanged.
        if (mFullscreenNow || !(getContext() instanceof Activity)) {
            return this;
        }
        Activity activity = (Activity) getContext();
        mOldParent = (ViewGroup) getParent();
        mOldIndex = mOldParent.indexOfChild(this);
        mOldParams = getLayoutParams();
        mOldParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The actionBar argument is ignored here, while the library hides the support action bar
        // when it is true. The context argument is also unused, because getContext() supplies the
        // activity.
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mFullscreenNow = true;
        mLock.setVisibility(mNeedLockFull ? VISIBLE : GONE);
        mLock.setAlpha(mLocked ? 1f : 0.5f);
        GSYVideoManager.instance().setFull(this);
        if (mCallBack != null) {
            mCallBack.onEnterFullscreen(mUrl, mTitle.getText().toString(), this);
        }
        return this;
    }

    public void exitWindowFullscreen() {
        if (!mFullscreenNow) {
            return;
        }
        Activity activity = (Activity) getContext();
        ((ViewGroup) getParent()).removeView(this);
        mOldParent.addView(this, mOldIndex, mOldParams);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFullscreenNow = false;
        mLock.setVisibility(GONE);
        GSYVideoManager.instance().setFull(null);
        if (mCallBack != null) {
            mCallBack.onQuitFullscreen(mUrl, mTitle.getText().toString(), this);
        }
    }

    /** Follows a rotation: landscape enters full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            exitWindowFullscreen();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
