/*
 * Binds AddStartFragment's logo, submit button, unknown-area layout and hint text to views found
 * under the given root, and sends submit clicks to the fragment's no-argument onViewClicked
 * through a debouncing listener. unbind reverses this once: it nulls those four fragment fields
 * and detaches the click listener.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddStartFragment_ViewBinding implements Unbinder {
  private AddStartFragment target;

  /**
   * Holds the submit view so that unbind can still remove its listener after target.mBtnSubmit has
   * been set to null.
   */
  private View btnSubmitView;

  public AddStartFragment_ViewBinding(final AddStartFragment target, View source) {
    this.target = target;

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlUnknown = Utils.findRequiredViewAsType(source, R.id.rl_unknown, "field 'mRlUnknown'", RelativeLayout.class);
    target.mTvAddlockHint = Utils.findRequiredViewAsType(source, R.id.tv_addlock_hint, "field 'mTvAddlockHint'", TextView.class);
  }

  @Override
  public void unbind() {
    AddStartFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields and listener are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mBtnSubmit = null;
    target.mRlUnknown = null;
    target.mTvAddlockHint = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
