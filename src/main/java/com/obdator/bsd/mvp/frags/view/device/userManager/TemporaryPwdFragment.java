/*
 * Lets a user generate a time-limited lock password and share it. A background thread asks an NTP
 * server for the time, then posts a message to the handler. On success the handler shows that
 * time, starts a one-second ticker and fills a wheel with the next four hours; on failure it hides
 * the wheel and shows a fallback label. On generate, the six-character admin password and the
 * chosen hour's start time go to the presenter with the lock ids from the fragment arguments. The
 * success callback shows the returned password and keeps the server's share-text format, which
 * copy and share use to build the text they put on the clipboard and hand to SMS, WeChat or QQ.
 * The clock mNow is shared by the NTP thread, the ticker and the pause/resume hooks.
 */
package com.obdator.bsd.mvp.frags.view.device.userManager;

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
import android.os.Handler;
import android.os.Message;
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
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.ReqCloudPasswordBean;
import com.obdator.bsd.bean.RespondBean.RspCloudPasswordBean;
import com.obdator.bsd.bean.TempPwdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.TemporaryPwdContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.TemporaryPwdPresenter;
import com.obdator.bsd.mvp.activity.view.device.userManager.TemporaryPwdActivity;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.NtpClient;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.wheel.WheelView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TemporaryPwdFragment extends BaseMvpFragment<TemporaryPwdPresenter> implements TemporaryPwdContract.View {
    /**
     * Read from the "LOCK_ID" and "LOCK_USER_ID" arguments in initWidget and sent with every
     * password request.
     */
    private long mLockId;
    private long mLockUserId;
    @BindView(R.id.et_admin_pwd)
    EditText mEtAdminPwd;
    @BindView(R.id.iv_show_admin_pwd)
    ImageView mIvShowAdminPwd;
    @BindView(R.id.tv_time_now)
    TextView mTvTimeNow;
    @BindView(R.id.wv_use_time)
    WheelView mWvUseTime;
    @BindView(R.id.tv_use_time)
    TextView mTvUseTime;
    @BindView(R.id.btn_generate_pwd)
    Button mBtnGeneratePwd;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    /**
     * Kept in a field so each share entry's click listener can dismiss the popup before leaving
     * for the target app.
     */
    private EasyPopup mVolumePopup;

    /**
     * Stays null when the NTP request fails; generate refuses to run while it is empty, because no
     * hour options exist then.
     */
    private String mNetTime;
    private ColorFilter mFilter;
    /**
     * Subscription of the one-second ticker from timeAdd; disposed on pause and when the view is
     * destroyed.
     */
    private Disposable mDisposable;
    /**
     * elapsedRealtime taken on pause, so onResume can add the time spent paused back onto mNow.
     */
    private long mPausedAt;
    /**
     * Starts TemporaryPwdActivity with the bundle as its extras; the lock ids this fragment uses
     * are read from its arguments.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TemporaryPwdActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_temporary_pwd;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // getArguments() is read without a null check, so arguments must be set before the view is
        // built.
        mLockId = getArguments().getLong("LOCK_ID");
        mLockUserId = getArguments().getLong("LOCK_USER_ID");
        mPresenter = new TemporaryPwdPresenter(getActivity());
        mIvShowAdminPwd.setImageResource(R.drawable.ic_gone_pwd);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter made in initWidget is attached here, before any generate click can send a
        // request through it.
        mPresenter.attachView(this);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器：
        LogUtil.d("L-WL", "TemporaryPwdActivity initData: " );
        mFilter = mIvShowAdminPwd.getColorFilter();
        // Kicks off the NTP request; the wheel and clock stay empty until its result reaches the
        // handler.
        showPwdData();
    }

    /**
     * Estimated epoch milliseconds from NTP, minus a 10-second margin, advanced by 1000 on each
     * ticker tick and by the paused time on resume.
     */
    private long mNow = 0;
    /**
     * Hour of day the wheel was last built for; -1 until the first NTP result, then compared on
     * each tick to rebuild the wheel when the hour changes.
     */
    private int mNowHour = -1;

    private void showPwdData() {
        // The NTP request may block up to its 30000 ms timeout, so it runs on a new thread and
        // reports back through handler message 0.
        new Thread(mRun).start();
    }
    /**
     * Options behind the wheel, in the same order as its strings, so the wheel's selected position
     * indexes this list directly.
     */
    private List<TempPwdBean> mTempPwdBeans = new ArrayList<>();
    /**
     * Hour of the option used by the last generate click, -1 before any; it fills the hour slot of
     * the share text.
     */
    private int mNewSelectedHour = -1;
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            NtpClient client = new NtpClient();
            boolean time = client.requestTime("ntp.aliyun.com", 30000);
            if (time) {
                LogUtil.d("L-WL", "是否进入时间");
                // Moves the NTP time forward by the time since it was taken: nanoTime is divided
                // by 1000 to match the unit of getNtpTimeReference, and the difference is divided
                // by 1000 again before being added.
                mNow = client.getNtpTime() + (System.nanoTime() / 1000 - client.getNtpTimeReference()) / 1000;
                mNow = mNow-10000;//减去10秒容错
                LogUtil.d("L-WL", "initData: now:" + mNow);
                Date date = new Date();
                date.setTime(mNow);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mNetTime = simpleDateFormat.format(date);
            }
            // Message 0 is sent whether or not the request succeeded; the handler tells the two
            // cases apart by whether mNetTime was set.
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }
    };

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the fragment; the getView() check drops a result arriving after the view is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && getView() != null) {
                if (!TextUtils.isEmpty(mNetTime)) {
                    //请求成功
                    mTvTimeNow.setText(mNetTime);
                    mTvUseTime.setVisibility(View.GONE);
                    mWvUseTime.setVisibility(View.VISIBLE);
                    //时间增加
                    timeAdd();
                    Date date = new Date();
                    date.setTime(mNow);
                    date.setTime(System.currentTimeMillis());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    LogUtil.d("L-WL", "accept: 现在是：" + calendar.get(Calendar.HOUR_OF_DAY));
                    // Labels start from the device clock's hour, while option times start from
                    // mNow cut to a whole hour by integer division, e.g. 3,700,000 / 3,600,000 *
                    // 3,600,000 = 3,600,000.
                    mWvUseTime.setData(initWheelData(calendar.get(Calendar.HOUR_OF_DAY), mNow / HOUR_FOR_M * HOUR_FOR_M));
                    // Recording the hour lets the ticker rebuild the wheel only once the hour
                    // changes.
                    mNowHour = calendar.get(Calendar.HOUR_OF_DAY);
                } else {
                    //请求失败
                    mTvUseTime.setVisibility(View.VISIBLE);
                    mWvUseTime.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * One hour in milliseconds, 3,600,000; used to floor mNow to an hour and to step option times.
     */
    private static final long HOUR_FOR_M = 60 * 60 * 1000;

    /**
     * Builds four options, one per following hour, stores them in mTempPwdBeans and returns their
     * zero-padded hour labels in the same order.
     */
    private ArrayList<String> initWheelData(int hour, long milliSecond) {
        int nowHour = hour;
        TempPwdBean tempPwdBean1 = null, tempPwdBean2 = null, tempPwdBean3 = null, tempPwdBean4 = null;
        // From 21 to 23 each next hour wraps to 0 past 23, e.g. 22 gives 23, 0, 1, 2; below 21 the
        // hour is just increased by 1 to 4.
        if (nowHour >= 21 && nowHour < 24) {
            int new_1 = nowHour + 1;
            if (new_1 >= 24) {
                new_1 = 0;
            }
            int new_2 = new_1 + 1;
            if (new_2 >= 24) {
                new_2 = 0;
            }
            int new_3 = new_2 + 1;
            if (new_3 >= 24) {
                new_3 = 0;
            }
            int new_4 = new_3 + 1;
            if (new_4 >= 24) {
                new_4 = 0;
            }
            // Each option's time is the given hour start plus 1 to 4 hours; generate sends this
            // value as the request's date-time.
            tempPwdBean1 = new TempPwdBean(new_1, milliSecond + HOUR_FOR_M);
            tempPwdBean2 = new TempPwdBean(new_2, milliSecond + HOUR_FOR_M * 2);
            tempPwdBean3 = new TempPwdBean(new_3, milliSecond + HOUR_FOR_M * 3);
            tempPwdBean4 = new TempPwdBean(new_4, milliSecond + HOUR_FOR_M * 4);
        } else {
            tempPwdBean1 = new TempPwdBean(nowHour + 1, milliSecond + HOUR_FOR_M);
            tempPwdBean2 = new TempPwdBean(nowHour + 2, milliSecond + HOUR_FOR_M * 2);
            tempPwdBean3 = new TempPwdBean(nowHour + 3, milliSecond + HOUR_FOR_M * 3);
            tempPwdBean4 = new TempPwdBean(nowHour + 4, milliSecond + HOUR_FOR_M * 4);
        }
        // Cleared and refilled in place so the index generate reads from the wheel matches the
        // labels returned below.
        mTempPwdBeans.clear();
        mTempPwdBeans.add(tempPwdBean1);
        mTempPwdBeans.add(tempPwdBean2);
        mTempPwdBeans.add(tempPwdBean3);
        mTempPwdBeans.add(tempPwdBean4);
        LogUtil.d("L-WL", "initWheelData: mTempPwdBeans:" + mTempPwdBeans.toString());
        Date date = new Date();
        date.setTime(tempPwdBean1.getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        LogUtil.d("L-WL", "initWheelData: 1小时：" + calendar.get(Calendar.HOUR_OF_DAY));

        String one = String.valueOf(tempPwdBean1.getHour());
        String two = String.valueOf(tempPwdBean2.getHour());
        String three = String.valueOf(tempPwdBean3.getHour());
        String four = String.valueOf(tempPwdBean4.getHour());
        one = initTime(one);
        two = initTime(two);
        three = initTime(three);
        four = initTime(four);
        LogUtil.d("L-WL", "one:" + one + " two:" + two + " three:" + three + " four:" + four + " mill:" + milliSecond);
        ArrayList<String> wheelList = new ArrayList<>();
        wheelList.add(one);
        wheelList.add(two);
        wheelList.add(three);
        wheelList.add(four);
        return wheelList;
    }

    /**
     * Pads a one-digit hour with a leading zero: "7" becomes "07", "13" is unchanged.
     */
    private String initTime(String one) {
        if (Integer.valueOf(one) < 10) {
            one = "0" + one;
        }
        return one;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when a pause disposed the ticker; before NTP answers mDisposable is null
        // and nothing runs. Paused 5000 ms means mNow grows by 5000.
        if (mDisposable != null && mDisposable.isDisposed()) {
            mNow += SystemClock.elapsedRealtime() - mPausedAt;
            timeAdd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("L-WL", "TemporaryPwdActivity onPause: " );
        // The ticker is started from the NTP result; onResume adds the paused time to mNow and
        // starts it again.
        if (mDisposable != null) {
            mPausedAt = SystemClock.elapsedRealtime();
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the ticker and drops any NTP result message not yet handled, so neither touches
        // views after they are destroyed.
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (handler!=null){
            handler.removeMessages(0);
        }
    }

    /**
     * Whether the admin password is shown in plain text; toggled by the eye icon.
     */
    private boolean showPwd = false;

    @OnClick({R.id.iv_show_admin_pwd, R.id.btn_generate_pwd, R.id.btn_copy, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_admin_pwd:
                if (!showPwd) {
                    mEtAdminPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    mIvShowAdminPwd.setImageResource(R.drawable.iv_show_pwd);
                    showPwd = true;
                } else {
                    mEtAdminPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIvShowAdminPwd.setImageResource(R.drawable.ic_gone_pwd);
                    showPwd = false;
                }
                // Puts the cursor back at the end of the text after the input type changes.
                mEtAdminPwd.setSelection(mEtAdminPwd.getText().length());
                break;
            case R.id.btn_generate_pwd:
                if (TextUtils.isEmpty(mNetTime)) {
                    ToastUtil.showLayoutToast(getActivity(), "当前服务器时间获取失败，请稍后重试！");
                    return;
                }
                String pwd = mEtAdminPwd.getText().toString();
                if (checkPassword(pwd)) {
                    // The wheel position picks the option from mTempPwdBeans, which holds the same
                    // four entries in the same order as the labels.
                    TempPwdBean tempPwdBean = mTempPwdBeans.get(mWvUseTime.getSelectedItemPosition());
                    // Stored so copy and share can state the hour the password is valid until.
                    mNewSelectedHour = tempPwdBean.getHour();
                    cloudPassword(pwd, tempPwdBean.getTime());
                }
                break;
            case R.id.btn_copy:
                String text = mTvPwd.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    copyPwd(text);
                    ToastUtil.showLayoutToast(getActivity(), "密码复制成功！");
                } else {
                    ToastUtil.showLayoutToast(getActivity(), "请生成临时密码！");
                }
                break;
            case R.id.btn_share:
                String text1 = mTvPwd.getText().toString();
                if (!TextUtils.isEmpty(text1)) {
                    String message = copyPwd(text1);
                    openShareDialog(message);
                } else {
                    ToastUtil.showLayoutToast(getActivity(), "请生成临时密码！");
                }
                break;
        }
    }


    /**
     * Accepts only non-empty input of exactly 6 characters; otherwise toasts through the
     * application context, which lets the check be static.
     */
    public static boolean checkPassword(String newPassword) {
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(BaseApplication.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (newPassword.length() != 6) {
            Toast.makeText(BaseApplication.getContext(), "管理员密码最少6位数", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private ClipboardManager clipboard;

    /**
     * 打开分享弹窗
     */
    private void openShareDialog(final String message) {
        // Builds a full-width popup at the bottom over a dimmed background with SMS, WeChat and QQ
        // entries; each entry dismisses the popup, then passes the same message on.
        mVolumePopup = EasyPopup.create()
                .setContentView(getActivity(), R.layout.dialog_share)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        LinearLayout linearLayoutSMS = view.findViewById(R.id.ll_sms);
                        LinearLayout linearLayoutWX = view.findViewById(R.id.ll_wx);
                        LinearLayout linearLayoutQQ = view.findViewById(R.id.ll_qq);

                        linearLayoutSMS.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVolumePopup.dismiss();
                                //发送短信
                                skipSMS(message);
                            }
                        });
                        linearLayoutWX.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVolumePopup.dismiss();
                                //发送到微信
                                skipWeChat(message);
                            }
                        });
                        linearLayoutQQ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVolumePopup.dismiss();
                                //发送到qq
                                skipQQ(message);
                            }
                        });
                    }
                })
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)//是否变暗
                .setFocusAndOutsideEnable(true)
                .apply();
        // Anchored to the root layout so the popup appears along the bottom of the screen.
        mVolumePopup.showAtLocation(mRootMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Share-text format from the last successful password response; null before that, in which
     * case copyPwd uses its built-in template.
     */
    private String showTextFormat;

    /**
     * Builds the share text, puts it on the clipboard and returns the clipboard's text.
     */
    private String copyPwd(String newPassword) {
        ClipData clipData;
        // Both templates take their arguments in the order password, hour, password; the server
        // format is used only if one was returned and a generate set an hour.
        if (!TextUtils.isEmpty(showTextFormat) && mNewSelectedHour >= 0) {
            clipData = ClipData.newPlainText("text", String.format(showTextFormat, newPassword,
                    mNewSelectedHour, newPassword));
        } else {
            clipData = ClipData.newPlainText("text", String.format("【示例品牌】临时密码：%s，" +
                            "%d点前有效。请用手掌轻拍门锁按键区域，点亮按键灯，输入\"%s#\"开门",
                    newPassword, mNewSelectedHour, newPassword));
        }
        clipboard.setPrimaryClip(clipData);
        // Returns the text read back from the clipboard rather than the built string, so sharing
        // sends whatever the clipboard holds after the copy.
        return getCopyText();
    }

    /**
     * Joins the text of every clipboard item in order; returns an empty string, with a toast, when
     * there is no primary clip.
     */
    private String getCopyText() {
        String pasteData = "";
        // Fetches the clipboard lazily in case initData has not run.
        if (clipboard == null) {
            clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器：
        }
        if (!(clipboard.hasPrimaryClip())) {
            Toast.makeText(getActivity(), "Clipboard is empty", Toast.LENGTH_SHORT).show();
        } else {
            ClipData cdText = clipboard.getPrimaryClip();
            int count = cdText.getItemCount();
            for (int i = 0; i < count; i++) {
                CharSequence str = cdText.getItemAt(i).coerceToText(getActivity());
                pasteData += str;
            }
        }
        return pasteData;
    }

    /**
     * 打开短信界面并携带短信内容
     */
    public void skipSMS(String message) {
        // "smsto:" with no number opens a messaging app with the text in the "sms_body" extra and
        // no recipient.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", message);
        startActivity(it);
    }

    /**
     * Checks the installed packages first, then targets QQ's activity by component; a missing
     * package and a failed start show the same toast.
     */
    private void skipQQ(String message) {
        if (isQQClientAvailable(getActivity())) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                intent.setComponent(comp);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showLayoutToast(getActivity(), "检查到您手机没有安装QQ，请安装后使用该功能");
            }
        } else {
            ToastUtil.showLayoutToast(getActivity(), "检查到您手机没有安装QQ，请安装后使用该功能");
        }
    }

    //判断qq是否在手机上存在
    public static boolean isQQClientAvailable(Context context) {
        // Scans the installed package list for the exact QQ package name; a null list counts as
        // not installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * No package check here; a missing WeChat is noticed only through ActivityNotFoundException.
     */
    private void skipWeChat(String message) {
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // Sends the message again in the "Kdescription" extra, or an empty string when the
            // message is empty.
            intent.putExtra("Kdescription", TextUtils.isEmpty(message) ? "" : message);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 临时密码
     */
    private void cloudPassword(String pwd, long milliSecond) {
        // Request carries the lock, the lock user, the chosen hour's start in epoch milliseconds
        // and the admin password; the result comes back through cloudPasswordOnSuccess or onError.
        ReqCloudPasswordBean cloudPasswordBean = new ReqCloudPasswordBean();
        cloudPasswordBean.setLockId(mLockId);
        cloudPasswordBean.setLockUserId(mLockUserId);
        cloudPasswordBean.setDateTime(milliSecond);
        cloudPasswordBean.setPassword(pwd);
        LogUtil.d("L-WL", "获取临时密码：" + cloudPasswordBean.toString());
        mPresenter.cloudPassword(cloudPasswordBean);
    }

    @Override
    public void cloudPasswordOnSuccess(RspCloudPasswordBean cloudPasswordBean) {
        LogUtil.d("L-WL", "accept: 临时密码:" + cloudPasswordBean.toString());
        String ciphertext = cloudPasswordBean.getPassword();
        showTextFormat = cloudPasswordBean.getShowTextFormat();
        mTvPwd.setText(ciphertext);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so it can be called from any thread; the popup is shown centered
        // only if not already showing, and when none exists the inherited initLoading is called
        // instead.
        getActivity().runOnUiThread(new Runnable() {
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
        // The loading popup may never have been created, so it is dismissed only when present.
        if (mLoadingPop != null) {
            mLoadingPop.dismiss();
        }
    }

    @Override
    public void onError(Throwable exception) {
        ToastUtil.showLayoutToast(getActivity(), exception.getMessage());
    }

    /**
     * Starts the one-second ticker that advances mNow, shows it, and rebuilds the wheel when the
     * hour of mNow changes.
     */
    private void timeAdd() {
        LogUtil.d("L-WL", "timeAdd2: ");
        // Observable.interval emits on the computation scheduler, so mNow is changed off the main
        // thread and read in accept on the main thread. Each tick adds 1000 to mNow.
        mDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS).map(new Function<Long, String>() {
            @Override
            public String apply(Long aLong) throws Exception {
                mNow += 1000;
                Date date = new Date();
                date.setTime(mNow);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return simpleDateFormat.format(date);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {

            @Override
            public void accept(String now) throws Exception {
                mTvTimeNow.setText(now);
                Date date = new Date();
                date.setTime(mNow);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                if (mNowHour != calendar.get(Calendar.HOUR_OF_DAY)) {
                    mNowHour = calendar.get(Calendar.HOUR_OF_DAY);
                    // Floors mNow to its hour, e.g. 7,250,000 - 7,250,000 % 3,600,000 = 7,200,000,
                    // so the options move forward as soon as a new hour begins.
                    mWvUseTime.setData(initWheelData(calendar.get(Calendar.HOUR_OF_DAY), mNow - mNow % HOUR_FOR_M));
                }
            }
        });
    }
}
