/*
 * Binds AddLockActivity's view fields to views found under a root view, which is the window's
 * decor view when only the activity is given, and sends clicks on the scan row to the activity's
 * onViewClicked through a debouncing listener. unbind reverses this by clearing the activity's
 * fields and detaching that listener. A second call to unbind throws, so each binding instance can
 * be released only once.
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

public class AddLockActivity_ViewBinding implements Unbinder {
  private AddLockActivity target;

  /**
   * Kept so unbind can detach the click listener. The activity's mLlScan field is nulled before
   * that happens.
   */
  private View llScanView;

  public AddLockActivity_ViewBinding(AddLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddLockActivity_ViewBinding(final AddLockActivity target, View source) {
    this.target = target;

    target.mRvLockList = Utils.findRequiredViewAsType(source, R.id.rv_lock_list, "field 'mRvLockList'", RecyclerView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    // One lookup serves both the mLlScan field and the click handler, so the same view gets the
    // cast field and the listener.
    View view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onViewClicked'");
    target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAddFind = Utils.findRequiredViewAsType(source, R.id.iv_add_find, "field 'mIvAddFind'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddLockActivity target = this.target;
    // A null target means unbind already ran, and the listener has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLockList = null;
    target.mRootMain = null;
    target.mLlScan = null;
    target.mIvAddFind = null;

    // Removing the listener stops the row from holding the anonymous class, which keeps a
    // reference to the activity.
    llScanView.setOnClickListener(null);
    llScanView = null;
  }
}
