/*
 * Binds the views of an AccountSettingActivity layout to its fields and sends clicks from ten
 * views to its single onViewClicked(View) method. The constructor looks up each view by id under a
 * source root, assigns seven typed fields on the target, and keeps its own reference to each
 * clickable view so that unbind can later detach its listener. unbind clears the target's fields
 * and the kept views, and it may run only once, because a second call throws.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as cleared, which is what the guard in
   * unbind tests.
   */
  private AccountSettingActivity target;

  /**
   * Kept only so that unbind can remove the listener. The nine View fields below follow the same
   * pattern.
   */
  private View ivUserPortraitsView;

  private View rlNameView;

  private View rlPasswordView;

  private View rlHomeManagerView;

  private View rlSignOutView;

  private View btnNightView;

  private View btnDaytimeView;

  private View rlSexView;

  private View wxUnbindView;

  private View rlLogoutView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this constructor runs, or the required lookups fail.
   */
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // The portrait is both a bound field and a click source, so it is looked up once with
    // findRequiredView and then cast to RoundedImageView. The description string names both uses
    // so that a failed lookup can report them.
    view = Utils.findRequiredView(source, R.id.iv_user_portraits, "field 'mIvUserPortraits' and method 'onViewClicked'");
    target.mIvUserPortraits = Utils.castView(view, R.id.iv_user_portraits, "field 'mIvUserPortraits'", RoundedImageView.class);
    ivUserPortraitsView = view;
    // Each listener here forwards to the same onViewClicked, so the activity has to branch on
    // v.getId() to tell the ten views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound as fields only. findRequiredViewAsType looks up the view and checks
    // its type in one step, and no reference is kept because there is no listener to remove.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTxvSetName = Utils.findRequiredViewAsType(source, R.id.txv_set_name, "field 'mTxvSetName'", TextView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvWxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'mTvWxName'", TextView.class);
    // From here on the views are click sources only. No target field is set, only the local
    // reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onViewClicked'");
    rlPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_manager, "method 'onViewClicked'");
    rlHomeManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign_out, "method 'onViewClicked'");
    rlSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_night, "method 'onViewClicked'");
    btnNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daytime, "method 'onViewClicked'");
    btnDaytimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_unbind, "method 'onViewClicked'");
    wxUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingActivity target = this.target;
    // Guards against a second unbind. Because this.target is nulled on the next line, any later
    // call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views once the bindings are cleared.
    target.mIvUserPortraits = null;
    target.mTvPhone = null;
    target.mTvName = null;
    target.mTxvSetName = null;
    target.mRootMain = null;
    target.mTvSex = null;
    target.mTvWxName = null;

    // Each listener is removed before its reference is nulled, so the view no longer holds the
    // anonymous listener that captures the target.
    ivUserPortraitsView.setOnClickListener(null);
    ivUserPortraitsView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlPasswordView.setOnClickListener(null);
    rlPasswordView = null;
    rlHomeManagerView.setOnClickListener(null);
    rlHomeManagerView = null;
    rlSignOutView.setOnClickListener(null);
    rlSignOutView = null;
    btnNightView.setOnClickListener(null);
    btnNightView = null;
    btnDaytimeView.setOnClickListener(null);
    btnDaytimeView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    wxUnbindView.setOnClickListener(null);
    wxUnbindView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
  }
}
