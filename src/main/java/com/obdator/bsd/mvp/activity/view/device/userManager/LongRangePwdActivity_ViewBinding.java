/*
 * Binds LongRangePwdActivity's views with ButterKnife. The constructor finds each bound view under
 * the root and assigns it to its field, and attaches debounced click listeners to fl_pwd_add and
 * fl_back that both call onClick. unbind detaches those listeners and nulls every field, and may
 * run only once.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LongRangePwdActivity_ViewBinding implements Unbinder {
  private LongRangePwdActivity target;

  private View viewFlPwdAdd;

  private View viewFlBack;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public LongRangePwdActivity_ViewBinding(LongRangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LongRangePwdActivity_ViewBinding(final LongRangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view is not of the
    // given type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mLlTitleChoice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    target.mTlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", SlidingTabLayout.class);
    target.mVpPwd = Utils.findRequiredViewAsType(source, R.id.vp_pwd, "field 'mVpPwd'", ViewPager.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_pwd_add, "field 'mFlPwdAdd' and method 'onClick'");
    target.mFlPwdAdd = Utils.castView(view, R.id.fl_pwd_add, "field 'mFlPwdAdd'", FrameLayout.class);
    // The view is kept only so unbind can remove its listener.
    viewFlPwdAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fl_back has no field on the activity; it is looked up only to receive the click handler.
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
    LongRangePwdActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLlTitleChoice = null;
    target.mTlTitle = null;
    target.mVpPwd = null;
    target.mAppbar = null;
    target.mFlPwdAdd = null;

    viewFlPwdAdd.setOnClickListener(null);
    viewFlPwdAdd = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
