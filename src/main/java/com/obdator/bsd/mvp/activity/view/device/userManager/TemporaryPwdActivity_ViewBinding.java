/*
 * Looks up views by id under a root view, writes them into fields of a TemporaryPwdActivity, and
 * sends clicks on five of them to the activity's onViewClicked(View). The two-argument constructor
 * does all the work; the one-argument form passes the window's decor view as the root. Five View
 * fields keep the click targets so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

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

public class TemporaryPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TemporaryPwdActivity target;

  /**
   * Click targets are kept here rather than read back from the activity, because fl_back, btn_copy
   * and btn_share have no activity field.
   */
  private View viewShowAdminPwd;

  private View viewGeneratePwd;

  private View viewBack;

  private View viewCopy;

  private View viewShare;

  /**
   * The activity's content view must already be set, since every required id is searched for under
   * the decor view.
   */
  public TemporaryPwdActivity_ViewBinding(TemporaryPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TemporaryPwdActivity_ViewBinding(final TemporaryPwdActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so a layout without any of these ids fails here and
    // not at first use.
    target.mTvTimeNow = Utils.findRequiredViewAsType(source, R.id.tv_time_now, "field 'mTvTimeNow'", TextView.class);
    target.mWvUseTime = Utils.findRequiredViewAsType(source, R.id.wv_use_time, "field 'mWvUseTime'", WheelView.class);
    target.mEtAdminPwd = Utils.findRequiredViewAsType(source, R.id.et_admin_pwd, "field 'mEtAdminPwd'", EditText.class);
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_admin_pwd, "field 'mIvShowAdminPwd' and method 'onViewClicked'");
    target.mIvShowAdminPwd = Utils.castView(view, R.id.iv_show_admin_pwd, "field 'mIvShowAdminPwd'", ImageView.class);
    viewShowAdminPwd = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables them, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_generate_pwd, "field 'mBtnGeneratePwd' and method 'onViewClicked'");
    target.mBtnGeneratePwd = Utils.castView(view, R.id.btn_generate_pwd, "field 'mBtnGeneratePwd'", Button.class);
    viewGeneratePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TextView.class);
    // Bound only for its click, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TemporaryPwdActivity target = this.target;
    // Nulling target before clearing means a second call throws, so each instance may be unbound
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeNow = null;
    target.mWvUseTime = null;
    target.mEtAdminPwd = null;
    target.mTvPwd = null;
    target.mIvShowAdminPwd = null;
    target.mAppbar = null;
    target.mRootMain = null;
    target.mBtnGeneratePwd = null;
    target.mTvUseTime = null;

    // Each anonymous listener captures the final target, so removing them drops the views' hold on
    // the activity.
    viewShowAdminPwd.setOnClickListener(null);
    viewShowAdminPwd = null;
    viewGeneratePwd.setOnClickListener(null);
    viewGeneratePwd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
