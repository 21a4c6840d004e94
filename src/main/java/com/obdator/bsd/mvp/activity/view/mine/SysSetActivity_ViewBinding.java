/*
 * Connects SysSetActivity to its layout. Two views are stored in fields, and three clickable views
 * get DebouncingOnClickListener instances that forward to target.onClick. Each clickable view is
 * kept in a field, so unbind can remove its listener before nulling everything. A second unbind
 * throws.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class SysSetActivity_ViewBinding implements Unbinder {
  private SysSetActivity target;

  /**
   * Kept only so unbind can detach the listener. The next two fields serve the same purpose.
   */
  private View viewRlGesture;

  private View viewRlBackstage;

  private View viewFlBack;

  public SysSetActivity_ViewBinding(SysSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SysSetActivity_ViewBinding(final SysSetActivity target, View source) {
    this.target = target;

    View view;
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gesture, "method 'onClick'");
    viewRlGesture = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_backstage, "method 'onClick'");
    viewRlBackstage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SysSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mTvPwd = null;

    // The anonymous listeners hold target. Clearing them stops the views from keeping the activity
    // reachable after unbind.
    viewRlGesture.setOnClickListener(null);
    viewRlGesture = null;
    viewRlBackstage.setOnClickListener(null);
    viewRlBackstage = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
