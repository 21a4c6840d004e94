/*
 * Binds CardSucceedFragment's btn_submit to onViewClicked through a debouncing listener, and
 * throws at bind time if the layout lacks that id. unbind clears the listener and both references,
 * and it may be called only once.
 */
package com.obdator.bsd.mvp.frags.view.device.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class CardSucceedFragment_ViewBinding implements Unbinder {
  private CardSucceedFragment target;

  private View btnSubmit;

  public CardSucceedFragment_ViewBinding(final CardSucceedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the button needs cleanup because this fragment has no bound view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
