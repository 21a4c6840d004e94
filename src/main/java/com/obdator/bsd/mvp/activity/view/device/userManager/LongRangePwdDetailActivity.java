/*
 * Shows the details of one remote lock password and shares it as a text message through the WeChat
 * OpenSDK. A caller starts it with show and a bundle holding a lock id, a lock user id, a lock
 * name and a serialized password bean. initArgs copies these into fields, then initWidget creates
 * the WeChat API and fills the views from the bean, including three daily time ranges. Each range
 * holds a time string such as "0830-1745" and a seven-character weeks string with Monday first;
 * setTime and setCopyTime turn these into readable text. The inner CenterSheetDialog reads a
 * range's shown text back into hour and minute wheels and writes the edited range back into the
 * held beans, and sharing builds a multi-line message from the bean and sends it to a chat
 * session.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.bean.RespondBean.RespRemotePwdBean;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程密码详情
 */
public class LongRangePwdDetailActivity extends BaseActivity {

    /**
     * Bundle keys that callers of show must fill and that initArgs reads back; LOCK_KEY_BEAN must
     * carry a serialized password bean, because setLongRangePwdParams reads it without a null
     * check.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String LOCK_KEY_BEAN = "LOCK_KEY_BEAN";
    public static final String LOCK_NAME = "LOCK_NAME";
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_start_time)
    AppCompatTextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    AppCompatTextView mTvEndTime;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_middle)
    TextView mTvMiddle;

    @BindView(R.id.btn_pwd_share)
    AppCompatButton mBtnPwdShare;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.ll_end_date)
    LinearLayout mLlEndDate;
    @BindView(R.id.ll_start_date)
    LinearLayout mLlStartDate;
    @BindView(R.id.sb_date)
    SwitchButton mSbDate;
    @BindView(R.id.tv_pwd_count)
    AppCompatTextView mTvPwdCount;
    @BindView(R.id.tv_dl_pwd_name)
    AppCompatTextView mTvDlPwdName;
    @BindView(R.id.tv_dl_pwd_count)
    AppCompatTextView mTvDlPwdCount;
    @BindView(R.id.tv_day1)
    TextView mTvDay1;
    @BindView(R.id.sb_one)
    SwitchButton mSbOne;
    @BindView(R.id.rl_one)
    RelativeLayout mRlOne;
    @BindView(R.id.tv_day2)
    TextView mTvDay2;
    @BindView(R.id.sb_two)
    SwitchButton mSbTwo;
    @BindView(R.id.rl_two)
    RelativeLayout mRlTwo;
    @BindView(R.id.tv_day3)
    TextView mTvDay3;
    @BindView(R.id.sb_three)
    SwitchButton mSbThree;
    @BindView(R.id.rl_three)
    RelativeLayout mRlThree;
    @BindView(R.id.rl_date)
    RelativeLayout mRlDate;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.tv_pwd)
    AppCompatTextView mTvPwd;
    @BindView(R.id.tv_dl_pwd)
    AppCompatTextView mTvDlPwd;
    @BindView(R.id.tv_statue)
    AppCompatTextView mTvStatue;
    @BindView(R.id.tv_dl_pwd_statue)
    AppCompatTextView mTvDlPwdStatue;
    @BindView(R.id.tv_sys_statue)
    AppCompatTextView mTvSysStatue;
    @BindView(R.id.tv_dl_sys_statue)
    AppCompatTextView mTvDlSysStatue;
    @BindView(R.id.tv_bz)
    AppCompatTextView mTvBz;
    @BindView(R.id.ed_pwd_bz)
    AppCompatTextView mEdPwdBz;
    @BindView(R.id.tv_dl_pwd_surplus)
    AppCompatTextView mTvDlPwdSurplus;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_time3)
    TextView mTvTime3;

    /**
     * Values copied from the launch bundle in initArgs; Bundle.getLong yields 0 when a key is
     * absent.
     */
    private Long mLockId;
    private Long mLockUserId;
    /**
     * The password being shown; both the views and the shared message are built from it.
     */
    private RespRemotePwdBean.RespRemotePwdListBean mShareBean;
    /**
     * The first three entries of the bean's time range list, kept so the dialog's submit handler
     * can tell which row it edited and redraw only that row.
     */
    private RespRemotePwdBean.RespRemotePwdListBean.TimeRange mTimeRangeOne;
    private RespRemotePwdBean.RespRemotePwdListBean.TimeRange mTimeRangeTwo;
    private RespRemotePwdBean.RespRemotePwdListBean.TimeRange mTimeRangeThree;
    /**
     * Raw canDate flag from the bean: the date row is visible only when it is 1, while the date
     * switch is checked for any non-zero value, so 2 would give a hidden row with a checked
     * switch.
     */
    private int mCanDate;
    private String mStartDate;
    private String mEndDate;
    /**
     * Created in initWidget and used by shareXiaoProcedure, so sharing depends on initWidget
     * having run first.
     */
    private IWXAPI api;
    /**
     * Parallel arrays: index i pairs the zero-padded month number with its Chinese month name, for
     * example index 2 pairs "03" with 三月 (March).
     */
    private static final String[] str2Num = {"01", "02", "03", "04", "05", "06",
            "07", "08", "09", "10", "11", "12"};
    private static final String[] num2Str = {
            "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "十一月", "十二月"};
    private String mLockName;

    /**
     * Starts this screen with the given bundle as intent extras; the bundle should carry the four
     * keys above.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LongRangePwdDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 初始化参数信息
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        // Always returns true; a missing bean is only noticed later, when setLongRangePwdParams
        // dereferences mShareBean.
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mShareBean = (RespRemotePwdBean.RespRemotePwdListBean) bundle.getSerializable(LOCK_KEY_BEAN);
        mLockName = bundle.getString(LOCK_NAME);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The WeChat API must exist before any share click, so it is created here, next to the
        // view setup.
        api = WXAPIFactory.createWXAPI(this, Common.Constance.WX_APP_ID);
        setLongRangePwdParams();
    }

    /**
     * Copies every field of mShareBean into the views; this runs once, from initWidget.
     */
    private void setLongRangePwdParams() {
        mTvDlPwdName.setText(mShareBean.getPasswordName());
        mTvDlPwd.setText(String.valueOf(mShareBean.getPasswd()));
        // A limited flag of 0 shows 无限制 ("unlimited") in place of the use count; any other value
        // shows the times field.
        if (mShareBean.getLimited() == 0) {
            mTvDlPwdCount.setText("无限制");
        } else {
            mTvDlPwdCount.setText(String.valueOf(mShareBean.getTimes()));
        }
        mTvDlPwdSurplus.setText(mShareBean.getRemainTimes());
        // Password states 1, 2 and 3 map to enabled, disabled and deleted; any other value leaves
        // the view's text unchanged.
        if (mShareBean.getPasswordState() == 1) {
            mTvDlPwdStatue.setText("启用");
        } else if (mShareBean.getPasswordState() == 2) {
            mTvDlPwdStatue.setText("禁用");
        } else if (mShareBean.getPasswordState() == 3) {
            mTvDlPwdStatue.setText("删除");
        }
        // Sync states 0, 1 and 2 map to not synced, synced, and sync failed because the admin
        // password was wrong; other values leave the text unchanged.
        if (mShareBean.getSyncState() == 0) {
            mTvDlSysStatue.setText("未同步");
        } else if (mShareBean.getSyncState() == 1) {
            mTvDlSysStatue.setText("已同步");
        } else if (mShareBean.getSyncState() == 2) {
            mTvDlSysStatue.setText("同步失败，管理员密码错误");
        }

        // The list must hold at least three entries, or get(2) throws; only the first three are
        // shown.
        List<RespRemotePwdBean.RespRemotePwdListBean.TimeRange> timeRanges = mShareBean.getTimeRange();
        mTimeRangeOne = timeRanges.get(0);
        mTimeRangeTwo = timeRanges.get(1);
        mTimeRangeThree = timeRanges.get(2);
        // A row is shown only for state 1; any other state hides it.
        if (mTimeRangeOne.getState() == 1) {
            mRlOne.setVisibility(View.VISIBLE);
        } else {
            mRlOne.setVisibility(View.GONE);
        }
        if (mTimeRangeTwo.getState() == 1) {
            mRlTwo.setVisibility(View.VISIBLE);
        } else {
            mRlTwo.setVisibility(View.GONE);
        }
        if (mTimeRangeThree.getState() == 1) {
            mRlThree.setVisibility(View.VISIBLE);
        } else {
            mRlThree.setVisibility(View.GONE);
        }

        setTime(mTimeRangeOne, mTvTime1, mTvDay1, mSbOne);
        setTime(mTimeRangeTwo, mTvTime2, mTvDay2, mSbTwo);
        setTime(mTimeRangeThree, mTvTime3, mTvDay3, mSbThree);
        // initDate sets mStartDate and mEndDate, and the next lines then set them from the bean
        // again, so the text views show the bean's dates as received.
        initDate(mShareBean);
        mStartDate = mShareBean.getsDate();
        mTvStartTime.setText(mStartDate);
        mEndDate = mShareBean.geteDate();
        mTvEndTime.setText(mEndDate);
        mCanDate = mShareBean.getCanDate();
        if (mCanDate == 1) {
            mRlDate.setVisibility(View.VISIBLE);
        } else {
            mRlDate.setVisibility(View.GONE);
        }
        mSbDate.setChecked(mCanDate != 0);
        mEdPwdBz.setText(mShareBean.getRemark());
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Renders one range into its row. The switch is checked for state 1 and cleared for state 0,
     * and other states leave it unchanged. For time "0830-1745" the text becomes "08:30 至 17:45",
     * since the parser in initTimeData expects this layout. The time string must be at least nine
     * characters long or substring throws.
     */
    private void setTime(RespRemotePwdBean.RespRemotePwdListBean.TimeRange timeRangeBean, TextView timeRange, TextView day, SwitchButton sb) {
        LogUtil.d("DEV-LOG", "setTime: TimeRangeBean:" + timeRangeBean.toString());
        switch (timeRangeBean.getState()) {
            case 0:
                sb.setChecked(false);
                break;
            case 1:
                sb.setChecked(true);
                break;
        }
        String time = timeRangeBean.getTime();
        timeRange.setText(time.substring(0, 2) + ":" + time.substring(2, 4) + " 至 "
                + time.substring(5, 7) + ":" + time.substring(7, 9));
        // Character i of weeks stands for one weekday, with index 0 as Monday (周一) and index 6 as
        // Sunday (周日); only '1' marks a day as selected.
        char[] chars = timeRangeBean.getWeeks().toCharArray();
        StringBuilder weekBuilder = new StringBuilder();
        // A full week collapses to 每天 ("every day"); otherwise "1010000" gives "周一 周三 " with a
        // trailing space, and a weeks string with no '1' gives empty text.
        if ("1111111".equals(timeRangeBean.getWeeks())) {
            weekBuilder = new StringBuilder("每天");
        } else {
            // Characters past index 6 match no case, so a longer string only adds a bare 周 for
            // each extra '1'.
            for (int i = 0; i < chars.length; i++) {
                if ('1' == chars[i]) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("周");
                    switch (i) {
                        case 0:
                            builder.append("一");
                            break;
                        case 1:
                            builder.append("二");
                            break;
                        case 2:
                            builder.append("三");
                            break;
                        case 3:
                            builder.append("四");
                            break;
                        case 4:
                            builder.append("五");
                            break;
                        case 5:
                            builder.append("六");
                            break;
                        case 6:
                            builder.append("日");
                            break;
                    }
                    weekBuilder.append(builder).append(" ");
                }
            }
        }
        day.setText(weekBuilder.toString());
    }

    /**
     * The annotation binds seven view ids, and the switch acts on the back frame, which closes the
     * screen, and the share button.
     */
    @OnClick({R.id.fl_back, R.id.btn_pwd_share, R.id.tv_start_time, R.id.tv_end_time, R.id.ll_end_date, R.id.ll_start_date, R.id.rl_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_pwd_share:
                // shareXiaoProcedure runs only when CustomClickUtil.isFastClick returns true.
                if (CustomClickUtil.isFastClick()) {
                    shareXiaoProcedure();
                }
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Dialog for editing one time range. It is given the row's time text view, its day view and
     * the range bean. On submit it rebuilds the time and weeks strings from the wheels and check
     * boxes and writes them into whichever held range equals the bean.
     */
    public class CenterSheetDialog extends Dialog {
        RespRemotePwdBean.RespRemotePwdListBean.TimeRange bean;
        TextView time;
        TextView day;
        TextView mTvSubmit;
        TextView mTvCancel;
        CheckBox cb_day1;
        CheckBox cb_day2;
        CheckBox cb_day3;
        CheckBox cb_day4;
        CheckBox cb_day5;
        CheckBox cb_day6;
        CheckBox cb_day7;
        WheelView wvHour1;
        WheelView wvHour2;
        WheelView wvMin1;
        WheelView wvMin2;

        /**
         * Closing the dialog by touching outside it discards edits; only submit writes anything
         * back.
         */
        public CenterSheetDialog(Context context, TextView timeRange, TextView day, RespRemotePwdBean.RespRemotePwdListBean.TimeRange bean) {
            super(context);
            this.time = timeRange;
            this.day = day;
            this.bean = bean;
            setCanceledOnTouchOutside(true);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must contain the submit, cancel, seven day check box and four wheel ids
            // looked up below, because each is used without a null check.
            View view = getLayoutInflater().inflate(R.layout.layout_time_bottom, null);
            setContentView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = this.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 90% of the display width, truncated to an int: a 1080-pixel-wide display
            // gives 972.
            params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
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
            wvMin2 = view.findViewById(R.id.wv_min2);

            // The wheels are seeded from the displayed text, not from the bean, so the text must
            // be in the "HH:MM 至 HH:MM" form setTime writes.
            initTimeData(time, wvHour1, wvHour2, wvMin1, wvMin2);
            initDayData(bean, cb_day1, cb_day2, cb_day3, cb_day4, cb_day5, cb_day6, cb_day7);

            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("DEV-LOG", "onClick: " + wvHour1.getSelectedItemData());
                    StringBuilder time = new StringBuilder();
                    // Builds the same "HHMM-HHMM" layout setTime reads, for example hours 08 and
                    // 17 with minutes 30 and 45 give "0830-1745"; the wheels hold zero-padded
                    // strings, so each part is always two characters.
                    time.append(wvHour1.getSelectedItemData()).append(wvMin1.getSelectedItemData())
                            .append("-").append(wvHour2.getSelectedItemData()).append(wvMin2.getSelectedItemData());
                    StringBuilder week = new StringBuilder();
                    // Boxes one to seven become weeks characters 0 to 6, Monday first, matching
                    // the order setTime and initDayData read.
                    if (cb_day1.isChecked()) {
                        week.append("1");
                    } else {
                        week.append("0");
                    }
                    if (cb_day2.isChecked()) {
                        week.append("1");
                    } else {
                        week.append("0");
                    }
                    if (cb_day3.isChecked()) {
                        week.append("1");
                    } else {
                        week.append("0");
                    }
                    if (cb_day4.isChecked()) {
                        week.append("1");
                    } else {
                        week.append("0");
                    }
                    if (cb_day5.isChecked()) {
                        week.append("1");
                    } else {
                        week.append("0");
                    }
                    if (cb_day6.isChecked()) {
                        week.append("1");
                    } else {
                        week.append("0");
                    }
                    if (cb_day7.isChecked()) {
                        week.append("1");
                    } else {
                        week.append("0");
                    }
                    // Only the first held range that equals the bean is updated and redrawn; if
                    // none matches, the edits are dropped and the dialog just closes.
                    if (bean.equals(mTimeRangeOne)) {
                        mTimeRangeOne.setTime(time.toString());
                        mTimeRangeOne.setWeeks(week.toString());
                        setTime(mTimeRangeOne, mTvTime1, mTvDay1, mSbOne);
                    } else if (bean.equals(mTimeRangeTwo)) {
                        mTimeRangeTwo.setTime(time.toString());
                        mTimeRangeTwo.setWeeks(week.toString());
                        setTime(mTimeRangeTwo, mTvTime2, mTvDay2, mSbTwo);
                    } else if (bean.equals(mTimeRangeThree)) {
                        mTimeRangeThree.setTime(time.toString());
                        mTimeRangeThree.setWeeks(week.toString());
                        setTime(mTimeRangeThree, mTvTime3, mTvDay3, mSbThree);
                    }
                    dismiss();

                }
            });
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    /**
     * Checks the box for each '1' in the weeks string, with index 0 going to box one; boxes for
     * '0' characters are left as they are, and an all-ones string checks all seven directly.
     */
    private void initDayData(RespRemotePwdBean.RespRemotePwdListBean.TimeRange bean, CheckBox cb_day1, CheckBox cb_day2,
                             CheckBox cb_day3, CheckBox cb_day4, CheckBox cb_day5, CheckBox cb_day6, CheckBox cb_day7) {
        char[] chars = bean.getWeeks().toCharArray();
        if ("1111111".equals(bean.getWeeks())) {
            cb_day1.setChecked(true);
            cb_day2.setChecked(true);
            cb_day3.setChecked(true);
            cb_day4.setChecked(true);
            cb_day5.setChecked(true);
            cb_day6.setChecked(true);
            cb_day7.setChecked(true);
        } else {
            for (int i = 0; i < chars.length; i++) {
                if ('1' == chars[i]) {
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
     * Fills each wheel with zero-padded values, so a wheel position equals its number, then
     * selects the positions parsed from text like "08:30 至 17:45". With that text the separator
     * indexes are 2, 6 and 10, giving hour1 from [0,2) = 8, min1 from [3,5) = 30, hour2 from
     * [8,10) = 17 and min2 from [11,13) = 45. min1 ends one before 至 to skip the space, and hour2
     * starts two after it for the same reason.
     */
    private void initTimeData(TextView timeRange, WheelView wvHour1, WheelView wvHour2, WheelView wvMin1, WheelView wvMin2) {
        wvHour1.setData(initWheelData(24));
        wvHour2.setData(initWheelData(24));
        wvMin1.setData(initWheelData(60));
        wvMin2.setData(initWheelData(60));
        int[] locationarr = locationNum(timeRange.getText().toString().trim());
        // Integer.valueOf throws NumberFormatException if the text deviates from the expected
        // layout, for example if a range was never rendered by setTime.
        int hour1 = Integer.valueOf(timeRange.getText().toString().trim().substring(0, locationarr[0]));
        int min1 = Integer.valueOf(timeRange.getText().toString().trim().substring(locationarr[0] + 1, locationarr[1] - 1));
        int hour2 = Integer.valueOf(timeRange.getText().toString().trim().substring(locationarr[1] + 2, locationarr[2]));
        int min2 = Integer.valueOf(timeRange.getText().toString().trim().substring(locationarr[2] + 1, timeRange.getText().toString().trim().length()));
        LogUtil.d(TAG, "hour1: " + hour1 + " min1: " + min1 + " hour2: " + hour2 + " min2: " + min2);
        wvHour1.setSelectedItemPosition(hour1, true);
        wvMin1.setSelectedItemPosition(min1, true);
        wvHour2.setSelectedItemPosition(hour2, true);
        wvMin2.setSelectedItemPosition(min2, true);
    }

    /**
     * Returns limited strings from "00" up to limited minus one, padding values under 10 with a
     * leading zero; initWheelData(24) gives "00" to "23".
     */
    private ArrayList<String> initWheelData(int limited) {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < limited; i++) {
            if (i < 10) {
                data.add("0" + String.valueOf(i));
            } else {
                data.add(String.valueOf(i));
            }
        }
        return data;
    }

    /**
     * Returns the index of the first colon, of 至, and of the last colon; a missing character gives
     * -1 for that slot.
     */
    private int[] locationNum(String time) {
        int[] locations = new int[3];
        locations[0] = time.indexOf(":");
        locations[1] = time.indexOf("至");
        locations[2] = time.lastIndexOf(":");
        return locations;
    }

    /**
     * When both bean dates equal the two fixed literals, replaces them with one date built from
     * the current year, month and DateUtils.getDayOfMonth(year, month). Month and day are appended
     * without zero padding, so a month of 3 appears as "-3-" and not "-03-".
     */
    private void initDate(RespRemotePwdBean.RespRemotePwdListBean mShareBean) {
        mStartDate = mShareBean.getsDate();
        mEndDate = mShareBean.geteDate();
        if ("2000-01-01".equals(mStartDate) && "2099-12-31".equals(mEndDate)) {
            int year = DateUtils.getYear();
            int month = DateUtils.getMonth();
            StringBuffer sb = new StringBuffer();
            sb.append(year).append("-").append(month).append("-").append(DateUtils.getDayOfMonth(year, month));
            mStartDate = sb.toString();
            mEndDate = sb.toString();
        }
    }

    /**
     * 以文本消息分享密码到微信
     */
    private void shareXiaoProcedure() {
        // The message has the lock name, then the password followed by #, then an available
        // periods section.
        StringBuffer sb = new StringBuffer();
        sb.append("示例智能锁：" + mLockName);
        sb.append("\n开锁密码:" + mShareBean.getPasswd() + "#");
        // If no range has state 1, the section reads 无 ("none") and the date line is left out too,
        // even when canDate is 1.
        int TimeRangeCount = setTimeRangeCallBack();
        if (TimeRangeCount == 0) {
            sb.append("\n可用时间段:无");
        } else {
            sb.append("\n可用时间段:");
            if (mShareBean.getCanDate() == 1) {
                // The date line uses the bean's raw start and end dates, not the values initDate
                // may compute.
                sb.append("\n" + mShareBean.getsDate() + "  至  " + mShareBean.geteDate());
            }
            // Only the first three ranges are checked here, while setTimeRangeCallBack counts the
            // whole list, so an enabled fourth range would make the section non-empty without
            // adding a line for it.
            if (mShareBean.getTimeRange().get(0).getState() == 1) {
                sb.append("\n" + setCopyTime(mShareBean.getTimeRange().get(0)));
            }
            if (mShareBean.getTimeRange().get(1).getState() == 1) {
                sb.append("\n" + setCopyTime(mShareBean.getTimeRange().get(1)));
            }
            if (mShareBean.getTimeRange().get(2).getState() == 1) {
                sb.append("\n" + setCopyTime(mShareBean.getTimeRange().get(2)));
            }
        }
        String testStr = sb.toString();
        WXTextObject textObj = new WXTextObject();
        textObj.text = testStr;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text goes into both the text object and the message description.
        msg.description = testStr;
        SendMessageToWX.Req reqTxt = new SendMessageToWX.Req();
        reqTxt.transaction = buildTransaction("text");// transaction字段用于唯一标识一个请求
        reqTxt.message = msg;
        // WXSceneSession sends the message to a chat session.
        reqTxt.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(reqTxt);
    }

    /**
     * Counts ranges with state 1 across the whole time range list; shareXiaoProcedure uses a zero
     * count to write 无.
     */
    private int setTimeRangeCallBack() {
        int TimeRangeCount = 0;
        for (int i = 0; i < mShareBean.getTimeRange().size(); i++) {
            RespRemotePwdBean.RespRemotePwdListBean.TimeRange TimeRangeBean = mShareBean.getTimeRange().get(i);
            if (TimeRangeBean.getState() == 1) {
                TimeRangeCount++;
            }
        }
        return TimeRangeCount;
    }

    /**
     * Appends the current time in milliseconds to the type, giving "text" followed by the
     * millisecond count; a null type yields the count alone. Two calls in the same millisecond
     * produce the same value.
     */
    public static String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the share text for one range, such as "08:30 至 17:45  周一 周三 ", using the same time
     * and weekday formatting as setTime.
     */
    public String setCopyTime(RespRemotePwdBean.RespRemotePwdListBean.TimeRange timeRangeBean) {
        LogUtil.d("DEV-LOG", "setTime: TimeRangeBean:" + timeRangeBean.toString());
        StringBuffer sb = new StringBuffer();
        String time = timeRangeBean.getTime();
        sb.append(time.substring(0, 2) + ":" + time.substring(2, 4) + " 至 "
                + time.substring(5, 7) + ":" + time.substring(7, 9));
        char[] chars = timeRangeBean.getWeeks().toCharArray();
        StringBuilder weekBuilder = new StringBuilder();
        if ("1111111".equals(timeRangeBean.getWeeks())) {
            weekBuilder = new StringBuilder("每天");
        } else {
            for (int i = 0; i < chars.length; i++) {
                if ('1' == chars[i]) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("周");
                    switch (i) {
                        case 0:
                            builder.append("一");
                            break;
                        case 1:
                            builder.append("二");
                            break;
                        case 2:
                            builder.append("三");
                            break;
                        case 3:
                            builder.append("四");
                            break;
                        case 4:
                            builder.append("五");
                            break;
                        case 5:
                            builder.append("六");
                            break;
                        case 6:
                            builder.append("日");
                            break;
                    }
                    weekBuilder.append(builder).append(" ");
                }
            }
        }
        // A weeks string with no '1' yields empty day text, which becomes 无 ("none") here, while
        // setTime would show blank text.
        if (!TextUtils.isEmpty(weekBuilder.toString())) {
            sb.append("  " + weekBuilder.toString());
        } else {
            sb.append("  无");
        }
        return sb.toString();
    }

    @Override
    protected int getContentLayoutId() {
        // Layout resource for this screen.
        return R.layout.activity_longrange_pwd_detail;
    }
}
