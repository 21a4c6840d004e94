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

/**
 * 描述：  单独门锁
 */
@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements LockControlContract.View, EasyPermissions.PermissionCallbacks {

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
    public final static String FROM_INTERFACE = "FROM_INTERFACE";
    public final static String FROM_CALL = "FROM_CALL";
    public final static String FROM_MAIN = "FROM_MAIN";//首页跳转标识
    public final static String CAMERA_UID = "CAMERA_UID";
    public final static String UID_PWD = "UID_PWD";
    public final static String GROUP_TYPE = "GROUP_TYPE";
    public final static int CHANNEL_BLE = 1;
    public final static int CHANNEL_REMOTE = 2;
    /**
     * This is the request code passed with the PERMISSIONS array to EasyPermissions.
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

    EasyPopup mDetectTheDistancePop;
    EasyPopup mDetectionDelayPop;
    EasyPopup mEnergySavingHintPop;
    EasyPopup mHoverSetPop;
    EasyPopup mSetPWDPop;
    EasyPopup mOpenDoorChannelPop;
    EasyPopup mClosedVideoHintPop;
    private EasyPopup mVideoFailPop;
    private EasyPopup mWifiNetPop;

    private boolean isFirst = true;
    private Vibrator mVibrator;
    private Timer updateInfoTimer;
    private TimerTask updateInfoTimerTask;
    private Timer offlineInfoTimer;
    private TimerTask offlineInfoTimerTask;
    private EasyPopup mShareKeyPop;
    public EditProjectDialog mCameraConnectCloseFailDialog;
    private VideoThreeFailDialog mVideoThreeFailDialog;

    public String fromId;
    private boolean mIsGet = true;
    private boolean isVideo = true;
    private boolean isFoucs = true;
    private boolean isVideoPush = true;
    private boolean isVoice = true;


    private int mWidthPixels;
    private int mHeightPixels;
    private TextView mTvRetry;
    TextView mTvDetectionDelayLevel;
    TextView mTvDetectTheDistanceLevel;
    private EditProjectDialog mOpenIsDemoDialog;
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

    private boolean isFourOpenCamera = false;
    private boolean isShowFailDialog = true;
    private boolean isAgainContent = true;
    FragmentManager fm;
    private boolean isOpenInterfaceFail = true;
    public boolean isConnectStatus = true;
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
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // This is the connection timeout path. The fail dialog is shown only while
                // isShowFailDialog is false.
                case 0:

                    cdTimer.cancel();
                    if (!isShowFailDialog) {
                        loadVideoFailDailog("视频连接失败,请检查网络连接");
                    }
                    break;
                // A load timeout retries openShowCamera once. The first pass clears
                // isConnectStatus, and a second timeout shows the fail dialog instead. Nothing
                // happens while the "device_state_null" preference is true.
                case 1:
                    Log.d("LockVideo", "设备状况返回  runnable1  重新加载");
                    if (!PreferenceUtil.getInstance().getBoolean("device_state_null")) {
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
                // The null checks are needed because ButterKnife clears bound views on unbind, and
                // this message can arrive after that.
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
     * The timer runs for 60 s with a 3 s interval, but onTick cancels it on its first call. Each
     * start() therefore triggers a single CameraLockState query, and onFinish is never reached
     * through ticks.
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
    private boolean isShowVideo = false;
    private int contentCount = 0;
    private int onVideoVersion = 0;
    private String mFirmwareRevision;
    private boolean mOpenKey = true;
    private boolean mCloseKey = true;
    private int mPlayAnimatorSum = 0;
    private boolean isRouseOpenVideo = false;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtil.d("L-WL", "点击显示按钮，过几秒隐藏2322222");
                    break;
                // This forces the soft keyboard open, with mRootMain as the target view.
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
    private boolean isLoadVideo = true;
    private List<LockWifiBean> mLockWifiBeans = new ArrayList<>();
    private int offline = 0;
    private int videoSuccessIndex = 0;
    private int offlineCount = 0;
    /**
     * This is a 10 s retry countdown with 1 s ticks. mTvRetry and mVideoFailPop must be set before
     * start().
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 10, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the value, e.g. 9999 ms left shows "9" and 999 ms shows
            // "0".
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
    private boolean isConfiguration = false;
    private boolean isShowShareKey = false;
    /**
     * There are four signal icons, and the last entry is a fully transparent image.
     */
    private int[] wiFiViewRec = {R.mipmap.ic_wifi_01, R.mipmap.ic_wifi_02, R.mipmap.ic_wifi_03,
            R.mipmap.ic_full_transparent};
    private ArrayList<WifiSingalBean> mWifiSingalBeans = new ArrayList<>();
    private boolean isWifiSingalShow = true;
    private int wifiValue = 0;

    /**
     * The bundle is kept in the static mBundle before starting, because onNewIntent rebuilds the
     * relaunch from it. NEW_TASK lets a non-activity context start the screen. CLEAR_TOP routes
     * the intent to a running instance's onNewIntent.
     */
    public static void showPushVideo(Context context, Bundle mBundle) {
        LockControlActivity.mBundle = mBundle;
        Intent intent = new Intent(context, LockControlActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * This is shared by all instances and holds the last bundle passed to showPushVideo.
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
    private LockDtoBean mLockDtoBean;
    private LockDtoBean lockDtoBean;
    private boolean mOpenRemote;
    private EditProjectDialog dialog;
    private int mOnline;
    private int mHaveGateway;
    private boolean mJumpAddLock;
    private boolean mBackMain;
    private Disposable mDisposable;
    private Disposable mObs;
    private Disposable mOpenDisposable;
    private Disposable mCloseDisposable;
    private int mGroupType;
    private CheckBox cbHint;
    private int mBleDrawbleResId;
    private RspLockKindsFunSwitcherBean.ModelBean mCurrentbean;
    private String mLockName;
    private Fragment mLockVideoFragment;
    private int mOpenChannel;
    private String mPassword;
    private RemotePwdInputDialog mPwdInputDialog;
    private RspGetSettingBean rspGetSettingBean;

    public static void show(Context context, Bundle bundle) {
        Intent mIntent = new Intent(context, LockControlActivity.class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    /**
     * Missing long and int extras read as 0. A missing LockDtoBean means remote open is off.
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
        // Any nonzero getRemoteOpen value counts as enabled.
        int open = mLockDtoBean != null ? mLockDtoBean.getRemoteOpen() : 0;
        mOpenRemote = open == 0 ? false : true;
        mHaveGateway = bundle.getInt(BUNDLE_LOCK_HAVE_GATEWAY);
        mJumpAddLock = bundle.getBoolean(BUNDLE_ADD_LOCK);
        mBackMain = bundle.getBoolean(BUNDLE_BACK_MAIN);
        fromId = bundle.getString(FROM_INTERFACE);
        // Any stored video lock password is cleared on every entry to this screen.
        if (!TextUtils.isEmpty(SaveUtil.geteVideoLockPwd())) {
            SaveUtil.saveVideoLockPwd("");
        }
        // The current lock's BLE address, id, firmware and kind are persisted through SaveUtil.
        // This runs on every entry, so opening another lock replaces them.
        SaveUtil.saveBleConnectAddr(mBleAddress);
        SaveUtil.saveBleLockId(mLockId);
        SaveUtil.saveCurrentConnectDevcieFv(mFirmwareRevision);
        SaveUtil.saveCurrentConnectDevcieKinds(mKinds);
        return true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying FLAG_ACTIVITY_CLEAR_TOP, as sent by showPushVideo, is not applied to
        // this instance. The activity finishes and a fresh one is started from the static mBundle.
        // show() adds no CLEAR_TOP, so the new instance never re-enters this branch. mBundle must
        // already be set when such an intent arrives.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP)
                != 0) {
            finish();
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
            // When the bundle has no LockDtoBean, this instance only finishes and nothing is
            // relaunched.
            if (lockDtoBean != null) {
                // Camera extras are added only when onHaveCam returns 1 for the kind and
                // mHaveGateway is 1. mHaveGateway here is this instance's value from initArgs, not
                // the one in mBundle.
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


}
