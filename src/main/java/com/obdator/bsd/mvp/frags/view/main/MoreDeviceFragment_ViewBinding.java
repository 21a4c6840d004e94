/*
 * Connects MoreDeviceFragment's annotated fields and its onClick method to the views of an
 * inflated layout. The constructor looks up each id in source, failing with the quoted field
 * description when a view is missing or of the wrong type. It stores each clickable view so that
 * unbind can later detach its listener. Every listener is a DebouncingOnClickListener that
 * forwards to target.onClick. unbind clears the fragment's view fields and every listener; a
 * second call throws.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MoreDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private MoreDeviceFragment target;

  /**
   * These click fields exist only so unbind can remove each listener. Four of them (ll_user_set,
   * ll_help, ll_phone, ll_door_activate) have no matching fragment field.
   */
  private View flBackClick;
  private View homeClick;
  private View deviceManagementClick;
  private View deviceMsgClick;
  private View shopClick;
  private View sysSetClick;
  private View aboutClick;
  private View mainHeadClick;
  private View userSetClick;
  private View helpClick;
  private View phoneClick;
  private View doorActivateClick;

  public MoreDeviceFragment_ViewBinding(final MoreDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or of another type, and the string names
    // the field in that error.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    View view;
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener share the same View instance.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    flBackClick = view;
    // The debouncing listener ignores clicks that follow one another too quickly before calling
    // doClick; the fragment adds its own isFastClick check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onClick'");
    target.mLlHome = Utils.castView(view, R.id.ll_home, "field 'mLlHome'", LinearLayout.class);
    homeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_main and ll_account_set are bound without listeners; ll_main is the anchor the popup is
    // shown over.
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_device_management, "field 'mLlDeviceManagement' and method 'onClick'");
    target.mLlDeviceManagement = Utils.castView(view, R.id.ll_device_management, "field 'mLlDeviceManagement'", LinearLayout.class);
    deviceManagementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_msg, "field 'mLlDeviceMsg' and method 'onClick'");
    target.mLlDeviceMsg = Utils.castView(view, R.id.ll_device_msg, "field 'mLlDeviceMsg'", LinearLayout.class);
    deviceMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlAccountSet = Utils.findRequiredViewAsType(source, R.id.ll_account_set, "field 'mLlAccountSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'mLlShop' and method 'onClick'");
    target.mLlShop = Utils.castView(view, R.id.ll_shop, "field 'mLlShop'", LinearLayout.class);
    shopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sys_set, "field 'mLlSysSet' and method 'onClick'");
    target.mLlSysSet = Utils.castView(view, R.id.ll_sys_set, "field 'mLlSysSet'", LinearLayout.class);
    sysSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'onClick'");
    target.mLlAbout = Utils.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
    aboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_head, "field 'mIvMainHead' and method 'onClick'");
    target.mIvMainHead = Utils.castView(view, R.id.iv_main_head, "field 'mIvMainHead'", RoundedImageView.class);
    mainHeadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxvUsername = Utils.findRequiredViewAsType(source, R.id.txv_username, "field 'mTxvUsername'", TextView.class);
    target.mTxvPhone = Utils.findRequiredViewAsType(source, R.id.txv_phone, "field 'mTxvPhone'", TextView.class);
    // Click-only ids: they get a listener and a stored reference here but no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_user_set, "method 'onClick'");
    userSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    helpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    phoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_door_activate, "method 'onClick'");
    doorActivateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoreDeviceFragment target = this.target;
    // Guards against a repeated unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so that it no longer holds the destroyed view tree.
    target.mIvBack = null;
    target.mFlBack = null;
    target.mLlHome = null;
    target.mLlMain = null;
    target.mLlDeviceManagement = null;
    target.mLlDeviceMsg = null;
    target.mLlAccountSet = null;
    target.mLlShop = null;
    target.mLlSysSet = null;
    target.mLlAbout = null;
    target.mIvMainHead = null;
    target.mTxvUsername = null;
    target.mTxvPhone = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back to the fragment through target.
    flBackClick.setOnClickListener(null);
    flBackClick = null;
    homeClick.setOnClickListener(null);
    homeClick = null;
    deviceManagementClick.setOnClickListener(null);
    deviceManagementClick = null;
    deviceMsgClick.setOnClickListener(null);
    deviceMsgClick = null;
    shopClick.setOnClickListener(null);
    shopClick = null;
    sysSetClick.setOnClickListener(null);
    sysSetClick = null;
    aboutClick.setOnClickListener(null);
    aboutClick = null;
    mainHeadClick.setOnClickListener(null);
    mainHeadClick = null;
    userSetClick.setOnClickListener(null);
    userSetClick = null;
    helpClick.setOnClickListener(null);
    helpClick = null;
    phoneClick.setOnClickListener(null);
    phoneClick = null;
    doorActivateClick.setOnClickListener(null);
    doorActivateClick = null;
  }
}
