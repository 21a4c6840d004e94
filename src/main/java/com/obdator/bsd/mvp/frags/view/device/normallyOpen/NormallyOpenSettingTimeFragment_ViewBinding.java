/*
 * Binds a NormallyOpenSettingTimeFragment to its layout. The constructor fills four fields from
 * views found in source by id, and sends clicks on rl_all_day and rl_time to onViewClicked. unbind
 * is called once, after construction, and clears those fields and listeners.
 */
package com.obdator.bsd.mvp.frags.view.device.normallyOpen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class NormallyOpenSettingTimeFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards means the bindings are cleared.
   */
  private NormallyOpenSettingTimeFragment target;

  /**
   * Kept only so unbind can detach its listener, since the fragment has no field for this view.
   */
  private View viewRlAllDay;

  private View viewRlTime;

  public NormallyOpenSettingTimeFragment_ViewBinding(
      final NormallyOpenSettingTimeFragment target, View source) {
    this.target = target;

    View view;
    // A lookup throws if source lacks the id or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mRbAllDay = Utils.findRequiredViewAsType(source, R.id.rb_all_day, "field 'mRbAllDay'", RadioButton.class);
    target.mRbTime = Utils.findRequiredViewAsType(source, R.id.rb_time, "field 'mRbTime'", RadioButton.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mTvTimeLevel = Utils.findRequiredViewAsType(source, R.id.tv_time_level, "field 'mTvTimeLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_day, "method 'onViewClicked'");
    viewRlAllDay = view;
    // Both rows call the same onViewClicked, which must use v's id to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    viewRlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NormallyOpenSettingTimeFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbAllDay = null;
    target.mRbTime = null;
    target.mRootMain = null;
    target.mTvTimeLevel = null;

    viewRlAllDay.setOnClickListener(null);
    viewRlAllDay = null;
    viewRlTime.setOnClickListener(null);
    viewRlTime = null;
  }
}
