/*
 * Connects a HelpActivity's mRootMain field and sends taps on the usage-help and video rows to its
 * onViewClicked method. Views are searched under the given root, or under the window's decor view
 * when only the activity is passed. unbind clears the field, removes both listeners and works only
 * once.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Held only so unbind can remove this row's listener; the row has no field in the activity.
   */
  private View viewRlUseHelp;

  private View viewRlVideo;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    // A missing rl_use_help id makes this lookup throw, so the layout must contain both rows.
    view = Utils.findRequiredView(source, R.id.rl_use_help, "method 'onViewClicked'");
    viewRlUseHelp = view;
    // The debouncing listener drops quick repeat taps, so one tap opens one help screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'onViewClicked'");
    viewRlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws at the guard.
    this.target = null;

    target.mRootMain = null;

    // Removing the listeners lets the views stop holding the activity.
    viewRlUseHelp.setOnClickListener(null);
    viewRlUseHelp = null;
    viewRlVideo.setOnClickListener(null);
    viewRlVideo = null;
  }
}
