/*
 * Connects FaceIdActivity's fields to the views of its layout and routes taps on the bind, delete
 * and back views to onViewClicked. The constructor resolves each view by id and casts it to the
 * field's type. It keeps the three clickable views so that unbind can remove their listeners.
 * unbind clears the target's fields and may run only once.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FaceIdActivity_ViewBinding implements Unbinder {
  private FaceIdActivity target;

  private View btnBindView;

  private View btnDelView;

  private View flBackView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be inflated.
   */
  public FaceIdActivity_ViewBinding(FaceIdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceIdActivity_ViewBinding(final FaceIdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has a different type, and the
    // quoted text is used in that error.
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_logo2, "field 'mIvLogo2'", ImageView.class);
    target.mTvAddHint = Utils.findRequiredViewAsType(source, R.id.tv_add_hint, "field 'mTvAddHint'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", FloatingActionButton.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'onViewClicked'");
    target.mBtnDel = Utils.castView(view, R.id.btn_del, "field 'mBtnDel'", RelativeLayout.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view has no field on the activity; only its listener is attached, and the view is
    // still kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    // All three listeners call the same onViewClicked, which switches on the view id; debouncing
    // ignores taps that arrive before the previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceIdActivity target = this.target;
    // Guards against a second unbind, because target is nulled immediately after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootMain = null;
    target.mAppbar = null;
    target.mIvLogo = null;
    target.mIvLogo2 = null;
    target.mTvAddHint = null;
    target.mTvHint = null;
    target.mBtnBind = null;
    target.mBtnDel = null;

    btnBindView.setOnClickListener(null);
    btnBindView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
