/*
 * Finds the start button and root layout of AddFingerHintFragment in the inflated view, assigns
 * them to its fields and sends button clicks to onViewClicked through a debouncing listener;
 * unbind undoes all of this.
 */
package com.obdator.bsd.mvp.frags.view.device.finger;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddFingerHintFragment_ViewBinding implements Unbinder {
  private AddFingerHintFragment target;

  private View btnStartView;

  public AddFingerHintFragment_ViewBinding(final AddFingerHintFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no btn_start, and its error names both the field
    // and the method that need it.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    btnStartView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddFingerHintFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mRootMain = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
