/*
 * Shows a video full screen with one of two player widgets chosen by lock type. onCreate reads the
 * path and lock_type extras; when ProjectLockComparisonUtil.isHaveQ5Pro accepts the lock type, the
 * screen is set to sensor landscape and the Q5 player is shown, otherwise the JCVideoPlayer is
 * used. onPause repeats the same test to release videos through the matching player class.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obdator.bsd.R;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.widget.jcvideoplayer.JCVideoPlayer;
import com.obdator.bsd.widget.jcvideoplayer.JCVideoPlayerRotation;
import com.obdator.bsd.widget.jcvideoplayer.JCVideoQ5Player;

public class VideoLockActivity extends AppCompatActivity {
    private JCVideoPlayer videoController;
    private JCVideoQ5Player videoController1;
    private JCVideoPlayerRotation videoController2;
    private String mVideoUrl;
    private String mLockType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws; the
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_lock);

        // Both extras come from the starting intent; mLockType is read again in onPause to choose
        // the release path.
        mVideoUrl = getIntent().getStringExtra("path");
        mLockType = getIntent().getStringExtra("lock_type");

        videoController1 = (JCVideoQ5Player) findViewById(R.id.videocontroller1);
        videoController = (JCVideoPlayer) findViewById(R.id.videocontroller);
        if(ProjectLockComparisonUtil.isHaveQ5Pro(mLockType)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            videoController1.setVisibility(View.VISIBLE);
            videoController1.setUp(mVideoUrl,
                    "", "一行代码实现视频播放", false, this);
        }else{
            // Other lock types keep the default orientation and play the path extra.
            videoController.setVisibility(View.VISIBLE);
            videoController.setUp(mVideoUrl,
                    "", "一行代码实现视频播放", false, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here means playback ends whenever the activity leaves the foreground.
        if(ProjectLockComparisonUtil.isHaveQ5Pro(mLockType)) {
            JCVideoQ5Player.releaseAllVideos();
        }else{
            JCVideoPlayer.releaseAllVideos();
        }

    }
}
