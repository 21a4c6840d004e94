/*
 * Connects AddGatewayActivity's list and root layout fields to their views and clears them again.
 * The one-argument constructor searches the activity's window decor view. unbind nulls both fields
 * and may run only once.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddGatewayActivity_ViewBinding implements Unbinder {
  private AddGatewayActivity target;

  public AddGatewayActivity_ViewBinding(AddGatewayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGatewayActivity_ViewBinding(AddGatewayActivity target, View source) {
    this.target = target;

    // This throws if the id is missing from the layout or the view is not a RecyclerView, and the
    // quoted text names the field in that error.
    target.mRvGatewayList = Utils.findRequiredViewAsType(source, R.id.rv_gateway_list, "field 'mRvGatewayList'", RecyclerView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddGatewayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGatewayList = null;
    target.mRootMain = null;
  }
}
