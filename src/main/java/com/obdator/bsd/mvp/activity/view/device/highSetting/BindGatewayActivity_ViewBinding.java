/*
 * Connects BindGatewayActivity to its layout. The constructor finds each annotated view by id and
 * writes it into the activity's fields. It also hooks the scan row, back button and unbind button
 * to the activity's onViewClicked(View) through debounced listeners. The required lookups throw if
 * an id is missing from the source view, so every bound id must exist there. unbind nulls the
 * fields, detaches the three listeners, and throws if it is called twice.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class BindGatewayActivity_ViewBinding implements Unbinder {
  private BindGatewayActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target is
   * released.
   */
  private View viewLlScan;

  private View viewFlBack;

  private View viewBtnUntied;

  @UiThread
  public BindGatewayActivity_ViewBinding(BindGatewayActivity target) {
    // Looks views up from the decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindGatewayActivity_ViewBinding(final BindGatewayActivity target, View source) {
    this.target = target;

    View view;
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mLlBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLlBind'", LinearLayout.class);
    target.mRvMountDevice = Utils.findRequiredViewAsType(source, R.id.rv_mount_device, "field 'mRvMountDevice'", RecyclerView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mLlInstall = Utils.findRequiredViewAsType(source, R.id.ll_install, "field 'mLlInstall'", LinearLayout.class);
    target.mIvBindDeviceLogo = Utils.findRequiredViewAsType(source, R.id.iv_bind_device_logo, "field 'mIvBindDeviceLogo'", ImageView.class);
    target.mTvBindLockName = Utils.findRequiredViewAsType(source, R.id.tv_bind_lock_name, "field 'mTvBindLockName'", TextView.class);
    target.mIvDeviceLogo = Utils.findRequiredViewAsType(source, R.id.iv_device_logo, "field 'mIvDeviceLogo'", ImageView.class);
    // ll_scan is both a field and a click target. It is found once, then cast to LinearLayout
    // through castView and also given the listener.
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onViewClicked'");
    target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
    viewLlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view along so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_untied, "method 'onViewClicked'");
    viewBtnUntied = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindGatewayActivity target = this.target;
    // The first unbind clears target, so a repeated call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mLlBind = null;
    target.mRvMountDevice = null;
    target.mRootMain = null;
    target.mLlInstall = null;
    target.mIvBindDeviceLogo = null;
    target.mTvBindLockName = null;
    target.mIvDeviceLogo = null;
    target.mLlScan = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    viewLlScan.setOnClickListener(null);
    viewLlScan = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewBtnUntied.setOnClickListener(null);
    viewBtnUntied = null;
  }
}
