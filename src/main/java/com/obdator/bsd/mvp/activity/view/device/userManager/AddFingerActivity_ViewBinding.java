/*
 * Connects the activity to its layout: the constructor finds the app bar and the back button under
 * the given root view, stores the bar in the activity's field and routes debounced back clicks to
 * onViewClicked. Unbind releases both and may run only once.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddFingerActivity_ViewBinding implements Unbinder {
  private AddFingerActivity target;

  private View viewFlBack;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public AddFingerActivity_ViewBinding(AddFingerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFingerActivity_ViewBinding(final AddFingerActivity target, View source) {
    this.target = target;

    View view;
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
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
    AddFingerActivity target = this.target;
    // Because target is cleared below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;

    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
