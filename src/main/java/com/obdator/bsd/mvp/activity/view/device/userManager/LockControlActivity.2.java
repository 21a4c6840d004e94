package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import cn.sylato.fragment.CameraGlViewFragment;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.ralnolor.common.utils.WifiUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements LockControlContract.View, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.iv_lock_control)
    ImageView mIvLockControl;
    @BindView(R.id.iv_have_close_key)
    ImageView mIvHaveCloseKey;
    @BindView(R.id.iv_have_close_close)
    ImageView mIvHaveCloseClose;
    @BindView(R.id.rl_lock_bg)
    RelativeLayout mRlLockBg;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.txv_pb_content)
    TextView mTxvPbContent;
    @BindView(R.id.ll_have_gateway)
    RelativeLayout mLlHaveGateway;
    @BindView(R.id.ll_lock_sound)
    LinearLayout mLlLockSound;
    @BindView(R.id.iv_lock_sound)
    ImageView mIvLockSound;
    @BindView(R.id.ll_lock_focus)
    LinearLayout mLlLockFocus;
    @BindView(R.id.iv_lock_focus)
    ImageView mIvLockFocus;
    @BindView(R.id.ll_lock_photo)
    LinearLayout mLlLockPhoto;
    @BindView(R.id.iv_lock_photo)
    ImageView mIvLockPhoto;
    @BindView(R.id.iv_lock_video_sp)
    ImageView mIvLockVideoSp;
    @BindView(R.id.ll_lock_video_sp)
    LinearLayout mLlLockVideoSp;
    @BindView(R.id.fl_zhan)
    FrameLayout mFlZhan;
    @BindView(R.id.iv_key)
    ImageView mIvKey;
    @BindView(R.id.ll_normal)
    LinearLayout mLlNormal;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.ll_bottom_button)
    LinearLayout mLlBottomButton;
    @BindView(R.id.fl_lock_video)
    FrameLayout mFlLockVideo;
    @BindView(R.id.iv_video_close_close)
    ImageView mIvVideoCloseClose;
    @BindView(R.id.iv_video_close_key)
    ImageView mIvVideoCloseKey;
    @BindView(R.id.ll_show_video)
    LinearLayout mLLShowVideo;
    @BindView(R.id.rl_lock_video)
    RelativeLayout mRlLockVideo;
    @BindView(R.id.ll_video)
    LinearLayout mLLVideo;
    FragmentManager fm;
    private Fragment mLockVideoFragment;


    private LockDtoBean mLockDtoBean;
    private long mLockId;
    private String mBleAddress;
    private String mKinds;
    private int mHaveGateway;
    private boolean mOpenRemote;
    private String mPicUrl;
    private boolean isFirst = true;
    private boolean isVoice = true;
    private RspLockKindsFunSwitcherBean.ModelBean mCurrentbean;
    private Vibrator mVibrator;
    private int mHeightPixels;
    private int mWidthPixels;
    /**
     * Closes the video view when the screen turns off. It is registered at the end of initWidget
     * and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                //锁屏
                closeShowVideo();
            }
        }
    };

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        // The presenter gets the lock id, BLE address, kinds and remote flag as they stand at this
        // moment, so those fields must already be set.
        mPresenter = new LockControlPresenter(this, mLockId, mBleAddress, mKinds, mOpenRemote);

        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        RequestOptions options = new RequestOptions().
                fitCenter().
                placeholder(R.drawable.ic_device_default).
                error(R.drawable.ic_device_default).
                priority(Priority.HIGH).
                diskCacheStrategy(DiskCacheStrategy.ALL);
        PictureUtils.showPorjectPictureDoMain(this, mPicUrl, options, mIvLockControl);

        mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvHaveCloseClose.setImageResource(R.drawable.iv_lock_close_select);

        // Vibrates for 100 ms on press and cancels on release. The listener always returns false,
        // so the view's own touch and click handling still runs after it.
        View.OnTouchListener onTouchListener = (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mVibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        //noinspection deprecation
                        mVibrator.vibrate(100);
                    }
                    LogUtil.d("L-WL", "onTouch ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.d("L-WL", "onTouch ACTION_UP");
                    mVibrator.cancel();
                    RequestOptions options1 = new RequestOptions();
                    options1.fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    // Key buttons play no gif here. The close button plays its close gif only
                    // while mCloseKey is true.
                    if (v.getId() == R.id.iv_key || v.getId() == R.id.iv_have_close_key) {
                        return false;
                    } else if (v.getId() == R.id.iv_have_close_close) {
                        if (!mCloseKey) {
                            return false;
                        }
                        Glide.with(LockControlActivity.this).asGif().load(R.drawable.gif_lockcontrol_close).apply(options1).into(mIvHaveCloseClose);
                    }
                    break;
            }
            return false;
        };
        // Same behaviour as the listener above, but for the buttons in the video layout, which use
        // the video variant of the close gif.
        View.OnTouchListener onTouchListener1 = (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mVibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        //noinspection deprecation
                        mVibrator.vibrate(100);
                    }
                    LogUtil.d("L-WL", "onTouch ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.d("L-WL", "onTouch ACTION_UP");
                    mVibrator.cancel();
                    RequestOptions options1 = new RequestOptions();
                    options1.fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    if (v.getId() == R.id.iv_video_close_key) {
                        return false;
                    } else if (v.getId() == R.id.iv_video_close_close) {
                        if (!mCloseKey) {
                            return false;
                        }
                        Glide.with(LockControlActivity.this).asGif().load(R.drawable.gif_lockcontrol_close_video).apply(options1).into(mIvVideoCloseClose);
                    }
                    break;
            }
            return false;
        };

        mIvKey.setOnTouchListener(onTouchListener);
        mIvHaveCloseKey.setOnTouchListener(onTouchListener);
        mIvHaveCloseClose.setOnTouchListener(onTouchListener);
        mIvVideoCloseKey.setOnTouchListener(onTouchListener1);
        mIvVideoCloseClose.setOnTouchListener(onTouchListener1);

        mCurrentbean = getModelBean(mKinds);

        // Photo button visibility is changed only for camera locks with mHaveGateway == 1. In
        // every other case the layout default stays.
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {//有没有摄像头
            if (mHaveGateway == 1) {
                if(ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds)||ProjectLockComparisonUtil.isHaveQ5ProVideo(mKinds)){
                    mIvPhoto.setVisibility(View.VISIBLE);
                }else{
                mIvPhoto.setVisibility(View.GONE);
                }
            }
        }

        decideShareKey();
        // Screen size is kept in fields. changeVideoSize reads it again into locals with the same
        // names, so these fields are not what it uses.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidthPixels = dm.widthPixels;         // 屏幕宽度（像素）
        mHeightPixels = dm.heightPixels;       // 屏幕高度（像素）

        changeVideoSize();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOReceiver, filter);
    }

    private void changeVideoSize() {
        Log.d("DemoLock", "设备状况返回...mKinds" + mKinds);
        // Only kind "011A" gets a wider video container, set to screen width plus 200 px. For
        // example, a 1080 px screen gives 1280 px.
        if ("011A".equals(mKinds)) {
            Log.d("视频宽度", "宽度...mKinds" + mKinds);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mWidthPixels = dm.widthPixels;         // 屏幕宽度（像素）
            int mHeightPixels = dm.heightPixels;       // 屏幕高度（像素）
            ViewGroup.LayoutParams videoLayoutParams = mRlLockVideo.getLayoutParams();
            videoLayoutParams.width = mWidthPixels + 200;
            mRlLockVideo.setLayoutParams(videoLayoutParams);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        // The one-time lock info fetch runs only while isFirst holds. It starts as true.
        if (isFirst) {
            getOnceUserLockInfo();
        }
        // Polls lock info every 5 s, with the first call 5 s after start. The subscription is
        // disposed in onStop.
        startPoll();
        Set<String> saveResult = new HashSet<>();
        // Collects only non-5 GHz SSIDs. The HashSet drops duplicates, and the set is saved after
        // each result, so the last save holds the full list. An empty scan saves nothing.
        WifiUtil.get24GWifiList(this,new WifiUtil.ScanListenter() {
            @Override
            public void onScanResult(ArrayList<ScanResult> wifiList) {
                ///处理得到的扫描结果的逻辑
                for (ScanResult scanResult : wifiList) {
                    if(!WifiUtil.is5GHzWifi(scanResult.frequency)){
                        saveResult.add(scanResult.SSID);
                    }
                    SaveUtil.saveWifiList(saveResult);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("L-WL", "推送==6666===" + SaveUtil.getNtSet());

        // Refreshes the BLE state on every resume, because the connection may have changed while
        // the screen was hidden.
        onBleStatusChange(BleManager.getManager().isConnected());

        // Resets the buttons to their static images, replacing any gif left over from an earlier
        // open or close.
        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvHaveCloseClose.setImageResource(R.drawable.iv_lock_close_select);

        // isShowVideo decides whether the video layout or the normal layout is shown. onStop and
        // onDestroy set it to false before removing the video fragment.
        if (isShowVideo) {
            mRlLockVideo.setVisibility(View.VISIBLE);
            mLLVideo.setVisibility(View.VISIBLE);
            mLlNormal.setVisibility(View.GONE);
        } else {
            mRlLockVideo.setVisibility(View.GONE);
            mLLVideo.setVisibility(View.VISIBLE);
            mLlNormal.setVisibility(View.VISIBLE);
        }
        // The bottom buttons and the lock info refresh appear only when the saved NtSet flag is
        // true.
        if (SaveUtil.getNtSet()) {
            mFlZhan.setVisibility(View.GONE);
            mLlBottomButton.setVisibility(View.VISIBLE);

            if (Common.DeviceInfo.onDifferentiateVideo(mKinds) == 2) {
                mLLShowVideo.setVisibility(View.VISIBLE);
            }
            getUserLockInfo();
        }
        // mLockDtoBean must be non-null here. The video interface is reopened only when the
        // revision passes comparison with "4.0" and isSmall against "7.0", and only if a camera
        // was opened before.
        if (VersionComparedUtil.comparison(
                mLockDtoBean.getHardwareRevision()
                , "4.0") &&
                VersionComparedUtil.isSmall(
                        mLockDtoBean.getHardwareRevision()
                        , "7.0")) {
            if (isFourOpenCamera) {
                showVideoInterface();
            }
        } else {
            VersionComparedUtil.comparison(
                    mLockDtoBean.getHardwareRevision()
                    , "7.0");
        }
    }



    private void startPoll() {
        // interval emits on a background scheduler by default, so getUserLockInfo runs off the UI
        // thread.
        mDisposable = Observable.interval(5, 5, TimeUnit.SECONDS).subscribe((aLong) -> {
            getUserLockInfo();
        });
    }

    private Disposable mDisposable;
    private Disposable mOpenDisposable;
    private Disposable mCloseDisposable;

    private void stopPoll() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("L-WL", this.getClass().getName() + ":onStop");
        Log.i("DemoLock", "断电  6");
        // Stops the poll and the pending open and close subscriptions so that no callback reaches
        // the views after the activity stops.
        stopPoll();
        if (mLockVideoFragment != null) {
            if (((CameraGlViewFragment) mLockVideoFragment).task != null)
                ((CameraGlViewFragment) mLockVideoFragment).task.cancel();
        }
        if (mRlLockVideo.getVisibility() == View.VISIBLE) {
        }
        if (mOpenDisposable != null) {
            mOpenDisposable.dispose();
        }
        if (mCloseDisposable != null) {
            mCloseDisposable.dispose();
        }
        // commitAllowingStateLoss is needed because by onStop the state may already be saved, and
        // a plain commit would then throw.
        if (fm != null && mLockVideoFragment != null) {
            isShowVideo = false;
            closeShowVideo();
            fm.beginTransaction().remove(mLockVideoFragment).
                    commitAllowingStateLoss();
        }
        closeTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("L-WL", "onDestroy: LockControlActivity");
        Log.i("DemoLock", "断电  7");
        // Disconnects BLE and clears the saved connection address, power (-1) and deep-interface
        // flag, so later screens do not see this lock as connected.
        mPresenter.bleDisconnectDevice();
        SaveUtil.saveBleConnectAddr("");
        SaveUtil.saveCurrentConnectDevciePower(-1);
        SaveUtil.saveNtSetLockDeepInterface(false);
        // Glide.with can throw for an activity that is being destroyed. The exception is caught so
        // the rest of the teardown still runs.
        if (Util.isOnMainThread()) {
            try {
                Glide.with(this).pauseRequests();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {//有没有摄像头
            if (mHaveGateway == 1) {
                SaveUtil.saveShowVideo(false);
            }
        }
        // Stops the camera fragment's callbacks before it is removed, so none of them arrive at a
        // detached fragment.
        if (mLockVideoFragment != null) {
            ((CameraGlViewFragment) mLockVideoFragment).stopCallBack();
        }
        if (fm != null && mLockVideoFragment != null) {
            isShowVideo = false;
            closeShowVideo();
            fm.beginTransaction().remove(mLockVideoFragment).
                    commitAllowingStateLoss();
        }
        closeTimer();
        // Matches the registerReceiver call in initWidget. Unregistering without a prior register
        // would throw.
        unregisterReceiver(mScreenOReceiver);
    }

    private Timer updateInfoTimer;
    private TimerTask updateInfoTimerTask;

    /**
     * Each timer is cancelled only if it exists, so this is safe to call from both onStop and
     * onDestroy.
     */
    private void closeTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (updateInfoTimer != null) {
            updateInfoTimer.cancel();
        }
        if (updateInfoTimerTask != null) {
            updateInfoTimerTask.cancel();
        }
    }

    private int mOpenChannel;

    @Override
    public void showOpenKeyGif(int channel) {
        LogUtil.d("L-WL", "showOpenKeyGif");
        this.mOpenChannel = channel;
        RequestOptions options = new RequestOptions();
        options.fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用磁盘缓存
                .skipMemoryCache(true); //跳过内存缓存
        Glide.with(this).asGif().load(R.drawable.gif_lockcontrol_key).apply(options).into(mIvKey);
        Glide.with(this).asGif().load(R.drawable.gif_lockcontrol_key).apply(options).into(mIvHaveCloseKey);
        Glide.with(this).asGif().load(R.drawable.gif_lockcontrol_key_video).apply(options).into(mIvVideoCloseKey);

        LogUtil.d("L-WL", "showOpenKeyGif 1");
    }

    @Override
    public void showCameraConnectCloseFail() {
        // Switches to the UI thread, because the presenter callback may arrive on another thread
        // and views may only be touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRealCameraConnectCloseFail();
            }
        });
    }

    private boolean isFourOpenCamera = false;

    /**
     * Shows the "connecting" state: the progress bar and text become visible, the video key and
     * close buttons are hidden, and the normal and gateway layouts give way to the video layout.
     * Every view is null-checked first.
     */
    private void showVideoInterface() {
        if (mRlLockBg != null) {
            mRlLockBg.setVisibility(View.VISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        if (mTxvPbContent != null) {
            mTxvPbContent.setVisibility(View.VISIBLE);
            mTxvPbContent.setText("正在连接门锁");
        }
        if (mIvVideoCloseKey != null) {
            mIvVideoCloseKey.setVisibility(View.GONE);
        }
        if (mIvVideoCloseClose != null) {
            mIvVideoCloseClose.setVisibility(View.GONE);
        }
        if (mIvVideoCloseClose != null)
            mIvVideoCloseClose.setImageResource(R.drawable.iv_lock_close_video_select);
        if (mLlNormal != null)
            mLlNormal.setVisibility(View.GONE);
        if (mRlLockVideo != null)
            mRlLockVideo.setVisibility(View.VISIBLE);
        if (mFlLockVideo != null)
            mFlLockVideo.setVisibility(View.VISIBLE);
        if (mLLVideo != null)
            mLLVideo.setVisibility(View.VISIBLE);
        if (mLlHaveGateway != null) {
            mLlHaveGateway.setVisibility(View.GONE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        if (mTxvPbContent != null) {
            mTxvPbContent.setVisibility(View.VISIBLE);
            mTxvPbContent.setText("正在连接门锁");
        }
    }

    private boolean isShowFailDialog = true;
    private boolean isAgainContent = true;
    private boolean isOpenInterfaceFail = true;
    private boolean isShowVideo = false;
    private boolean mCloseKey = true;

    /**
     * Resets the camera state flags, puts the four video controls back to their default images and
     * makes them unclickable.
     */
    private void openShowCamera() {
        isFourOpenCamera = true;
        isShowFailDialog = false;
        isAgainContent = true;
        isOpenInterfaceFail = true;
        isVoice = true;
        if (mIvLockSound != null)
            mIvLockSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_silencesy_select));
        if (mIvLockFocus != null)
            mIvLockFocus.setImageResource(R.drawable.ic_lock_hd_select);
        if (mIvLockPhoto != null)
            mIvLockPhoto.setImageResource(R.drawable.ic_lock_pt_select);
        if (mIvLockVideoSp != null)
            mIvLockVideoSp.setImageResource(R.drawable.ic_lock_video_select);
        if (mLlLockPhoto != null)
            mLlLockPhoto.setClickable(false);
        if (mLlLockVideoSp != null)
            mLlLockVideoSp.setClickable(false);
        if (mLlLockSound != null)
            mLlLockSound.setClickable(false);
        if (mLlLockFocus != null)
            mLlLockFocus.setClickable(false);
        // For revisions that pass the 4.0/7.0 check, the connection goes through the presenter,
        // with a 30 s (30000 ms) delayed runnable on handler2. Otherwise video opens directly for
        // 7.0 revisions or locks where onHaveCamProJia returns 1.
        if (VersionComparedUtil.comparison(
                mLockDtoBean.getHardwareRevision()
                , "4.0") &&
                VersionComparedUtil.isSmall(
                        mLockDtoBean.getHardwareRevision()
                        , "7.0")) {
            showVideoInterface();
            mPresenter.connectLockState(mLockId);
            handler2.postDelayed(runnable, 1000 * 30);

        } else if (VersionComparedUtil.comparison(
                mLockDtoBean.getHardwareRevision()
                , "7.0") || Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
            openShowVideo();
        }
    }

}
