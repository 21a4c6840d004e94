/*
 * Connects VideoHelpActivity2 to its layout: the one-argument constructor searches the window
 * decor view, and the main constructor looks up R.id.video as a StandardGSYVideoPlayer and stores
 * it in mVideo.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoHelpActivity2_ViewBinding implements Unbinder {
  private VideoHelpActivity2 target;

  public VideoHelpActivity2_ViewBinding(VideoHelpActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoHelpActivity2_ViewBinding(VideoHelpActivity2 target, View source) {
    this.target = target;

    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    VideoHelpActivity2 target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideo = null;
  }
}
