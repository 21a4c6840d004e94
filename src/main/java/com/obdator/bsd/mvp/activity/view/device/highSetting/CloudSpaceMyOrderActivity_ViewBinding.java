/*
 * Binds the views of the order list screen onto the fields of a CloudSpaceMyOrderActivity, using
 * ButterKnife's helpers to look up each view by id and cast it to the field's type. The back frame
 * and the delete frame each get a debouncing click listener that forwards the clicked view to
 * target.onClick(v). unbind() must run at most once: it nulls every bound field and detaches both
 * listeners, and a second call throws IllegalStateException.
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CloudSpaceMyOrderActivity_ViewBinding implements Unbinder {
  private CloudSpaceMyOrderActivity target;

  /**
   * Kept only so unbind() can remove the listener set on the back frame; flPwdDelView below serves
   * the same purpose for the delete frame.
   */
  private View flBackView;

  private View flPwdDelView;

  public CloudSpaceMyOrderActivity_ViewBinding(CloudSpaceMyOrderActivity target) {
    // With no source view given, lookups start from the activity window's decor view, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CloudSpaceMyOrderActivity_ViewBinding(final CloudSpaceMyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The view is found once and used both for the field cast and for the click listener, so its
    // description names both uses in any not-found error.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTitleChoice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_pwd_del, "field 'mFlPwdDel' and method 'onClick'");
    target.mFlPwdDel = Utils.castView(view, R.id.fl_pwd_del, "field 'mFlPwdDel'", FrameLayout.class);
    flPwdDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    CloudSpaceMyOrderActivity target = this.target;
    // Reading target into a local and then nulling the field makes a repeated unbind fail fast
    // instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mLlTitleChoice = null;
    target.mFlPwdDel = null;
    target.mAppbar = null;
    target.mRootMain = null;
    target.rvOrder = null;

    // The listeners capture target, so they are removed here so that the views no longer hold the
    // activity.
    flBackView.setOnClickListener(null);
    flBackView = null;
    flPwdDelView.setOnClickListener(null);
    flPwdDelView = null;
  }
}
