/*
 * Binds five view fields of AddLockAutoScanActivity under a root view, which is the decor view by
 * default, and connects the reset and manual buttons to onViewClicked through debouncing
 * listeners. The two buttons have no fields in the activity. This class keeps them itself so
 * unbind can detach their listeners. unbind nulls the activity's fields, removes both listeners,
 * and throws if it is called again.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.ralnolor.common.widget.HwLoadingView;

public class AddLockAutoScanActivity_ViewBinding implements Unbinder {
  private AddLockAutoScanActivity target;

  /**
   * Kept only here so unbind can remove the listener. The activity has no field for this button.
   */
  private View btnResetView;

  private View btnManualView;

  public AddLockAutoScanActivity_ViewBinding(AddLockAutoScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddLockAutoScanActivity_ViewBinding(final AddLockAutoScanActivity target, View source) {
    this.target = target;

    // Each required lookup uses the description text in the exception it raises when the id is
    // missing from the layout.
    target.mRvLockList = Utils.findRequiredViewAsType(source, R.id.rv_lock_list, "field 'mRvLockList'", RecyclerView.class);
    target.mIvAddFind = Utils.findRequiredViewAsType(source, R.id.iv_add_find, "field 'mIvAddFind'", ImageView.class);
    target.mLlFindError = Utils.findRequiredViewAsType(source, R.id.ll_find_error, "field 'mLlFindError'", LinearLayout.class);
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mHwLoading = Utils.findRequiredViewAsType(source, R.id.hw_loading, "field 'mHwLoading'", HwLoadingView.class);
    // Both buttons use the same method, which tells them apart with view.getId().
    View view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local variable is reused for the second button after the first has been stored and
    // wired.
    view = Utils.findRequiredView(source, R.id.btn_manual, "method 'onViewClicked'");
    btnManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddLockAutoScanActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled button
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLockList = null;
    target.mIvAddFind = null;
    target.mLlFindError = null;
    target.mFlBack = null;
    target.mHwLoading = null;

    // Listeners are detached after the fields are cleared. Both button references must still be
    // set when this runs.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnManualView.setOnClickListener(null);
    btnManualView = null;
  }
}
