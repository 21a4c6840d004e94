/*
 * Connects RemoteControlActivity's annotated fields and its click handler to the views of its
 * layout, and releases them again. The constructor looks up each required view by id under a
 * source view and stores it in the activity's fields. It also hooks the delete, bind and back
 * views to onViewClicked through debouncing listeners. unbind clears those fields and listeners
 * and may run only once.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings are already cleared.
   */
  private RemoteControlActivity target;

  /**
   * Kept only so unbind can remove their click listeners; the back view has no matching field in
   * the activity.
   */
  private View delClickView;
  private View bindClickView;
  private View backClickView;

  public RemoteControlActivity_ViewBinding(RemoteControlActivity activity) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public RemoteControlActivity_ViewBinding(final RemoteControlActivity target, View source) {
    this.target = target;

    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    // findRequiredView throws when the id is absent, so each of these views must exist in the
    // layout; castView then checks the expected type.
    View view = Utils.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'onViewClicked'");
    target.mBtnDel = Utils.castView(view, R.id.btn_del, "field 'mBtnDel'", RelativeLayout.class);
    delClickView = view;
    // Every listener forwards the clicked view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", FloatingActionButton.class);
    bindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvFirmware = Utils.findRequiredViewAsType(source, R.id.tv_firmware, "field 'mTvFirmware'", TextView.class);
    target.mTvHardware = Utils.findRequiredViewAsType(source, R.id.tv_hardware, "field 'mTvHardware'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteControlActivity target = this.target;
    // A second unbind fails here instead of working on fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mRootMain = null;
    target.mBtnDel = null;
    target.mBtnBind = null;
    target.mIvLogo = null;
    target.mTvHint = null;
    target.mTvModel = null;
    target.mTvFirmware = null;
    target.mTvHardware = null;
    target.mLlInfo = null;

    // Listeners are removed so the released views no longer call into the activity.
    delClickView.setOnClickListener(null);
    delClickView = null;
    bindClickView.setOnClickListener(null);
    bindClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
