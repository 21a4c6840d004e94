/*
 * Binds a LostFragment to its inflated layout with ButterKnife. The constructor looks up each
 * required view in source by resource id and stores it in the fragment's fields. It also attaches
 * a debounced click listener to five views, each forwarding to target.onViewClicked. The clickable
 * views are also kept here so that unbind can detach their listeners. The constructor runs once on
 * an existing view tree, and unbind may be called only once afterwards, since a second call
 * throws.
 */
package com.obdator.bsd.mvp.frags.view.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.CountDownButton;

public class LostFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LostFragment target;

  /**
   * Kept only so unbind can remove this view's click listener. The other View fields below serve
   * the same purpose for their views.
   */
  private View viewIvLostStatuePwd;

  private View viewIvLostSurePwd;

  private View viewCdbGetVerification;

  private View viewBtnSubmit;

  private View viewFlBack;

  public LostFragment_ViewBinding(final LostFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is absent from
    // source or the view has another type, so a layout mismatch fails here rather than as a later
    // null.
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    target.mEditVerification = Utils.findRequiredViewAsType(source, R.id.edit_Verification, "field 'mEditVerification'", EditText.class);
    // Clickable views are first looked up untyped, so the same reference can be cast into the
    // fragment field and also stored here to receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_lost_statue_pwd, "field 'mIvlostStatuePwd' and method 'onViewClicked'");
    target.mIvlostStatuePwd = Utils.castView(view, R.id.iv_lost_statue_pwd, "field 'mIvlostStatuePwd'", ImageView.class);
    viewIvLostStatuePwd = view;
    // All five listeners call the single onViewClicked, so that method must tell the views apart
    // by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lost_sure_pwd, "field 'mIvLostSurePwd' and method 'onViewClicked'");
    target.mIvLostSurePwd = Utils.castView(view, R.id.iv_lost_sure_pwd, "field 'mIvLostSurePwd'", ImageView.class);
    viewIvLostSurePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cdb_get_Verification, "field 'mCdbGetVerification' and method 'onViewClicked'");
    target.mCdbGetVerification = Utils.castView(view, R.id.cdb_get_Verification, "field 'mCdbGetVerification'", CountDownButton.class);
    viewCdbGetVerification = view;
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
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'mViewLine1'");
    target.mLLlost = Utils.findRequiredViewAsType(source, R.id.ll_lost, "field 'mLLlost'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back control has no field in the fragment. Only its listener is bound, so viewFlBack
    // holds the only reference to it here.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LostFragment target = this.target;
    // Copying target to a local and clearing the field before any other work makes a second unbind
    // fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to every bound view.
    target.mEditAccount = null;
    target.mEditPassword = null;
    target.mEditVerification = null;
    target.mIvlostStatuePwd = null;
    target.mIvLostSurePwd = null;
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
    target.mLLlost = null;
    target.btnSubmit = null;

    // Listeners are removed before the holders are nulled. Each anonymous listener captures
    // target, so an attached listener would keep the fragment reachable from its view.
    viewIvLostStatuePwd.setOnClickListener(null);
    viewIvLostStatuePwd = null;
    viewIvLostSurePwd.setOnClickListener(null);
    viewIvLostSurePwd = null;
    viewCdbGetVerification.setOnClickListener(null);
    viewCdbGetVerification = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
