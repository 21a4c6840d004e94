/*
 * Binds views of the activity's layout to its fields and sends clicks on the next button and the
 * back area to its onViewClicked method. The constructor looks up each required view under a root
 * view, failing if one is absent or of the wrong type. It keeps the two clickable views so unbind
 * can later detach their listeners. unbind clears the activity's fields and those listeners, and a
 * second call throws.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class FaceIdAddActivity_ViewBinding implements Unbinder {
  private FaceIdAddActivity target;

  private View btnNextView;

  private View flBackView;

  public FaceIdAddActivity_ViewBinding(FaceIdAddActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public FaceIdAddActivity_ViewBinding(final FaceIdAddActivity target, View source) {
    this.target = target;

    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'mTvHint2'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the view is kept in btnNextView so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", RelativeLayout.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_logo2, "field 'mIvLogo2'", ImageView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    // The back area has no field; it is looked up only to receive clicks, and kept in flBackView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceIdAddActivity target = this.target;
    // The null check on target makes a second unbind throw instead of clearing views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mTvHint = null;
    target.mTvHint2 = null;
    target.mBtnNext = null;
    target.mIvLogo = null;
    target.mIvLogo2 = null;
    target.mRootMain = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
