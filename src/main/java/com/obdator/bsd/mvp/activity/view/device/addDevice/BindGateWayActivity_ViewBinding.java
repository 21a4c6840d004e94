/*
 * Binds BindGateWayActivity's five view fields under a root view, which is the decor view by
 * default. The back frame and the bind button both send clicks to the activity's single onClick
 * through debouncing listeners. References to those two views are kept here so unbind can detach
 * their listeners after nulling the activity's fields. A second unbind throws.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class BindGateWayActivity_ViewBinding implements Unbinder {
  private BindGateWayActivity target;

  /**
   * Kept so unbind can detach the back listener after the mFlBack field is nulled.
   */
  private View flBackView;

  private View btnBindGatewayView;

  public BindGateWayActivity_ViewBinding(BindGateWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindGateWayActivity_ViewBinding(final BindGateWayActivity target, View source) {
    this.target = target;

    // One lookup serves both the field and the click handler. castView checks that the view is a
    // FrameLayout before it is assigned.
    View view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mEdBindGatewaySequence = Utils.findRequiredViewAsType(source, R.id.ed_bind_gateway_sequence, "field 'mEdBindGatewaySequence'", EditText.class);
    // The local variable is reused, so the bind button's view is stored in btnBindGatewayView
    // before the listener is set.
    view = Utils.findRequiredView(source, R.id.btn_bind_gateway, "field 'mBtnBindGateway' and method 'onClick'");
    target.mBtnBindGateway = Utils.castView(view, R.id.btn_bind_gateway, "field 'mBtnBindGateway'", Button.class);
    btnBindGatewayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindGateWayActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
    target.mAppbar = null;
    target.mEdBindGatewaySequence = null;
    target.mBtnBindGateway = null;
    target.mRootMain = null;

    // Both listeners reference the activity through target, so detaching them releases that
    // reference from the views.
    flBackView.setOnClickListener(null);
    flBackView = null;
    btnBindGatewayView.setOnClickListener(null);
    btnBindGatewayView = null;
  }
}
