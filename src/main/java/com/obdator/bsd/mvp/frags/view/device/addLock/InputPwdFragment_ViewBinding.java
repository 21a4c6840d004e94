/*
 * Connects InputPwdFragment's view fields and sends clicks on the submit button to onViewClicked.
 * Each lookup throws if the view is missing or has the wrong type. The click goes through
 * ButterKnife's DebouncingOnClickListener, which filters rapid repeat taps. unbind clears the
 * fields and removes the listener, and throws if it is called twice.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class InputPwdFragment_ViewBinding implements Unbinder {
  private InputPwdFragment target;

  private View viewSubmit;

  public InputPwdFragment_ViewBinding(final InputPwdFragment target, View source) {
    this.target = target;

    View view;
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
    // The message names both the field and the click method, because a missing button breaks both
    // of them.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    // The button is kept in its own field so unbind can remove the listener after target is
    // cleared.
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'mTvHint1'", TextView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InputPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwd = null;
    target.mEtPwd2 = null;
    target.mBtnSubmit = null;
    target.mTvHint1 = null;
    target.mRootMain = null;

    // Removing the listener stops a late tap from calling onViewClicked on a fragment whose fields
    // are already null.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
