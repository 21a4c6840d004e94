/*
 * Wires AddGatewaySuccessToBindLockActivity's list, root layout, scan row and logo fields to their
 * views, and forwards scan-row clicks to onViewClicked. Lookups run against the window decor view
 * unless a source view is given, and each throws when its id is missing or has the wrong type.
 * unbind clears every field, detaches the scan-row listener and throws IllegalStateException if
 * called a second time.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddGatewaySuccessToBindLockActivity_ViewBinding implements Unbinder {
  private AddGatewaySuccessToBindLockActivity target;

  private View mLlScanView;

  public AddGatewaySuccessToBindLockActivity_ViewBinding(AddGatewaySuccessToBindLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGatewaySuccessToBindLockActivity_ViewBinding(final AddGatewaySuccessToBindLockActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRvLockList = Utils.findRequiredViewAsType(source, R.id.rv_lock_list, "field 'mRvLockList'", RecyclerView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onViewClicked'");
    target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
    // The view is kept so that unbind can remove the click listener from it after the activity's
    // field has been nulled.
    mLlScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvDeviceLogo = Utils.findRequiredViewAsType(source, R.id.iv_device_logo, "field 'mIvDeviceLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddGatewaySuccessToBindLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes a second unbind fail the null check
    // above.
    this.target = null;

    target.mRvLockList = null;
    target.mRootMain = null;
    target.mLlScan = null;
    target.mIvDeviceLogo = null;

    mLlScanView.setOnClickListener(null);
    mLlScanView = null;
  }
}
