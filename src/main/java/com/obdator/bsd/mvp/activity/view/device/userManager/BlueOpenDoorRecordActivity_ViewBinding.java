/*
 * Connects BlueOpenDoorRecordActivity to its layout. The constructor finds each required view by
 * id under the given root, stores it in the activity's field and sends back-button clicks to
 * onClick through a debouncing listener. unbind reverses this by clearing the fields and the
 * listener, and can run only once per binding.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.utils.ProjectNoDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlueOpenDoorRecordActivity_ViewBinding implements Unbinder {
  private BlueOpenDoorRecordActivity target;

  private View viewFlBack;

  @UiThread
  public BlueOpenDoorRecordActivity_ViewBinding(BlueOpenDoorRecordActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueOpenDoorRecordActivity_ViewBinding(final BlueOpenDoorRecordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", ProjectNoDataLayout.class);
    target.mRvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'mRvRecordList'", RecyclerView.class);
    target.mSrlRecord = Utils.findRequiredViewAsType(source, R.id.srl_record, "field 'mSrlRecord'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueOpenDoorRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mRootMain = null;
    target.mLlNoData = null;
    target.mRvRecordList = null;
    target.mSrlRecord = null;

    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
