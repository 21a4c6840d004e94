/*
 * Binds LongRangePwdAddActivity's views with ButterKnife. The constructor looks up three time/day
 * text pairs, four switch buttons, the app bar, the date row and the four input fields by ID and
 * stores them in the activity's fields. Seven views get debounced click listeners: the start and
 * end time texts, back, the three rl_* rows and the save button. All seven send the clicked view
 * to the single onViewClicked method, which has to tell them apart by view ID. unbind reverses
 * this by nulling fields and removing listeners, and can be called only once.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LongRangePwdAddActivity_ViewBinding implements Unbinder {
  private LongRangePwdAddActivity target;

  /**
   * Each view* field holds a view that received a click listener, purely so unbind can detach it
   * later.
   */
  private View viewTvEndTime;

  private View viewTvStartTime;

  private View viewFlBack;

  private View viewRlOne;

  private View viewRlTwo;

  private View viewRlThree;

  private View viewBtnPwdSave;

  public LongRangePwdAddActivity_ViewBinding(LongRangePwdAddActivity target) {
    // Binds against the window's decor view, so this constructor works only after the activity's
    // layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  public LongRangePwdAddActivity_ViewBinding(final LongRangePwdAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the ID is missing or the view's class does not match, so a layout
    // change breaks binding immediately rather than leaving a null field.
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    target.mTvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'mTvDay1'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    target.mTvDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'mTvDay2'", TextView.class);
    target.mTvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'mTvTime3'", TextView.class);
    target.mTvDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'mTvDay3'", TextView.class);
    target.mSbOne = Utils.findRequiredViewAsType(source, R.id.sb_one, "field 'mSbOne'", SwitchButton.class);
    target.mSbTwo = Utils.findRequiredViewAsType(source, R.id.sb_two, "field 'mSbTwo'", SwitchButton.class);
    target.mSbThree = Utils.findRequiredViewAsType(source, R.id.sb_three, "field 'mSbThree'", SwitchButton.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    // The start and end time views are both stored in fields and made clickable; the found view is
    // cast to TextView and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    viewTvStartTime = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSbDate = Utils.findRequiredViewAsType(source, R.id.sb_date, "field 'mSbDate'", SwitchButton.class);
    target.mRlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'mRlDate'", RelativeLayout.class);
    // The first three inputs are checked as AppCompatEditText, while ed_pwd_bz only needs to be an
    // EditText; the layout has to supply matching widget classes.
    target.mEdAddPwdName = Utils.findRequiredViewAsType(source, R.id.ed_add_pwd_name, "field 'mEdAddPwdName'", AppCompatEditText.class);
    target.mEdAddPwd = Utils.findRequiredViewAsType(source, R.id.ed_add_pwd, "field 'mEdAddPwd'", AppCompatEditText.class);
    target.mEdPwdCount = Utils.findRequiredViewAsType(source, R.id.ed_pwd_count, "field 'mEdPwdCount'", AppCompatEditText.class);
    target.mEdPwdBz = Utils.findRequiredViewAsType(source, R.id.ed_pwd_bz, "field 'mEdPwdBz'", EditText.class);
    // The back, row and save views are bound for clicks only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_one, "method 'onViewClicked'");
    viewRlOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_two, "method 'onViewClicked'");
    viewRlTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_three, "method 'onViewClicked'");
    viewRlThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pwd_save, "method 'onViewClicked'");
    viewBtnPwdSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LongRangePwdAddActivity target = this.target;
    // Guards against a second call, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the destroyed layout.
    target.mRootMain = null;
    target.mTvTime1 = null;
    target.mTvDay1 = null;
    target.mTvTime2 = null;
    target.mTvDay2 = null;
    target.mTvTime3 = null;
    target.mTvDay3 = null;
    target.mSbOne = null;
    target.mSbTwo = null;
    target.mSbThree = null;
    target.mAppbar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mSbDate = null;
    target.mRlDate = null;
    target.mEdAddPwdName = null;
    target.mEdAddPwd = null;
    target.mEdPwdCount = null;
    target.mEdPwdBz = null;

    // Removing each listener breaks the link from the view back to the target, which each
    // anonymous listener holds.
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewRlOne.setOnClickListener(null);
    viewRlOne = null;
    viewRlTwo.setOnClickListener(null);
    viewRlTwo = null;
    viewRlThree.setOnClickListener(null);
    viewRlThree = null;
    viewBtnPwdSave.setOnClickListener(null);
    viewBtnPwdSave = null;
  }
}
