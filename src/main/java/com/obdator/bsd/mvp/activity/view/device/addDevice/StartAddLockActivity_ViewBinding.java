/*
 * Connects a StartAddLockActivity to its layout. The constructor looks up the root and app-bar
 * views by id and stores them in the activity's fields, then attaches a debounced click listener
 * to the back button that calls onViewClicked. unbind reverses this and can run only once for each
 * binding.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class StartAddLockActivity_ViewBinding implements Unbinder {
  private StartAddLockActivity target;

  private View viewFlBack;

  @UiThread
  public StartAddLockActivity_ViewBinding(StartAddLockActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartAddLockActivity_ViewBinding(final StartAddLockActivity target, View source) {
    this.target = target;

    View view;
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    // The back view is kept here so unbind can detach its listener after the activity's fields are
    // cleared.
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartAddLockActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootMain = null;
    target.mAppbar = null;

    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
