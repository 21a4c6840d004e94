/*
 * Connects AddCardErrorFragment to its inflated layout through ButterKnife. The constructor fills
 * the two view fields and routes btn_submit clicks to onViewClicked, and unbind undoes all of this
 * once. btnSubmit is kept only so that its listener can be removed later.
 */
package com.obdator.bsd.mvp.frags.view.device.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddCardErrorFragment_ViewBinding implements Unbinder {
  private AddCardErrorFragment target;

  private View btnSubmit;

  public AddCardErrorFragment_ViewBinding(final AddCardErrorFragment target, View source) {
    this.target = target;

    View view;
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mIvSuccLogo = Utils.findRequiredViewAsType(source, R.id.iv_succ_logo, "field 'mIvSuccLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmit = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddCardErrorFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mIvSuccLogo = null;

    // Removing the listener breaks the anonymous class's hold on the fragment, so the button
    // cannot keep a destroyed fragment alive.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
