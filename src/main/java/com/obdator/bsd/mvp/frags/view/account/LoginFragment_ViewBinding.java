/*
 * Binds a LoginFragment to its inflated layout. The constructor looks up each view under source by
 * id, checks it against the field's type and stores it on the target. For nine clickable views it
 * also installs a debouncing listener that sends every click to target.onViewClicked, and it keeps
 * those views in private fields so their listeners can be detached later. unbind undoes all of
 * this once: it clears the target's view fields and listeners, and a second call throws.
 */
package com.obdator.bsd.mvp.frags.view.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.CountDownButton;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; it is set to null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private LoginFragment target;

  /**
   * Held only so unbind can remove the click listener from this view; the other view fields below
   * serve the same purpose.
   */
  private View viewIvLoginStatuePwd;

  private View viewTvLostPassword;

  private View viewTvRegister;

  private View viewBtnLogin;

  private View viewCdbGetVerification;

  private View viewBtnSwitchover;

  private View viewWxLogin;

  private View viewTvServiceProtocol;

  private View viewTvYsPolicy;

  /**
   * The findRequired and castView helpers fail when an id is missing from source or has the wrong
   * type, and the quoted description names the field or method in that error, so a layout mismatch
   * surfaces here rather than as a later null.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    // Two steps are used when a view needs both a field and a listener: the raw View is looked up
    // first so it can carry the listener, then castView checks the type for the field.
    view = Utils.findRequiredView(source, R.id.iv_login_statue_pwd, "field 'mIvLoginStatuePwd' and method 'onViewClicked'");
    target.mIvLoginStatuePwd = Utils.castView(view, R.id.iv_login_statue_pwd, "field 'mIvLoginStatuePwd'", ImageView.class);
    viewIvLoginStatuePwd = view;
    // A debounced listener ignores a click that arrives while a previous debounced click is still
    // pending, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, so the fragment tells the buttons apart by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lost_password, "field 'mTvLostPassword' and method 'onViewClicked'");
    target.mTvLostPassword = Utils.castView(view, R.id.tv_lost_password, "field 'mTvLostPassword'", TextView.class);
    viewTvLostPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mLlPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'mLlPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_login, "field 'btnSubmit'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are simply found and cast in one call.
    target.mCbReviveStatus = Utils.findRequiredViewAsType(source, R.id.cb_revive_status, "field 'mCbReviveStatus'", AppCompatCheckBox.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.im_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
    target.mEditVerification = Utils.findRequiredViewAsType(source, R.id.edit_Verification, "field 'mEditVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cdb_get_Verification, "field 'mCdbGetVerification' and method 'onViewClicked'");
    target.mCdbGetVerification = Utils.castView(view, R.id.cdb_get_Verification, "field 'mCdbGetVerification'", CountDownButton.class);
    viewCdbGetVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switchover, "field 'mBtnSwitchover' and method 'onViewClicked'");
    target.mBtnSwitchover = Utils.castView(view, R.id.btn_switchover, "field 'mBtnSwitchover'", Button.class);
    viewBtnSwitchover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are bound as plain View, so no type check beyond the lookup is made.
    target.mViewYzm = Utils.findRequiredView(source, R.id.view_yzm, "field 'mViewYzm'");
    target.mViewPhone = Utils.findRequiredView(source, R.id.view_phone, "field 'mViewPhone'");
    target.cbSelectService = Utils.findRequiredViewAsType(source, R.id.cb_select_service, "field 'cbSelectService'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.wx_login, "field 'mWxLogin' and method 'onViewClicked'");
    target.mWxLogin = Utils.castView(view, R.id.wx_login, "field 'mWxLogin'", ImageView.class);
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The service-protocol and policy views get only a click handler and no field on the target,
    // so unbind only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.tv_service_protocol, "method 'onViewClicked'");
    viewTvServiceProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_policy, "method 'onViewClicked'");
    viewTvYsPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Guards against calling unbind twice or after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later unbind fail at the check above.
    this.target = null;

    // Dropping each view reference keeps the fragment from holding views after its layout is gone.
    target.mRootMain = null;
    target.mEditAccount = null;
    target.mEditPassword = null;
    target.mIvLoginStatuePwd = null;
    target.mTvLostPassword = null;
    target.mTvRegister = null;
    target.mLlPhone = null;
    target.mLlPwd = null;
    target.btnSubmit = null;
    target.mCbReviveStatus = null;
    target.mIvLogo = null;
    target.mTvContent = null;
    target.mLlCode = null;
    target.mEditVerification = null;
    target.mCdbGetVerification = null;
    target.mBtnSwitchover = null;
    target.mViewYzm = null;
    target.mViewPhone = null;
    target.cbSelectService = null;
    target.mWxLogin = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    viewIvLoginStatuePwd.setOnClickListener(null);
    viewIvLoginStatuePwd = null;
    viewTvLostPassword.setOnClickListener(null);
    viewTvLostPassword = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewCdbGetVerification.setOnClickListener(null);
    viewCdbGetVerification = null;
    viewBtnSwitchover.setOnClickListener(null);
    viewBtnSwitchover = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
    viewTvServiceProtocol.setOnClickListener(null);
    viewTvServiceProtocol = null;
    viewTvYsPolicy.setOnClickListener(null);
    viewTvYsPolicy = null;
  }
}
