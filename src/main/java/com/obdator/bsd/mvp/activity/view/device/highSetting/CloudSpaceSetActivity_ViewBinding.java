/*
 * Binds the views of the upload setting screen onto the fields of a CloudSpaceSetActivity, looking
 * up each one by id with ButterKnife's helpers, and attaches a debouncing listener to the back
 * frame that calls the activity's no-argument onClick(). The listener is attached before the
 * remaining views are looked up. unbind() clears every bound field and the listener, and may run
 * only once.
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

public class CloudSpaceSetActivity_ViewBinding implements Unbinder {
  private CloudSpaceSetActivity target;

  /**
   * Held only so unbind() can detach the back frame's click listener.
   */
  private View flBackView;

  public CloudSpaceSetActivity_ViewBinding(CloudSpaceSetActivity target) {
    // Without a source view, lookups begin at the window's decor view, which contains the inflated
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CloudSpaceSetActivity_ViewBinding(final CloudSpaceSetActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mSbAutomaticDown = Utils.findRequiredViewAsType(source, R.id.sb_automatic_down, "field 'mSbAutomaticDown'", SwitchButton.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CloudSpaceSetActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mAppbar = null;
    target.mSbAutomaticDown = null;
    target.mRootMain = null;

    // The anonymous listener captures target, so removing it releases the activity from the view.
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
