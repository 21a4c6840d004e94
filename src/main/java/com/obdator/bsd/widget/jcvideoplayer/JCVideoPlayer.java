/*
 * Builds a player from stacked children: a VideoView at the bottom, then a cover image, a title
 * bar at the top and a centred play button. setUp stores the address and shows the cover. A tap on
 * the button stops whatever player the static sPlaying records, records this one instead, hides
 * the cover and starts playback. Completion or releaseAllVideos bring the cover and button back.
 * The static reference is weak, so it does not keep a view alive.
 */
package com.obdator.bsd.widget.jcvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

/**
 * Video player view: a cover image with a start button; a tap plays the video with media
 * controls. Only one player plays at a time.
 */
public class JCVideoPlayer extends FrameLayout {

    /**
     * The player playing now, or null; shared by every instance and subclass.
     */
    private static WeakReference<JCVideoPlayer> sPlaying;

    protected VideoView mVideoView;
    protected ImageView mIvThumb;
    protected ImageView mIvStart;
    protected TextView mTvTitle;
    private String mUrl;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MediaController controller = new MediaController(context);
        // The controls anchor to the whole player rather than to the VideoView alone.
        controller.setAnchorView(this);
        mVideoView.setMediaController(controller);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showCover();
            }
        });

        mIvThumb = new ImageView(context);
        mIvThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the VideoView, so the cover draws above it until hidden.
        addView(mIvThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTvTitle.setPadding(padding, padding, padding, padding);
        addView(mTvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mIvStart = new ImageView(context);
        mIvStart.setImageResource(android.R.drawable.ic_media_play);
        addView(mIvStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mIvStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
            }
        });
    }

    /**
     * @param url         video address or local path
     * @param thumb       cover image address; empty for none
     * @param ifShowTitle whether the title is shown over the video
     */
    public void setUp(String url, String thumb, String title, boolean ifShowTitle, Context context) {
        this.mUrl = url;
        mTvTitle.setText(title);
        mTvTitle.setVisibility(ifShowTitle ? VISIBLE : GONE);
        // With no thumb, whatever image the cover already shows stays.
        if (!TextUtils.isEmpty(thumb)) {
            Glide.with(context).load(thumb).into(mIvThumb);
        }
        showCover();
    }

    private void startPlay() {
        // Without an address a tap does nothing.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Stopping the recorded player first keeps one video playing at a time; if that player is
        // this view, its own playback is stopped and restarted.
        releaseAllVideos();
        sPlaying = new WeakReference<>(this);
        mIvThumb.setVisibility(GONE);
        mIvStart.setVisibility(GONE);
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
    }

    private void showCover() {
        mIvThumb.setVisibility(VISIBLE);
        mIvStart.setVisibility(VISIBLE);
    }

    /**
     * Stops the player that is playing, if any.
     */
    public static void releaseAllVideos() {
        JCVideoPlayer player = sPlaying != null ? sPlaying.get() : null;
        // Cleared before stopping, so the record never points at a stopped player, also when get
        // returns null because the view was collected.
        sPlaying = null;
        if (player != null) {
            player.mVideoView.stopPlayback();
            player.showCover();
        }
    }
}
