/*
 * Lets the user pick an all-day window or a custom start and end time for the normally-open mode,
 * starting from values passed in the argument bundle. The all-day row sends the full-day window to
 * the presenter at once. The custom row opens a bottom popup whose hour and minute wheels edit
 * working copies of the start or end time, and submit posts a delayed message whose handler sends
 * those copies. The device's reply arrives in setTimeSucc, which replaces the stored window with
 * the reported one and updates the radio buttons and summary text; loading display is delegated to
 * the host activity through NormallyOpenTrigger.
 */
package com.obdator.bsd.mvp.frags.view.device.normallyOpen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.mvp.frags.contract.device.normallyOpen.NormallyOpenSettingTimeContract;
import com.obdator.bsd.mvp.frags.presenter.device.normallyOpen.NormallyOpenSettingTimePresenter;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;

public class NormallyOpenSettingTimeFragment
    extends BaseMvpFragment<NormallyOpenSettingTimePresenter>
    implements NormallyOpenSettingTimeContract.View {

  @BindView(R.id.rb_all_day) RadioButton mRbAllDay;
  @BindView(R.id.rb_time) RadioButton mRbTime;
  @BindView(R.id.tv_time_level) TextView mTvTimeLevel;
  @BindView(R.id.root_main) LinearLayout mRootMain;

  Unbinder unbinder;

  private EasyPopup mSetTimePop;

  private int mDisplayHeight;

  private NormallyOpenTrigger mNormallyOpenTrigger;

  public static final String BUNDLE_ALLDAY = "BUNDLE_ALLDAY";
  public static final String BUNDLE_STARTHOUR = "BUNDLE_STARTHOUR";
  public static final String BUNDLE_STARTMIN = "BUNDLE_STARTMIN";
  public static final String BUNDLE_ENDHOUR = "BUNDLE_ENDHOUR";
  public static final String BUNDLE_ENDMIN = "BUNDLE_ENDMIN";

  /**
   * Window currently applied; mAllDay of ALL_DAY (0) means the whole day.
   */
  private int mAllDay;

  private int mStartHour;

  private int mStartMin;

  private int mEndHour;

  private int mEndMin;

  private static final int SET_START = 0;
  private static final int SET_END = 1;

  /**
   * Handler message code for submitting the wheel values; the same value 1 is also passed to
   * setTime as the non-all-day flag.
   */
  private static final int SET_TIME = 1;

  /**
   * Which end of the window the wheels edit, switched by tapping the start or end row in the
   * popup.
   */
  private int mSetWhoTime = SET_START;

  /**
   * Working copies edited by the wheels; the stored window changes only when a reply reaches
   * setTimeSucc, so cancelling leaves it untouched.
   */
  private int mWheelStartHour;
  private int mWheelStartMin;
  private int mWheelEndHour;
  private int mWheelEndMin;

  //全天时间
  private static final int ALL_DAY = 0;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mNormallyOpenTrigger = (NormallyOpenTrigger) context;
  }

  @Override protected void initArgs(Bundle bundle) {
    super.initArgs(bundle);
    // Bundle.getInt returns 0 for a missing key, so absent arguments read as all-day with a 00:00
    // window.
    mAllDay = bundle.getInt(BUNDLE_ALLDAY);
    mStartHour = bundle.getInt(BUNDLE_STARTHOUR);
    mStartMin = bundle.getInt(BUNDLE_STARTMIN);
    mEndHour = bundle.getInt(BUNDLE_ENDHOUR);
    mEndMin = bundle.getInt(BUNDLE_ENDMIN);
    LogUtil.d("L-WL", "NormallyOpenSettingTimeFragment initArgs:" + mAllDay);
  }

  @Override protected void initWidget(View view) {
    super.initWidget(view);
    if (getActivity() != null) {
      mPresenter = new NormallyOpenSettingTimePresenter(getActivity());
    }

    //获取屏幕分辨率，用于适配pop弹窗
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    // Used to size the popup to half the screen height, e.g. 960 px on a 1920 px display.
    mDisplayHeight = displayMetrics.heightPixels;

    // The radio buttons only show state; taps are handled by the enclosing rows in onViewClicked.
    mRbAllDay.setClickable(false);
    mRbTime.setClickable(false);
  }

  @Override protected void initData() {
    super.initData();
    mPresenter.attachView(this);
    //全天
    if (mAllDay == ALL_DAY) {
      //设置radiobutton
      mRbAllDay.setChecked(true);
      mRbTime.setChecked(false);
      // In all-day mode the summary shows a prompt instead of a window.
      mTvTimeLevel.setText("设置自定义时间");
    } else {
      mRbTime.setChecked(true);
      mRbAllDay.setChecked(false);
      StringBuilder time = new StringBuilder();
      String beginTime =
          formatTime(mStartHour, mStartMin);
      time.append(beginTime).append("-").append(formatTime(mEndHour, mEndMin));
      mTvTimeLevel.setText(time);
    }
  }

  @Override public void onError(Throwable throwable) {
  }

  @Override public void showMsg(String msg) {
    ToastUtil.showToast(msg);
  }

  @Override public void showLoading() {
    mNormallyOpenTrigger.showFragmentLoading();
  }

  @Override public void hideLoading() {
    mNormallyOpenTrigger.hideFragmentLoading();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_normally_open_setting_time;
  }

  @OnClick({ R.id.rl_all_day, R.id.rl_time })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_all_day:
        // The action runs only when CustomClickUtil.isFastClick() returns true.
        if (CustomClickUtil.isFastClick()) {
          // Set before any reply; setTimeSucc resets both buttons from the mode the device
          // reports.
          mRbAllDay.setChecked(true);
          mRbTime.setChecked(false);
          // First argument 0 selects all-day, sent with the full 00:00-23:59 window.
          mPresenter.setTime(0, 0, 0, 23, 59);
        }

        break;
      case R.id.rl_time:
        if (CustomClickUtil.isFastClick()) {
          setTime();
        }
        break;
    }
  }

  private void setTime() {
    mSetTimePop = EasyPopup.create()
        .setContentView(getContext(), R.layout.pop_normally_open_time_set)
        .setOnViewListener((view, easyPopup) -> {
          // Each time the popup is built it starts on the start time and reloads the working
          // copies from the stored window.
          mSetWhoTime = SET_START;
          LinearLayout llStartTime = (LinearLayout) view.findViewById(R.id.ll_start_time);
          LinearLayout llEndTime = (LinearLayout) view.findViewById(R.id.ll_end_time);
          TextView tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
          TextView tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
          TextView tvStartTimeHint = (TextView) view.findViewById(R.id.tv_start_time_hint);
          TextView tvEndTimeHint = (TextView) view.findViewById(R.id.tv_end_time_hint);
          WheelView wvHour = (WheelView) view.findViewById(R.id.wv_hour);
          WheelView wvMin = (WheelView) view.findViewById(R.id.wv_min);
          Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
          Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);

          mWheelStartHour = mStartHour;
          mWheelStartMin = mStartMin;
          mWheelEndHour = mEndHour;
          mWheelEndMin = mEndMin;

          llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              tvEndTimeHint.setTextColor(Color.BLACK);
              tvStartTimeHint.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_main_top));
              mSetWhoTime = SET_START;
              // Wheel position equals the value, since the wheel data starts at 00, so hour 8
              // selects position 8.
              wvHour.setSelectedItemPosition(mWheelStartHour, true);
              wvMin.setSelectedItemPosition(mWheelStartMin, true);
            }
          });

          llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              tvStartTimeHint.setTextColor(Color.BLACK);
              tvEndTimeHint.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_main_top));
              mSetWhoTime = SET_END;
              wvHour.setSelectedItemPosition(mWheelEndHour, true);
              wvMin.setSelectedItemPosition(mWheelEndMin, true);
            }
          });

          btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              easyPopup.dismiss();
            }
          });

          btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              // The popup is dismissed first; the send runs 100 ms later through the handler with
              // whatever the wheels left in the working copies.
              easyPopup.dismiss();

              Message message = new Message();
              message.what = SET_TIME;
              handler.sendMessageDelayed(message, 100);
            }
          });

          tvStartTimeHint.setTextColor(
              ContextCompat.getColor(getContext(), R.color.bg_main_top));

          tvStartTime.setText(formatTime(mStartHour, mStartMin));
          tvEndTime.setText(formatTime(mEndHour, mEndMin));

          // Data is set before positions are selected, since positions index into it: 24 hour
          // items and 60 minute items.
          wvHour.setData(initWheelData(24));
          wvMin.setData(initWheelData(60));

          wvHour.setSelectedItemPosition(mWheelStartHour, true);
          wvMin.setSelectedItemPosition(mWheelStartMin, true);

          wvHour.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override public void onWheelScroll(int i) {

            }

            @Override public void onWheelItemChanged(int i, int j) {

            }

            // Updates only the copy for the end chosen by mSetWhoTime and refreshes that end's
            // label.
            @Override public void onWheelSelected(int i) {
              if (mSetWhoTime == SET_START) {
                mWheelStartHour = i;
                tvStartTime.setText(formatTime(mWheelStartHour, mWheelStartMin));
              } else {
                mWheelEndHour = i;
                tvEndTime.setText(formatTime(mWheelEndHour, mWheelEndMin));
              }
            }

            @Override public void onWheelScrollStateChanged(int i) {

            }
          });

          wvMin.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override public void onWheelScroll(int i) {

            }

            @Override public void onWheelItemChanged(int i, int j) {

            }

            // Same routing as the hour wheel, for minutes.
            @Override public void onWheelSelected(int i) {
              if (mSetWhoTime == SET_START) {
                mWheelStartMin = i;
                tvStartTime.setText(formatTime(mWheelStartHour, mWheelStartMin));
              } else {
                mWheelEndMin = i;
                tvEndTime.setText(formatTime(mWheelEndHour, mWheelEndMin));
              }
            }

            @Override public void onWheelScrollStateChanged(int i) {

            }
          });
        }).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setHeight(mDisplayHeight / 2)
        .setBackgroundDimEnable(true)
        .setFocusAndOutsideEnable(true)
        .apply();

    // Shown anchored to the bottom of the root layout.
    mSetTimePop.showAtLocation(mRootMain, Gravity.BOTTOM, 0, 0);
  }

  /**
   * Built without an explicit Looper, so it handles messages on the looper of the thread that
   * creates the fragment.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case SET_TIME:
          // Sends flag 1 for a custom window with the working copies, e.g. 08:00 to 22:30 gives
          // setTime(1, 8, 0, 22, 30).
          mPresenter.setTime(SET_TIME, mWheelStartHour, mWheelStartMin, mWheelEndHour, mWheelEndMin);
          break;
        default:
          break;
      }
    }
  };

  /**
   * 初始化轮转数据
   */
  private ArrayList<String> initWheelData(int limit) {
    // Items are zero-padded to two digits: limit 24 gives 00 through 23.
    ArrayList<String> arrayList = new ArrayList<>();
    for (int i = 0; i < limit; i++) {
      if (i < 10) {
        arrayList.add("0" + String.valueOf(i));
      } else {
        arrayList.add(String.valueOf(i));
      }
    }
    return arrayList;
  }

  /**
   * Pads each part below 10 with a zero, e.g. (8, 5) gives 08:05; values of 10 or more are
   * appended as they are.
   */
  private String formatTime(int hour, int min) {
    StringBuilder timeString = new StringBuilder();

    if (hour < 10) {
      timeString.append(0);
    }

    timeString.append(hour);

    timeString.append(":");

    if (min < 10) {
      timeString.append(0);
    }

    timeString.append(min);

    return timeString.toString();
  }

  @Override public void setTimeSucc(String result) {
    hideLoading();

    // Same reply layout as the switch reply: two hex characters per byte for success, open,
    // all-day flag, start hour, start minute, end hour, then end minute from the rest.
    int success = Integer.valueOf(result.substring(0, 2), 16);
    Integer.valueOf(result.substring(2, 4), 16);
    mAllDay = Integer.valueOf(result.substring(4, 6), 16);
    mStartHour = Integer.valueOf(result.substring(6, 8), 16);
    mStartMin = Integer.valueOf(result.substring(8, 10), 16);
    mEndHour = Integer.valueOf(result.substring(10, 12), 16);
    mEndMin = Integer.valueOf(result.substring(12), 16);

    // On failure the stored fields still take the reported values and the radio buttons follow the
    // reported mode, but the summary text keeps its previous content.
    if (success == 0) {
      showMsg("设置失败");
      if (mAllDay == 0) {
        mRbAllDay.setChecked(true);
        mRbTime.setChecked(false);
      } else {
        mRbTime.setChecked(true);
        mRbAllDay.setChecked(false);
      }
    } else {
      showMsg("设置成功");
      if (mAllDay == 0) {
        mRbAllDay.setChecked(true);
        mRbTime.setChecked(false);
        mTvTimeLevel.setText("设置自定义时间");
      } else {
        mRbTime.setChecked(true);
        mRbAllDay.setChecked(false);
        // Summary shows the reported window, e.g. 08:00-22:30.
        StringBuilder time = new StringBuilder();
        String beginTime =
            formatTime(mStartHour, mStartMin);
        time.append(beginTime).append("-").append(formatTime(mEndHour, mEndMin));
        mTvTimeLevel.setText(time);
      }
    }
  }
}
