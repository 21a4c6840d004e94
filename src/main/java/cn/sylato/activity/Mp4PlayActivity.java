package cn.sylato.activity;

import android.net.Uri;
import android.os.Bundle;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;

import com.obdator.bsd.widget.jcvideoplayer.JCVideoPlayer;

/**
 * Plays one clip: a local MP4 from the album or a downloaded cloud file ("path"), or a clip at an
 * address ("uri" when there is no "path"). The clip's file name is the title.
 */
public class Mp4PlayActivity extends BaseActivity {
    protected JCVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_play);
        String path = getIntent().getStringExtra("path");
        if (path == null) {
            path = getIntent().getStringExtra("uri");
        }
        String name = path == null ? null : Uri.parse(path).getLastPathSegment();
        setTitle(name == null ? "" : name);
        videoPlayer = (JCVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.setUp(path, "", name, false, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
