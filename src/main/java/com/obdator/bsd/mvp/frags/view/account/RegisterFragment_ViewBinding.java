/*
 * Binds the views of a registration screen layout into a RegisterFragment's fields and sends
 * clicks on seven of them to one onViewClicked handler, which tells them apart by the clicked
 * view. The constructor runs against the inflated layout, and every lookup is required, so a
 * missing id fails at bind time. Views that get a listener are also kept in private fields so
 * unbind can detach them. unbind then clears every field it set and may be called only once per
 * binding.
 */
package com.obdator.bsd.mvp.frags.view.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.CountDownButton;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so a second unbind call is detected and refused.
   */
  private RegisterFragment target;

  /**
   * One field per view that got a click listener. unbind uses these to remove the listeners. The
   * back, service-protocol and ys-policy views are never stored on the fragment, so these fields
   * are their only references here.
   */
  private View statuePwdView;
  private View surePwdView;
  private View getVerificationView;
  private View registerView;
  private View backView;
  private View serviceProtocolView;
  private View ysPolicyView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, so a layout missing any of
    // these views fails here at bind time rather than later with a null field.
    target.mEditUserName = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditUserName'", EditText.class);
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    target.mEditVerification = Utils.findRequiredViewAsType(source, R.id.edit_Verification, "field 'mEditVerification'", EditText.class);
    // For a view that is both a field and a click target, it is looked up once and then cast to
    // the field's type, so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_reg_statue_pwd, "field 'mIvRegStatuePwd' and method 'onViewClicked'");
    target.mIvRegStatuePwd = Utils.castView(view, R.id.iv_reg_statue_pwd, "field 'mIvRegStatuePwd'", ImageView.class);
    statuePwdView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reaches onViewClicked only
    // once. Every handler passes the clicked view through so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reg_sure_pwd, "field 'mIvRegSurePwd' and method 'onViewClicked'");
    target.mIvRegSurePwd = Utils.castView(view, R.id.iv_reg_sure_pwd, "field 'mIvRegSurePwd'", ImageView.class);
    surePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cdb_get_Verification, "field 'mCdbGetVerification' and method 'onViewClicked'");
    target.mCdbGetVerification = Utils.castView(view, R.id.cdb_get_Verification, "field 'mCdbGetVerification'", CountDownButton.class);
    getVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mIvPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'mIvPwd'", ImageView.class);
    target.mIvPwdSure = Utils.findRequiredViewAsType(source, R.id.iv_pwd_sure, "field 'mIvPwdSure'", ImageView.class);
    target.mEditPasswordSure = Utils.findRequiredViewAsType(source, R.id.edit_password_sure, "field 'mEditPasswordSure'", EditText.class);
    target.mIvLostCode = Utils.findRequiredViewAsType(source, R.id.iv_lost_code, "field 'mIvLostCode'", ImageView.class);
    target.mLlPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'mLlPwd'", LinearLayout.class);
    target.mLlPwdSure = Utils.findRequiredViewAsType(source, R.id.ll_pwd_sure, "field 'mLlPwdSure'", LinearLayout.class);
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
    // Plain View fields need no cast, so the untyped required lookup is used.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'mViewLine1'");
    target.mLLRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'mLLRegister'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbSelectService = Utils.findRequiredViewAsType(source, R.id.cb_select_service, "field 'cbSelectService'", AppCompatCheckBox.class);
    // Only a click handler is bound here, with no fragment field, so backView is the one place
    // this view is kept.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_protocol, "method 'onViewClicked'");
    serviceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_policy, "method 'onViewClicked'");
    ysPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A repeat call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops referencing the fragment. The local copy serves the rest
    // of the method.
    this.target = null;

    target.mEditUserName = null;
    target.mEditAccount = null;
    target.mEditPassword = null;
    target.mEditVerification = null;
    target.mIvRegStatuePwd = null;
    target.mIvRegSurePwd = null;
    target.mCdbGetVerification = null;
    target.mIvPhone = null;
    target.mLlPhone = null;
    target.mIvPwd = null;
    target.mIvPwdSure = null;
    target.mEditPasswordSure = null;
    target.mIvLostCode = null;
    target.mLlPwd = null;
    target.mLlPwdSure = null;
    target.mLlCode = null;
    target.mViewLine = null;
    target.mViewLine1 = null;
    target.mLLRegister = null;
    target.btnRegister = null;
    target.cbSelectService = null;

    // The anonymous listeners capture target, so they are detached from every kept view. Otherwise
    // a view that outlives the binding would still reach the fragment.
    statuePwdView.setOnClickListener(null);
    statuePwdView = null;
    surePwdView.setOnClickListener(null);
    surePwdView = null;
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    backView.setOnClickListener(null);
    backView = null;
    serviceProtocolView.setOnClickListener(null);
    serviceProtocolView = null;
    ysPolicyView.setOnClickListener(null);
    ysPolicyView = null;
  }
}
