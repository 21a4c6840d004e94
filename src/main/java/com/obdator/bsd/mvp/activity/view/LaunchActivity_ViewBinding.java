/*
 * Looks up LaunchActivity's image, two text views and root layout under a given root, by default
 * the window's decor view, and stores them in the activity's fields. It wires no click handlers,
 * so unbind only clears the target and nulls those four fields, throwing if called a second time.
 */
package com.obdator.bsd.mvp.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the ID is absent or the view is of another type.
    target.mIvLaunch = Utils.findRequiredViewAsType(source, R.id.iv_launch, "field 'mIvLaunch'", ImageView.class);
    target.mTvLauchExplain = Utils.findRequiredViewAsType(source, R.id.tv_lauch_explain, "field 'mTvLauchExplain'", TextView.class);
    target.mTvLauchContent = Utils.findRequiredViewAsType(source, R.id.tv_lauch_content, "field 'mTvLauchContent'", TextView.class);
    target.mActivityLaunch = Utils.findRequiredViewAsType(source, R.id.activity_launch, "field 'mActivityLaunch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLaunch = null;
    target.mTvLauchExplain = null;
    target.mTvLauchContent = null;
    target.mActivityLaunch = null;
  }
}
