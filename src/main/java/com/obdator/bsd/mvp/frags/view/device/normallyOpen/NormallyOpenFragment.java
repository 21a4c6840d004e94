/*
 * Shows and toggles a device's normally-open switch and the time window it applies to, with the
 * host activity (cast to NormallyOpenTrigger) showing loading and opening the time editor.
 * initData attaches the presenter and asks it for the current state, which returns through
 * getDataSucc. A user toggle sends the new state through the presenter, and the reply comes back
 * in setOpenRes, or in onError on failure. The mIsGet flag keeps switch changes made by code from
 * being sent back to the device, and mOldResult holds the state to restore when a send fails.
 */
package com.obdator.bsd.mvp.frags.view.device.normallyOpen;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.mvp.frags.contract.device.normallyOpen.NormallyOpenContract;
import com.obdator.bsd.mvp.frags.presenter.device.normallyOpen.NormallyOpenPresenter;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.LogUtil;

public class NormallyOpenFragment extends BaseMvpFragment<NormallyOpenPresenter> implements NormallyOpenContract.View {

  @BindView(R.id.iv_time_in) ImageView mIvTimeIn;
  @BindView(R.id.root_main) LinearLayout mRootMain;
  @BindView(R.id.sb_open) SwitchButton mSbOpen;
  @BindView(R.id.tv_time) TextView mTvTime;
  @BindView(R.id.rl_time) RelativeLayout mRlTime;
  @BindView(R.id.tv_time_level) TextView mTvTimeLevel;

  Unbinder unbinder;
  Unbinder unbinder1;

  //0：关闭
  public static final int SWITCH_OFF = 0;
  //1：开启
  public static final int SWITCH_ON = 1;

  //全天时间
  private static final int ALL_DAY = 0;

  private NormallyOpenTrigger mNormallyOpenTrigger;

  /**
   * Window last reported by the device; mAllDay equal to ALL_DAY means the whole day, otherwise
   * the start and end fields hold the custom window.
   */
  private int mAllDay;

  private int mStartHour;

  private int mStartMin;

  private int mEndHour;

  private int mEndMin;

  /**
   * State the switch had before the user's last toggle, 1 for on and 0 for off, so onError can put
   * it back.
   */
  private int mOldResult;

  private int mOpen;

  /**
   * True while switch changes should be sent to the device; cleared around setChecked calls driven
   * by replies.
   */
  private boolean mIsGet = false;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching to a context that does not implement NormallyOpenTrigger throws ClassCastException
    // here.
    mNormallyOpenTrigger = (NormallyOpenTrigger) context;
  }

  @Override protected void initWidget(View view) {
    super.initWidget(view);
    if (getActivity() != null) {
      mPresenter = new NormallyOpenPresenter(getActivity());
    }

    mSbOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        mOpen = SWITCH_ON;
        mSbOpen.setBackColorRes(R.color.sb_bg);
      } else {
        mOpen = SWITCH_OFF;
        mSbOpen.setBackColorRes(R.color.line);
      }
      // Only user toggles reach the presenter. The previous state is the opposite of the new one:
      // turning the switch off gives mOpen 0 and mOldResult 1.
      if (mIsGet) {
        mOldResult = mOpen == SWITCH_OFF ? 1 : 0;
        showLoading();
        mPresenter.setOpen(mOpen);
      }

      mIsGet = true;

    });
  }

  @Override protected void initData() {
    super.initData();

    mPresenter.attachView(this);
    // Cleared before the request so the setChecked in getDataSucc is not sent back as a user
    // toggle.
    mIsGet = false;
    mPresenter.initData();
  }

  @Override public void showLoading() {
    mNormallyOpenTrigger.showFragmentLoading();
  }

  @Override public void hideLoading() {
    mNormallyOpenTrigger.hideFragmentLoading();
  }

  @Override public void showMsg(String msg) {
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_normally_open;
  }

  @OnClick(R.id.rl_time)
  public void onViewClicked(View view) {
    if (view.getId() == R.id.rl_time) {
      //全天
      if (mAllDay == ALL_DAY) {
        // In all-day mode the editor is seeded with the full window 00:00 to 23:59 rather than the
        // stored times.
        mNormallyOpenTrigger.showSettingTime(mAllDay, 0, 0, 23, 59);
      } else {
        mNormallyOpenTrigger.showSettingTime(mAllDay, mStartHour, mStartMin, mEndHour, mEndMin);
      }

    }
  }

  @Override public void onError(Throwable throwable) {
    hideLoading();
    // Rolls the switch back with mIsGet cleared so the rollback is not sent as a new request; a
    // failed switch-off has mOldResult 1 and re-checks the switch.
    mIsGet = false;
    mSbOpen.setChecked(mOldResult != 0);
    mIsGet = true;
  }

  @Override
  public void getDataSucc(int open, int allDay, int startHour, int startMin, int endHour,
      int endMin) {
    hideLoading();
    mAllDay = allDay;
    mStartHour = startHour;
    mStartMin = startMin;
    mEndHour = endHour;
    mEndMin = endMin;

    mSbOpen.setChecked(open != SWITCH_OFF);
    mIsGet = true;
    if (open == SWITCH_ON) {
      mRlTime.setVisibility(View.VISIBLE);
      if (allDay == ALL_DAY) {
        mTvTimeLevel.setText("全天开启");
      } else {
        // Builds HH:mm-HH:mm by padding each value below 10 with a leading zero, e.g. 8, 5, 23, 0
        // gives 08:05-23:00.
        StringBuffer stringBuffer = new StringBuffer();
        if (mStartHour < 10) {
          stringBuffer.append(0);
        }
        stringBuffer.append(mStartHour);
        stringBuffer.append(":");
        if (mStartMin < 10) {
          stringBuffer.append(0);
        }
        stringBuffer.append(mStartMin);
        stringBuffer.append("-");
        if (mEndHour < 10) {
          stringBuffer.append(0);
        }
        stringBuffer.append(mEndHour);
        stringBuffer.append(":");
        if (mEndMin < 10) {
          stringBuffer.append(0);
        }

        stringBuffer.append(mEndMin);

        mTvTimeLevel.setText(stringBuffer);
      }
    } else {
      mRlTime.setVisibility(View.GONE);
    }
  }

  @Override public void setOpenRes(String result) {
    hideLoading();

    mIsGet = false;
    hideLoading();
    // The reply is a hex string of two-character bytes: success, open, all-day flag, start hour,
    // start minute, end hour, then end minute from the rest. For example 01010108001700 gives
    // success 1, open 1, custom window 08:00-23:00.
    int success = Integer.valueOf(result.substring(0, 2), 16);
    mOpen = Integer.valueOf(result.substring(2, 4), 16);
    mAllDay = Integer.valueOf(result.substring(4, 6), 16);
    mStartHour = Integer.valueOf(result.substring(6, 8), 16);
    mStartMin = Integer.valueOf(result.substring(8, 10), 16);
    mEndHour = Integer.valueOf(result.substring(10, 12), 16);
    mEndMin = Integer.valueOf(result.substring(12), 16);

    mSbOpen.setChecked(mOpen != SWITCH_OFF);
    LogUtil.d("L-WL", "NormallyOpenFragment mAllDay Byte: " + result.substring(4, 6));
    LogUtil.d("L-WL", "NormallyOpenFragment setOpenRes: " + mAllDay);
    // A success byte of 0 marks a failed write; the parsed fields above are applied either way.
    if (success == 0) {
      showMsg("设置失败");

    } else {
      showMsg("设置成功");
    }

    // In the custom-window case mTvTimeLevel shows the reported window.
    if (mOpen == SWITCH_ON) {
      mRlTime.setVisibility(View.VISIBLE);
      if (mAllDay == ALL_DAY) {
        mTvTimeLevel.setText("全天开启");
      } else {
        // %02d gives the same zero-padded text as the manual build in getDataSucc.
        mTvTimeLevel.setText(String.format(Locale.US, "%02d:%02d-%02d:%02d", mStartHour, mStartMin, mEndHour, mEndMin));
      }
    } else {
      mRlTime.setVisibility(View.GONE);
    }

    // Re-enabled only after the reported state is applied, so the setChecked above is not sent
    // again.
    mIsGet = true;
  }

}
