/*
 * Connects DeviceInfoActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each view by id under the given root and stores it in the activity's field. It also
 * attaches DebouncingOnClickListener instances that forward btn_sync clicks to onBtnSync and
 * fl_back clicks to onViewClicked. The two clicked views are kept so that unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

import net.qiujuer.genius.ui.widget.Loading;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View viewBtnSync;

  private View viewFlBack;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // When only the activity is given, its window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    // The Utils lookups fail when an id is absent from the layout or its view has another type, so
    // every listed id must exist.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", RelativeLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", Loading.class);
    View view = Utils.findRequiredView(source, R.id.btn_sync, "field 'mBtnSync' and method 'onBtnSync'");
    target.mBtnSync = Utils.castView(view, R.id.btn_sync, "field 'mBtnSync'", Button.class);
    viewBtnSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSync();
      }
    });
    target.mRlSync = Utils.findRequiredViewAsType(source, R.id.rl_sync, "field 'mRlSync'", RelativeLayout.class);
    target.mRvArgument = Utils.findRequiredViewAsType(source, R.id.rv_argument, "field 'mRvArgument'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mLlMain = null;
    target.mLoading = null;
    target.mBtnSync = null;
    target.mRlSync = null;
    target.mRvArgument = null;

    viewBtnSync.setOnClickListener(null);
    viewBtnSync = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
