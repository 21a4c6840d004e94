package cn.sylato.activity;

/**
 * Plays a lock message's clip or a cloud-space clip: "path" is the clip's address from the lock
 * backend or the local file it was downloaded to. The same player as Mp4PlayActivity.
 */
public class VideoMsgActivity extends Mp4PlayActivity {
}
