/*
 * Connects GatewayNetActivity's layout to the activity's fields and sends clicks on three buttons
 * to its no-argument onViewClicked. unbind later reverses all of it. The constructor finds each
 * view by id under the source view and writes it into the activity. It keeps the clickable views
 * in its own fields so unbind can remove their listeners. unbind works once; a second call throws.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class GatewayNetActivity_ViewBinding implements Unbinder {
  /**
   * Held only while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private GatewayNetActivity target;

  /**
   * The activity has no field for these clickable views, so they are kept here for unbind to
   * detach their listeners.
   */
  private View btnSubmitView;

  private View flBackView;

  private View btnSubmitErrorView;

  public GatewayNetActivity_ViewBinding(GatewayNetActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GatewayNetActivity_ViewBinding(final GatewayNetActivity target, View source) {
    this.target = target;

    // This throws, naming the field, if the id is absent or the view has another type, so the
    // layout must contain every bound id.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mRlNetting = Utils.findRequiredViewAsType(source, R.id.rl_netting, "field 'mRlNetting'", RelativeLayout.class);
    target.mRlNettingSucc = Utils.findRequiredViewAsType(source, R.id.rl_netting_succ, "field 'mRlNettingSucc'", RelativeLayout.class);
    target.mRlNettingError = Utils.findRequiredViewAsType(source, R.id.rl_netting_error, "field 'mRlNettingError'", RelativeLayout.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    // Each button calls the same argument-free method, so the activity cannot tell which one was
    // pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_error, "method 'onViewClicked'");
    btnSubmitErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GatewayNetActivity target = this.target;
    // A second unbind stops here instead of clearing an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mIvLoading = null;
    target.mRlNetting = null;
    target.mRlNettingSucc = null;
    target.mRlNettingError = null;
    target.mIvError = null;

    // The anonymous listeners capture the activity, so they are detached first so that the views
    // no longer reach it.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    btnSubmitErrorView.setOnClickListener(null);
    btnSubmitErrorView = null;
  }
}
