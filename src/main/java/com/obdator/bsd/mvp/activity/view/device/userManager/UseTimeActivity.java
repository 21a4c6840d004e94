/*
 * Lets a user view and change when a lock user may use a lock: three weekly time slots, each with
 * a from–to time, a seven-day weekday mask and an on/off switch, plus a start/end date range with
 * its own switch. After initArgs reads the lock id, lock-user id and channel, initData asks the
 * presenter for the current setup, and getCycleOnSuccess copies the three TimeRangeBean objects
 * into fields and draws them. The slot dialog and the date popup write edits back into those same
 * shared fields and into mStartDate/mEndDate. Submit sends everything through the presenter, which
 * answers through updateWeekTimeResult; that result is sent again with the same data, and the
 * final success callbacks show a toast and either close the page or reload it. Slot times move as
 * "HHmm-HHmm" strings and weekdays as a seven-character '0'/'1' mask with Monday first.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.UseTimeForYearAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqGetCycleBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeResultBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspGetCycleBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateWeekTimeBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.userManager.UseTimeContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.UseTimePresenter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.listener.OnCalendarChangedListener;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.wheel.WheelView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.joda.time.LocalDate;

/**
 * The screen implements the contract View so the presenter can call back getCycleOnSuccess,
 * updateWeekTimeResult, the loading methods and the final success methods; it keeps all edit state
 * in its own fields between those calls.
 */
@BindEventBus
public class UseTimeActivity extends BaseMvpActivity<UseTimePresenter> implements UseTimeContract.View {

    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_day1)
    TextView mTvDay1;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_day2)
    TextView mTvDay2;
    @BindView(R.id.tv_time3)
    TextView mTvTime3;
    @BindView(R.id.tv_day3)
    TextView mTvDay3;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.rl_date)
    RelativeLayout mRlDate;
    @BindView(R.id.sb_date)
    SwitchButton mSbDate;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.sb_one)
    SwitchButton mSbOne;
    @BindView(R.id.sb_two)
    SwitchButton mSbTwo;
    @BindView(R.id.sb_three)
    SwitchButton mSbThree;

    /**
     * Built again on each showDatePop call; only the most recent popup is held here.
     */
    private EasyPopup mDatePop;
    // 全局选中的日期
    private String nowSelectedDate;
    /**
     * Result code passed to updateWeekTimeResult. It is -1 until the first result arrives;
     * updateWeekTimeResultOnSuccess acts only on 0 and 1, and netUpdateWeekFinalSuccess takes its
     * failure branch only for 0.
     */
    private int mResult = -1;
    // 开始、结束日期
    private String mStartDate;
    /**
     * End of the date range as "yyyy-MM-dd". Set by initDate from the server response, and by
     * setEndDate only after it confirms the date is later than mStartDate.
     */
    private String mEndDate;
    /**
     * 0 or 1, mirroring mSbDate. It is loaded in getCycleOnSuccess, overwritten from the switch in
     * updateWeekTime, and then reused unchanged by updateWeekTimeResult, so both requests carry
     * the same flag.
     */
    private int mCanDate;
    /**
     * Lock details from the cycle response; setBleChannel reads its kinds and firmware revision.
     */
    private LockDtoBean mLockDtoBean;
    /**
     * Boxed from bundle longs. Bundle.getLong yields 0 when the key is absent, so these are never
     * null after initArgs, but may be 0.
     */
    private Long mLockId;
    private Long mLockUserId;
    /**
     * The three slots are held by reference: the slot dialogs and setTimeRange change these
     * objects in place, and the same objects go into both update requests. getCycleOnSuccess sets
     * all three together, so a null check on one of them stands for all three.
     */
    private RspGetCycleBean.TimeRangeBean mTimeRangeOne;
    private RspGetCycleBean.TimeRangeBean mTimeRangeTwo;
    private RspGetCycleBean.TimeRangeBean mTimeRangeThree;

    /**
     * Values for mSettingChannel, as the comment on that field gives them: 0 for network, 1 for
     * Bluetooth. setBleChannel returns the same 0/1 values.
     */
    public static final int CHANNEL_NET = 0;
    public static final int CHANNEL_BLE = 1;
    /**
     * Bundle key the caller uses to pass the channel; show forwards the bundle unchanged.
     */
    public static final String KEY_SETTING_CHANNEL = "KEY_SETTING_CHANNEL";
    /**
     * Sent as-is as the request's hasBluetooth value in updateWeekTime. Bundle.getInt returns 0
     * when the key is missing, so the default is the network channel.
     */
    private int mSettingChannel;   // 传递参数 0：网络    1：蓝牙

    /**
     * Entry point for other screens; the bundle should carry LOCK_ID, LOCK_USER_ID and,
     * optionally, KEY_SETTING_CHANNEL, which initArgs reads.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UseTimeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Always returns true, so missing extras never block the screen; they simply become 0.
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = Long.valueOf(bundle.getLong("LOCK_ID"));
        mLockUserId = Long.valueOf(bundle.getLong("LOCK_USER_ID"));
        mSettingChannel = bundle.getInt(KEY_SETTING_CHANNEL);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is created here; initData depends on it already existing, because it calls
        // mPresenter.attachView before fetching.
        mPresenter = new UseTimePresenter(this);

        // The four switches share one colour rule: checked uses R.color.sb_bg, unchecked uses
        // R.color.line. The listener also fires when setTime or getCycleOnSuccess call setChecked
        // with a changed value, so changes made in code repaint as well. Setting the same value
        // again does not fire it, so the first colour comes from the layout.
        mSbDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources rs = getBaseContext().getResources();
                if (isChecked) {
                    ColorStateList colorStateList = rs.getColorStateList(R.color.sb_bg);
                    mSbDate.setBackColor(colorStateList);
                } else {
                    ColorStateList colorStateList = rs.getColorStateList(R.color.line);
                    mSbDate.setBackColor(colorStateList);
                }
            }
        });


        // Same colour rule for slot one; setTime flips this switch from the bean's state.
        mSbOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources rs = getBaseContext().getResources();
                if (isChecked) {
                    ColorStateList colorStateList = rs.getColorStateList(R.color.sb_bg);
                    mSbOne.setBackColor(colorStateList);
                } else {
                    ColorStateList colorStateList = rs.getColorStateList(R.color.line);
                    mSbOne.setBackColor(colorStateList);
                }
            }
        });

        mSbTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources rs = getBaseContext().getResources();
                if (isChecked) {
                    ColorStateList colorStateList = rs.getColorStateList(R.color.sb_bg);
                    mSbTwo.setBackColor(colorStateList);
                } else {
                    ColorStateList colorStateList = rs.getColorStateList(R.color.line);
                    mSbTwo.setBackColor(colorStateList);
                }
            }
        });

        mSbThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources rs = getBaseContext().getResources();
                if (isChecked) {
                    ColorStateList colorStateList = rs.getColorStateList(R.color.sb_bg);
                    mSbThree.setBackColor(colorStateList);
                } else {
                    ColorStateList colorStateList = rs.getColorStateList(R.color.line);
                    mSbThree.setBackColor(colorStateList);
                }
            }
        });

    }


    /**
     * Also called again from netUpdateWeekFinalSuccess after a failed update, which repeats the
     * attach and the fetch so the screen shows server values again.
     */
    @Override
    protected void initData() {
        super.initData();
        // The view must be attached before getCycle, so the presenter has somewhere to deliver
        // getCycleOnSuccess.
        mPresenter.attachView(this);
        //获取周期、开始、结束时间
        getCycle();

    }


    /**
     * Builds the query from the two ids alone; the answer arrives in getCycleOnSuccess.
     */
    private void getCycle() {
        ReqGetCycleBean reqGetCycleBean = new ReqGetCycleBean();
        reqGetCycleBean.setLockId(mLockId);
        reqGetCycleBean.setLockUserId(mLockUserId);
        mPresenter.getCycle(reqGetCycleBean);
    }


    /**
     * 设置时间段      0004-1297 --> 00:04 至 12:97
     *
     * @param tr
     * @param time
     * @param day
     * @param sb
     */
    @SuppressLint("SetTextI18n")
    private void setTime(RspGetCycleBean.TimeRangeBean tr, TextView time, TextView day, SwitchButton sb) {
        //0：不可用，1：可用
        LogUtil.d("L-WL", "setTime: TimeRangeBean:" + tr.toString());
        // State 0 unchecks the switch and 1 checks it; any other value leaves the switch as it
        // was.
        switch ((int) tr.getState()) {
            case 0:
                sb.setChecked(false);
                break;
            case 1:
                sb.setChecked(true);
                break;
        }


        // Reads fixed positions: characters 0-1 and 2-3 are the start hour and minute, index 4 is
        // the dash, 5-6 and 7-8 are the end hour and minute. A string shorter than 9 characters
        // throws. "0812-1509" becomes "08:12 至 15:09", the exact form initTimeData parses later.
        String str = tr.getTime();  //0812-1509
        time.setText(str.substring(0, 2) + ":" + str.substring(2, 4) + " 至 " + str.substring(5, 7) + ":" + str.substring(7,9));
        // Index 0 is Monday through index 6 Sunday, as the switch below maps them.
        char[] weeks = tr.getWeeks().toCharArray();  //转化为字符数组
        StringBuilder sbStr = new StringBuilder();
        // Only the exact string "1111111" prints 每天; any other mask lists each '1' day in order.
        if ("1111111".equals(tr.getWeeks())) {
            sbStr = new StringBuilder("每天");
        } else {
            for (int i = 0; i < weeks.length; i++) {
                // (char) 0x31 is '1'. Example: "1010100" gives "周一 周三 周五 " with a trailing space,
                // and "0000000" gives an empty label. A '1' past index 6 matches no case and
                // appends just "周 ".
                if ((char) 0x31 == weeks[i]) {  //选中状态
                    StringBuilder str2 = new StringBuilder();
                    str2.append("周");
                    switch (i) {
                        case 0:
                            str2.append("一");
                            break;
                        case 1:
                            str2.append("二");
                            break;
                        case 2:
                            str2.append("三");
                            break;
                        case 3:
                            str2.append("四");
                            break;
                        case 4:
                            str2.append("五");
                            break;
                        case 5:
                            str2.append("六");
                            break;
                        case 6:
                            str2.append("日");
                            break;
                    }
                    sbStr.append(str2).append(" ");
                }
            }
        }
        // The text is overwritten in full each call, so no earlier label is left behind.
        day.setText(sbStr.toString());
    }


    /**
     * One handler for every bound click. Each action except back runs only when
     * CustomClickUtil.isFastClick() returns true, which is how repeated taps are gated here.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.fl_back, R.id.rl_one, R.id.rl_three, R.id.rl_two, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_submit:
                if (CustomClickUtil.isFastClick())
                    updateWeekTime();
                break;
            case R.id.tv_start_time:
                if (CustomClickUtil.isFastClick())
                    showDatePop(true, mStartDate);
                break;
            case R.id.tv_end_time:
                // The end date needs a start date first, because setEndDate compares against
                // mStartDate.
                if (CustomClickUtil.isFastClick()) {
                    if (!TextUtils.isEmpty(mStartDate)) {
                        showDatePop(false, mEndDate);
                    } else {
                        ToastUtil.showLayoutToast(this, "请先选择开始日期");
                    }
                }
                break;
            case R.id.rl_one:
                if (CustomClickUtil.isFastClick())
                    openTimeCenter(mTvTime1, mTvDay1, mTimeRangeOne);
                break;
            case R.id.rl_two:
                if (CustomClickUtil.isFastClick())
                    openTimeCenter(mTvTime2, mTvDay2, mTimeRangeTwo);
                break;
            case R.id.rl_three:
                if (CustomClickUtil.isFastClick())
                    openTimeCenter(mTvTime3, mTvDay3, mTimeRangeThree);
                break;
            default:
                break;
        }
    }


    /**
     * isStart chooses whether confirm calls setStartDate or setEndDate; date is the value the
     * calendar opens on. A fresh popup is built on each call.
     */
    private void showDatePop(boolean isStart, String date) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
        Date date1 = new Date(System.currentTimeMillis());
        // The current year as an int, passed to the year list adapter.
        int nowYear = Integer.valueOf(format1.format(date1));

        mDatePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_date_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    // 控件处理
                    @Override
                    public void initViews(View view, EasyPopup mPopup) {
                        TextView tv_year = (TextView) view.findViewById(R.id.tv_year);
                        TextView tv_month = (TextView) view.findViewById(R.id.tv_month);
                        MonthCalendar mc_date = (MonthCalendar) view.findViewById(R.id.mc_date);
                        RelativeLayout rl_calendar = (RelativeLayout) view.findViewById(R.id.rl_calendar);
                        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
                        LinearLayout ll_year = (LinearLayout) view.findViewById(R.id.ll_year);
                        RecyclerView rv_year = (RecyclerView) view.findViewById(R.id.rv_year);
                        TextView tv_year_back = (TextView) view.findViewById(R.id.tv_year_back);
                        TextView tv_month_back = (TextView) view.findViewById(R.id.tv_month_back);
                        LinearLayout ll_month = (LinearLayout) view.findViewById(R.id.ll_month);
                        TextView tv_month_one = (TextView) view.findViewById(R.id.tv_month_one);
                        TextView tv_month_two = (TextView) view.findViewById(R.id.tv_month_two);
                        TextView tv_month_three = (TextView) view.findViewById(R.id.tv_month_three);
                        TextView tv_month_four = (TextView) view.findViewById(R.id.tv_month_four);
                        TextView tv_month_five = (TextView) view.findViewById(R.id.tv_month_five);
                        TextView tv_month_six = (TextView) view.findViewById(R.id.tv_month_six);
                        TextView tv_month_seven = (TextView) view.findViewById(R.id.tv_month_seven);
                        TextView tv_month_eight = (TextView) view.findViewById(R.id.tv_month_eight);
                        TextView tv_month_nine = (TextView) view.findViewById(R.id.tv_month_nine);
                        TextView tv_month_ten = (TextView) view.findViewById(R.id.tv_month_ten);
                        TextView tv_month_eleven = (TextView) view.findViewById(R.id.tv_month_eleven);
                        TextView tv_month_twelve = (TextView) view.findViewById(R.id.tv_month_twelve);

                        // 通过MonthCalendar设置开始和结束日期，并重新设置当前选中的日期。
                        mc_date.setDateInterval("2000-01-01", "2099-12-31", date);
                        // 取消
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopup.dismiss();
                            }
                        });
                        // 确定
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirm uses nowSelectedDate, the last day reported by the
                                // calendar listener, not the date argument. The setters close the
                                // popup only when the date passes their check, so a rejected date
                                // leaves the popup open with a toast.
                                if (isStart) {
                                    setStartDate(nowSelectedDate, mPopup);
                                } else {
                                    setEndDate(nowSelectedDate, mPopup);
                                }
                            }
                        });
                        // 年份弹出
                        tv_year.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The year and month pickers replace the calendar panel in place;
                                // their back buttons and their picks swap the visibility back.
                                rl_calendar.setVisibility(View.GONE);
                                ll_year.setVisibility(View.VISIBLE);
                            }
                        });
                        // 月份弹出
                        tv_month.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rl_calendar.setVisibility(View.GONE);
                                ll_month.setVisibility(View.VISIBLE);
                            }
                        });
                        // 日历变化监听
                        mc_date.setOnCalendarChangedListener(new OnCalendarChangedListener() {
                            @Override
                            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                                // month arrives 1-based here, so num2Str[month - 1] gives 一月 for 1
                                // and 十二月 for 12.
                                tv_year.setText(String.valueOf(year));
                                tv_month.setText(num2Str[month - 1]);
                                // A null localDate keeps the previous nowSelectedDate.
                                if (localDate != null) {
                                    nowSelectedDate = DateUtils.date2Str(localDate.toDate(), "yyyy-MM-dd");
                                }
                            }
                        });
                        // The jump to the starting day runs once, 100 ms after initViews, on the
                        // main thread.
                        Observable.timer(100, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // 传进来的时间是大于或等于今天，就直接定位。否则定位今天
                                        Date now = new Date(System.currentTimeMillis());
                                        String todayStr = DateUtils.date2Str(now, "yyyy-MM-dd");
                                        // Going by setStartDate's branches, compare_date returns 1
                                        // when the first date is earlier than the second. So a
                                        // date before today opens on today, and today or later
                                        // opens on the date itself.
                                        if (DateUtils.compare_date(date, todayStr) == 1) {
                                            mc_date.jumpDate(todayStr);
                                        } else {
                                            mc_date.jumpDate(date);
                                        }
                                    }
                                });
                        // 年返回
                        tv_year_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_year.setVisibility(View.GONE);
                            }
                        });
                        // 年选择 RecyclerView
                        UseTimeForYearAdapter yearAdapter = new UseTimeForYearAdapter(UseTimeActivity.this, new UseTimeForYearAdapter.onClickListener() {
                            // A year pick keeps the month and day of nowSelectedDate and swaps
                            // only the year. Calendar is lenient by default, so a leap day moved
                            // into a non-leap year rolls over to the first of the next month. A
                            // parse failure is only printed, and the calendar stays where it was.
                            @Override
                            public void onClick(int year) {
                                LogUtil.d("L-WL", "年份跳转：");
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_year.setVisibility(View.GONE);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar calendar = Calendar.getInstance();
                                try {
                                    calendar.setTime(simpleDateFormat.parse(nowSelectedDate));
                                    calendar.set(Calendar.YEAR, year);
                                    String formatDate = simpleDateFormat.format(calendar.getTime());
                                    LogUtil.d("L-WL", "年份跳转：" + formatDate);
                                    mc_date.jumpDate(formatDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The adapter is given the current year; which years it lists depends on
                        // that adapter.
                        yearAdapter.setYear(nowYear);
                        rv_year.setLayoutManager(new LinearLayoutManager(UseTimeActivity.this));
                        rv_year.setAdapter(yearAdapter);


                        // 月返回
                        tv_month_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_month.setVisibility(View.GONE);
                            }
                        });
                        // 月选择
                        View.OnClickListener monthListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Set from the tapped label, 1 to 12, in the switch below.
                                int selectMonth = 0;
                                switch (view.getId()) {
                                    case R.id.tv_month_one:
                                        selectMonth = 1;
                                        break;
                                    case R.id.tv_month_two:
                                        selectMonth = 2;
                                        break;
                                    case R.id.tv_month_three:
                                        selectMonth = 3;
                                        break;
                                    case R.id.tv_month_four:
                                        selectMonth = 4;
                                        break;
                                    case R.id.tv_month_five:
                                        selectMonth = 5;
                                        break;
                                    case R.id.tv_month_six:
                                        selectMonth = 6;
                                        break;
                                    case R.id.tv_month_seven:
                                        selectMonth = 7;
                                        break;
                                    case R.id.tv_month_eight:
                                        selectMonth = 8;
                                        break;
                                    case R.id.tv_month_nine:
                                        selectMonth = 9;
                                        break;
                                    case R.id.tv_month_ten:
                                        selectMonth = 10;
                                        break;
                                    case R.id.tv_month_eleven:
                                        selectMonth = 11;
                                        break;
                                    case R.id.tv_month_twelve:
                                        selectMonth = 12;
                                        break;
                                }

                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_month.setVisibility(View.GONE);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar calendar = Calendar.getInstance();
                                try {
                                    calendar.setTime(simpleDateFormat.parse(nowSelectedDate));
                                    // Calendar months are 0-based, hence the -1. The day is kept,
                                    // so with leniency the 31st moved to month 4 (April, 30 days)
                                    // becomes the 1st of May, and the calendar jumps there.
                                    calendar.set(Calendar.MONTH, selectMonth - 1);
                                    String formatDate = simpleDateFormat.format(calendar.getTime());
                                    LogUtil.d("L-WL", "年份跳转：" + formatDate);
                                    mc_date.jumpDate(formatDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        tv_month_one.setOnClickListener(monthListener);
                        tv_month_two.setOnClickListener(monthListener);
                        tv_month_three.setOnClickListener(monthListener);
                        tv_month_four.setOnClickListener(monthListener);
                        tv_month_five.setOnClickListener(monthListener);
                        tv_month_six.setOnClickListener(monthListener);
                        tv_month_seven.setOnClickListener(monthListener);
                        tv_month_eight.setOnClickListener(monthListener);
                        tv_month_nine.setOnClickListener(monthListener);
                        tv_month_ten.setOnClickListener(monthListener);
                        tv_month_eleven.setOnClickListener(monthListener);
                        tv_month_twelve.setOnClickListener(monthListener);
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 360))
                //背景变暗
                .setBackgroundDimEnable(true)
                //允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // Runs on every dismissal (confirm, cancel or an outside tap) and copies the
                    // current fields to the labels. The fields change only on a confirmed valid
                    // date, so cancelling just redraws the old values.
                    @Override
                    public void onDismiss() {
                        // 日期传到页面展示
                        mTvStartTime.setText(mStartDate);
                        mTvEndTime.setText(mEndDate);
                    }
                })
                .apply();
        // Shown centred over the root layout at the 300 x 360 dp size set above.
        mDatePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    /**
     * Chinese month names at indexes 0-11. The calendar listener uses this table for the month
     * label, and strChangeNumstr maps a name back through str2Num at the same index.
     */
    private static final String[] num2Str = {
            "一月",
            "二月",
            "三月",
            "四月",
            "五月",
            "六月",
            "七月",
            "八月",
            "九月",
            "十月",
            "十一月",
            "十二月",
    };

    /**
     * Two-digit month numbers that line up with num2Str by index.
     */
    private static final String[] str2Num = {
            "01",
            "02",
            "03",
            "04",
            "05",
            "06",
            "07",
            "08",
            "09",
            "10",
            "11",
            "12",
    };


    /**
     * 把月字符转换为数字
     */
    private String strChangeNumstr(String string) {
        // Linear search: "三月" is index 2, so it returns "03". A string not in the table returns
        // null.
        for (int i = 0; i < num2Str.length; i++) {
            if (num2Str[i].equals(string)) {
                return str2Num[i];
            }
        }
        return null;
    }

    /**
     * Accepts only today or later. A compare_date result of 1 (the date is earlier than today)
     * shows a toast; 0 or -1 stores the date and closes the popup. Any other return value does
     * neither.
     */
    private void setStartDate(String date, EasyPopup popup) {
        //判断日期是否大于等于今天
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date(System.currentTimeMillis());
        String dateString = format1.format(date1);
        LogUtil.d("L-WL", "选择开始时间：" + date + " " + dateString);
        // Today's date is formatted the same way as the calendar's date, so the two strings
        // compare like for like.
        if (DateUtils.compare_date(date, dateString) == 1) {
            //早于今天
            ToastUtil.showLayoutToast(this, "选择的日期必须大于或等于今天");
        } else if (DateUtils.compare_date(date, dateString) == 0 || DateUtils.compare_date(date, dateString) == -1) {
            //等于或晚于今天
            mStartDate = date;
            popup.dismiss();
        }
    }

    /**
     * The end must be strictly later than the start: 1 stores the date and closes the popup, while
     * 0 (same day) and -1 (end before start) show a toast and keep the popup open.
     */
    private void setEndDate(String date, EasyPopup popup) {
        if (DateUtils.compare_date(mStartDate, date) == 1) {
            //大于
            mEndDate = date;
            popup.dismiss();
        } else if (DateUtils.compare_date(mStartDate, date) == 0) {
            //等于
            ToastUtil.showLayoutToast(this, "开始日期和结束日期不能一样");
        } else if (DateUtils.compare_date(mStartDate, date) == -1) {
            //小于
            ToastUtil.showLayoutToast(this, "结束日期必须大于开始日期");
        }
    }


    /**
     * Returns early until getCycleOnSuccess has filled the slots; without this check setTimeRange
     * would use null beans.
     */
    private void updateWeekTime() {
        if (mTimeRangeThree == null) {
            return;
        }
        // Writes the switch states into the shared beans before they go into the request.
        List<RspGetCycleBean.TimeRangeBean> list = setTimeRange();

        ReqUpdateWeekTimeBean reqUpdateWeekTimeBean = new ReqUpdateWeekTimeBean();
        reqUpdateWeekTimeBean.setLockId(mLockId);
        reqUpdateWeekTimeBean.setLockUserId(mLockUserId);
        reqUpdateWeekTimeBean.setTimeRange(list);
        reqUpdateWeekTimeBean.setsDate(mStartDate);
        reqUpdateWeekTimeBean.seteDate(mEndDate);
        // The assignment also stores the flag in mCanDate, so updateWeekTimeResult can later send
        // the same value.
        reqUpdateWeekTimeBean.setCanDate(mCanDate = mSbDate.isChecked() ? 1 : 0);
        LogUtil.d("L-WL", "更新时间 请求：" + reqUpdateWeekTimeBean.toString());

        // 添加通道参数
        reqUpdateWeekTimeBean.setHasBluetooth(mSettingChannel);

        // The presenter answers through updateWeekTimeResult with a result code, and through the
        // loading and error callbacks.
        mPresenter.updateWeekTime(reqUpdateWeekTimeBean);
    }

    /**
     * Returns 1 (Bluetooth) unless needCheckConnect is still true after the switch. In that case
     * it returns 1 only when BleManager reports connected as 1, and otherwise 0 (network). The
     * kinds listed first turn off the check; for "0107" the check stays on only when
     * VersionComparedUtil.comparison returns true. mLockDtoBean must be set, and a null kinds
     * throws in the string switch.
     */
    private int setBleChannel() {
        //获取该锁的 kinds 和 FirmwareRevision，判断是否需要检查蓝牙连接
        String kinds = mLockDtoBean.getKinds();
        String Version = mLockDtoBean.getFirmwareRevision();
        boolean needCheckConnect = true;
        switch (kinds) {
            case "0101":
            case "0106":
            case "0109":
            case "010B":
            case "010F":
            case "1101":
            case "1109":
                needCheckConnect = false;
                break;
            case "0102":
            case "1102":
                VersionComparedUtil.comparison(Version, "1.0.31");
                break;
            case "0104":
            case "1104":
                VersionComparedUtil.comparison(Version, "1.0.16");
                break;
            case "0107":
                needCheckConnect = VersionComparedUtil.comparison(Version, "1.0.09");
                break;
            case "0108":
                VersionComparedUtil.comparison(Version, "1.0.11");
                break;
            case "010A":
            case "011D":
            case "0126":
            case "110A":
                VersionComparedUtil.comparison(Version, "1.0.06");
                break;
            default:
                break;
        }

        // 需要检查时按蓝牙连接状态返回通道，否则走蓝牙通道
        if (needCheckConnect) {
            return BleManager.getManager().isConnected() == 1 ? 1 : 0;
        }
        return 1;
    }

    /**
     * Reads the three switches as state 1 or 0 and returns the three beans in slot order. It
     * changes the shared beans, so each call (once in updateWeekTime, once in
     * updateWeekTimeResult) reads the switches again.
     */
    private List<RspGetCycleBean.TimeRangeBean> setTimeRange() {
        int stateOne = mSbOne.isChecked() ? 1 : 0;
        int stateTwo = mSbTwo.isChecked() ? 1 : 0;
        int stateThree = mSbThree.isChecked() ? 1 : 0;

        mTimeRangeOne.setState(stateOne);
        mTimeRangeTwo.setState(stateTwo);
        mTimeRangeThree.setState(stateThree);

        // A new list on each call, but it holds the same bean objects, not copies.
        List<RspGetCycleBean.TimeRangeBean> list = new ArrayList<>();
        list.add(mTimeRangeOne);
        list.add(mTimeRangeTwo);
        list.add(mTimeRangeThree);
        return list;
    }


    /**
     * A null slot means the data has not loaded yet, so the tap is ignored.
     */
    private void openTimeCenter(TextView time, TextView day, RspGetCycleBean.TimeRangeBean tr) {
        if (tr == null) {
            return;
        }
        // The dialog reads the slot's current label text later, in onCreate, so the label must
        // already be in the form setTime writes.
        CenterSheetDialog dialog = new CenterSheetDialog(this, time, day, tr);
        dialog.show();
    }


    /**
     * Bottom-sheet version of the slot editor, using the same layout and helpers. Unlike
     * CenterSheetDialog it does not copy the switch into the bean's state, so the setTime call on
     * submit applies the bean's stored state back to the switch.
     */
    private void openTimeBottom(TextView time, TextView day, RspGetCycleBean.TimeRangeBean tr) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_time_bottom);
        TextView tv_submit = dialog.findViewById(R.id.tv_submit);
        CheckBox cb_day1 = dialog.findViewById(R.id.cb_day1);
        CheckBox cb_day2 = dialog.findViewById(R.id.cb_day2);
        CheckBox cb_day3 = dialog.findViewById(R.id.cb_day3);
        CheckBox cb_day4 = dialog.findViewById(R.id.cb_day4);
        CheckBox cb_day5 = dialog.findViewById(R.id.cb_day5);
        CheckBox cb_day6 = dialog.findViewById(R.id.cb_day6);
        CheckBox cb_day7 = dialog.findViewById(R.id.cb_day7);
        WheelView wvHour1 = dialog.findViewById(R.id.wv_hour1);
        WheelView wvHour2 = dialog.findViewById(R.id.wv_hour2);
        WheelView wvMin1 = dialog.findViewById(R.id.wv_min1);
        WheelView wvMin2 = dialog.findViewById(R.id.wv_min2);

        // The wheels are filled and positioned from the label text; the checkboxes come from the
        // bean's weekday mask.
        initTimeData(time, wvHour1, wvHour2, wvMin1, wvMin2);
        initDayData(tr, cb_day1, cb_day2, cb_day3, cb_day4, cb_day5, cb_day6, cb_day7);



        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("L-WL", "onClick: " + wvHour1.getSelectedItemData());
                // Wheel items are two-digit strings, so "08" + "12" gives "0812" and the full
                // value "0812-1509", which is the form setTime reads.
                String t1 = wvHour1.getSelectedItemData() + "" + wvMin1.getSelectedItemData();
                String t2 = wvHour2.getSelectedItemData() + "" + wvMin2.getSelectedItemData();
                StringBuilder selectTime = new StringBuilder();
                selectTime.append(t1).append("-").append(t2);

                // One character per box, Monday first: with Monday and Friday checked the result
                // is "1000100".
                StringBuilder selectDay = new StringBuilder();
                //选择周期
                if (cb_day1.isChecked()) {
                    selectDay.append("1");
                } else {
                    selectDay.append("0");
                }
                if (cb_day2.isChecked()) {
                    selectDay.append("1");
                } else {
                    selectDay.append("0");
                }
                if (cb_day3.isChecked()) {
                    selectDay.append("1");
                } else {
                    selectDay.append("0");
                }
                if (cb_day4.isChecked()) {
                    selectDay.append("1");
                } else {
                    selectDay.append("0");
                }
                if (cb_day5.isChecked()) {
                    selectDay.append("1");
                } else {
                    selectDay.append("0");
                }
                if (cb_day6.isChecked()) {
                    selectDay.append("1");
                } else {
                    selectDay.append("0");
                }
                if (cb_day7.isChecked()) {
                    selectDay.append("1");
                } else {
                    selectDay.append("0");
                }
                // 设置数据
                if (tr.equals(mTimeRangeOne)) {
                    // The edited slot is found with equals against the three fields in order; the
                    // first match wins, and no match saves nothing.
                    mTimeRangeOne.setTime(selectTime.toString());
                    mTimeRangeOne.setWeeks(selectDay.toString());
                    setTime(mTimeRangeOne, mTvTime1, mTvDay1, mSbOne);
                } else if (tr.equals(mTimeRangeTwo)) {
                    mTimeRangeTwo.setTime(selectTime.toString());
                    mTimeRangeTwo.setWeeks(selectDay.toString());
                    setTime(mTimeRangeTwo, mTvTime2, mTvDay2, mSbTwo);
                } else if (tr.equals(mTimeRangeThree)) {
                    mTimeRangeThree.setTime(selectTime.toString());
                    mTimeRangeThree.setWeeks(selectDay.toString());
                    setTime(mTimeRangeThree, mTvTime3, mTvDay3, mSbThree);
                }
                dialog.dismiss();
            }
        });

        // The back key does not cancel, but the next line still lets an outside tap dismiss
        // without saving.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // Logging only; dismissing leaves the beans unchanged unless submit ran first.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.d("L-WL", "onDismiss: mTimeRangeOne:" + mTimeRangeOne.toString());
                LogUtil.d("L-WL", "onDismiss: mTimeRangeTwo:" + mTimeRangeTwo.toString());
                LogUtil.d("L-WL", "onDismiss: mTimeRangeThree:" + mTimeRangeThree.toString());
            }
        });
        dialog.show();
    }

    /**
     * Only sets boxes to checked: boxes for '0' days keep their layout default. The all-ones
     * branch gives the same result as the loop would.
     */
    private void initDayData(RspGetCycleBean.TimeRangeBean tr, CheckBox cb_day1, CheckBox cb_day2, CheckBox cb_day3, CheckBox cb_day4, CheckBox cb_day5, CheckBox cb_day6, CheckBox cb_day7) {
        // 解析Week           1111111 ：左至右 星期一 到 星期天
        String week = tr.getWeeks();
        // string 转换成char []
        char[] weekArr = week.toCharArray();
        if ("1111111".equals(tr.getWeeks())) {
            cb_day1.setChecked(true);
            cb_day2.setChecked(true);
            cb_day3.setChecked(true);
            cb_day4.setChecked(true);
            cb_day5.setChecked(true);
            cb_day6.setChecked(true);
            cb_day7.setChecked(true);

        } else {
            // Characters past index 6 match no case and are ignored; a null weeks string throws at
            // toCharArray above.
            for (int i = 0; i < weekArr.length; i++) {
                if ((char) 0x31 == weekArr[i]) {  //选中状态
                    switch (i) {
                        case 0:
                            cb_day1.setChecked(true);
                            break;
                        case 1:
                            cb_day2.setChecked(true);
                            break;
                        case 2:
                            cb_day3.setChecked(true);
                            break;
                        case 3:
                            cb_day4.setChecked(true);
                            break;
                        case 4:
                            cb_day5.setChecked(true);
                            break;
                        case 5:
                            cb_day6.setChecked(true);
                            break;
                        case 6:
                            cb_day7.setChecked(true);
                            break;
                    }
                }
            }
        }
    }


    /**
     * Both hour wheels get 24 items "00" to "23" and both minute wheels 60 items "00" to "59", so
     * each item's position equals its number. That is what lets the parsed values below be used
     * directly as positions.
     */
    private void initTimeData(TextView time, WheelView wvHour1, WheelView wvHour2, WheelView wvMin1, WheelView wvMin2) {
        //时
        wvHour1.setData(initWheelData(24));
        //时
        wvHour2.setData(initWheelData(24));
        //分
        wvMin1.setData(initWheelData(60));
        //分
        wvMin2.setData(initWheelData(60));

        //解析时间段
        // 00:04 至 12:45  -->  00 04 12 45
        int[] n = locationNum(time.getText().toString().trim());

        // The same trimmed text that was passed to locationNum, so the indexes line up.
        String str = time.getText().toString().trim();   // 00:00 至 23:59

        // Worked through "08:12 至 15:09": the first ':' is at 2, '至' at 6 and the last ':' at 10.
        // hour1 is [0,2) "08", min1 is [3,5) "12" (stopping before the space at 5), hour2 is
        // [8,10) "15" (skipping the space after 至) and min2 is [11,end) "09". This depends on
        // exactly one space each side of 至, as setTime writes it.
        int hour1 = Integer.valueOf(str.substring(0, n[0]));
        int min1 = Integer.valueOf(str.substring(n[0] + 1, n[1] - 1));

        int hour2 = Integer.valueOf(str.substring(n[1] + 2, n[2]));
        int min2 = Integer.valueOf(str.substring(n[2] + 1, str.length()));

        LogUtil.d(TAG, "hour1: " + hour1 + " min1: " + min1 + " hour2: " + hour2 + " min2: " + min2);
        // Each wheel is placed at the position equal to its parsed value, for example hour 8 at
        // item "08".
        wvHour1.setSelectedItemPosition(hour1, true);
        wvMin1.setSelectedItemPosition(min1, true);
        wvHour2.setSelectedItemPosition(hour2, true);
        wvMin2.setSelectedItemPosition(min2, true);
    }


    /**
     * Zero-padded labels from 0 to num-1: num 24 gives "00" to "23", and num 0 gives an empty
     * list.
     */
    private ArrayList<String> initWheelData(int num) {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            // Only one digit needs a leading zero, so every label is exactly two characters for
            // num up to 100.
            if (i < 10) {
                data.add("0" + String.valueOf(i));
            } else {
                data.add(String.valueOf(i));
            }
        }
        return data;
    }


    // 查询str中 ：第一次出现的下标、中间“至”的下标、最后一次出现的下标
    private int[] locationNum(String str) {
        // Each entry is an index into str, or -1 when that character is missing.
        int[] n = new int[3];
        int location1 = str.indexOf(":");
        int location2 = str.indexOf("至");
        int location3 = str.lastIndexOf(":");
        n[0] = location1;
        n[1] = location2;
        n[2] = location3;
        return n;
    }


    /**
     * The presenter's callback with the outcome code. It keeps the code for the final callbacks,
     * rebuilds the slot list from the switches, and sends it with the current dates and the
     * mCanDate saved at submit.
     */
    @Override
    public void updateWeekTimeResult(int result) {
        mResult = result;
        List<RspGetCycleBean.TimeRangeBean> list = setTimeRange();
        ReqUpdateWeekTimeResultBean reqUpdateWeekTimeResultBean = new ReqUpdateWeekTimeResultBean();
        reqUpdateWeekTimeResultBean.setLockId(mLockId);
        reqUpdateWeekTimeResultBean.setLockUserId(mLockUserId);
        reqUpdateWeekTimeResultBean.setResult(result);
        reqUpdateWeekTimeResultBean.setTimeRange(list);
        reqUpdateWeekTimeResultBean.setsDate(mStartDate);
        reqUpdateWeekTimeResultBean.seteDate(mEndDate);
        reqUpdateWeekTimeResultBean.setCanDate(mCanDate);
        LogUtil.d("L-WL", "更新时间 结果 请求：" + reqUpdateWeekTimeResultBean.toString());
        // Completion arrives in updateWeekTimeResultOnSuccess or netUpdateWeekFinalSuccess, which
        // read mResult set above.
        mPresenter.updateWeekTimeResult(reqUpdateWeekTimeResultBean);
    }

    /**
     * Does nothing; the flow continues through updateWeekTimeResult and the final callbacks.
     */
    @Override
    public void updateWeekTimeOnSuccess(RspUpdateWeekTimeBean rspUpdateWeekTimeBean) {
    }

    /**
     * Hides the loading view first. A result of 0 shows a failure toast and calls initData to
     * reload from the server; any other value, including the starting -1, shows success and closes
     * the page.
     */
    @Override
    public void netUpdateWeekFinalSuccess() {
        hideLoading();
        // 更新失败后，重新查询一下该接口的数据；更新成功后，关闭当前页面
        if (mResult == 0) {
            ToastUtils.show("设置失败");
            initData();
        } else {
            ToastUtils.show("设置成功");
            finish();
        }
    }


    /**
     * The response must hold at least three time ranges, or get(2) throws; entries after the third
     * are ignored.
     */
    @Override
    public void getCycleOnSuccess(RspGetCycleBean bean) {
        LogUtil.d("L-WL", "使用时间：" + bean.toString());
        // Kept for setBleChannel.
        mLockDtoBean = bean.getLockDto();

        List<RspGetCycleBean.TimeRangeBean> timeRangeListList = bean.getTimeRange();
        mTimeRangeOne = timeRangeListList.get(0);
        mTimeRangeTwo = timeRangeListList.get(1);
        mTimeRangeThree = timeRangeListList.get(2);
        setTime(mTimeRangeOne, mTvTime1, mTvDay1, mSbOne);
        setTime(mTimeRangeTwo, mTvTime2, mTvDay2, mSbTwo);
        setTime(mTimeRangeThree, mTvTime3, mTvDay3, mSbThree);

        // Must run before the labels are set, because it may replace the dates.
        initDate(bean);
        mTvStartTime.setText(mStartDate);
        mTvEndTime.setText(mEndDate);
        // Any non-zero canDate checks the switch; the assignment also stores the value in
        // mCanDate.
        mSbDate.setChecked((mCanDate = (int) bean.getCanDate()) == 0 ? false : true);


    }

    /**
     * Copies the server dates. When they equal the calendar's full interval bounds, both start and
     * end are replaced by one string built from DateUtils' year, month and day values.
     */
    private void initDate(RspGetCycleBean bean) {
        mStartDate = bean.getsDate();
        mEndDate = bean.geteDate();
        //默认区间时改用当前日期
        if ("2000-01-01".equals(mStartDate) && "2099-12-31".equals(mEndDate)) {
            int year = DateUtils.getYear();
            int month = DateUtils.getMonth();
            // The parts are joined with "-" with no zero padding, so single-digit months or days
            // come out as one digit.
            StringBuffer sb = new StringBuffer();
            sb.append(year).append("-").append(month).append("-");
            sb.append(DateUtils.getDayOfMonth(year, month));
            mStartDate = sb.toString();
            mEndDate = sb.toString();
        }

    }


    /**
     * Uses mLoadingPop directly rather than hideLoading, so it assumes the popup exists. A result
     * of 0 shows a failure toast and keeps the page open, 1 shows success and closes it, and any
     * other value does nothing more.
     */
    @Override
    public void updateWeekTimeResultOnSuccess() {
        mLoadingPop.dismiss();
        switch (mResult) {
            case 0:
                ToastUtils.show("设置失败");
                break;
            case 1:
                ToastUtils.show("设置成功");
                finish();
                break;
        }
    }

    /**
     * Shows presenter messages as a layout toast on this screen.
     */
    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    /**
     * Posted to the UI thread so the presenter may call from any thread. An existing popup is
     * shown only when it is not already visible; when none exists, the base class's initLoading is
     * called instead.
     */
    @Override
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPop != null) {
                    if (!loadingIsShow()) {
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                    }
                } else {
                    initLoading();
                }
            }
        });
    }

    /**
     * Also posted to the UI thread, for the same reason as showLoading.
     */
    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }


    /**
     * Runs the base handling first, then shows the exception message as a toast.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtil.showLayoutToast(this, e.getMessage());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_use_time;
    }


    /**
     * A non-static inner dialog, so it can read and write the activity's slot fields, labels and
     * switches. time and day are the labels of the slot being edited, and bean is that slot's
     * object.
     */
    public class CenterSheetDialog extends Dialog {
        TextView mTvCancel;
        TextView mTvSubmit;
        TextView time;
        TextView day;
        CheckBox cb_day1;
        CheckBox cb_day2;
        CheckBox cb_day3;
        CheckBox cb_day4;
        CheckBox cb_day5;
        CheckBox cb_day6;
        CheckBox cb_day7;
        RspGetCycleBean.TimeRangeBean bean;
        WheelView wvHour1;
        WheelView wvHour2;
        WheelView wvMin1;
        WheelView wvMin2;


        /**
         * Stores references only; the views are built in onCreate, which Dialog runs before first
         * showing.
         */
        public CenterSheetDialog(Context context, TextView time, TextView day, RspGetCycleBean.TimeRangeBean bean) {
            super(context);
            this.time = time;
            this.day = day;
            this.bean = bean;
            setCanceledOnTouchOutside(true);
        }

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            @SuppressLint("InflateParams")
            View view = getLayoutInflater().inflate(R.layout.layout_time_bottom, null);

            // Inflated with a null parent, so the layout params are supplied here instead.
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 90% of the display width, so a 1080 px display gives 972 px; the height
            // wraps the content.
            lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);
            mTvSubmit = view.findViewById(R.id.tv_submit);
            mTvCancel = view.findViewById(R.id.tv_cancel);
            cb_day1 = view.findViewById(R.id.cb_day1);
            cb_day2 = view.findViewById(R.id.cb_day2);
            cb_day3 = view.findViewById(R.id.cb_day3);
            cb_day4 = view.findViewById(R.id.cb_day4);
            cb_day5 = view.findViewById(R.id.cb_day5);
            cb_day6 = view.findViewById(R.id.cb_day6);
            cb_day7 = view.findViewById(R.id.cb_day7);
            wvHour1 = view.findViewById(R.id.wv_hour1);
            wvHour2 = view.findViewById(R.id.wv_hour2);
            wvMin1 = view.findViewById(R.id.wv_min1);
            wvMin2 = view.findViewById(R.id.wv_min2);

            // The same helpers as openTimeBottom: the label text sets the starting wheel positions
            // and the bean's mask sets the boxes.
            initTimeData(time, wvHour1, wvHour2, wvMin1, wvMin2);
            initDayData(bean, cb_day1, cb_day2, cb_day3, cb_day4, cb_day5, cb_day6, cb_day7);


            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("L-WL", "onClick: " + wvHour1.getSelectedItemData());
                    // Builds the same "HHmm-HHmm" string as openTimeBottom, for example
                    // "0812-1509".
                    String t1 = wvHour1.getSelectedItemData() + "" + wvMin1.getSelectedItemData();
                    String t2 = wvHour2.getSelectedItemData() + "" + wvMin2.getSelectedItemData();
                    StringBuilder selectTime = new StringBuilder();
                    selectTime.append(t1).append("-").append(t2);

                    // Seven characters, Monday first, one per checkbox.
                    StringBuilder selectDay = new StringBuilder();
                    //选择周期
                    if (cb_day1.isChecked()) {
                        selectDay.append("1");
                    } else {
                        selectDay.append("0");
                    }
                    if (cb_day2.isChecked()) {
                        selectDay.append("1");
                    } else {
                        selectDay.append("0");
                    }
                    if (cb_day3.isChecked()) {
                        selectDay.append("1");
                    } else {
                        selectDay.append("0");
                    }
                    if (cb_day4.isChecked()) {
                        selectDay.append("1");
                    } else {
                        selectDay.append("0");
                    }
                    if (cb_day5.isChecked()) {
                        selectDay.append("1");
                    } else {
                        selectDay.append("0");
                    }
                    if (cb_day6.isChecked()) {
                        selectDay.append("1");
                    } else {
                        selectDay.append("0");
                    }
                    if (cb_day7.isChecked()) {
                        selectDay.append("1");
                    } else {
                        selectDay.append("0");
                    }
                    // 设置数据
                    if (bean.equals(mTimeRangeOne)) {
                        // The slot is found by equals against the three fields in order, and the
                        // first match is updated.
                        mTimeRangeOne.setTime(selectTime.toString());
                        mTimeRangeOne.setWeeks(selectDay.toString());
                        // Copies the slot's current switch into state, so the setTime call below
                        // leaves the switch as it is.
                        mTimeRangeOne.setState(mSbOne.isChecked() ? 1 : 0);
                        setTime(mTimeRangeOne, mTvTime1, mTvDay1, mSbOne);
                    } else if (bean.equals(mTimeRangeTwo)) {
                        mTimeRangeTwo.setTime(selectTime.toString());
                        mTimeRangeTwo.setWeeks(selectDay.toString());
                        mTimeRangeTwo.setState(mSbTwo.isChecked() ? 1 : 0);
                        setTime(mTimeRangeTwo, mTvTime2, mTvDay2, mSbTwo);
                    } else if (bean.equals(mTimeRangeThree)) {
                        mTimeRangeThree.setTime(selectTime.toString());
                        mTimeRangeThree.setWeeks(selectDay.toString());
                        mTimeRangeThree.setState(mSbThree.isChecked() ? 1 : 0);
                        setTime(mTimeRangeThree, mTvTime3, mTvDay3, mSbThree);
                    }
                    // Dismisses only after the bean and labels are updated; cancel leaves the bean
                    // untouched.
                    dismiss();
                }
            });
            // Closes without writing anything back to the slot.
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
