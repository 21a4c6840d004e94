/*
 * Binds AddLockNetFragment's state text and loading image to its fields, failing at bind time if
 * either id is missing. unbind nulls both fields and throws if the binding was already cleared.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddLockNetFragment_ViewBinding implements Unbinder {
  private AddLockNetFragment target;

  public AddLockNetFragment_ViewBinding(AddLockNetFragment target, View source) {
    this.target = target;

    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddLockNetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
    target.mIvLoading = null;
  }
}
