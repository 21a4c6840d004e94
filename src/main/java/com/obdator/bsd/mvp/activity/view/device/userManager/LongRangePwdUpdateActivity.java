/*
 * Edits an existing long-term remote lock password: three weekly time slots, a validity date range
 * with its on/off switch, a remark and a name. The screen is opened through show with Bundle
 * extras read by initArgs, and setLongRangePwdParams fills the views from the received bean.
 * Tapping a slot row opens CenterSheetDialog. Its confirm rewrites that slot's shared TimeRange
 * object and redraws the row through setTime. The date labels open a calendar popup that writes
 * mStartDate or mEndDate. Submit checks the name and the date order, builds a ReqUpdateLongPwdBean
 * in updateWeekTime and hands it to the presenter; UpdateLongPwdSuccess then toasts and closes the
 * screen.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.UseTimeForYearAdapter;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLongPwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespRemotePwdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LongRangePwdContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LongRangePwdPersenter;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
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
 * @Desc: 修改密码
 */
public class LongRangePwdUpdateActivity extends BaseMvpActivity<LongRangePwdPersenter> implements LongRangePwdContract.View {

    /**
     * Bundle keys shared with callers of show; initArgs reads each key back with the matching
     * getter (long, long, Serializable, String).
     */
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_KEY_BEAN = "LOCK_KEY_BEAN";
    public static final String LOCK_NAME = "LOCK_NAME";
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.ll_start_date)
    LinearLayout mLlStartDate;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_middle)
    TextView mTvMiddle;
    @BindView(R.id.ll_end_date)
    LinearLayout mLlEndDate;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.sb_one)
    SwitchButton mSbOne;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_day1)
    TextView mTvDay1;
    @BindView(R.id.rl_one)
    RelativeLayout mRlOne;
    @BindView(R.id.sb_two)
    SwitchButton mSbTwo;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_day2)
    TextView mTvDay2;
    @BindView(R.id.rl_two)
    RelativeLayout mRlTwo;
    @BindView(R.id.sb_three)
    SwitchButton mSbThree;
    @BindView(R.id.tv_time3)
    TextView mTvTime3;
    @BindView(R.id.tv_day3)
    TextView mTvDay3;
    @BindView(R.id.rl_three)
    RelativeLayout mRlThree;
    @BindView(R.id.sb_date)
    SwitchButton mSbDate;
    @BindView(R.id.rl_date)
    RelativeLayout mRlDate;
    @BindView(R.id.ed_pwd_bz)
    EditText mEdPwdBz;
    @BindView(R.id.btn_pwd_update)
    AppCompatButton mBtnPwdUpdate;
    @BindView(R.id.ed_pwd_name)
    EditText mEdPwdName;

    /**
     * Lock id copied into the update request; mLockUserId and mLockName are stored but not read
     * anywhere in this class.
     */
    private Long mLockId;
    private Long mLockUserId;
    /**
     * Password as received. Its first three TimeRange entries become the editable slots, and its
     * remotePasswordId identifies the password in the update request.
     */
    private RespRemotePwdBean.RespRemotePwdListBean mBean;
    private String mLockName;

    private EasyPopup mDatePop;

    /**
     * Date last reported by the calendar's change listener, as "yyyy-MM-dd". The popup's confirm
     * button and its year and month jumps all read this field, so it stays null until the calendar
     * reports a date.
     */
    private String nowSelectedDate;
    private String mStartDate;
    private String mEndDate;
    /**
     * The three slots the screen edits. The slot dialog mutates these same objects in place, and
     * setTimeRange sends them.
     */
    private RespRemotePwdBean.RespRemotePwdListBean.TimeRange mTimeRangeOne, mTimeRangeTwo, mTimeRangeThree;
    /**
     * Header labels indexed by calendar month minus one, so month 3 shows num2Str[2], "三月".
     */
    private static final String[] num2Str = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    private static final String[] str2Num = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Validity-period switch as a 0/1 flag; it is recomputed from mSbDate at submit time.
     */
    private int mCanDate;

    /**
     * Starts this screen with the caller's Bundle attached as extras; the Bundle should carry the
     * four keys above.
     */
    public static void show(Context context, Bundle bundle){
        Intent intent = new Intent(context,LongRangePwdUpdateActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing LOCK_ID or LOCK_USER_ID key yields 0 from Bundle.getLong rather than failing.
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId= bundle.getLong(LOCK_USER_ID);
        // The bean must be put in the Bundle as a Serializable under LOCK_KEY_BEAN;
        // setLongRangePwdParams dereferences it without a null check.
        mBean = (RespRemotePwdBean.RespRemotePwdListBean)bundle.getSerializable(LOCK_KEY_BEAN);
        mLockName = bundle.getString(LOCK_NAME);
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_longrange_pwd_update;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is created and attached here, so updateWeekTime can only reach it after
        // initWidget has run.
        mPresenter = new LongRangePwdPersenter(this);
        mPresenter.attachView(this);
        // The views are filled before the change listeners below are registered. For that reason
        // setTime and setLongRangePwdParams set the initial switch colours themselves, since no
        // listener fires yet.
        setLongRangePwdParams();
        // Each switch listener in this method recolours its own switch background: R.color.sb_bg
        // when on, R.color.line when off. The same pair is used on first display.
        mSbDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources resource = getBaseContext().getResources();
                if (isChecked) { // 选中
                    ColorStateList csl = resource.getColorStateList(R.color.sb_bg);
                    mSbDate.setBackColor(csl);
                } else { // 未选中
                    ColorStateList csl = resource.getColorStateList(R.color.line);
                    mSbDate.setBackColor(csl);
                }
            }
        });

        mSbOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources resource = getBaseContext().getResources();
                if (isChecked) { // 选中
                    ColorStateList csl = resource.getColorStateList(R.color.sb_bg);
                    mSbOne.setBackColor(csl);
                } else { // 未选中
                    ColorStateList csl = resource.getColorStateList(R.color.line);
                    mSbOne.setBackColor(csl);
                }
            }
        });

        mSbTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources resource = getBaseContext().getResources();
                if (isChecked) { // 选中
                    ColorStateList csl = resource.getColorStateList(R.color.sb_bg);
                    mSbTwo.setBackColor(csl);
                } else { // 未选中
                    ColorStateList csl = resource.getColorStateList(R.color.line);
                    mSbTwo.setBackColor(csl);
                }
            }
        });

        mSbThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Resources resource = getBaseContext().getResources();
                if (isChecked) { // 选中
                    ColorStateList csl = resource.getColorStateList(R.color.sb_bg);
                    mSbThree.setBackColor(csl);
                } else { // 未选中
                    ColorStateList csl = resource.getColorStateList(R.color.line);
                    mSbThree.setBackColor(csl);
                }
            }
        });

    }

    /**
     * 密码相关参数的显示
     */
    private void setLongRangePwdParams(){
        // Reads exactly indices 0, 1 and 2, so the bean must hold at least three time ranges; with
        // fewer, List.get throws IndexOutOfBoundsException.
        List<RespRemotePwdBean.RespRemotePwdListBean.TimeRange> timeRange = mBean.getTimeRange();
        mTimeRangeOne = timeRange.get(0);
        mTimeRangeTwo = timeRange.get(1);
        mTimeRangeThree = timeRange.get(2);
        // Each slot is rendered into its own time label, weekday label and switch, in order one,
        // two, three.
        setTime(mTimeRangeOne,mTvTime1,mTvDay1, mSbOne);
        setTime(mTimeRangeTwo,mTvTime2,mTvDay2, mSbTwo);
        setTime(mTimeRangeThree,mTvTime3,mTvDay3, mSbThree);
        initDate(mBean);
        mStartDate = mBean.getsDate();
        mTvStartTime.setText(mStartDate);
        mEndDate = mBean.geteDate();
        mTvEndTime.setText(mEndDate);
        mCanDate = mBean.getCanDate();
        // Any nonzero canDate turns the switch on, while the colour branch below uses sb_bg only
        // when the value is exactly 1.
        mSbDate.setChecked(mCanDate == 0 ? false : true);
        Resources resource = getBaseContext().getResources();
        if (mCanDate == 1) { // 选中
            ColorStateList csl = resource.getColorStateList(R.color.sb_bg);
            mSbDate.setBackColor(csl);
        } else { // 未选中
            ColorStateList csl = resource.getColorStateList(R.color.line);
            mSbDate.setBackColor(csl);
        }
        // Remark and name come straight from the bean; at submit time they are read back from
        // these EditTexts.
        mEdPwdBz.setText(mBean.getRemark());
        mEdPwdName.setText(mBean.getPasswordName());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 时间显示
     * @param bean
     * @param time
     * @param week
     */
    private void setTime(RespRemotePwdBean.RespRemotePwdListBean.TimeRange bean,TextView time, TextView week, SwitchButton button){
        LogUtil.d("L-WL", "setTime: TimeRangeBean:"+bean.toString());
        Resources resources = getBaseContext().getResources();
        // State 1 turns the switch on and colours it; state 0 turns it off and greys it; any other
        // value leaves the switch as it is.
        switch (bean.getState()){
            case 0:
                button.setChecked(false);
                button.setBackColor(resources.getColorStateList(R.color.line));
                break;
            case 1:
                button.setChecked(true);
                button.setBackColor(resources.getColorStateList(R.color.sb_bg));
                break;
            default:
                break;
        }
        // Time is stored as "HHMM?HHMM": characters 0-3 are the start, 5-8 the end, and index 4 is
        // skipped. For example "0830-1730" displays as "08:30 至 17:30". initTimeData later parses
        // this displayed form back.
        String times = bean.getTime();
        StringBuilder builderTime = new StringBuilder();
        builderTime.append(times.substring(0,2));
        builderTime.append(":");
        builderTime.append(times.substring(2,4));
        builderTime.append(" 至 ");
        builderTime.append(times.substring(5,7));
        builderTime.append(":");
        builderTime.append(times.substring(7,9));
        time.setText(builderTime.toString());
        // Weekday mask: position 0 is Monday (周一) through position 6, Sunday (周日); a '1' marks an
        // active day.
        char[] c = bean.getWeeks().toCharArray();
        StringBuilder builderWeek = new StringBuilder();
        // An all-ones mask collapses to "每天". Otherwise each active day is listed followed by a
        // space, so "1010000" becomes "周一 周三 " with a trailing space.
        if ("1111111".equals(bean.getWeeks())){
            builderWeek.append("每天");
        }else {
            // Positions beyond 6 match no case and add a bare "周".
            for (int i = 0;i < c.length;i++){
                if ('1' == c[i]){
                    StringBuilder day = new StringBuilder();
                    day.append("周");
                    switch (i){
                        case 0:
                            day.append("一");
                            break;
                        case 1:
                            day.append("二");
                            break;
                        case 2:
                            day.append("三");
                            break;
                        case 3:
                            day.append("四");
                            break;
                        case 4:
                            day.append("五");
                            break;
                        case 5:
                            day.append("六");
                            break;
                        case 6:
                            day.append("日");
                            break;
                    }
                    builderWeek.append(day);
                    builderWeek.append(" ");
                }
            }
        }
        week.setText(builderWeek.toString());
    }

    @OnClick({R.id.fl_back, R.id.btn_pwd_update, R.id.tv_start_time, R.id.tv_end_time,
    R.id.rl_one, R.id.rl_two, R.id.rl_three})
    public void onViewClicked(View view) {
        // Every action except back runs only when CustomClickUtil.isFastClick() returns true, so a
        // tap that the utility rejects does nothing.
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_start_time:
                // The calendar popup opens on the current start date, and its confirm stores into
                // mStartDate.
                if (CustomClickUtil.isFastClick()){
                    showDatePop(true ,mStartDate);
                }
                break;
            case R.id.tv_end_time:
                if (CustomClickUtil.isFastClick()){
                    // The end-date picker is refused with a toast until a start date exists,
                    // because setEndDate compares against mStartDate.
                    if (TextUtils.isEmpty(mStartDate)){
                        ToastUtil.showLayoutToast(LongRangePwdUpdateActivity.this, "请先选择开始日期");
                    }else {
                        showDatePop(false ,mEndDate);
                    }
                }
                break;
            case R.id.btn_pwd_update:
                if (CustomClickUtil.isFastClick()){
                    // An empty name blocks submission with a toast; the remark may be empty.
                    if (!TextUtils.isEmpty(mEdPwdName.getText().toString())) {
                        updateWeekTime();
                    }else {
                        ToastUtil.showLayoutToast(LongRangePwdUpdateActivity.this, "密码名称不能为空");
                    }
                }
                break;
            case R.id.rl_one:
                if (CustomClickUtil.isFastClick()){
                    // Each slot row opens the dialog on its own labels and on the TimeRange object
                    // that is stored in the matching field.
                    openTimeCenter(mTvTime1,mTvDay1, mTimeRangeOne);
                }
                break;
            case R.id.rl_two:
                if (CustomClickUtil.isFastClick()){
                    openTimeCenter(mTvTime2,mTvDay2, mTimeRangeTwo);
                }
                break;
            case R.id.rl_three:
                if (CustomClickUtil.isFastClick()){
                    openTimeCenter(mTvTime3,mTvDay3, mTimeRangeThree);
                }
                break;
        }
    }

    /**
     * 选择日期
     * @param dateStr
     */
    private void showDatePop(boolean isStartDate, String dateStr) {
        // The current year seeds the year list in the popup's year picker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        int nowYear = Integer.valueOf(simpleDateFormat.format(new Date(System.currentTimeMillis())));
        // A fresh popup is built on every call. Confirm commits through setStartDate or setEndDate
        // according to isStartDate, and every dismissal, confirmed or cancelled, resets both date
        // labels from the stored fields.
        mDatePop = EasyPopup.create().setContentView(this, R.layout.layout_date_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() { // 根据 contentview 设置控件 id 获取支持获取控件对象和点击事件的接口
                    @Override
                    public void initViews(final View view, final EasyPopup easyPopup) {
                        TextView tv_year = view.findViewById(R.id.tv_year);
                        TextView tv_month = view.findViewById(R.id.tv_month);
                        MonthCalendar mc_date = view.findViewById(R.id.mc_date);
                        RelativeLayout rl_calendar = view.findViewById(R.id.rl_calendar);
                        Button btn_cancel = view.findViewById(R.id.btn_cancel);
                        Button btn_confirm = view.findViewById(R.id.btn_confirm);
                        LinearLayout ll_year = view.findViewById(R.id.ll_year);
                        RecyclerView rv_year = view.findViewById(R.id.rv_year);
                        TextView tv_year_back = view.findViewById(R.id.tv_year_back);
                        TextView tv_month_back = view.findViewById(R.id.tv_month_back);
                        LinearLayout ll_month = view.findViewById(R.id.ll_month);
                        TextView tv_month_one = view.findViewById(R.id.tv_month_one);
                        TextView tv_month_two = view.findViewById(R.id.tv_month_two);
                        TextView tv_month_three = view.findViewById(R.id.tv_month_three);
                        TextView tv_month_four = view.findViewById(R.id.tv_month_four);
                        TextView tv_month_five = view.findViewById(R.id.tv_month_five);
                        TextView tv_month_six = view.findViewById(R.id.tv_month_six);
                        TextView tv_month_seven = view.findViewById(R.id.tv_month_seven);
                        TextView tv_month_eight = view.findViewById(R.id.tv_month_eight);
                        TextView tv_month_nine = view.findViewById(R.id.tv_month_nine);
                        TextView tv_month_ten = view.findViewById(R.id.tv_month_ten);
                        TextView tv_month_eleven = view.findViewById(R.id.tv_month_eleven);
                        TextView tv_month_twelve = view.findViewById(R.id.tv_month_twelve);

                        // The calendar is limited to 2000-01-01 through 2099-12-31 with dateStr as
                        // its default date; the same two bounds appear in initDate.
                        mc_date.setDateInterval("2000-01-01", "2099-12-31", dateStr);
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                easyPopup.dismiss();
                            }
                        });
                        // Confirm passes nowSelectedDate, the date the calendar last reported, not
                        // a value read from the calendar at click time.
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                        // Keeps the year and month headers and nowSelectedDate in step with the
                        // calendar; a change without a LocalDate updates only the headers.
                        mc_date.setOnCalendarChangedListener(new OnCalendarChangedListener() {
                            @Override
                            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                                tv_year.setText(String.valueOf(year));
                                // month runs 1-12 here, so subtracting one indexes num2Str; for
                                // example month 12 gives "十二月".
                                tv_month.setText(num2Str[month - 1]);
                                if (localDate != null)
                                nowSelectedDate = DateUtils.date2Str(localDate.toDate(), "yyyy-MM-dd");
                            }

                        });
                        // After a 100 ms timer, on the main thread, the calendar jumps either to
                        // today or to dateStr, depending on the compare_date result; only a result
                        // of 1 picks today.
                        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        String nowDate = DateUtils.date2Str(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
                                        if (1 == DateUtils.compare_date(dateStr, nowDate)) {
                                            mc_date.jumpDate(nowDate);
                                        } else {
                                            mc_date.jumpDate(dateStr);
                                        }

                                    }
                                });

                        tv_year_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_year.setVisibility(View.GONE);
                            }
                        });

                        // Picking a year returns to the calendar view and jumps to nowSelectedDate
                        // with only the year replaced, keeping month and day. A parse failure is
                        // printed and no jump happens.
                        UseTimeForYearAdapter useTimeForYearAdapter = new UseTimeForYearAdapter(LongRangePwdUpdateActivity.this, new UseTimeForYearAdapter.onClickListener() {
                            @Override
                            public void onClick(int item) {
                                LogUtil.d("L-WL", "年份跳转：");
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_year.setVisibility(View.GONE);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar calendar = Calendar.getInstance();
                                try {
                                    // With lenient Calendar, a 29 February moved to a non-leap
                                    // year normalises to 1 March when formatted.
                                    calendar.setTime(sdf.parse(nowSelectedDate));
                                    calendar.set(Calendar.YEAR, item);
                                    String time = sdf.format(calendar.getTime());
                                    LogUtil.d("L-WL", "年份跳转："+time);
                                    mc_date.jumpDate(time);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The adapter receives the current year; which years it lists is decided
                        // inside UseTimeForYearAdapter.
                        useTimeForYearAdapter.setYear(nowYear);
                        rv_year.setLayoutManager(new LinearLayoutManager(LongRangePwdUpdateActivity.this));
                        rv_year.setAdapter(useTimeForYearAdapter);

                        tv_month_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_month.setVisibility(View.GONE);
                            }
                        });
                        // One listener serves all twelve month labels: the view id maps to a month
                        // number 1-12, and item stays 0 for any other id.
                        View.OnClickListener monthClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int item = 0;
                                switch (v.getId()){
                                    case R.id.tv_month_one:
                                        item = 1;
                                        break;
                                    case R.id.tv_month_two:
                                        item = 2;
                                        break;
                                    case R.id.tv_month_three:
                                        item = 3;
                                        break;
                                    case R.id.tv_month_four:
                                        item = 4;
                                        break;
                                    case R.id.tv_month_five:
                                        item = 5;
                                        break;
                                    case R.id.tv_month_six:
                                        item = 6;
                                        break;
                                    case R.id.tv_month_seven:
                                        item = 7;
                                        break;
                                    case R.id.tv_month_eight:
                                        item = 8;
                                        break;
                                    case R.id.tv_month_nine:
                                        item = 9;
                                        break;
                                    case R.id.tv_month_ten:
                                        item = 10;
                                        break;
                                    case R.id.tv_month_eleven:
                                        item = 11;
                                        break;
                                    case R.id.tv_month_twelve:
                                        item = 12;
                                        break;
                                }
                                rl_calendar.setVisibility(View.VISIBLE);
                                ll_month.setVisibility(View.GONE);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar calendar = Calendar.getInstance();
                                try {
                                    calendar.setTime(sdf.parse(nowSelectedDate));
                                    // Calendar.MONTH is zero-based, hence item - 1. The day of
                                    // month is kept, so moving 2024-01-31 to month 2 formats as
                                    // 2024-03-02.
                                    calendar.set(Calendar.MONTH, item - 1);
                                    String time = sdf.format(calendar.getTime());
                                    LogUtil.d("L-WL", "年份跳转："+time);
                                    mc_date.jumpDate(time);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        tv_month_one.setOnClickListener(monthClickListener);
                        tv_month_two.setOnClickListener(monthClickListener);
                        tv_month_three.setOnClickListener(monthClickListener);
                        tv_month_four.setOnClickListener(monthClickListener);
                        tv_month_five.setOnClickListener(monthClickListener);
                        tv_month_six.setOnClickListener(monthClickListener);
                        tv_month_seven.setOnClickListener(monthClickListener);
                        tv_month_eight.setOnClickListener(monthClickListener);
                        tv_month_nine.setOnClickListener(monthClickListener);
                        tv_month_ten.setOnClickListener(monthClickListener);
                        tv_month_eleven.setOnClickListener(monthClickListener);
                        tv_month_twelve.setOnClickListener(monthClickListener);

                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 360))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTvStartTime.setText(mStartDate);
                        mTvEndTime.setText(mEndDate);
                    }
                })
                .apply();

        // The popup is centred over the root layout with no offset.
        mDatePop
                .showAtLocation(mRootMain, Gravity.CENTER,
                        0, 0);
    }

    /**
     * 选择开始日期
     * @param s
     * @param popup
     */
    private void setStartDate(String s, EasyPopup popup) {
        // The start date is accepted without comparison to the end date; ordering is checked in
        // setEndDate and again in updateWeekTime.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        LogUtil.d("L-WL","选择开始时间："+s+" "+simpleDateFormat.format(new Date(System.currentTimeMillis())));
            mStartDate = s;
            popup.dismiss();
    }

    /**
     * 选择结束日期
     * @param s
     * @param popup
     */
    private void setEndDate(String s, EasyPopup popup) {
        // compare_date is called up to three times with the same arguments. Results 1 and 0 accept
        // the date and close the popup, and -1 keeps it open with a toast. Any other result does
        // neither.
        if (1 == DateUtils.compare_date(mStartDate, s)) {
            mEndDate = s;
            popup.dismiss();
        } else if (0 == DateUtils.compare_date(mStartDate, s)) {
            mEndDate = s;
            popup.dismiss();
        } else if (-1 == DateUtils.compare_date(mStartDate, s)) {
            ToastUtil.showLayoutToast(LongRangePwdUpdateActivity.this, "结束日期必须大于或等于开始日期");
        }
    }

    /**
     * 提交长期密码
     */
    private void updateWeekTime(){
        // setTimeRange runs first, so the three slot states are written from the switches even if
        // the date check below then aborts the submit.
        List<RespRemotePwdBean.RespRemotePwdListBean.TimeRange> timeRange = setTimeRange();
        List<ReqUpdateLongPwdBean.TimeRangeBean> timeRangeList = new ArrayList<>();
        if (0 < timeRange.size()) {
            for (int i = 0; i < timeRange.size(); i++) {
                RespRemotePwdBean.RespRemotePwdListBean.TimeRange timeRangeBean = timeRange.get(i);
                ReqUpdateLongPwdBean.TimeRangeBean timeRangeBean1 = new ReqUpdateLongPwdBean.TimeRangeBean();
                timeRangeBean1.setTime(timeRangeBean.getTime());
                timeRangeBean1.setWeeks(timeRangeBean.getWeeks());
                timeRangeBean1.setState(timeRangeBean.getState());
                // getIndex() is boxed through Long.valueOf for the request bean's setter.
                timeRangeBean1.setIndex(Long.valueOf(timeRangeBean.getIndex()));
                timeRangeList.add(timeRangeBean1);
            }
        }
        ReqUpdateLongPwdBean bean = new ReqUpdateLongPwdBean();
        bean.setLockId(mLockId);
        bean.setRemotePasswordId(mBean.getRemotePasswordId());
        // A -1 from compare_date aborts the submit with a toast before any date, switch, remark or
        // name is copied into the request.
        if (-1 == DateUtils.compare_date(mStartDate, mEndDate)) {
            ToastUtil.showLayoutToast(LongRangePwdUpdateActivity.this, "结束日期必须大于或者等于开始日期");
            return;
        }
        bean.setsDate(mStartDate);
        bean.seteDate(mEndDate);
        // The submitted canDate always comes from the switch as 1 or 0, not from the value
        // originally received.
        mCanDate = mSbDate.isChecked() ? 1 : 0 ;
        bean.setCanDate(mCanDate);
        bean.setTimeRange(timeRangeList);
        bean.setRemark(mEdPwdBz.getText().toString());
        bean.setPasswordName(mEdPwdName.getText().toString());
        LogUtil.d("L-WL","更新时间 请求："+bean.toString());
        mPresenter.UpdateLongPwd(bean);
    }

    /**
     * 周时间配置
     * @return
     */
    private List<RespRemotePwdBean.RespRemotePwdListBean.TimeRange> setTimeRange(){
        // Switch positions are copied into the slot objects as 1 or 0 at submit time, and the
        // three slots are returned in fixed order one, two, three.
        int s1 = mSbOne.isChecked() ? 1 : 0;
        int s2 = mSbTwo.isChecked() ? 1 : 0;
        int s3 = mSbThree.isChecked() ? 1 : 0;
        mTimeRangeOne.setState(s1);
        mTimeRangeTwo.setState(s2);
        mTimeRangeThree.setState(s3);
        List<RespRemotePwdBean.RespRemotePwdListBean.TimeRange> timeList = new ArrayList<>();
        timeList.add(mTimeRangeOne);
        timeList.add(mTimeRangeTwo);
        timeList.add(mTimeRangeThree);
        return timeList;
    }

    @Override
    public void UpdateLongPwdSuccess(EmptyResponse data) {
        // Success shows a toast and closes the screen; no result is passed back to the caller.
        ToastUtil.showLayoutToast(LongRangePwdUpdateActivity.this, "修改成功");
        finish();
    }

    @Override
    public void AddLongPwdSuccess(EmptyResponse data) {

    }

    /**
     * 弹出时间选择框
     */
    private void openTimeCenter(TextView time,TextView weeks, RespRemotePwdBean.RespRemotePwdListBean.TimeRange bean){
        // A new dialog is created on each tap, and it edits the passed TimeRange object in place.
        CenterSheetDialog dialog = new CenterSheetDialog(LongRangePwdUpdateActivity.this,time,weeks, bean);
        dialog.show();
    }


    /**
     * 时间选择弹框
     */
    public class CenterSheetDialog extends Dialog {
        /**
         * Dialog for one slot: four wheels pick start and end hour and minute, and seven
         * checkboxes pick Monday through Sunday. It is an inner class so that its confirm can
         * reach the activity's slot fields, switches and setTime.
         */
        TextView mTvCancel;
        TextView mTvSubmit;
        CheckBox cb_day1;
        CheckBox cb_day2;
        CheckBox cb_day3;
        CheckBox cb_day4;
        CheckBox cb_day5;
        CheckBox cb_day6;
        CheckBox cb_day7;
        TextView time;
        TextView day;
        WheelView wvHour1;
        WheelView wvHour2;
        WheelView wvMin1;
        WheelView wvMin2;
        RespRemotePwdBean.RespRemotePwdListBean.TimeRange bean;



        /**
         * time and day are the row's labels. The wheels are seeded by parsing the time label's
         * current text, so that label must still hold setTime's "HH:MM 至 HH:MM" form.
         */
        public CenterSheetDialog(Context context, TextView time, TextView day, RespRemotePwdBean.RespRemotePwdListBean.TimeRange bean) {
            super(context);
            this.time = time;
            this.day = day;
            this.bean = bean;
            // Tapping outside the dialog closes it without applying any selection.
            setCanceledOnTouchOutside(true);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View view = getLayoutInflater().inflate(R.layout.layout_time_bottom, null);
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Window dialogWindow = this.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Width is 90% of the default display width; for example, 1080 px gives 972. Height
            // follows the content.
            p.width = (int) (LongRangePwdUpdateActivity.this.getWindowManager().getDefaultDisplay().getWidth() * 0.9); // 宽度为屏幕宽度的0.9倍
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
            dialogWindow.setAttributes(p);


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
            // The wheels are filled before the checkboxes, and both must be initialised before the
            // submit listener below reads them.
            initTimeData(time, wvHour1, wvHour2, wvMin1, wvMin2);
            initDayData(bean, cb_day1, cb_day2, cb_day3, cb_day4, cb_day5, cb_day6, cb_day7);
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("L-WL", "onClick: "+wvHour1.getSelectedItemData());
                    // Rebuilds the stored "HHMM-HHMM" form from the zero-padded wheel values; for
                    // example 08, 30, 17, 30 gives "0830-1730", the layout setTime expects.
                    StringBuilder builderTime = new StringBuilder();
                    builderTime.append(wvHour1.getSelectedItemData());
                    builderTime.append(wvMin1.getSelectedItemData());
                    builderTime.append("-");
                    builderTime.append(wvHour2.getSelectedItemData());
                    builderTime.append(wvMin2.getSelectedItemData());
                    // Builds the seven-character weekday mask from the checkboxes in
                    // Monday-to-Sunday order, one '1' or '0' for each box.
                    StringBuilder builderDay = new StringBuilder();
                    if (cb_day1.isChecked()){
                        builderDay.append("1");
                    }else {
                        builderDay.append("0");
                    }
                    if (cb_day2.isChecked()){
                        builderDay.append("1");
                    }else {
                        builderDay.append("0");
                    }
                    if (cb_day3.isChecked()){
                        builderDay.append("1");
                    }else {
                        builderDay.append("0");
                    }
                    if (cb_day4.isChecked()){
                        builderDay.append("1");
                    }else {
                        builderDay.append("0");
                    }
                    if (cb_day5.isChecked()){
                        builderDay.append("1");
                    }else {
                        builderDay.append("0");
                    }
                    if (cb_day6.isChecked()){
                        builderDay.append("1");
                    }else {
                        builderDay.append("0");
                    }
                    if (cb_day7.isChecked()){
                        builderDay.append("1");
                    }else {
                        builderDay.append("0");
                    }
                    // The dialog's bean is compared against slots one, two and three in turn, and
                    // only the first match is updated. Its state is refreshed from the current
                    // switch, and setTime then redraws the row.
                    if (bean.equals(mTimeRangeOne)) {
                        mTimeRangeOne.setTime(builderTime.toString());
                        mTimeRangeOne.setWeeks(builderDay.toString());
                        mTimeRangeOne.setState(mSbOne.isChecked() ? 1 : 0);
                        setTime(mTimeRangeOne, mTvTime1, mTvDay1, mSbOne);
                    }else if (bean.equals(mTimeRangeTwo)) {
                        mTimeRangeTwo.setTime(builderTime.toString());
                        mTimeRangeTwo.setWeeks(builderDay.toString());
                        mTimeRangeTwo.setState(mSbTwo.isChecked() ? 1 : 0);
                        setTime(mTimeRangeTwo, mTvTime2, mTvDay2, mSbTwo);
                    }else if (bean.equals(mTimeRangeThree)) {
                        mTimeRangeThree.setTime(builderTime.toString());
                        mTimeRangeThree.setWeeks(builderDay.toString());
                        mTimeRangeThree.setState(mSbThree.isChecked() ? 1 : 0);
                        setTime(mTimeRangeThree, mTvTime3, mTvDay3, mSbThree);
                    }

                    dismiss();
                }
            });
            // Cancel only closes the dialog, so the slot object and labels keep their earlier
            // values.
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }


    }


    private void initDayData(RespRemotePwdBean.RespRemotePwdListBean.TimeRange bean,CheckBox cb_day1,
                             CheckBox cb_day2,
                             CheckBox cb_day3,
                             CheckBox cb_day4,
                             CheckBox cb_day5,
                             CheckBox cb_day6,
                             CheckBox cb_day7){
        // Only boxes whose mask digit is '1' are set checked; the others keep whatever state the
        // layout gives them. Digits past position 6 are ignored.
        char[] c = bean.getWeeks().toCharArray();
        if ("1111111".equals(bean.getWeeks())){
            cb_day1.setChecked(true);
            cb_day2.setChecked(true);
            cb_day3.setChecked(true);
            cb_day4.setChecked(true);
            cb_day5.setChecked(true);
            cb_day6.setChecked(true);
            cb_day7.setChecked(true);
        }else {
            for (int i = 0;i < c.length;i++){
                if ('1' == c[i]){
                    switch (i){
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

    private void initTimeData(TextView time, WheelView wvHour1, WheelView wvHour2, WheelView wvMin1, WheelView wvMin2){
        // Hours get 24 entries and minutes 60. Because each list starts at "00", a wheel's
        // position equals its numeric value.
        wvHour1.setData(initWheelData(24));
        wvHour2.setData(initWheelData(24));
        wvMin1.setData(initWheelData(60));
        wvMin2.setData(initWheelData(60));
        // Positions of the first ':', the '至' separator and the last ':' in the displayed text.
        // For "08:30 至 17:30" they are 2, 6 and 10.
        int[] ints = locationNum(time.getText().toString().trim());
        int hour1 = Integer.valueOf(time.getText().toString().trim().substring(0, ints[0]));
        // Minutes end one character before '至' to skip the space; in the example this is
        // substring(3, 5), "30".
        int min1 = Integer.valueOf(time.getText().toString().trim().substring(ints[0] + 1, ints[1] - 1));
        // The end hour starts two characters after '至', past the separator and a space; in the
        // example this is substring(8, 10), "17". min2 is then substring(11, 13), "30".
        int hour2 = Integer.valueOf(time.getText().toString().trim().substring(ints[1] + 2, ints[2]));
        int min2 = Integer.valueOf(time.getText().toString().trim().substring(ints[2] + 1, time.getText().toString().trim().length()));
        LogUtil.d(TAG, "hour1: " + hour1 + " min1: " + min1 + " hour2: " + hour2 + " min2: " + min2);
        wvHour1.setSelectedItemPosition(hour1, true);
        wvMin1.setSelectedItemPosition(min1, true);
        wvHour2.setSelectedItemPosition(hour2, true);
        wvMin2.setSelectedItemPosition(min2, true);
    }

    /**
     * Produces num two-digit strings "00" to num-1; for example 24 gives "00" through "23".
     */
    private ArrayList<String> initWheelData(int num){
        ArrayList<String> time = new ArrayList<>();
        for (int i = 0;i < num;i++){
            if (i < 10) {
                time.add("0" +String.valueOf(i));
            }else {
                time.add(String.valueOf(i));
            }
        }
        return time;
    }

    private int[] locationNum(String time){
        // indexOf and lastIndexOf return -1 when a character is absent, and initTimeData's
        // substring calls then throw.
        int index1 = time.indexOf(":");
        int index2 = time.indexOf("至");
        int index3 = time.lastIndexOf(":");
        return new int[]{index1, index2, index3};
    }

    /**
     * 时间初始化
     * @param bean
     */
    private void initDate(RespRemotePwdBean.RespRemotePwdListBean bean){
        // Copies the bean's dates. Only when they exactly match the calendar's outer bounds
        // 2000-01-01 and 2099-12-31 are both replaced by one date built from DateUtils.
        mStartDate = bean.getsDate();
        mEndDate = bean.geteDate();
        if ("2000-01-01".equals(mStartDate) && "2099-12-31".equals(mEndDate)){
            int year = DateUtils.getYear();
            int month = DateUtils.getMonth();
            int dayOfMonth = DateUtils.getDayOfMonth(year, month);
            StringBuffer dateStr = new StringBuffer();
            // Year, month and day are appended as plain ints with no zero padding, so a
            // single-digit month gives one digit.
            dateStr.append(year).append("-").append(month)
                    .append("-").append(dayOfMonth);
            mStartDate = dateStr.toString();
            mEndDate = dateStr.toString();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(LongRangePwdUpdateActivity.this, msg);
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so the presenter may call it from any thread. It shows the
        // existing loading popup only when it is not already showing, and otherwise calls
        // initLoading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mLoadingPop) {
                    if (!loadingIsShow()) {
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER,
                                0, 0);
                    }
                } else {
                    //mLoadingPop == null
                    initLoading();
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        // Dismissal is also posted to the UI thread, mirroring showLoading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    @Override
    public void onError(Throwable throwable) {
        // Base-class error handling runs first, then the throwable's message is shown as a toast.
        super.onError(throwable);
        ToastUtil.showLayoutToast(LongRangePwdUpdateActivity.this, throwable.getMessage());
    }
}
