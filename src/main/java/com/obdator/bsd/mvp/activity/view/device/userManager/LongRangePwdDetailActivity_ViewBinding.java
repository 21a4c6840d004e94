/*
 * Wires the views of the long-range password detail screen into the fields of a
 * LongRangePwdDetailActivity and routes clicks from seven of them to its single onViewClicked
 * handler. The constructor looks up every view by resource ID under a root view, casts it to the
 * field's type and assigns it, throwing if any view is absent or of the wrong class. For each
 * clickable view it also keeps its own reference, so unbind can detach the listener after the
 * activity's fields have been nulled. Binding happens once, in the constructor, and unbind may be
 * called at most once afterwards.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LongRangePwdDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private LongRangePwdDetailActivity target;

  /**
   * Clickable views are kept apart from the activity's fields because unbind clears those fields
   * before it removes the listeners, and would otherwise have no way to reach these views.
   */
  private View viewFlBack;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewRlOne;

  private View viewRlTwo;

  private View viewRlThree;

  private View viewBtnPwdShare;

  /**
   * Binds against the activity's window decor view, so lookups search the whole window. The
   * activity's layout must already be set, or the first required lookup throws.
   */
  public LongRangePwdDetailActivity_ViewBinding(LongRangePwdDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A field tied to onViewClicked is found with findRequiredView, kept in a retained field, cast
   * and then given a listener. Plain fields are found and cast in one findRequiredViewAsType call.
   * The description strings go into the exception message when an ID is missing or the view has
   * another class.
   */
  public LongRangePwdDetailActivity_ViewBinding(final LongRangePwdDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onViewClicked'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    // Forwards the clicked view itself, so onViewClicked must tell the seven sources apart by
    // their view. For example, a tap on the rl_two row arrives as v with ID R.id.rl_two. The
    // debouncing base class filters out repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTitleChoice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", AppCompatTextView.class);
    target.mTvDlPwd = Utils.findRequiredViewAsType(source, R.id.tv_dl_pwd, "field 'mTvDlPwd'", AppCompatTextView.class);
    target.mTvDlPwdName = Utils.findRequiredViewAsType(source, R.id.tv_dl_pwd_name, "field 'mTvDlPwdName'", AppCompatTextView.class);
    target.mTvPwdCount = Utils.findRequiredViewAsType(source, R.id.tv_pwd_count, "field 'mTvPwdCount'", AppCompatTextView.class);
    target.mTvDlPwdCount = Utils.findRequiredViewAsType(source, R.id.tv_dl_pwd_count, "field 'mTvDlPwdCount'", AppCompatTextView.class);
    target.mTvDlPwdSurplus = Utils.findRequiredViewAsType(source, R.id.tv_dl_pwd_surplus, "field 'mTvDlPwdSurplus'", AppCompatTextView.class);
    target.mTvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'mTvStatue'", AppCompatTextView.class);
    target.mTvDlPwdStatue = Utils.findRequiredViewAsType(source, R.id.tv_dl_pwd_statue, "field 'mTvDlPwdStatue'", AppCompatTextView.class);
    target.mTvSysStatue = Utils.findRequiredViewAsType(source, R.id.tv_sys_statue, "field 'mTvSysStatue'", AppCompatTextView.class);
    target.mTvDlSysStatue = Utils.findRequiredViewAsType(source, R.id.tv_dl_sys_statue, "field 'mTvDlSysStatue'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", AppCompatTextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlStartDate = Utils.findRequiredViewAsType(source, R.id.ll_start_date, "field 'mLlStartDate'", LinearLayout.class);
    target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'mTvMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", AppCompatTextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'mLlEndDate'", LinearLayout.class);
    // The date switch and the three per-row switches, mSbOne to mSbThree, are bound without
    // listeners, so this binding reports no toggles from them.
    target.mSbDate = Utils.findRequiredViewAsType(source, R.id.sb_date, "field 'mSbDate'", SwitchButton.class);
    target.mRlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'mRlDate'", RelativeLayout.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    target.mTvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'mTvDay1'", TextView.class);
    target.mSbOne = Utils.findRequiredViewAsType(source, R.id.sb_one, "field 'mSbOne'", SwitchButton.class);
    // For each of the three time rows, the click target is the row container, not its switch.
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
    target.mTvBz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'mTvBz'", AppCompatTextView.class);
    target.mEdPwdBz = Utils.findRequiredViewAsType(source, R.id.ed_pwd_bz, "field 'mEdPwdBz'", AppCompatTextView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    // The share button is the last click source, and all seven clickable views feed the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_pwd_share, "field 'mBtnPwdShare' and method 'onViewClicked'");
    target.mBtnPwdShare = Utils.castView(view, R.id.btn_pwd_share, "field 'mBtnPwdShare'", AppCompatButton.class);
    viewBtnPwdShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LongRangePwdDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding no longer holds the activity even though the
    // local copy is still used below.
    this.target = null;

    // Every bound field is reset to null, so the activity stops referencing its views after
    // unbinding.
    target.mIvBack = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mLlTitleChoice = null;
    target.mAppbar = null;
    target.mTvPwd = null;
    target.mTvDlPwd = null;
    target.mTvDlPwdName = null;
    target.mTvPwdCount = null;
    target.mTvDlPwdCount = null;
    target.mTvDlPwdSurplus = null;
    target.mTvStatue = null;
    target.mTvDlPwdStatue = null;
    target.mTvSysStatue = null;
    target.mTvDlSysStatue = null;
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
    target.mTvBz = null;
    target.mEdPwdBz = null;
    target.mRootMain = null;
    target.mBtnPwdShare = null;

    // Listeners are removed through the retained references. Each anonymous listener holds the
    // activity, so leaving it attached would keep the activity reachable from the view.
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
    viewBtnPwdShare.setOnClickListener(null);
    viewBtnPwdShare = null;
  }
}
