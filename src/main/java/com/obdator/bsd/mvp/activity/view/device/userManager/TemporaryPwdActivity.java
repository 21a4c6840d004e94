/*
 * Lets a user pick an expiry hour for a temporary lock password, request that password from the
 * server through the presenter, and pass it on by clipboard, SMS or two messaging apps. On start
 * it fetches network time on an IO thread. On success it fills the clock and the expiry wheel and
 * starts a 200 ms ticker. The ticker advances the shared time estimate mNow and rebuilds the wheel
 * whenever the hour changes. Generating needs a fetched network time and a six-character admin
 * password, and the server reply supplies the password plus an optional share-text format used for
 * copying and sharing.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqCloudPasswordBean;
import com.obdator.bsd.bean.RespondBean.RspCloudPasswordBean;
import com.obdator.bsd.bean.TempPwdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.TemporaryPwdContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.TemporaryPwdPresenter;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.NtpClient;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.wheel.WheelView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Screen for one lock user, identified by the ids in the launch bundle; views are bound by
 * ButterKnife and the listed clicks are routed to onViewClicked.
 */
@BindEventBus
public class TemporaryPwdActivity extends BaseMvpActivity<TemporaryPwdPresenter> implements TemporaryPwdContract.View {

    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.wv_use_time)
    WheelView mWvUseTime;
    @BindView(R.id.tv_time_now)
    TextView mTvTimeNow;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.et_admin_pwd)
    EditText mEtAdminPwd;
    @BindView(R.id.iv_show_admin_pwd)
    ImageView mIvShowAdminPwd;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.tv_use_time)
    TextView mTvUseTime;
    @BindView(R.id.btn_generate_pwd)
    Button mBtnGeneratePwd;
    /**
     * Estimated current time in epoch milliseconds, 0 until the network time arrives. It starts at
     * the network time minus 10 s, then grows by 200 ms per ticker tick and by the paused span on
     * resume.
     */
    private long mNow = 0;
    private String mNowTime;
    /**
     * Hour of day last used to build the wheel, -1 until the network time arrives; the ticker
     * rebuilds the wheel whenever the hour it computes differs from this one.
     */
    private int mNowHour = -1;
    /**
     * Expiry options in wheel order; initWheelData clears it and refills it with four entries, so
     * index i matches wheel item i.
     */
    private List<TempPwdBean> mTempPwdBeans = new ArrayList<>();
    private EasyPopup mVolumePopup;
    private long mLockId;
    private long mLockUserId;
    /**
     * Hour of the expiry chosen at the last generate tap, -1 before any tap; copyPwd uses the
     * server format only when this is 0 or more.
     */
    private int mNewSelectedHour = -1;
    /**
     * Share-text format from the last successful reply; copyPwd passes it the password, the hour
     * and the password again, in that order.
     */
    private String showTextFormat;
    /**
     * One hour in milliseconds (3,600,000), used to round times down to a whole hour and to step
     * the expiries.
     */
    private static final long HOUR_FOR_M = 3600000;
    private ClipboardManager clipboard;
    /**
     * Formatted network time; it stays null if the time request fails, and that blocks password
     * generation.
     */
    private String mNetTime;
    /**
     * Ticker subscription from timeAdd; it is non-null once the clock has started, which is what
     * onPause and onResume check.
     */
    private Disposable mDisposable;
    private Disposable mNtpDisposable;
    /**
     * elapsedRealtime at the last pause; that clock keeps counting during deep sleep, so the gap
     * added on resume covers it.
     */
    private long mPausedAt;

    /**
     * Starts the screen; the bundle must hold LOCK_ID and NOW_LOCK_USER_ID as longs, which
     * initArgs reads.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TemporaryPwdActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // getLong returns 0 for a missing key, so an absent id becomes 0 in the request rather
        // than failing here.
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong("NOW_LOCK_USER_ID");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // initData calls attachView on this presenter, so the presenter must exist before initData
        // runs.
        mPresenter = new TemporaryPwdPresenter(this);

        // Starts with the hidden-password icon, which matches showPwd being false.
        mIvShowAdminPwd.setImageResource(R.drawable.ic_gone_pwd);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        LogUtil.d("L-WL", "TemporaryPwdActivity initData: ");
        mFilter = mIvShowAdminPwd.getColorFilter();
        // Emits the formatted network time once and then completes. If the request fails nothing
        // is emitted, so the subscriber never runs and mNetTime stays null.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                NtpClient client = new NtpClient();
                // Blocking request with a 30000 ms timeout, which is why the subscription runs on
                // the IO scheduler.
                if (client.requestTime("ntp.aliyun.com", 30000)) {
                    long nowNetTime = client.getNtpTime();//ntp标准时间
                    long nowLocalTime = System.nanoTime();
                    long ntpTimeReference = client.getNtpTimeReference();
                    // The arithmetic treats the reference as a microsecond value on the
                    // System.nanoTime clock. nanoTime/1000 gives microseconds, the difference is
                    // the time since the reply, and /1000 turns it into milliseconds. Example: a
                    // 2500000 µs difference adds 2500 ms to the network time.
                    long realNowTime = nowNetTime + (nowLocalTime / 1000 - ntpTimeReference) / 1000;
                    // The estimate is set 10000 ms behind the corrected network time; mNow is
                    // written here on the IO thread before the main thread reads it in the
                    // subscriber.
                    mNow = realNowTime - 10000;
                    LogUtil.d("L-WL", "initData: now:" + mNow);

                    Date nowTime = new Date();
                    nowTime.setTime(mNow);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mNowTime = format.format(nowTime);
                    LogUtil.d("L-WL", "initData: nowTime:" + mNowTime);
                    //发送事件
                    emitter.onNext(mNowTime);
                    emitter.onComplete();
                } else {
                    LogUtil.d("L-WL", "initData: 获取失败");
                }
            }
        });

        // The subscriber runs on the main thread because it touches views; onDestroy disposes
        // mNtpDisposable so a late reply cannot update a destroyed screen.
        mNtpDisposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String nowTime) throws Exception {
                        mNetTime = nowTime;
                        // The placeholder text is swapped for the wheel only when a time string
                        // arrived.
                        if (!TextUtils.isEmpty(mNetTime)) {
                            mTvTimeNow.setText(mNetTime);
                            mTvUseTime.setVisibility(View.GONE);
                            mWvUseTime.setVisibility(View.VISIBLE);
                            // Starts the ticker before mNowHour is set below. This works because
                            // ticks are also delivered on the main thread, so they arrive only
                            // after this callback returns.
                            timeAdd();
                            Date now = new Date();
                            now.setTime(mNow);
                            // The second setTime replaces the first, so the hour below comes from
                            // the device clock while the wheel base comes from mNow.
                            now.setTime(System.currentTimeMillis());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(now);
                            LogUtil.d("L-WL", "accept: 现在是：" + calendar.get(Calendar.HOUR_OF_DAY));
                            // Floors mNow to a whole multiple of an hour since the epoch: with
                            // mNow = 7205000 the base is 7200000, and the four expiries fall one
                            // to four hours after it.
                            ArrayList<String> wheelData = initWheelData(calendar.get(Calendar.HOUR_OF_DAY), (mNow / HOUR_FOR_M) * HOUR_FOR_M);
                            mWvUseTime.setData(wheelData);
                            // If this hour differs from the hour the ticker computes from mNow,
                            // the first tick rebuilds the wheel from mNow.
                            mNowHour = calendar.get(Calendar.HOUR_OF_DAY);
                        } else {
                            mTvUseTime.setVisibility(View.VISIBLE);
                            mWvUseTime.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Builds the next four whole hours after hour, each paired with mill plus one to four hours.
     * It refills mTempPwdBeans and returns two-digit labels for the wheel in the same order.
     */
    private ArrayList<String> initWheelData(int hour, long mill) {
        ArrayList<String> pwds = new ArrayList<>();

        TempPwdBean tempPwdBean1;
        TempPwdBean tempPwdBean2;
        TempPwdBean tempPwdBean3;
        TempPwdBean tempPwdBean4;

        // Hours 21 to 23 wrap past midnight, so hour 22 gives labels 23, 0, 1, 2. Other hours add
        // 1 to 4 directly, so hour 20 gives 21, 22, 23, 24.
        if (hour >= 21 && hour < 24) {
            int one = hour + 1;
            if (one >= 24) one = 0;

            int two = one + 1;
            if (two >= 24) two = 0;

            int three = two + 1;
            if (three >= 24) three = 0;

            int four = three + 1;
            if (four >= 24) four = 0;

            // Times come from mill and not from the hour labels, so they keep increasing across
            // midnight.
            tempPwdBean1 = new TempPwdBean(one, mill + 1 * HOUR_FOR_M);
            tempPwdBean2 = new TempPwdBean(two, mill + 2 * HOUR_FOR_M);
            tempPwdBean3 = new TempPwdBean(three, mill + 3 * HOUR_FOR_M);
            tempPwdBean4 = new TempPwdBean(four, mill + 4 * HOUR_FOR_M);


        } else {
            tempPwdBean1 = new TempPwdBean(hour + 1, mill + 1 * HOUR_FOR_M);
            tempPwdBean2 = new TempPwdBean(hour + 2, mill + 2 * HOUR_FOR_M);
            tempPwdBean3 = new TempPwdBean(hour + 3, mill + 3 * HOUR_FOR_M);
            tempPwdBean4 = new TempPwdBean(hour + 4, mill + 4 * HOUR_FOR_M);

        }

        // Cleared first so repeated calls from the ticker keep exactly four entries.
        mTempPwdBeans.clear();
        mTempPwdBeans.add(tempPwdBean1);
        mTempPwdBeans.add(tempPwdBean2);
        mTempPwdBeans.add(tempPwdBean3);
        mTempPwdBeans.add(tempPwdBean4);
        LogUtil.d("L-WL", "initWheelData: mTempPwdBeans:" + mTempPwdBeans.toString());

        // This block only logs the hour of the first expiry.
        Date now = new Date();
        now.setTime(tempPwdBean1.getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        LogUtil.d("L-WL", "initWheelData: 1小时：" + calendar.get(Calendar.HOUR_OF_DAY));

        String hourOne = String.valueOf(tempPwdBean1.getHour());
        String hourTwo = String.valueOf(tempPwdBean2.getHour());
        String hourThree = String.valueOf(tempPwdBean3.getHour());
        String hourFour = String.valueOf(tempPwdBean4.getHour());

        String oneTime = initTime(hourOne);
        String twoTime = initTime(hourTwo);
        String threeTime = initTime(hourThree);
        String fourTime = initTime(hourFour);
        LogUtil.d("L-WL", "one:" + oneTime + " two:" + twoTime + " three:" + threeTime + " four:" + fourTime + " mill:" + mill);
        pwds.add(oneTime);
        pwds.add(twoTime);
        pwds.add(threeTime);
        pwds.add(fourTime);
        return pwds;
    }

    /**
     * Pads a numeric hour string to two digits: "5" becomes "05" and "12" stays "12". Non-numeric
     * input would throw from Integer.valueOf, but callers only pass int values.
     */
    private String initTime(String s) {
        String allTime;
        String hour = s;
        int hourInt = Integer.valueOf(hour);
        if (hourInt < 10) {
            allTime = "0" + hour;
        } else {
            allTime = hour;
        }
        return allTime;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_temporary_pwd;
    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("L-WL", "TemporaryPwdActivity onPause: ");
        //从View可见到不可见
        if (mDisposable != null) {
            // Only a started ticker is paused; before the network time arrives there is nothing to
            // stop or resume.
            mPausedAt = SystemClock.elapsedRealtime();
            // Disposing stops both the clock display and the advance of mNow. onResume adds the
            // paused time to mNow and starts the ticker again.
            mDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a ticker that onPause disposed, so mNow is left alone when mDisposable is
        // null or still running. Example: a pause of 5000 ms makes mNow jump 5000 ms before
        // ticking restarts.
        if (mDisposable != null && mDisposable.isDisposed()) {
            mNow += SystemClock.elapsedRealtime() - mPausedAt;
            // timeAdd replaces mDisposable with a new running subscription.
            timeAdd();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("L-WL", "TemporaryPwdActivity onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("L-WL", "TemporaryPwdActivity onDestroy: ");
        // Disposes both subscriptions so neither the time request nor the ticker updates views
        // after destruction.
        if (mNtpDisposable != null) {
            mNtpDisposable.dispose();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @OnClick({R.id.fl_back, R.id.iv_show_admin_pwd, R.id.btn_generate_pwd, R.id.btn_share, R.id.btn_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_show_admin_pwd:
                if (!showPwd) {
                    // The plain text class shows the characters; adding the password variation
                    // masks them again.
                    mEtAdminPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    mIvShowAdminPwd.setImageResource(R.drawable.iv_show_pwd);
                    showPwd = true;
                } else {
                    mEtAdminPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIvShowAdminPwd.setImageResource(R.drawable.ic_gone_pwd);
                    showPwd = false;
                }
                // Puts the cursor back at the end after the input-type change.
                mEtAdminPwd.setSelection(mEtAdminPwd.getText().length());
                break;
            case R.id.btn_generate_pwd:
                // Without the network time the wheel and mTempPwdBeans are empty, so generation
                // stops here.
                if (TextUtils.isEmpty(mNetTime)) {
                    ToastUtil.showLayoutToast(this, "当前服务器时间获取失败，请稍后重试！");
                    return;
                }
                String adminPwd = mEtAdminPwd.getText().toString();
                boolean isPwdOk = checkPassword(adminPwd);
                if (isPwdOk) {
                    // The wheel position indexes mTempPwdBeans directly, which holds because both
                    // are rebuilt together.
                    int selectedItemPosition = mWvUseTime.getSelectedItemPosition();
                    TempPwdBean after = mTempPwdBeans.get(selectedItemPosition);
                    // Kept for the share text that copyPwd builds.
                    mNewSelectedHour = after.getHour();
                    long time = after.getTime();
                    cloudPassword(adminPwd, time);
                }
                break;
            case R.id.btn_copy:
                // Only a password shown after a successful reply can be copied or shared.
                String password = mTvPwd.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    copyPwd(password);
                    ToastUtil.showLayoutToast(this, "密码复制成功！");
                } else {
                    ToastUtil.showLayoutToast(this, "请生成临时密码！");
                }
                break;
            case R.id.btn_share:
                String pwd = mTvPwd.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    // Sharing also puts the text on the clipboard; the message shared is what
                    // copyPwd reads back.
                    String copyText = copyPwd(pwd);
                    openShareDialog(copyText);
                } else {
                    ToastUtil.showLayoutToast(this, "请生成临时密码！");
                }
                break;
        }
    }

    private boolean showPwd = false;

    /**
     * 检测密码合法性
     */
    public static boolean checkPassword(String password) {
        // Accepts exactly six characters of any kind. An empty or other-length input shows a toast
        // through the application context and returns false.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(BaseApplication.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() != 6) {
            Toast.makeText(BaseApplication.getContext(), "管理员密码最少6位数",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows a bottom popup with three targets: SMS and the apps opened by skipWeChat and skipQQ.
     * Each target dismisses the popup and then opens with message; mVolumePopup is assigned before
     * any listener can fire.
     */
    private void openShareDialog(String message) {
        mVolumePopup = EasyPopup.create()
                .setContentView(this, R.layout.dialog_share)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        LinearLayout sms = view.findViewById(R.id.ll_sms);
                        LinearLayout wx = view.findViewById(R.id.ll_wx);
                        LinearLayout qq = view.findViewById(R.id.ll_qq);
                        sms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVolumePopup.dismiss();
                                skipSMS(message);
                            }
                        });
                        wx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVolumePopup.dismiss();
                                skipWeChat(message);
                            }
                        });
                        qq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVolumePopup.dismiss();
                                skipQQ(message);
                            }
                        });
                    }
                })
                //设置宽高
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置背景是否变暗
                .setBackgroundDimEnable(true)
                //是否允许点击PopupWindow之外的地方取消
                .setFocusAndOutsideEnable(true)
                .apply();

        mVolumePopup.showAtLocation(mRootMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the share text, puts it on the clipboard and returns it by reading the clipboard
     * back. The server format is used only when it is present and an hour was chosen; otherwise a
     * built-in template with the same argument order is used.
     */
    private String copyPwd(String password) {
        ClipData clip;
        if ((!TextUtils.isEmpty(showTextFormat)) && (mNewSelectedHour >= 0)) {
            clip = ClipData.newPlainText("text", String.format(showTextFormat, password, mNewSelectedHour, password));
        } else {
            clip = ClipData.newPlainText("text", String.format("【示例品牌】临时密码：%s，%d点前有效。请用手掌轻拍门锁按键区域，点亮按键灯，输入\"%s#\"开门", password, mNewSelectedHour, password));
        }
        clipboard.setPrimaryClip(clip);
        return getCopyText();
    }

    /**
     * 获取粘贴板内容
     */
    private String getCopyText() {
        // Returns the text of every clipboard item joined together, or an empty string with a
        // toast when there is no clip.
        String data = "";
        if (clipboard == null) {
            // Fetched again in case initData has not set it.
            clipboard = (ClipboardManager) getSystemService(getBaseContext().CLIPBOARD_SERVICE);
        }
        if (!(clipboard.hasPrimaryClip())) {
            Toast.makeText(TemporaryPwdActivity.this, "Clipboard is empty", Toast.LENGTH_SHORT).show();
        } else {
            // 从剪切板中获得数据
            final ClipData data2 = clipboard.getPrimaryClip();
            int count = data2.getItemCount();
            for (int i = 0; i < count; i++) {
                ClipData.Item item = data2.getItemAt(i);
                CharSequence text = item.coerceToText(TemporaryPwdActivity.this);
                data += text;
            }
        }
        return data;
    }

    /**
     * 跳转短信
     */
    public void skipSMS(String message) {
        // smsto: with no number leaves the recipient for the user to pick; the text goes in the
        // sms_body extra.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

    /**
     * 跳转qq
     */
    private void skipQQ(String message) {
        // Checks the installed-package list first and then also catches a missing target activity,
        // showing the same message in both cases.
        if (isQQClientAvailable(this)) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");//纯文本
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Names one activity in the package that isQQClientAvailable looks for, so the
                // system does not show a chooser.
                ComponentName cop = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                intent.setComponent(cop);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showLayoutToast(this, "检查到您手机没有安装QQ，请安装后使用该功能");
            }
        } else {
            ToastUtil.showLayoutToast(this, "检查到您手机没有安装QQ，请安装后使用该功能");
        }
    }

    /**
     * 判断是否已安装qq客户端。
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for an exact package-name match; a null list counts as not
        // installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * There is no install check here: a missing app surfaces as ActivityNotFoundException and a
     * toast from a different toast helper.
     */
    private void skipWeChat(String message) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // The message is also placed under the Kdescription key, with an empty string for an
            // empty message.
            intent.putExtra("Kdescription", TextUtils.isEmpty(message) ? "" : message);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 获取云时间密码
     */
    private void cloudPassword(String password, long time) {
        // The request carries the lock, the lock user, the chosen expiry in epoch milliseconds and
        // the admin password; the presenter replies through cloudPasswordOnSuccess, showMsg or
        // onError.
        ReqCloudPasswordBean reqCloudPasswordBean = new ReqCloudPasswordBean();
        reqCloudPasswordBean.setLockId(mLockId);
        reqCloudPasswordBean.setLockUserId(mLockUserId);
        reqCloudPasswordBean.setDateTime(time);
        reqCloudPasswordBean.setPassword(password);
        LogUtil.d("L-WL", "获取临时密码");
        mPresenter.cloudPassword(reqCloudPasswordBean);
    }

    @Override
    public void cloudPasswordOnSuccess(RspCloudPasswordBean rspCloudPasswordBean) {
        LogUtil.d("L-WL", "accept: 临时密码获取成功");
        String password = rspCloudPasswordBean.getPassword();
        // Stored for copyPwd; a null or empty format makes copyPwd fall back to its template.
        showTextFormat = rspCloudPasswordBean.getShowTextFormat();
        mTvPwd.setText(password);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so it works from any thread the presenter calls on; an existing
        // popup is shown only if it is not already visible.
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
        super.hideLoading();

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Shows the throwable's message after the base class has handled the error.
        ToastUtil.showLayoutToast(this, e.getMessage());
    }

    private ColorFilter mFilter;

    /**
     * Restarts the clock: each 200 ms tick adds 200 ms to mNow, so time advances by tick count
     * rather than by reading a clock again. The time is formatted off the main thread and shown on
     * it.
     */
    private void timeAdd() {
        LogUtil.d("L-WL", "timeAdd2: ");
        //创建Observable（被观察者）
        mDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)//200毫秒执行一次
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        // Runs on the scheduler used by interval, the computation scheduler by
                        // default, while the consumer below reads mNow on the main thread.
                        mNow += 200;
                        Date nowTime = new Date();
                        nowTime.setTime(mNow);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String mNowTime = format.format(nowTime);

                        return mNowTime;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//在哪个执行订阅(对应的观察者)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String time) throws Exception {
                        mTvTimeNow.setText(time);

                        Date now = new Date();
                        now.setTime(mNow);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(now);
                        // Hour in the device's default time zone, since Calendar.getInstance uses
                        // that zone.
                        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);//现在的整点
                        if (mNowHour != nowHour) {
                            mNowHour = nowHour;

                            // Same flooring as in initData. At 14:59:59.8 the hour is 14; the tick
                            // reaching 15:00:00.0 changes it to 15, and the wheel becomes 16, 17,
                            // 18, 19.
                            long mill = mNow - mNow % HOUR_FOR_M;
                            ArrayList<String> wheelData = initWheelData(nowHour, mill);
                            mWvUseTime.setData(wheelData);
                        }
                    }
                });

    }

}
