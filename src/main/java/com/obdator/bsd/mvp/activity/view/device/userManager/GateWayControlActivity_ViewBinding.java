/*
 * Binds views of the gateway control screen to fields of a GateWayControlActivity and routes
 * clicks on five of those views to its single onViewClicked handler. The constructor looks up
 * every view by id in a source view, assigns the activity's fields and attaches debounced click
 * listeners. It keeps each clickable view in its own field. unbind later nulls the activity's
 * fields, detaches those listeners and can run only once per binding.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.Button;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GateWayControlActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null and uses that null as its
   * already-cleared check.
   */
  private GateWayControlActivity target;

  /**
   * The five clickable views are kept here so unbind can detach their listeners, including
   * fl_back, which has no field on the activity.
   */
  private View btnSaveGatewayView;
  private View ivEditView;
  private View ivHomeChoiceView;
  private View flMoreView;
  private View flBackView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below throw.
   */
  public GateWayControlActivity_ViewBinding(GateWayControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GateWayControlActivity_ViewBinding(final GateWayControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTxvGatewayName = Utils.findRequiredViewAsType(source, R.id.txv_gateway_name, "field 'mTxvGatewayName'", EditText.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mRvLockList = Utils.findRequiredViewAsType(source, R.id.rv_lock_list, "field 'mRvLockList'", SwipeMenuRecyclerView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    // Clickable views are found first as plain View and then cast, so that the same reference can
    // be stored for listener removal and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_save_gateway, "field 'mBtnSaveGatWay' and method 'onViewClicked'");
    target.mBtnSaveGatWay = Utils.castView(view, R.id.btn_save_gateway, "field 'mBtnSaveGatWay'", Button.class);
    btnSaveGatewayView = view;
    // The debouncing listener ignores further clicks until a posted re-enable runs on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view to the same onViewClicked, so that method tells
        // the five sources apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.mTvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'mTvDeviceModel'", TextView.class);
    target.mTvDeviceHardwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_hardware_version, "field 'mTvDeviceHardwareVersion'", TextView.class);
    target.mTvDeviceFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_firmware_version, "field 'mTvDeviceFirmwareVersion'", TextView.class);
    target.mTvDeviceZibgg = Utils.findRequiredViewAsType(source, R.id.tv_device_zibgg, "field 'mTvDeviceZibgg'", TextView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvGetwayStatus = Utils.findRequiredViewAsType(source, R.id.iv_getway_status, "field 'mIvGetwayStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_choice, "field 'mIvHomeChoice' and method 'onViewClicked'");
    target.mIvHomeChoice = Utils.castView(view, R.id.iv_home_choice, "field 'mIvHomeChoice'", ImageView.class);
    ivHomeChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more, "field 'mFlMore' and method 'onViewClicked'");
    target.mFlMore = Utils.castView(view, R.id.fl_more, "field 'mFlMore'", FrameLayout.class);
    flMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mLlBindLock = Utils.findRequiredViewAsType(source, R.id.ll_bind_lock, "field 'mLlBindLock'", LinearLayout.class);
    target.mRlNothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'mRlNothing'", RelativeLayout.class);
    // Only the listener is wanted here, so the view is kept in flBackView for unbinding and no
    // activity field is assigned.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GateWayControlActivity target = this.target;
    // A second call to unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the old layout.
    target.mTvTitle = null;
    target.mTxvGatewayName = null;
    target.mIvLogo = null;
    target.mRvLockList = null;
    target.mRootMain = null;
    target.mBtnSaveGatWay = null;
    target.mTvDeviceModel = null;
    target.mTvDeviceHardwareVersion = null;
    target.mTvDeviceFirmwareVersion = null;
    target.mTvDeviceZibgg = null;
    target.mAppbar = null;
    target.mIvEdit = null;
    target.mIvGetwayStatus = null;
    target.mIvHomeChoice = null;
    target.mFlMore = null;
    target.mIvMore = null;
    target.mLlBindLock = null;
    target.mRlNothing = null;

    // Removing each listener releases the anonymous listener, which captures the activity, so the
    // views no longer keep the activity alive.
    btnSaveGatewayView.setOnClickListener(null);
    btnSaveGatewayView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivHomeChoiceView.setOnClickListener(null);
    ivHomeChoiceView = null;
    flMoreView.setOnClickListener(null);
    flMoreView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
