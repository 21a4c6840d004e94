/*
 * Connects a CloudSpaceDownListActivity to its layout. The constructor finds each required view by
 * id and casts it into the matching activity field. Six clickable views get a debounced listener
 * that forwards to the activity's single onClick(View). unbind nulls every activity field, removes
 * the listeners and drops its own references, and it may run only once. Lookups go through the
 * required-view helpers, so a layout missing any of these ids fails at bind time instead of
 * leaving a null field.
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
import com.obdator.bsd.utils.ProjectNoDataLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CloudSpaceDownListActivity_ViewBinding implements Unbinder {
  private CloudSpaceDownListActivity target;

  /**
   * Each clickable view is also kept here, apart from the activity field, so unbind can detach its
   * listener after the activity fields have been nulled.
   */
  private View viewFlBack;

  private View viewIvEdit;

  private View viewIvSet;

  private View viewIvVideoAll;

  private View viewBtnDown;

  private View viewBtnDelete;

  /**
   * Searches the whole window decor view, so the layout must already be set on the activity before
   * this runs, or the lookups fail.
   */
  public CloudSpaceDownListActivity_ViewBinding(CloudSpaceDownListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudSpaceDownListActivity_ViewBinding(final CloudSpaceDownListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The raw view is fetched first and cast second, so the same reference can be stored in the
    // typed activity field and also kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    // All six listeners call the same onClick(View) and pass the clicked view, so the activity has
    // to tell them apart by the view's id. The debouncing base class ignores repeated clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTitleChoice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'mIvSet' and method 'onClick'");
    target.mIvSet = Utils.castView(view, R.id.iv_set, "field 'mIvSet'", ImageView.class);
    viewIvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    // ProjectNoDataLayout and SwipeMenuRecyclerView are custom view types, and the cast check
    // fails at bind time if the layout declares a different class at these ids.
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", ProjectNoDataLayout.class);
    target.mRvDownList = Utils.findRequiredViewAsType(source, R.id.rv_down_list, "field 'mRvDownList'", SwipeMenuRecyclerView.class);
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
    target.mRlSelectVideo = Utils.findRequiredViewAsType(source, R.id.rl_select_video, "field 'mRlSelectVideo'", RelativeLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.mTvCacheAll = Utils.findRequiredViewAsType(source, R.id.tv_cache_all, "field 'mTvCacheAll'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudSpaceDownListActivity target = this.target;
    // target is cleared on the first call, so a second unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mLlTitleChoice = null;
    target.mIvEdit = null;
    target.mIvSet = null;
    target.mAppbar = null;
    target.mLlNoData = null;
    target.mRvDownList = null;
    target.mIvVideoAll = null;
    target.mBtnDown = null;
    target.mBtnDelete = null;
    target.mRlSelectVideo = null;
    target.mRootMain = null;
    target.mTvCache = null;
    target.mTvCacheAll = null;

    // Listeners are removed through the saved view references rather than the activity fields,
    // which were nulled just above.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewIvVideoAll.setOnClickListener(null);
    viewIvVideoAll = null;
    viewBtnDown.setOnClickListener(null);
    viewBtnDown = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
