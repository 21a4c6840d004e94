/*
 * Binds the home-select activity's list, main layout and app bar views to its fields and sends
 * back-button clicks to its onClick method. The lookups throw if an id is missing or has the wrong
 * class. unbind clears the fields and the back listener and may run only once.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class GatWayHomeSelectActivity_ViewBinding implements Unbinder {
  private GatWayHomeSelectActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View viewBack;

  public GatWayHomeSelectActivity_ViewBinding(GatWayHomeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatWayHomeSelectActivity_ViewBinding(final GatWayHomeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRcHome = Utils.findRequiredViewAsType(source, R.id.rc_home, "field 'mRcHome'", RecyclerView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    // Bound for the click alone, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GatWayHomeSelectActivity target = this.target;
    // A second call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcHome = null;
    target.mLlMain = null;
    target.mAppbar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
