// Stand-in for the video player library's GSYSampleCallBack (com.shuyu.gsyvideoplayer.listener), written
// from the app's callers: playback callbacks with empty defaults. objects[0] is the title, objects[1] the
// player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
