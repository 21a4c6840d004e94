/*
 * Connects a GestureSetActivity's three fields to its layout and sends taps on three rows to its
 * onClick method. Views are searched under the given root, or under the window's decor view when
 * only the activity is passed. unbind clears those fields, removes the listeners and can run only
 * once.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class GestureSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private GestureSetActivity target;

  private View viewRlUpdateGesturePwd;

  private View viewRlAddGesturePwd;

  private View viewFlBack;

  public GestureSetActivity_ViewBinding(GestureSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GestureSetActivity_ViewBinding(final GestureSetActivity target, View source) {
    this.target = target;

    View view;
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    // rl_update_gesture_pwd is both a field and a click target, so it is found once, cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.rl_update_gesture_pwd, "field 'mRlUpdateGesturePwd' and method 'onClick'");
    target.mRlUpdateGesturePwd = Utils.castView(view, R.id.rl_update_gesture_pwd, "field 'mRlUpdateGesturePwd'", RelativeLayout.class);
    viewRlUpdateGesturePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_add_gesture_pwd and fl_back only get listeners; onClick tells the three apart with the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.rl_add_gesture_pwd, "method 'onClick'");
    viewRlAddGesturePwd = view;
    // The debouncing listener drops quick repeat taps, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GestureSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind fails at the guard above.
    this.target = null;

    target.mAppbar = null;
    target.mTvPwd = null;
    target.mRlUpdateGesturePwd = null;

    // Removing the listeners drops their hold on the activity.
    viewRlUpdateGesturePwd.setOnClickListener(null);
    viewRlUpdateGesturePwd = null;
    viewRlAddGesturePwd.setOnClickListener(null);
    viewRlAddGesturePwd = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
