/*
 * Binds the app bar and root layout of a BackstageSetActivity to its fields and sends clicks from
 * four rows to its onClick(View), which branches on the view id. Each clickable view is kept here
 * so that unbind can detach its listener. unbind clears the fields and listeners once and throws
 * on a second call.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class BackstageSetActivity_ViewBinding implements Unbinder {
  private BackstageSetActivity target;

  /**
   * Kept only for unbind. The four View fields match the four ids handled in onClick's switch.
   */
  private View flBackView;

  private View rlBatteryView;

  private View rlBackstageOperationView;

  private View rlSuperstratumView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public BackstageSetActivity_ViewBinding(BackstageSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BackstageSetActivity_ViewBinding(final BackstageSetActivity target, View source) {
    this.target = target;

    View view;
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    // The listener captures the final target, so a click reaches the activity directly through
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_battery, "method 'onClick'");
    rlBatteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_backstage_operation, "method 'onClick'");
    rlBackstageOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_superstratum, "method 'onClick'");
    rlSuperstratumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BackstageSetActivity target = this.target;
    // The target field doubles as the cleared flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mRootMain = null;

    // Each listener is detached before its reference is dropped, so the view stops holding the
    // listener that captures the activity.
    flBackView.setOnClickListener(null);
    flBackView = null;
    rlBatteryView.setOnClickListener(null);
    rlBatteryView = null;
    rlBackstageOperationView.setOnClickListener(null);
    rlBackstageOperationView = null;
    rlSuperstratumView.setOnClickListener(null);
    rlSuperstratumView = null;
  }
}
