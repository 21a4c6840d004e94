/*
 * Builds the screen for adding a long-term lock password. It fills in a default name, a random
 * eight-digit password, three weekly time ranges and a validity date range. The three time ranges
 * live in shared TimeRangeBean fields: CenterSheetDialog edits them in place and setTimeRange
 * reads them back at save time. The date popup writes mStartDate and mEndDate, and its dismiss
 * handler copies them back into the date labels. On save, checkParamsIsNull snapshots and checks
 * the inputs, updateWeekTime turns them into a ReqAddLongPwdBean, and showMagnagerPwdPop asks for
 * the administrator password before the presenter sends the request. AddLongPwdSuccess shows a
 * toast and closes the screen.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.UseTimeForYearAdapter;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqAddLongPwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspGetCycleBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LongRangePwdContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LongRangePwdPersenter;
import com.obdator.bsd.widget.dialog.EditMagnagerPwdDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.KeyBoardUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.listener.OnCalendarChangedListener;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.wheel.WheelView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.joda.time.LocalDate;

/**
 * Acts as the View side of LongRangePwdContract; the presenter reports results back through
 * AddLongPwdSuccess, showMsg, showLoading, hideLoading and onError.
 */
public class LongRangePwdAddActivity extends BaseMvpActivity<LongRangePwdPersenter> implements LongRangePwdContract.View {

    /**
     * Extra keys that show() callers put into the Bundle and initArgs reads back; all three are
     * expected in the same bundle.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String LOCK_NAME = "LOCK_NAME";


    @BindView(R.id.ed_add_pwd_name)
    AppCompatEditText mEdAddPwdName;
    @BindView(R.id.ed_add_pwd)
    AppCompatEditText mEdAddPwd;
    @BindView(R.id.ed_pwd_count)
    AppCompatEditText mEdPwdCount;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.sb_one)
    SwitchButton mSbOne;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_day1)
    TextView mTvDay1;
    @BindView(R.id.sb_two)
    SwitchButton mSbTwo;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_day2)
    TextView mTvDay2;
    @BindView(R.id.sb_three)
    SwitchButton mSbThree;
    @BindView(R.id.tv_time3)
    TextView mTvTime3;
    @BindView(R.id.tv_day3)
    TextView mTvDay3;
    @BindView(R.id.rl_date)
    RelativeLayout mRlDate;
    @BindView(R.id.sb_date)
    SwitchButton mSbDate;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.ed_pwd_bz)
    EditText mEdPwdBz;

    /**
     * Filled by initArgs; Bundle.getLong returns 0 for a missing key, so an absent LOCK_ID becomes
     * 0 rather than null.
     */
    private Long mLockId;
    private Long mLockUserId;
    private String mLockName;
    private String pwdName;
    private String mEndDate;
    private String mStartDate;
    /**
     * Holds the validity-switch flag; setPwdParams seeds it from the default bean and
     * updateWeekTime overwrites it from mSbDate just before sending.
     */
    private int mCanDate;
    /**
     * These three beans are the single source of truth for the time ranges: setPwdParams creates
     * them, CenterSheetDialog mutates them by matching its bean against these fields, and
     * setTimeRange copies the switch states into them at save time.
     */
    private RspGetCycleBean.TimeRangeBean mTimeRangeOne; //时间段1
    private RspGetCycleBean.TimeRangeBean mTimeRangeTwo; //时间段2
    private RspGetCycleBean.TimeRangeBean mTimeRangeThree; //时间段3
    /**
     * pwd, startTime and endTime are snapshots taken by checkParamsIsNull; updateWeekTime reads
     * pwd afterwards, so validation must run first.
     */
    private String pwd;
    private String startTime;
    private String endTime;

    private EditMagnagerPwdDialog mEditMagnagerPwdDialog;
    private String mKeyCount;
    /**
     * Set to 1 when a use count was typed and 0 otherwise, then copied into the request.
     */
    private int limited;
    private EasyPopup mDatePop;
    /**
     * Last date picked in the calendar popup, as "yyyy-MM-dd". The calendar change listener writes
     * it; the confirm button and the year and month jumps read it.
     */
    private String nowSelectedDate;
    private String mKeyScope;

    private static final String[] str2Num = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Month labels indexed by month minus one; the calendar listener maps month 3 to num2Str[2],
     * "三月".
     */
    private static final String[] num2Str = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    //启动此activity
    public static void show(Context context, Bundle bundle) {
        // The caller's bundle is attached as extras, so it should carry the LOCK_* keys that
        // initArgs reads.
        Intent intent = new Intent(context, LongRangePwdAddActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Always returns true, so these arguments are never rejected here, even when keys are
        // absent.
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mLockName = bundle.getString(LOCK_NAME);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is built and attached here, and later calls cast mPresenter back to
        // LongRangePwdPersenter to reach AddLongPwd.
        mPresenter = new LongRangePwdPersenter(this);
        ((LongRangePwdPersenter) mPresenter).attachView(this);
        // Recolours the switch track on each state change: colour sb_bg when on and colour line
        // when off.
        mSbDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources resources = LongRangePwdAddActivity.this.getBaseContext().getResources();
                if (isChecked) {
                    ColorStateList csl = resources.getColorStateList(R.color.sb_bg);
                    mSbDate.setBackColor(csl);
                } else {
                    ColorStateList csl = resources.getColorStateList(R.color.line);
                    mSbDate.setBackColor(csl);
                }
            }
        });

        // The three period switches use the same on and off colours as mSbDate. Their checked
        // state is also what setTimeRange writes into each bean's state when saving.
        mSbOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources resources = LongRangePwdAddActivity.this.getBaseContext().getResources();
                if (isChecked) {
                    ColorStateList csl = resources.getColorStateList(R.color.sb_bg);
                    mSbOne.setBackColor(csl);
                } else {
                    ColorStateList csl = resources.getColorStateList(R.color.line);
                    mSbOne.setBackColor(csl);
                }
            }
        });

        mSbTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources resources = LongRangePwdAddActivity.this.getBaseContext().getResources();
                if (isChecked) {
                    ColorStateList csl = resources.getColorStateList(R.color.sb_bg);
                    mSbTwo.setBackColor(csl);
                } else {
                    ColorStateList csl = resources.getColorStateList(R.color.line);
                    mSbTwo.setBackColor(csl);
                }
            }
        });
        mSbThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources resources = LongRangePwdAddActivity.this.getBaseContext().getResources();
                if (isChecked) {
                    ColorStateList csl = resources.getColorStateList(R.color.sb_bg);
                    mSbThree.setBackColor(csl);
                } else {
                    ColorStateList csl = resources.getColorStateList(R.color.line);
                    mSbThree.setBackColor(csl);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_longrange_pwd_add;
    }

    @Override
    protected void initData() {
        super.initData();
        // The password and name are filled first, then the default time ranges and dates are
        // pushed into the views.
        initPwd();
        setPwdParams();
    }

    private void setPwdParams() {
        // Builds a local default cycle in memory instead of using a server response: today to
        // tomorrow, with the validity flag set to 0.
        RspGetCycleBean rspGetCycleBean = new RspGetCycleBean();
        //默认时间
        rspGetCycleBean.setsDate(DateUtils.getTodayday());
        rspGetCycleBean.seteDate(DateUtils.getTomorrowday());
        rspGetCycleBean.setCanDate(0);
        List<RspGetCycleBean.TimeRangeBean> timeBeans = new ArrayList<>();
        // Creates exactly three ranges, each covering "0000-2359" on every day ("1111111") and
        // disabled. Their ids "0", "1" and "2" later become the request index through
        // Long.valueOf.
        for (int i = 0; i < 3; i++) {
            RspGetCycleBean.TimeRangeBean timeBean = new RspGetCycleBean.TimeRangeBean();
            timeBean.setState(0);
            timeBean.setTime("0000-2359");
            timeBean.setWeeks("1111111");
            timeBean.setServiceCycleId(String.valueOf(i));
            timeBeans.add(timeBean);
        }
        rspGetCycleBean.setTimeRange(timeBeans);

        List<RspGetCycleBean.TimeRangeBean> timeRange = rspGetCycleBean.getTimeRange(); //时间段列表
        mTimeRangeOne = timeRange.get(0);
        // Only the first range is switched on by default; the other two start off.
        mTimeRangeOne.setState(1);
        mTimeRangeTwo = timeRange.get(1);
        mTimeRangeTwo.setState(0);
        mTimeRangeThree = timeRange.get(2);
        mTimeRangeThree.setState(0);

        // Each call copies a bean's state, time and weeks into its row's switch and labels.
        setTime(mTimeRangeOne, mTvTime1, mTvDay1, mSbOne);
        setTime(mTimeRangeTwo, mTvTime2, mTvDay2, mSbTwo);
        setTime(mTimeRangeThree, mTvTime3, mTvDay3, mSbThree);

        //初始化有效日期
        initDate(rspGetCycleBean);
        // The labels set here are later read back as text by checkParamsIsNull for the start/end
        // comparison.
        mStartDate = rspGetCycleBean.getsDate(); //开始时间
        mEndDate = rspGetCycleBean.geteDate();   //结束时间
        mTvStartTime.setText(mStartDate);
        mTvEndTime.setText(mEndDate);

        //是否周期有效是否开启
        int canDate = rspGetCycleBean.getCanDate();
        mCanDate = canDate;
        // The switch is shown checked when canDate is 0, so the default bean (canDate 0) opens
        // with validity checked.
        mSbDate.setChecked(canDate == 0);
    }

    //初始化密码
    private void initPwd() {
        // Default name is the lock name, a dash, then the current time as formatted by
        // DateUtils.convertToNoYearString.
        mEdAddPwdName.setText(mLockName + "-" + DateUtils.convertToNoYearString(System.currentTimeMillis()));
        StringBuilder builder = new StringBuilder();
        // SecureRandom.nextInt(10) yields one digit from 0 to 9 per pass. Eight passes give an
        // eight-character string, which matches the length rule in checkParamsIsNull, and leading
        // zeros are kept because the result is text.
        Random rand = new SecureRandom();
        for (int i = 0; i < 8; i++) {
            builder.append(rand.nextInt(10));
        }
        mEdAddPwd.setText(builder.toString());
    }

    //时间段设置
    private void setTime(RspGetCycleBean.TimeRangeBean timeRangeOne, TextView tvTime, TextView tvDay, SwitchButton sbOne) {
        // Renders a bean into one row. The switch mirrors state, the time label reformats
        // "HHMM-HHMM", and the day label lists the enabled weekdays.
        LogUtil.d("L-WL", "setTime: TimeRangeBean:" + timeRangeOne.toString());
        // Only states 0 and 1 are handled; any other value leaves the switch as it was.
        switch (timeRangeOne.getState()) {
            case 0:
                sbOne.setChecked(false);
                break;
            case 1:
                sbOne.setChecked(true);
                break;
        }
        String time = timeRangeOne.getTime();
        // Fixed offsets assume the "HHMM-HHMM" form: "0830-1745" becomes "08:30 至 17:45".
        // initTimeData later parses this label text back.
        tvTime.setText(time.substring(0, 2) + ":" + time.substring(2, 4)
                + " 至 " + time.substring(5, 7) + ":" + time.substring(7, 9));
        String week = timeRangeOne.getWeeks();
        char[] chs = week.toCharArray();
        StringBuilder builder = new StringBuilder();
        // A weeks string of "1111111" shows "每天". Otherwise index 0 is Monday through index 6
        // Sunday, so "1010000" shows "周一 周三 " with a trailing space.
        if ("1111111".equals(timeRangeOne.getWeeks())) {
            builder = new StringBuilder("每天");
        } else {
            for (int i = 0; i < chs.length; i++) {
                if ('1' == chs[i]) {
                    StringBuilder timeBuilder = new StringBuilder();
                    timeBuilder.append("周");
                    switch (i) {
                        case 0:
                            timeBuilder.append("一");
                            break;
                        case 1:
                            timeBuilder.append("二");
                            break;
                        case 2:
                            timeBuilder.append("三");
                            break;
                        case 3:
                            timeBuilder.append("四");
                            break;
                        case 4:
                            timeBuilder.append("五");
                            break;
                        case 5:
                            timeBuilder.append("六");
                            break;
                        case 6:
                            timeBuilder.append("日");
                            break;
                    }
                    builder.append(timeBuilder);
                    builder.append(" ");
                }
            }
        }
        tvDay.setText(builder.toString());
    }

    @OnClick({R.id.fl_back, R.id.btn_pwd_save, R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pwd_save:
                // Every clickable except the back button goes on only when
                // CustomClickUtil.isFastClick() returns true; otherwise the click is dropped.
                if (!CustomClickUtil.isFastClick()){
                    return;
                }
                // The request is built and the admin dialog opened only after every input check
                // passes.
                if (checkParamsIsNull()) {
                    updateWeekTime();
                }
                break;
            case R.id.fl_back:
                finish();
                break;
            case R.id.rl_one:
                if (!CustomClickUtil.isFastClick()){
                    return;
                }
                openTimeCenter(mTvTime1, mTvDay1, mTimeRangeOne);
                break;
            case R.id.rl_two:
                if (!CustomClickUtil.isFastClick()){
                    return;
                }
                openTimeCenter(mTvTime2, mTvDay2, mTimeRangeTwo);
                break;
            case R.id.rl_three:
                if (!CustomClickUtil.isFastClick()){
                    return;
                }
                openTimeCenter(mTvTime3, mTvDay3, mTimeRangeThree);
                break;
            case R.id.tv_start_time:
                if (!CustomClickUtil.isFastClick()){
                    return;
                }
                showDatePop(true, mStartDate);
                break;
            case R.id.tv_end_time:
                if (!CustomClickUtil.isFastClick()){
                    return;
                }
                // Picking an end date needs a start date first; otherwise a toast asks the user to
                // pick the start date.
                if (!TextUtils.isEmpty(mStartDate)) {
                    showDatePop(false, mEndDate);
                } else {
                    ToastUtil.showLayoutToast(this, "请先选择开始日期");
                }
                break;
        }
    }

    private void showDatePop(boolean isStartDate, String dateStr) {
        // Current year as an int from a "yyyy" format, passed to the year list adapter below.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());
        final int nowYear = Integer.valueOf(simpleDateFormat.format(date));
        mDatePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_date_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final EasyPopup easyPopup) {
                        TextView tv_year = (TextView) view.findViewById(R.id.tv_year); //年份切换
                        TextView tv_month = (TextView) view.findViewById(R.id.tv_month); //月切换
                        final MonthCalendar mc_date = (MonthCalendar) view.findViewById(R.id.mc_date); //日历
                        final RelativeLayout rl_calendar = (RelativeLayout) view.findViewById(R.id.rl_calendar); //日历
                        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);  //取消
                        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm); //确定
                        //年份控件定义
                        final LinearLayout ll_year = (LinearLayout) view.findViewById(R.id.ll_year);
                        RecyclerView rv_year = (RecyclerView) view.findViewById(R.id.rv_year);
                        TextView tv_year_back = (TextView) view.findViewById(R.id.tv_year_back);
                        //月份控件定义
                        TextView tv_month_back = (TextView) view.findViewById(R.id.tv_month_back);
                        final LinearLayout ll_month = (LinearLayout) view.findViewById(R.id.ll_month);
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

                        // Limits the calendar to the years 2000 through 2099 and passes the date
                        // currently held for the field being edited.
                        mc_date.setDateInterval("2000-01-01", "2099-12-31", dateStr);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                easyPopup.dismiss();
                            }
                        });
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm always works from nowSelectedDate. isStartDate, captured
                                // from the showDatePop call, chooses whether setStartDate or
                                // setEndDate receives it.
                                if (isStartDate) {
                                    setStartDate(nowSelectedDate, easyPopup);
                                } else {
                                    setEndDate(nowSelectedDate, easyPopup);
                                }
                            }
                        });
                        tv_year.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The header year and month labels swap the calendar for the year
                                // list or the month grid; the back labels and picks swap it back.
                                rl_calendar.setVisibility(View.GONE);
                                ll_year.setVisibility(View.VISIBLE);
                            }
                        });
                        tv_month.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_calendar.setVisibility(View.GONE);
                                ll_month.setVisibility(View.VISIBLE);
                            }
                        });
                        //日历切换监听
                        mc_date.setOnCalendarChangedListener(new OnCalendarChangedListener() {
                            @Override
                            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                                // Keeps the header in step with the calendar page and records the
                                // picked day. When localDate is null, only the header changes and
                                // nowSelectedDate keeps its old value.
                                tv_year.setText(String.valueOf(year));
                                tv_month.setText(num2Str[month - 1]);
                                if ((localDate != null)) {
                                    nowSelectedDate = DateUtils.date2Str(localDate.toDate(), "yyyy-MM-dd");
                                }
                            }
                        });
                        //延迟后更新下视图
                        Observable.timer(100, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())//在UI线程中处理
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // Runs once, 100 ms after the views are set up, on the
                                        // main thread. If compare_date returns 1 the calendar
                                        // jumps to today; any other result jumps to dateStr.
                                        String s = DateUtils.date2Str(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
                                        int result = DateUtils.compare_date(dateStr, s);
                                        if (result == 1) {
                                            mc_date.jumpDate(s);
                                        } else {
                                            mc_date.jumpDate(dateStr);
                                        }
                                    }
                                });
                        //年份返回
                        tv_year_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_year.setVisibility(View.GONE);
                            }
                        });
                        // A year pick treats mPosition as the year value itself and moves the
                        // selected date to that year, keeping its month and day.
                        UseTimeForYearAdapter adapter = new UseTimeForYearAdapter(LongRangePwdAddActivity.this, new UseTimeForYearAdapter.onClickListener() {
                            @Override
                            public void onClick(int mPosition) {
                                LogUtil.d("L-WL", "年份跳转：");
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_year.setVisibility(View.GONE);
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    Calendar cal = Calendar.getInstance();
                                    // Parse failures are caught and only printed, and in that case
                                    // the calendar does not move.
                                    cal.setTime(sdf.parse(nowSelectedDate));
                                    // Calendar is lenient by default, so a selected 29 February
                                    // moved into a non-leap year rolls forward to 1 March.
                                    cal.set(Calendar.YEAR, mPosition);
                                    Date date = cal.getTime();
                                    String format = sdf.format(date);
                                    LogUtil.d("L-WL", "年份跳转：" + format);
                                    mc_date.jumpDate(format);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The adapter receives the current year, which it uses to build its list.
                        adapter.setYear(nowYear);
                        rv_year.setLayoutManager(new LinearLayoutManager(LongRangePwdAddActivity.this));
                        rv_year.setAdapter(adapter);
                        //月份返回
                        tv_month_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_month.setVisibility(View.GONE);
                            }
                        });
                        // One listener serves all twelve month labels; each view id maps to a
                        // month number from 1 to 12.
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position;
                                switch (v.getId()) {
                                    case R.id.tv_month_one:
                                        position = 1;
                                        break;
                                    case R.id.tv_month_two:
                                        position = 2;
                                        break;
                                    case R.id.tv_month_three:
                                        position = 3;
                                        break;
                                    case R.id.tv_month_four:
                                        position = 4;
                                        break;
                                    case R.id.tv_month_five:
                                        position = 5;
                                        break;
                                    case R.id.tv_month_six:
                                        position = 6;
                                        break;
                                    case R.id.tv_month_seven:
                                        position = 7;
                                        break;
                                    case R.id.tv_month_eight:
                                        position = 8;
                                        break;
                                    case R.id.tv_month_nine:
                                        position = 9;
                                        break;
                                    case R.id.tv_month_ten:
                                        position = 10;
                                        break;
                                    case R.id.tv_month_eleven:
                                        position = 11;
                                        break;
                                    case R.id.tv_month_twelve:
                                        position = 12;
                                        break;
                                    default:
                                        // Every view given this listener matches one of the twelve
                                        // cases, so this branch only keeps position assigned.
                                        position = 0;
                                        break;
                                }
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_month.setVisibility(View.GONE);
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(sdf.parse(nowSelectedDate));
                                    // Calendar.MONTH is zero-based, hence position minus one. A
                                    // 31st moved into a 30-day month rolls over to the first of
                                    // the following month under lenient handling.
                                    cal.set(Calendar.MONTH, position - 1);
                                    Date date = cal.getTime();
                                    String format = sdf.format(date);
                                    LogUtil.d("L-WL", "年份跳转：" + format);
                                    mc_date.jumpDate(format);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        tv_month_one.setOnClickListener(onClickListener);
                        tv_month_two.setOnClickListener(onClickListener);
                        tv_month_three.setOnClickListener(onClickListener);
                        tv_month_four.setOnClickListener(onClickListener);
                        tv_month_five.setOnClickListener(onClickListener);
                        tv_month_six.setOnClickListener(onClickListener);
                        tv_month_seven.setOnClickListener(onClickListener);
                        tv_month_eight.setOnClickListener(onClickListener);
                        tv_month_nine.setOnClickListener(onClickListener);
                        tv_month_ten.setOnClickListener(onClickListener);
                        tv_month_eleven.setOnClickListener(onClickListener);
                        tv_month_twelve.setOnClickListener(onClickListener);

                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 360))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // On every dismiss, whether by confirm, cancel or an outside tap, the
                        // labels are rewritten from mStartDate and mEndDate, so only a confirmed
                        // pick changes what is shown.
                        mTvStartTime.setText(mStartDate);
                        mTvEndTime.setText(mEndDate);
                    }
                })
                .apply();
        // The popup is centred over the root layout with no offset.
        mDatePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    private void setStartDate(String selectDate, EasyPopup easyPopup) {
        // Today's date is worked out only for the log line below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String today = format.format(date);
        LogUtil.d("L-WL", "选择开始时间：" + selectDate + " " + today);
        // The start date is accepted as picked, with no check against the end date here; ordering
        // is checked later by checkParamsIsNull on the label texts.
        mStartDate = selectDate;
        easyPopup.dismiss();
    }

    private void setEndDate(String selectDate, EasyPopup easyPopup) {
        // Results 1 and 0 accept the end date and close the popup. Result -1 shows a toast saying
        // the end date must not be before the start date and keeps the popup open. Any other value
        // does nothing.
        int compare = DateUtils.compare_date(mStartDate, selectDate);
        if (compare == 1) {
            mEndDate = selectDate;
            easyPopup.dismiss();
        } else if (compare == 0) {
            mEndDate = selectDate;
            easyPopup.dismiss();
        }else if (compare == -1) {
            ToastUtil.showLayoutToast(this, "结束日期必须大于或等于开始日期");
        }
    }

    //参数验证
    private boolean checkParamsIsNull() {
        // Copies the current input and label texts into fields; updateWeekTime relies on pwd and
        // mKeyCount from this snapshot.
        pwdName = mEdAddPwdName.getText().toString();
        pwd = mEdAddPwd.getText().toString();
        mKeyCount = mEdPwdCount.getText().toString();
        startTime = mTvStartTime.getText().toString();
        endTime = mTvEndTime.getText().toString();
        if (TextUtils.isEmpty(pwdName)) {
            ToastUtil.showLayoutToast(this, "请输入密码名称");
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showLayoutToast(this, "请输入密码");
            return false;
        } else if (pwd.length() != 8) {
            ToastUtil.showLayoutToast(this, "密码长度必须为8个数字");
            return false;
        } else if (DateUtils.timeCompare(startTime, endTime) == 1) {
            ToastUtil.showLayoutToast(this, "结束时间不能小于开始时间");
            return false;
        }
        return true;
    }

    private void updateWeekTime() {
        // setTimeRange first copies the switch states into the shared beans, so the request
        // reflects the switches at the moment Save is pressed.
        List<RspGetCycleBean.TimeRangeBean> timeRange = setTimeRange(); //生成最新的时间段
        List<ReqAddLongPwdBean.TimeRangeBean> addTimeRange = new ArrayList<>(); //添加时用的时间段
        if (timeRange.size() > 0) {
            for (int i = 0; i < timeRange.size(); i++) {
                RspGetCycleBean.TimeRangeBean bean = timeRange.get(i);
                ReqAddLongPwdBean.TimeRangeBean addBean = new ReqAddLongPwdBean.TimeRangeBean();
                addBean.setTime(bean.getTime());
                addBean.setWeeks(bean.getWeeks());
                addBean.setState(bean.getState());
                // The bean's id string becomes the request index; with the defaults from
                // setPwdParams the three ranges get indexes 0, 1 and 2.
                addBean.setIndex(Long.valueOf(bean.getServiceCycleId()));
                addTimeRange.add(addBean);
            }
        }
        ReqAddLongPwdBean bean = new ReqAddLongPwdBean();
        bean.setLockId(mLockId);
        bean.setPasswd(pwd);
        bean.setPasswordName(pwdName);
        //判断密码次数是否有限制
        if (!TextUtils.isEmpty(mKeyCount)) {
            limited = 1;
            bean.setTimes(Integer.parseInt(mKeyCount));
        } else {
            limited = 0;
            bean.setTimes(0);
        }
        bean.setLimited(limited);
        bean.setTimeRange(addTimeRange);
        bean.setsDate(mStartDate);
        bean.seteDate(mEndDate);
        // The assignment also refreshes mCanDate: 1 when the validity switch is on and 0 when it
        // is off.
        bean.setCanDate(mCanDate = mSbDate.isChecked() ? 1 : 0); //是否周期有效
        bean.setRemark(mEdPwdBz.getText().toString()); //备注
        // Nothing is sent yet; the bean goes to the administrator-password dialog, which attaches
        // the typed password and calls the presenter.
        LogUtil.d("L-WL", "添加请求：" + bean.toString());
        //验证管理员密码后提交
        showMagnagerPwdPop(bean);

    }

    //设置最新的时间段
    private List<RspGetCycleBean.TimeRangeBean> setTimeRange() {
        // Writes each switch into its bean as 1 or 0 and returns the same three bean instances in
        // row order, one, two, three.
        int swOne = 0;
        int swTwo = 0;
        int swThree = 0;
        swOne = mSbOne.isChecked() ? 1 : 0;
        swTwo = mSbTwo.isChecked() ? 1 : 0;
        swThree = mSbThree.isChecked() ? 1 : 0;
        mTimeRangeOne.setState(swOne);
        mTimeRangeTwo.setState(swTwo);
        mTimeRangeThree.setState(swThree);
        List<RspGetCycleBean.TimeRangeBean> timeRanges = new ArrayList<>();
        timeRanges.add(mTimeRangeOne);
        timeRanges.add(mTimeRangeTwo);
        timeRanges.add(mTimeRangeThree);
        return timeRanges;
    }

    //打开时间选择器
    private void openTimeCenter(TextView tvTime1, TextView tvDay1, RspGetCycleBean.TimeRangeBean timeRangeOne) {
        // The dialog gets the row's labels and its bean, and writes the new values straight back
        // into both on submit.
        Dialog dialog = new CenterSheetDialog(LongRangePwdAddActivity.this, tvTime1, tvDay1, timeRangeOne);
        dialog.show();
    }

    /**
     * 初始化星期
     */
    private void initDayData(RspGetCycleBean.TimeRangeBean selectDay, CheckBox cb_day1, CheckBox cb_day2, CheckBox cb_day3, CheckBox cb_day4, CheckBox cb_day5, CheckBox cb_day6, CheckBox cb_day7) {
        // Ticks one checkbox per '1' in the weeks string, Monday first. The method only sets boxes
        // to checked and never clears one.
        String week = selectDay.getWeeks();
        char[] chs = week.toCharArray();
        LogUtil.d("L-WL", "day==============" + chs.toString());
        if ("1111111".equals(selectDay.getWeeks())) {
            cb_day1.setChecked(true);
            cb_day2.setChecked(true);
            cb_day3.setChecked(true);
            cb_day4.setChecked(true);
            cb_day5.setChecked(true);
            cb_day6.setChecked(true);
            cb_day7.setChecked(true);
        } else {
            for (int i = 0; i < chs.length; i++) {
                if ('1' == chs[i]) {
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
     * 初始化时间选择控件中的数据
     *
     * @param tvTime    选择好的时间
     * @param wvHour1   开始小时
     * @param wvHour2   结束小时
     * @param wvMin1    开始分钟
     * @param wvMin2    结束分钟
     */
    private void initTimeData(TextView tvTime, WheelView wvHour1, WheelView wvHour2, WheelView wvMin1, WheelView wvMin2) {
        wvHour1.setData(initWheelData(24));
        wvHour2.setData(initWheelData(24));
        wvMin1.setData(initWheelData(60));
        wvMin2.setData(initWheelData(60));
        // Finds the first colon, the "至" and the last colon. For "00:00 至 23:59" these are 2, 6
        // and 10, which slice out hour "00", minute "00", hour "23" and minute "59".
        int[] ints = locationNum(tvTime.getText().toString().trim());
        String time = tvTime.getText().toString().trim();
        int hour1 = Integer.valueOf(time.substring(0, ints[0]));
        // The minute ends at the 至 index minus one to skip the space before it, and the second
        // hour starts at the 至 index plus two to skip the space after it.
        int min1 = Integer.valueOf(time.substring(ints[0] + 1, ints[1] - 1));
        int hour2 = Integer.valueOf(time.substring(ints[1] + 2, ints[2]));
        int min2 = Integer.valueOf(time.substring(ints[2] + 1, time.length()));
        LogUtil.d(TAG, "hour1: " + hour1 + " min1: " + min1 + " hour2: " + hour2 + " min2: " + min2);
        // Wheel items run "00", "01" and so on, so each parsed value is also its own position.
        wvHour1.setSelectedItemPosition(hour1, true);
        wvMin1.setSelectedItemPosition(min1, true);
        wvHour2.setSelectedItemPosition(hour2, true);
        wvMin2.setSelectedItemPosition(min2, true);
    }

    /**
     * 时间选择器，初始化数据
     */
    private ArrayList<String> initWheelData(int number) {
        // Produces zero-padded labels from "00" up to number minus one: 24 gives the hours "00" to
        // "23", and 60 gives the minutes "00" to "59".
        ArrayList<String> wheelData = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            if (i < 10) {
                String s = String.valueOf(i);
                wheelData.add("0" + s);
            } else {
                wheelData.add(String.valueOf(i));
            }
        }
        return wheelData;
    }

    /**
     * 确定标点所在位置
     */
    private int[] locationNum(String tvTime) {
        // Returns {first ':', '至', last ':'} as indexes; a label without these characters yields
        // -1 entries.
        int[] positions = new int[3];
        int hour1 = tvTime.indexOf(":");
        int num2 = tvTime.indexOf("至");
        int min1 = tvTime.lastIndexOf(":");
        positions[0] = hour1;
        positions[1] = num2;
        positions[2] = min1;
        return positions;
    }

    @Override
    public void AddLongPwdSuccess(EmptyResponse emptyResponse) {
        // On a successful add, the screen shows a toast and closes.
        ToastUtil.showLayoutToast(this, "添加成功");
        finish();
    }

    @Override
    public void UpdateLongPwdSuccess(EmptyResponse emptyResponse) {

    }

    /**
     * 初始化有效日期
     */
    private void initDate(RspGetCycleBean rspGetCycleBean) {
        // Copies the bean's dates into the fields. When the start is today and the end is
        // "2099-12-31", both become one date built from DateUtils.getYear, getMonth and
        // getDayOfMonth.
        mStartDate = rspGetCycleBean.getsDate();
        mEndDate = rspGetCycleBean.geteDate();
        if (DateUtils.getTodayday().equals(mStartDate) && "2099-12-31".equals(mEndDate)) {
            int year = DateUtils.getYear();
            int month = DateUtils.getMonth();
            StringBuffer startDate = new StringBuffer();
            startDate.append(year);
            startDate.append("-");
            // Month and day are appended as plain ints, so single-digit values get no leading
            // zero.
            startDate.append(month);
            startDate.append("-");
            startDate.append(DateUtils.getDayOfMonth(year, month));
            mStartDate = startDate.toString();
            mEndDate = startDate.toString();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so the presenter can call it from any thread. An existing
        // loading popup is shown only if it is not already showing; otherwise initLoading is
        // called.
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

    @Override
    public void hideLoading() {
        // Also posted to the UI thread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    @Override
    public void onError(Throwable throwable) {
        // After the base handling runs, the throwable's message is shown as a toast.
        super.onError(throwable);
        ToastUtil.showLayoutToast(this, throwable.getMessage());

    }

    //展示验证密码
    private void showMagnagerPwdPop(final ReqAddLongPwdBean bean) {
        // Every path out of the dialog hides the keyboard and dismisses the dialog. Only
        // submitTXTSuccess, which passes the typed text, triggers the add request.
        mEditMagnagerPwdDialog = new EditMagnagerPwdDialog(this, false, true, "-1", new EditMagnagerPwdDialog.EditProjectListenter() {
            @Override
            public void submitSuccess() {
                KeyBoardUtils.hideSoftKeyboard(LongRangePwdAddActivity.this);
                mEditMagnagerPwdDialog.dismiss();
            }

            @Override
            public void submitTXTSuccess(String txt) {
                super.submitTXTSuccess(txt);
                KeyBoardUtils.hideSoftKeyboard(LongRangePwdAddActivity.this);
                // The typed administrator password goes into the request before the presenter
                // sends it.
                bean.setLockUserPaasword(txt);
                ((LongRangePwdPersenter) mPresenter).AddLongPwd(bean);
                mEditMagnagerPwdDialog.dismiss();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                KeyBoardUtils.hideSoftKeyboard(LongRangePwdAddActivity.this);
                mEditMagnagerPwdDialog.dismiss();
            }
        });
        mEditMagnagerPwdDialog.setTitle("提示");
        mEditMagnagerPwdDialog.setContent("请填写正确的管理员密码，否则将会同步失败！");
        mEditMagnagerPwdDialog.show();
    }

    /**
     * 弹出的时间选择dialog
     */
    public class CenterSheetDialog extends Dialog {

        TextView mTvCancel;
        TextView mTvSubmit;
        WheelView wvHour1;
        WheelView wvHour2;
        WheelView wvMin1;
        WheelView wvMin2;
        AppCompatCheckBox cb_day1;
        AppCompatCheckBox cb_day2;
        AppCompatCheckBox cb_day3;
        AppCompatCheckBox cb_day4;
        AppCompatCheckBox cb_day5;
        AppCompatCheckBox cb_day6;
        AppCompatCheckBox cb_day7;
        /**
         * Row labels that are read to seed the wheels and rewritten on submit.
         */
        TextView time;
        TextView day;
        /**
         * One of the activity's three shared beans; submit matches it against them with equals to
         * pick which row to update.
         */
        RspGetCycleBean.TimeRangeBean bean;

        public CenterSheetDialog(Context context, TextView time, TextView day, RspGetCycleBean.TimeRangeBean bean) {
            // Tapping outside the dialog closes it without saving.
            super(context);
            this.time = time;
            this.day = day;
            this.bean = bean;
            setCanceledOnTouchOutside(true);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View view = getLayoutInflater().inflate(R.layout.layout_time_bottom, null);
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is 90% of the display width and as tall as its content.
            params.width = (int) (LongRangePwdAddActivity.this.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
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
            // Views must be found before the init calls that follow, which seed the wheels from
            // the row label and the checkboxes from the bean.
            wvMin2 = view.findViewById(R.id.wv_min2);

            //初始化滚轮控件
            initTimeData(time, wvHour1, wvHour2, wvMin1, wvMin2);
            //初始化星期
            initDayData(bean, cb_day1, cb_day2, cb_day3, cb_day4, cb_day5, cb_day6, cb_day7);

            //重新选择时间段
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins the wheel labels into "HHMM-HHMM"; wheels at 08, 30, 17, 45 give
                    // "0830-1745", the form setTime slices.
                    LogUtil.d("L-WL", "onClick: " + wvHour1.getSelectedItemData());
                    StringBuilder hour = new StringBuilder();
                    hour.append(wvHour1.getSelectedItemData());
                    hour.append(wvMin1.getSelectedItemData());
                    hour.append("-");
                    hour.append(wvHour2.getSelectedItemData());
                    hour.append(wvMin2.getSelectedItemData());
                    // Builds seven characters, Monday first, with 1 for a checked day; Monday to
                    // Friday gives "1111100".
                    StringBuilder dayOfAll = new StringBuilder();
                    //设置周一
                    if (cb_day1.isChecked()) {
                        dayOfAll.append("1");
                    } else {
                        dayOfAll.append("0");
                    }
                    //设置周二
                    if (cb_day2.isChecked()) {
                        dayOfAll.append("1");
                    } else {
                        dayOfAll.append("0");
                    }
                    //设置周三
                    if (cb_day3.isChecked()) {
                        dayOfAll.append("1");
                    } else {
                        dayOfAll.append("0");
                    }
                    //设置周四
                    if (cb_day4.isChecked()) {
                        dayOfAll.append("1");
                    } else {
                        dayOfAll.append("0");
                    }
                    //设置周五
                    if (cb_day5.isChecked()) {
                        dayOfAll.append("1");
                    } else {
                        dayOfAll.append("0");
                    }
                    //设置周六
                    if (cb_day6.isChecked()) {
                        dayOfAll.append("1");
                    } else {
                        dayOfAll.append("0");
                    }
                    //设置周日
                    if (cb_day7.isChecked()) {
                        dayOfAll.append("1");
                    } else {
                        dayOfAll.append("0");
                    }
                    // Only the matching bean is changed. Its state is taken from the row's current
                    // switch, so submitting never flips the switch, and setTime then refreshes
                    // that row.
                    if (bean.equals(mTimeRangeOne)) {
                        mTimeRangeOne.setTime(hour.toString());
                        mTimeRangeOne.setWeeks(dayOfAll.toString());
                        mTimeRangeOne.setState(mSbOne.isChecked() ? 1 : 0);
                        setTime(mTimeRangeOne, mTvTime1, mTvDay1, mSbOne);
                    } else if (bean.equals(mTimeRangeTwo)) {
                        mTimeRangeTwo.setTime(hour.toString());
                        mTimeRangeTwo.setWeeks(dayOfAll.toString());
                        mTimeRangeTwo.setState(mSbTwo.isChecked() ? 1 : 0);
                        setTime(mTimeRangeTwo, mTvTime2, mTvDay2, mSbTwo);
                    } else if (bean.equals(mTimeRangeThree)) {
                        mTimeRangeThree.setTime(hour.toString());
                        mTimeRangeThree.setWeeks(dayOfAll.toString());
                        mTimeRangeThree.setState(mSbThree.isChecked() ? 1 : 0);
                        setTime(mTimeRangeThree, mTvTime3, mTvDay3, mSbThree);
                    }
                    // Dismisses after any submit, even when no field matched.
                    dismiss();
                }
            });

            //关闭当前弹窗
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

}
