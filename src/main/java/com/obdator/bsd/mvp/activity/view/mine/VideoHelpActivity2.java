/*
 * Plays one fixed help video in a StandardGSYVideoPlayer and manages rotation and fullscreen
 * around it. initWidget configures the player with GSYVideoOptionBuilder and wires callbacks that
 * set isPlay and enable OrientationUtils once playback is prepared. isPlay and isPause together
 * decide whether onConfigurationChanged forwards rotation to the player, and the lock button
 * switches rotation off while locked. Lifecycle methods pause, resume and release the current
 * player, and the back key returns to portrait before leaving fullscreen.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseTitleActivity;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.LogUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoHelpActivity2 extends BaseTitleActivity {
    @BindView(R.id.video)
    StandardGSYVideoPlayer mVideo;
    private OrientationUtils mOrientationUtils;
    /**
     * Set in onPause and cleared in onResume; while true, configuration changes are not forwarded
     * to the player.
     */
    private boolean isPause;

    private String mVideoUrl = SaveUtil.getPictureDomain() + "%E4%BF%9D%E4%BB%95%E7%9B%BEAPP%E7%BB%91%E5%AE%9A%E8%AF%B4%E6%98%8E-compress.mp4";
    /**
     * True from onPrepared until onAutoComplete; only in that span does rotation reach the player.
     */
    private boolean isPlay;

    public static void show(Context context) {
        context.startActivity(new Intent(context, VideoHelpActivity2.class));
    }

    @Override
    protected int childView() {
        return R.layout.activity_video_help;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle("操作视频");

        // The helper follows device rotation for mVideo and starts disabled, so the screen does
        // not turn before a video is ready.
        mOrientationUtils = new OrientationUtils(this, mVideo);
        //初始化不打开外部的旋转
        mOrientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(mVideoUrl)
                .setCacheWithPlay(true)
                .setVideoTitle("APP 绑定说明")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        mOrientationUtils.setEnable(true);
                        // From here on onConfigurationChanged may pass rotation to the player.
                        isPlay = true;
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // After the video ends, rotating the device only toggles the back button
                        // and no longer changes the player.
                        isPlay = false;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Both log lines read objects[0] and objects[1], so this callback expects
                        // at least two extras.
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        if (mOrientationUtils != null) {
                            // Returns the orientation helper to portrait once fullscreen has
                            // ended.
                            mOrientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking disables rotation and unlocking enables it again, so a locked player
                // ignores device turns.
                if (mOrientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    mOrientationUtils.setEnable(!lock);
                }
            }
        }).build(mVideo);

        // The back button starts hidden for portrait; onConfigurationChanged shows it in
        // landscape.
        mVideo.getBackButton().setVisibility(View.GONE);
        mVideo.getFullscreenButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
        //设置全屏按键功能
        mVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen is turned through the orientation helper first, then the player opens
                // its window fullscreen.
                mOrientationUtils.resolveByClick();
                //直接横屏
                mVideo.startWindowFullscreen(VideoHelpActivity2.this, true, true);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        LogUtil.d("L-WL", "mVideoUrl: " + mVideoUrl);
    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (mOrientationUtils != null) {
            // Resetting orientation first makes a back press in fullscreen land in portrait;
            // backFromWindowFull then closes fullscreen and consumes the key, and only otherwise
            // does the activity finish.
            mOrientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The player is paused before the base onPause runs, and isPause blocks rotation handling
        // until onResume.
        mVideo.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        mVideo.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current player and the orientation listener are both released so neither outlives
        // the activity.
        mVideo.getCurrentPlayer().release();
        if (mOrientationUtils != null)
            mOrientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //如果旋转了就全屏
        LogUtil.d("L-WL", getPackageName() + " onConfigurationChanged:" + newConfig.orientation);

        // Example: turning to landscape while a prepared, unpaused video is showing makes the back
        // button visible and hands the change to the player with the orientation helper; back in
        // portrait the button hides again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //隐藏返回键
            mVideo.getBackButton().setVisibility(View.GONE);
        } else {
            //显示返回键
            mVideo.getBackButton().setVisibility(View.VISIBLE);
        }
        if (isPlay && !isPause) {
            mVideo.onConfigurationChanged(this, newConfig, mOrientationUtils, true, true);
        }
    }
}
