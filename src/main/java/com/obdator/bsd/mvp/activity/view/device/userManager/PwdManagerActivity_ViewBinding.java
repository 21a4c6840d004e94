/*
 * Binds PwdManagerActivity's annotated fields to views and routes its clicks. The constructor
 * looks up each required view by id, stores it in the matching activity field, and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked for the delete, back and submit views.
 * unbind reverses this by clearing the fields and removing the listeners.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PwdManagerActivity_ViewBinding implements Unbinder {
  public PwdManagerActivity_ViewBinding(PwdManagerActivity target) {
    // With no root given, views are looked up from the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PwdManagerActivity_ViewBinding(final PwdManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.mIvUserPortraits = Utils.findRequiredViewAsType(source, R.id.iv_user_portraits, "field \'mIvUserPortraits\'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'mTvName\'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field \'mIvGender\'", ImageView.class);
    target.mTvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field \'mTvGroupType\'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field \'mTvPhone\'", TextView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field \'mRootMain\'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field \'mAppbar\'", LinearLayout.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field \'mTvUsername\'", TextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field \'mEtPwd\'", EditText.class);
    target.mEtPwdSecond = Utils.findRequiredViewAsType(source, R.id.et_pwd_second, "field \'mEtPwdSecond\'", EditText.class);
    // This view serves both as a field and as a click source, so it is found once and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.fl_pwd_del, "field \'mFlDelPwd\' and method \'onViewClicked\'");
    target.mFlDelPwd = Utils.castView(view, R.id.fl_pwd_del, "field \'mFlDelPwd\'", FrameLayout.class);
    // The three clickable views are kept here so unbind can remove their listeners after the
    // activity fields are cleared.
    flDelPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method \'onViewClicked\'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method \'onViewClicked\'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PwdManagerActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserPortraits = null;
    target.mTvName = null;
    target.mIvGender = null;
    target.mTvGroupType = null;
    target.mTvPhone = null;
    target.mRootMain = null;
    target.mAppbar = null;
    target.mTvUsername = null;
    target.mEtPwd = null;
    target.mEtPwdSecond = null;
    target.mFlDelPwd = null;

    flDelPwdView.setOnClickListener(null);
    flDelPwdView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }

  private PwdManagerActivity target;

  private View flDelPwdView;

  private View flBackView;

  private View btnSubmitView;
}
