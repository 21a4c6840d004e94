/*
 * Looks up the activity's app bar and root layout by id and stores them in its fields. It attaches
 * a debounced click listener to the back frame that calls onViewClicked, and unbind undoes all of
 * this. The one-argument constructor searches the window's decor view, so the activity's layout
 * must already be set when it runs.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class CheckDistanceActivity_ViewBinding implements Unbinder {
  private CheckDistanceActivity target;

  /**
   * Kept only so unbind can remove the listener, because the activity has no field for this view.
   */
  private View viewFlBack;

  public CheckDistanceActivity_ViewBinding(CheckDistanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckDistanceActivity_ViewBinding(final CheckDistanceActivity target, View source) {
    this.target = target;

    View view;
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CheckDistanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mRootMain = null;

    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
