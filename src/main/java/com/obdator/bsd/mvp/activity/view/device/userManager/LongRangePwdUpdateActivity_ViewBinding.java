/*
 * Wires the views of the long-range password edit screen into a LongRangePwdUpdateActivity and
 * sends clicks from seven views to its onViewClicked method. The flow matches the detail screen's
 * binding: each view is looked up by ID beneath a root view, then cast and stored, with an
 * exception when a view is missing or of another type. Clickable views are also held here, so
 * unbind can remove their listeners after nulling the activity's fields. Unlike the detail
 * binding, the start and end times bind as TextView, the note and name fields bind as EditText,
 * and the action is an update button rather than a share button.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LongRangePwdUpdateActivity_ViewBinding implements Unbinder {
  private LongRangePwdUpdateActivity target;

  private View viewFlBack;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewRlOne;

  private View viewRlTwo;

  private View viewRlThree;

  private View viewBtnPwdUpdate;

  /**
   * Uses the whole window's decor view as the search root. Call it only after the activity's
   * content view is set, or the first required lookup throws.
   */
  public LongRangePwdUpdateActivity_ViewBinding(LongRangePwdUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields tied to onViewClicked take two steps, lookup and then cast, so the raw view can be kept
   * for unbind. Other fields are looked up and cast in one call.
   */
  public LongRangePwdUpdateActivity_ViewBinding(final LongRangePwdUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onViewClicked'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTitleChoice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    // The cast target here is TextView, so the field must be declared as TextView or a supertype
    // for this assignment to compile.
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    viewTvStartTime = view;
    // Every listener passes the clicked view through, and the activity tells the sources apart by
    // ID. For example, a tap on the end-time text arrives with R.id.tv_end_time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlStartDate = Utils.findRequiredViewAsType(source, R.id.ll_start_date, "field 'mLlStartDate'", LinearLayout.class);
    target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'mTvMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'mLlEndDate'", LinearLayout.class);
    target.mSbDate = Utils.findRequiredViewAsType(source, R.id.sb_date, "field 'mSbDate'", SwitchButton.class);
    target.mRlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'mRlDate'", RelativeLayout.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    target.mTvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'mTvDay1'", TextView.class);
    target.mSbOne = Utils.findRequiredViewAsType(source, R.id.sb_one, "field 'mSbOne'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_one, "field 'mRlOne' and method 'onViewClicked'");
    target.mRlOne = Utils.castView(view, R.id.rl_one, "field 'mRlOne'", RelativeLayout.class);
    viewRlOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    target.mTvDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'mTvDay2'", TextView.class);
    target.mSbTwo = Utils.findRequiredViewAsType(source, R.id.sb_two, "field 'mSbTwo'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'mRlTwo' and method 'onViewClicked'");
    target.mRlTwo = Utils.castView(view, R.id.rl_two, "field 'mRlTwo'", RelativeLayout.class);
    viewRlTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'mTvTime3'", TextView.class);
    target.mTvDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'mTvDay3'", TextView.class);
    target.mSbThree = Utils.findRequiredViewAsType(source, R.id.sb_three, "field 'mSbThree'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_three, "field 'mRlThree' and method 'onViewClicked'");
    target.mRlThree = Utils.castView(view, R.id.rl_three, "field 'mRlThree'", RelativeLayout.class);
    viewRlThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The note field binds as an EditText here, while the detail screen binds the same ID as an
    // AppCompatTextView.
    target.mEdPwdBz = Utils.findRequiredViewAsType(source, R.id.ed_pwd_bz, "field 'mEdPwdBz'", EditText.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    // The update button is the seventh and last click source.
    view = Utils.findRequiredView(source, R.id.btn_pwd_update, "field 'mBtnPwdUpdate' and method 'onViewClicked'");
    target.mBtnPwdUpdate = Utils.castView(view, R.id.btn_pwd_update, "field 'mBtnPwdUpdate'", AppCompatButton.class);
    viewBtnPwdUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound after the button but still required. A layout without ed_pwd_name throws here, after
    // the listeners above have already been attached.
    target.mEdPwdName = Utils.findRequiredViewAsType(source, R.id.ed_pwd_name, "field 'mEdPwdName'", EditText.class);
  }

  /**
   * Nulls the activity's fields first, then detaches the listeners through the retained views.
   */
  @Override
  public void unbind() {
    LongRangePwdUpdateActivity target = this.target;
    // Calling unbind twice throws, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mLlTitleChoice = null;
    target.mAppbar = null;
    target.mTvStartTime = null;
    target.mLlStartDate = null;
    target.mTvMiddle = null;
    target.mTvEndTime = null;
    target.mLlEndDate = null;
    target.mSbDate = null;
    target.mRlDate = null;
    target.mTvTime1 = null;
    target.mTvDay1 = null;
    target.mSbOne = null;
    target.mRlOne = null;
    target.mTvTime2 = null;
    target.mTvDay2 = null;
    target.mSbTwo = null;
    target.mRlTwo = null;
    target.mTvTime3 = null;
    target.mTvDay3 = null;
    target.mSbThree = null;
    target.mRlThree = null;
    target.mEdPwdBz = null;
    target.mRootMain = null;
    target.mBtnPwdUpdate = null;
    target.mEdPwdName = null;

    // Removing each listener drops its reference to the activity, which would otherwise stay
    // reachable through the view.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewRlOne.setOnClickListener(null);
    viewRlOne = null;
    viewRlTwo.setOnClickListener(null);
    viewRlTwo = null;
    viewRlThree.setOnClickListener(null);
    viewRlThree = null;
    viewBtnPwdUpdate.setOnClickListener(null);
    viewBtnPwdUpdate = null;
  }
}
