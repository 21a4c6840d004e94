/*
 * Connects the activity's annotated fields and click handlers to views in its inflated layout, and
 * undoes that in unbind. The constructor looks up each view by id and casts it to the field's
 * type. Each of the seven clickable views gets a debouncing listener that forwards to the
 * activity, and the one for fl_back calls both the no-argument and the View handler. Those
 * clickable views are also kept here so unbind can detach their listeners after clearing the
 * activity's fields, and a null target marks the binding as spent.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.NoScrollViewPager;
import com.obdator.bsd.widget.SlidingTabVideoLayout;

public class CloudSpaceVideoListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses that to refuse a second call.
   */
  private CloudSpaceVideoListActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's own field is nulled separately.
   */
  private View viewFlBack;

  private View viewIvRight;

  private View viewIvLeft;

  private View viewFlEdit;

  private View viewIvVideoAll;

  private View viewBtnDown;

  private View viewBtnDelete;

  /**
   * Uses the window's decor view as the search root, so every id must exist in the layout set by
   * the time binding runs.
   */
  public CloudSpaceVideoListActivity_ViewBinding(CloudSpaceVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudSpaceVideoListActivity_ViewBinding(final CloudSpaceVideoListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is of another type, so a
    // layout change breaks here rather than later with a null field.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The description text names one field and two methods because two @OnClick handlers point at
    // fl_back.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack', method 'onClick', and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    // DebouncingOnClickListener ignores taps that come while an earlier one is still being
    // handled, so a quick double tap runs the handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both handlers run in this order: the empty no-argument one, then onClick(View), which
        // finishes the activity.
        target.onClick();
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTitleChoice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTlSt = Utils.findRequiredViewAsType(source, R.id.tl_st, "field 'mTlSt'", SlidingTabVideoLayout.class);
    target.mRlZw = Utils.findRequiredViewAsType(source, R.id.rl_zw, "field 'mRlZw'", RelativeLayout.class);
    target.mVpVideo = Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'mVpVideo'", NoScrollViewPager.class);
    // The two arrows, edit, select-all, download and delete views follow the same pattern: find,
    // cast, keep the view, forward clicks to onClick(View).
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_edit, "field 'mFlEdit' and method 'onClick'");
    target.mFlEdit = Utils.castView(view, R.id.fl_edit, "field 'mFlEdit'", FrameLayout.class);
    viewFlEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views take no clicks, so only the activity field is set and nothing is kept for
    // unbind.
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mRlSelectVideo = Utils.findRequiredViewAsType(source, R.id.rl_select_video, "field 'mRlSelectVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_all, "field 'mIvVideoAll' and method 'onClick'");
    target.mIvVideoAll = Utils.castView(view, R.id.iv_video_all, "field 'mIvVideoAll'", ImageView.class);
    viewIvVideoAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'mBtnDown' and method 'onClick'");
    target.mBtnDown = Utils.castView(view, R.id.btn_down, "field 'mBtnDown'", Button.class);
    viewBtnDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloudSpaceVideoListActivity target = this.target;
    // A second unbind throws instead of running again on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds these views once unbound.
    target.mIvBack = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mLlTitleChoice = null;
    target.mAppbar = null;
    target.mTlSt = null;
    target.mRlZw = null;
    target.mVpVideo = null;
    target.mIvRight = null;
    target.mIvLeft = null;
    target.mFlEdit = null;
    target.mIvEdit = null;
    target.mRlSelectVideo = null;
    target.mIvVideoAll = null;
    target.mBtnDown = null;
    target.mBtnDelete = null;

    // Listeners are removed so the views no longer hold a reference back to the activity, then the
    // kept references are dropped.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewFlEdit.setOnClickListener(null);
    viewFlEdit = null;
    viewIvVideoAll.setOnClickListener(null);
    viewIvVideoAll = null;
    viewBtnDown.setOnClickListener(null);
    viewBtnDown = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
