/*
 * Binds the AddErrorFragment layout's views into its fields and sends clicks on the submit and
 * download views to onViewClicked. Both click lookups are required, so a layout without either id
 * fails at bind time. unbind clears the fields, detaches both listeners and throws if called a
 * second time.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddErrorFragment_ViewBinding implements Unbinder {
  private AddErrorFragment target;

  /**
   * Kept so unbind can remove the listeners. The download view is not a fragment field, so
   * downView is its only reference here.
   */
  private View submitView;
  private View downView;

  public AddErrorFragment_ViewBinding(final AddErrorFragment target, View source) {
    this.target = target;

    View view;
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // Looked up once and cast to RelativeLayout, so the same view gets both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", RelativeLayout.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mRlErr = Utils.findRequiredViewAsType(source, R.id.rl_err, "field 'mRlErr'", RelativeLayout.class);
    target.mRlDown = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'mRlDown'", RelativeLayout.class);
    target.mTvBtnDown = Utils.findRequiredViewAsType(source, R.id.tv_btn_down, "field 'mTvBtnDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_down, "method 'onViewClicked'");
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddErrorFragment target = this.target;
    // target is nulled on the first call, so any repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mBtnSubmit = null;
    target.mIvLogo = null;
    target.mRlErr = null;
    target.mRlDown = null;
    target.mTvBtnDown = null;

    submitView.setOnClickListener(null);
    submitView = null;
    downView.setOnClickListener(null);
    downView = null;
  }
}
