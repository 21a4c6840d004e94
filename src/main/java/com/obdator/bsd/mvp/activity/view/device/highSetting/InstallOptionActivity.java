/*
 * Shows and edits a door lock's installation settings. Launch extras and a packed parameter
 * string, two characters per setting, are unpacked into fields; setShowFun decides which rows the
 * model and its versions allow, and initData fills only those rows. Each user change updates its
 * field and label at once, records a tag and the replaced value in mCmd and mOldResult, and hands
 * the new value to InstallOptionPresenter, most of them through updateInstallOption, which resends
 * eight fields as one hex string. The presenter answers through the View callbacks: success
 * handlers relabel, and showBleConnectFail uses the recorded tag to roll the field back. The flag
 * mIsGet marks changes made by code, so switch listeners do not send while the screen loads or
 * restores.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.bean.RespondBean.RspResetBean;
import com.obdator.bsd.bean.eventBean.RefreshLockControlBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.InstallOptionContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.InstallOptionPresenter;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.dialog.EditProjectDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the View of InstallOptionContract. The presenter is built in initWidget from mLockId, so
 * initArgs must fill that id first, and initData, which calls mPresenter.attachView, can only run
 * after initWidget has created the presenter.
 */
public class InstallOptionActivity extends BaseMvpActivity<InstallOptionPresenter> implements InstallOptionContract.View {

    /**
     * Extras keys. initArgs reads them into fields. BUNDLE_PARAMETER carries the packed setting
     * string, BUNDLE_OPEN_MODE the open-door mode and BUNDLE_KEY_CHECK the key-check flag, so
     * those two settings are not sliced from the string.
     */
    public static final String BUNDLE_LOCKID = "BUNDLE_LOCKID";
    public static final String BUNDLE_PARAMETER = "BUNDLE_PARAMETER";
    public static final String BUNDLE_KEY_CHECK = "BUNDLE_KEY_CHECK";
    public static final String BUNDLE_OPEN_MODE = "BUNDLE_OPEN_MODE";
    public static final String BUNDLE_KINDS = "BUNDLE_KINDS";
    public static final String BUNDLE_HARDWARE_REVISION = "BUNDLE_HARDWARE_REVISION";
    public static final String BUNDLE_HARDWARE_REVISION_BACK = "BUNDLE_HARDWARE_REVISION_BACK";
    public static final String BUNDLE_FIRMWARE_REVISION = "BUNDLE_FIRMWARE_REVISION";
    public static final String BUNDLE_LOCK_TYPE = "BUNDLE_LOCK_TYPE";
    public static final String BUNDLE_LOCK_MAGNET_ID = "BUNDLE_LOCK_MAGNET_ID";

    /**
     * 防撬
     */
    private static final int CMD_ANTI_PRY = 2;
    /**
     * 远程开锁
     */
    private static final int CMD_REMOTE_OPEN = 1;
    /**
     * 演示模式
     */
    private static final int CMD_DEMO_MODE = 3;
    /**
     * Tag for the key-check switch. Like the other CMD_ values it is only stored in mCmd so
     * showBleConnectFail knows which field to restore; the command itself goes out as function 35
     * through updateSetting. Tags are not the codes sent to the presenter: anti-pry is tag 2 here
     * but type 1 in updateInstallOption.
     */
    private static final int CMD_KEY_CHECK = 4;
    /**
     * 开门方式
     */
    private static final int CMD_OPEN_DOOR_MODE = 5;
    /**
     * 开门方向
     */
    private static final int CMD_OPEN_DIRECTION = 6;
    /**
     * 自动落锁
     */
    private static final int CMD_AUTO_LOCK = 7;
    /**
     * 锁舌撞击力度
     */
    private static final int CMD_LOCK_INTENSITY = 8;
    /**
     * 锁体类型
     */
    private static final int CMD_LOCK_BODY_TYPE = 9;
    /**
     * 锁舌停留时间
     */
    private static final int CMD_LOCK_STOP_TIMER = 10;
    /**
     * 猫眼视频开关
     */
    private static final int CMD_VIDEO = 11;
    /**
     * 锁锁圈开关
     */
    private static final int CMD_LOCK_TURNS_CHECK = 12;
    /**
     * 保险检测
     */
    private static final int CMD_INSURANCE_DETECT = 13;

    /**
     * Views injected by ButterKnife from activity_install_option. setShowFun toggles the
     * RelativeLayout rows, and initData reads their visibility to decide which slices of mResult
     * to parse.
     */
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.sb_anti_pry)
    SwitchButton mSbAntiPry;
    @BindView(R.id.rl_remote_open)
    RelativeLayout mRlRemoteOpen;
    @BindView(R.id.sb_remote_open)
    SwitchButton mSbRemoteOpen;
    @BindView(R.id.sb_demo_mode)
    SwitchButton mSbDemoMode;
    @BindView(R.id.sb_key_check)
    SwitchButton mSbKeyCheck;
    @BindView(R.id.tv_open_door_mode)
    TextView mTvOpenDoorMode;
    @BindView(R.id.tv_open_direction_level)
    TextView mTvOpenDirectionLevel;
    @BindView(R.id.tv_auto_lock_level)
    TextView mTvAutoLockLevel;
    @BindView(R.id.tv_lock_intensity_level)
    TextView mTvLockIntensityLevel;
    @BindView(R.id.rl_open_direction)
    RelativeLayout mRlOpenDirection;
    @BindView(R.id.rl_auto_lock)
    RelativeLayout mRlAutoLock;
    @BindView(R.id.rl_lock_intensity)
    RelativeLayout mRlLockIntensity;
    @BindView(R.id.rl_lock_stop_timer)
    RelativeLayout mRlLockStopTimer;
    @BindView(R.id.rl_lock_body_type)
    RelativeLayout mRlLockBodyType;
    @BindView(R.id.tv_lock_stop_timer_level)
    TextView mTvLockStopTimerLevel;
    @BindView(R.id.tv_lock_body_type_level)
    TextView mTvLockBodyTypeLevel;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.rl_demo_mode)
    RelativeLayout mRlDemoMode;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.sb_video)
    SwitchButton mSbVideo;
    @BindView(R.id.rl_insurance_detect)
    RelativeLayout mRlInsuranceDetect;
    @BindView(R.id.tv_insurance_detect_level)
    TextView mTvInsuranceDetectLevel;
    @BindView(R.id.sb_lock_turns_check)
    SwitchButton mSbLockTurnsCheck;
    @BindView(R.id.rl_lock_turns_check)
    RelativeLayout mRlLockTurnsCheck;
    @BindView(R.id.rl_key_check)
    RelativeLayout mRlKeyCheck;

    /**
     * setShowFun shows mRlNormallyOpen and mRlReset for some models. mRlPositionCorrection is
     * never changed in this class, so it keeps the visibility the layout gives it.
     */
    @BindView(R.id.rl_normally_open)
    RelativeLayout mRlNormallyOpen;
    @BindView(R.id.rl_reset)
    RelativeLayout mRlReset;
    @BindView(R.id.rl_position_correction)
    RelativeLayout mRlPositionCorrection;

    /**
     * 门锁id
     */
    private long mLockId;
    /**
     * Packed parameter string from the launch bundle, replaced in bleResetSuccess. Each setting
     * takes two characters at a fixed offset: anti-pry 0-2, remote open 2-4, demo 4-6, direction
     * 6-8, auto lock 8-10, intensity 10-12, body type 12-14, stop timer 14-16, video 16-18,
     * lock-turns check 18-20, insurance 20-22.
     */
    private String mResult;
    /**
     * 0=关闭，1=开启
     */
    private int mKeyCheck;

    /**
     * Version strings from the bundle. setShowFun and the popups compare them with
     * VersionComparedUtil to gate rows and options. Bundle.getString returns null for a missing
     * key, so any of them can be null.
     */
    private String mHardwareRevision;
    private String mFirmwareRevision;
    private String mHardwareRevisionBack;

    private int mType;

    /**
     * 开门方式
     */
    private int mCombineOpen;
    /**
     * Model code from the bundle; most visibility and label choices depend on it. It must be
     * non-null, because setShowFun and the body-type popup switch on it, and a Java switch on a
     * null String throws NullPointerException.
     */
    private String mKinds;

    /**
     * 开关门方向：0=右开门，1=左开门
     */
    private int mOpenDirection;
    /**
     * 防撬功能，0=关闭，1=开启
     */
    private int mAntiPry;
    /**
     * 远程开锁，0=关闭，1=开启
     */
    private int mRemoteOpen;
    /**
     * 自动落锁设置
     */
    private int mAutoLock;
    /**
     * 猫眼视频，0=关闭，1=打开
     */
    private int mVideo;
    /**
     * 保险检测
     */
    private int mInsuranceDetect;
    /**
     * 锁体类型
     */
    private int mLockBodyType;
    /**
     * 锁舌停留时间
     */
    private int mLockStopTimer;
    /**
     * 锁锁圈检测 设置 0：不开启、1：开启
     */
    private int mLockTurnsCheck;
    /**
     * 演示模式，0=关闭，1=打开
     */
    private int mDemoMode;
    /**
     * 锁舌撞击力度，0=低，1=中，2=高
     */
    private int mLockIntensity;
    /**
     * 设备类型
     */
    private int mLockType;
    /**
     * Read from the bundle as a long. When it is non-zero, models 0120 to 0125 get a reduced
     * auto-lock popup, and setAutoLock shows label_auto_lock_2 for level 1.
     */
    private long mLockMagnetId;

    /**
     * Each popup is rebuilt every time it opens, and its field keeps the latest instance. The BLE
     * loading, BLE failure, ban-mode and video-hint fields are checked with isShowing so that a
     * second copy is not stacked on one already visible.
     */
    private EasyPopup mOpenDoorModePopup;
    private EasyPopup mOpenDirectionPopup;
    private EasyPopup mAutoLockPopup;
    private EasyPopup mLockIntensityPopup;
    private EasyPopup mBleConnectFailPop;
    private EasyPopup mLockBodyTypePopup;
    private EasyPopup mLockStopTimerPopup;
    private EasyPopup mInsuranceDetectPopup;
    private EditProjectDialog mResetDialog;
    private EditProjectDialog mPositionCorrectionDialog;
    EasyPopup mBanModePop;
    private EasyPopup mBleConnectLoading;
    /**
     * Interval subscriptions that animate the BLE connect popup. They are disposed when that popup
     * is dismissed and again in onDestroy.
     */
    Disposable mPicDisposable;
    Disposable mTxtDisposable;
    private EditProjectDialog mDemoDialog;

    /**
     * True while controls are being filled from data. The switch listeners and setLockBodyType
     * check it, so a programmatic setChecked neither sends a command nor resets auto lock.
     * initData clears it at its end, and the rollback paths set it around openMode.
     */
    private boolean mIsGet = true;
    /**
     * Set by every user action, whether a switch toggle or a row click. showBleConnectFail returns
     * at once while it is false, so a connection failure before the user touches any setting shows
     * no popup and restores nothing.
     */
    private boolean mOpenHandleBleConnect = false;
    /**
     * Tag of the last user change and the value it replaced, read by showBleConnectFail to undo
     * that change. hideBleConnectLoading sets both back to -1, and -1 matches no case, so a
     * failure reported after that restores nothing.
     */
    private int mCmd = -1;
    private int mOldResult = -1;

    /**
     * Launches the screen with the given extras. The bundle needs at least BUNDLE_PARAMETER and
     * BUNDLE_KINDS, because initData slices the parameter string and setShowFun switches on the
     * kinds code.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, InstallOptionActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing key falls back to the Bundle default: 0 for the long and int values, null for
        // the strings. mKeyCheck and mCombineOpen arrive ready to use instead of being sliced from
        // mResult.
        mLockId = bundle.getLong(BUNDLE_LOCKID);
        mResult = bundle.getString(BUNDLE_PARAMETER);
        mKeyCheck = bundle.getInt(BUNDLE_KEY_CHECK);
        mCombineOpen = bundle.getInt(BUNDLE_OPEN_MODE);
        mKinds = bundle.getString(BUNDLE_KINDS);
        mHardwareRevision = bundle.getString(BUNDLE_HARDWARE_REVISION);
        mFirmwareRevision = bundle.getString(BUNDLE_FIRMWARE_REVISION);
        mHardwareRevisionBack = bundle.getString(BUNDLE_HARDWARE_REVISION_BACK);
        mLockMagnetId = bundle.getLong(BUNDLE_LOCK_MAGNET_ID);

        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_install_option;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // Built here with mLockId, so initArgs must already have filled that field; initData
        // attaches this view to it later.
        mPresenter = new InstallOptionPresenter(this, mLockId);
        // The switch listeners share one pattern. Each sets its field and track colour, then, only
        // when mIsGet is false, records the tag, takes the old value as the opposite of the new
        // one (new 1 gives old 0) and sends. Anti-pry goes out as type 1 inside the packed
        // eight-byte string.
        mSbAntiPry.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mAntiPry = 1;
                mSbAntiPry.setBackColorRes(R.color.sb_bg);
            } else {
                mAntiPry = 0;
                mSbAntiPry.setBackColorRes(R.color.line);
            }
            if (!mIsGet) {
                mCmd = CMD_ANTI_PRY;
                mOldResult = mAntiPry == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                updateInstallOption(1, mAntiPry);
            }
        });
        // Remote open goes out as type 2 in the same packed string, so every other packed field is
        // resent with it.
        mSbRemoteOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRemoteOpen = 1;
                mSbRemoteOpen.setBackColorRes(R.color.sb_bg);
            } else {
                mRemoteOpen = 0;
                mSbRemoteOpen.setBackColorRes(R.color.line);
            }
            if (!mIsGet) {
                mCmd = CMD_REMOTE_OPEN;
                mOldResult = mRemoteOpen == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                updateInstallOption(2, mRemoteOpen);
            }
        });
        // Key check is not part of the packed string. It goes out alone as function 35 through
        // updateSetting, and updateSettingFail restores it on case 35.
        mSbKeyCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mKeyCheck = 1;
                mSbKeyCheck.setBackColorRes(R.color.sb_bg);
            } else {
                mKeyCheck = 0;
                mSbKeyCheck.setBackColorRes(R.color.line);
            }
            if (!mIsGet) {
                mCmd = CMD_KEY_CHECK;
                mOldResult = mKeyCheck == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                updateSetting(35, mKeyCheck);
            }
        });

        // Takes over finger-up on the video switch. When video is on, it unchecks the switch
        // directly, which fires the checked listener. When video is off, it shows the battery
        // warning instead, so video is turned on only through that popup's confirm button.
        // Returning true consumes the event, so the switch does not toggle by itself.
        mSbVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LogUtil.d("DEV-LOG", "mSbVideo setOnTouchListener ACTION_DOWN:" + mVideo);
                    if (mVideo == 1) {
                        mSbVideo.setChecked(false);
                        return true;
                    }
                    showClosedVideoHint();
                    return true;
                }
                return false;
            }
        });
        // Returns early when the new state already equals mVideo. For example, initData sets
        // mVideo to 1 before openMode checks the switch, so that callback neither saves nor sends.
        // Otherwise it stores the doorbell status and, unless mIsGet is set, sends the new value
        // through updateVideo.
        mSbVideo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.d("DEV-LOG", "mSbVideo setOnCheckedChangeListener");
            if (mVideo == 1 && isChecked) {
                return;
            }
            if (mVideo == 0 && !isChecked) {
                return;
            }
            if (isChecked) {
                mVideo = 1;
                mSbVideo.setBackColorRes(R.color.sb_bg);
                SaveUtil.saveDoorbellStatus(1);
            } else {
                mVideo = 0;
                mSbVideo.setBackColorRes(R.color.line);
                SaveUtil.saveDoorbellStatus(0);
            }
            if (!mIsGet) {
                mCmd = CMD_VIDEO;
                mOldResult = mVideo == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                mPresenter.updateVideo(mVideo);
            }
        });

        // Uses the same duplicate guard as the video switch. A callback whose state already equals
        // mLockTurnsCheck does nothing, so loading the switch after the field has been parsed
        // sends no command.
        mSbLockTurnsCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.d("DEV-LOG", "mSbVideo setOnCheckedChangeListener");
            if (mLockTurnsCheck == 1 && isChecked) {
                return;
            }
            if (mLockTurnsCheck == 0 && !isChecked) {
                return;
            }
            if (isChecked) {
                mLockTurnsCheck = 1;
                mSbLockTurnsCheck.setBackColorRes(R.color.sb_bg);
            } else {
                mLockTurnsCheck = 0;
                mSbLockTurnsCheck.setBackColorRes(R.color.line);
            }
            if (!mIsGet) {
                mCmd = CMD_LOCK_TURNS_CHECK;
                mOldResult = mLockTurnsCheck == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                mPresenter.updateLockTurnsCheck(mLockTurnsCheck);
            }
        });
        // Demo mode goes out as type 3. When the user turns it on, the listener also hides the
        // loading popup and shows the demoHint warning right after the send call.
        mSbDemoMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mDemoMode = 1;
                mSbDemoMode.setBackColorRes(R.color.sb_bg);
            } else {
                mDemoMode = 0;
                mSbDemoMode.setBackColorRes(R.color.line);
            }
            if (!mIsGet) {
                mCmd = CMD_DEMO_MODE;
                mOldResult = mDemoMode == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                updateInstallOption(3, mDemoMode);
                if (mDemoMode == 1) {
                    hideLoading();
                    demoHint();
                }
            }
        });
        // initData parses only the rows that setShowFun leaves visible. showAutoLock hides the
        // auto-lock row only when mLockBodyType is 2, a value set in initData, so initData calls
        // it again at its end.
        setShowFun();
        showAutoLock();
    }

    /**
     * 锁体类型为2时隐藏自动落锁
     */
    private void showAutoLock() {
        // Only models 0120 to 0125 with body type 2 lose the auto-lock row. This method never
        // shows the row again; setLockBodyType does that for body types 0 and 4 when the user
        // changes the type.
        if (("0120".equals(mKinds) || "0122".equals(mKinds)||"0121".equals(mKinds) || "0123".equals(mKinds)||"0124".equals(mKinds) || "0125".equals(mKinds)) &&mLockBodyType == 2) {
            mRlAutoLock.setVisibility(View.GONE);
        }
    }

    /**
     * Decides which setting rows the model and its versions allow. Later blocks override earlier
     * ones: for 0115 to 0119 the insurance row may be shown by onHasMuteAndInsuranceDetect and
     * then hidden again a few steps later, and the last switch for 0120 to 0125 hides lock-turns
     * and insurance and shows normally-open whatever came before. initData skips the rows hidden
     * here, so their fields keep their defaults.
     */
    private void setShowFun() {
        // mLockType comes from the kinds code through Common. Type 1 hides the five mechanical
        // rows, type 2 hides those and remote open too, and any other value leaves the layout as
        // it is.
        mLockType = Common.DeviceInfo.InstallOption.deviceType(mKinds);
        switch (mLockType) {
            case 1:
                mRlOpenDirection.setVisibility(View.GONE);
                mRlAutoLock.setVisibility(View.GONE);
                mRlLockIntensity.setVisibility(View.GONE);
                mRlLockBodyType.setVisibility(View.GONE);
                mRlLockStopTimer.setVisibility(View.GONE);
                break;
            case 2:
                mRlRemoteOpen.setVisibility(View.GONE);
                mRlOpenDirection.setVisibility(View.GONE);
                mRlAutoLock.setVisibility(View.GONE);
                mRlLockIntensity.setVisibility(View.GONE);
                mRlLockBodyType.setVisibility(View.GONE);
                mRlLockStopTimer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // For the listed models, the demo row stays only when VersionComparedUtil.comparison
        // returns true for the firmware and that model's threshold. Kinds not listed keep the row.
        switch (mKinds) {
            case "0101":
            case "1101":
                if (!VersionComparedUtil.comparison(mFirmwareRevision, "1.0.17")) {
                    mRlDemoMode.setVisibility(View.GONE);
                }
                break;
            case "0102":
            case "1102":
                if (!VersionComparedUtil.comparison(mFirmwareRevision, "1.0.29")) {
                    mRlDemoMode.setVisibility(View.GONE);
                }
                break;
            case "0106":
            case "0107":
            case "0108":
                if (!VersionComparedUtil.comparison(mFirmwareRevision, "1.0.05")) {
                    mRlDemoMode.setVisibility(View.GONE);
                }
                break;
            case "0104":
            case "1104":
                if (!VersionComparedUtil.comparison(mFirmwareRevision, "1.0.11")) {
                    mRlDemoMode.setVisibility(View.GONE);
                }
                break;
        }
        // Hides key check when the stored per-model switch list gives keyOpen 0. A model that is
        // not in the list yields null, and the row stays.
        RspLockKindsFunSwitcherBean.ModelBean modelBean = getModelBean(mKinds);
        if (modelBean != null && modelBean.getKeyOpen() == 0) {
            mRlKeyCheck.setVisibility(View.GONE);
        }

        // Camera models show the video row. 010D also gets the reset row at the lower firmware
        // threshold, and the reset and lock-turns rows at the higher one.
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {
            mRlVideo.setVisibility(View.VISIBLE);

            if ("010D".equals(mKinds) && VersionComparedUtil.comparison(mFirmwareRevision, "1.0.22")) {
                mRlReset.setVisibility(View.VISIBLE);
            }
            if ("010D".equals(mKinds) && VersionComparedUtil.comparison(mFirmwareRevision, "1.0.27")) {
                mRlReset.setVisibility(View.VISIBLE);
                mRlLockTurnsCheck.setVisibility(View.VISIBLE);
            }
            LogUtil.d("DEV-LOG", "安装配置：mHardwareRevision：" + mHardwareRevision);
            LogUtil.d("DEV-LOG", "安装配置：comparison：" + VersionComparedUtil.comparison(mHardwareRevision, "4.0"));
            // Inside the camera block this check can show the insurance row; the same check runs
            // again below for every model, so a camera model gets no extra effect from it.
            if (Common.DeviceInfo.onHasMuteAndInsuranceDetect(mKinds, mHardwareRevision, mFirmwareRevision)) {
                mRlInsuranceDetect.setVisibility(View.VISIBLE);
            }
        }

        // Models for which onHaveCamProJia returns 1 get the video, reset, lock-turns and
        // insurance rows with no version check.
        if (Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
            mRlVideo.setVisibility(View.VISIBLE);
            mRlReset.setVisibility(View.VISIBLE);
            mRlLockTurnsCheck.setVisibility(View.VISIBLE);
            mRlInsuranceDetect.setVisibility(View.VISIBLE);
        }

        // For 010C, reset and lock-turns check depend only on the firmware threshold, with no
        // camera check.
        if ("010C".equals(mKinds)) {
            if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.27")) {
                mRlReset.setVisibility(View.VISIBLE);
                mRlLockTurnsCheck.setVisibility(View.VISIBLE);
            }
        }
        if (Common.DeviceInfo.onHasMuteAndInsuranceDetect(mKinds, mHardwareRevision, mFirmwareRevision)) {
            mRlInsuranceDetect.setVisibility(View.VISIBLE);
        }
        // Comes after the general insurance check, so for these five models the insurance row ends
        // hidden even when that check showed it.
        if ("0116".equals(mKinds) ||"0117".equals(mKinds) ||"0115".equals(mKinds) ||"0119".equals(mKinds) ||"0118".equals(mKinds)) {
            mRlReset.setVisibility(View.VISIBLE);
            mRlInsuranceDetect.setVisibility(View.GONE);
        }
        LogUtil.d("DEV-LOG", "InstallOptionActivity setShowFun: mKinds: " + mKinds);
        LogUtil.d("DEV-LOG", "InstallOptionActivity setShowFun: mHardwareRevision: " + mHardwareRevision);


        //长开功能
        switch (mKinds) {
            // The normally-open row needs hardware revision 1.7 on 0116 and 0117; the switch that
            // follows shows it for 0120 to 0125 with no version check.
            case "0116":
            case "0117":
                if (VersionComparedUtil.comparison(mHardwareRevision, "1.7")) {
                    mRlNormallyOpen.setVisibility(View.VISIBLE);
                }
                break;
        }
        //根据型号显示/隐藏功能
        switch (mKinds) {
            case "0120":
            case "0122":
            case "0121":
            case "0123":
            case "0124":
            case "0125":
                mRlLockTurnsCheck.setVisibility(View.GONE);
                mRlInsuranceDetect.setVisibility(View.GONE);
                mRlNormallyOpen.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Packs eight fields, one byte each, in the order anti-pry, remote open, demo, direction, auto
     * lock, intensity, body type and stop timer, the same order as the first eight slices of
     * mResult. Every call sends the whole set, so the caller must update its field first; type and
     * value tell the presenter which entry changed. For example, fields 1,0,0,1,2,0,0,3 become the
     * bytes {1,0,0,1,2,0,0,3} before hex conversion.
     */
    private void updateInstallOption(int type, int value) {
        byte[] hex = new byte[]{(byte) mAntiPry, (byte) mRemoteOpen, (byte) mDemoMode,
                (byte) mOpenDirection, (byte) mAutoLock, (byte) mLockIntensity,(byte) mLockBodyType,(byte) mLockStopTimer};
        mPresenter.updateInstallOption(mLockId, HexUtil.bytes2HexStr(hex), type, value);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        LogUtil.d("DEV-LOG", "安装配置 initData：" + mResult);
        // Each visible row reads its two characters as a decimal number. If parsing fails, the
        // field gets its own default: remote open 1, anti-pry 0, demo 0, direction 0, intensity 0,
        // body type 0, auto lock 1, stop timer 3, video 1, lock turns 1. mResult must be non-null
        // and long enough for every visible row's slice, because substring throws
        // StringIndexOutOfBoundsException when the range runs past the end.
        if (mRlRemoteOpen.getVisibility() == View.VISIBLE) {
            String strRemoteOpen = mResult.substring(2, 4);
            try {
                mRemoteOpen = Integer.valueOf(strRemoteOpen);
            } catch (Exception e) {
                mRemoteOpen = 1;
            }
            openMode(mSbRemoteOpen, mRemoteOpen);
        }

        // Anti-pry is parsed for every model, so mResult needs at least two characters. For
        // example, "01" gives 1 and turns the switch on.
        String strAntiPry = mResult.substring(0, 2);
        try {
            mAntiPry = Integer.valueOf(strAntiPry);
        } catch (Exception e) {
            mAntiPry = 0;
        }
        openMode(mSbAntiPry, mAntiPry);

        if (mRlDemoMode.getVisibility() == View.VISIBLE) {
            String strDemoMode = mResult.substring(4, 6);
            try {
                mDemoMode = Integer.valueOf(strDemoMode);
            } catch (Exception e) {
                mDemoMode = 0;
            }
            openMode(mSbDemoMode, mDemoMode);
        }
        // Key check and open-door mode come from the bundle extras, not from mResult.
        openMode(mSbKeyCheck, mKeyCheck);
        //开门方式
        setOpenDoorMode(mCombineOpen);

        //开锁方向
        if (mRlOpenDirection.getVisibility() == View.VISIBLE) {
            String strOpenDirection = mResult.substring(6, 8);
            try {
                mOpenDirection = Integer.valueOf(strOpenDirection);
            } catch (Exception e) {
                mOpenDirection = 0;
            }
            setOpenDirection(mOpenDirection);
        }

        if (mRlLockIntensity.getVisibility() == View.VISIBLE) {
            String strLockIntensity = mResult.substring(10, 12);
            try {
                mLockIntensity = Integer.valueOf(strLockIntensity);
            } catch (Exception e) {
                mLockIntensity = 0;
            }
            setLockIntensity(mLockIntensity);
        }

        // Body type is parsed before auto lock, so the level-1 label that setAutoLock picks for
        // models 0120 to 0125 sees the real body type. setLockBodyType runs here with mIsGet still
        // true, so it does not reset mAutoLock.
        if (mRlLockBodyType.getVisibility() == View.VISIBLE) {
            //锁体类型
            String strLockBodyType = mResult.substring(12,14);
            try {
                mLockBodyType = Integer.parseInt(strLockBodyType);
                LogUtil.d("DEV-LOG","锁体类型 mLockBodyType:" +mLockBodyType);
            } catch (Exception e) {
                mLockBodyType = 0;
            }
            setLockBodyType(mLockBodyType);
        }

        if (mRlAutoLock.getVisibility() == View.VISIBLE) {
            //自动落锁
            String strAutoLock = mResult.substring(8, 10);
            try {
                mAutoLock = Integer.valueOf(strAutoLock);
            } catch (Exception e) {
                mAutoLock = 1;
            }
            setAutoLock(mAutoLock);
        }
        if (mRlLockStopTimer.getVisibility() == View.VISIBLE) {
            //锁舌停留时间
            String strLockStopTimer = mResult.substring(14, 16);
            try {
                mLockStopTimer = Integer.valueOf(strLockStopTimer);
            } catch (Exception e) {
                mLockStopTimer = 3;
            }
            setLockStopTimer(mLockStopTimer);
        }

        // Video is read only for camera models whose row is visible. Lock-turns is read only for
        // the five listed kinds; if the row is visible for any other kind, the switch keeps its
        // layout state and mLockTurnsCheck stays 0.
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {
            if (mRlVideo.getVisibility() == View.VISIBLE) {
                String strVideo = mResult.substring(16, 18);
                try {
                    mVideo = Integer.valueOf(strVideo);
                } catch (Exception e) {
                    mVideo = 1;
                }
                openMode(mSbVideo, mVideo);
            }

        }

        if ("010D".equals(mKinds) ||"011A".equals(mKinds) || "010C".equals(mKinds) ||"010B".equals(mKinds) ||"010E".equals(mKinds) ) {
            if (mRlLockTurnsCheck.getVisibility() == View.VISIBLE) {
                String strLockTurnsCheck = mResult.substring(18, 20);
                try {
                    mLockTurnsCheck = Integer.valueOf(strLockTurnsCheck);
                } catch (Exception e) {
                    mLockTurnsCheck = 1;
                }
                openMode(mSbLockTurnsCheck,mLockTurnsCheck);
            }
        }
        // Unlike the other slices, this one is parsed as hexadecimal: "02" gives 2, and "0A" gives
        // 10. setInsuranceDetect has no label for 10, so the text stays as it was.
        if (mRlInsuranceDetect.getVisibility() == View.VISIBLE) {
            String strInsuranceDetect = mResult.substring(20, 22);
            LogUtil.d("DEV-LOG", "保险设置 strInsuranceDetect:" + strInsuranceDetect);
            mInsuranceDetect = Integer.valueOf(strInsuranceDetect, 16);
            LogUtil.d("DEV-LOG", "保险设置 mInsuranceDetect:" + mInsuranceDetect);
            setInsuranceDetect(mInsuranceDetect);
        }

        // Repeated now that mLockBodyType has been parsed; this is the call that can hide auto
        // lock for body type 2.
        showAutoLock();

        // Cleared last, so every setChecked above ran with the listeners muted. From here on,
        // switch changes are sent.
        mIsGet = false;
    }

    /**
     * Labels levels 0 to 2; any other value leaves the text unchanged.
     */
    private void setInsuranceDetect(int mInsuranceDetect) {
        switch (mInsuranceDetect) {
            case 0:
                mTvInsuranceDetectLevel.setText(R.string.label_insurance_detect_level_0);
                break;
            case 1:
                mTvInsuranceDetectLevel.setText(R.string.label_insurance_detect_level_1);
                break;
            case 2:
                mTvInsuranceDetectLevel.setText(R.string.label_insurance_detect_level_2);
                break;
        }
    }

    /**
     * A message whose last two characters are 成功 posts a RefreshLockControlBean on the default
     * EventBus. So "设置成功" posts and "设置失败" does not. The message needs at least two characters for
     * the substring. Every call also hides loading before showing the toast.
     */
    @Override
    public void showMsg(String msg) {
        if ("成功".equals(msg.substring(msg.length() - 2))) {
            EventBus.getDefault().post(new RefreshLockControlBean());
        }
        hideLoading();
        ToastUtil.showLayoutToast(this, msg);
    }

    /**
     * Runs on the UI thread. If the base-class loading popup exists and is not showing, it is
     * shown centred on mRootMain; if it does not exist yet, initLoading is called instead.
     */
    @Override
    public void showLoading() {
        runOnUiThread(() -> {
            if (mLoadingPop != null) {
                if (!loadingIsShow()) {
                    mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }
            } else {
                initLoading();
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            dismissLoading();
        });
    }

    /**
     * Every click, even back, marks the session as user-driven for showBleConnectFail. The setting
     * popups open only when CustomClickUtil.isFastClick returns true. The normally-open row opens
     * NormallyOpenActivity with an empty bundle and no such check. The video-switch case only
     * logs, because the touch listener handles that switch.
     */
    @OnClick({R.id.fl_back, R.id.rl_open_direction, R.id.rl_auto_lock, R.id.rl_open_door_mode,
            R.id.rl_lock_intensity, R.id.rl_lock_stop_timer, R.id.rl_lock_body_type, R.id.rl_insurance_detect,
            R.id.rl_reset, R.id.rl_position_correction, R.id.rl_normally_open,R.id.sb_video})
    public void onViewClicked(View view) {
        mOpenHandleBleConnect = true;
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.rl_open_direction:
                if (CustomClickUtil.isFastClick()) {
                    showOpenDirectionPop(mOpenDirection);
                }
                break;
            case R.id.rl_auto_lock:
                if (CustomClickUtil.isFastClick()) {
                    showAutoLockPop(mAutoLock);
                }
                break;
            case R.id.rl_open_door_mode:
                if (CustomClickUtil.isFastClick()) {
                    showOpenDoorModePop(mCombineOpen);
                }
                break;
            case R.id.rl_lock_intensity:
                if (CustomClickUtil.isFastClick()) {
                    showLockIntensityPop(mLockIntensity);
                }
                break;
            case R.id.rl_lock_body_type:
                if (CustomClickUtil.isFastClick()) {
                    showLockBodyTypePop(mLockBodyType);
                }
                break;
            case R.id.rl_lock_stop_timer:
                if (CustomClickUtil.isFastClick()) {
                    showLockStopTimerPop(mLockStopTimer);
                }
                break;
            case R.id.rl_insurance_detect:
                if (CustomClickUtil.isFastClick()) {
                    showInsuranceDetectPro(mInsuranceDetect);
                }
                break;
            case R.id.rl_reset:
                if (CustomClickUtil.isFastClick()) {
                    showResetDialog();
                }
                break;
            case R.id.rl_position_correction:
                if (CustomClickUtil.isFastClick()) {
                    positionCorrection();
                }
                break;
            case R.id.rl_normally_open:
                NormallyOpenActivity.show(this,new Bundle());
                break;
            case R.id.sb_video:
                LogUtil.d("DEV-LOG","R.id.sb_video");
                break;
        }
    }

    /**
     * Each option records the tag and the old level, relabels, dismisses, then sends the level
     * through setBleInsuranceDetect rather than the packed string. The final switch marks the
     * level passed in when the popup opens.
     */
    private void showInsuranceDetectPro(int level) {
        mInsuranceDetectPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_insurance_detect)
                .setOnViewListener((view, easyPopup) -> {
                    RelativeLayout rlNormal = view.findViewById(R.id.rl_normal);
                    RelativeLayout rl1 = view.findViewById(R.id.rl_one);
                    RelativeLayout rl2 = view.findViewById(R.id.rl_two);
                    ImageView ivNormalYes = view.findViewById(R.id.iv_normal_yes);
                    ImageView ivOneYes = view.findViewById(R.id.iv_one_yes);
                    ImageView ivTwoYes = view.findViewById(R.id.iv_two_yes);

                    rlNormal.setOnClickListener(v -> {
                        mCmd = CMD_INSURANCE_DETECT;
                        mOldResult = mInsuranceDetect;
                        showIvYes(ivNormalYes, ivOneYes, ivTwoYes);
                        mInsuranceDetect = 0;
                        setInsuranceDetect(mInsuranceDetect);
                        easyPopup.dismiss();
                        mPresenter.setBleInsuranceDetect(mInsuranceDetect);
                    });

                    rl1.setOnClickListener(v -> {
                        mCmd = CMD_INSURANCE_DETECT;
                        mOldResult = mInsuranceDetect;
                        showIvYes(ivNormalYes, ivOneYes, ivTwoYes);
                        mInsuranceDetect = 1;
                        setInsuranceDetect(mInsuranceDetect);
                        easyPopup.dismiss();
                        mPresenter.setBleInsuranceDetect(mInsuranceDetect);
                    });

                    rl2.setOnClickListener(v -> {
                        mCmd = CMD_INSURANCE_DETECT;
                        mOldResult = mInsuranceDetect;
                        showIvYes(ivNormalYes, ivOneYes, ivTwoYes);
                        mInsuranceDetect = 2;
                        setInsuranceDetect(mInsuranceDetect);
                        easyPopup.dismiss();
                        mPresenter.setBleInsuranceDetect(mInsuranceDetect);
                    });
                    switch (level) {
                        case 0:
                            showIvYes(ivNormalYes, ivOneYes, ivTwoYes);
                            break;
                        case 1:
                            showIvYes(ivOneYes, ivNormalYes, ivTwoYes);
                            break;
                        case 2:
                            showIvYes(ivTwoYes, ivOneYes, ivNormalYes);
                            break;

                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mInsuranceDetectPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks for confirmation with the dialog's content view hidden. Submit dismisses and calls
     * mPresenter.reset; cancel only dismisses.
     */
    private void showResetDialog() {
        mResetDialog = new EditProjectDialog(this, false, false, new EditProjectDialog.EditProjectListenter() {
            @Override
            public void submitSuccess() {
                mResetDialog.dismiss();
                mPresenter.reset();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                mResetDialog.dismiss();
            }
        });
        mResetDialog.setTitle("是否恢复默认设置");
        mResetDialog.show();

        mResetDialog.getContent().setVisibility(View.GONE);
    }

    /**
     * Asks the user to close the door first; confirming dismisses and calls
     * updatePositionCorrection. The success and fail callbacks below show the matching toast.
     */
    private void positionCorrection() {
        mPositionCorrectionDialog = new EditProjectDialog(this, true, false, new EditProjectDialog.EditProjectListenter() {
            @Override
            public void submitSuccess() {
                mPositionCorrectionDialog.dismiss();
                mPresenter.updatePositionCorrection();
            }
        });
        mPositionCorrectionDialog.setTitle("关门位置校正");
        mPositionCorrectionDialog.setContent("请把关好门，点击确定开始校正位置！");
        mPositionCorrectionDialog.show();
    }

    /**
     * Sets the checked state and track colour for 0 or 1; any other value changes nothing.
     * setChecked can fire the switch's listener, which is why callers that must not send set
     * mIsGet around this call.
     */
    private void openMode(SwitchButton switchButton, int mode) {
        switch (mode) {
            case 0:
                switchButton.setChecked(false);
                switchButton.setBackColorRes(R.color.line);
                break;
            case 1:
                switchButton.setChecked(true);
                switchButton.setBackColorRes(R.color.sb_bg);
                break;
        }
    }

    /**
     * Sends a single-function setting. In this class the codes are 35 for key check and 24 for
     * open-door mode.
     */
    private void updateSetting(int fun, int open) {
        mPresenter.updateSetting(fun, open);
    }

    /**
     * Only cmd 35 rolls back: it restores the keyCheck value passed in, with the listener muted by
     * mIsGet. Any other code only gets the failure toast.
     */
    @Override
    public void updateSettingFail(int cmd, int keyCheck) {
        hideLoading();
        showMsg("设置失败");
        switch (cmd) {
            case 35:
                mIsGet = true;
                this.mKeyCheck = keyCheck;
                openMode(mSbKeyCheck, mKeyCheck);
                mIsGet = false;
                break;
        }
    }

    /**
     * Success callbacks hide loading, show a toast and relabel from the presenter's value. The
     * fields were already set when the user chose the option.
     */
    @Override
    public void updateOpenDirectionSuccess(int openDirection) {
        hideLoading();
        showMsg("设置成功");
        setOpenDirection(openDirection);
    }

    @Override
    public void updateLockIntensitySuccess(int lockIntensity) {
        hideLoading();
        showMsg("设置成功");
        setLockIntensity(lockIntensity);
    }

    /**
     * Stores and relabels the body type with no toast and no change to loading. Whether
     * setLockBodyType also resets auto lock depends on the current mIsGet.
     */
    @Override
    public void updateLockBodyTypeSuccess(int bodyType) {
        mLockBodyType = bodyType;
        setLockBodyType(mLockBodyType);
    }

    @Override
    public void updateLockStopTimerSuccess(int lockStopTimer) {
        hideLoading();
        showMsg("设置成功");
        setLockStopTimer(lockStopTimer);
    }

    @Override
    public void updatePositionCorrectionSuccess() {
        hideLoading();
        showMsg("校正成功");
    }

    @Override
    public void updatePositionCorrectionFail() {
        hideLoading();
        showMsg("校正失败");
    }

    @Override
    public void updateAutoLockSuccess(int autoLock) {
        hideLoading();
        showMsg("设置成功");
        setAutoLock(autoLock);
    }

    @Override
    public void updateInsuranceDetectSuccess(int bleInsuranceDetect) {
        hideLoading();
        showMsg("设置成功");
        setInsuranceDetect(bleInsuranceDetect);
    }

    /**
     * Eight options map to values 0 to 7, each sent as function 24 through updateSetting. For
     * models 0120 to 0125, options 5 to 7 show only for 0122, 0123 and 0125, and option 4 keeps
     * its layout visibility. Other models hide options 5 to 7.
     */
    private void showOpenDoorModePop(int combineOpen) {
        mOpenDoorModePopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_open_door_mode)
                .setOnViewListener((view, easyPopup) -> {
                    RelativeLayout rlNormal = view.findViewById(R.id.rl_normal);
                    RelativeLayout rl1 = view.findViewById(R.id.rl_one);
                    RelativeLayout rl2 = view.findViewById(R.id.rl_two);
                    RelativeLayout rl3 = view.findViewById(R.id.rl_three);
                    RelativeLayout rl4 = view.findViewById(R.id.rl_four);
                    RelativeLayout rl5 = view.findViewById(R.id.rl_five);
                    RelativeLayout rl6 = view.findViewById(R.id.rl_six);
                    RelativeLayout rl7 = view.findViewById(R.id.rl_seven);
                    ImageView ivNormalYes = view.findViewById(R.id.iv_normal_yes);
                    ImageView ivOneYes = view.findViewById(R.id.iv_one_yes);
                    ImageView ivTwoYes = view.findViewById(R.id.iv_two_yes);
                    ImageView ivThreeYes = view.findViewById(R.id.iv_three_yes);
                    ImageView ivFourYes = view.findViewById(R.id.iv_four_yes);
                    ImageView ivFiveYes = view.findViewById(R.id.iv_five_yes);
                    ImageView ivSixYes = view.findViewById(R.id.iv_six_yes);
                    ImageView ivSevenYes = view.findViewById(R.id.iv_seven_yes);
                    List<ImageView> ivYesList = new ArrayList<>();
                    ivYesList.add(ivNormalYes);
                    ivYesList.add(ivOneYes);
                    ivYesList.add(ivTwoYes);
                    ivYesList.add(ivThreeYes);
                    ivYesList.add(ivFourYes);
                    ivYesList.add(ivFiveYes);
                    ivYesList.add(ivSixYes);
                    ivYesList.add(ivSevenYes);
                    if ("0120".equals(mKinds) || "0122".equals(mKinds)
                            || "0121".equals(mKinds) || "0123".equals(mKinds)
                            || "0124".equals(mKinds) || "0125".equals(mKinds)
                    ) {
                        if ("0122".equals(mKinds) || "0123".equals(mKinds)||"0125".equals(mKinds)) {
                            rl5.setVisibility(View.VISIBLE);
                            rl6.setVisibility(View.VISIBLE);
                            rl7.setVisibility(View.VISIBLE);
                        } else {
                            rl5.setVisibility(View.GONE);
                            rl6.setVisibility(View.GONE);
                            rl7.setVisibility(View.GONE);
                        }
                    } else {
                        // Option 4 is hidden when isSame matches the hardware revision with 1.1; a
                        // null revision skips the check and keeps it visible.
                        if (mHardwareRevision != null && VersionComparedUtil.isSame("1.1",mHardwareRevision)) {
                            rl4.setVisibility(View.GONE);
                        } else {
                            rl4.setVisibility(View.VISIBLE);
                        }
                        rl5.setVisibility(View.GONE);
                        rl6.setVisibility(View.GONE);
                        rl7.setVisibility(View.GONE);
                    }

                    // Each handler captures the old mode before overwriting it, so a failed send
                    // can restore it. The popup is dismissed before the send starts.
                    rlNormal.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DOOR_MODE;
                        mOldResult = mCombineOpen;
                        showIvYes(ivNormalYes, ivYesList);
                        mCombineOpen = 0;
                        setOpenDoorMode(mCombineOpen);
                        easyPopup.dismiss();
                        updateSetting(24, mCombineOpen);
                    });

                    rl1.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DOOR_MODE;
                        mOldResult = mCombineOpen;
                        showIvYes(ivOneYes, ivYesList);
                        mCombineOpen = 1;
                        setOpenDoorMode(mCombineOpen);
                        easyPopup.dismiss();
                        updateSetting(24, mCombineOpen);
                    });

                    rl2.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DOOR_MODE;
                        mOldResult = mCombineOpen;
                        showIvYes(ivTwoYes, ivYesList);
                        mCombineOpen = 2;
                        setOpenDoorMode(mCombineOpen);
                        easyPopup.dismiss();
                        updateSetting(24, mCombineOpen);
                    });

                    rl3.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DOOR_MODE;
                        mOldResult = mCombineOpen;
                        showIvYes(ivThreeYes, ivYesList);
                        mCombineOpen = 3;
                        setOpenDoorMode(mCombineOpen);
                        easyPopup.dismiss();
                        updateSetting(24, mCombineOpen);
                    });

                    rl4.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DOOR_MODE;
                        mOldResult = mCombineOpen;
                        showIvYes(ivFourYes, ivYesList);
                        mCombineOpen = 4;
                        setOpenDoorMode(mCombineOpen);
                        easyPopup.dismiss();
                        updateSetting(24, mCombineOpen);
                    });

                    rl5.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DOOR_MODE;
                        mOldResult = mCombineOpen;
                        showIvYes(ivFiveYes, ivYesList);
                        mCombineOpen = 5;
                        setOpenDoorMode(mCombineOpen);
                        easyPopup.dismiss();
                        updateSetting(24, mCombineOpen);
                    });

                    rl6.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DOOR_MODE;
                        mOldResult = mCombineOpen;
                        showIvYes(ivSixYes, ivYesList);
                        mCombineOpen = 6;
                        setOpenDoorMode(mCombineOpen);
                        easyPopup.dismiss();
                        updateSetting(24, mCombineOpen);
                    });

                    rl7.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DOOR_MODE;
                        mOldResult = mCombineOpen;
                        showIvYes(ivSevenYes, ivYesList);
                        mCombineOpen = 7;
                        setOpenDoorMode(mCombineOpen);
                        easyPopup.dismiss();
                        updateSetting(24, mCombineOpen);
                    });

                    // Marks the mode passed in when the popup opens; values outside 0 to 7 mark
                    // nothing.
                    switch (combineOpen) {
                        case 0:
                            showIvYes(ivNormalYes, ivYesList);
                            break;
                        case 1:
                            showIvYes(ivOneYes, ivYesList);
                            break;
                        case 2:
                            showIvYes(ivTwoYes, ivYesList);
                            break;
                        case 3:
                            showIvYes(ivThreeYes, ivYesList);
                            break;
                        case 4:
                            showIvYes(ivFourYes, ivYesList);
                            break;
                        case 5:
                            showIvYes(ivFiveYes, ivYesList);
                            break;
                        case 6:
                            showIvYes(ivSixYes, ivYesList);
                            break;
                        case 7:
                            showIvYes(ivSevenYes, ivYesList);
                            break;

                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mOpenDoorModePopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Two options: rl_normal sends direction 0 and rl_one sends 1, both as type 4 in the packed
     * string. The final check marks the direction passed in.
     */
    private void showOpenDirectionPop(int direction) {
        mOpenDirectionPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_open_direction)
                .setOnViewListener((view, easyPopup) -> {
                    RelativeLayout rlLeft = view.findViewById(R.id.rl_normal);
                    RelativeLayout rlRight = view.findViewById(R.id.rl_one);
                    ImageView ivLeftYes = view.findViewById(R.id.iv_normal_yes);
                    ImageView ivRightYes = view.findViewById(R.id.iv_one_yes);

                    rlLeft.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DIRECTION;
                        mOldResult = mOpenDirection;
                        showIvYes(ivLeftYes, ivRightYes);
                        mOpenDirection = 0;
                        setOpenDirection(mOpenDirection);
                        easyPopup.dismiss();
                        updateInstallOption(4, mOpenDirection);
                    });

                    rlRight.setOnClickListener(v -> {
                        mCmd = CMD_OPEN_DIRECTION;
                        mOldResult = mOpenDirection;
                        showIvYes(ivRightYes, ivLeftYes);
                        mOpenDirection = 1;
                        setOpenDirection(mOpenDirection);
                        easyPopup.dismiss();
                        updateInstallOption(4, mOpenDirection);
                    });
                    if (direction == 0) {
                        showIvYes(ivLeftYes, ivRightYes);
                    } else if (direction == 1) {
                        showIvYes(ivRightYes, ivLeftYes);
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mOpenDirectionPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Nine options map to values 0 to 8 and go out as type 5. The layout ids skip rl_two, so rl2
     * is the rl_three row, and ivYesList is ordered by value, so value 2 marks ivThreeYes. For
     * models 0120 to 0125, body type 0 shows every option and relabels option one. A non-zero
     * magnet id with any body type other than 2 then cuts the list to the normal row and option
     * one labelled 开, overriding the block before it.
     */
    private void showAutoLockPop(int level) {
        mAutoLockPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_auto_lock)
                .setOnViewListener((view, easyPopup) -> {
                    RelativeLayout rlNormal = view.findViewById(R.id.rl_normal);
                    RelativeLayout rl1 = view.findViewById(R.id.rl_one);
                    RelativeLayout rl2 = view.findViewById(R.id.rl_three);
                    RelativeLayout rl3 = view.findViewById(R.id.rl_four);
                    RelativeLayout rl4 = view.findViewById(R.id.rl_five);
                    RelativeLayout rl5 = view.findViewById(R.id.rl_six);
                    RelativeLayout rl6 = view.findViewById(R.id.rl_seven);
                    RelativeLayout rl7 = view.findViewById(R.id.rl_eight);
                    RelativeLayout rl8 = view.findViewById(R.id.rl_nine);
                    ImageView ivNormalYes = view.findViewById(R.id.iv_normal_yes);
                    ImageView ivOneYes = view.findViewById(R.id.iv_one_yes);
                    ImageView ivThreeYes = view.findViewById(R.id.iv_three_yes);
                    ImageView ivFourYes = view.findViewById(R.id.iv_four_yes);
                    ImageView ivFiveYes = view.findViewById(R.id.iv_five_yes);
                    ImageView ivSixYes = view.findViewById(R.id.iv_six_yes);
                    ImageView ivSevenYes = view.findViewById(R.id.iv_seven_yes);
                    ImageView ivEightYes = view.findViewById(R.id.iv_eight_yes);
                    ImageView ivNineYes = view.findViewById(R.id.iv_nine_yes);
                    TextView tvOne = view.findViewById(R.id.tv_one);
                    List<ImageView> ivYesList = new ArrayList<>();
                    ivYesList.add(ivNormalYes);
                    ivYesList.add(ivOneYes);
                    ivYesList.add(ivThreeYes);
                    ivYesList.add(ivFourYes);
                    ivYesList.add(ivFiveYes);
                    ivYesList.add(ivSixYes);
                    ivYesList.add(ivSevenYes);
                    ivYesList.add(ivEightYes);
                    ivYesList.add(ivNineYes);
                    if ("0120".equals(mKinds) || "0122".equals(mKinds)
                            || "0121".equals(mKinds) || "0123".equals(mKinds)
                            || "0124".equals(mKinds) || "0125".equals(mKinds)
                    ) {
                        if (mLockBodyType == 0) {
                            tvOne.setText(R.string.label_auto_lock_5);
                            rl1.setVisibility(View.VISIBLE);
                            rl2.setVisibility(View.VISIBLE);
                            rl3.setVisibility(View.VISIBLE);
                            rl4.setVisibility(View.VISIBLE);
                            rl5.setVisibility(View.VISIBLE);
                            rl6.setVisibility(View.VISIBLE);
                            rl7.setVisibility(View.VISIBLE);
                            rl8.setVisibility(View.VISIBLE);
                        }
                        if (mLockBodyType != 2) {
                            if (mLockMagnetId != 0) {
                                tvOne.setText("开");
                                rl1.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.GONE);
                                rl3.setVisibility(View.GONE);
                                rl4.setVisibility(View.GONE);
                                rl5.setVisibility(View.GONE);
                                rl6.setVisibility(View.GONE);
                                rl7.setVisibility(View.GONE);
                                rl8.setVisibility(View.GONE);
                            }
                        }
                    }

                    // As in the other popups, each handler records tag and old value, updates the
                    // field and label, then sends. The whole packed string goes out with the new
                    // auto-lock byte.
                    rlNormal.setOnClickListener(v -> {
                        mCmd = CMD_AUTO_LOCK;
                        mOldResult = mAutoLock;
                        showIvYes(ivNormalYes, ivYesList);
                        mAutoLock = 0;
                        setAutoLock(mAutoLock);
                        easyPopup.dismiss();
                        updateInstallOption(5, mAutoLock);
                    });

                    rl1.setOnClickListener(v -> {
                        mCmd = CMD_AUTO_LOCK;
                        mOldResult = mAutoLock;
                        showIvYes(ivOneYes, ivYesList);
                        mAutoLock = 1;
                        setAutoLock(mAutoLock);
                        easyPopup.dismiss();
                        updateInstallOption(5, mAutoLock);
                    });

                    rl2.setOnClickListener(v -> {
                        mCmd = CMD_AUTO_LOCK;
                        mOldResult = mAutoLock;
                        showIvYes(ivThreeYes, ivYesList);
                        mAutoLock = 2;
                        setAutoLock(mAutoLock);
                        easyPopup.dismiss();
                        updateInstallOption(5, mAutoLock);
                    });

                    rl3.setOnClickListener(v -> {
                        mCmd = CMD_AUTO_LOCK;
                        mOldResult = mAutoLock;
                        showIvYes(ivFourYes, ivYesList);
                        mAutoLock = 3;
                        setAutoLock(mAutoLock);
                        easyPopup.dismiss();
                        updateInstallOption(5, mAutoLock);
                    });

                    rl4.setOnClickListener(v -> {
                        mCmd = CMD_AUTO_LOCK;
                        mOldResult = mAutoLock;
                        showIvYes(ivFiveYes, ivYesList);
                        mAutoLock = 4;
                        setAutoLock(mAutoLock);
                        easyPopup.dismiss();
                        updateInstallOption(5, mAutoLock);
                    });

                    rl5.setOnClickListener(v -> {
                        mCmd = CMD_AUTO_LOCK;
                        mOldResult = mAutoLock;
                        showIvYes(ivSixYes, ivYesList);
                        mAutoLock = 5;
                        setAutoLock(mAutoLock);
                        easyPopup.dismiss();
                        updateInstallOption(5, mAutoLock);
                    });

                    rl6.setOnClickListener(v -> {
                        mCmd = CMD_AUTO_LOCK;
                        mOldResult = mAutoLock;
                        showIvYes(ivSevenYes, ivYesList);
                        mAutoLock = 6;
                        setAutoLock(mAutoLock);
                        easyPopup.dismiss();
                        updateInstallOption(5, mAutoLock);
                    });

                    rl7.setOnClickListener(v -> {
                        mCmd = CMD_AUTO_LOCK;
                        mOldResult = mAutoLock;
                        showIvYes(ivEightYes, ivYesList);
                        mAutoLock = 7;
                        setAutoLock(mAutoLock);
                        easyPopup.dismiss();
                        updateInstallOption(5, mAutoLock);
                    });

                    rl8.setOnClickListener(v -> {
                        mCmd = CMD_AUTO_LOCK;
                        mOldResult = mAutoLock;
                        showIvYes(ivNineYes, ivYesList);
                        mAutoLock = 8;
                        setAutoLock(mAutoLock);
                        easyPopup.dismiss();
                        updateInstallOption(5, mAutoLock);
                    });

                    // Marks the level passed in; values outside 0 to 8 mark nothing.
                    switch (level) {
                        case 0:
                            showIvYes(ivNormalYes, ivYesList);
                            break;
                        case 1:
                            showIvYes(ivOneYes, ivYesList);
                            break;
                        case 2:
                            showIvYes(ivThreeYes, ivYesList);
                            break;
                        case 3:
                            showIvYes(ivFourYes, ivYesList);
                            break;
                        case 4:
                            showIvYes(ivFiveYes, ivYesList);
                            break;
                        case 5:
                            showIvYes(ivSixYes, ivYesList);
                            break;
                        case 6:
                            showIvYes(ivSevenYes, ivYesList);
                            break;
                        case 7:
                            showIvYes(ivEightYes, ivYesList);
                            break;
                        case 8:
                            showIvYes(ivNineYes, ivYesList);
                            break;
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mAutoLockPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * rl_normal sends 0, rl_one 1 and rl_two 2, as type 6 in the packed string. setLockIntensity
     * labels them low, middle and high.
     */
    private void showLockIntensityPop(int intensity) {
        mLockIntensityPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_lock_intensity)
                .setOnViewListener((view, easyPopup) -> {
                    RelativeLayout rlNormal = view.findViewById(R.id.rl_normal);
                    RelativeLayout rlHigh = view.findViewById(R.id.rl_one);
                    RelativeLayout rlLow = view.findViewById(R.id.rl_two);
                    ImageView ivNormalYes = view.findViewById(R.id.iv_normal_yes);
                    ImageView ivHighYes = view.findViewById(R.id.iv_one_yes);
                    ImageView ivLowYes = view.findViewById(R.id.iv_two_yes);

                    rlNormal.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_INTENSITY;
                        mOldResult = mLockIntensity;
                        showIvYes(ivNormalYes, ivHighYes, ivLowYes);
                        mLockIntensity = 0;
                        setLockIntensity(mLockIntensity);
                        easyPopup.dismiss();
                        updateInstallOption(6, mLockIntensity);
                    });

                    rlHigh.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_INTENSITY;
                        mOldResult = mLockIntensity;
                        showIvYes(ivHighYes, ivNormalYes, ivLowYes);
                        mLockIntensity = 1;
                        setLockIntensity(mLockIntensity);
                        easyPopup.dismiss();
                        updateInstallOption(6, mLockIntensity);
                    });

                    rlLow.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_INTENSITY;
                        mOldResult = mLockIntensity;
                        showIvYes(ivLowYes, ivNormalYes, ivHighYes);
                        mLockIntensity = 2;
                        setLockIntensity(mLockIntensity);
                        easyPopup.dismiss();
                        updateInstallOption(6, mLockIntensity);
                    });

                    switch (intensity) {
                        case 0:
                            showIvYes(ivNormalYes, ivHighYes, ivLowYes);
                            break;
                        case 1:
                            showIvYes(ivHighYes, ivNormalYes, ivLowYes);
                            break;
                        case 2:
                            showIvYes(ivLowYes, ivNormalYes, ivHighYes);
                            break;
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mLockIntensityPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the first view and hides every other one passed. With no others, it only shows.
     */
    private void showIvYes(ImageView ivYes, ImageView... ivOthers) {
        ivYes.setVisibility(View.VISIBLE);
        if (ivOthers.length == 0) {
            return;
        }
        for (ImageView iv : ivOthers) {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * The selected view may also be in the list, so it is skipped by id. This lets one list serve
     * every option of a popup.
     */
    private void showIvYes(ImageView ivYes, List<ImageView> ivOthers) {
        ivYes.setVisibility(View.VISIBLE);
        for (ImageView iv : ivOthers) {
            if (ivYes.getId() == iv.getId()) {
                continue;
            }
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Labels modes 0 to 7; other values leave the text unchanged.
     */
    private void setOpenDoorMode(int combineOpen) {
        switch (combineOpen) {
            case 0:
                mTvOpenDoorMode.setText(R.string.label_layout_open_door_mode_normal);
                break;
            case 1:
                mTvOpenDoorMode.setText(R.string.label_layout_open_door_mode_1);
                break;
            case 2:
                mTvOpenDoorMode.setText(R.string.label_layout_open_door_mode_2);
                break;
            case 3:
                mTvOpenDoorMode.setText(R.string.label_layout_open_door_mode_3);
                break;
            case 4:
                mTvOpenDoorMode.setText(R.string.label_layout_open_door_mode_4);
                break;
            case 5:
                mTvOpenDoorMode.setText(R.string.label_layout_open_door_mode_5);
                break;
            case 6:
                mTvOpenDoorMode.setText(R.string.label_layout_open_door_mode_6);
                break;
            case 7:
                mTvOpenDoorMode.setText(R.string.label_layout_open_door_mode_7);
                break;
        }
    }

    /**
     * Direction 0 is labelled right and 1 left; other values leave the text unchanged.
     */
    private void setOpenDirection(int direction) {
        switch (direction) {
            case 0:
                mTvOpenDirectionLevel.setText(R.string.label_layout_open_direction_right);
                break;
            case 1:
                mTvOpenDirectionLevel.setText(R.string.label_layout_open_direction_left);
                break;
        }
    }

    /**
     * The level-1 label depends on model, body type and magnet. For 0120 to 0125, body type 0
     * gives label_auto_lock_5 and any other type gives label_auto_lock_2, and a non-zero magnet id
     * forces label_auto_lock_2; other models always use label_auto_lock_2. Example: model 0121,
     * body 0, magnet 0 shows label 5; the same with magnet 12 shows label 2.
     */
    private void setAutoLock(int level) {
        switch (level) {
            case 0:
                mTvAutoLockLevel.setText(R.string.label_auto_lock_normal);
                break;
            case 1:
                if ("0120".equals(mKinds) || "0122".equals(mKinds)
                        ||"0121".equals(mKinds) || "0123".equals(mKinds)
                        ||"0124".equals(mKinds) || "0125".equals(mKinds)

                ) {
                    LogUtil.d("DEV-LOG", "setAutoLock: mLockBodyType:" + mLockBodyType);
                    if (mLockBodyType == 0) {
                        LogUtil.d("DEV-LOG", "setAutoLock: 1");
                        mTvAutoLockLevel.setText(R.string.label_auto_lock_5);
                    } else {
                        LogUtil.d("DEV-LOG", "setAutoLock: 2");
                        mTvAutoLockLevel.setText(R.string.label_auto_lock_2);
                    }

                    if (mLockMagnetId != 0) {
                        mTvAutoLockLevel.setText(R.string.label_auto_lock_2);
                    }
                } else {
                    LogUtil.d("DEV-LOG", "setAutoLock: 3");
                    mTvAutoLockLevel.setText(R.string.label_auto_lock_2);
                }
                break;
            case 2:
                mTvAutoLockLevel.setText(R.string.label_auto_lock_6);
                break;
            case 3:
                mTvAutoLockLevel.setText(R.string.label_auto_lock_7);
                break;
            case 4:
                mTvAutoLockLevel.setText(R.string.label_auto_lock_8);
                break;
            case 5:
                mTvAutoLockLevel.setText(R.string.label_auto_lock_9);
                break;
            case 6:
                mTvAutoLockLevel.setText(R.string.label_auto_lock_10);
                break;
            case 7:
                mTvAutoLockLevel.setText(R.string.label_auto_lock_11);
                break;
            case 8:
                mTvAutoLockLevel.setText(R.string.label_auto_lock_12);
                break;
        }
    }

    /**
     * Labels intensity 0 to 2 as low, middle and high; other values leave the text unchanged.
     */
    private void setLockIntensity(int level) {
        switch (level) {
            case 0:
                mTvLockIntensityLevel.setText(R.string.label_lock_intensity_low);
                break;
            case 1:
                mTvLockIntensityLevel.setText(R.string.label_lock_intensity_middle);
                break;
            case 2:
                mTvLockIntensityLevel.setText(R.string.label_lock_intensity_high);
                break;
        }
    }

    /**
     * 获取型号对应的功能开关配置，没有则返回null
     */
    private RspLockKindsFunSwitcherBean.ModelBean getModelBean(String kinds) {
        // Parses the saved JSON again on every call and scans the models in order, so the first
        // entry with a matching kinds wins. kinds is the receiver of equals, so it must be
        // non-null.
        String kindsFunSwitchShow = SaveUtil.getKindsFunSwitchShow();
        LogUtil.d("DEV-LOG", "设备列表：" + kindsFunSwitchShow);
        RspLockKindsFunSwitcherBean bean = GsonUtil.getGson().fromJson(kindsFunSwitchShow, RspLockKindsFunSwitcherBean.class);
        List<RspLockKindsFunSwitcherBean.ModelBean> model = bean.getModel();
        for (RspLockKindsFunSwitcherBean.ModelBean modelBean : model) {
            if (kinds.equals(modelBean.getKinds())) {
                return modelBean;
            }
        }
        return null;
    }

    /**
     * Option values are normal 0, one 2, two 3 and three 4; no option chooses 1. For 0115, 0116,
     * 0117 and 0119, the normal row is relabelled 国标锁体, option two is hidden, and option three
     * shows only when both version comparisons return true. For 0121 and 0123 to 0125, option
     * three always shows. For 010D, option two is hidden unless the firmware comparison with
     * 1.0.27 returns true.
     */
    private void showLockBodyTypePop(int bodyType) {
        mLockBodyTypePopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_lock_body_type)
                .setOnViewListener((view, easyPopup) -> {
                    RelativeLayout rlNormal = view.findViewById(R.id.rl_normal);
                    RelativeLayout rlOne = view.findViewById(R.id.rl_one);
                    RelativeLayout rlTwo = view.findViewById(R.id.rl_two);
                    RelativeLayout rlThree = view.findViewById(R.id.rl_three);
                    ImageView ivNormalYes = view.findViewById(R.id.iv_normal_yes);
                    ImageView ivOneYes = view.findViewById(R.id.iv_one_yes);
                    ImageView ivTwoYes = view.findViewById(R.id.iv_two_yes);
                    ImageView ivThreeYes = view.findViewById(R.id.iv_three_yes);
                    switch (mKinds) {
                        case "0115":
                        case "0116":
                        case "0117":
                        case "0119":
                            TextView tv_normal = view.findViewById(R.id.tv_normal);
                            tv_normal.setText("国标锁体");
                            rlTwo.setVisibility(View.GONE);
                            if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.19")
                                    && VersionComparedUtil.comparison(mHardwareRevisionBack, "1.4")
                            ) {
                                rlThree.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "0121":
                        case "0123":
                        case "0124":
                        case "0125":
                            tv_normal = view.findViewById(R.id.tv_normal);
                            tv_normal.setText("国标锁体");
                            rlTwo.setVisibility(View.GONE);
                            rlThree.setVisibility(View.VISIBLE);
                            break;
                    }

                    if ("010D".equals(mKinds)) {
                        if (!VersionComparedUtil.comparison(mFirmwareRevision, "1.0.27")) {
                            rlTwo.setVisibility(View.GONE);
                        }
                    }

                    // The normal row delegates to onNationalLockBodySelected; the other rows
                    // inline the same steps with their own values.
                    rlNormal.setOnClickListener(v -> {
                        onNationalLockBodySelected(ivNormalYes, ivOneYes, ivTwoYes, ivThreeYes, easyPopup, v);
                    });

                    rlOne.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_BODY_TYPE;
                        mOldResult = mLockBodyType;
                        showIvYes(ivOneYes, ivNormalYes, ivTwoYes, ivThreeYes);
                        mLockBodyType = 2;
                        setLockBodyType(mLockBodyType);
                        easyPopup.dismiss();
                        updateInstallOption(8, mLockBodyType);
                    });

                    rlTwo.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_BODY_TYPE;
                        mOldResult = mLockBodyType;
                        showIvYes(ivTwoYes, ivOneYes, ivNormalYes, ivThreeYes);
                        mLockBodyType = 3;
                        setLockBodyType(mLockBodyType);
                        easyPopup.dismiss();
                        updateInstallOption(8, mLockBodyType);
                    });

                    rlThree.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_BODY_TYPE;
                        mOldResult = mLockBodyType;
                        showIvYes(ivThreeYes, ivTwoYes, ivOneYes, ivNormalYes);
                        mLockBodyType = 4;
                        setLockBodyType(mLockBodyType);
                        easyPopup.dismiss();
                        updateInstallOption(8, mLockBodyType);
                    });

                    switch (bodyType) {
                        case 0:
                            showIvYes(ivNormalYes, ivOneYes, ivTwoYes, ivThreeYes);
                            break;
                        case 2:
                            showIvYes(ivOneYes, ivNormalYes, ivTwoYes, ivThreeYes);
                            break;
                        case 3:
                            showIvYes(ivTwoYes, ivOneYes, ivNormalYes, ivThreeYes);
                            break;
                        case 4:
                            showIvYes(ivThreeYes, ivTwoYes, ivOneYes, ivNormalYes);
                            break;
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mLockBodyTypePopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Selects body type 0: records tag and old value, marks the tick, then calls setLockBodyType
     * before the send. For the listed models, mAutoLock is therefore already reset to 0 in the
     * packed string sent as type 8.
     */
    public void onNationalLockBodySelected(ImageView ivNormalYes, ImageView ivOneYes, ImageView ivTwoYes, ImageView ivThreeYes, EasyPopup easyPopup, View v) {
        mCmd = CMD_LOCK_BODY_TYPE;
        mOldResult = mLockBodyType;
        showIvYes(ivNormalYes, ivOneYes, ivTwoYes, ivThreeYes);
        mLockBodyType = 0;
        setLockBodyType(mLockBodyType);
        easyPopup.dismiss();
        updateInstallOption(8, mLockBodyType);
    }

    /**
     * Relabels and adjusts auto lock. Type 0 on the listed models and type 4 show the auto-lock
     * row again and reset mAutoLock to 0 unless mIsGet is set, so loading and rollback keep the
     * stored value. Type 2 always hides the row, even during loading.
     */
    private void setLockBodyType(int bodyType) {
        switch (bodyType) {
            case 0:
                if ("0116".equals(mKinds) || "0117".equals(mKinds)
                        || "0115".equals(mKinds) || "0119".equals(mKinds)
                        || "0118".equals(mKinds) || "0121".equals(mKinds)
                        || "0123".equals(mKinds) || "0124".equals(mKinds)
                        || "0125".equals(mKinds)
                ) {
                    mTvLockBodyTypeLevel.setText(R.string.label_lock_body_type_3);
                    if (!mIsGet) {
                        mRlAutoLock.setVisibility(View.VISIBLE);
                        mAutoLock = 0;
                        setAutoLock(mAutoLock);
                    }
                } else {
                    mTvLockBodyTypeLevel.setText(R.string.label_lock_body_type_0);
                }

                break;
            case 2:
                mRlAutoLock.setVisibility(View.GONE);
                mTvLockBodyTypeLevel.setText(R.string.label_lock_body_type_1);
                break;
            case 3:
                mTvLockBodyTypeLevel.setText(R.string.label_lock_body_type_2);
                break;
            case 4:
                mTvLockBodyTypeLevel.setText(R.string.label_lock_body_type_4);
                if (!mIsGet) {
                    mRlAutoLock.setVisibility(View.VISIBLE);
                    mAutoLock = 0;
                    setAutoLock(mAutoLock);
                }
                break;
        }
    }

    /**
     * Values 1 to 9, with no zero option, sent as type 9. initData falls back to 3 when its slice
     * is not a number.
     */
    private void showLockStopTimerPop(int lockStopTimer) {
        mLockStopTimerPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_lock_stop_timer)
                .setOnViewListener((view, easyPopup) -> {
                    RelativeLayout rl1 = view.findViewById(R.id.rl_one);
                    RelativeLayout rl2 = view.findViewById(R.id.rl_two);
                    RelativeLayout rl3 = view.findViewById(R.id.rl_three);
                    RelativeLayout rl4 = view.findViewById(R.id.rl_four);
                    RelativeLayout rl5 = view.findViewById(R.id.rl_five);
                    RelativeLayout rl6 = view.findViewById(R.id.rl_six);
                    RelativeLayout rl7 = view.findViewById(R.id.rl_seven);
                    RelativeLayout rl8 = view.findViewById(R.id.rl_eight);
                    RelativeLayout rl9 = view.findViewById(R.id.rl_nine);
                    ImageView ivOneYes = view.findViewById(R.id.iv_one_yes);
                    ImageView ivTwoYes = view.findViewById(R.id.iv_two_yes);
                    ImageView ivThreeYes = view.findViewById(R.id.iv_three_yes);
                    ImageView ivFourYes = view.findViewById(R.id.iv_four_yes);
                    ImageView ivFiveYes = view.findViewById(R.id.iv_five_yes);
                    ImageView ivSixYes = view.findViewById(R.id.iv_six_yes);
                    ImageView ivSevenYes = view.findViewById(R.id.iv_seven_yes);
                    ImageView ivEightYes = view.findViewById(R.id.iv_eight_yes);
                    ImageView ivNineYes = view.findViewById(R.id.iv_nine_yes);

                    rl1.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_STOP_TIMER;
                        mOldResult = mLockStopTimer;
                        showIvYes(ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                        mLockStopTimer = 1;
                        setLockStopTimer(mLockStopTimer);
                        easyPopup.dismiss();
                        updateInstallOption(9, mLockStopTimer);
                    });

                    rl2.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_STOP_TIMER;
                        mOldResult = mLockStopTimer;
                        showIvYes(ivTwoYes, ivOneYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                        mLockStopTimer = 2;
                        setLockStopTimer(mLockStopTimer);
                        easyPopup.dismiss();
                        updateInstallOption(9, mLockStopTimer);
                    });

                    rl3.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_STOP_TIMER;
                        mOldResult = mLockStopTimer;
                        showIvYes(ivThreeYes, ivOneYes, ivTwoYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                        mLockStopTimer = 3;
                        setLockStopTimer(mLockStopTimer);
                        easyPopup.dismiss();
                        updateInstallOption(9, mLockStopTimer);
                    });

                    rl4.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_STOP_TIMER;
                        mOldResult = mLockStopTimer;
                        showIvYes(ivFourYes, ivOneYes, ivTwoYes, ivThreeYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                        mLockStopTimer = 4;
                        setLockStopTimer(mLockStopTimer);
                        easyPopup.dismiss();
                        updateInstallOption(9, mLockStopTimer);
                    });

                    rl5.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_STOP_TIMER;
                        mOldResult = mLockStopTimer;
                        showIvYes(ivFiveYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                        mLockStopTimer = 5;
                        setLockStopTimer(mLockStopTimer);
                        easyPopup.dismiss();
                        updateInstallOption(9, mLockStopTimer);
                    });

                    rl6.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_STOP_TIMER;
                        mOldResult = mLockStopTimer;
                        showIvYes(ivSixYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSevenYes, ivEightYes, ivNineYes);
                        mLockStopTimer = 6;
                        setLockStopTimer(mLockStopTimer);
                        easyPopup.dismiss();
                        updateInstallOption(9, mLockStopTimer);
                    });

                    rl7.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_STOP_TIMER;
                        mOldResult = mLockStopTimer;
                        showIvYes(ivSevenYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivEightYes, ivNineYes);
                        mLockStopTimer = 7;
                        setLockStopTimer(mLockStopTimer);
                        easyPopup.dismiss();
                        updateInstallOption(9, mLockStopTimer);
                    });

                    rl8.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_STOP_TIMER;
                        mOldResult = mLockStopTimer;
                        showIvYes(ivEightYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivNineYes);
                        mLockStopTimer = 8;
                        setLockStopTimer(mLockStopTimer);
                        easyPopup.dismiss();
                        updateInstallOption(9, mLockStopTimer);
                    });

                    rl9.setOnClickListener(v -> {
                        mCmd = CMD_LOCK_STOP_TIMER;
                        mOldResult = mLockStopTimer;
                        showIvYes(ivNineYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes);
                        mLockStopTimer = 9;
                        setLockStopTimer(mLockStopTimer);
                        easyPopup.dismiss();
                        updateInstallOption(9, mLockStopTimer);
                    });
                    // Marks the value passed in; 0, which the field holds when its row was never
                    // parsed, marks nothing.
                    switch (lockStopTimer) {
                        case 1:
                            showIvYes(ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                            break;
                        case 2:
                            showIvYes(ivTwoYes, ivOneYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                            break;
                        case 3:
                            showIvYes(ivThreeYes, ivOneYes, ivTwoYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                            break;
                        case 4:
                            showIvYes(ivFourYes, ivOneYes, ivTwoYes, ivThreeYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                            break;
                        case 5:
                            showIvYes(ivFiveYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivSixYes, ivSevenYes, ivEightYes, ivNineYes);
                            break;
                        case 6:
                            showIvYes(ivSixYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSevenYes, ivEightYes, ivNineYes);
                            break;
                        case 7:
                            showIvYes(ivSevenYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivEightYes, ivNineYes);
                            break;
                        case 8:
                            showIvYes(ivEightYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivNineYes);
                            break;
                        case 9:
                            showIvYes(ivNineYes, ivOneYes, ivTwoYes, ivThreeYes, ivFourYes, ivFiveYes, ivSixYes, ivSevenYes, ivEightYes);
                            break;
                    }

                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mLockStopTimerPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Labels 1 to 9; any other value leaves the text unchanged.
     */
    private void setLockStopTimer(int lockStopTimer) {
        switch (lockStopTimer) {
            case 1:
                mTvLockStopTimerLevel.setText(R.string.label_lock_stop_timer_1);
                break;
            case 2:
                mTvLockStopTimerLevel.setText(R.string.label_lock_stop_timer_2);
                break;
            case 3:
                mTvLockStopTimerLevel.setText(R.string.label_lock_stop_timer_3);
                break;
            case 4:
                mTvLockStopTimerLevel.setText(R.string.label_lock_stop_timer_4);
                break;
            case 5:
                mTvLockStopTimerLevel.setText(R.string.label_lock_stop_timer_5);
                break;
            case 6:
                mTvLockStopTimerLevel.setText(R.string.label_lock_stop_timer_6);
                break;
            case 7:
                mTvLockStopTimerLevel.setText(R.string.label_lock_stop_timer_7);
                break;
            case 8:
                mTvLockStopTimerLevel.setText(R.string.label_lock_stop_timer_8);
                break;
            case 9:
                mTvLockStopTimerLevel.setText(R.string.label_lock_stop_timer_9);
                break;
        }
    }

    /**
     * Returns if the popup is already showing. Otherwise it hides general loading and builds a
     * popup with two main-thread timers. Dismissing the popup disposes both timers and calls
     * showLoading. That is why showBleConnectFail calls hideLoading after hideBleConnectLoading.
     */
    @Override
    public void showBleConnectLoading() {
        if (mBleConnectLoading != null) {
            if (mBleConnectLoading.isShowing()) {
                return;
            }
        }
        hideLoading();

        mBleConnectLoading = ((EasyPopup) EasyPopup.create()
                .setContentView(this, R.layout.pop_ble_connect_loading)
                .setOnViewListener((contentView, easyPopup) -> {
                    TextView tvLoadingHint = contentView.findViewById(R.id.tv_loading_hint1);
                    ImageView ivBleLoading = contentView.findViewById(R.id.iv_ble_loading);
                    // Every 200 ms the current drawable's constant state is compared with each
                    // frame, and the image advances 1→2→3→4→1. An image that matches none of the
                    // four stays as it is.
                    mPicDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                if (ivBleLoading.getDrawable().getConstantState().equals(
                                        getResources().getDrawable(R.drawable.ic_ble_connect_loading1, null).getConstantState())
                                ) {
                                    ivBleLoading.setImageResource(R.drawable.ic_ble_connect_loading2);

                                } else if (ivBleLoading.getDrawable().getConstantState().equals(
                                        getResources().getDrawable(R.drawable.ic_ble_connect_loading2, null).getConstantState())
                                ) {
                                    ivBleLoading.setImageResource(R.drawable.ic_ble_connect_loading3);

                                } else if (ivBleLoading.getDrawable().getConstantState().equals(
                                        getResources().getDrawable(R.drawable.ic_ble_connect_loading3, null).getConstantState())
                                ) {
                                    ivBleLoading.setImageResource(R.drawable.ic_ble_connect_loading4);
                                } else if (ivBleLoading.getDrawable().getConstantState().equals(
                                        getResources().getDrawable(R.drawable.ic_ble_connect_loading4, null).getConstantState())
                                ) {
                                    ivBleLoading.setImageResource(R.drawable.ic_ble_connect_loading1);
                                }
                            });

                    // The text changes every 400 ms. Starting from "..", it becomes "", then ".",
                    // then ".." again: any text ending in ".." is cleared, and anything else gains
                    // a dot.
                    tvLoadingHint.setText("..");
                    mTxtDisposable = Observable.interval(400, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                String string = tvLoadingHint.getText().toString();
                                if (string.endsWith("..")) {
                                    tvLoadingHint.setText("");
                                    return;
                                }

                                string = new StringBuffer(string).append(".").toString();
                                tvLoadingHint.setText(string);
                            });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(false)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mTxtDisposable != null) {
                            mTxtDisposable.dispose();
                        }
                        if (mPicDisposable != null) {
                            mPicDisposable.dispose();
                        }
                        showLoading();
                    }
                }))
                .apply();
        mBleConnectLoading.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismissing triggers the popup's listener, which disposes the timers and reopens general
     * loading. It also resets mCmd and mOldResult to -1, which ends the rollback window for the
     * last change.
     */
    @Override
    public void hideBleConnectLoading() {
        runOnUiThread(() -> {
            if (mBleConnectLoading != null) {
                mBleConnectLoading.dismiss();
            }
            mCmd = -1;
            mOldResult = -1;
        });
    }

    /**
     * Does nothing if the failure popup is already up or no user action has happened yet. It must
     * read mCmd and mOldResult before hideBleConnectLoading resets both. Example: the user moves
     * auto lock from 2 to 5, the send fails, and case CMD_AUTO_LOCK sets mAutoLock back to 2 and
     * relabels it.
     */
    @Override
    public void showBleConnectFail() {
        if (mBleConnectFailPop != null) {
            if (mBleConnectFailPop.isShowing()) {
                return;
            }
        }
        if (!mOpenHandleBleConnect) {
            return;
        }

        // Restores the recorded old value. Switches are restored with mIsGet set so nothing is
        // re-sent, and list settings get their field and label back.
        switch (mCmd) {
            case CMD_ANTI_PRY:
                this.mAntiPry = mOldResult;
                mIsGet = true;
                openMode(mSbAntiPry, mAntiPry);
                mIsGet = false;
                break;
            case CMD_REMOTE_OPEN:
                this.mRemoteOpen = mOldResult;
                mIsGet = true;
                openMode(mSbRemoteOpen, mRemoteOpen);
                mIsGet = false;
                break;
            case CMD_DEMO_MODE:
                this.mDemoMode = mOldResult;
                mIsGet = true;
                openMode(mSbDemoMode, mDemoMode);
                mIsGet = false;
                break;
            case CMD_KEY_CHECK:
                this.mKeyCheck = mOldResult;
                mIsGet = true;
                openMode(mSbKeyCheck, mKeyCheck);
                mIsGet = false;
                break;
            // List settings need no mute: their labels are plain text with no listener to fire.
            case CMD_OPEN_DOOR_MODE:
                mCombineOpen = mOldResult;
                setOpenDoorMode(mCombineOpen);
                break;
            case CMD_OPEN_DIRECTION:
                mOpenDirection = mOldResult;
                setOpenDirection(mOpenDirection);
                break;
            case CMD_AUTO_LOCK:
                mAutoLock = mOldResult;
                setAutoLock(mAutoLock);
                break;
            case CMD_LOCK_INTENSITY:
                mLockIntensity = mOldResult;
                setLockIntensity(mLockIntensity);
                break;
            // Restored under mIsGet, so setLockBodyType does not reset auto lock. The auto-lock
            // row still hides if the restored type is 2.
            case CMD_LOCK_BODY_TYPE:
                mLockBodyType = mOldResult;
                mIsGet = true;
                setLockBodyType(mLockBodyType);
                mIsGet = false;
                break;
            case CMD_LOCK_STOP_TIMER:
                mLockStopTimer = mOldResult;
                setLockStopTimer(mLockStopTimer);
                break;
            case CMD_INSURANCE_DETECT:
                mInsuranceDetect = mOldResult;
                setInsuranceDetect(mInsuranceDetect);
                break;
            // Video and lock-turns restore only the switch, not the field. openMode then fires the
            // listener, which sees the new state differ from the field and sets the field back,
            // while mIsGet stops it from sending. Example: video toggled 0→1 and failed, so
            // setChecked(false) runs the listener and sets mVideo to 0.
            case CMD_VIDEO:
                mIsGet = true;
                openMode(mSbVideo, mOldResult);
                mIsGet = false;
                break;
            case CMD_LOCK_TURNS_CHECK:
                mIsGet = true;
                openMode(mSbLockTurnsCheck, mOldResult);
                mIsGet = false;
                break;
        }

        // hideLoading follows because dismissing the connect popup reopens general loading through
        // its dismiss listener.
        hideBleConnectLoading();
        hideLoading();
        mBleConnectFailPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_ble_connect_fail)
                .setOnViewListener((contentView, easyPopup) -> {
                    Button btnSubmit = contentView.findViewById(R.id.btn_submit);
                    // The button only dismisses; the rollback has already happened before this
                    // popup is built.
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBleConnectFailPop.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mBleConnectFailPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    /**
     * Disposes the animation timers in case the connect popup was still showing when the screen
     * closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPicDisposable != null) {
            mPicDisposable.dispose();
        }
        if (mTxtDisposable != null) {
            mTxtDisposable.dispose();
        }
    }

    /**
     * Copies the reset values from the reply into fields and sets mIsGet; no control is redrawn
     * here.
     */
    @Override
    public void netResetSuccess(RspResetBean rspResetBean) {
        mCombineOpen = rspResetBean.getCombineOpen();
        mIsGet = true;
        mKeyCheck = rspResetBean.getKeyOpen();
        mDemoMode = rspResetBean.getLockModel();
        mRemoteOpen = rspResetBean.getRemoteOpen();
    }

    /**
     * Replaces the parameter string and runs initData again with mIsGet set, so every switch is
     * redrawn from the new string without sending, and initData clears the flag at its end. The
     * rerun also repeats super.initData and attachView.
     */
    @Override
    public void bleResetSuccess(String parameter) {
        this.mResult = parameter;
        mIsGet = true;
        initData();
        hideLoading();
        showMsg("恢复成功");
    }

    /**
     * Skips if the popup is already showing. Confirm checks the demo switch again under mIsGet, so
     * the listener sets mDemoMode back to 1 without sending.
     */
    @Override
    public void showBanMode() {
        if (mBanModePop != null && mBanModePop.isShowing()) {
            return;
        }
        mBanModePop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((contentView, easyPopup) -> {
                    TextView tvHint = contentView.findViewById(R.id.tv_hint);
                    Button btnCancel = contentView.findViewById(R.id.btn_cancel);
                    Button btnConfirm = contentView.findViewById(R.id.btn_confirm);
                    EditText etAdminPwd = contentView.findViewById(R.id.et_admin_pwd);
                    tvHint.setText("禁止取消演示模式，请先激活门锁！");
                    etAdminPwd.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setText("确定");
                    btnConfirm.setOnClickListener(v -> {
                        mIsGet = true;
                        mSbDemoMode.setChecked(true);
                        easyPopup.dismiss();
                        mIsGet = false;
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mBanModePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows at most one demo warning at a time; submit only dismisses it.
     */
    private void demoHint() {
        if (mDemoDialog != null && mDemoDialog.isShowing()) {
            return;
        }
        mDemoDialog = new EditProjectDialog(this, true, false
                , new EditProjectDialog.EditProjectListenter() {
            @Override
            public void submitSuccess() {
                super.submitSuccess();
                mDemoDialog.dismiss();
            }
        });
        mDemoDialog.setTitle("注意");
        mDemoDialog.setContent("演示模式下任何指纹均可以开锁，请谨慎操作");
        mDemoDialog.show();
    }

    /**
     * Kept so a second video warning is not stacked on a visible one.
     */
    EasyPopup mCloseVideoHintPop;

    /**
     * Confirm calls setChecked(true), which runs the checked listener; that listener sets mVideo
     * to 1, saves the doorbell status and sends. Cancel uses setCheckedImmediatelyNoEvent, so no
     * listener runs and mVideo stays 0.
     */
    public void showClosedVideoHint() {
        if (mCloseVideoHintPop != null && mCloseVideoHintPop.isShowing()) {
            return;
        }
        mCloseVideoHintPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((contentView, easyPopup) -> {
                    TextView tvHint = contentView.findViewById(R.id.tv_hint);
                    Button btnCancel = contentView.findViewById(R.id.btn_cancel);
                    Button btnConfirm = contentView.findViewById(R.id.btn_confirm);
                    EditText etAdminPwd = contentView.findViewById(R.id.et_admin_pwd);
                    tvHint.setText("提示\n\n开启远程查看视频会导致门锁电量消耗过快，请谨慎操作！\n");
                    etAdminPwd.setVisibility(View.GONE);
                    btnCancel.setText("取消");
                    btnConfirm.setText("开启");
                    btnConfirm.setOnClickListener(v -> {
                        mSbVideo.setChecked(true);
                        easyPopup.dismiss();
                    });
                    btnCancel.setOnClickListener(v -> {
                        mSbVideo.setCheckedImmediatelyNoEvent(false);
                        easyPopup.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mCloseVideoHintPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }
}
