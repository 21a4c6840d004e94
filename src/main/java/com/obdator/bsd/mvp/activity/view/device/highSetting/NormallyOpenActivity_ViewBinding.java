/*
 * Binds NormallyOpenActivity's four view fields and routes a tap on fl_back to its no-argument
 * onViewClicked; unbind reverses both and may run only once.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class NormallyOpenActivity_ViewBinding implements Unbinder {
  private NormallyOpenActivity target;

  private View viewFlBack;

  public NormallyOpenActivity_ViewBinding(NormallyOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormallyOpenActivity_ViewBinding(final NormallyOpenActivity target, View source) {
    this.target = target;

    View view;
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mLayContainer = Utils.findRequiredViewAsType(source, R.id.lay_container, "field 'mLayContainer'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    // fl_back is required here, and its error text names the method rather than a field because
    // only the click handler uses it.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NormallyOpenActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mLayContainer = null;
    target.mTvTitle = null;
    target.mRootMain = null;

    // No null check is needed, because the constructor threw if fl_back was missing.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
