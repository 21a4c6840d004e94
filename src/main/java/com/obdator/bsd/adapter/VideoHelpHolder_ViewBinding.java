/*
 * ButterKnife binding that looks up the player view by id and stores it on the holder, failing
 * when the view is missing or has another type. unbind clears that reference once, and a second
 * call throws IllegalStateException.
 */
package com.obdator.bsd.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoHelpHolder_ViewBinding implements Unbinder {
  private VideoHelpHolder target;

  public VideoHelpHolder_ViewBinding(VideoHelpHolder target, View source) {
    this.target = target;

    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    VideoHelpHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsyVideoPlayer = null;
  }
}
