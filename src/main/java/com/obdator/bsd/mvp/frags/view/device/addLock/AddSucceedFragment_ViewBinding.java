/*
 * Connects AddSucceedFragment's networking and Wi-Fi buttons and root layout to views found under
 * the source root. Clicks on the networking, Wi-Fi and finish buttons all go to the fragment's
 * single onViewClicked(View), which tells them apart by view id. unbind runs once: it nulls the
 * three fragment fields and removes all three click listeners.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddSucceedFragment_ViewBinding implements Unbinder {
  private AddSucceedFragment target;

  /**
   * These view references are kept separately because unbind nulls the fragment's fields before
   * detaching the listeners.
   */
  private View btnNetworkingView;

  private View btnWifiView;

  private View btnFinishView;

  public AddSucceedFragment_ViewBinding(final AddSucceedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_networking, "field 'mBtnNetworking' and method 'onViewClicked'");
    target.mBtnNetworking = Utils.castView(view, R.id.btn_networking, "field 'mBtnNetworking'", Button.class);
    btnNetworkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that the fragment's switch on getId() picks the
        // branch.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi, "field 'mBtnWifi' and method 'onViewClicked'");
    target.mBtnWifi = Utils.castView(view, R.id.btn_wifi, "field 'mBtnWifi'", Button.class);
    btnWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    // The finish button has no fragment field, only a listener, so btnFinishView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSucceedFragment target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNetworking = null;
    target.mBtnWifi = null;
    target.mRootMain = null;

    btnNetworkingView.setOnClickListener(null);
    btnNetworkingView = null;
    btnWifiView.setOnClickListener(null);
    btnWifiView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
