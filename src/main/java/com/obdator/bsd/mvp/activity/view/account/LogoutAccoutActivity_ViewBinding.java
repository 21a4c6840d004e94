/*
 * Binds the root LinearLayout into mllMain and sends clicks on the submit button to onViewClicked.
 * unbind undoes both.
 */
package com.obdator.bsd.mvp.activity.view.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class LogoutAccoutActivity_ViewBinding implements Unbinder {
  private LogoutAccoutActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View btnSubmitLogoutView;

  public LogoutAccoutActivity_ViewBinding(LogoutAccoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoutAccoutActivity_ViewBinding(final LogoutAccoutActivity target, View source) {
    this.target = target;

    target.mllMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mllMain'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit_logout, "method 'onViewClicked'");
    btnSubmitLogoutView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before it re-enables
    // itself, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutAccoutActivity target = this.target;
    // Throws on a second unbind, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllMain = null;

    // Removing the listener drops its reference to the old target.
    btnSubmitLogoutView.setOnClickListener(null);
    btnSubmitLogoutView = null;
  }
}
