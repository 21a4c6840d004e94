/*
 * Edits one blue key of a lock. show() starts the screen with a Bundle, initArgs reads the ids and
 * the optional list item from it, and initWidget copies that item into the form. Tapping either
 * time field builds a new date-time picker whose callback writes into the field chosen by
 * mTimeStatus, and the scope field opens a two-option popup that copies the tapped option's text.
 * The update button first runs checkParamsIsNull, which also caches the form text into startTime,
 * endTime and mKeyScope, then builds a ReqBlueKeyAddOrUpdateBean from that text and passes it to
 * the presenter; a successful reply closes the screen.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyDetailBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyListBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.BlueKeyContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.BlueKeyPresenter;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.KeyBoardUtils;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlueKeyUpdateActivity extends BaseMvpActivity<BlueKeyPresenter> implements BlueKeyContract.View {

    /**
     * Bundle keys that show() callers put and initArgs reads back; the bean under LOCK_KEY_BEAN
     * must be a Serializable RspBlueKeyListBean.ListBean.
     */
    public static final String LOCK_KEY_BEAN = "LOCK_KEY_BEAN";
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String LOCK_KEY_ID = "LOCK_KEY_ID";

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.ed_key_name)
    EditText mEdKeyName;
    @BindView(R.id.ed_key_usable_count)
    EditText mEdKeyUsableCount;
    @BindView(R.id.txv_key_start_time)
    TextView mTxvKeyStartTime;
    @BindView(R.id.txv_key_end_time)
    TextView mTxvKeyEndTime;
    @BindView(R.id.txv_key_scope)
    TextView mTxvKeyScope;
    @BindView(R.id.ed_key_bz)
    EditText mEdKeyBz;
    @BindView(R.id.btn_key_update)
    Button mBtnKeyUpdate;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;

    /**
     * Filled by checkParamsIsNull from the form text on each update tap; the submit branch of
     * onClick reads startTime, endTime and mKeyScope only after that call.
     */
    String mKeyCount;
    String mKeyScope;
    String startTime;
    String endTime;
    private EasyPopup mScopePop;
    private Long mLockId;
    private Long mLockUserId;
    /**
     * Sent as the request's limited flag: 1 when a digits-only count was parsed, otherwise 0;
     * reassigned on every submit.
     */
    private int limited = 0;
    private TimePickerView pvCustomTime;
    /**
     * Tells the shared picker callback which field to fill: 1 writes the start time, any other
     * value writes the end time.
     */
    private int mTimeStatus = 0;
    /**
     * Item passed in by the caller, used only to prefill the form; null leaves the form empty.
     */
    private RspBlueKeyListBean.ListBean bean;
    private Long mLockKeyId;


    /**
     * 用于显示配置或者启动当前的Activity
     *
     * @param context 上下文
     */
    public static void show(Context context, Bundle bundle) {
        // Copies every entry of the given Bundle into the Intent, so the caller must supply the
        // LOCK_* keys that initArgs reads.
        Intent intent = new Intent(context, BlueKeyUpdateActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bluekey_update;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong returns 0 for an absent key, so a missing id is boxed as 0L rather than
        // null and is sent as 0 in the request.
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mLockKeyId = bundle.getLong(LOCK_KEY_ID);
        bean = (RspBlueKeyListBean.ListBean) bundle.getSerializable(LOCK_KEY_BEAN);
        return true;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // Pads the app bar down by the status bar height so the title is not drawn under it.
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        if (bean != null) {
            if(!TextUtils.isEmpty(bean.getKeyName())){
                mEdKeyName.setText(bean.getKeyName());
            }
            // A count of 0 means no limit and is shown as the text 无限制; on submit that text fails
            // isNumeric, so the request goes out with times 0 and limited 0 again.
            if (bean.getTimes() == 0) {
                mEdKeyUsableCount.setText("无限制");
            } else {
                mEdKeyUsableCount.setText(String.valueOf(bean.getTimes()));
            }
            // Epoch values from the bean become display strings here, and DateUtils.converToLong
            // turns the same text back into numbers on submit.
            mTxvKeyStartTime.setText(DateUtils.convertToString(bean.getsTime()));
            mTxvKeyEndTime.setText(DateUtils.convertToString(bean.geteTime()));
            // useScope 1 maps to 单人使用 and any other value to 多人使用; the submit code compares the
            // shown text with 单人使用 to rebuild 1 or 2.
            if (bean.getUseScope() == 1) {
                mTxvKeyScope.setText("单人使用");
            } else {
                mTxvKeyScope.setText("多人使用");
            }
            if (!TextUtils.isEmpty(bean.getRemark())) {
                mEdKeyBz.setText(bean.getRemark());
            } else {
                mEdKeyBz.setText("");
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Reuses the existing loading popup and shows it only if it is not already visible;
        // without one it only creates it through initLoading.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created and attached here, so the update button relies on initData
        // having run before any click.
        mPresenter = new BlueKeyPresenter(this);
        mPresenter.attachView(this);
    }

    @OnClick({R.id.fl_back, R.id.txv_key_start_time, R.id.txv_key_end_time, R.id.txv_key_scope, R.id.btn_key_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.txv_key_start_time:
                // Each branch goes ahead only when CustomClickUtil.isFastClick() returns true, so
                // taps it rejects do nothing.
                if (CustomClickUtil.isFastClick()) {
                    KeyBoardUtils.hideSoftKeyboard(this);
                    // Must be set before the picker is built and shown, because the shared
                    // onTimeSelect callback reads it when the user confirms.
                    mTimeStatus = 1;
                    initCustomTimePicker();
                    pvCustomTime.show();
                }
                break;
            case R.id.txv_key_end_time:
                if (CustomClickUtil.isFastClick()) {
                    KeyBoardUtils.hideSoftKeyboard(this);
                    mTimeStatus = 2;
                    initCustomTimePicker();
                    pvCustomTime.show();
                }
                break;
            case R.id.txv_key_scope:
                if (CustomClickUtil.isFastClick()) {
                    KeyBoardUtils.hideSoftKeyboard(this);
                    showScopePop();
                }
                break;
            case R.id.btn_key_update:
                if (CustomClickUtil.isFastClick()) {
                    // Run first on purpose: besides validating, it fills startTime, endTime and
                    // mKeyScope, which the lines below read.
                    if (checkParamsIsNull()) {
                        ReqBlueKeyAddOrUpdateBean reqBlueKeyAddOrUpdateBean =new ReqBlueKeyAddOrUpdateBean();
                        reqBlueKeyAddOrUpdateBean.setLockId(mLockId);
                        reqBlueKeyAddOrUpdateBean.setLockUserId(mLockUserId);
                        // mLockKeyId comes from the bundle as 0 when the key is absent.
                        reqBlueKeyAddOrUpdateBean.setBlueKeyId(mLockKeyId);
                        String name=mEdKeyName.getText().toString();
                        if(!TextUtils.isEmpty(name)){
                            reqBlueKeyAddOrUpdateBean.setKeyName(name);
                        }else{
                            reqBlueKeyAddOrUpdateBean.setKeyName("");
                        }
                        reqBlueKeyAddOrUpdateBean.setsTime(DateUtils.converToLong(startTime));
                        reqBlueKeyAddOrUpdateBean.seteTime(DateUtils.converToLong(endTime));
                        // Three cases for the count: an empty field gives times 0 and limited 0;
                        // digits only, such as 5, give times 5 and limited 1; any other text, such
                        // as 无限制, gives times 0 and limited 0.
                        if (!TextUtils.isEmpty(mEdKeyUsableCount.getText().toString())) {
                            if (isNumeric(mEdKeyUsableCount.getText().toString())) {
                                try {
                                    // Digits that exceed Integer.MAX_VALUE, for example
                                    // 3000000000, pass isNumeric but make parseInt throw, so the
                                    // catch shows a toast and nothing is sent.
                                    reqBlueKeyAddOrUpdateBean.setTimes(Integer.parseInt(mEdKeyUsableCount.getText().toString()));
                                } catch (NumberFormatException e) {
                                    ToastUtil.showLayoutToast(this, "可用次数过大");
                                    return;
                                }
                                // A typed 0 also reaches this line, so it is sent as times 0 with
                                // limited 1.
                                limited = 1;
                            } else {
                                reqBlueKeyAddOrUpdateBean.setTimes(0);
                                limited = 0;
                            }
                        } else {
                            limited = 0;
                            reqBlueKeyAddOrUpdateBean.setTimes(0);
                        }
                        // mKeyScope cannot be null here, because checkParamsIsNull set it from
                        // getText().toString().
                        if (mKeyScope.equals("单人使用")) {
                            reqBlueKeyAddOrUpdateBean.setUseScope(1);
                        } else {
                            reqBlueKeyAddOrUpdateBean.setUseScope(2);
                        }
                        reqBlueKeyAddOrUpdateBean.setLimited(limited);
                        String remark=mEdKeyBz.getText().toString();
                        if(!TextUtils.isEmpty(remark)){
                            reqBlueKeyAddOrUpdateBean.setRemark(remark);
                        }else {
                            reqBlueKeyAddOrUpdateBean.setRemark("");
                        }
                        // The presenter reports the result back through
                        // addOrUpdateBlueKeyOnSuccess or showMsg.
                        mPresenter.addOrUpdateBlue(reqBlueKeyAddOrUpdateBean);
                    }
                }
                break;
        }
    }

    /**
     * Returns true when the whole string is ASCII digits. Because of the * quantifier the empty
     * string also matches, and a sign, space or decimal point makes it fail.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 非空参数检查
     *
     * @return true 不为空
     */

    private boolean checkParamsIsNull() {
        // Reads the current text of the four fields into instance state, then checks them in order
        // and shows a toast for the first failure: start time, end time, scope, then the ordering
        // of the two times.
        mKeyCount = mEdKeyUsableCount.getText().toString();
        startTime = mTxvKeyStartTime.getText().toString();
        endTime = mTxvKeyEndTime.getText().toString();
        mKeyScope = mTxvKeyScope.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showLayoutToast(this, "请选择开始时间");
            return false;
        } else if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showLayoutToast(this, "请选择结束时间");
            return false;
        } else if (TextUtils.isEmpty(mKeyScope)) {
            ToastUtil.showLayoutToast(this, "请选择可用范围");
            return false;
        } else if (DateUtils.timeCompare(startTime, endTime) == 1) {
            ToastUtil.showLayoutToast(this, "结束时间不能小于开始时间");
            return false;
        }
        return true;
    }

    /**
     * 选择可用范围弹窗
     */
    private void showScopePop() {
        Display display = getWindowManager().getDefaultDisplay();
        // Builds a new popup on every tap. Each option copies its own label text into the scope
        // field and closes the popup, so the submit code sees exactly that label.
        mScopePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_scope)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView mOneSocpe = view.findViewById(R.id.tv_one_scope);
                        TextView mMoreSocpe = view.findViewById(R.id.tv_more_scope);

                        mOneSocpe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTxvKeyScope.setText(mOneSocpe.getText().toString());
                                mScopePop.dismiss();
                            }
                        });
                        mMoreSocpe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTxvKeyScope.setText(mMoreSocpe.getText().toString());
                                mScopePop.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) (display.getWidth() * 0.9))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Centred over the root layout; the popup was given 90% of the display width above, for
        // example 972 px on a 1080 px wide screen.
        mScopePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    /**
     * 时间选择器
     */
    private void initCustomTimePicker() {
        // Rebuilt on each tap, so the picker always opens at the current time rather than at the
        // text already in the field.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (2000, 1, 1) is 1 February 2000 and the end bound is
        // 1 February 2100.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Called through returnData in the custom confirm button; cancel dismisses without
                // calling it, so the field keeps its old text.
                if (mTimeStatus == 1) {
                    mTxvKeyStartTime.setText(getTime(date));
                } else {
                    mTxvKeyEndTime.setText(getTime(date));
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_layout_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        Button btnSubmit = (Button) v.findViewById(R.id.btn_submit);
                        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
                        //确定
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the selected date to onTimeSelect, and
                                // dismiss closes the picker after that.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        //取消
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f)
                .setItemVisibleCount(6)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.bg_main_top))
                .setTextColorCenter(getResources().getColor(R.color.bg_main_top))
                .setTitleBgColor(getResources().getColor(R.color.bg_main_top))
                .setTextColorOut(getResources().getColor(R.color.bg_main_top))
                .build();

    }

    /**
     * Formats to minute precision to match the picker, which shows year through minute and hides
     * seconds. The result becomes the field text that DateUtils parses again on submit.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void getBlueKeyListOnSuccess(RspBlueKeyListBean rspBlueKeyListBean) {

    }

    @Override
    public void getBlueKeyDetailOnSuccess(RspBlueKeyDetailBean rspBlueKeyDetailBean) {

    }

    @Override
    public void addOrUpdateBlueKeyOnSuccess(RspBlueKeyAddOrUpdateBean rspBlueKeyAddOrUpdateBean) {
        // Closes the screen first; the toast still shows because it is tied to this Context, not
        // to the activity window.
        finish();
        ToastUtil.showLayoutToast(this, "修改成功");
    }

    @Override
    public void forbiddenBlueKeyOnSuccess(EmptyResponse emptyResponse) {

    }

    @Override
    public void deleteBlueKeyOnSuccess(EmptyResponse emptyResponse) {

    }

    @Override
    public void loadLockUserOnSuccess(RspLockUserBean rspLockUserBean) {

    }

    @Override
    public void showMsg(String msg) {
        // Shows messages that the presenter passes back to the view, including failures of the
        // update request.
        ToastUtil.showLayoutToast(this, msg);
    }
}
