/*
 * Fills the CloudSpaceDownSetActivity view fields from its layout and makes the back frame call
 * the activity's no-argument onClick through a debounced listener. unbind clears those fields and
 * the listener, and throws if it is called a second time.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.kyleduo.switchbutton.SwitchButton;

public class CloudSpaceDownSetActivity_ViewBinding implements Unbinder {
  private CloudSpaceDownSetActivity target;

  /**
   * Holds the back frame separately so unbind can detach its listener after the activity field is
   * cleared.
   */
  private View viewFlBack;

  /**
   * Uses the window's decor view as the lookup root, so the content layout must be set first.
   */
  public CloudSpaceDownSetActivity_ViewBinding(CloudSpaceDownSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudSpaceDownSetActivity_ViewBinding(final CloudSpaceDownSetActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on because the target method takes no argument.
        target.onClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    // The switch type comes from an external library, and the cast check fails at bind time if the
    // layout uses another class at this id.
    target.mSbAutomaticDown = Utils.findRequiredViewAsType(source, R.id.sb_automatic_down, "field 'mSbAutomaticDown'", SwitchButton.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CloudSpaceDownSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mAppbar = null;
    target.mSbAutomaticDown = null;
    target.mRootMain = null;

    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
