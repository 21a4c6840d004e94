/*
 * Connects the views in CloudSpaceInfoActivity's layout to its fields and routes their clicks to
 * its onClick. The constructor finds each view by id, casts it to the type of its field and
 * assigns it to the target. For each clickable view it also keeps the view in a field of its own
 * and sets a ButterKnife DebouncingOnClickListener that calls target.onClick. unbind reverses this
 * by clearing the target's fields, removing the listeners and dropping the kept views, and it may
 * be called only once.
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

public class CloudSpaceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private CloudSpaceInfoActivity target;

  /**
   * This field and the six after it keep the clickable views only so that unbind can remove their
   * click listeners.
   */
  private View flBackView;

  private View rlDownListView;

  private View rlMyOrderView;

  private View rlVideoListView;

  private View rlStockpileView;

  private View rlSetView;

  private View btnBuyView;

  public CloudSpaceInfoActivity_ViewBinding(CloudSpaceInfoActivity target) {
    // Binds against the window's decor view, so the activity's content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CloudSpaceInfoActivity_ViewBinding(CloudSpaceInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    View view;
    // The description string is used in the error message if the view is missing; this view backs
    // both a field and the click method, so it is found first and cast separately.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    flBackView = view;
    // Every listener forwards to the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnCloud0 = Utils.findRequiredViewAsType(source, R.id.btn_cloud0, "field 'mBtnCloud0'", Button.class);
    target.mBtnCloud1 = Utils.findRequiredViewAsType(source, R.id.btn_cloud1, "field 'mBtnCloud1'", Button.class);
    target.mBtnCloud2 = Utils.findRequiredViewAsType(source, R.id.btn_cloud2, "field 'mBtnCloud2'", Button.class);
    target.mBtnCloud3 = Utils.findRequiredViewAsType(source, R.id.btn_cloud3, "field 'mBtnCloud3'", Button.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTitleChoice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    target.mFlPwdDel = Utils.findRequiredViewAsType(source, R.id.fl_pwd_del, "field 'mFlPwdDel'", FrameLayout.class);
    target.mTvGesturePd = Utils.findRequiredViewAsType(source, R.id.tv_gesture_pd, "field 'mTvGesturePd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_down_list, "field 'mRlDownList' and method 'onClick'");
    target.mRlDownList = Utils.castView(view, R.id.rl_down_list, "field 'mRlDownList'", RelativeLayout.class);
    rlDownListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_order, "field 'mRlMyOrder' and method 'onClick'");
    target.mRlMyOrder = Utils.castView(view, R.id.rl_my_order, "field 'mRlMyOrder'", RelativeLayout.class);
    rlMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_list, "field 'mRlVideoList' and method 'onClick'");
    target.mRlVideoList = Utils.castView(view, R.id.rl_video_list, "field 'mRlVideoList'", RelativeLayout.class);
    rlVideoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stockpile, "field 'mRlStockpile' and method 'onClick'");
    target.mRlStockpile = Utils.castView(view, R.id.rl_stockpile, "field 'mRlStockpile'", RelativeLayout.class);
    rlStockpileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "field 'mRlSet' and method 'onClick'");
    target.mRlSet = Utils.castView(view, R.id.rl_set, "field 'mRlSet'", RelativeLayout.class);
    rlSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCsDay = Utils.findRequiredViewAsType(source, R.id.tv_cs_day, "field 'mTvCsDay'", TextView.class);
    target.mTvCsMemorySize = Utils.findRequiredViewAsType(source, R.id.tv_cs_memory_size, "field 'mTvCsMemorySize'", TextView.class);
    target.mTvCsMemoryName = Utils.findRequiredViewAsType(source, R.id.tv_cs_memory_name, "field 'mTvCsMemoryName'", TextView.class);
    target.mTvCsDeadline = Utils.findRequiredViewAsType(source, R.id.tv_cs_deadline, "field 'mTvCsDeadline'", TextView.class);
    // btn_buy has no field in the activity, so only its listener is set, and the view is kept only
    // so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloudSpaceInfoActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the activity no longer holds its views after unbinding.
    target.mAppbar = null;
    target.mRootMain = null;
    target.mFlBack = null;
    target.mBtnCloud0 = null;
    target.mBtnCloud1 = null;
    target.mBtnCloud2 = null;
    target.mBtnCloud3 = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mLlTitleChoice = null;
    target.mFlPwdDel = null;
    target.mTvGesturePd = null;
    target.mRlDownList = null;
    target.mRlMyOrder = null;
    target.mRlVideoList = null;
    target.mRlStockpile = null;
    target.mRlSet = null;
    target.mTvCsDay = null;
    target.mTvCsMemorySize = null;
    target.mTvCsMemoryName = null;
    target.mTvCsDeadline = null;

    // Listeners are removed because each anonymous listener holds the activity; the kept views are
    // then dropped.
    flBackView.setOnClickListener(null);
    flBackView = null;
    rlDownListView.setOnClickListener(null);
    rlDownListView = null;
    rlMyOrderView.setOnClickListener(null);
    rlMyOrderView = null;
    rlVideoListView.setOnClickListener(null);
    rlVideoListView = null;
    rlStockpileView.setOnClickListener(null);
    rlStockpileView = null;
    rlSetView.setOnClickListener(null);
    rlSetView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
