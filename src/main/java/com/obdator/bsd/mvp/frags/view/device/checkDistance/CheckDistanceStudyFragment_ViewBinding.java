/*
 * Routes clicks on rl_start to CheckDistanceStudyFragment.onViewClicked, passing the clicked view
 * so the fragment can switch on its id. unbind drops the listener and both references, and it
 * rejects a second call.
 */
package com.obdator.bsd.mvp.frags.view.device.checkDistance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class CheckDistanceStudyFragment_ViewBinding implements Unbinder {
  private CheckDistanceStudyFragment target;

  private View rlStart;

  public CheckDistanceStudyFragment_ViewBinding(final CheckDistanceStudyFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_start, "method 'onViewClicked'");
    rlStart = view;
    // The debouncing listener drops extra clicks in quick succession, on top of the fragment's own
    // click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlStart.setOnClickListener(null);
    rlStart = null;
  }
}
