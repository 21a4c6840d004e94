/*
 * Runs the door-sensor pairing screen. It shows a start panel with an optional picture and hint
 * taken from the launch bundle. The next button resets a three-step progress strip (find, cloud,
 * bind), starts a two-minute countdown and asks DoorSensorAddPresenter to bind. The presenter
 * moves the strip forward by calling connectSuccess and then binding, and it ends with bindSuccess
 * or bindFail; the countdown's expiry also calls bindFail, with null. Four panels share the root
 * (start, binding, success, fail), and each outcome makes its own panel visible.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import com.obdator.bsd.ble.doorsensor.BleDoorSensorManager;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.DoorSensorAddContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.DoorSensorAddPresenter;
import com.obdator.bsd.utils.PictureUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

/**
 * 添加门磁界面
 */
public class DoorSensorAddActivity extends BaseMvpActivity<DoorSensorAddPresenter>
        implements DoorSensorAddContract.View {

    /**
     * Last countdown text built in onTick, for example "01:35"; the posted Runnable reads it and
     * writes it to mTvTime.
     */
    private String mTime;
    /**
     * Lock the sensor is added to, read from BUNDLE_LOCK_ID (0 when the key is absent) and handed
     * to the presenter.
     */
    private long mLockId;
    /**
     * The guide picture and the hint are shown only when both this URL and mBindHint are
     * non-empty.
     */
    private String mBindUrl;
    private String mBindHint;
    private long mLockMagnetId;
    private RequestOptions mOptions;
    /**
     * Two-minute bind deadline. The next button starts it, bindFail and onDestroy cancel it, and
     * its finish reports a timeout through bindFail(null).
     */
    private CountDownTimer mDownTimer;

    @BindView(R.id.ll_center2)
    LinearLayout mLlCenter2;
    @BindView(R.id.ll_center)
    LinearLayout mLlCenter;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.iv_logo2)
    ImageView mIvLogo2;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_hint2)
    TextView mTvHint2;
    @BindView(R.id.btn_next)
    RelativeLayout mBtnNext;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.rl_start)
    RelativeLayout mRlStart;
    @BindView(R.id.rl_binding)
    RelativeLayout mRlBinding;
    @BindView(R.id.iv_cloud)
    ImageView mIvCloud;
    @BindView(R.id.iv_binding)
    ImageView mIvBinding;
    @BindView(R.id.iv_find)
    ImageView mIvFind;
    @BindView(R.id.v_find_cloud)
    View mVFindCloud;
    @BindView(R.id.v_cloud_binding)
    View mVCloudBinding;
    @BindView(R.id.tv_bind)
    TextView mTvBind;
    @BindView(R.id.tv_find)
    TextView mTvFind;
    @BindView(R.id.tv_cloud)
    TextView mTvCloud;
    @BindView(R.id.rl_succ)
    RelativeLayout mRlSucc;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rl_fail)
    RelativeLayout mRlFail;
    @BindView(R.id.tv_err_hint)
    TextView mTvErrHint;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    /**
     * Confirmation popup for leaving during binding; it is built again on every back press while
     * binding.
     */
    private EasyPopup mBackPop;

    /**
     * Starts this screen with the caller's bundle, which carries the lock id and may carry the
     * picture URL and hint keys read in initArgs.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DoorSensorAddActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns true in every case. Missing string keys leave mBindUrl or mBindHint null, which
     * sends initWidget to the default picture.
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong("BUNDLE_LOCK_ID");
        mBindUrl = bundle.getString("BUNDLE_LOCK_BIND_URL");
        mBindHint = bundle.getString("BUNDLE_LOCK_BIND_HINT");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the window's decor view, so the layout has to be set by this
        // point or the required-view lookups fail.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_door_sensor_add;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this,mAppbar);
        // The presenter is created here with the lock id; initData then attaches this view to it.
        mPresenter = new DoorSensorAddPresenter(this, mLockId);

        if (!TextUtils.isEmpty(mBindUrl) && !TextUtils.isEmpty(mBindHint)) {
            RequestOptions options = new RequestOptions();
            options.centerCrop().placeholder(R.drawable.ic_default_placeholder)
                    .error(R.drawable.ic_default_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Everything after the first dot is taken as the type. "guide.png" gives "png" and
            // uses the static loader; "guide.gif" gives "gif" (matched case-sensitively) and uses
            // the animated loader. A URL with no dot or another suffix leaves mIvLogo unset, but
            // the hint is still shown.
            if (mBindUrl.indexOf(".") != -1) {
                String newTop = mBindUrl.substring(mBindUrl.indexOf(".") + 1, mBindUrl.length());
                LogUtil.d("J-DOE", "图片路径=======" + newTop);
                if (newTop.equalsIgnoreCase("png") || newTop.equalsIgnoreCase("jpeg") || newTop.equalsIgnoreCase("jpg")) {
                    PictureUtils.showPorjectPictureDoMain(this, mBindUrl, options, mIvLogo);
                } else if (newTop.equals("gif")) {
                    PictureUtils.showPorjectGifPictureDoMain(this, mBindUrl, options, mIvLogo);
                }
            }
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText(mBindHint);
        } else {
            // Without both a URL and a hint, the default placeholder is loaded through Glide's
            // asGif, and the hint view keeps its layout visibility.
            RequestOptions options = new RequestOptions();
            options.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).asGif().load(R.drawable.ic_default_placeholder).apply(options).into(mIvLogo);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        mOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);

        // 120000 ms in total with a tick every 1000 ms. It is created here but only started by the
        // next button.
        mDownTimer = new CountDownTimer(1000 * 60 * 2, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining time as 0M:SS. For example, 95400 ms gives counts 95,
                // minutes 1, seconds 35 and the text "01:35"; 65000 ms gives seconds 5, padded to
                // "01:05". The leading "0" is fixed, and minutes never exceed 2.
                int counts = (int) (millisUntilFinished / 1000);
                int minutes = counts / 60;
                int seconds = counts % 60;
                String minStr = String.valueOf(seconds);
                if (seconds < 10) {
                    minStr = "0" + seconds;
                }
                mTime = "0" + minutes + ":" + minStr;

                // The text is stored in mTime and applied to the view on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTime.setText(mTime);
                    }
                });
            }

            @Override
            public void onFinish() {
                // Timeout path: null makes bindFail show the generic failure layout.
                bindFail(null);
            }
        };
    }

    @Override
    public void showMsg(String msg) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops BLE scanning, drops the sensor connection and cancels the timer, so a late
        // onFinish cannot call bindFail after teardown.
        BleDoorSensorManager.getManager().stopScan();
        BleDoorSensorManager.getManager().disconnect();
        mDownTimer.cancel();
    }

    @OnClick({R.id.btn_next, R.id.fl_back, R.id.btn_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The step only proceeds when CustomClickUtil.isFastClick() returns true.
                if (CustomClickUtil.isFastClick()) {
                    // Each press restarts the countdown from two minutes and resets all three
                    // steps. Find animates and is highlighted, while cloud and bind go back to
                    // static images, black labels and transparent connectors, so a retry after a
                    // failure starts from a clean state.
                    mDownTimer.start();
                    mRlStart.setVisibility(View.GONE);
                    mRlSucc.setVisibility(View.GONE);
                    mRlBinding.setVisibility(View.VISIBLE);
                    playGif(mIvFind, R.drawable.play_find_doorsensor);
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
                    mPresenter.bind();
                }

                break;
            case R.id.btn_reset:
                // Returns to the start panel; the next press of btn_next resets the steps again.
                mRlStart.setVisibility(View.VISIBLE);
                mRlBinding.setVisibility(View.GONE);
                mRlSucc.setVisibility(View.GONE);
                mRlFail.setVisibility(View.GONE);
                break;
            case R.id.fl_back:
                // Leaving during binding needs confirmation; from the start, success or fail
                // panels the screen closes at once.
                if (mRlBinding.getVisibility() == View.VISIBLE) {
                    showBackHint();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Reuses a shared two-button layout with its password field hidden. Confirm finishes the
     * activity, whose onDestroy then stops the BLE work and the timer; cancel only dismisses the
     * popup.
     */
    private void showBackHint() {
        mBackPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView textView = view.findViewById(R.id.tv_hint);
                    Button btnCancel = view.findViewById(R.id.btn_cancel);
                    Button btnConfirm = view.findViewById(R.id.btn_confirm);
                    EditText editText = view.findViewById(R.id.et_admin_pwd);

                    textView.setText("将停止绑定门磁，是否确认退出？");
                    btnCancel.setText("取消");
                    btnConfirm.setText("确认");

                    editText.setVisibility(View.GONE);
                    btnCancel.setBackgroundColor(getResources().getColor(R.color.textGray, null));
                    btnConfirm.setBackgroundColor(getResources().getColor(R.color.bg_main_top, null));

                    btnCancel.setOnClickListener(v -> {
                        popup.dismiss();
                    });
                    btnConfirm.setOnClickListener(v -> {
                        finish();
                        popup.dismiss();
                    });
                })
                //设置宽高
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                //设置背景是否变暗
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mBackPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Step one is done: the find animation stops on a fixed final image, the find-to-cloud
     * connector is coloured, and the cloud step starts animating.
     */
    @Override
    public void connectSuccess() {
        stopGif(mIvFind);
        mTvFind.setTextColor(Color.BLACK);
        mIvFind.setImageResource(R.drawable.play_binding_find_doorsensor_12);
        mVFindCloud.setBackgroundResource(R.color.bg_main_top);

        playGif(mIvCloud, R.drawable.play_binding_cloud);
        mTvCloud.setTextColor(ContextCompat.getColor(this, R.color.bg_main_top));
    }

    /**
     * Step two is done: the same hand-off happens from the cloud step to the bind step.
     */
    @Override
    public void binding() {
        stopGif(mIvCloud);
        mTvCloud.setTextColor(Color.BLACK);
        mIvCloud.setImageResource(R.drawable.play_binding_cloud_12);
        mVCloudBinding.setBackgroundResource(R.color.bg_main_top);

        playGif(mIvBinding, R.drawable.play_binding_doorsensor);
        mTvBind.setTextColor(ContextCompat.getColor(this, R.color.bg_main_top));
    }

    /**
     * Shows the success panel and finishes the screen 3 seconds later through an RxJava timer.
     */
    @Override
    public void bindSuccess() {
        stopGif(mIvBinding);
        mTvBind.setTextColor(Color.BLACK);

        mRlStart.setVisibility(View.GONE);
        mRlBinding.setVisibility(View.GONE);
        mRlSucc.setVisibility(View.VISIBLE);

        Observable.timer(3L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        finish();
                    }
                });
    }

    /**
     * Cancels the countdown first so it cannot report a second failure, then shows only the fail
     * panel. A null err (timeout) shows mLlCenter; a message shows mLlCenter2 with err as the
     * error text.
     */
    @Override
    public void bindFail(String err) {
        mDownTimer.cancel();
        stopGif(mIvBinding);
        mRlStart.setVisibility(View.GONE);
        mRlBinding.setVisibility(View.GONE);
        mRlSucc.setVisibility(View.GONE);
        mRlFail.setVisibility(View.VISIBLE);

        if (err == null) {
            mLlCenter.setVisibility(View.VISIBLE);
            mLlCenter2.setVisibility(View.GONE);
        } else {
            mLlCenter.setVisibility(View.GONE);
            mLlCenter2.setVisibility(View.VISIBLE);
            mTvErrHint.setText(err);
        }
    }

    /**
     * The resource must be an animation drawable, otherwise the cast throws ClassCastException.
     * Setting it again and calling start restarts the frames from the beginning.
     */
    private void playGif(ImageView imageView, int res) {
        imageView.setImageResource(res);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * The instanceof check is needed because the view may already hold a static image from an
     * earlier step, which has nothing to stop.
     */
    private void stopGif(ImageView imageView) {
        LogUtil.d("J-DOE", "stopGif 1");
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            LogUtil.d("J-DOE", "stopGif 2");
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.stop();
        }
    }
}
