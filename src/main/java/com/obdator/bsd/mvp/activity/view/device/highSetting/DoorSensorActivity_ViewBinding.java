/*
 * Connects each view field of DoorSensorActivity to its view by resource id and routes clicks on
 * the delete, bind and back views to onViewClicked. The constructor does all lookups and listener
 * setup, and keeps the three clickable views so unbind can detach their listeners. unbind clears
 * the target's fields and may run only once per binding.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DoorSensorActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private DoorSensorActivity target;

  /**
   * The clickable views are kept here because unbind must remove their listeners after the
   * target's fields are nulled; the back view has no field on the activity.
   */
  private View btnDelView;
  private View btnBindView;
  private View flBackView;

  @UiThread
  public DoorSensorActivity_ViewBinding(DoorSensorActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorSensorActivity_ViewBinding(final DoorSensorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when its id is absent from the layout or has
    // the wrong view type.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'onViewClicked'");
    target.mBtnDel = Utils.castView(view, R.id.btn_del, "field 'mBtnDel'", RelativeLayout.class);
    btnDelView = view;
    // DebouncingOnClickListener drops clicks that arrive close together, and every click is sent
    // to the single onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", FloatingActionButton.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvFirmware = Utils.findRequiredViewAsType(source, R.id.tv_firmware, "field 'mTvFirmware'", TextView.class);
    target.mTvHardware = Utils.findRequiredViewAsType(source, R.id.tv_hardware, "field 'mTvHardware'", TextView.class);
    target.mTvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'mTvElectricity'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mIvPower = Utils.findRequiredViewAsType(source, R.id.iv_power, "field 'mIvPower'", ImageView.class);
    // The back view is looked up only to attach the click handler; no field of the activity
    // receives it.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorSensorActivity target = this.target;
    // A second call finds target already null and throws, so a binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mRootMain = null;
    target.mBtnDel = null;
    target.mBtnBind = null;
    target.mIvLogo = null;
    target.mTvHint = null;
    target.mTvModel = null;
    target.mTvFirmware = null;
    target.mTvHardware = null;
    target.mTvElectricity = null;
    target.mLlInfo = null;
    target.mIvPower = null;

    // Removing the listeners breaks the view-to-listener-to-activity chain, so these views no
    // longer keep the activity reachable.
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
