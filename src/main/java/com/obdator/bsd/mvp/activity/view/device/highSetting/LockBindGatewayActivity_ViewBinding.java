/*
 * Connects the views of a LockBindGatewayActivity layout to that activity's fields and routes
 * three clickable views to its onViewClicked(), then undoes all of it in unbind(). The constructor
 * looks each view up once and keeps the clickable ones here so unbind() can later detach their
 * listeners. unbind() may run only once per binding.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class LockBindGatewayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which treats that null as the sign that the bindings are already
   * gone.
   */
  private LockBindGatewayActivity target;

  private View viewBack;

  private View viewErrorSubmit;

  private View viewSuccSubmit;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups below throw.
   */
  public LockBindGatewayActivity_ViewBinding(LockBindGatewayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockBindGatewayActivity_ViewBinding(final LockBindGatewayActivity target, View source) {
    this.target = target;

    View view;
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mRlBinding = Utils.findRequiredViewAsType(source, R.id.rl_binding, "field 'mRlBinding'", RelativeLayout.class);
    target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
    target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
    target.mRlSucc = Utils.findRequiredViewAsType(source, R.id.rl_succ, "field 'mRlSucc'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    // The back, error-submit and success-submit views all call the same no-argument
    // onViewClicked(), so the call does not say which one was pressed. The debouncing listener
    // ignores further clicks until its posted reset runs on the main thread.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_error_submit, "method 'onViewClicked'");
    viewErrorSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_succ_submit, "method 'onViewClicked'");
    viewSuccSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a second call reaches the check below and throws.
    LockBindGatewayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLoading = null;
    target.mTvState = null;
    target.mRlBinding = null;
    target.mTvErrorHint = null;
    target.mRlError = null;
    target.mRlSucc = null;
    target.mAppbar = null;

    // Listeners are removed through the stored views rather than through target, because none of
    // these three has a field on the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewErrorSubmit.setOnClickListener(null);
    viewErrorSubmit = null;
    viewSuccSubmit.setOnClickListener(null);
    viewSuccSubmit = null;
  }
}
