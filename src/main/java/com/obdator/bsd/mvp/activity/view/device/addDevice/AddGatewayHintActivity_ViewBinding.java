/*
 * Binds the submit button of AddGatewayHintActivity and routes its clicks to onViewClicked. The
 * bound view is kept in mBtnSubmitView so that unbind can detach the listener as well as clear the
 * field. Calling unbind a second time throws IllegalStateException.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddGatewayHintActivity_ViewBinding implements Unbinder {
  private AddGatewayHintActivity target;

  private View mBtnSubmitView;

  public AddGatewayHintActivity_ViewBinding(AddGatewayHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGatewayHintActivity_ViewBinding(final AddGatewayHintActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    mBtnSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, in
    // addition to the activity's own click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddGatewayHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSubmit = null;

    mBtnSubmitView.setOnClickListener(null);
    mBtnSubmitView = null;
  }
}
