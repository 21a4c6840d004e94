/*
 * Connects DoorSensorAddActivity's annotated fields and its click handler to the views of its
 * layout, and later releases them. The constructor looks up each required id in the source view
 * and stores it in the activity's fields with a type check. It also hooks btn_next, fl_back and
 * btn_reset to onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * fields and the listeners, and it can succeed only once.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class DoorSensorAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private DoorSensorAddActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View btnNextView;
  private View flBackView;
  private View btnResetView;

  public DoorSensorAddActivity_ViewBinding(DoorSensorAddActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public DoorSensorAddActivity_ViewBinding(final DoorSensorAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // stated class. The quoted text names the field in that error.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'mTvHint2'", TextView.class);
    // btn_next is both a field and a click source, so it is found once, cast to RelativeLayout and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", RelativeLayout.class);
    btnNextView = view;
    // The debouncing listener ignores repeated clicks in quick succession, on top of the
    // isFastClick check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_logo2, "field 'mIvLogo2'", ImageView.class);
    target.mRlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'mRlStart'", RelativeLayout.class);
    target.mRlBinding = Utils.findRequiredViewAsType(source, R.id.rl_binding, "field 'mRlBinding'", RelativeLayout.class);
    target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", ImageView.class);
    target.mIvBinding = Utils.findRequiredViewAsType(source, R.id.iv_binding, "field 'mIvBinding'", ImageView.class);
    target.mIvFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'mIvFind'", ImageView.class);
    // These two connectors are plain Views, so no type cast is needed.
    target.mVFindCloud = Utils.findRequiredView(source, R.id.v_find_cloud, "field 'mVFindCloud'");
    target.mVCloudBinding = Utils.findRequiredView(source, R.id.v_cloud_binding, "field 'mVCloudBinding'");
    target.mRlSucc = Utils.findRequiredViewAsType(source, R.id.rl_succ, "field 'mRlSucc'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlFail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'mRlFail'", RelativeLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mTvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'mTvFind'", TextView.class);
    target.mTvCloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'mTvCloud'", TextView.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'mLlCenter'", LinearLayout.class);
    target.mTvErrHint = Utils.findRequiredViewAsType(source, R.id.tv_err_hint, "field 'mTvErrHint'", TextView.class);
    target.mLlCenter2 = Utils.findRequiredViewAsType(source, R.id.ll_center2, "field 'mLlCenter2'", LinearLayout.class);
    // fl_back and btn_reset have no fields; only their listeners are set, and the views are kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DoorSensorAddActivity target = this.target;
    // Throws on a second call because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they can be released
    // along with the layout.
    target.mAppbar = null;
    target.mTvHint = null;
    target.mTvHint2 = null;
    target.mBtnNext = null;
    target.mIvLogo = null;
    target.mIvLogo2 = null;
    target.mRlStart = null;
    target.mRlBinding = null;
    target.mIvCloud = null;
    target.mIvBinding = null;
    target.mIvFind = null;
    target.mVFindCloud = null;
    target.mVCloudBinding = null;
    target.mRlSucc = null;
    target.mTvTime = null;
    target.mRlFail = null;
    target.mRootMain = null;
    target.mTvFind = null;
    target.mTvCloud = null;
    target.mTvBind = null;
    target.mLlCenter = null;
    target.mTvErrHint = null;
    target.mLlCenter2 = null;

    // Detaching the listeners removes the views' references to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
