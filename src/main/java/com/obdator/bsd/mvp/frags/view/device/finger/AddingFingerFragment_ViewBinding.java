/*
 * Looks up the logo image and step text views of AddingFingerFragment in the inflated layout and
 * assigns them to its fields; unbind clears them again.
 */
package com.obdator.bsd.mvp.frags.view.device.finger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddingFingerFragment_ViewBinding implements Unbinder {
  private AddingFingerFragment target;

  public AddingFingerFragment_ViewBinding(AddingFingerFragment target, View source) {
    this.target = target;

    // Both views are required, so a layout missing either id fails at bind time.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvFingerStep = Utils.findRequiredViewAsType(source, R.id.tv_finger_step, "field 'mTvFingerStep'", TextView.class);
  }

  @Override
  public void unbind() {
    AddingFingerFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvFingerStep = null;
  }
}
