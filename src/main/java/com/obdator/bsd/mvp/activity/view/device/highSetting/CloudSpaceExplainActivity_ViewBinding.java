/*
 * Binds CloudSpaceExplainActivity's title-bar and root views into its fields. Clicks on the back
 * frame and on btn0 go to the activity's onViewClicked(View) through debounced listeners. unbind
 * nulls the fields, detaches both listeners and can be called only once.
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

public class CloudSpaceExplainActivity_ViewBinding implements Unbinder {
  private CloudSpaceExplainActivity target;

  private View viewFlBack;

  /**
   * btn0 has no activity field, so this reference exists only to let unbind remove its listener.
   */
  private View viewBtn0;

  public CloudSpaceExplainActivity_ViewBinding(CloudSpaceExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of another class fails here instead of
   * leaving a null field.
   */
  public CloudSpaceExplainActivity_ViewBinding(final CloudSpaceExplainActivity target, View source
      ) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onViewClicked'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed so onViewClicked can tell the back frame from btn0 by id.
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTitleChoice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    target.mFlPwdDel = Utils.findRequiredViewAsType(source, R.id.fl_pwd_del, "field 'mFlPwdDel'", FrameLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn0, "method 'onViewClicked'");
    viewBtn0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloudSpaceExplainActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mLlTitleChoice = null;
    target.mFlPwdDel = null;
    target.mAppbar = null;
    target.mRootMain = null;

    // Listeners are detached through these saved references because the activity fields were
    // already nulled.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewBtn0.setOnClickListener(null);
    viewBtn0 = null;
  }
}
