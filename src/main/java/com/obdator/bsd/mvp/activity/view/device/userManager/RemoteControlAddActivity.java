/*
 * Walks the user through pairing a remote control with a lock and shows how the attempt ends. The
 * launch bundle supplies the lock and user ids plus an optional bind guide picture and hint.
 * initWidget builds the presenter and shows the guide, and initData prepares a two-minute
 * countdown. Tapping start swaps the start panel for the binding panel, starts the countdown and
 * calls the presenter's bind. The presenter then advances three stages through connectSuccess,
 * binding and bindSuccess or bindFail, each moving the animation to the next stage icon. A timeout
 * reports failure the same way, and onDestroy stops the BLE scan, disconnects and cancels the
 * timer.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.ble.remotecontrol.BleRemoteManager;
import com.obdator.bsd.mvp.activity.contract.device.userManager.RemoteControlAddContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.RemoteControlAddPresenter;
import com.obdator.bsd.utils.PictureUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

/**
 * 遥控器绑定
 */
public class RemoteControlAddActivity extends BaseMvpActivity<RemoteControlAddPresenter> implements RemoteControlAddContract.View {
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.btn_next)
    RelativeLayout mBtnNext; //开始配对
    @BindView(R.id.rl_start)
    RelativeLayout mRlStart;
    @BindView(R.id.iv_find)
    ImageView mIvFind;
    @BindView(R.id.tv_find)
    TextView mTvFind;
    @BindView(R.id.iv_cloud)
    ImageView mIvCloud;
    @BindView(R.id.tv_cloud)
    TextView mTvCloud;
    @BindView(R.id.v_find_cloud)
    View mVFindCloud;
    @BindView(R.id.iv_binding)
    ImageView mIvBinding;
    @BindView(R.id.tv_bind)
    TextView mTvBind;
    @BindView(R.id.v_cloud_binding)
    View mVCloudBinding;
    @BindView(R.id.ll_center)
    LinearLayout mLlCenter;
    @BindView(R.id.rl_succ)
    RelativeLayout mRlSucc;
    @BindView(R.id.tv_err_hint)
    TextView mTvErrHint;
    @BindView(R.id.ll_center2)
    LinearLayout mLlCenter2;
    @BindView(R.id.iv_logo2)
    ImageView mIvLogo2;
    @BindView(R.id.rl_fail)
    RelativeLayout mRlFail;
    @BindView(R.id.rl_binding)
    RelativeLayout mRlBinding;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_hint2)
    TextView mTvHint2;  //再次提示

    private RequestOptions mOptions;
    private long mLockControllerId;     // 遥控器id
    /**
     * Back-confirmation popup, built anew each time showBackHint runs.
     */
    private EasyPopup mBackPop;
    private String mBindUrl;    //绑定图演示url
    private String mBindHint;   //绑定提示
    /**
     * Created in initData and started by the start button; it is cancelled on success, failure and
     * destroy so onFinish cannot report a late failure.
     */
    private CountDownTimer mDownTimer;  //倒计时
    /**
     * Latest countdown text, written in onTick and read by the Runnable it posts.
     */
    private String mTime;

    private long mLockId;
    private long mLockUserId;

    /**
     * 启动当前页面，静态方法
     *
     * @param context 上下文
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RemoteControlAddActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /*
     *参数
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        // Keys come from RemoteControlActivity; the guide url and hint are null when the caller
        // had no guide info, which skips the guide display in initWidget.
        mLockId = bundle.getLong(RemoteControlActivity.BUNDLE_LOCK_ID);
        mLockUserId = bundle.getLong(RemoteControlActivity.BUNDLE_LOCK_USER_ID);
        mBindUrl = bundle.getString(RemoteControlActivity.BUNDLE_LOCK_BIND_URL);
        mBindHint = bundle.getString(RemoteControlActivity.BUNDLE_LOCK_BIND_HINT);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter needs the ids set by initArgs, so this must run after it.
        mPresenter = new RemoteControlAddPresenter(this, mLockId, mLockUserId);
        //绑定图展示
        if (!TextUtils.isEmpty(mBindUrl) && !TextUtils.isEmpty(mBindHint)) {
            // The guide is shown only when both url and hint are non-empty; otherwise the layout's
            // own image and hint stay.
            RequestOptions options = new RequestOptions();
            options.centerCrop().placeholder(R.drawable.ic_default_placeholder)
                    .error(R.drawable.ic_default_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The suffix is everything after the first dot: for guide.gif it is gif and the
            // animated loader runs, while for guide.PNG the case-insensitive check picks the
            // still-image loader; any other suffix loads nothing.
            if (mBindUrl.indexOf(".") != -1) {
                //后缀
                String strSuffix = mBindUrl.substring(mBindUrl.indexOf(".") + 1, mBindUrl.length());
                if (strSuffix.equalsIgnoreCase("png") || strSuffix.equalsIgnoreCase("jpeg")
                        || strSuffix.equalsIgnoreCase("jpg")) {
                    PictureUtils.showPorjectPictureDoMain(this, mBindUrl, options, mIvLogo);
                } else if (strSuffix.equals("gif")) {
                    PictureUtils.showPorjectGifPictureDoMain(this, mBindUrl, options, mIvLogo);
                }
            }
            mTvHint.setText(mBindHint);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);//View层与Presenter层绑定
        mOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        //设置倒计时  2分钟
        mDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
            // Fires once a second over the 120000 ms window.
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and seconds: 95000 ms gives 95 s, minute
                // 1 and second2 35, shown as 01:35, and 5000 ms shows 00:05. The minute never
                // exceeds 2, so its fixed leading zero always yields two digits.
                int second = (int) (millisUntilFinished / 1000);
                int minute = second / 60;
                int second2 = second % 60;
                String strSec;
                //秒
                if (second2 < 10) {
                    strSec = "0" + second2;
                } else {
                    strSec = String.valueOf(second2);
                }
                mTime = "0" + minute + ":" + strSec;
                // The text is set through runOnUiThread because it updates a view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTime.setText(mTime);
                    }
                });
            }

            // A timeout passes null, so bindFail shows the default failure block rather than a
            // specific hint.
            @Override
            public void onFinish() {
                //回调配对失败
                bindFail(null);
            }
        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_remote_control_add;
    }


    @OnClick({R.id.fl_back, R.id.btn_reset, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry only returns to the start panel; the countdown restarts when start is tapped
            // again.
            case R.id.btn_reset://重新配对
                mRlStart.setVisibility(View.VISIBLE);
                mRlBinding.setVisibility(View.GONE);
                mRlSucc.setVisibility(View.GONE);
                mRlFail.setVisibility(View.GONE);
                break;
            case R.id.btn_next://开始配对
                // The whole start sequence runs only when CustomClickUtil.isFastClick() returns
                // true.
                if (CustomClickUtil.isFastClick()) {
                    //设置类容
                    mDownTimer.start();
                    mRlStart.setVisibility(View.GONE);
                    mRlSucc.setVisibility(View.GONE);
                    mRlBinding.setVisibility(View.VISIBLE);
                    // Resets all three stages before binding: find animates and is highlighted,
                    // cloud and bind show static first frames with black labels, and both
                    // connectors are transparent, so a retry starts from the same look.
                    playGif(mIvFind, R.drawable.play_find_remote);
                    mTvFind.setTextColor(ContextCompat.getColor(this, R.color.bg_main_top));
                    stopGif(mIvCloud);
                    mIvCloud.setImageResource(R.drawable.ic_binding_cloud);
                    mVFindCloud.setBackgroundResource(R.color.transparent);
                    mTvCloud.setTextColor(ContextCompat.getColor(this, R.color.black));

                    stopGif(mIvBinding);
                    mIvBinding.setImageResource(R.drawable.play_binding_doorsensor_0);
                    mVCloudBinding.setBackgroundResource(R.color.transparent);
                    mTvBind.setTextColor(ContextCompat.getColor(this, R.color.black));
                    // The presenter reports progress back through connectSuccess, binding,
                    // bindSuccess and bindFail.
                    mPresenter.bind();  //开始配对
                }
                break;
            case R.id.fl_back:
                // A visible binding panel counts as pairing in progress, so back asks for
                // confirmation instead of leaving at once.
                if (mRlBinding.getVisibility() == View.VISIBLE) {    //配对中
                    //弹窗提醒
                    showBackHint();
                } else {
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示弹窗询问用户是否真的要退出
     */
    private void showBackHint() {
        // Reuses the two-button layout with its password field hidden, sized 300 by 160 dp;
        // confirm finishes the activity, which reaches onDestroy's BLE stop and timer cancel,
        // while cancel only closes the popup.
        mBackPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView tvHint = view.findViewById(R.id.tv_hint);
                    Button btnCancel = view.findViewById(R.id.btn_cancel);
                    Button btnConfirm = view.findViewById(R.id.btn_confirm);
                    EditText etPwd = view.findViewById(R.id.et_admin_pwd);
                    tvHint.setText("将停止绑定遥控器，是否确认退出？");
                    btnCancel.setText("取消");
                    btnConfirm.setText("确认");
                    etPwd.setVisibility(View.GONE);
                    btnCancel.setBackgroundColor(getResources().getColor(R.color.textGray, null));
                    btnConfirm.setBackgroundColor(getResources().getColor(R.color.bg_main_top, null));
                    //取消
                    btnCancel.setOnClickListener(v -> {
                        popup.dismiss();
                    });
                    //确定
                    btnConfirm.setOnClickListener(v -> {
                        this.finish();
                        popup.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mBackPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showMsg(String strMsg) {

    }

    /**
     * 连接成功
     */
    @Override
    public void connectSuccess() {
        // Stage one done: find stops on its final frame, the find-to-cloud connector fills with
        // the main colour, and the cloud stage starts animating.
        stopGif(mIvFind);
        mTvFind.setTextColor(Color.BLACK);
        mIvFind.setImageResource(R.drawable.play_binding_find_remote_12);
        mVFindCloud.setBackgroundResource(R.color.bg_main_top);
        playGif(mIvCloud, R.drawable.play_binding_cloud);
        mTvCloud.setTextColor(ContextCompat.getColor(this, R.color.bg_main_top));
    }

    /**
     * 绑定中
     */
    @Override
    public void binding() {
        // Stage two done, same pattern: cloud stops on its final frame, the cloud-to-bind
        // connector fills, and the bind stage animates.
        stopGif(mIvCloud);
        mTvCloud.setTextColor(Color.BLACK);
        mIvCloud.setImageResource(R.drawable.play_binding_cloud_12);
        mVCloudBinding.setBackgroundResource(R.color.bg_main_top);
        playGif(mIvBinding, R.drawable.play_binding_remote);
        mTvBind.setTextColor(ContextCompat.getColor(this, R.color.bg_main_top));
    }

    @Override
    public void bindSuccess() {
        // Cancelling first keeps the timeout from later calling bindFail over the success panel.
        mDownTimer.cancel();
        stopGif(mIvBinding);
        mTvBind.setTextColor(Color.BLACK);
        mRlStart.setVisibility(View.GONE);
        mRlBinding.setVisibility(View.GONE);
        mRlSucc.setVisibility(View.VISIBLE);
        // Closes the screen three seconds after the success panel appears.
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        finish();   //返回上个页面
                    }
                });
    }

    @Override
    public void bindFail(String strErrHint) {
        // Cancelled here too, so a failure reported by the presenter is not followed by a second
        // one from the timeout.
        mDownTimer.cancel();
        stopGif(mIvBinding);
        mRlStart.setVisibility(View.GONE);
        mRlBinding.setVisibility(View.GONE);
        mRlSucc.setVisibility(View.GONE);
        mRlFail.setVisibility(View.VISIBLE);
        // Null, as sent by the timeout, shows the default failure block; a non-null hint replaces
        // it with that text.
        if (strErrHint == null) {
            mLlCenter.setVisibility(View.VISIBLE);
            mLlCenter2.setVisibility(View.GONE);
        } else {
            mLlCenter.setVisibility(View.GONE);
            mLlCenter2.setVisibility(View.VISIBLE);
            mTvErrHint.setText(strErrHint);
        }
    }

    /**
     * 播放gif动画
     *
     * @param iv  控件
     * @param src 图片资源
     */
    private void playGif(ImageView iv, int src) {
        iv.setImageResource(src);
        // The cast requires src to be an AnimationDrawable resource; any other drawable throws
        // ClassCastException here.
        AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
        ad.start();
    }

    /**
     * 停止动画
     *
     * @param imageView
     */
    private void stopGif(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Static images are left alone, so it can be called on a view whatever it currently shows.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
            ad.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views right after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // After the base teardown the shared BLE remote manager stops scanning and disconnects,
        // and the countdown is cancelled so onFinish cannot fire after the screen is gone.
        super.onDestroy();
        /*
 停止扫描
 */
        BleRemoteManager.getManager().stopScan();
        BleRemoteManager.getManager().disconnect();
        mDownTimer.cancel();
    }
}
