package com.obdator.bsd.mvp.activity.view.device.userManager;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.zyyoona7.popup.EasyPopup;
import java.util.Timer;
import java.util.TimerTask;

import net.qiujuer.genius.ui.Ui;

import pub.devrel.easypermissions.EasyPermissions;

@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements
        LockControlContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Static, so its value is shared by all instances and outlives one activity.
     */
    public static boolean isRecord = true;
    @BindView(R.id.fl_open)
    FrameLayout mFlOpen;
    @BindView(R.id.ll_wifi_statue)
    LinearLayout llWifiStatue;

    @BindView(R.id.iv_lock_video_sp)
    ImageView mIvLockVideoSp;
    @BindView(R.id.iv_lock_sound)
    ImageView mIvLockSound;
    @BindView(R.id.iv_lock_photo)
    ImageView mIvLockPhoto;
    @BindView(R.id.iv_lock_focus)
    ImageView mIvLockFocus;
    @BindView(R.id.tv_lock_focus)
    TextView mTvLockFocus;
    @BindView(R.id.txv_video)
    TextView mTxvVideo;
    @BindView(R.id.iv_hover)
    ImageView mIvHover;
    @BindView(R.id.ll_have_gateway)
    RelativeLayout mLlHaveGateway;
    @BindView(R.id.ll_have_close)
    LinearLayout mLlHaveClose;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.rl_lock_bg)
    RelativeLayout mRlLockBg;

    @BindView(R.id.rl_lock_video)
    RelativeLayout mRlLockVideo;
    @BindView(R.id.rl_lock_video1)
    RelativeLayout mRlLockVideo1;
    @BindView(R.id.fl_lock_video)
    FrameLayout mFlLockVideo;

    @BindView(R.id.fl_zhan)
    FrameLayout mFlZhan;
    @BindView(R.id.ll_normal)
    LinearLayout mLlNormal;
    /**
     * 顶部镂空的按钮控制
     */
    @BindView(R.id.iv_video_close_key)
    ImageView mIvVideoCloseKey;
    @BindView(R.id.iv_video_close_close)
    ImageView mIvVideoCloseClose;
    /**
     * 底部显示按钮控制
     */
    @BindView(R.id.ll_bottom_button)
    LinearLayout mLlBottomButton;
    @BindView(R.id.ll_video)
    LinearLayout mLLVideo;
    @BindView(R.id.ll_show_video)
    LinearLayout mLLShowVideo;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;

    private int mGroupType;

    public String fromId;
    private String mKinds;
    private LockDtoBean mLockDtoBean;
    private boolean isVideo = true;
    private boolean isFoucs = true;
    private boolean isAgainContent = true;
    private boolean isOpenInterfaceFail = true;
    public boolean isConnectStatus = true;
    private boolean isOpenCameraFail = true;
    private boolean isShowVideo = false;
    private int contentCount = 0;
    private int onVideoVersion = 0;
    private boolean isRouseOpenVideo = false;
    private boolean isLoadVideo = true;

    EasyPopup mHoverSetPop;//检测设置悬浮窗
    EasyPopup mDetectTheDistancePop;//检测距离悬浮窗
    EasyPopup mDetectionDelayPop;//检测延时悬浮窗
    EasyPopup mClosedVideoHintPop;//视频关闭提示框
    EasyPopup mEnergySavingHintPop;//节能模式下视频关闭提示框

    /**
     * Reuses the two-button input layout with the input and cancel hidden, so only a single
     * confirm remains.
     */
    public void showEnergySaving() {
        mEnergySavingHintPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView tvHint = view.findViewById(R.id.tv_hint);
                    Button btn_cancel = view.findViewById(R.id.btn_cancel);
                    Button btn_ok = view.findViewById(R.id.btn_confirm);
                    EditText et_admin_pwd = view.findViewById(R.id.et_admin_pwd);
                    tvHint.setText("门锁电量低，已进入节能模式，\n视频查看功能已关闭。");
                    tvHint.setTextSize(Ui.spToPx(this.getResources(), 5));
                    et_admin_pwd.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    btn_ok.setText("确定");
                    btn_ok.setOnClickListener(view1 -> popup.dismiss());
                })
                .setWidth((int) Ui.dipToPx(this.getResources(), 300))
                .setHeight((int) Ui.dipToPx(this.getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mEnergySavingHintPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Same layout as showEnergySaving, but with caller-supplied text.
     */
    public void showClosedVideoHint(String showText) {
        mClosedVideoHintPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView tvHint = view.findViewById(R.id.tv_hint);
                    Button btn_cancel = view.findViewById(R.id.btn_cancel);
                    Button btn_ok = view.findViewById(R.id.btn_confirm);
                    EditText et_admin_pwd = view.findViewById(R.id.et_admin_pwd);
                    tvHint.setText(showText);
                    tvHint.setTextSize(Ui.spToPx(this.getResources(), 5));
                    et_admin_pwd.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    btn_ok.setText("确定");
                    btn_ok.setOnClickListener(view1 -> popup.dismiss());
                })
                .setWidth((int) Ui.dipToPx(this.getResources(), 300))
                .setHeight((int) Ui.dipToPx(this.getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mClosedVideoHintPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * With no fromId, the video toggle row is hidden. Anything other than "FROM_CALL" shows it
     * only when onDifferentiateVideo returns 2.
     */
    private void showLockProBtn() {
        if (!TextUtils.isEmpty(fromId)) {
            if (fromId.equals("FROM_CALL")) {
                if (!ProjectLockComparisonUtil.isHaveQ3F(mKinds)) {
                    // In landscape all controls are hidden so the video fills the screen. Portrait
                    // keeps the bottom buttons.
                    if (this.getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
                        mLlHaveClose.setVisibility(View.GONE);
                        mFlZhan.setVisibility(View.GONE);
                        mLlBottomButton.setVisibility(View.GONE);
                        mAppbar.setVisibility(View.GONE);
                        mFlOpen.setVisibility(View.GONE);
                        // A Q5Pro in energy saving mode shows the hint instead of video; with no
                        // lock bean loaded, neither is shown.
                        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                            if (mLockDtoBean != null) {
                                if (mLockDtoBean.getEnergySaving() == 1) {
                                    showEnergySaving();
                                } else {
                                    toStatusShowVideo();
                                }
                            }
                        } else {
                            toStatusShowVideo();
                        }

                        mLLVideo.setVisibility(View.GONE);
                    } else {
                        mFlZhan.setVisibility(View.GONE);
                        if (Common.DeviceInfo.onDifferentiateVideo(mKinds) == 2) {
                            mLLShowVideo.setVisibility(View.VISIBLE);
                        }
                        mLlBottomButton.setVisibility(View.VISIBLE);

                        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                            if (mLockDtoBean != null) {
                                if (mLockDtoBean.getEnergySaving() == 1) {
                                    showEnergySaving();
                                } else {
                                    toStatusShowVideo();
                                }
                            }
                        } else {
                            toStatusShowVideo();
                        }
                    }
                } else {
                    mFlZhan.setVisibility(View.GONE);
                    mLlBottomButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (Common.DeviceInfo.onDifferentiateVideo(mKinds) == 2) {
                    mLLShowVideo.setVisibility(View.VISIBLE);
                }
                mFlZhan.setVisibility(View.GONE);
                mLlBottomButton.setVisibility(View.VISIBLE);
            }
        } else {
            mLLShowVideo.setVisibility(View.GONE);
            mFlZhan.setVisibility(View.GONE);
            mLlBottomButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Works as a toggle: a hidden video area leads to checkPer, a visible one closes it. The
     * record and focus flags are reset in both cases.
     */
    private void showLockProVideo() {
        isRouseOpenVideo = false;
        isVideo = true;
        mTxvVideo.setText("录像");
        isRecord = true;
        isFoucs = true;
        isVideo = true;
        if (mRlLockVideo.getVisibility() == View.GONE) {
            checkPer();
        } else {
            closeShowVideo();
        }
    }

    /**
     * Anchors the video area below the app bar and the second container above the video controls.
     * setLayoutParams is what applies the new rules.
     */
    private void setQ5Layout() {
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mRlLockVideo.getLayoutParams();
        params1.addRule(RelativeLayout.BELOW, R.id.appbar);
        mRlLockVideo.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mRlLockVideo1.getLayoutParams();
        params2.addRule(RelativeLayout.ABOVE, R.id.ll_video);
        mRlLockVideo1.setLayoutParams(params2);
    }

    private void openShowVideo() {
        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
            setQ5Layout();
        }

        // Hardware revisions checked against "4.0" and "7.0" reuse the existing fragment. Later
        // revisions, or kinds where onHaveCamProJia returns 1, build a new one. Any other revision
        // opens no stream, but the layout below is still shown.
        if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "4.0")
                && VersionComparedUtil.isSmall(mLockDtoBean.getHardwareRevision(), "7.0")) {
            /**
             * 版本判断 四级版本
             */
            if (mLockVideoFragment == null) {
                // Leaves before any view changes, so the video area stays hidden when there is no
                // fragment yet.
                return;
            }
            if (mLockVideoFragment != null) {
                ((CameraGlViewFragment) mLockVideoFragment).openVideo();
            }
            //开始静音打开视频
            ((CameraGlViewFragment) mLockVideoFragment).mDevice.isAudioMute = true;
            // The same flag drives the focus label further down: false selects channel 1 shown as
            // "高清", true selects channel 0 shown as "标清". Change both places together.
            if (!SaveUtil.getSysChannelIndex()) {
                ((CameraGlViewFragment) mLockVideoFragment).mDeviceInfo.setChannelIndex(1);
            } else {
                ((CameraGlViewFragment) mLockVideoFragment).mDeviceInfo.setChannelIndex(0);
            }
            ((CameraGlViewFragment) mLockVideoFragment).changeCH();
        } else if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0")
                || Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
            showVideoInterface();
            initOpenCameraFragment();
        }

        isShowVideo = true;
        mLlHaveGateway.setVisibility(View.GONE);
        mRlLockVideo.setVisibility(View.VISIBLE);
        mLLVideo.setVisibility(View.VISIBLE);
        mFlLockVideo.setVisibility(View.VISIBLE);
        //设置视频打开状态
        SaveUtil.saveShowVideo(true);
        if (SaveUtil.getNtSet()) {
            SaveUtil.saveNtSet(false);
        }
        mIvLockSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_silencesy_select));
        mIvLockPhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_pt_select));
        mIvLockVideoSp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_video_select));
        if (!SaveUtil.getSysChannelIndex()) {
            mTvLockFocus.setText("高清");
            mIvLockFocus.setImageResource(R.drawable.ic_lock_sd_select);
        } else {
            mTvLockFocus.setText("标清");
            mIvLockFocus.setImageResource(R.drawable.ic_lock_hd_select);
        }
    }

    private boolean isFourOpenCamera = false;
    private void initOpenCameraFragment() {
        isFourOpenCamera = true;
        initCameraFragment();
    }

    private Fragment mLockVideoFragment;//设备视频对象
    FragmentManager fm;
    public void initCameraFragment() {
        // Does nothing unless initOpenCameraFragment set this flag; closeShowVideo clears it, so
        // every open builds a new fragment.
        if (isFourOpenCamera) {
            /**
             * 统一进行视频打开，版本处理下面进行
             */
            mLockVideoFragment = new CameraGlViewFragment();
            ((CameraGlViewFragment) mLockVideoFragment).newInstance(mKinds);
            fm = getSupportFragmentManager();
            // commit() is asynchronous, so the calls below run on the instance before the fragment
            // is attached.
            fm.beginTransaction().replace(R.id.fl_lock_video, mLockVideoFragment).commit();
            String pwd = null;
            String WIFI = null;
            Log.d("AcmeLock", "设备状况返回..." + "对象================");
            // A saved video password takes priority over the one in the lock bean, but the UID
            // always comes from the bean. Both are hex strings decoded to bytes and read with the
            // default charset.
            String videoLockPwd = SaveUtil.geteVideoLockPwd();
            if (!TextUtils.isEmpty(videoLockPwd)) {
                WIFI = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getCameraUid()));
                pwd = new String(HexUtil.hexStr2Bytes(videoLockPwd));
            } else {
                if (mLockDtoBean != null) {
                    if (!TextUtils.isEmpty(mLockDtoBean.getCameraUid()) && !TextUtils.isEmpty(mLockDtoBean.getUidPwd())) {
                        WIFI = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getCameraUid()));
                        pwd = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getUidPwd()));
                    } else {
                        // With no saved password and no UID or password on the bean, the user is
                        // told, and null UID and password are passed on below.
                        ToastUtil.showLayoutToast(this, "开启视频失败,请检查门锁网络连接");
                    }
                }
            }
            Log.d("AcmeLock", "设备状况返回..." + "UID===" + WIFI);
            ((CameraGlViewFragment) mLockVideoFragment).setDeviceParams(WIFI, pwd, this);
            if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "4.0")
                    && VersionComparedUtil.isSmall(mLockDtoBean.getHardwareRevision(), "7.0")) {
                ((CameraGlViewFragment) mLockVideoFragment).contentDeviceStatus(true, true);
            } else if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0")
                    || Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
                // Must run before the schedule call below, because it creates the Timer and the
                // task that the call uses.
                contentDeviceShow();

                try {
                    contentCount = 1;
                    // Starts at once and repeats every 12000 ms. schedule throws if the timer was
                    // cancelled or the task was already scheduled; that is caught here, so no
                    // retry happens in that case.
                    updateInfoTimer.schedule(updateInfoTimerTask, 0, 12000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Timer updateInfoTimer;
    // 定时重试连接设备
    private TimerTask updateInfoTimerTask;

    private void contentDeviceShow() {
        updateInfoTimer = new Timer();
        updateInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because the Timer thread cannot touch views or the
                        // fragment. With contentCount set to 1 before scheduling, ticks at 0 s and
                        // 12 s (counts 1 and 2) retry the connection, and the tick at 24 s (count
                        // 3) stops the timer and gives up.
                        if (contentCount > 0) {
                            Log.d("AcmeLock", "设备状况返回...连接次数=============" + contentCount);
                            if (contentCount <= 2) {//连接两次
                                ((CameraGlViewFragment) mLockVideoFragment).contentDeviceStatus(true, true);
                            } else {
                                if (updateInfoTimer != null) {
                                    updateInfoTimer.cancel();
                                }
                                // A wake-up opened to unlock reports the unlock as failed and
                                // resets the open button; a plain video view goes to the second
                                // close path instead.
                                if (isRouseOpenVideo) {
                                    ToastUtil.showToast("远程开锁失败");
                                    onResetOpenButtonStatus();
                                    contentCount = 0;
                                } else {
                                    loadTwoCloseVideo();//加载二次关闭视频
                                }
                            }
                            contentCount++;
                        }
                    }
                });
            }
        };
    }

    private void closeShowVideo() {
        isShowVideo = false;

        // Both fragment tasks are stopped before any view is hidden.
        if (mLockVideoFragment != null) {
            if (((CameraGlViewFragment) mLockVideoFragment).task != null) {
                ((CameraGlViewFragment) mLockVideoFragment).task.cancel();
            }
            if (((CameraGlViewFragment) mLockVideoFragment).taskClose != null) {
                ((CameraGlViewFragment) mLockVideoFragment).taskClose.cancel();
            }
        }

        if (mLlNormal != null) {
            mLlNormal.setVisibility(View.VISIBLE);
        }
        if (mRlLockVideo != null) {
            mRlLockVideo.setVisibility(View.GONE);
        }
        if (mFlLockVideo != null) {
            mFlLockVideo.setVisibility(View.GONE);
        }
        if (mLLVideo != null) {
            mLLVideo.setVisibility(View.GONE);
        }
        if (mLlNormal != null) {
            mRlLockBg.setVisibility(View.GONE);
        }

        if (mIvVideoCloseKey != null) {
            mIvVideoCloseKey.setVisibility(View.GONE);
        }
        if (mIvVideoCloseClose != null) {
            mIvVideoCloseClose.setVisibility(View.GONE);
        }

        if (mLlHaveGateway != null) {
            mLlHaveGateway.setVisibility(View.VISIBLE);
        }
        if (llWifiStatue != null) {
            llWifiStatue.setVisibility(View.GONE);
        }
        //设置视频打开状态
        SaveUtil.saveShowVideo(false);

        isFourOpenCamera = false;
        onVideoVersion = Common.DeviceInfo.onDifferentiateVideoVersion(mKinds, mLockDtoBean.getHardwareRevision());
        Log.d("AcmeLock", "设备状况返回：版本号======================" + onVideoVersion);

        // The full stream teardown runs only when onDifferentiateVideoVersion returns 2 and a
        // fragment exists; other kinds only get the view changes above.
        if (onVideoVersion == 2) {
            if (mLockVideoFragment != null) {
                Log.d("AcmeLock", "设备状况返回：关闭视频======================");
                ((CameraGlViewFragment) mLockVideoFragment).closeVoice();
                ((CameraGlViewFragment) mLockVideoFragment).stopCamera();
                if (cdTimer != null) {
                    cdTimer.cancel();
                }
                isAgainContent = false;
                isOpenInterfaceFail = false;
                // Clears the retry and failure flags and removes both pending runnables so no
                // reconnect fires after close.
                isOpenCameraFail = true;
                if (handler2 != null) {
                    handler2.removeCallbacks(runnable1);
                    handler2.removeCallbacks(runnable);
                }

                isConnectStatus = true;
                isLoadVideo = true;
                /**
                 * 版本判断 四级版本
                 */
                if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "4.0")
                        && VersionComparedUtil.isSmall(mLockDtoBean.getHardwareRevision(), "7.0")) {
                    if (mIvVideoCloseClose != null) {
                        mIvVideoCloseClose.setVisibility(View.GONE);
                    }
                    if (fm != null) {
                        if (mLockVideoFragment != null) {
                            isShowVideo = false;
                            // commitAllowingStateLoss lets the removal go through even after the
                            // activity state was saved, such as while the page is being left.
                            fm.beginTransaction().remove(mLockVideoFragment).commitAllowingStateLoss();
                        }
                    }
                } else {
                    closeTimer();
                    if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                        if (fm != null) {
                            //返回前关闭视频
                            if (mLockVideoFragment != null) {
                                isShowVideo = false;
                                fm.beginTransaction().remove(mLockVideoFragment).commitAllowingStateLoss();
                            }
                        }
                    }
                }

                if (mPresenter != null) {
                    mPresenter.stopView();//离开窗口关闭视频
                }
            }
        }

        //q5pro 取消检测设置
        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
            // Only group types 1 and 2 have the hover button and the three detection popups; each
            // popup is dismissed only when it is showing.
            if (mGroupType == 1 || mGroupType == 2) {
                if (mIvHover != null) {
                    mIvHover.setVisibility(View.GONE);
                }

                if (mHoverSetPop != null && mHoverSetPop.isShowing()) {
                    mHoverSetPop.dismiss();
                }
                if (mDetectTheDistancePop != null && mDetectTheDistancePop.isShowing()) {
                    mDetectTheDistancePop.dismiss();
                }
                if (mDetectionDelayPop != null && mDetectionDelayPop.isShowing()) {
                    mDetectionDelayPop.dismiss();
                }
                hideLoading();
            }

        }

    }


    /**
     * 退出页面调用的关闭视频方法视频
     */
    private void exitInterfaceCloseVideo() {
        if (isShowVideo) {
            closeShowVideo();

        }
    }
}
