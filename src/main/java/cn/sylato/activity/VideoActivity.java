package cn.sylato.activity;

/**
 * The album's clip player on some phone brands (PhotoFragment picks it by ROM); the same player as
 * Mp4PlayActivity, with the same "path" extra.
 */
public class VideoActivity extends Mp4PlayActivity {
}
