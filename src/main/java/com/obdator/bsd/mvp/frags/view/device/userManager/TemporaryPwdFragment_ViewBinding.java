/*
 * Binds the views of a TemporaryPwdFragment layout into that fragment's fields and sends clicks
 * from four views to its single onViewClicked handler. The constructor looks up each view by id in
 * source, so the layout must contain all eight ids, and a missing one makes the lookup throw. Four
 * of the views get a DebouncingOnClickListener. unbind reverses this by clearing the fragment's
 * fields and removing the four listeners. unbind may run only once per binding.
 */
package com.obdator.bsd.mvp.frags.view.device.userManager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.zyyoona7.wheel.WheelView;

public class TemporaryPwdFragment_ViewBinding implements Unbinder {
  private TemporaryPwdFragment target;

  /**
   * Each click view is kept so unbind can remove its listener. The copy and share buttons exist
   * only here, as the fragment has no field for them.
   */
  private View viewBtnCopy;

  private View viewIvShowAdminPwd;

  private View viewBtnGeneratePwd;

  private View viewBtnShare;

  public TemporaryPwdFragment_ViewBinding(final TemporaryPwdFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTimeNow = Utils.findRequiredViewAsType(source, R.id.tv_time_now, "field 'mTvTimeNow'", TextView.class);
    target.mWvUseTime = Utils.findRequiredViewAsType(source, R.id.wv_use_time, "field 'mWvUseTime'", WheelView.class);
    target.mEtAdminPwd = Utils.findRequiredViewAsType(source, R.id.et_admin_pwd, "field 'mEtAdminPwd'", EditText.class);
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    // The description names both the field and the method, and it ends up in the error message if
    // the id is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_show_admin_pwd, "field 'mIvShowAdminPwd' and method 'onViewClicked'");
    target.mIvShowAdminPwd = Utils.castView(view, R.id.iv_show_admin_pwd, "field 'mIvShowAdminPwd'", ImageView.class);
    viewIvShowAdminPwd = view;
    // Every clickable view passes its own View to onViewClicked, so the fragment tells the buttons
    // apart by id. The debouncing listener drops clicks that follow too quickly on one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_generate_pwd, "field 'mBtnGeneratePwd' and method 'onViewClicked'");
    target.mBtnGeneratePwd = Utils.castView(view, R.id.btn_generate_pwd, "field 'mBtnGeneratePwd'", Button.class);
    viewBtnGeneratePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TextView.class);
    // The copy button is looked up only for its click, so it is not cast or stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    viewBtnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and then the field is nulled, so a second unbind finds null
    // and throws.
    TemporaryPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeNow = null;
    target.mWvUseTime = null;
    target.mEtAdminPwd = null;
    target.mTvPwd = null;
    target.mIvShowAdminPwd = null;
    target.mRootMain = null;
    target.mBtnGeneratePwd = null;
    target.mTvUseTime = null;

    // The listeners capture the fragment, so detaching them stops these views from keeping it
    // reachable.
    viewIvShowAdminPwd.setOnClickListener(null);
    viewIvShowAdminPwd = null;
    viewBtnGeneratePwd.setOnClickListener(null);
    viewBtnGeneratePwd = null;
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
