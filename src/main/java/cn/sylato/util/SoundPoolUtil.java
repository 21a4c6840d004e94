/*
 * Plays the prompt tone through a new single-stream SoundPool on each call. play first releases
 * any earlier pool, then builds a pool and loads the raw resource. Playback starts from the load
 * callback once the sample is ready.
 */
package cn.sylato.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import cn.sylato.UBell.R;

/**
 * Short prompt sounds of the setup screens. The app ships one prompt tone, so every prompt index
 * plays it.
 */
public class SoundPoolUtil {
    private static SoundPoolUtil instance;
    private SoundPool soundPool;
    private int streamId;

    public static synchronized SoundPoolUtil getInstance() {
        if (instance == null) {
            instance = new SoundPoolUtil();
        }
        return instance;
    }

    public void play(Context context, int index) {
        // Stopping first makes a second play cut off the earlier tone instead of overlapping it.
        stop();
        soundPool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Loading is asynchronous, so playback can only start here. A nonzero status means
                // the load failed, and nothing plays.
                if (status == 0) {
                    streamId = pool.play(sampleId, 1, 1, 1, 0, 1);
                }
            }
        });
        soundPool.load(context, R.raw.ding, 1);
    }

    public void stop() {
        if (soundPool != null) {
            // The last stream id is stopped before release. Nulling the pool makes repeated stop
            // calls do nothing.
            soundPool.stop(streamId);
            soundPool.release();
            soundPool = null;
        }
    }
}
