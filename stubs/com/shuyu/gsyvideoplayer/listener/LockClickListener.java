// Stand-in for the video player library's LockClickListener (com.shuyu.gsyvideoplayer.listener), written
// from the app's callers: told when the full-screen lock button toggles.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
