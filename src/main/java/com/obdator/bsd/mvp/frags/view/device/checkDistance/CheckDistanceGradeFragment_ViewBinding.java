/*
 * Fills CheckDistanceGradeFragment's seek bar and hint label from the inflated layout, failing at
 * bind time if either id is missing or has the wrong type. unbind nulls both fields and throws if
 * it is called a second time.
 */
package com.obdator.bsd.mvp.frags.view.device.checkDistance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.warkiz.widget.IndicatorSeekBar;

public class CheckDistanceGradeFragment_ViewBinding implements Unbinder {
  private CheckDistanceGradeFragment target;

  public CheckDistanceGradeFragment_ViewBinding(CheckDistanceGradeFragment target, View source) {
    this.target = target;

    target.mLlIsb = Utils.findRequiredViewAsType(source, R.id.ll_isb, "field 'mLlIsb'", IndicatorSeekBar.class);
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'mTvHint2'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckDistanceGradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listener is cleared here, because the fragment sets the seek bar's listener itself.
    target.mLlIsb = null;
    target.mTvHint2 = null;
  }
}
