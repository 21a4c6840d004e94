/*
 * Binds DeviceActivity's view fields and click handlers by looking up views by ID under a root,
 * and undoes all of it in unbind. The single-argument constructor uses the activity window's decor
 * view as the root. All three clickable views forward to the same onClick, which branches on the
 * view ID. They are kept in fields so unbind can remove their listeners. After unbind, the
 * target's fields are null and a second unbind throws.
 */
package com.obdator.bsd.mvp.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class DeviceActivity_ViewBinding implements Unbinder {
  private DeviceActivity target;

  private View flBackView;
  private View flMoreView;
  private View flBtnAddDeviceView;

  public DeviceActivity_ViewBinding(DeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, when the ID is missing or the view has
    // another type, rather than leaving the field null.
    target.mIvAddDevice = Utils.findRequiredViewAsType(source, R.id.iv_add_device, "field 'mIvAddDevice'", ImageView.class);
    target.mRvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mRvDeviceList'", RecyclerView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable it
    // posts, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more, "method 'onClick'");
    flMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_btn_add_device, "method 'onClick'");
    flBtnAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceActivity target = this.target;
    // Clearing target right after this check makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAddDevice = null;
    target.mRvDeviceList = null;
    target.mAppbar = null;
    target.mRootMain = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    flBackView.setOnClickListener(null);
    flBackView = null;
    flMoreView.setOnClickListener(null);
    flMoreView = null;
    flBtnAddDeviceView.setOnClickListener(null);
    flBtnAddDeviceView = null;
  }
}
