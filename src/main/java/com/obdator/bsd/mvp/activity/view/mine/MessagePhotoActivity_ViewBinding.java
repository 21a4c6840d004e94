/*
 * Wires the four views of MessagePhotoActivity's layout into the activity's fields, and clears
 * them on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * throws, naming the field, if its id is missing or the view has another type.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

import uk.co.senab.photoview.PhotoView;

public class MessagePhotoActivity_ViewBinding implements Unbinder {
  private MessagePhotoActivity target;

  public MessagePhotoActivity_ViewBinding(MessagePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessagePhotoActivity_ViewBinding(MessagePhotoActivity target, View source) {
    this.target = target;

    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", PhotoView.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    target.mFullScreenBtn = Utils.findRequiredViewAsType(source, R.id.full_screen_btn, "field 'mFullScreenBtn'", ImageView.class);
    target.mRlPt = Utils.findRequiredViewAsType(source, R.id.rl_pt, "field 'mRlPt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessagePhotoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mCloseBtn = null;
    target.mFullScreenBtn = null;
    target.mRlPt = null;
  }
}
