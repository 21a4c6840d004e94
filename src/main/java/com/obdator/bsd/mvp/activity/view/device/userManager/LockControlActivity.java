/*
 * Drives the control screen for one lock: it reads the launch extras, shows status fetched once at
 * start and then every five seconds, opens or closes the lock through LockControlPresenter, and
 * runs a live video view hosted in CameraGlViewFragment. The presenter reports back through the
 * LockControlContract.View callbacks implemented here, and EventBus events from the video layer
 * arrive in onReceiveMsg. Video opening follows one of two paths chosen from the lock's hardware
 * revision: a stepwise connect, open-camera and camera-state handshake guarded by handler timeouts
 * (the 4.0/7.0 path), or a direct fragment start retried by a java.util.Timer (the direct-start
 * path). Shared flags such as isFourOpenCamera, isShowVideo, isLoadVideo and isRouseOpenVideo tie
 * these callbacks together, and closeShowVideo resets them so the next attempt starts clean. A
 * remote open may first wake the camera and only send the password once the stream reports ready.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import cn.sylato.util.PreferenceUtil;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.LockWifiBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.bean.eventBean.WifiSingalBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.utils.VideoThreeFailDialog;
import com.obdator.bsd.widget.dialog.EditProjectDialog;
import com.obdator.bsd.widget.dialog.RemotePwdInputDialog;
import com.ralnolor.common.utils.LogUtil;
import com.zyyoona7.popup.EasyPopup;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;
import android.app.Service;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.VibrationEffect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import cn.sylato.fragment.CameraGlViewFragment;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.ralnolor.common.utils.WifiUtil;
import io.reactivex.Observable;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import butterknife.OnClick;
import cn.sylato.activity.PhotoActivity;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.pro.dialog.VideoFailDialog;
import io.reactivex.functions.Consumer;
import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import com.ralnolor.common.utils.HexUtil;
import net.qiujuer.genius.ui.Ui;
import android.graphics.Color;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoBean;
import com.obdator.bsd.utils.GsonUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.DialogInterface;
import com.obdator.bsd.widget.LoadingPop;
import android.widget.PopupWindow;
import com.obdator.bsd.bean.RequestBean.ReqUploadCameraVersion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pro.EvenBusRefreshVideo;
import com.pro.EvenBusVersion;
import com.pro.EvenBusVideoSuccess;
import com.pro.EvenBusWifiSingal;
import com.pro.EventVideoContentStatus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.Manifest;
import android.content.res.Configuration;
import android.widget.CompoundButton;
import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.hjq.toast.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.obdator.bsd.widget.indicatorseekbar.IndicatorSeekBar;
import com.obdator.bsd.widget.indicatorseekbar.OnSeekChangeListener;
import com.obdator.bsd.widget.indicatorseekbar.SeekParams;

/**
 * 描述：  单独门锁
 */
@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements LockControlContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Keys for the launch Bundle, read in initArgs and rebuilt in onNewIntent; onBackPressed and
     * onUserLeaveHint write the same names as string literals, so renaming a constant here also
     * means changing those literals.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String BLE_MAC_ADDRESS = "BLE_MAC_ADDRESS";
    public static final String LOCK_PIC = "LOCK_PIC";
    public static final String FIRMWARE_REVISION = "FIRMWARE_REVISION";
    public static final String BUNDLE_LOCK_USER_ID = "BUNDLE_LOCK_USER_ID";
    public static final String BUNDLE_LOCK_DTO = "BUNDLE_LOCK_DTO";
    public static final String BUNDLE_LOCK_HAVE_GATEWAY = "BUNDLE_LOCK_HAVE_GATEWAY";
    public static final String BUNDLE_KINDS = "BUNDLE_KINDS";
    public static final String BUNDLE_ADD_LOCK = "BUNDLE_ADD_LOCK";
    public final static String BUNDLE_BACK_MAIN = "BUNDLE_BACK_MAIN";
    /**
     * FROM_INTERFACE says where the screen was opened from: FROM_CALL makes showLockProBtn open
     * video on the first status response for kinds not accepted by isHaveQ3F and sends the back
     * button to MainActivity2, while FROM_MAIN is what relaunches put in when the lock has a
     * camera.
     */
    public final static String FROM_INTERFACE = "FROM_INTERFACE";
    public final static String FROM_CALL = "FROM_CALL";
    public final static String FROM_MAIN = "FROM_MAIN";//首页跳转标识
    public final static String CAMERA_UID = "CAMERA_UID";
    public final static String UID_PWD = "UID_PWD";
    public final static String GROUP_TYPE = "GROUP_TYPE";
    /**
     * Channel values for an open; showOpenKeyGif stores the one it gets in mOpenChannel, and only
     * channel 1 lets the 10-second open timeout restore the buttons or lets a repeat tap on the
     * key reset them, while the camera-wake remote path passes 2.
     */
    public final static int CHANNEL_BLE = 1;
    public final static int CHANNEL_REMOTE = 2;
    /**
     * Request code and runtime permissions needed before video starts; checkPer asks for them on
     * API 23 and later, and onPermissionsGranted continues into openShowCamera.
     */
    private static int PERMISSION_CODE = 1010;
    private static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.ACCESS_NOTIFICATION_POLICY", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_locked)
    TextView mTvLocked;
    @BindView(R.id.fl_locked)
    FrameLayout mFlLocked;
    @BindView(R.id.fl_lock_status)
    FrameLayout mFlLockStatus;
    @BindView(R.id.iv_locked)
    ImageView mIvLocked;
    @BindView(R.id.iv_key)
    ImageView mIvKey;
    @BindView(R.id.fl_open)
    FrameLayout mFlOpen;
    @BindView(R.id.fl_shut_door)
    FrameLayout mFlShutDoor;
    @BindView(R.id.iv_shut_door)
    ImageView mIvShutDoor;
    @BindView(R.id.tv_shut_door)
    TextView mTvShutDoor;
    @BindView(R.id.fl_zhan)
    FrameLayout mFlZhan;
    @BindView(R.id.iv_hover)
    ImageView mIvHover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_lock_bg)
    RelativeLayout mRlLockBg;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.iv_battery)
    ImageView mIvBattery;
    @BindView(R.id.iv_insurance)
    ImageView mIvInsurance;
    @BindView(R.id.iv_garrison)
    ImageView mIvGarrison;
    @BindView(R.id.iv_online)
    ImageView mIvOnline;
    @BindView(R.id.iv_online2)
    ImageView mIvOnline2;
    @BindView(R.id.tv_online)
    TextView mTvOnline;
    @BindView(R.id.fl_insurance)
    FrameLayout mFlInsurance;
    @BindView(R.id.fl_garrison)
    FrameLayout mFlGarrison;
    @BindView(R.id.fl_online)
    FrameLayout mFlOnline;
    @BindView(R.id.fl_online2)
    FrameLayout mFlOnline2;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.tv_garrison)
    TextView mTvGarrison;
    @BindView(R.id.ll_advanced_setup)
    LinearLayout mLlAdvancedSetup;
    @BindView(R.id.fl_lock_video)
    FrameLayout mFlLockVideo;
    @BindView(R.id.iv_lock_video_sp)
    ImageView mIvLockVideoSp;
    @BindView(R.id.iv_lock_photo)
    ImageView mIvLockPhoto;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.iv_lock_sound)
    ImageView mIvLockSound;
    @BindView(R.id.iv_lock_focus)
    ImageView mIvLockFocus;
    @BindView(R.id.tv_lock_focus)
    TextView mTvLockFocus;
    @BindView(R.id.iv_lock_usermanager)
    ImageView mIvLockUsermanager;
    @BindView(R.id.iv_lock_pwd)
    ImageView mIvLockPwd;
    @BindView(R.id.iv_lock_set)
    ImageView mIvLockSet;
    @BindView(R.id.iv_lock_control)
    ImageView mIvLockControl;
    @BindView(R.id.ll_lock_status)
    LinearLayout mLlLockStatus;
    @BindView(R.id.ll_normal)
    LinearLayout mLlNormal;
    @BindView(R.id.ll_user_manager)
    LinearLayout mLlUserManager;
    @BindView(R.id.ll_temporary_pwd)
    LinearLayout mLlTemporaryPwd;
    @BindView(R.id.ll_lock_focus)
    LinearLayout mLlLockFocus;
    @BindView(R.id.ll_lock_sound)
    LinearLayout mLlLockSound;
    @BindView(R.id.ll_lock_photo)
    LinearLayout mLlLockPhoto;
    @BindView(R.id.ll_lock_video_sp)
    LinearLayout mLlLockVideoSp;
    @BindView(R.id.rl_lock_video)
    RelativeLayout mRlLockVideo;
    @BindView(R.id.rl_lock_video1)
    RelativeLayout mRlLockVideo1;
    @BindView(R.id.ll_lock_video_close)
    LinearLayout mLlLockVideoClose;
    @BindView(R.id.ll_video)
    LinearLayout mLLVideo;
    @BindView(R.id.ll_show_video)
    LinearLayout mLLShowVideo;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.ll_bottom_button)
    LinearLayout mLlBottomButton;
    @BindView(R.id.ll_have_close)
    LinearLayout mLlHaveClose;
    @BindView(R.id.ll_have_gateway)
    RelativeLayout mLlHaveGateway;
    @BindView(R.id.iv_have_close_close)
    ImageView mIvHaveCloseClose;
    @BindView(R.id.iv_have_close_key)
    ImageView mIvHaveCloseKey;
    @BindView(R.id.txv_share_key)
    TextView mTxvShareKey;
    @BindView(R.id.iv_video_wifi)
    ImageView mIvVideoWifi;
    @BindView(R.id.iv_video_close_close)
    ImageView mIvVideoCloseClose;
    @BindView(R.id.iv_video_close_key)
    ImageView mIvVideoCloseKey;
    @BindView(R.id.txv_video)
    TextView mTxvVideo;
    @BindView(R.id.txv_pb_content)
    TextView mTxvPbContent;
    @BindView(R.id.tv_wifi_signal)
    TextView mTvWifiSignal;
    @BindView(R.id.iv_ble)
    ImageView mIvBle;
    @BindView(R.id.ll_wifi_statue)
    LinearLayout llWifiStatue;

    /**
     * Popups are held in fields so later code can test isShowing or dismiss them; closeShowVideo
     * dismisses the hover, distance and delay popups when the video closes.
     */
    EasyPopup mDetectTheDistancePop;
    EasyPopup mDetectionDelayPop;
    EasyPopup mEnergySavingHintPop;
    EasyPopup mHoverSetPop;
    EasyPopup mSetPWDPop;
    EasyPopup mOpenDoorChannelPop;
    EasyPopup mClosedVideoHintPop;
    private EasyPopup mVideoFailPop;
    private EasyPopup mWifiNetPop;

    /**
     * True until the first successful status response; initData uses it to send the one-off
     * getOnceUserLockInfo request, and getUserLockInfoOnSuccess clears it.
     */
    private boolean isFirst = true;
    private Vibrator mVibrator;
    /**
     * Timer and task for the connection retries of the direct-start path (comparison(rev, "7.0")
     * true or onHaveCamProJia equal to 1); contentDeviceShow builds both fresh each time because a
     * cancelled java.util.Timer cannot schedule again.
     */
    private Timer updateInfoTimer;
    private TimerTask updateInfoTimerTask;
    /**
     * Timer and task that retry the camera connection after camera status 12; offlineDeviceShow
     * builds them anew for each round for the same reason.
     */
    private Timer offlineInfoTimer;
    private TimerTask offlineInfoTimerTask;
    private EasyPopup mShareKeyPop;
    public EditProjectDialog mCameraConnectCloseFailDialog;
    private VideoThreeFailDialog mVideoThreeFailDialog;

    public String fromId;
    private boolean mIsGet = true;
    /**
     * True while no recording is running; the record button flips it and showLockProVideo sets it
     * back to true before a new session.
     */
    private boolean isVideo = true;
    private boolean isFoucs = true;
    /**
     * One-shot flag: the first status response runs showLockProBtn and clears it, so later polls
     * neither re-lay out the buttons nor reopen the video.
     */
    private boolean isVideoPush = true;
    /**
     * True means the next tap on the sound button stops talk; openShowCamera resets it to true
     * together with the matching icon.
     */
    private boolean isVoice = true;


    private int mWidthPixels;
    private int mHeightPixels;
    private TextView mTvRetry;
    TextView mTvDetectionDelayLevel;
    TextView mTvDetectTheDistanceLevel;
    private EditProjectDialog mOpenIsDemoDialog;
    /**
     * Chooses the remote-open route: true sends the typed password straight to remoteOpen, false
     * first wakes the camera and sends the password on the first stream-ready event.
     */
    private boolean isOpenVideo = false;

    /**
     * 监听锁屏广播
     */
    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                closeShowVideo();
            }
        }
    };

    /**
     * True while a video open is in progress; initCameraFragment only builds a fragment while it
     * is set, and closeShowVideo, the failure callbacks and version events clear it.
     */
    private boolean isFourOpenCamera = false;
    /**
     * Held false while an open attempt is pending; handler2 message 0 shows the failure dialog
     * only while it is still false, and each success or failure callback sets it true so a late
     * timeout stays silent.
     */
    private boolean isShowFailDialog = true;
    /**
     * Gates getCameraStateFail: while true, each failed camera-state query restarts cdTimer for
     * another query; closeShowVideo sets it false to end that loop.
     */
    private boolean isAgainContent = true;
    FragmentManager fm;
    /**
     * Allows one automatic repeat of openLockCamera after a failure; openShowCamera rearms it and
     * the first failure uses it up.
     */
    private boolean isOpenInterfaceFail = true;
    /**
     * Allows one reload when runnable1 fires through handler2 message 1; the reload clears it, so
     * a second stall shows the failure dialog instead, and closeShowVideo rearms it.
     */
    public boolean isConnectStatus = true;
    /**
     * While false, getOpenCameraFail ignores failures; the reload in handler2 message 1 sets it
     * false and closeShowVideo sets it true again.
     */
    private boolean isOpenCameraFail = true;
    /**
     * 视频连接超时，发送失败提示消息
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d("LockVideo", "设备状况返回：runnable");
            handler2.sendEmptyMessage(0);
            isFourOpenCamera = false;
        }
    };

    /**
     * 视频加载不出来，发送重新加载消息
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            Log.d("LockVideo", "设备状况返回  runnable1  视频加载不出来.....");
            cdTimer.cancel();
            handler2.sendEmptyMessage(1);
        }
    };
    /**
     * Main-thread handler for the video flow: message 0 is the connect timeout, 1 the
     * stalled-stream reload, 2 reopens the camera after a close succeeded, and 4 re-enables the
     * four video action buttons that openShowCamera disabled.
     */
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    cdTimer.cancel();
                    // Only when no callback has settled the attempt, since success and failure
                    // callbacks set isShowFailDialog to true.
                    if (!isShowFailDialog) {
                        loadVideoFailDailog("视频连接失败,请检查网络连接");
                    }
                    break;
                case 1:
                    Log.d("LockVideo", "设备状况返回  runnable1  重新加载");
                    // A stored true under this preference key skips the reload;
                    // getConnectStateSuccess writes false before posting runnable1.
                    if (!PreferenceUtil.getInstance().getBoolean("device_state_null")) {
                        // First stall: the one-shot flags are cleared so failures during the
                        // reload neither retry nor end the session, state polling stops, and
                        // openShowCamera starts the whole attempt again.
                        if (isConnectStatus) {
                            isConnectStatus = false;
                            isAgainContent = false;
                            isOpenCameraFail = false;
                            if (cdTimer != null) {
                                cdTimer.cancel();
                            }
                            openShowCamera();
                        } else if (!isConnectStatus) {
                            loadVideoFailDailog("视频连接失败,请检查网络连接");

                        }
                    }
                    break;
                case 2:
                    openShowCamera();
                    break;
                case 4:  //视频操作按钮恢复可以点击

                    if (mLlLockPhoto != null) {
                        mLlLockPhoto.setClickable(true);
                    }
                    if (mLlLockVideoSp != null) {
                        mLlLockVideoSp.setClickable(true);
                    }
                    if (mLlLockSound != null) {
                        mLlLockSound.setClickable(true);
                    }
                    if (mLlLockFocus != null) {
                        mLlLockFocus.setClickable(true);
                    }
                    break;
            }
        }
    };
    private boolean isFourStatus = true;
    /**
     * Queries the camera state once per start: the tick handler cancels the timer before calling
     * CameraLockState, so the 60 s schedule with 3 s ticks never goes further, and
     * getCameraStateFail restarts it while isAgainContent is true, giving one more query per
     * failure.
     */
    private CountDownTimer cdTimer = new CountDownTimer(1000 * 60, 1000 * 3) {
        @Override
        public void onTick(long millisUntilFinished) {
            cdTimer.cancel();
            isAgainContent = true;
            mPresenter.CameraLockState(mLockId, isFourStatus);
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * True while the video area is meant to be shown; onResume restores the video or normal layout
     * from it, and exitInterfaceCloseVideo only tears down when it is set.
     */
    private boolean isShowVideo = false;
    /**
     * Attempt counter for the direct-start path: initCameraFragment sets it to 1, the timer task
     * reconnects at counts 1 and 2 and gives up at 3, and 0 means no attempt is running, which
     * EvenBusVideoSuccess restores.
     */
    private int contentCount = 0;
    /**
     * Result of Common.DeviceInfo.onDifferentiateVideoVersion, recomputed in each closeShowVideo;
     * only the value 2 makes that method stop the camera and reset the flow flags.
     */
    private int onVideoVersion = 0;
    private String mFirmwareRevision;
    /**
     * Open and close guards: openLock and closeLock clear both while a command is pending so
     * neither button can send a second one; the result callbacks, the 10 s timers and
     * onResetOpenButtonStatus set them back.
     */
    private boolean mOpenKey = true;
    private boolean mCloseKey = true;
    /**
     * Gateway animation state: 0 means the lock image is at rest, nonzero means it has slid left,
     * so each status poll only animates when the gateway state changes.
     */
    private int mPlayAnimatorSum = 0;
    /**
     * True while a remote open waits for the camera to wake: the stream-ready event then sends
     * remoteOpen with mPassword, and timeout events report a failed remote open instead of a video
     * failure.
     */
    private boolean isRouseOpenVideo = false;
    /**
     * Message 1 forces the soft keyboard open over mRootMain; onConfigurationChanged clears
     * pending messages when the screen turns to portrait.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtil.d("L-WL", "点击显示按钮，过几秒隐藏2322222");
                    break;
                case 1:
                    LogUtil.d("L-WL", "handler 键盘");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(mRootMain, InputMethodManager.SHOW_FORCED);
                    }
                    break;
            }
        }
    };
    /**
     * Lets the first stream-ready event configure the view; it goes false after that event so
     * repeated ready statuses do nothing, and closeShowVideo sets it true for the next session.
     */
    private boolean isLoadVideo = true;
    /**
     * In-memory list used only when no Wi-Fi info list has been saved yet; the new entry is
     * appended and the whole list is written out as JSON.
     */
    private List<LockWifiBean> mLockWifiBeans = new ArrayList<>();
    /**
     * Offline report counter for camera status 12: at 0 and 1 another offline retry round starts,
     * and on the third report (counter at 2) the offline dialog is shown and the counter resets.
     */
    private int offline = 0;
    /**
     * Counts stream-ready events during a camera-wake remote open so remoteOpen is sent only on
     * the first one; it is reset to 0 when the password is entered and after the remote result.
     */
    private int videoSuccessIndex = 0;
    /**
     * Attempt counter for offlineInfoTimerTask: set to 1 before scheduling, it reconnects at 1 and
     * 2 and gives up at 3, like contentCount.
     */
    private int offlineCount = 0;
    /**
     * Ten-second countdown shown in the retry popup, ticking each second; when it runs out without
     * the user choosing, the popup closes and the video is started again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 10, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining, truncated: 7400 ms left shows 7.
            String seconds = String.valueOf((int) (millisUntilFinished / 1000));
            mTvRetry.setText("马上重试(" + seconds + ")");
        }

        @Override
        public void onFinish() {
            mVideoFailPop.dismiss();
            showVideoInterface();
            initOpenCameraFragment();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    };
    /**
     * True while the device is in landscape; back presses and leaving the app then relaunch the
     * screen with the current lock data.
     */
    private boolean isConfiguration = false;
    /**
     * Set by decideShareKey from the kinds and firmware; it chooses between the share-key popup
     * and the direct password screens, and the label under the key button.
     */
    private boolean isShowShareKey = false;
    /**
     * Wi-Fi strength icons indexed by the fragment's wifiSignal; the last entry is transparent,
     * and indexes past the end are clamped to it.
     */
    private int[] wiFiViewRec = {R.mipmap.ic_wifi_01, R.mipmap.ic_wifi_02, R.mipmap.ic_wifi_03,
            R.mipmap.ic_full_transparent};
    private ArrayList<WifiSingalBean> mWifiSingalBeans = new ArrayList<>();
    /**
     * Whether the weak-signal popup may show; getWifiSingalData sets it from the saved
     * don't-remind list.
     */
    private boolean isWifiSingalShow = true;
    /**
     * Signal strength as a percentage from 0 to 100, shown next to the Wi-Fi icon.
     */
    private int wifiValue = 0;

    /**
     * Starts the screen from outside with NEW_TASK and CLEAR_TOP, keeping the bundle in the static
     * mBundle; when a running instance receives the intent through onNewIntent, that method
     * rebuilds the screen from this bundle.
     */
    public static void showPushVideo(Context context, Bundle mBundle) {
        LockControlActivity.mBundle = mBundle;
        Intent intent = new Intent(context, LockControlActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Last bundle passed to showPushVideo; onNewIntent reads it, so it must be set before a
     * CLEAR_TOP launch reaches this screen.
     */
    public static Bundle mBundle;

    public static boolean isRecord = true;
    private long mLockId;  //锁Id
    private String mBleAddress;   //蓝牙地址
    private String mPicUrl; //界面图片
    private String mKinds;  //门锁型号
    private int mDetectionDelay; //门侦测时间
    private int mDetectDistance; //门侦测距离
    private long mLockUserId;
    /**
     * mLockDtoBean starts from the launch bundle and is replaced by each status response; the
     * video and status code reads it directly, so callers must pass BUNDLE_LOCK_DTO. lockDtoBean
     * only holds the copy taken from mBundle in onNewIntent.
     */
    private LockDtoBean mLockDtoBean;
    private LockDtoBean lockDtoBean;
    /**
     * True when the DTO's remoteOpen value is nonzero; passed to the presenter and used to word
     * the open-failure dialog.
     */
    private boolean mOpenRemote;
    private EditProjectDialog dialog;
    /**
     * Online state and gateway presence, updated on every status response; toStatusShowVideo
     * requires both to be 1 before video can open.
     */
    private int mOnline;
    private int mHaveGateway;
    /**
     * mJumpAddLock is passed to getOnceLockInfo; mBackMain makes back navigation also open
     * MainActivity2.
     */
    private boolean mJumpAddLock;
    private boolean mBackMain;
    /**
     * mDisposable is the 5 s status poll, mObs the 2 s delay after a camera close, and the open
     * and close disposables the 10 s button timeouts; onStop disposes all of them except mObs.
     */
    private Disposable mDisposable;
    private Disposable mObs;
    private Disposable mOpenDisposable;
    private Disposable mCloseDisposable;
    /**
     * Group type from the status response; values 1 and 2 enable the long-range password screen
     * and the hover settings for kinds accepted by isHaveQ5Pro.
     */
    private int mGroupType;
    private CheckBox cbHint;
    /**
     * Last Bluetooth icon loaded; it starts at 0, which no resource id equals, so the first
     * onBleStatusChange always loads an icon.
     */
    private int mBleDrawbleResId;
    /**
     * Feature switches for the kinds, looked up once in initWidget from the cached switch list;
     * when null, showLockFunSwitch leaves the status tiles as they are.
     */
    private RspLockKindsFunSwitcherBean.ModelBean mCurrentbean;
    private String mLockName;
    /**
     * The CameraGlViewFragment holding the stream; each initCameraFragment replaces it, and the
     * video buttons cast it back to reach the camera.
     */
    private Fragment mLockVideoFragment;
    private int mOpenChannel;
    /**
     * Admin password kept between the password dialog and the stream-ready event of a camera-wake
     * remote open.
     */
    private String mPassword;
    private RemotePwdInputDialog mPwdInputDialog;
    /**
     * Hover settings from the last getHoverSetting call; showHoverSet reads it, so it must be set
     * before that popup opens.
     */
    private RspGetSettingBean rspGetSettingBean;

    /**
     * Plain launch with the given extras; onNewIntent, onBackPressed and onUserLeaveHint also use
     * it to reopen the screen.
     */
    public static void show(Context context, Bundle bundle) {
        Intent mIntent = new Intent(context, LockControlActivity.class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    /**
     * Copies the launch extras into fields and into SaveUtil so other screens can read the current
     * lock; it must run before initWidget, which builds the presenter from these values.
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong(LOCK_ID);
        mBleAddress = bundle.getString(BLE_MAC_ADDRESS);
        mPicUrl = bundle.getString(LOCK_PIC);
        mFirmwareRevision = bundle.getString(FIRMWARE_REVISION);
        LogUtil.d("L-WL", getLocalClassName() + " initArgs:" + mFirmwareRevision);
        mKinds = bundle.getString(BUNDLE_KINDS);
        mLockUserId = bundle.getLong(BUNDLE_LOCK_USER_ID);
        mLockDtoBean = (LockDtoBean) bundle.getSerializable(BUNDLE_LOCK_DTO);
        // Remote open is on for any nonzero remoteOpen value; a missing DTO counts as off.
        int open = mLockDtoBean != null ? mLockDtoBean.getRemoteOpen() : 0;
        mOpenRemote = open == 0 ? false : true;
        mHaveGateway = bundle.getInt(BUNDLE_LOCK_HAVE_GATEWAY);
        mJumpAddLock = bundle.getBoolean(BUNDLE_ADD_LOCK);
        mBackMain = bundle.getBoolean(BUNDLE_BACK_MAIN);
        fromId = bundle.getString(FROM_INTERFACE);
        // A stored video password is cleared so initCameraFragment uses the DTO's own UID password
        // unless a new one is stored later.
        if (!TextUtils.isEmpty(SaveUtil.geteVideoLockPwd())) {
            SaveUtil.saveVideoLockPwd("");
        }
        // Records the current lock's address, id, firmware and kinds in SaveUtil; onDestroy clears
        // the address and sets the saved power to -1.
        SaveUtil.saveBleConnectAddr(mBleAddress);
        SaveUtil.saveBleLockId(mLockId);
        SaveUtil.saveCurrentConnectDevcieFv(mFirmwareRevision);
        SaveUtil.saveCurrentConnectDevcieKinds(mKinds);
        return true;
    }


    /**
     * When the delivered intent carries FLAG_ACTIVITY_CLEAR_TOP, as showPushVideo sets, this
     * instance finishes and a fresh one is started from the static mBundle, so the new screen runs
     * initArgs with the pushed lock's data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP)
                != 0) {
            finish();
            // If mBundle has no lock DTO, this screen still finishes but nothing is relaunched.
            lockDtoBean = (LockDtoBean) mBundle.getSerializable(BUNDLE_LOCK_DTO);
            Bundle bundle = new Bundle();
            bundle.putLong(LOCK_ID, mBundle.getLong(LOCK_ID));
            bundle.putString(BLE_MAC_ADDRESS, mBundle.getString(BLE_MAC_ADDRESS));
            bundle.putString(FIRMWARE_REVISION, mBundle.getString(FIRMWARE_REVISION));
            bundle.putString(LOCK_PIC, mBundle.getString(LOCK_PIC));
            bundle.putString(BUNDLE_KINDS, mBundle.getString(BUNDLE_KINDS));
            bundle.putLong(BUNDLE_LOCK_USER_ID, mBundle.getLong(BUNDLE_LOCK_USER_ID));
            bundle.putSerializable(BUNDLE_LOCK_DTO, (LockDtoBean) mBundle.getSerializable(BUNDLE_LOCK_DTO));
            bundle.putInt(BUNDLE_LOCK_HAVE_GATEWAY, mBundle.getInt(BUNDLE_LOCK_HAVE_GATEWAY));
            if (lockDtoBean != null) {
                // Camera extras are added only when the kinds has a camera and this instance's
                // mHaveGateway is 1.
                if (Common.DeviceInfo.Kind.onHaveCam(lockDtoBean.getKinds()) == 1 && mHaveGateway==1) {
                    bundle.putString(CAMERA_UID, lockDtoBean.getCameraUid());
                    bundle.putString(UID_PWD, lockDtoBean.getUidPwd());
                    bundle.putString(FROM_INTERFACE, FROM_MAIN);
                }
                show(this, bundle);
            }
        }
    }

    private static final int CMD_WANDER_ID = 14;
    private int mWanderId;

    /**
     * Builds the presenter from the fields set in initArgs, loads the lock picture, wires press
     * feedback on the key buttons, decides which extra buttons appear, and registers the
     * screen-off receiver.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        // Created here rather than in a field initializer because it needs mLockId, mBleAddress,
        // mKinds and mOpenRemote from initArgs.
        mPresenter = new LockControlPresenter(this, mLockId, mBleAddress, mKinds, mOpenRemote);

        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Full disk caching for the lock picture, with the default device image as placeholder and
        // error image.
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

        // Press feedback for the normal key and close buttons: a 100 ms vibration on touch down,
        // stopped on release, and on release the close button plays its animation unless a close
        // is pending. It always returns false so onViewClicked still receives the tap.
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
                    // No disk or memory cache, so the animation restarts from its first frame on
                    // each press.
                    RequestOptions options1 = new RequestOptions();
                    options1.fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    // Key buttons get no animation here; their animation starts when
                    // showOpenKeyGif is called.
                    if (v.getId() == R.id.iv_key || v.getId() == R.id.iv_have_close_key) {
                        return false;
                    } else if (v.getId() == R.id.iv_have_close_close) {
                        // mCloseKey false means a command is already pending, so the press plays
                        // nothing.
                        if (!mCloseKey) {
                            return false;
                        }
                        Glide.with(LockControlActivity.this).asGif().load(R.drawable.gif_lockcontrol_close).apply(options1).into(mIvHaveCloseClose);
                    }
                    break;
            }
            return false;
        };
        // Same behaviour for the open and close buttons shown over the video, using the
        // video-styled close animation.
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

        // The shared listeners tell the buttons apart by view id.
        mIvKey.setOnTouchListener(onTouchListener);
        mIvHaveCloseKey.setOnTouchListener(onTouchListener);
        mIvHaveCloseClose.setOnTouchListener(onTouchListener);
        mIvVideoCloseKey.setOnTouchListener(onTouchListener1);
        mIvVideoCloseClose.setOnTouchListener(onTouchListener1);

        // Looked up with the kinds from the launch extras; later status responses change mKinds,
        // but this bean is not looked up again.
        mCurrentbean = getModelBean(mKinds);

        // For a camera lock with a gateway, the photo button is shown only for kinds accepted by
        // isHaveQ1ProJia or isHaveQ5ProVideo; other camera kinds hide it.
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {//有没有摄像头
            if (mHaveGateway == 1) {
                if(ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds)||ProjectLockComparisonUtil.isHaveQ5ProVideo(mKinds)){
                    mIvPhoto.setVisibility(View.VISIBLE);
                }else{
                mIvPhoto.setVisibility(View.GONE);
                }
            }
        }

        // Must run after initArgs because it reads mKinds and mFirmwareRevision; mKinds must not
        // be null, since a switch on a null String throws.
        decideShareKey();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidthPixels = dm.widthPixels;         // 屏幕宽度（像素）
        mHeightPixels = dm.heightPixels;       // 屏幕高度（像素）

        changeVideoSize();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOReceiver, filter);
    }

    /**
     * For kinds 011A the video container is made 200 px wider than the screen; on a 1080 px wide
     * screen the layout width becomes 1280 px. Other kinds keep the inflated layout.
     */
    private void changeVideoSize() {
        Log.d("DemoLock", "设备状况返回...mKinds" + mKinds);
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

    /**
     * Attaches the view to the presenter before any request, asks for the first status once,
     * starts polling, and scans nearby Wi-Fi so the 2.4 GHz network names are saved.
     */
    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        if (isFirst) {
            getOnceUserLockInfo();
        }
        // Polls lock info every 5 s, with the first call 5 s after start. The subscription is
        // disposed in onStop, and onRestart starts a new one.
        startPoll();
        Set<String> saveResult = new HashSet<>();
        WifiUtil.get24GWifiList(this,new WifiUtil.ScanListenter() {
            @Override
            public void onScanResult(ArrayList<ScanResult> wifiList) {
                ///处理得到的扫描结果的逻辑
                for (ScanResult scanResult : wifiList) {
                    // Networks on 5 GHz are left out; the Set drops repeated names, so an SSID
                    // seen from several access points is stored once.
                    if(!WifiUtil.is5GHzWifi(scanResult.frequency)){
                        saveResult.add(scanResult.SSID);
                    }
                    // The set is saved after each result in the loop, so the last save holds every
                    // kept name; an empty scan saves nothing.
                    SaveUtil.saveWifiList(saveResult);
                }
            }
        });
    }

    /**
     * Refreshes the Bluetooth icon, puts the key images back to idle, restores the video or normal
     * layout from isShowVideo, and when SaveUtil.getNtSet() is set asks for status so
     * getUserLockInfoOnSuccess can open the video.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("L-WL", "推送==6666===" + SaveUtil.getNtSet());

        onBleStatusChange(BleManager.getManager().isConnected());

        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvHaveCloseClose.setImageResource(R.drawable.iv_lock_close_select);

        if (isShowVideo) {
            mRlLockVideo.setVisibility(View.VISIBLE);
            mLLVideo.setVisibility(View.VISIBLE);
            mLlNormal.setVisibility(View.GONE);
        } else {
            mRlLockVideo.setVisibility(View.GONE);
            mLLVideo.setVisibility(View.VISIBLE);
            mLlNormal.setVisibility(View.VISIBLE);
        }
        if (SaveUtil.getNtSet()) {
            mFlZhan.setVisibility(View.GONE);
            mLlBottomButton.setVisibility(View.VISIBLE);

            if (Common.DeviceInfo.onDifferentiateVideo(mKinds) == 2) {
                mLLShowVideo.setVisibility(View.VISIBLE);
            }
            getUserLockInfo();
        }
        // mLockDtoBean must be non-null here; on the 4.0/7.0 path an open that is still in
        // progress gets its connecting view back.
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



    /**
     * Observable.interval emits on RxJava's computation scheduler, so getUserLockInfo is called
     * off the main thread.
     */
    private void startPoll() {
        mDisposable = Observable.interval(5, 5, TimeUnit.SECONDS).subscribe((aLong) -> {
            getUserLockInfo();
        });
    }

    /**
     * Disposing ends the interval; the field keeps the old disposable until startPoll replaces it.
     */
    private void stopPoll() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startPoll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("L-WL", this.getClass().getName() + ":onStop");
        Log.i("DemoLock", "断电  6");
        stopPoll();
        if (mLockVideoFragment != null) {
            if (((CameraGlViewFragment) mLockVideoFragment).task != null)
                ((CameraGlViewFragment) mLockVideoFragment).task.cancel();
        }
        if (mRlLockVideo.getVisibility() == View.VISIBLE) {
        }
        // Disposing stops the 10 s fallback; onResume puts the key images back to idle.
        if (mOpenDisposable != null) {
            mOpenDisposable.dispose();
        }
        if (mCloseDisposable != null) {
            mCloseDisposable.dispose();
        }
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
        mPresenter.bleDisconnectDevice();
        SaveUtil.saveBleConnectAddr("");
        SaveUtil.saveCurrentConnectDevciePower(-1);
        SaveUtil.saveNtSetLockDeepInterface(false);
        // Glide requests are paused only on the main thread; the catch covers Glide rejecting an
        // activity that super.onDestroy has already destroyed.
        if (Util.isOnMainThread()) {
            try {
                Glide.with(this).pauseRequests();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // For a camera lock with a gateway the saved video-open flag is cleared.
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {//有没有摄像头
            if (mHaveGateway == 1) {
                SaveUtil.saveShowVideo(false);
            }
        }
        // stopCallBack is called on the fragment before it is removed.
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
        unregisterReceiver(mScreenOReceiver);
    }

    /**
     * Cancels the retry-popup countdown and the direct-start connection timer and task; the
     * offline timer is cancelled by its own task.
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

    /**
     * Called when an open is under way: records the channel and plays the key animation on all
     * three key views, with caching off so each call starts from the first frame.
     */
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

    /**
     * Builds the dialog on the UI thread, so callers on any thread are handled.
     */
    @Override
    public void showCameraConnectCloseFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRealCameraConnectCloseFail();
            }
        });
    }

    /**
     * Switches to the video layout in its connecting state: progress bar and connecting text
     * shown, open and close buttons hidden until EvenBusVideoSuccess shows the open button, and
     * the normal and gateway panels hidden.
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

    /**
     * Entry point for opening video. It marks an attempt as running, disarms the failure dialog,
     * rearms the one retry, resets the video button icons and disables them until handler2 message
     * 4. The 4.0/7.0 path then shows the connecting view, asks the presenter for the connection
     * state and posts the 30 s timeout; the direct-start path goes to openShowVideo.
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
        // The branch chosen here decides which callbacks complete the open; mLockDtoBean must be
        // non-null.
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

    /**
     * Step two of the 4.0/7.0 path: only while an attempt is running, the connect timeout is
     * dropped, openLockCamera is requested, the stall preference is reset to false and runnable1
     * is posted to fire after 40 s if the stream never reports ready.
     */
    @Override
    public void getConnectStateSuccess() {
        Log.d("DemoLock", "设备状况返回：getConnectStateSuccess");
        if (isFourOpenCamera) {
            handler2.removeCallbacks(runnable);
            mPresenter.openLockCamera(mLockId, isFourStatus);
            mTxvPbContent.setText("正在开启摄像头");
            PreferenceUtil.getInstance().putBoolean("device_state_null", false);
            handler2.postDelayed(runnable1, 40000);
        }

    }

    /**
     * Step two failed: the attempt ends, the video closes, the timeout is removed and the close
     * button is clickable again before the toast.
     */
    @Override
    public void getConnectStateFail() {
        Log.d("DemoLock", "设备状况返回：getConnectStateFail");
        isShowFailDialog = true;
        isFourOpenCamera = false;
        closeShowVideo();
        handler2.removeCallbacks(runnable);
        if (mLlLockVideoClose != null) {
            mLlLockVideoClose.setClickable(true);
        }
        ToastUtil.showLayoutToast(this, "连接门锁失败，请稍后重试或检查门锁网络连接");
    }


    /**
     * Open-camera accepted: while an attempt is running the timeout is dropped, the failure dialog
     * is disarmed and the fragment is built; the stream-ready event then finishes the open.
     */
    @Override
    public void getOpenCameraSuccess() {
        Log.d("DemoLock", "设备状况返回：getOpenCameraSuccess");
        if (isFourOpenCamera) {
            Log.d("DemoLock", "设备状况返回...执行初始化================");
            handler2.removeCallbacks(runnable);
            isShowFailDialog = true;
            if (mLlLockVideoClose != null) {
                mLlLockVideoClose.setClickable(true);
            }
            initCameraFragment();
        }
    }

    /**
     * The first failure repeats openLockCamera once; the second ends the attempt, stops cdTimer
     * and the stall timer, and closes the video. While isOpenCameraFail is false, during a reload,
     * failures are ignored.
     */
    @Override
    public void getOpenCameraFail() {
        Log.d("DemoLock", "设备状况返回：getOpenCameraFail");
        if (isOpenCameraFail) {
            if (isOpenInterfaceFail) {//打开视频再次调摄像头连接接口
                isOpenInterfaceFail = false;
                mPresenter.openLockCamera(mLockId, isFourStatus);
            } else {
                isShowFailDialog = true;
                isFourOpenCamera = false;
                if (cdTimer != null) {
                    cdTimer.cancel();
                }
                closeShowVideo();
                handler2.removeCallbacks(runnable1);
                if (mLlLockVideoClose != null) {
                    mLlLockVideoClose.setClickable(true);
                }
                ToastUtil.showLayoutToast(this, "开启视频失败，请检查门锁网络连接");
            }
        }
    }

    //获取摄像头状态
    @Override
    public void getCameraStateSuccess() {
        // Camera-state query succeeded: same finish as getOpenCameraSuccess, and cdTimer is
        // stopped so no more state queries run.
        Log.d("DemoLock", "设备状况返回：摄像头状态接口成功 getCameraStateSuccess");
        if (isFourOpenCamera) {
            if (cdTimer != null) {
                cdTimer.cancel();
            }
            handler2.removeCallbacks(runnable);
            isShowFailDialog = true;
            if (mLlLockVideoClose != null) {
                mLlLockVideoClose.setClickable(true);
            }
            initCameraFragment();
        }
    }

    /**
     * Each failed state query starts cdTimer again, whose tick queries once more, until
     * closeShowVideo clears isAgainContent.
     */
    @Override
    public void getCameraStateFail() {
        Log.d("DemoLock", "设备状况返回：摄像头状态接口失败 getCameraStateFail");
        if (isAgainContent) {
            cdTimer.start();
        }
    }

    /**
     * Shows the video failure dialog whose refresh action closes the video and finishes the
     * screen; skipped when the activity is already finishing, so no dialog is attached to a
     * closing window.
     */
    public void loadVideoFailDailog(String content) {
        VideoFailDialog mVideoFailDialog = new VideoFailDialog(this, new VideoFailDialog.videoFailListenter() {
            @Override
            public void refreshVideo() {
                closeShowVideo();
                finish();
            }
        },content);
        if (!this.isFinishing()) {
            mVideoFailDialog.show();
        }

    }


    //关闭摄像头
    @Override
    public void getCloseCameraSuccess() {
        Log.d("DemoLock", "设备状况返回：getCloseCameraSuccess");
        // Reopening waits 2 s after the close succeeded, then handler2 message 2 runs
        // openShowCamera on the main thread; the disposable disposes and clears itself after
        // firing.
        mObs = Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Log.d("DemoLock", "设备状况返回：2秒===========");
                handler2.sendEmptyMessage(2);
                if (mObs != null) {
                    mObs.dispose();
                }
                mObs = null;
            }
        });
    }

    /**
     * A failed camera close still puts the screen back to the normal panel before telling the
     * user.
     */
    @Override
    public void getCloseCameraFail() {
        Log.d("DemoLock", "设备状况返回：getCloseCameraFail");
        closeShowVideo();
        ToastUtil.showLayoutToast(this, "关闭视频初始化失败,请检查视频设备");
    }


    /**
     * Only one failure dialog at a time; its button just dismisses it, and the content area is
     * hidden so only the title shows.
     */
    private void showRealCameraConnectCloseFail() {
        if (mCameraConnectCloseFailDialog != null && mCameraConnectCloseFailDialog.isShowing()) {
            return;
        }
        mCameraConnectCloseFailDialog = new EditProjectDialog(this, true, false, new EditProjectDialog.EditProjectListenter() {
            @Override
            public void submitSuccess() {
                mCameraConnectCloseFailDialog.dismiss();
            }
        });
        mCameraConnectCloseFailDialog.setTitle("关锁失败，请检查网络");
        mCameraConnectCloseFailDialog.show();
        mCameraConnectCloseFailDialog.getContent().setVisibility(View.GONE);
    }

    /**
     * Status request used by the poll and by onResume; the response arrives in
     * getUserLockInfoOnSuccess.
     */
    private void getUserLockInfo() {
        ReqGetUserLockInfoBean req = new ReqGetUserLockInfoBean();
        req.setLockId(mLockId);
        LogUtil.d("LOCK-DBG", "锁控制页 刷接口:" + req.toString());
        mPresenter.getUserLockInfo(req);
    }

    /**
     * First status request; mJumpAddLock is passed to the presenter with it.
     */
    private void getOnceUserLockInfo() {
        ReqGetUserLockInfoBean req = new ReqGetUserLockInfoBean();
        req.setLockId(mLockId);
        LogUtil.d("LOCK-DBG", "锁控制页 第一次:" + mJumpAddLock);
        mPresenter.getOnceLockInfo(req, mJumpAddLock);
    }


    /**
     * All taps route here by view id. Actions that leave the screen close any running video first
     * and set the deep-interface flag in SaveUtil, which onDestroy resets; those guarded by
     * CustomClickUtil.isFastClick run only when it returns true.
     */
    @OnClick({R.id.fl_back, R.id.fl_message, R.id.ll_blue_key,
            R.id.iv_lock_pwd, R.id.iv_lock_set, R.id.iv_lock_usermanager, R.id.ll_lock_video_sp, R.id.ll_lock_sound,
            R.id.ll_cloud_space, R.id.iv_key, R.id.iv_video_close_key, R.id.ll_lock_video_close,
            R.id.ll_show_video, R.id.iv_have_close_close, R.id.iv_video_close_close, R.id.iv_photo, R.id.ll_lock_focus, R.id.iv_have_close_key, R.id.iv_hover, R.id.ll_lock_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back button: closes video, goes to MainActivity2 when launched with BUNDLE_BACK_MAIN
            // or FROM_CALL, calls BleManager.clearVerCount, then finishes.
            case R.id.fl_back:
                exitInterfaceCloseVideo();
                if (mBackMain) {
                    MainActivity2.show(this);
                }
                if (fromId != null && fromId.equals("FROM_CALL")) {
                    MainActivity2.show(this);
                }
                BleManager.getManager().clearVerCount();
                finish();
                break;

            case R.id.fl_message:
                if(CustomClickUtil.isFastClick()){
                    exitInterfaceCloseVideo();
                    SaveUtil.saveNtSetLockDeepInterface(true);


                    Bundle bundle = new Bundle();
                    bundle.putString("HOME_NAME",SaveUtil.loadHomeName());
                    bundle.putLong("HOME_ID",SaveUtil.loadHomeId());
                    MessageActivity.show(this,bundle);
                }
                break;

            // Opens the Bluetooth key screen without touching any running video.
            case R.id.ll_blue_key://藍牙钥匙
                if(CustomClickUtil.isFastClick()){
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID", mLockId);
                    bundle.putLong("LOCK_USER_ID", mLockUserId);
                    BlueKeyActivity.show(this, bundle);
                }
                break;


            case R.id.iv_lock_usermanager://用户管理
                if(CustomClickUtil.isFastClick()){
                    exitInterfaceCloseVideo();
                    SaveUtil.saveNtSetLockDeepInterface(true);
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID", mLockId);
                    bundle.putInt("NOW_GROUP_TYPE", mGroupType);
                    bundle.putLong("NOW_LOCK_USER_ID", mLockUserId);
                    bundle.putString("BUNDLE_KIND", mKinds);
                    // Demo mode is on when usageType or lockModel is 2; the same test makes the
                    // key button ask for confirmation first.
                    bundle.putBoolean("BUNDEL_DEMO_MODE", mLockDtoBean.getUsageType() == 2 || mLockDtoBean.getLockModel() == 2 ? true : false);
                    bundle.putSerializable("BUNDEL_LOCKDTO",mLockDtoBean);
                    UserManagerActivity.show(this, bundle);
                }

                break;

            // The advanced settings screen gets the lock ids, kinds, DTO and picture URL.
            case R.id.iv_lock_set://門鎖高级设置

                if(CustomClickUtil.isFastClick()){
                    exitInterfaceCloseVideo();
                    SaveUtil.saveNtSetLockDeepInterface(true);

                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID", mLockId);
                    bundle.putInt("GROUP_TYPE", mGroupType);
                    bundle.putLong("LOCK_USER_ID", mLockUserId);
                    bundle.putString("BUNDLE_KIND", mKinds);
                    bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                    bundle.putString("BUNDLE_PIC_URL", mPicUrl);
                    LockHighSettingActivity.show(this, bundle);

                }

                break;

            case R.id.iv_lock_pwd:
                if(CustomClickUtil.isFastClick()){
                    exitInterfaceCloseVideo();
                    SaveUtil.saveNtSetLockDeepInterface(true);
                    // With share keys on, a popup offers temporary password or Bluetooth key and
                    // this break also skips the dismiss below; otherwise a password screen opens
                    // directly.
                    if (isShowShareKey) {//分享钥匙详情
                        showShareKeyPop();
                        break;
                    } else {//临时密码详情
                        // Kinds accepted by isHaveQ5Pro with group type 1 or 2 get the long-range
                        // password screen with the lock name and DTO; every other case gets the
                        // temporary password screen.
                        if(ProjectLockComparisonUtil.isHaveQ5Pro(mKinds) && mGroupType == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("LOCK_USER_ID", mLockUserId);
                            bundle.putString("LOCK_NAME", mLockName);
                            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                            LongRangePwdActivity.show(this, bundle);
                        }else if(ProjectLockComparisonUtil.isHaveQ5Pro(mKinds) && mGroupType == 2){
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("LOCK_USER_ID", mLockUserId);
                            bundle.putString("LOCK_NAME", mLockName);
                            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                            LongRangePwdActivity.show(this, bundle);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("NOW_LOCK_USER_ID", mLockUserId);
                            TemporaryPwdActivity.show(this, bundle);
                        }
                    }
                    if (mShareKeyPop != null) {
                        mShareKeyPop.dismiss();
                    }
                }

                break;

            case R.id.iv_photo://拍照
                if(CustomClickUtil.isFastClick()){
                    toPhotoInterface();
                }
                break;

            // Photo and record act on the live fragment, so they need a video session that built
            // it; openShowCamera keeps these buttons disabled until handler2 message 4 after the
            // stream is ready.
            case R.id.ll_lock_photo://拍照
                if(CustomClickUtil.isFastClick()){
                    ((CameraGlViewFragment)mLockVideoFragment).savePhoto();
                }
                break;

            case R.id.ll_lock_video_sp://录像
                if (isVideo) {
                    isVideo = false;
                    mTxvVideo.setText("结束录像");
                    ((CameraGlViewFragment)mLockVideoFragment).startRecord();
                } else {
                    isVideo = true;
                    mTxvVideo.setText("录像");
                    ((CameraGlViewFragment)mLockVideoFragment).stopRecord();
                }
                break;

            case R.id.ll_cloud_space:
                new Bundle().putLong("LOCK_ID", mLockId);
                break;
            // Both close buttons send the same close command through closeLock.
            case R.id.iv_video_close_close://远程开锁关闭锁
                closeLock();
                break;
            case R.id.iv_have_close_close:
                closeLock();
                break;

            // The video overlay's open button sends the password straight to remoteOpen, since the
            // camera is already running.
            case R.id.iv_video_close_key://远程开锁开锁
                isOpenVideo = true;
                onShowRemoteInputPwd();
                break;

            case R.id.iv_hover:
                if(CustomClickUtil.isFastClick()){
                    getHoverSetting();
                }
                break;

            case R.id.iv_have_close_key:
            case R.id.iv_key://开锁
                // A tap while a channel-1 open is pending resets the buttons instead of sending
                // another command.
                if (!mOpenKey && mOpenChannel == 1) {
                    onResetOpenButtonStatus();
                    return;
                } else {
                    // Demo-mode locks show a warning dialog whose confirm runs openLock.
                    if(mLockDtoBean.getUsageType()== 2||mLockDtoBean.getLockModel() ==2){
                        openIsDemo();
                    }else{
                        openLock();
                    }
                }
                break;

            // Toggles the fragment between channel 0 and 1 and saves the choice, channel 1 as
            // false and channel 0 as true; openShowVideo and the stream-ready handler read it next
            // time, and changeCH applies the switch now.
            case R.id.ll_lock_focus:
                //改变清晰度
                if (((CameraGlViewFragment)mLockVideoFragment).mDeviceInfo.getChannelIndex() == 0) {
                    ((CameraGlViewFragment)mLockVideoFragment).mDeviceInfo.setChannelIndex(1);
                    SaveUtil.saveSysChannelIndex(false);
                    mTvLockFocus.setText("高清");
                    mIvLockFocus.setImageResource(R.drawable.ic_lock_sd_select);
                } else {
                    ((CameraGlViewFragment)mLockVideoFragment).mDeviceInfo.setChannelIndex(0);
                    SaveUtil.saveSysChannelIndex(true);
                    mTvLockFocus.setText("标清");
                    mIvLockFocus.setImageResource(R.drawable.ic_lock_hd_select);
                }
                ((CameraGlViewFragment)mLockVideoFragment).changeCH();
                break;

            // With isVoice true the tap stops talk and shows the silent icon; otherwise it starts
            // talk and shows the sound icon.
            case R.id.ll_lock_sound:
                //关闭声音 或者 声音输出
                if (isVoice) {
                    isVoice = false;
                    ((CameraGlViewFragment)mLockVideoFragment).stopTalk();
                    mIvLockSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_silence_select));
                } else {
                    isVoice = true;
                    Log.d("DemoLock", "声音返回...有声音" + ((CameraGlViewFragment)mLockVideoFragment).mDevice.isAudioMute);
                    ((CameraGlViewFragment)mLockVideoFragment).startTalk();
                    mIvLockSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_silencesy_select));
                }
                break;

            case R.id.ll_lock_video_close://关闭视频
                closeShowVideo();
                break;

            // Video is allowed when the DTO's receiveVideo is 1 or the saved doorbell status is 1;
            // otherwise a hint says remote viewing is off. Kinds accepted by isHaveQ5Pro in
            // energy-saving mode get a notice instead of video.
            case R.id.ll_show_video://视频界面
                if(mLockDtoBean.getReceiveVideo() == 1 || SaveUtil.getDoorbellStatus()==1){
                    Log.d("LOCK-DBG","打开视频"+mLockDtoBean.getReceiveVideo()+"====="+SaveUtil.getDoorbellStatus());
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
                }else{
                    showClosedVideoHint("远程查看视频功能已关闭，\\n请开启该功能后查看!");
                }


                break;

        }
    }

    /**
     * Leaves for the photo screen, passing the kinds as lock_type.
     */
    private void toPhotoInterface(){
        exitInterfaceCloseVideo();
        SaveUtil.saveNtSetLockDeepInterface(true);

        Intent mIntent = new Intent(this,PhotoActivity.class);
        mIntent.putExtra("lock_type",mKinds);
        startActivity(mIntent);
    }


    /**
     * Video needs a gateway and an online lock; each missing condition gets its own toast.
     */
    private void toStatusShowVideo() {
        if (mHaveGateway == 1) {
            if (mOnline == 1) {
                showLockProVideo();
            } else {
                ToastUtil.showLayoutToast(this, "设备不在线,请检查网络连接");
            }
        } else {
            ToastUtil.showLayoutToast(this, "智能门锁没有连接 Wifi,请先连接 Wifi");

        }
    }//节能模式下视频关闭提示框

    /**
     * Single-button notice built from the shared two-button layout: the input field and cancel
     * button are hidden and OK dismisses.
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
     * Same single-button popup, with text from the caller.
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
     * Chooses the buttons for the first status response from how the screen was opened. FROM_CALL
     * on kinds not accepted by isHaveQ3F opens video at once, and in landscape the title bar,
     * buttons and open key are hidden too. Other origins show the bottom buttons, and with no
     * origin the show-video button stays hidden.
     */
    private void showLockProBtn() {
        if (!TextUtils.isEmpty(fromId)) {
            if (fromId.equals("FROM_CALL")) {
                if (!ProjectLockComparisonUtil.isHaveQ3F(mKinds)) {
                    if (this.getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
                        mLlHaveClose.setVisibility(View.GONE);
                        mFlZhan.setVisibility(View.GONE);
                        mLlBottomButton.setVisibility(View.GONE);
                        mAppbar.setVisibility(View.GONE);
                        mFlOpen.setVisibility(View.GONE);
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

                        // In landscape the video button row is hidden after the open request.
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
     * Resets recording state and toggles: a hidden video area starts the permission check and
     * open, a visible one is closed.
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
     * Places the video area below the title bar and the inner video area above the button row, for
     * kinds accepted by isHaveQ5Pro.
     */
    private void setQ5Layout() {
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mRlLockVideo.getLayoutParams();
        params1.addRule(RelativeLayout.BELOW, R.id.appbar);
        mRlLockVideo.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mRlLockVideo1.getLayoutParams();
        params2.addRule(RelativeLayout.ABOVE, R.id.ll_video);
        mRlLockVideo1.setLayoutParams(params2);
    }

    /**
     * Turns the video view on. On the 4.0/7.0 path the fragment already exists from the handshake,
     * so this starts playback muted on the saved channel; without a fragment it returns before
     * anything else changes. On the direct-start path it shows the connecting view and builds the
     * fragment. Both paths then show the video layout, save the open flag, clear the NtSet flag
     * and reset the button icons.
     */
    private void openShowVideo() {
        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
            setQ5Layout();
        }

        if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "4.0")
                && VersionComparedUtil.isSmall(mLockDtoBean.getHardwareRevision(), "7.0")) {
            /**
             * 版本判断 四级版本
             */
            if (mLockVideoFragment == null) {
                return;
            }
            if (mLockVideoFragment != null) {
                ((CameraGlViewFragment) mLockVideoFragment).openVideo();
            }
            //开始静音打开视频
            ((CameraGlViewFragment) mLockVideoFragment).mDevice.isAudioMute = true;
            // Saved false selects channel 1 and true selects channel 0, matching the focus button.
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
        // Label and icon follow the saved channel the same way the focus button sets them.
        if (!SaveUtil.getSysChannelIndex()) {
            mTvLockFocus.setText("高清");
            mIvLockFocus.setImageResource(R.drawable.ic_lock_sd_select);
        } else {
            mTvLockFocus.setText("标清");
            mIvLockFocus.setImageResource(R.drawable.ic_lock_hd_select);
        }
    }
    /**
     * Marks an attempt as running first, because initCameraFragment does nothing while
     * isFourOpenCamera is false.
     */
    private void initOpenCameraFragment() {
        isFourOpenCamera = true;
        initCameraFragment();
    }
    /**
     * Builds a new fragment, puts it in fl_lock_video, and gives it the camera UID and password
     * decoded from hex. A stored video password takes priority over the DTO's; with neither
     * available a toast is shown and null credentials are passed. The 4.0/7.0 path then asks the
     * fragment to connect once, while the direct-start path builds a fresh timer and retries every
     * 12 s.
     */
    public void initCameraFragment() {
        if (isFourOpenCamera) {
            /**
             * 统一进行视频打开，版本处理下面进行
             */
            mLockVideoFragment = new CameraGlViewFragment();
            ((CameraGlViewFragment) mLockVideoFragment).newInstance(mKinds);
            fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.fl_lock_video, mLockVideoFragment).commit();
            String pwd = null;
            String WIFI = null;
            Log.d("AcmeLock", "设备状况返回..." + "对象================");
            String videoLockPwd = SaveUtil.geteVideoLockPwd();
            if (!TextUtils.isEmpty(videoLockPwd)) {
                // hexStr2Bytes turns the hex text into bytes, which become a String in the
                // platform default charset.
                WIFI = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getCameraUid()));
                pwd = new String(HexUtil.hexStr2Bytes(videoLockPwd));
            } else {
                if (mLockDtoBean != null) {
                    if (!TextUtils.isEmpty(mLockDtoBean.getCameraUid()) && !TextUtils.isEmpty(mLockDtoBean.getUidPwd())) {
                        WIFI = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getCameraUid()));
                        pwd = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getUidPwd()));
                    } else {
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
                contentDeviceShow();

                // The task runs at once and then every 12 s: counts 1 and 2 reconnect and count 3
                // gives up, so failure is reported about 24 s after the start. The catch covers
                // Timer.schedule rejecting a cancelled timer or an already scheduled task.
                try {
                    contentCount = 1;
                    updateInfoTimer.schedule(updateInfoTimerTask, 0, 12000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the retry timer for the direct-start path. Each run moves to the UI thread;
     * contentCount 0 means stopped, so an event that resets it makes later runs do nothing.
     */
    private void contentDeviceShow() {
        updateInfoTimer = new Timer();
        updateInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contentCount > 0) {
                            Log.d("AcmeLock", "设备状况返回...连接次数=============" + contentCount);
                            if (contentCount <= 2) {//连接两次
                                ((CameraGlViewFragment) mLockVideoFragment).contentDeviceStatus(true, true);
                            } else {
                                if (updateInfoTimer != null) {
                                    updateInfoTimer.cancel();
                                }
                                // On the third count a camera-wake remote open is reported as
                                // failed and the buttons reset; a normal video open shows the
                                // retry popup instead.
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

    /**
     * Tears video down and returns to the normal panel: fragment tasks are cancelled, the layout
     * is switched and the saved flag cleared. When onDifferentiateVideoVersion gives 2 and a
     * fragment exists, it also stops voice and camera, cancels timers and callbacks, rearms the
     * flow flags, removes the fragment where the path needs it and tells the presenter to stop the
     * view. For isHaveQ5Pro kinds with group 1 or 2 the hover button and its popups close too.
     */
    private void closeShowVideo() {
        isShowVideo = false;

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
        // Recomputed from the current kinds and hardware revision each time, since the status poll
        // can replace the DTO.
        onVideoVersion = Common.DeviceInfo.onDifferentiateVideoVersion(mKinds, mLockDtoBean.getHardwareRevision());
        Log.d("AcmeLock", "设备状况返回：版本号======================" + onVideoVersion);

        if (onVideoVersion == 2) {
            if (mLockVideoFragment != null) {
                Log.d("AcmeLock", "设备状况返回：关闭视频======================");
                ((CameraGlViewFragment) mLockVideoFragment).closeVoice();
                ((CameraGlViewFragment) mLockVideoFragment).stopCamera();
                if (cdTimer != null) {
                    cdTimer.cancel();
                }
                // Flags return to idle values so the next openShowCamera starts a full attempt: no
                // state polling, no retry pending, failures handled, one reload available and the
                // next ready event configuring the view.
                isAgainContent = false;
                isOpenInterfaceFail = false;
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
                    // On the 4.0/7.0 path the fragment is removed here; on the other path only
                    // isHaveQ5Pro kinds remove it, after the timers are cancelled.
                    if (mIvVideoCloseClose != null) {
                        mIvVideoCloseClose.setVisibility(View.GONE);
                    }
                    if (fm != null) {
                        if (mLockVideoFragment != null) {
                            isShowVideo = false;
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

                // The presenter is told the view stopped after the local teardown.
                if (mPresenter != null) {
                    mPresenter.stopView();//离开窗口关闭视频
                }
            }
        }

        //q5pro 取消检测设置
        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
            // Hover settings only show while video runs, so their button and popups close with it
            // and the loading popup is hidden.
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
        // Only closes when video is marked shown, so leaving from the normal panel runs neither
        // the teardown nor stopView.
        if (isShowVideo) {
            closeShowVideo();

        }
    }//是否蓝牙共享密钥

    /**
     * Only one demo warning at a time; confirming dismisses it and continues with openLock.
     */
    private void openIsDemo() {
        if (null != mOpenIsDemoDialog && mOpenIsDemoDialog.isShowing())
            return;
        mOpenIsDemoDialog = new EditProjectDialog(this, true, false, new EditProjectDialog.EditProjectListenter() {
            @Override
            public void submitSuccess() {
                mOpenIsDemoDialog.dismiss();
                openLock();
            }
        });
        mOpenIsDemoDialog.setTitle("演示模式");
        mOpenIsDemoDialog.setContent("当前为演示模式，请谨慎操作！\n如需解除演示模式，请联系销售商！");
        mOpenIsDemoDialog.show();
    }

    /**
     * Sends the open through the presenter with kinds, firmware and gateway flag and blocks both
     * buttons. A 10 s timer on the main thread restores them if no result has arrived, but only
     * for channel 1; other channels rely on onOpenEnd or onResetOpenButtonStatus. A tap while
     * mOpenKey is false does nothing.
     */
    private void openLock() {
        if (mOpenKey) {
            mOpenKey = false;
            mCloseKey = false;
            mPresenter.openLock(mKinds, mFirmwareRevision, mHaveGateway);
            LogUtil.d("L-WL", "LockControlActivity:" + mFirmwareRevision);
            mOpenDisposable = Observable.timer(10, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(tick -> {
                        // mOpenChannel is read when the timer fires, so it reflects the channel
                        // set by showOpenKeyGif during those 10 s.
                        if (mOpenChannel == 1) {
                            mOpenKey = true;
                            mCloseKey = true;
                            try {
                                mIvKey.setImageResource(R.drawable.iv_lock_open_select);
                                mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
                                mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    });
        }
    }

    /**
     * Sends the close and blocks both buttons; the result callbacks dispose the timer, and
     * otherwise after 10 s the guards and close images return to idle whatever the channel.
     */
    private void closeLock() {
        if (mCloseKey) {
            mCloseKey = false;
            mOpenKey = false;
            mPresenter.closeLock();
            mCloseDisposable = Observable.timer(10, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(tick -> {
                        mCloseKey = true;
                        mOpenKey = true;
                        try {
                            mIvHaveCloseClose.setImageResource(R.drawable.iv_lock_close_select);
                            mIvVideoCloseClose.setImageResource(R.drawable.iv_lock_close_video_select);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    });
        }
    }

    /**
     * Each status response overwrites the lock fields, so the poll keeps id, kinds, DTO, gateway
     * and online state current. It runs the one-off button setup, consumes the NtSet flag by
     * opening video, refreshes the status tiles and picks the share-key label.
     */
    @Override
    public void getUserLockInfoOnSuccess(RspGetUserLockInfoBean lockInfoBean) {
        isFirst = false;
        mLockId = lockInfoBean.getLockId();
        mLockUserId = lockInfoBean.getLockUserId();
        mLockName = lockInfoBean.getName();
        mTvTitle.setText(lockInfoBean.getName());
        mKinds = lockInfoBean.getKinds();
        mLockDtoBean = lockInfoBean.getLockDto();
        if (mLockDtoBean != null) {
            // A DTO with its own UID password clears the stored video password, so
            // initCameraFragment uses the DTO's.
            if (!TextUtils.isEmpty(mLockDtoBean.getUidPwd())) {
                SaveUtil.saveVideoLockPwd(null);//清空
            }
        }
        mHaveGateway = lockInfoBean.getHaveGateway();
        mOnline = lockInfoBean.getOnline();
        if (isVideoPush) {
            isVideoPush = false;
            showLockProBtn();

        }

        // SaveUtil.getNtSet() is a one-shot request to open video: it is cleared here before the
        // video check, so a later poll does not open video again.
        if (SaveUtil.getNtSet()) {
            if (Common.DeviceInfo.onDifferentiateVideo(mKinds) == 2) {
                mLLShowVideo.setVisibility(View.VISIBLE);
            }

            mFlZhan.setVisibility(View.GONE);
            mLlBottomButton.setVisibility(View.VISIBLE);
            SaveUtil.saveNtSet(false);
            if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                if (mLockDtoBean != null) {
                    if (mLockDtoBean.getEnergySaving() == 1) {
                        showEnergySaving();
                    } else {
                        toStatusShowVideo();
                    }
                }

            } else {//不是q5pro直接进入视频页面
                toStatusShowVideo();
            }

        }


        // Tiles and animations refresh on every poll; mGroupType is set after this call.
        hasGatewayStatus(lockInfoBean);
        mGroupType = lockInfoBean.getGroupType();

        if (isShowShareKey){
            mTxvShareKey.setText("蓝牙钥匙");
        }else {
            mTxvShareKey.setText("临时密码");
        }


    }

    /**
     * Updates the status area from a response. The gateway animation plays only on a change: with
     * mPlayAnimatorSum at 0 and a gateway now present the lock image slides left and the tiles
     * fade in; with the sum nonzero and the gateway gone it slides back and the tiles vanish.
     * Kinds 010D and 011A switch between the open-and-close pair and the single key at the same
     * time. Lock net mode 0 disables both.
     */
    private void hasGatewayStatus(RspGetUserLockInfoBean lockInfoBean) {
        if (0 == mPlayAnimatorSum && Common.DeviceInfo.Kind.getLockNetMode(mKinds)
                != 0 && 1 == lockInfoBean.getLockDto().getHasGateway()) {//进场动画
            startGatewayAnimater();
            if (mKinds.equals("010D") || mKinds.equals("011A")) {
                showDoubleKey();
            }

        } else if (0 != mPlayAnimatorSum && Common.DeviceInfo.Kind.getLockNetMode(mKinds)
                != 0 && 0 == lockInfoBean.getLockDto().getHasGateway()) {//出场动画
            startNoGatewayAnimator();
            if (mKinds.equals("010D") || mKinds.equals("011A")) {
                showOnlyOpen();
            }
        }


        // Online 0 greys every tile and shows the offline animation; any other value shows them in
        // white.
        if (lockInfoBean.getOnline() == 0) {//是0不在线
            RequestOptions options = new RequestOptions().fitCenter();
            Glide.with(this).asGif().load(R.drawable.gif_lockcontrol_online2_white).apply(options).into(mIvOnline2);
            changeOnlineStatus("#cccccc", "离线", R.drawable.ic_lockcontrol_offline);
            changeStatus("#cccccc", mTvShutDoor, R.drawable.ic_lock_close_ok_grey, mIvShutDoor);
            changeStatus("#cccccc", mTvLocked, R.drawable.ic_lock_close_grey, mIvLocked);
            changeStatus("#cccccc", mTvInsurance, R.drawable.ic_lock_open_grey, mIvInsurance);
            changeStatus("#cccccc", mTvGarrison, R.drawable.ic_lock_garrison_grey, mIvGarrison);
            mTvBattery.setTextColor(Color.parseColor("#cccccc"));

        } else {
            isFirst = false;
            mIvOnline2.setImageResource(R.drawable.ic_lock_line_normal);
            changeOnlineStatus("#ffffff", "在线", R.drawable.ic_lockcontrol_online);
            changeStatus("#ffffff", mTvShutDoor, R.drawable.ic_lock_close_ok, mIvShutDoor);
            changeStatus("#ffffff", mTvLocked, R.drawable.ic_lock_close, mIvLocked);
            changeStatus("#ffffff", mTvInsurance, R.drawable.ic_lock_open, mIvInsurance);
            changeStatus("#ffffff", mTvGarrison, R.drawable.ic_lock_garrison, mIvGarrison);
            mTvBattery.setTextColor(Color.parseColor("#ffffff"));

        }


        // A value of 0 selects the negative wording for shut door, locked, insurance and online
        // protection. lockStatusShowMode 1 uses inline texts for the locked tile and 0 uses string
        // resources; other values leave that text unchanged.
        mTvShutDoor.setText(lockInfoBean.getShutDoor() == 0 ? R.string.label_devicefragment_unshutDoor : R.string.label_devicefragment_shutDoor);
        if (Common.DeviceInfo.Kind.lockStatusShowMode(mKinds) == 1) {
            mTvLocked.setText(lockInfoBean.getLocked() == 0 ? "未上锁" : "已上锁");
        } else if (Common.DeviceInfo.Kind.lockStatusShowMode(mKinds) == 0) {
            mTvLocked.setText(lockInfoBean.getLocked() == 0 ? R.string.label_devicefragment_unlocked : R.string.label_devicefragment_locked);
        }
        mTvInsurance.setText(lockInfoBean.getInsurance() == 0 ? R.string.label_devicefragment_uninsurance : R.string.label_devicefragment_insurance);
        mTvGarrison.setText(lockInfoBean.getOnlineProtection() == 0 ? R.string.label_devicefragment_unonlineProtection
                : R.string.label_devicefragment_onlineProtection);

        int bat = lockInfoBean.getElectricity();
        LogUtil.d("L-WL", "电量百分比：" + bat + "%");
        changeElecIcon(lockInfoBean, bat);

        // When the response has a picture, the URL from the lock DTO replaces mPicUrl and is
        // loaded as in initWidget.
        if (!TextUtils.isEmpty(lockInfoBean.getPicture())) {
            mPicUrl = lockInfoBean.getLockDto().getPicture();
            LogUtil.d("L-WL", "锁控制页图片：" + SaveUtil.getPictureDomain() + mPicUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.ic_device_default)
                    .error(R.drawable.ic_device_default)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            PictureUtils.showPorjectPictureDoMain(this, mPicUrl, options, mIvLockControl);
        }
        // Visibility is decided last, after texts and icons are set.
        showLockFunSwitch();
    }

    /**
     * Shows or hides the status tiles from the kinds switch bean and the lock DTO. The shut-door
     * tile depends on kinds, a firmware threshold, the door magnet id and the lock body type; the
     * locked tile depends on body type for listed kinds; insurance hides when switched off or when
     * insuranceDetect is 1. mLockDtoBean must be non-null when the bean exists.
     */
    private void showLockFunSwitch() {
        if (null != mCurrentbean) {
            if (0 == mCurrentbean.getOnline()) {
                mFlOnline2.setVisibility(View.GONE);
            } else {
                mFlOnline2.setVisibility(View.VISIBLE);
            }
            if (1 == mCurrentbean.getShutDoor()) {
                switch (mKinds) {
                    // For 010C the second test overrides the firmware test: magnet id 0 with body
                    // type 4 still shows the tile, and magnet id 0 with body type 1 hides it
                    // whatever the firmware.
                    case "010C":
                        if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.48")) {
                            if (mLockDtoBean.getLockMagnetId() == 0) {
                                mFlShutDoor.setVisibility(View.GONE);
                            } else {
                                mFlShutDoor.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFlShutDoor.setVisibility(View.GONE);
                        }
                        // the door-magnet and lock-body check decides the final visibility
                        if (mLockDtoBean.getLockMagnetId() == 0&&mLockDtoBean.getLockBodyType() != 4) {
                            mFlShutDoor.setVisibility(View.GONE);
                        } else {
                            mFlShutDoor.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "010D":
                        if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.48")) {
                            if (mLockDtoBean.getLockMagnetId() == 0) {
                                mFlShutDoor.setVisibility(View.GONE);
                            } else {
                                mFlShutDoor.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFlShutDoor.setVisibility(View.GONE);
                        }
                        break;
                    // 011A compares against 2.0.48 where 010C and 010D use 1.0.48.
                    case "011A":
                        if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "2.0.48")) {
                            if (mLockDtoBean.getLockMagnetId() == 0) {
                                mFlShutDoor.setVisibility(View.GONE);
                            } else {
                                mFlShutDoor.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFlShutDoor.setVisibility(View.GONE);
                        }
                        break;
                    // For these kinds, body types 0 and 2 need a magnet id to show the tile; any
                    // other body type always shows it.
                    case "0120":
                    case "0121":
                    case "0122":
                    case "0123":
                    case "0124":
                    case "0125":
                        if (mLockDtoBean.getLockBodyType() == 0 || mLockDtoBean.getLockBodyType() == 2) {
                            if (mLockDtoBean.getLockMagnetId() == 0) {
                                mFlShutDoor.setVisibility(View.GONE);
                            } else {
                                mFlShutDoor.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFlShutDoor.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "0116":
                    case "0117":
                    case "0118":
                    case "0119":
                        if (mLockDtoBean.getLockMagnetId() == 0&&mLockDtoBean.getLockBodyType() != 4) {
                            mFlShutDoor.setVisibility(View.GONE);
                        } else {
                            mFlShutDoor.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Unlisted kinds show the tile exactly when a magnet id is set.
                    default:
                        if (mLockDtoBean.getLockMagnetId() == 0) {
                            mFlShutDoor.setVisibility(View.GONE);
                        } else {
                            mFlShutDoor.setVisibility(View.VISIBLE);
                        }
                        break;

                }


            } else {
                mFlShutDoor.setVisibility(View.GONE);
            }
            if (0 == mCurrentbean.getLocked()) {
                mFlLocked.setVisibility(View.GONE);
            } else {
                switch (mKinds) {
                    // Body types 0 and 2 hide the locked tile for these kinds; for the next group
                    // only body type 2 does, and unlisted kinds always show it.
                    case "0120":
                    case "0121":
                    case "0122":
                    case "0123":
                    case "0124":
                    case "0125":
                        if (mLockDtoBean.getLockBodyType() == 0 || mLockDtoBean.getLockBodyType() == 2) {
                            mFlLocked.setVisibility(View.GONE);
                        } else {
                            mFlLocked.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "010C":
                    case "010D":
                    case "010E":
                    case "0116":
                    case "0117":
                    case "0118":
                    case "0119":
                    case "011A":
                        if (mLockDtoBean.getLockBodyType() == 2) {
                            mFlLocked.setVisibility(View.GONE);
                        } else {
                            mFlLocked.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        mFlLocked.setVisibility(View.VISIBLE);

                        break;

                }
            }
            // Hidden when the kinds switch is off or the DTO's insuranceDetect is 1.
            if (0 == mCurrentbean.getInsurance() || mLockDtoBean.getInsuranceDetect() == 1) {
                mFlInsurance.setVisibility(View.GONE);
            } else {
                mFlInsurance.setVisibility(View.VISIBLE);
            }
            if (0 == mCurrentbean.getOnlineProtection()) {
                mFlGarrison.setVisibility(View.GONE);
            } else {
                mFlGarrison.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Gateway-connected 010D and 011A show separate open and close buttons in place of the single
     * key.
     */
    private void showDoubleKey() {
        mLlHaveClose.setVisibility(View.VISIBLE);
        mIvKey.setVisibility(View.GONE);
    }

    private void showOnlyOpen() {
        mLlHaveClose.setVisibility(View.GONE);
        mIvKey.setVisibility(View.VISIBLE);
    }


    /**
     * Maps the battery percentage to an icon in steps of ten down to 10, then 5, then empty: 85
     * picks the 80 icon, 7 picks the 5 icon, and 4 or a negative value picks empty. The online
     * state chooses the colored or grey version.
     */
    private void changeElecIcon(RspGetUserLockInfoBean lockInfoBean, int bat) {
        if (bat >= 90) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_full, R.drawable.ic_lockcontrol_battery_full_grey);
        } else if (bat >= 80) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_80, R.drawable.ic_lockcontrol_battery_80_grey);
        } else if (bat >= 70) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_70, R.drawable.ic_lockcontrol_battery_70_grey);
        } else if (bat >= 60) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_60, R.drawable.ic_lockcontrol_battery_60_grey);
        } else if (bat >= 50) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_50, R.drawable.ic_lockcontrol_battery_50_grey);
        } else if (bat >= 40) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_40, R.drawable.ic_lockcontrol_battery_40_grey);
        } else if (bat >= 30) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_30, R.drawable.ic_lockcontrol_battery_30_grey);
        } else if (bat >= 20) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_20, R.drawable.ic_lockcontrol_battery_20_grey);
        } else if (bat >= 10) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_10, R.drawable.ic_lockcontrol_battery_10_grey);
        } else if (bat >= 5) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_5, R.drawable.ic_lockcontrol_battery_5_grey);
        } else {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_empty, R.drawable.ic_lockcontrol_battery_empty_grey);
        }
    }

    //查询此项目的控制锁功能是否显示
    private RspLockKindsFunSwitcherBean.ModelBean getModelBean(String kinds) {
        // Parses the cached kinds switch JSON and returns the first bean whose kinds equals the
        // argument; no saved JSON or no match returns null.
        String json = SaveUtil.getKindsFunSwitchShow();
        LogUtil.d("L-WL", "设备列表：" + json);
        RspLockKindsFunSwitcherBean.ModelBean modelBean = null;
        if (!TextUtils.isEmpty(json)) {
            List<RspLockKindsFunSwitcherBean.ModelBean> model = GsonUtil.getGson().fromJson(json, RspLockKindsFunSwitcherBean.class).getModel();
            for (RspLockKindsFunSwitcherBean.ModelBean bean : model) {
                if (kinds.equals(bean.getKinds())) {
                    modelBean = bean;
                    break;
                }
            }
        }
        return modelBean;

    }


    /**
     * Exit animation: tiles and the second online indicator become transparent at once and the
     * image slides right by one sixth of its width over 800 ms; with a 600 px wide image that is
     * +100 px, undoing the -100 px of the entry animation.
     */
    private void startNoGatewayAnimator() {
        mLlLockStatus.setAlpha(0);
        mFlOnline2.setAlpha(0);
        int width = mIvLockControl.getWidth();
        mIvLockControl.animate().setDuration(800).translationXBy(width / 6.0F);
        mPlayAnimatorSum = 0;

    }

    /**
     * Entry animation: the image moves to minus one sixth of its width over 800 ms, then the tiles
     * fade in over 400 ms.
     */
    private void startGatewayAnimater() {
        int width = mIvLockControl.getWidth();
        mIvLockControl.animate().setDuration(800).translationX(width / -6.0F);
        mLlLockStatus.animate().setStartDelay(800).setDuration(400).alpha(1);
        // Net mode 2 leaves the second online indicator transparent.
        if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) != 2) {
            mFlOnline2.animate().setStartDelay(800).setDuration(400).alpha(1);

        }
        mPlayAnimatorSum++;
    }


    /**
     * Colors a tile's text and swaps its icon; the color string must be one Color.parseColor
     * accepts.
     */
    private void changeStatus(String color, TextView textView, int drawable, ImageView imageView) {
        textView.setTextColor(Color.parseColor(color));
        imageView.setImageResource(drawable);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Text: below 0 shows 0%, above 100 shows 100%, 0 to 27 shows the low-battery text and 28 to
     * 100 the number, so 27 reads low and 28 reads 28%. State 0, offline as passed by
     * changeElecIcon, uses the grey icon id and any other value the first id.
     */
    private void changeBatteryStatus(int state,int power,int chargingResId,int normalPowerResId) {
        if (power < 0) {
            mTvBattery.setText("0%");
        } else if (power > 100) {
            mTvBattery.setText("100%");
        } else {
            if (power <= 27) {
                mTvBattery.setText("电量不足");
            } else {
                mTvBattery.setText(power + "%");
            }
        }
        if (state == 0) {
            mIvBattery.setImageResource(normalPowerResId);
        } else {
            mIvBattery.setImageResource(chargingResId);
        }
    }

    private void changeOnlineStatus(String color, String text, int imgResId) {
        mTvOnline.setTextColor(Color.parseColor(color));
        mTvOnline.setText(text);
        mIvOnline.setImageResource(imgResId);
    }

    /**
     * Status 1 loads the connected icon and 2 the connecting animation; 0 and any other code keep
     * the normal icon. Loading is skipped when the icon would not change, so repeated calls do not
     * restart the animation.
     */
    @Override
    public void onBleStatusChange(int statusCode) {
        int drawableResId = R.drawable.ic_ble_normal;
        switch (statusCode) {
            case 0:
                break;
            case 1:
                drawableResId = R.drawable.ic_ble_connected;
                break;
            case 2:
                drawableResId = R.drawable.gif_ble_connecting;
                break;
        }
        if (mBleDrawbleResId == drawableResId) { //状态未改变不更新
            return;
        }
        mBleDrawbleResId = drawableResId;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(this).load(mBleDrawbleResId).apply(requestOptions).into(mIvBle);
    }

    /**
     * After a lock reset the screen returns to MainActivity2 and finishes.
     */
    @Override
    public void onLockReset() {
        MainActivity2.show(this);
        finish();
    }

    /**
     * Offers to set an open password; confirming opens the password manager with lock id, user id
     * and group type.
     */
    @Override
    public void showSetPWD() {
        mSetPWDPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView hint = view.findViewById(R.id.tv_hint);
                    Button btnCancel = view.findViewById(R.id.btn_cancel);
                    Button btnConfirm = view.findViewById(R.id.btn_confirm);
                    EditText et = view.findViewById(R.id.et_admin_pwd);
                    hint.setText("暂未设置开锁密码，前往设置？");
                    et.setVisibility(View.GONE);
                    btnConfirm.setText("确定");
                    btnCancel.setText("取消");
                    btnConfirm.setOnClickListener(v -> {
                        LogUtil.d("L-WL","点击了确认-----------");
                        popup.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putLong("LOCK_ID", mLockId);
                        bundle.putLong("LOCK_USER_ID", mLockUserId);
                        bundle.putInt("GROUPTYPE", mGroupType);
                        PwdManagerActivity.show(LockControlActivity.this, bundle);
                    });
                    btnCancel.setOnClickListener(v -> {
                        popup.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mSetPWDPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    /**
     * Open result: 1 succeeded, 0 failed and shows a dialog worded by whether remote open is on,
     * and any other value reports that electronic deadlocking is engaged. Each case disposes the
     * 10 s timer, and the buttons reset at the end.
     */
    @Override
    public void onOpenEnd(int isSuccess) {
        if (isSuccess == 1) {
            LogUtil.d("L-WL", "onEventBle: 门已开1");
            showMsg("开锁成功");
            if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
                mOpenDisposable.dispose();
            }
        } else if (isSuccess == 0) {
            // When a failure dialog is already open the method returns here, before the timer is
            // disposed and before the buttons reset.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new EditProjectDialog(this, true, false, new EditProjectDialog.EditProjectListenter() {
                @Override
                public void submitSuccess() {
                    super.submitSuccess();
                    dialog.dismiss();
                }
            });
            if (mOpenRemote) {
                dialog.setTitle("开锁失败\n请靠近门锁后重试");
            } else {
                dialog.setTitle("开锁失败\n请靠近门锁后重试或打开远程开锁功能");
            }
            dialog.show();
            dialog.getContent().setVisibility(View.GONE);
            dialog.getTitleView().setTextSize(Ui.spToPx(getResources(), 5));
            if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
                mOpenDisposable.dispose();
            }
        } else {
            showMsg("电子反锁已打开，请先解除！");
            if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
                mOpenDisposable.dispose();
            }
        }
        onResetOpenButtonStatus();
    }

    /**
     * Puts all three key images back to idle and releases both guards; called on results, timeouts
     * and repeat taps.
     */
    @Override
    public void onResetOpenButtonStatus() {
        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
        mOpenKey = true;
        mCloseKey = true;
    }

    /**
     * Asks for the admin password, one dialog at a time. With isOpenVideo set the password goes to
     * remoteOpen directly; otherwise it is kept in mPassword, the camera-wake flag is set, the key
     * animation starts with channel 2 and a video fragment is built, and the first stream-ready
     * event sends the open.
     */
    @Override
    public void onShowRemoteInputPwd() {

        if (mPwdInputDialog != null && mPwdInputDialog.isShowing()) {
            return;
        }
        mPwdInputDialog = new RemotePwdInputDialog(this, "请输入管理员密码", mLockId, mLockUserId, new RemotePwdInputDialog.PwInputListenter() {
            @Override
            public void passwordComplete(String password) {
                LogUtil.d("L-WL", "onShowRemoteInputPwd passwordComplete: " + password);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mRootMain.getWindowToken(), 0);
                }
                LogUtil.d("L-WL", "onShowRemoteInputPwd passwordComplete: " + password);
                // An empty password keeps the dialog open and shows a hint.
                if (TextUtils.isEmpty(password)) {
                    showMsg("请输入密码");
                    return;
                }
                if (isOpenVideo) {
                    mPresenter.remoteOpen(mLockId, password);
                } else {
                    mPassword = password;
                    isRouseOpenVideo = true; videoSuccessIndex =0;
                    showOpenKeyGif(2);
                    initOpenCameraFragment();
                }
                mPwdInputDialog.dismiss();
            }

            @Override
            public void closeClicked() {
                mPwdInputDialog.dismiss();
            }
        });
        // Runs on every dismissal, so mOpenKey and the open images return to idle once the dialog
        // closes.
        mPwdInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.d("L-WL", "onShowRemoteInputPwd onDismiss: ==========cccc====");
                mOpenKey = true;
                mIvKey.setImageResource(R.drawable.iv_lock_open_select);
                mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
                mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
            }
        });
        mPwdInputDialog.show();
    }

    /**
     * Close succeeded: the 10 s timer is dropped, images and guards reset, and kinds 011A and 010D
     * get lock wording instead of close wording.
     */
    @Override
    public void onCloseLockSuccess() {
        if (mCloseDisposable != null) {
            mCloseDisposable.dispose();
        }
        mIvHaveCloseClose.setImageResource(R.drawable.iv_lock_close_select);
        mIvVideoCloseClose.setImageResource(R.drawable.iv_lock_close_video_select);
        mCloseKey = true;
        mOpenKey = true;
        if ("011A".equals(mKinds) || "010D".equals(mKinds)) {
            showMsg("上锁成功");
        } else {
            showMsg("关锁成功");
        }
    }

    /**
     * Same reset as a successful close, with failure wording.
     */
    @Override
    public void onCLoseLockFail() {
        if (mCloseDisposable != null) {
            mCloseDisposable.dispose();
        }
        mIvHaveCloseClose.setImageResource(R.drawable.iv_lock_close_select);
        mIvVideoCloseClose.setImageResource(R.drawable.iv_lock_close_video_select);
        mCloseKey = true;
        mOpenKey = true;
        if ("011A".equals(mKinds) || "010D".equals(mKinds)) {
            showMsg("上锁失败");
        } else {
            showMsg("关锁失败");
        }
    }

    /**
     * Lets the user pick Bluetooth or remote open; outside taps do not dismiss it, so one of its
     * buttons must be used.
     */
    @Override
    public void showOpenDoorChannel() {
        mOpenDoorChannelPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_opendoor_channel)
                .setOnViewListener((view, popup) -> {
                    ImageView ivChannelBle = view.findViewById(R.id.iv_channel_ble);
                    ImageView ivChannelRemote = view.findViewById(R.id.iv_channel_remote);
                    LinearLayout llBleOpen = view.findViewById(R.id.ll_ble_open);
                    LinearLayout llRemoteOpen = view.findViewById(R.id.ll_remote_open);
                    Button btnConfirm = view.findViewById(R.id.btn_confirm);
                    ivChannelBle.setImageResource(R.drawable.ic_opendoor_channel_ble);
                    ivChannelRemote.setImageResource(R.drawable.ic_opendoor_channel_remote);
                    llBleOpen.setOnClickListener(v -> {
                        mPresenter.blueOpen();
                        mOpenDoorChannelPop.dismiss();
                    });
                    // The password dialog opens 200 ms later on the main thread. Kinds accepted by
                    // isHaveQ5Pro, isHaveQ1Pro or isHaveQ1ProJia use the camera-wake path, but
                    // when the saved doorbell status is 1 the DTO must also have receiveVideo 1 or
                    // a hint is shown; other kinds send the password straight to remoteOpen.
                    llRemoteOpen.setOnClickListener(v -> {
                        mOpenDoorChannelPop.dismiss();
                        // 等弹窗关闭后再弹出密码输入框
                        Observable.timer(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)||ProjectLockComparisonUtil.isHaveQ1Pro(mKinds)||ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds)) {
                                            if (SaveUtil.getDoorbellStatus() ==1){
                                                if (mLockDtoBean.getReceiveVideo() == 1){
                                                    isOpenVideo = false;
                                                    onShowRemoteInputPwd();
                                                }else {
                                                    showClosedVideoHint("不能开锁，\\n门锁不在线!");
                                                }
                                            }else {
                                                isOpenVideo = false;
                                                onShowRemoteInputPwd();
                                            }
                                        } else {
                                            isOpenVideo = true;
                                            onShowRemoteInputPwd();
                                        }
                                    }
                                });
                    });
                    // The bottom button cancels: the open key returns to idle without a command.
                    btnConfirm.setOnClickListener(v -> {
                        LogUtil.d("L-WL", "取消开锁选择");
                        mOpenKey = true;
                        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
                        mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
                        mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
                        mOpenDoorChannelPop.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 180))
                .setBackgroundDimEnable(true)//让popupWindow外部变暗
                .setFocusAndOutsideEnable(false)
                .apply();
        mOpenDoorChannelPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Resets the key images only; the guards keep their values.
     */
    @Override
    public void onKeyStatusChangeNormal() {
        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
    }

    /**
     * After a camera-wake remote open, the video used to wake the lock is closed and the counters
     * reset; a direct remote open leaves any running video alone.
     */
    @Override
    public void onRemoteOpenSuccess() {
        showMsg("远程开锁成功");
        if (!isOpenVideo) {
            videoSuccessIndex =0;
            isRouseOpenVideo = false;
            closeShowVideo();
        }
    }

    /**
     * Shows the failure text and cleans up the same way as a success.
     */
    @Override
    public void onRemoteOpenFail(String result) {
        showMsg(result);
        if (!isOpenVideo) {
            videoSuccessIndex =0;
            isRouseOpenVideo = false;
            closeShowVideo();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this,msg);
    }

    /**
     * Runs on the UI thread so callers on any thread are handled. An existing loading popup is
     * replaced only when it is not showing; with none yet, initLoading creates it.
     */
    @Override
    public void showLoading() {
        runOnUiThread(() -> {
            if (mLoadingPop != null) {
                if (!loadingIsShow()) {
                    mLoadingPop = new LoadingPop(this, false);
                    mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }
            } else {
                initLoading();
            }
        });
    }

    /**
     * Calls the base version, then dismisses the popup on the UI thread.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        runOnUiThread(() -> {
            dismissLoading();
        });
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        ToastUtil.showLayoutToast(this,t.getMessage());
    }

    /**
     * Main-thread EventBus handler for the video layer. Camera status events drive opening,
     * remote-open and failure paths; version events upload the camera revision and keep a saved
     * per-lock Wi-Fi firmware list; refresh events report session timeouts; success events show
     * the open button and stop retries; Wi-Fi events update the signal display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) /**********联动信息**************/
    public void onReceiveMsg(Object event) {

        if (event instanceof EventVideoContentStatus) {
            EventVideoContentStatus eventVideoContentStatus = (EventVideoContentStatus) event;
            // The presenter receives every camera status before the local handling.
            mPresenter.setCameraStatus(eventVideoContentStatus.cameraStatus);
            Log.d("DemoLock", "设备状况返回...视频控制界面EventVideoContentStatus=====" + eventVideoContentStatus.cameraStatus);

            // Statuses 3, 4 and 5 are handled alike. During a camera-wake remote open only the
            // first such event sends remoteOpen. Otherwise the first one after an open hides the
            // progress, re-enables the buttons, stops the stall and state timers, starts playback,
            // and shows the hover button for isHaveQ5Pro kinds with group 1 or 2 whose firmware
            // passes the 1.2.0 comparison.
            if (eventVideoContentStatus.cameraStatus == 5 || eventVideoContentStatus.cameraStatus == 3 ||
                    eventVideoContentStatus.cameraStatus == 4) {
                if (isRouseOpenVideo) {
                    Log.d("DemoLock", "设备状况返回...远程开锁开始");
                    if (++videoSuccessIndex == 1) {
                        mPresenter.remoteOpen(mLockId, mPassword);
                    }
                } else if (isLoadVideo) {
                    Log.d("DemoLock", "设备状况返回...打开视频");
                    isLoadVideo = false;
                    mProgressBar.setVisibility(View.GONE);
                    mTxvPbContent.setVisibility(View.GONE);
                    if (handler2 != null) {
                        handler2.sendEmptyMessage(4);
                        handler2.removeCallbacks(runnable1);
                    }
                    if (cdTimer != null) {
                        cdTimer.cancel();
                    }

                    if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "4.0")
                            && VersionComparedUtil.isSmall(mLockDtoBean.getHardwareRevision(), "7.0")) {
                        if (isFourOpenCamera) {
                            openShowVideo();
                        }
                    } else if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0") ||
                            Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
                        if (mLockVideoFragment != null) {
                            if (mLockVideoFragment != null) {
                                ((CameraGlViewFragment) mLockVideoFragment).openVideo();
                            }
                            ((CameraGlViewFragment) mLockVideoFragment).mDevice.isAudioMute = true;
                            if (!SaveUtil.getSysChannelIndex()){
                                ((CameraGlViewFragment) mLockVideoFragment).mDeviceInfo.setChannelIndex(1);
                            }else {
                                ((CameraGlViewFragment) mLockVideoFragment).mDeviceInfo.setChannelIndex(0);
                            }
                            ((CameraGlViewFragment) mLockVideoFragment).changeCH();

                            handler2.sendEmptyMessage(4);
                        }
                    }

                    if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds) &&
                            (mGroupType == 1 || mGroupType == 2)) {
                        if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.2.0")) {
                            mIvHover.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (eventVideoContentStatus.cameraStatus == 6) {
                // Statuses 6 and 13: a remote open is reported failed and the buttons reset; a
                // normal session closes with a timeout dialog.
                if (isRouseOpenVideo) {
                    Log.d("DemoLock", "设备状况返回...远程开锁连接超时");
                    onResetOpenButtonStatus();
                    ToastUtil.showToast("远程开锁失败");
                } else {
                    closeShowVideo();
                    loadThreeCloseVideo("摄像头连接超时" + "\n已自动断开连接");
                }
            } else if (eventVideoContentStatus.cameraStatus == 13) {
                if (isRouseOpenVideo) {
                    Log.d("DemoLock", "设备状况返回...远程开锁连接超时");
                    onResetOpenButtonStatus();
                    ToastUtil.showToast("远程开锁失败");
                } else {
                    closeShowVideo();
                    loadThreeCloseVideo("摄像头连接超时" + "\n已自动断开连接");
                }
            } else if (eventVideoContentStatus.cameraStatus == 12) {
                if (isRouseOpenVideo) {
                    Log.d("DemoLock", "设备状况返回...远程开锁连接超时");
                    onResetOpenButtonStatus();
                    ToastUtil.showToast("远程开锁失败");
                } else {
                    // Status 12: the first and second reports start an offline retry round on the
                    // direct-start path, and the third closes the video with the offline dialog;
                    // offline 0 retries, 1 retries, 2 shows the dialog and resets to 0.
                    if (offline >= 2) {
                        offline = 0;
                        closeShowVideo();
                        loadThreeCloseVideo("  门锁不在线" + "\n请检查门锁网络连接");
                    } else {
                        offline++;
                        offlineCount = 0;
                        if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0") ||
                                Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
                            showVideoInterface();
                            offlineDeviceShow();
                            try {
                                offlineCount = 1;
                                offlineInfoTimer.schedule(offlineInfoTimerTask, 0, 12000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (eventVideoContentStatus.cameraStatus == 11) {
                // Status 11 closes the session with the viewer-limit message.
                closeShowVideo();
                loadThreeCloseVideo("摄像头最大在线查看用户最多4个");
            }
            // Any camera status event stops the direct-start retry timer.
            if (updateInfoTimer != null) {
                updateInfoTimer.cancel();
            }
        } else if (event instanceof EvenBusVersion) {
            // Clears isFourOpenCamera, so later open callbacks skip building a fragment.
            isFourOpenCamera = false;
            EvenBusVersion evenBusVersion = (EvenBusVersion) event;
            // A non-empty camera version is uploaded for this lock.
            if (!TextUtils.isEmpty(evenBusVersion.getVersion())) {
                ReqUploadCameraVersion reqUploadCameraVersion = new ReqUploadCameraVersion();
                reqUploadCameraVersion.setLockId(mLockId);
                reqUploadCameraVersion.setCameraRevision(evenBusVersion.getVersion());
                mPresenter.uploadCameraRevision(reqUploadCameraVersion);
            }

            String wifiMcu = evenBusVersion.getWifiMcu();
            String wifiVersion = evenBusVersion.getWifiVersion();
            // Keeps one saved Wi-Fi entry per lock id: with no saved list a new one is started;
            // otherwise an entry with this id is updated, or a new entry is appended when the loop
            // reaches the last index without a match. With saved [A, B] and this lock C, neither
            // index matches and index 1 is last, so C is added. A saved empty list adds nothing.
            if (!TextUtils.isEmpty(wifiMcu) && !TextUtils.isEmpty(wifiVersion)) {
                List<LockWifiBean> lockWifiBeans = null;
                String wifiInfoList = SaveUtil.getWifiInfoList();
                if (wifiInfoList == null) {
                    LockWifiBean lockWifiBean = new LockWifiBean();
                    lockWifiBean.setLocked(mLockId);
                    lockWifiBean.setWifiMcu(wifiMcu);
                    lockWifiBean.setWifiVersion(wifiVersion);
                    mLockWifiBeans.add(lockWifiBean);
                    if (mLockWifiBeans != null && mLockWifiBeans.size() > 0)
                        SaveUtil.saveWifiInfoList(new Gson().toJson(mLockWifiBeans));
                } else {
                    lockWifiBeans = new Gson().fromJson(wifiInfoList, new TypeToken<List<LockWifiBean>>(){}.getType());
                    for (int i = 0; i < lockWifiBeans.size(); i++) {
                        LockWifiBean lockWifiBean = lockWifiBeans.get(i);
                        if (mLockId == lockWifiBean.getLocked()) {
                            lockWifiBean.setWifiVersion(wifiVersion);
                            lockWifiBean.setWifiMcu(wifiMcu);
                            SaveUtil.saveWifiInfoList(new Gson().toJson(lockWifiBeans));
                            break;
                        } else if (i == (lockWifiBeans.size() - 1)) {
                            LockWifiBean lockWifiBean2 = new LockWifiBean();
                            lockWifiBean2.setLocked(mLockId);
                            lockWifiBean2.setWifiMcu(wifiMcu);
                            lockWifiBean2.setWifiVersion(wifiVersion);
                            lockWifiBeans.add(lockWifiBean2);
                            SaveUtil.saveWifiInfoList(new Gson().toJson(lockWifiBeans));
                            break;
                        }
                    }
                }
            }
        } else if (event instanceof EvenBusRefreshVideo) {
            EvenBusRefreshVideo evenBusRefreshVideo = (EvenBusRefreshVideo) event;
            // Refresh status 10 closes the session with a viewing-timeout dialog; status 11 shows
            // a reconnect dialog without closing.
            if (evenBusRefreshVideo.getCameraStatus() == 10) {
                closeShowVideo();
                loadThreeCloseVideo("视频查看超时" + "\n已自动断开连接");
            } else if (evenBusRefreshVideo.getCameraStatus() == 11) {
                loadThreeCloseVideo("视频连接超时" + "\n请重新连接");
            }
            if (updateInfoTimer != null) {
                updateInfoTimer.cancel();
            }
        } else if (event instanceof EvenBusVideoSuccess) {
            // Stream connected: the open button over the video appears, and on the direct-start
            // path the retry timer stops and contentCount goes to 0 so any queued run does
            // nothing.
            mIvVideoCloseKey.setVisibility(View.VISIBLE);
            if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0") ||
                    Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
                if (updateInfoTimer != null) {
                    updateInfoTimer.cancel();
                }
                contentCount = 0;
            }
        } else if (event instanceof EvenBusWifiSingal) {
            EvenBusWifiSingal evenBusWifiSingal = (EvenBusWifiSingal) event;

            // wifiStatus 0 starts the fragment's Wi-Fi timer at once and every 3 s on the
            // direct-start path; the catch covers a timer already scheduled or cancelled.
            if (evenBusWifiSingal.wifiStatus == 0) {
                if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0") ||
                        Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
                    try {
                        ((CameraGlViewFragment)mLockVideoFragment).updateWifiTimer.schedule(((CameraGlViewFragment)mLockVideoFragment).updateWifiTimerTask, 0, 3000);//立即执行updateWifiTimerTask,每隔3s执行一次
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Other statuses show the signal; a raw value at or below -60 first checks whether
                // the weak-signal popup should appear.
                llWifiStatue.setVisibility(View.VISIBLE);
                if (((CameraGlViewFragment)mLockVideoFragment).wifiValue <= -60.0) {
                    getWifiSingalData();
                }

                Log.i("设备状况返回", "updateWifi   wifiValue==========wifiValue====" + "=" + ((CameraGlViewFragment)mLockVideoFragment).wifiValue);
                ((CameraGlViewFragment)mLockVideoFragment).wifiValue = (((CameraGlViewFragment)mLockVideoFragment).wifiValue + 85) / 0.55;

                // Converts the raw value with (raw + 85) / 0.55, rounded up and clamped to 0 to
                // 100: -60 gives 25 / 0.55 = 45.45, shown as 46%, and -30 gives 100%. The
                // converted value is written back into the fragment's field first.
                wifiValue = (int) Math.ceil(((CameraGlViewFragment)mLockVideoFragment).wifiValue);
                if (wifiValue >= 100) {
                    wifiValue = 100;
                } else if (wifiValue <= 0) {
                    wifiValue = 0;
                }

                // An icon index past the four-entry table is clamped to the last entry.
                if (((CameraGlViewFragment)mLockVideoFragment).wifiSignal >= wiFiViewRec.length) {
                    ((CameraGlViewFragment)mLockVideoFragment).wifiSignal = wiFiViewRec.length - 1;
                }
                mIvVideoWifi.setImageResource(wiFiViewRec[((CameraGlViewFragment)mLockVideoFragment).wifiSignal]);
                mTvWifiSignal.setText(wifiValue + "%");
            }
        }
    }
    /**
     * Builds the offline retry timer; each run moves to the UI thread, reconnects at counts 1 and
     * 2, and at count 3 cancels, resets both counters and shows the offline dialog. offlineCount 0
     * leaves runs idle.
     */
    private void offlineDeviceShow() {
        offlineInfoTimer = new Timer();
        offlineInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                /**********刷新UI操作********/
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (offlineCount > 0) {
                            Log.d("DemoLock", "设备状况返回...连接超时次数=============" + offlineCount);
                            if (offlineCount <= 2) {
                                ((CameraGlViewFragment)mLockVideoFragment).contentDeviceStatus(true, true);
                            } else {
                                if (offlineInfoTimer != null) {
                                    offlineInfoTimer.cancel();
                                }
                                offline = 0;
                                offlineCount = 0;
                                closeShowVideo();
                                loadThreeCloseVideo("  门锁不在线" + "\n请检查门锁网络连接");
                            }
                            offlineCount++;
                        }
                    }
                });
            }
        };
    }
    /**
     * Shows the closing dialog with the given message, one at a time and not while the activity is
     * finishing; its refresh action does nothing.
     */
    public void loadThreeCloseVideo(String str) {
        if (mVideoThreeFailDialog != null && mVideoThreeFailDialog.isShowing()) {
            return;
        }
        mVideoThreeFailDialog = new VideoThreeFailDialog(LockControlActivity.this, new VideoFailDialog.videoFailListenter() {
            @Override
            public void refreshVideo() {
            }
        }, str);
        if (!isFinishing()) {
            mVideoThreeFailDialog.show();
        }
    }
    /**
     * Retry popup for the direct-start path. The 10 s countdown restarts first, even when the
     * popup is already showing. Cancel and dismissal tear the session down and remove the
     * fragment; retry and the countdown's finish rebuild it.
     */
    public void loadTwoCloseVideo() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        if (mVideoFailPop != null && mVideoFailPop.isShowing()) {
            return;
        }
        mVideoFailPop = EasyPopup.create()
                .setContentView(LockControlActivity.this, R.layout.pop_video_fail)
                .setOnViewListener((view, easyPopup) -> {
                    TextView tvCancel = view.findViewById(R.id.tv_cancel);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            closeShowVideo();

                            if (fm != null && mLockVideoFragment != null) {
                                isShowVideo = false;
                                fm.beginTransaction().remove(mLockVideoFragment).commitAllowingStateLoss();
                            }
                            mVideoFailPop.dismiss();
                        }
                    });
                    // mTvRetry is reassigned with each new popup so the countdown ticks write into
                    // the visible one.
                    mTvRetry = view.findViewById(R.id.tv_retry);
                    mTvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mVideoFailPop.dismiss();
                            showVideoInterface();
                            initOpenCameraFragment();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight((int) Ui.dipToPx(getResources(), 190))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Any dismissal, including retry and the countdown's own dismiss, stops
                        // the countdown, removes the fragment and closes the video.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        mVideoFailPop.dismiss();

                        if (fm != null && mLockVideoFragment != null) {
                            isShowVideo = false;
                            fm.beginTransaction().remove(mLockVideoFragment).commitAllowingStateLoss();
                        }
                        closeShowVideo();
                    }
                })
                .apply();
        if (mVideoFailPop != null) {
            mVideoFailPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * super runs first, so the activity is already finishing; the video closes, and the screen may
     * go to MainActivity2 for BUNDLE_BACK_MAIN, or for FROM_CALL in portrait. In landscape a new
     * instance is started with the current lock data instead.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.d("L-WL", getClass().getName() + " onBackPressed:");
        exitInterfaceCloseVideo();//退出视频流
        BleManager.getManager().clearVerCount();
        if (mBackMain) {
            MainActivity2.show(this);
            finish();
        }
        if (!isConfiguration){
            if(fromId != null && fromId.equals("FROM_CALL")){
                MainActivity2.show(this);
                finish();
            }
        }else{//横屏时带上参数重新打开本界面
            Bundle bundle = new Bundle();
            bundle.putLong("LOCK_ID",mLockId);
            bundle.putString("BLE_MAC_ADDRESS",mBleAddress);
            bundle.putString("FIRMWARE_REVISION",mFirmwareRevision);
            bundle.putString("LOCK_PIC",mPicUrl);
            bundle.putString("BUNDLE_KINDS",mKinds);
            bundle.putLong("BUNDLE_LOCK_USER_ID",mLockUserId);
            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
            bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY",mHaveGateway);
            if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1){
                bundle.putString("CAMERA_UID",mLockDtoBean.getCameraUid());
                bundle.putString("UID_PWD",mLockDtoBean.getUidPwd());
                bundle.putString("FROM_INTERFACE","FROM_MAIN");
            }
            show(this,bundle);
        }
    }

    /**
     * Tracks orientation for back and leave handling; turning to portrait also drops any pending
     * keyboard message.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.d("L-WL", "横屏");
            isConfiguration = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isConfiguration = false;
            LogUtil.d("L-WL", "竖屏");
            if (handler != null){
                handler.removeCallbacksAndMessages(null);
            }
        }
    }


    /**
     * On API 23 and later the video opens only once all PERMISSIONS are granted, either now or in
     * onPermissionsGranted; earlier versions open directly.
     */
    private void checkPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                EasyPermissions.requestPermissions(this, "APP 申请权限！", PERMISSION_CODE, PERMISSIONS);
            } else {
                openShowCamera();
            }
        } else {
            openShowCamera();
        }
    }

    /**
     * Hands the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("L-WL", "onRequestPermissionsResult: " + requestCode);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A grant continues the open that checkPer started.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        LogUtil.d("L-WL", "onPermissionsGranted: ");
        ToastUtils.show("授权成功！");
        openShowCamera();
    }

    /**
     * Share keys are on for a kinds when its firmware passes the comparison against that kinds'
     * threshold, for example 0106 against 1.0.10; 010C and unlisted kinds always have them. Reads
     * mKinds and mFirmwareRevision from the launch extras.
     */
    private void decideShareKey() {
        LogUtil.d("L-WL", "竖屏22");
        LogUtil.d("L-WL", "版本号: " + mFirmwareRevision);
        isShowShareKey = false;
        switch (mKinds) {
            case "0101":
            case "1101":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.22")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0102":
            case "1102":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.33")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0104":
            case "1104":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.21")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0106":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.10")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0107":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.10")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0108":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.13")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "1109":
            case "0109":
            case "010A":
            case "110A":
            case "011D":
            case "0126":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.08")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "010C":
            default:
                isShowShareKey = true;
        }
    }

    /**
     * Offers temporary password or Bluetooth key; the password choice goes to the long-range
     * screen for isHaveQ5Pro kinds with group 1 or 2, as in onViewClicked.
     */
    public void showShareKeyPop() {
        mShareKeyPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_share_key)
                .setOnViewListener((view, popup) -> {
                    LinearLayout llPwd = view.findViewById(R.id.ll_pwd);
                    LinearLayout llBleKey = view.findViewById(R.id.ll_ble_key);
                    ImageView ivPwd = view.findViewById(R.id.iv_pwd);
                    ImageView ivKey = view.findViewById(R.id.iv_key);
                    Button btnCancel = view.findViewById(R.id.btn_cancel);
                    ivPwd.setImageDrawable(ContextCompat.getDrawable(LockControlActivity.this, R.drawable.ic_ls_pwd));
                    ivKey.setImageDrawable(ContextCompat.getDrawable(LockControlActivity.this, R.drawable.ic_ble_key));
                    llPwd.setOnClickListener(v -> {
                        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds) && mGroupType == 1
                                || ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)&&mGroupType == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("LOCK_USER_ID", mLockUserId);
                            bundle.putString("LOCK_NAME", mLockName);
                            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                            LongRangePwdActivity.show(LockControlActivity.this, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("NOW_LOCK_USER_ID", mLockUserId);
                            TemporaryPwdActivity.show(LockControlActivity.this, bundle);
                        }
                        mShareKeyPop.dismiss();
                    });
                    // The Bluetooth key screen gets the lock name from the DTO.
                    llBleKey.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putLong("LOCK_ID", mLockId);
                        bundle.putString("LOCK_NAME", mLockDtoBean.getName());
                        bundle.putLong("LOCK_USER_ID", mLockUserId);
                        BlueKeyActivity.show(LockControlActivity.this, bundle);
                        mShareKeyPop.dismiss();
                    });
                    btnCancel.setOnClickListener(v -> mShareKeyPop.dismiss());
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 200))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mShareKeyPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * When the user leaves while in landscape, a new instance is started with the same bundle
     * onBackPressed builds.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (isConfiguration){
            Bundle bundle = new Bundle();
            bundle.putLong("LOCK_ID",mLockId);
            bundle.putString("BLE_MAC_ADDRESS",mBleAddress);
            bundle.putString("FIRMWARE_REVISION",mFirmwareRevision);
            bundle.putString("LOCK_PIC",mPicUrl);
            bundle.putString("BUNDLE_KINDS",mKinds);
            bundle.putLong("BUNDLE_LOCK_USER_ID",mLockUserId);
            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
            bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY",mHaveGateway);
            if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1){
                bundle.putString("CAMERA_UID",mLockDtoBean.getCameraUid());
                bundle.putString("UID_PWD",mLockDtoBean.getUidPwd());
                bundle.putString("FROM_INTERFACE","FROM_MAIN");
            }
            show(this,bundle);
        }
    }

    /**
     * Weak-signal popup, shown at most once per stream: confirming or dismissing clears the
     * fragment's isWifiSignal flag, which this method checks first. When the don't-remind box is
     * checked, the lock is saved to the suppression list.
     */
    public void showWifiNetPop(){
        if (mWifiNetPop!=null&&mWifiNetPop.isShowing()){
            return;
        }
        if (!((CameraGlViewFragment)mLockVideoFragment).isWifiSignal){
            return;
        }
        mWifiNetPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_video_wifi_signal)
                .setOnViewListener((view, popup) -> {
                    TextView tvSingalOk = view.findViewById(R.id.tv_singal_ok);
                    tvSingalOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((CameraGlViewFragment)mLockVideoFragment).isWifiSignal = false;
                            mWifiNetPop.dismiss();
                            saveWifiSingalRecoder();
                        }
                    });
                    cbHint = view.findViewById(R.id.cb_hint);
                    cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked){
                                cbHint.setChecked(true);
                            }else {
                                cbHint.setChecked(false);
                            }
                        }
                    });
                })
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((CameraGlViewFragment)mLockVideoFragment).isWifiSignal = false;
                        mWifiNetPop.dismiss();
                        saveWifiSingalRecoder();
                    }
                })
                .apply();
        mWifiNetPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }



    /**
     * Reads cbHint, which is set when the popup is built.
     */
    private void saveWifiSingalRecoder(){
        if (cbHint.isChecked()){
            saveWifiSingal();
        }
    }

    /**
     * Decides whether to show the weak-signal popup from the saved don't-remind list: no list
     * shows it, a list without this lock shows it, and a list with this lock recomputes
     * isWifiSingalShow and returns before showing it.
     */
    private void getWifiSingalData(){
        String singalList = SaveUtil.getSingalList();
        if (!TextUtils.isEmpty(singalList)){
            List<WifiSingalBean> wifiSingalBeans  = new Gson().fromJson(singalList, new TypeToken<List<WifiSingalBean>>() {}.getType());
            if (wifiSingalBeans!=null&&wifiSingalBeans.size()>0){
                for (int i = 0; i < wifiSingalBeans.size(); i++) {
                    WifiSingalBean wifiSingalBean = wifiSingalBeans.get(i);
                        if (wifiSingalBean.getLockId()==mLockId){
                            Log.d("Acme","时间"+wifiSingalBean.getSysTime()+"系统时间"+System.currentTimeMillis());
                            if (System.currentTimeMillis()-wifiSingalBean.getSysTime()==259200000){//系统时间减去保存的时间为三天的毫秒数时置为显示
                                isWifiSingalShow = true;
                            }else {
                                isWifiSingalShow = false;
                            }
                            return;
                        }else {
                            isWifiSingalShow = true;
                        }
                }
            }
            if (isWifiSingalShow){
                //没有保存过不再提醒的锁，弹出wifi信号不稳定提示
                showWifiNetPop();
            }
        }else {
            showWifiNetPop();
        }
    }


    /**
     * Adds this lock to the don't-remind list with the current time. An existing list is left
     * unchanged when its first entry is this lock, otherwise the entry is appended; with no saved
     * list the entry goes into mWifiSingalBeans, which is then saved.
     */
    private void saveWifiSingal() {
        String singalList = SaveUtil.getSingalList();
        if (!TextUtils.isEmpty(singalList)){
            List<WifiSingalBean> wifiSingalBeans  = new Gson().fromJson(singalList, new TypeToken<List<WifiSingalBean>>() {}.getType());
            if (wifiSingalBeans!=null&&wifiSingalBeans.size()>0){
                if (wifiSingalBeans.size()>0){
                    if (wifiSingalBeans.get(0).getLockId()==mLockId){
                        return;
                    }else {
                        WifiSingalBean wifiSingalBean = new WifiSingalBean();
                        wifiSingalBean.setLockId(mLockId);
                        wifiSingalBean.setSysTime(System.currentTimeMillis());
                        wifiSingalBeans.add(wifiSingalBean);
                    }
                    if (wifiSingalBeans!=null&&wifiSingalBeans.size()>0){
                        String wifiSingalListString = new Gson().toJson(wifiSingalBeans);
                        SaveUtil.saveSingalList(wifiSingalListString);
                    }
                }
            }
        }else {
            WifiSingalBean wifiSingalBean = new WifiSingalBean();
            wifiSingalBean.setLockId(mLockId);
            wifiSingalBean.setSysTime(System.currentTimeMillis());
            mWifiSingalBeans.add(wifiSingalBean);
            if (mWifiSingalBeans!=null&&mWifiSingalBeans.size()>0){
                String wifiSingalListString = new Gson().toJson(mWifiSingalBeans);
                SaveUtil.saveSingalList(wifiSingalListString);
            }
        }
    }


    /**
     * Hover settings arrive from the presenter and are shown right away.
     */
    @Override
    public void getHoverSettingSuccess(RspGetSettingBean rspGetSettingBean) {
        this.rspGetSettingBean = rspGetSettingBean;
        showHoverSet();
    }

    @Override
    public void updateSettingSuccess(RspUpdateSettingBean rspUpdateSettingBean) {
        ToastUtil.showToast("设置成功");
    }

    /**
     * Fetches hover settings for this lock; the result opens the popup through
     * getHoverSettingSuccess.
     */
    public void getHoverSetting(){
        ReqGetSettingBean reqGetSettingBean = new ReqGetSettingBean();
        reqGetSettingBean.setLockId(mLockId);
        mPresenter.getHoverSetting(reqGetSettingBean);
    }

    /**
     * 展示悬停设置弹窗
     */
    public void showHoverSet(){
        // Bottom popup for hover settings filled from rspGetSettingBean. The initial switch state
        // is set before the change listener is attached, so opening the popup sends no update;
        // later toggles send type 85 with 1 or 0. The distance and delay rows open their own
        // pickers.
        mHoverSetPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_hover_set)
                .setOnViewListener((view, popup) -> {
                    RelativeLayout rlDetectTheDistance = view.findViewById(R.id.rl_detect_the_distance);
                    RelativeLayout rlDetectionDelay = view.findViewById(R.id.rl_detection_delay);
                    SwitchButton sbWanderId = view.findViewById(R.id.sb_wander_id);
                    mTvDetectTheDistanceLevel = view.findViewById(R.id.tv_detect_the_distance_level);
                    mTvDetectionDelayLevel = view.findViewById(R.id.tv_detection_delay_level);
                    if (sbWanderId != null){
                        mWanderId = openMode(sbWanderId,rspGetSettingBean.getWanderAlarm());
                        mDetectDistance = rspGetSettingBean.getWanderDistance();
                        mDetectionDelay = rspGetSettingBean.getWanderTime();
                    }
                    if (sbWanderId != null){
                        setDetectDistance(mDetectDistance);
                        setDetectionDelay(mDetectionDelay);
                    }
                    rlDetectTheDistance.setOnClickListener(v -> showDetectTheDistancePop(mDetectDistance));
                    rlDetectionDelay.setOnClickListener(v -> showDetectionDelayPop());

                    sbWanderId.setOnCheckedChangeListener((view1, isChecked) -> {
                        if (isChecked){
                            mWanderId = 1;
                            sbWanderId.setBackColorRes(R.color.sb_bg);
                        }else {
                            mWanderId = 0;
                            sbWanderId.setBackColorRes(R.color.line);
                        }
                        if(mIsGet){
                            updateSetting(85,mWanderId);
                        }
                    });

                })
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mHoverSetPop.showAtLocation(mRootMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the switch from the saved mode: 1 checked, 0 unchecked; any other value leaves the
     * switch as it is and returns 0.
     */
    private int openMode(SwitchButton sbWanderId, int wanderMode) {
        int wanderId=0;
        switch (wanderMode){
            case 1:
                sbWanderId.setChecked(true);
                sbWanderId.setBackColorRes(R.color.sb_bg);
                wanderId = 1;
                break;
            case 0:
                sbWanderId.setChecked(false);
                sbWanderId.setBackColorRes(R.color.line);
                wanderId = 0;
                break;
        }
        return wanderId;
    }

    /**
     * 设置探测距离等级
     */
    private void setDetectDistance(int distance) {
        // Levels 1 to 3 pick their label; other values leave the text unchanged.
        switch (distance){
            case 1:
                mTvDetectTheDistanceLevel.setText(R.string.label_layout_detect_the_distance_1);
                break;
            case 2:
                mTvDetectTheDistanceLevel.setText(R.string.label_layout_detect_the_distance_2);
                break;
            case 3:
                mTvDetectTheDistanceLevel.setText(R.string.label_layout_detect_the_distance_3);
                break;
        }
    }

    /**
     *设置探测延时
     */
    private void setDetectionDelay(int detectionDelay) {
        mTvDetectionDelayLevel.setText(detectionDelay + " 秒");
    }


    /**
     * 修改设置
     */
    public void updateSetting(int type,int value){
        // Builds a settings update for this lock with Bluetooth flag 0; the types used here are 85
        // for the hover switch, 86 for distance and 87 for delay.
        ReqUpdateSettingBean reqUpdateSettingBean =new ReqUpdateSettingBean();
        reqUpdateSettingBean.setLockId(mLockId);
        reqUpdateSettingBean.setType(type);
        reqUpdateSettingBean.setValue(value);
        reqUpdateSettingBean.setHasBluetooth(0);
        mPresenter.updateSetting(reqUpdateSettingBean);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lock_control;
    }

    /**
     * 显示 探测距离 弹框
     */
    private void showDetectTheDistancePop(int showIndex) {
        // Distance picker: the current level gets the tick, and choosing a row stores the level,
        // updates the label, closes the picker and sends type 86.
        mDetectTheDistancePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_detect_the_distance)
                .setOnViewListener((contentView, easyPopup) -> {
                    RelativeLayout rl_one = contentView.findViewById(R.id.rl_one);
                    RelativeLayout rl_two = contentView.findViewById(R.id.rl_two);
                    RelativeLayout rl_three = contentView.findViewById(R.id.rl_three);

                    ImageView iv_one_yes = contentView.findViewById(R.id.iv_one_yes);
                    ImageView iv_two_yes = contentView.findViewById(R.id.iv_two_yes);
                    ImageView iv_three_yes = contentView.findViewById(R.id.iv_three_yes);

                    List<ImageView> ivList = new ArrayList<>();
                    ivList.add(iv_one_yes);
                    ivList.add(iv_two_yes);
                    ivList.add(iv_three_yes);

                    rl_one.setOnClickListener(view -> {
                        showIvYes(iv_one_yes, ivList);
                        mDetectDistance = 1;
                        setDetectDistance(1);
                        easyPopup.dismiss();
                        updateSetting(86, 1);
                    });
                    rl_two.setOnClickListener(view -> {
                        showIvYes(iv_two_yes, ivList);
                        mDetectDistance = 2;
                        setDetectDistance(2);
                        easyPopup.dismiss();
                        updateSetting(86, 2);
                    });
                    rl_three.setOnClickListener(view -> {
                        showIvYes(iv_three_yes, ivList);
                        mDetectDistance = 3;
                        setDetectDistance(3);
                        easyPopup.dismiss();
                        updateSetting(86, 3);
                    });

                    switch (showIndex) {
                        case 1:
                            showIvYes(iv_one_yes, ivList);
                            break;
                        case 2:
                            showIvYes(iv_two_yes, ivList);
                            break;
                        case 3:
                            showIvYes(iv_three_yes, ivList);
                            break;
                        default:
                            break;
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mDetectTheDistancePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示选择项的 图标
     */
    private void showIvYes(ImageView iconYes, List<ImageView> list) {
        // Shows the chosen tick and hides the others, compared by view id.
        iconYes.setVisibility(View.VISIBLE);
        for (ImageView imageView : list) {
            if (iconYes.getId() != imageView.getId()) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 弹出  探测延时设置框
     */
    private void showDetectionDelayPop() {
        // Delay picker: starts at mDetectionDelay, steps by one between 0 and 60 with the minus
        // and plus buttons, and on submit stores the value, updates the label and sends type 87.
        mDetectionDelayPop = EasyPopup.create()
                .setContentView(this, R.layout.layout_detection_delay)
                .setOnViewListener((contentView, easyPopup) -> {
                    LinearLayout ll_hint = contentView.findViewById(R.id.ll_hint);
                    IndicatorSeekBar isb_time = contentView.findViewById(R.id.isb_time);
                    isb_time.setIndicatorTextFormat("${PROGRESS}S");
                    isb_time.setProgress(mDetectionDelay);
                    isb_time.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                            LogUtil.d("L-WL", "isb_time: " + seekParams.progress);
                            // Progress 8 shows the hint; 10 hides it while keeping its space,
                            // since INVISIBLE is used.
                            if (seekParams.progress < 10) {
                                ll_hint.setVisibility(View.VISIBLE);
                            } else {
                                ll_hint.setVisibility(View.INVISIBLE);
                            }

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        }
                    });

                    contentView.findViewById(R.id.iv_cut).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int progress = isb_time.getProgress();
                            if (progress > 0) {
                                isb_time.setProgress(--progress);
                            }
                        }
                    });

                    contentView.findViewById(R.id.iv_plus).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int progress = isb_time.getProgress();
                            if (progress < 60) {
                                isb_time.setProgress(++progress);
                            }
                        }
                    });

                    contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            easyPopup.dismiss();
                        }
                    });
                    contentView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDetectionDelay = isb_time.getProgress();
                            setDetectionDelay(mDetectionDelay);
                            updateSetting(87, mDetectionDelay);
                            easyPopup.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mDetectionDelayPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * A denial does nothing, so the video stays closed until the next attempt.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Upload results are not acted on.
     */
    @Override
    public void getUploadCameraRevisionSuccess() {

    }

    @Override
    public void getUploadCameraRevisionFail() {

    }}
