/*
 * Connects WxBindAccountActivity's annotated fields and its click handler to views in the layout.
 * The constructor looks up each view by id under the source view, casts it to the field's type and
 * stores it on the activity. The five clickable views also get a debouncing listener that forwards
 * to onClick, and those views are kept in fields so unbind can remove the listeners. unbind may
 * run once: it nulls the activity fields and listeners and drops its target.
 */
package com.obdator.bsd.mvp.activity.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.CountDownButton;

public class WxBindAccountActivity_ViewBinding implements Unbinder {
  private WxBindAccountActivity target;

  private View viewFlBack;
  private View viewCdbGetVerification;
  private View viewTvServiceProtocol;
  private View viewBtnRegister;
  private View viewTvYsPolicy;

  public WxBindAccountActivity_ViewBinding(WxBindAccountActivity target) {
    // With no explicit source, views are searched under the activity window's decor view, which
    // must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public WxBindAccountActivity_ViewBinding(final WxBindAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field from the message string, so a layout missing any of these ids fails at binding time.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    View view;
    // Clickable views are found as plain View first, cast separately, and remembered in a field
    // such as viewFlBack so unbind can clear the same listener set here.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that comes before the previous
    // one is handled, then calls doClick, which passes the view to the activity's single onClick
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mIvLostCode = Utils.findRequiredViewAsType(source, R.id.iv_lost_code, "field 'mIvLostCode'", ImageView.class);
    target.mEditVerification = Utils.findRequiredViewAsType(source, R.id.edit_Verification, "field 'mEditVerification'", EditText.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'mViewLine1'");
    view = Utils.findRequiredView(source, R.id.cdb_get_Verification, "field 'mCdbGetVerification' and method 'onClick'");
    target.mCdbGetVerification = Utils.castView(view, R.id.cdb_get_Verification, "field 'mCdbGetVerification'", CountDownButton.class);
    viewCdbGetVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
    target.mCbSelectService = Utils.findRequiredViewAsType(source, R.id.cb_select_service, "field 'mCbSelectService'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_service_protocol, "field 'mTvServiceProtocol' and method 'onClick'");
    target.mTvServiceProtocol = Utils.castView(view, R.id.tv_service_protocol, "field 'mTvServiceProtocol'", TextView.class);
    viewTvServiceProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'mLlRegister'", LinearLayout.class);
    // tv_ys_policy has no field in the activity, so only its listener is bound and the message
    // names only the method.
    view = Utils.findRequiredView(source, R.id.tv_ys_policy, "method 'onClick'");
    viewTvYsPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WxBindAccountActivity target = this.target;
    // A second unbind call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mIvPhone = null;
    target.mEditAccount = null;
    target.mLlPhone = null;
    target.mIvLostCode = null;
    target.mEditVerification = null;
    target.mViewLine = null;
    target.mViewLine1 = null;
    target.mCdbGetVerification = null;
    target.mLlCode = null;
    target.mCbSelectService = null;
    target.mTvServiceProtocol = null;
    target.mBtnRegister = null;
    target.mLlRegister = null;

    // Listeners are removed through the saved views, because the activity fields were nulled just
    // above and tv_ys_policy is reachable only through viewTvYsPolicy.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewCdbGetVerification.setOnClickListener(null);
    viewCdbGetVerification = null;
    viewTvServiceProtocol.setOnClickListener(null);
    viewTvServiceProtocol = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTvYsPolicy.setOnClickListener(null);
    viewTvYsPolicy = null;
  }
}
