/*
 * Shows and edits a lock's advanced options: unlock switches, voice and doorbell volume, open door
 * mode, close and up-lock checks, body check, stay photo, wander alarm, door sensor and Wi-Fi
 * setup. The launch extras give the lock id, user id, kind and group. initWidget builds the
 * presenter and wires the switch listeners, then initData requests the settings, and
 * getSettingSuccess fills the fields, sets each row's visibility by kind, group, version, body
 * type and magnet id, and finally lets user changes through by setting mIsGet. Every change
 * records mCmd and mOldResult where a rollback is wanted and then goes through updateSetting to
 * the presenter as a numeric setting type and value. When the presenter calls showBleConnectFail,
 * the recorded value is put back and a failure popup replaces the loading popups.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockOptionContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.LockOptionPresenter;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.LoadingPop;
import com.obdator.bsd.widget.indicatorseekbar.IndicatorSeekBar;
import com.obdator.bsd.widget.indicatorseekbar.OnSeekChangeListener;
import com.obdator.bsd.widget.indicatorseekbar.SeekParams;
import com.hjq.toast.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.ralnolor.common.utils.WifiUtil;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that onRequestPermissionsResult can hand the Wi-Fi
 * location permission result to onPermissionsGranted or onPermissionsDenied.
 */
public class LockOptionActivity extends BaseMvpActivity<LockOptionPresenter> implements LockOptionContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Extra keys shared with callers of show. initArgs reads BUNDLE_KIND, LOCK_USER_ID,
     * BUNDLE_GROUP and BUNDLE_PIC_URL, and toWirlessNetwork passes BUNDLE_PIC_URL on to the next
     * screen unchanged.
     */
    public static final String BUNDLE_PIC_URL = "BUNDLE_PIC_URL";
    public static final String BUNDLE_KIND = "BUNDLE_KIND";
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String BUNDLE_GROUP = "BUNDLE_GROUP";
    /**
     * Version threshold for locks whose net mode is 1. When VersionComparedUtil.isSmall(firmware,
     * FIRMWARE) is true, close check is the plain on/off switch. In every other case it is a row
     * that opens the six-level menu, and getSettingSuccess and onViewClicked both branch on this
     * same test.
     */
    private final static String FIRMWARE = "1.0.22";
    /**
     * Volume levels as stored in mVoiceVolume and mBellVolume and sent with setting types 16 and
     * 17. VOLUME_NEW_CLOSE is offered only in the voice menu, and only when
     * Common.DeviceInfo.onHasMuteAndInsuranceDetect allows it for the kind and revisions.
     */
    private static final int VOLUME_HIGH = 3;
    private static final int VOLUME_MIDDLE = 2;
    private static final int VOLUME_LOW = 1;
    private static final int VOLUME_CLOSE = 0;
    private static final int VOLUME_NEW_CLOSE = 4;
    /**
     * Location permissions that checkWifiPer checks on API 23 and later before it opens the Wi-Fi
     * setup screen.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Request code handed to EasyPermissions. None of the callbacks in this class branch on it.
     */
    private static int PERMISSION_CODE = 1010;
    /**
     * Views bound by ButterKnife in onCreate. Rows start in whatever visibility the chosen layout
     * gives them, and the init and show methods below then switch them by kind, group and version.
     */
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.rl_up_lock)
    RelativeLayout mRlUpLock;
    @BindView(R.id.rl_close_check_hint)
    RelativeLayout mRlCloseCheckHint;
    @BindView(R.id.rl_close_check)
    RelativeLayout mRlCloseCheck;
    @BindView(R.id.rl_wifi)
    RelativeLayout mRlWifi;
    @BindView(R.id.rl_key_check)
    RelativeLayout mRlKeyCheck;
    @BindView(R.id.rl_body_hold)
    RelativeLayout mRlBodyHold;
    @BindView(R.id.sb_pwd)
    SwitchButton mSbPwd;
    @BindView(R.id.sb_id_card)
    SwitchButton mSbIdCard;
    @BindView(R.id.sb_electronic_lock)
    SwitchButton mSbElectronicLock;
    @BindView(R.id.sb_key_check)
    SwitchButton mSbKeyCheck;
    @BindView(R.id.sb_face_id)
    SwitchButton mSbFaceId;
    @BindView(R.id.rl_face_id)
    RelativeLayout mRlFaceId;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.rl_open_door_mode)
    RelativeLayout mRlOpenDoorMode;
    @BindView(R.id.sb_close_check)
    SwitchButton mSbCloseCheck;
    @BindView(R.id.tv_open_door_mode)
    TextView mTvOpenDoorMode;
    @BindView(R.id.tv_up_lock_hint)
    TextView mTvUpLockHint;
    @BindView(R.id.tv_close_check_hint)
    TextView mTvCloseCheckHint;
    @BindView(R.id.tv_voice_level)
    TextView mTvVoiceLevel;
    @BindView(R.id.tv_doorbell_level)
    TextView mTvDoorbellLevel;
    @BindView(R.id.tv_body_check_level)
    TextView mTvBodyCheckLevel;
    @BindView(R.id.tv_body_check)
    TextView mTvBodyCheck;
    @BindView(R.id.tv_body_check_hint)
    TextView mTvBodyCheckHint;

    /**
     * Local tag of the change in flight, one of the CMD_ constants, or -1 when nothing is pending.
     * showBleConnectFail switches on it to decide which field and view to put back.
     */
    private int mCmd = -1;
    /**
     * Value to put back if the change fails. For the on/off switches it is the opposite of the new
     * value, and for the menus it is the value held before the choice. It is reset to -1 together
     * with mCmd in hideBleConnectLoading.
     */
    private int mOldResult = -1;

    // 连接蓝牙失败时是否弹框
    private boolean mOpenHandleBleConnect = false;
    /**
     * Group from BUNDLE_GROUP. initGroup considers the Wi-Fi and door sensor rows only for group
     * 1, and the face, body check and stay photo rows only for groups 1 and 2.
     */
    private int mGroupType;
    private int mCloseCheck;
    private int mUpLock;
    private String mPicUrl;
    private String mKinds;
    private EasyPopup mOpenWifiPop;
    private long mLockId;
    /**
     * Starts at "0" until the settings arrive. It is read by showKindFun, showInstallOption and
     * the voice menu's check for the extra volume row.
     */
    private String mFirmwareRevision = "0";
    private EasyPopup mOpenDoorModePopup;
    private EasyPopup mUpLockPopup;
    /**
     * Open door mode value 0 to 4, sent as setting type 24 and shown through setOpenDoorMode.
     */
    private int mCombineOpen;
    private long mLockUserId;
    private EasyPopup mVolumePopup;
    /**
     * Current voice and doorbell levels, each one of the VOLUME_ constants. showVolumeList uses
     * them to tick the current row, and updateVolume sends them.
     */
    private int mBellVolume;
    private int mVoiceVolume;
    /**
     * Unlock switch states, each 0 for off or 1 for on as returned by openMode. The listeners in
     * initWidget send them as setting types 19, 27, 20, 21 and 35.
     */
    private int mPwd;
    private int mFaceId;
    private int mIdCard;
    private int mElectronicLocked;
    private int mKeyCheck;
    /**
     * Lock data from the last settings response. It stays null until getSettingSuccess runs, so
     * the init methods that need it return early on the first pass from initWidget.
     */
    private LockDtoBean mLockDtoBean;
    /**
     * Setting type of the most recent updateSetting call.
     */
    private int mType;
    private EasyPopup mBleConnectLoading;
    private EasyPopup mBleConnectFailPop;
    private String mHardwareRevision;
    private EasyPopup mBodyCheckAutoPopup;
    private EasyPopup mCheckSensitivityPopup;
    /**
     * Body check value 0 to 11 sent as setting type 29. Check sensitivity is 0 to 2 sent as type
     * 46, and its menu lists the rows in reverse order.
     */
    private int mBodyCheck;
    private int mCheckSensitivity;
    private EasyPopup mBodyCheckHelpPop;
    /**
     * Wander delay in seconds, 0 to 60 through the popup buttons, sent as type 87. Detect distance
     * is 1 to 3, sent as type 86.
     */
    private int mDetectionDelay;
    private int mDetectDistance;
    private EasyPopup mDetectTheDistancePop;
    private EasyPopup mDetectionDelayPop;
    private EasyPopup mBodyHoldPopup;
    /**
     * Stay photo value 0 to 5, sent as setting type 28.
     */
    private int mBodyHold;
    /**
     * Kept so that a second touch on the electronic lock switch is ignored while this hint is
     * still open.
     */
    EasyPopup mOpenElectronicLockHintPop;
    private int mWanderId;
    @BindView(R.id.rl_body_check)
    RelativeLayout mRlBodyCheck;
    @BindView(R.id.rl_check_sensitivity)
    RelativeLayout mRlCheckSensitivity;
    @BindView(R.id.rl_check_distance)
    RelativeLayout mRlCheckDistance;
    @BindView(R.id.rl_body_check_level)
    RelativeLayout mRlBodyCheckLevel;
    @BindView(R.id.tv_detect_the_distance_level)
    TextView mTvDetectTheDistanceLevel;
    @BindView(R.id.tv_detection_delay_level)
    TextView mTvDetectionDelayLevel;
    @BindView(R.id.sb_wander_id)
    SwitchButton mSbWanderId;
    @BindView(R.id.tv_check_sensitivity_level)
    TextView mTvCheckSensitivityLevel;
    @BindView(R.id.tv_body_hold_level)
    TextView mTvBodyHoldLevel;
    @BindView(R.id.rl_door_sensor)
    RelativeLayout mRlDoorSensor;

    /**
     * 显示当前Activity
     *
     * @param context 上下文
     */
    public static void show(Context context, Bundle bundle) {
        // The bundle must carry the keys that initArgs reads, with the lock id under the literal
        // key "LOCK_ID". An absent long reads back as 0, and an absent kind string reads back as
        // null, which getContentLayoutId cannot handle.
        Intent intent = new Intent(context, LockOptionActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Local command tags kept in mCmd. They are separate from the setting type numbers passed to
     * updateSetting: CMD_PWD goes with type 19, CMD_VOICE with type 16 and CMD_BODY_CHECK with
     * type 29.
     */
    private static final int CMD_OPEN_DOOR_MODE = 1;
    private static final int CMD_CLOSE_CHECK = 2;
    private static final int CMD_VOICE = 3;
    private static final int CMD_DOORBELL = 4;
    private static final int CMD_PWD = 5;
    private static final int CMD_ID_CARD = 6;
    private static final int CMD_ELECTRONIC_LOCK = 7;
    private static final int CMD_KEY_CHECK = 8;
    private static final int CMD_UP_LOCK = 9;
    private static final int CMD_FACE_ID = 10;
    private static final int CMD_BODY_HOLD = 11;
    private static final int CMD_BODY_CHECK = 12;
    private static final int CMD_CHECK_SENSITIVITY = 13;
    private static final int CMD_WANDER_ID = 14;
    private static final int CMD_DETECT_DISTANCE = 15;
    private static final int CMD_DETECTION_DELAY = 16;


    /**
     * Picks the grouping layout for kinds 0120 to 0125 and the plain layout for every other kind.
     * It relies on mKinds already holding the launch kind from initArgs, because calling equals on
     * a null kind throws.
     */
    @Override
    protected int getContentLayoutId() {
        if (mKinds.equals("0120") || mKinds.equals("0122") || mKinds.equals("0121")
                || mKinds.equals("0123") || mKinds.equals("0124") || mKinds.equals("0125")) {
            return R.layout.activity_lock_option_grouping;
        }
        return R.layout.activity_lock_option;
    }

    /**
     * Reads the launch extras. The kind read here decides the layout, but getSettingSuccess later
     * replaces mKinds with the kind found in the lock data for every later decision.
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mKinds = bundle.getString(BUNDLE_KIND);
        mPicUrl = bundle.getString(BUNDLE_PIC_URL);
        mGroupType = bundle.getInt(BUNDLE_GROUP);
        LogUtil.d("L-WL", "initArgs mGroupType:" + mGroupType);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Builds the presenter and installs one listener per switch. Each listener recolours its
     * switch at once, but sends a change only while mIsGet is true. A switch that code sets while
     * mIsGet is false therefore only changes the screen, and nothing reaches the lock.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is built here because it needs the lock and user ids read in initArgs.
        // initData attaches this view to it afterwards.
        mPresenter = new LockOptionPresenter(this, mLockId, mLockUserId);

        //暗码开锁
        mSbPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 1 means on with the sb_bg track colour and 0 means off with the line colour.
            // openMode uses the same encoding when it loads values from the settings response.
            if (isChecked) {
                mPwd = 1;
                mSbPwd.setBackColorRes(R.color.sb_bg);
            } else {
                mPwd = 0;
                mSbPwd.setBackColorRes(R.color.line);
            }

            // Only user changes made after loading reach the lock. The pwd switch sends setting
            // type 19 with 0 or 1.
            if (mIsGet) {
                //保存当前命令状态
                mCmd = CMD_PWD;
                // The switch has just flipped, so the old value is the opposite of the new one.
                // Turning it on gives mPwd 1 and mOldResult 0, and showBleConnectFail turns it
                // back to 0 on failure.
                mOldResult = mPwd == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                //更新状态
                updateSetting(19, mPwd);
            }
        });

        //IC卡开锁
        mSbIdCard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mIdCard = 1;
                mSbIdCard.setBackColorRes(R.color.sb_bg);
            } else {
                mIdCard = 0;
                mSbIdCard.setBackColorRes(R.color.line);
            }

            // Sends setting type 20 and records CMD_ID_CARD, so a failure turns the switch back
            // without sending it again.
            if (mIsGet) {
                //保存当前命令状态
                mCmd = CMD_ID_CARD;
                mOldResult = mIdCard == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                //更新状态
                updateSetting(20, mIdCard);
            }
        });


        // Takes over the tap on the electronic lock switch so that turning it on needs
        // confirmation and turning it off does not.
        mSbElectronicLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Presses and moves fall through to the switch's own handling. Only the release is
                // handled here.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Turning it off needs no prompt. setChecked(false) fires the checked listener
                // below, which sends type 21 with 0.
                if (mElectronicLocked == 1) {
                    mSbElectronicLock.setChecked(false);
                    return true;
                }
                // Turning it on waits for the hint popup. Returning true consumes the release, so
                // the switch never sees it and does not toggle itself; the popup's confirm button
                // calls setChecked(true) instead.
                showOpenElectronicLockHint();
                return true;
            }
        });
        //电子反锁
        mSbElectronicLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mElectronicLocked = 1;
                mSbElectronicLock.setBackColorRes(R.color.sb_bg);
            } else {
                mElectronicLocked = 0;
                mSbElectronicLock.setBackColorRes(R.color.line);
            }

            // Sends type 21. This is reached either from the touch listener above when turning the
            // switch off or from the hint popup's confirm button when turning it on.
            if (mIsGet) {
                //保存当前命令状态
                mCmd = CMD_ELECTRONIC_LOCK;
                mOldResult = mElectronicLocked == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                //更新状态
                updateSetting(21, mElectronicLocked);
            }
        });


        //关门检测
        mSbCloseCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mCloseCheck = 1;
                mSbCloseCheck.setBackColorRes(R.color.sb_bg);
            } else {
                mCloseCheck = 0;
                mSbCloseCheck.setBackColorRes(R.color.line);
            }

            // This switch is used only where close check is a switch, that is net mode 1 with
            // firmware that isSmall against FIRMWARE. It sends type 18, the same type as the close
            // check menu, with 0 or 1. It does not record a command, so mCmd keeps whatever it
            // held before.
            if (mIsGet) {
                mOpenHandleBleConnect = true;
                //更新状态
                updateSetting(18, mCloseCheck);
            }
        });


        //机械钥匙
        mSbKeyCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mKeyCheck = 1;
                mSbKeyCheck.setBackColorRes(R.color.sb_bg);
            } else {
                mKeyCheck = 0;
                mSbKeyCheck.setBackColorRes(R.color.line);
            }

            // Sends setting type 35 and records CMD_KEY_CHECK, for which showBleConnectFail has a
            // rollback case.
            if (mIsGet) {
                //保存当前命令状态
                mCmd = CMD_KEY_CHECK;
                mOldResult = mKeyCheck == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                //更新状态
                updateSetting(35, mKeyCheck);
            }
        });


        //人脸开门
        mSbFaceId.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mFaceId = 1;
                mSbFaceId.setBackColorRes(R.color.sb_bg);
            } else {
                mFaceId = 0;
                mSbFaceId.setBackColorRes(R.color.line);
            }

            // Sends setting type 27. showBleConnectFail has no CMD_FACE_ID case, so after a
            // failure this switch keeps its new position.
            if (mIsGet) {
                //保存当前命令状态
                mCmd = CMD_FACE_ID;
                mOldResult = mFaceId == 0 ? 1 : 0;
                mOpenHandleBleConnect = true;
                //更新状态
                updateSetting(27, mFaceId);
            }
        });

        // The wander switch may not be bound in the layout in use. When it is not, the wander
        // values are neither read nor shown anywhere in this class.
        if (mSbWanderId != null) {
            mSbWanderId.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mWanderId = 1;
                    mSbWanderId.setBackColorRes(R.color.sb_bg);
                } else {
                    mWanderId = 0;
                    mSbWanderId.setBackColorRes(R.color.line);
                }

                // Sends setting type 85 with 0 or 1 and records CMD_WANDER_ID.
                if (mIsGet) {
                    //保存当前命令状态
                    mCmd = CMD_WANDER_ID;
                    mOldResult = mWanderId == 0 ? 1 : 0;
                    mOpenHandleBleConnect = true;
                    //更新状态
                    updateSetting(85, mWanderId);
                }
            });
        }

        // The first pass runs with mLockDtoBean still null, so only the parts driven by kind,
        // group and the saved model list take effect. getSettingSuccess calls initGroup again once
        // lock data exists.
        initGroup();
    }

    /**
     * Applies the group and kind based visibility, then runs the per-feature init methods in a
     * fixed order. It runs once from initWidget and again after each settings response. Only the
     * door sensor, up-lock and wander parts depend on lock data.
     */
    private void initGroup() {
        LogUtil.d("L-WL", "initGroup mGroupType:" + mGroupType);
        if (mGroupType == 1) {//分组1
            // Net mode comes from Common for this kind. Only mode 2 gets the Wi-Fi row and a door
            // sensor decision here.
            int lockNetMode = Common.DeviceInfo.Kind.getLockNetMode(mKinds);
            if (lockNetMode == 2) {
                mRlWifi.setVisibility(View.VISIBLE);

                if (mLockDtoBean != null) {
                    // Door sensor row by kind. 010C and 010D need firmware that passes comparison
                    // with 1.0.48. 011A picks its firmware threshold by hardware: 1.0.48 when the
                    // hardware passes comparison with 7.0, and 2.0.48 otherwise. 110A and 1104
                    // hide it, and any other kind shows it. Example: an 011A whose hardware fails
                    // the 7.0 test needs firmware that passes 2.0.48.
                    switch (mKinds) {
                        case "010C":
                        case "010D":
                            if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.48")) {
                                mRlDoorSensor.setVisibility(View.VISIBLE);
                            } else {
                                mRlDoorSensor.setVisibility(View.GONE);
                            }
                            break;
                        case "011A":
                            if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0")) {
                                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.48")) {
                                    mRlDoorSensor.setVisibility(View.VISIBLE);
                                } else {
                                    mRlDoorSensor.setVisibility(View.GONE);
                                }
                            } else {
                                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "2.0.48")) {
                                    mRlDoorSensor.setVisibility(View.VISIBLE);
                                } else {
                                    mRlDoorSensor.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case "110A":
                        case "1104":
                            mRlDoorSensor.setVisibility(View.GONE);
                            break;

                        default:
                            mRlDoorSensor.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
        initFaceId();
        initBodyCheck();
        initBodyHold();
        initUpLock();
        initWander();
    }

    /**
     * Only kinds 0120 to 0125 touch the wander container: 0120 and 0122 hide it, and 0121, 0123,
     * 0124 and 0125 show it. Other kinds keep the layout's visibility. It waits for lock data, so
     * the first call from initWidget does nothing.
     */
    private void initWander() {
        if (mLockDtoBean == null) {
            return;
        }
        switch (mKinds) {
            case "0120":
            case "0122":
                mllWander.setVisibility(View.GONE);
                break;
            case "0121":
            case "0123":
            case "0124":
            case "0125":
                mllWander.setVisibility(View.VISIBLE);
                break;
        }
    }

    @BindView(R.id.ll_wander)
    LinearLayout mllWander;

    /**
     * For the listed kinds, body type 2 hides the up-lock row. getSettingSuccess sets this row's
     * visibility before it calls initGroup, so this hide wins. Example: kind 010C falls to the
     * default case there and is shown, then it is hidden here if the body type is 2.
     */
    private void initUpLock() {
        if (mLockDtoBean == null) {
            return;
        }
        switch (mKinds) {
            case "010C":
            case "010D":
            case "010E":
            case "0116":
            case "0117":
            case "0118":
            case "0119":
            case "011A":
                if (mLockDtoBean.getLockBodyType() == 2) {
                    mRlUpLock.setVisibility(View.GONE);
                }
                break;
        }
    }

    @BindView(R.id.ll_face_id)
    LinearLayout mllFaceId;

    /**
     * Shows the face row when the model from Common has face recognition set to 1 and the group is
     * 1 or 2. Nothing here hides that row again. The outer face container is then set for kinds
     * 0120 to 0125 only: 0120, 0121 and 0124 hide it, and 0122, 0123 and 0125 show it.
     */
    private void initFaceId() {
        RspLockKindsFunSwitcherBean.ModelBean modelBean = Common.getModelBean(mKinds);
        if (modelBean != null) {
            if (modelBean.getFaceRecognition() == 1) {
                if (mGroupType == 1 || mGroupType == 2) {
                    mRlFaceId.setVisibility(View.VISIBLE);
                }
            }
        }

        switch (mKinds) {
            case "0120":
            case "0121":
            case "0124":
                mllFaceId.setVisibility(View.GONE);
                break;
            case "0122":
            case "0123":
            case "0125":
                mllFaceId.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the body check, sensitivity and distance rows together when the model's human
     * detection flag is 1 and the group is 1 or 2. Otherwise the rows keep the layout's
     * visibility, and a null model from Common changes nothing.
     */
    private void initBodyCheck() {
        RspLockKindsFunSwitcherBean.ModelBean modelBean = Common.getModelBean(mKinds);
        if (modelBean != null) {
            if (modelBean.getHumanDetection() == 1) {
                if (mGroupType == 1 || mGroupType == 2) {
                    mRlBodyCheck.setVisibility(View.VISIBLE);
                    mRlCheckSensitivity.setVisibility(View.VISIBLE);
                    mRlCheckDistance.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the stay photo row when the model's stay photo flag is 1 and the group is 1 or 2.
     * Otherwise the row keeps the layout's visibility.
     */
    private void initBodyHold() {
        RspLockKindsFunSwitcherBean.ModelBean modelBean = Common.getModelBean(mKinds);
        if (modelBean != null) {
            if (modelBean.getStayPhoto() == 1) {
                if (mGroupType == 1 || mGroupType == 2) {
                    mRlBodyHold.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Attaches this view to the presenter and starts the settings request. The answer comes back
     * through getSettingSuccess, and until then mIsGet stays false so the switches send nothing.
     */
    @Override
    protected void initData() {
        super.initData();
        ((LockOptionPresenter) mPresenter).attachView(this);
        getSetting();
    }



    private void getSetting() {
        mPresenter.getSetting();
    }

    /**
     * Gate for the switch listeners. getSettingSuccess sets it from isGet at its start and to true
     * at its end. showBleConnectFail drops it to false briefly while it turns a switch back.
     */
    private boolean mIsGet = false;


    @OnClick({R.id.fl_back, R.id.rl_wifi, R.id.rl_doorbell, R.id.rl_voice, R.id.rl_open_door_mode,
                     R.id.rl_close_check, R.id.rl_up_lock, R.id.rl_body_hold, R.id.rl_detection_delay,
                     R.id.rl_body_check, R.id.rl_check_distance, R.id.rl_check_sensitivity,
                     R.id.fl_body_check_q, R.id.rl_detect_the_distance, R.id.rl_door_sensor})
    @Optional
    public void onViewClicked(View view) {
        mOpenHandleBleConnect = true;
        LogUtil.d("L-WL", "mOpenHandleBleConnect: " + mOpenHandleBleConnect);
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.rl_wifi:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                checkWifiPer();
                break;
            case R.id.rl_doorbell:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showVolumeList(mTvDoorbellLevel, mBellVolume, 2);
                break;
            case R.id.rl_voice:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showVolumeList(mTvVoiceLevel, mVoiceVolume, 1);
                break;

            case R.id.rl_open_door_mode:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showOpenDoorModePop(mCombineOpen);
                break;
            case R.id.rl_close_check:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                // For net mode 1 with firmware that isSmall against FIRMWARE, close check is the
                // switch instead, so a tap on the row does nothing. This reads mLockDtoBean, so it
                // expects the settings to have loaded.
                if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) == 1) {
                    if (VersionComparedUtil.isSmall(mLockDtoBean.getFirmwareRevision(), FIRMWARE)) {
                        return;
                    }
                }
                showCloseCheckPop(mCloseCheck);
                break;
            case R.id.rl_up_lock:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showUpLockPop(mUpLock);
                break;
            case R.id.rl_body_hold:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showBodyHoldPop(mBodyHold);
                break;
            case R.id.rl_detection_delay:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showDetectionDelayPop();
                break;
            case R.id.rl_detect_the_distance:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showDetectTheDistancePop(mDetectDistance);
                break;
            case R.id.rl_body_check:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showBodyCheckAutoPop(mBodyCheck);
                break;
            case R.id.rl_check_sensitivity:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showCheckSensitivityPop(mCheckSensitivity);
                break;
            case R.id.rl_check_distance:
                // Here the test is written positively, with the same effect as the early returns:
                // the distance screen opens only when isFastClick returns true. It gets the lock
                // and user ids plus the hardware revision and kind.
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID", mLockId);
                    bundle.putLong(LOCK_USER_ID, mLockUserId);
                    bundle.putString("BUNDLE_HARDWARE_REVISION", mHardwareRevision);
                    bundle.putString("BUNDLE_KINDS", mKinds);
                    CheckDistanceActivity.show(this, bundle);
                }
                break;
            case R.id.fl_body_check_q:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                showBodyCheckHelpPop();
                break;
            case R.id.rl_door_sensor:
                if (!CustomClickUtil.isFastClick()) {
                    return;
                }
                // The door sensor screen gets only the lock id, under its own key BUNDLE_LOCK_ID
                // rather than LOCK_ID.
                Bundle bundle = new Bundle();
                bundle.putLong("BUNDLE_LOCK_ID", mLockId);
                DoorSensorActivity.show(this, bundle);
                break;
        }
    }


    /**
     * Asks the user to turn Wi-Fi on; toWirlessNetwork shows it when WifiUtil.isOpen is false.
     * Confirm calls WifiUtil.openWifi and closes the popup, and nothing here reopens the setup
     * screen. The user taps the Wi-Fi row again to continue.
     */
    private void showOpenWifiPopp() {
        mOpenWifiPop = EasyPopup.create()
                .setContentView(this, R.layout.layout_open_wifi)
                .setOnViewListener((EasyPopup.OnViewListener) (view, easyPopup) -> {
                    view.findViewById(R.id.btn_cancel)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    easyPopup.dismiss();
                                }
                            });

                    view.findViewById(R.id.btn_submit)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WifiUtil.openWifi(LockOptionActivity.this);
                                    easyPopup.dismiss();
                                }
                            });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                // 允许点击外部消失
                .setFocusAndOutsideEnable(true)
                .apply();
        mOpenWifiPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    /**
     * Static help popup, 240 dp wide, that closes when touched outside. A new popup is built and
     * shown on each tap of the help icon.
     */
    public void showBodyCheckHelpPop() {
        mBodyCheckHelpPop = (EasyPopup) EasyPopup.create()
                .setContentView(this, R.layout.pop_body_check_help)
                .setWidth((int) Ui.dipToPx(getResources(), 240))
                .setBackgroundDimEnable(true)
                // 允许点击外部消失
                .setFocusAndOutsideEnable(true)
                .apply();
        mBodyCheckHelpPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Six-row menu for the stay photo setting. Row n sets mBodyHold to n - 1 and sends setting
     * type 28, so the fourth row sends 3. result picks the initial tick, and a value outside 0 to
     * 5 leaves the ticks as laid out.
     */
    private void showBodyHoldPop(int result) {
        mBodyHoldPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_body_hold)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        RelativeLayout rlOne = (RelativeLayout) view.findViewById(R.id.rl_one);
                        RelativeLayout rlTwo = (RelativeLayout) view.findViewById(R.id.rl_two);
                        RelativeLayout rlThree = (RelativeLayout) view.findViewById(R.id.rl_three);
                        RelativeLayout rlFour = (RelativeLayout) view.findViewById(R.id.rl_four);
                        RelativeLayout rlFive = (RelativeLayout) view.findViewById(R.id.rl_five);
                        RelativeLayout rlSix = (RelativeLayout) view.findViewById(R.id.rl_six);

                        ImageView ivOneYes = (ImageView) view.findViewById(R.id.iv_one_yes);
                        ImageView ivTwoYes = (ImageView) view.findViewById(R.id.iv_two_yes);
                        ImageView ivThreeYes = (ImageView) view.findViewById(R.id.iv_three_yes);
                        ImageView ivFourYes = (ImageView) view.findViewById(R.id.iv_four_yes);
                        ImageView ivFiveYes = (ImageView) view.findViewById(R.id.iv_five_yes);
                        ImageView ivSixYes = (ImageView) view.findViewById(R.id.iv_six_yes);

                        List<ImageView> imageViewList = new ArrayList<>();
                        imageViewList.add(ivOneYes);
                        imageViewList.add(ivTwoYes);
                        imageViewList.add(ivThreeYes);
                        imageViewList.add(ivFourYes);
                        imageViewList.add(ivFiveYes);
                        imageViewList.add(ivSixYes);

                        // The command and old value are recorded when the popup is built, before
                        // any choice is made. showBleConnectFail has no CMD_BODY_HOLD case, so
                        // this record is not used to put the value back.
                        mCmd = CMD_BODY_HOLD;
                        mOldResult = mBodyHold;

                        // Each row ticks itself, updates the field and the row text, closes the
                        // popup and then sends the change. The row text therefore shows the new
                        // value before the lock answers.
                        rlOne.setOnClickListener(v -> {
                            showIvYes(ivOneYes, imageViewList);
                            mBodyHold = 0;
                            setBodyHoldHint(mBodyHold);
                            popup.dismiss();
                            updateSetting(28, 0);
                        });

                        rlTwo.setOnClickListener(v -> {
                            showIvYes(ivTwoYes, imageViewList);
                            mBodyHold = 1;
                            setBodyHoldHint(mBodyHold);
                            popup.dismiss();
                            updateSetting(28, 1);
                        });

                        rlThree.setOnClickListener(v -> {
                            showIvYes(ivThreeYes, imageViewList);
                            mBodyHold = 2;
                            setBodyHoldHint(mBodyHold);
                            popup.dismiss();
                            updateSetting(28, 2);
                        });

                        rlFour.setOnClickListener(v -> {
                            showIvYes(ivFourYes, imageViewList);
                            mBodyHold = 3;
                            setBodyHoldHint(mBodyHold);
                            popup.dismiss();
                            updateSetting(28, 3);
                        });

                        rlFive.setOnClickListener(v -> {
                            showIvYes(ivFiveYes, imageViewList);
                            mBodyHold = 4;
                            setBodyHoldHint(mBodyHold);
                            popup.dismiss();
                            updateSetting(28, 4);
                        });

                        rlSix.setOnClickListener(v -> {
                            showIvYes(ivSixYes, imageViewList);
                            mBodyHold = 5;
                            setBodyHoldHint(mBodyHold);
                            popup.dismiss();
                            updateSetting(28, 5);
                        });

                        switch (result) {
                            case 0:
                                showIvYes(ivOneYes, imageViewList);
                                break;
                            case 1:
                                showIvYes(ivTwoYes, imageViewList);
                                break;
                            case 2:
                                showIvYes(ivThreeYes, imageViewList);
                                break;
                            case 3:
                                showIvYes(ivFourYes, imageViewList);
                                break;
                            case 4:
                                showIvYes(ivFiveYes, imageViewList);
                                break;
                            case 5:
                                showIvYes(ivSixYes, imageViewList);
                                break;
                        }
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                // 允许点击外部消失
                .setFocusAndOutsideEnable(true)
                .apply();
        mBodyHoldPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Maps 0 to 5 to label_layout_body_hold_1 to _6, so 2 shows _3. Any other value leaves the
     * text as it was.
     */
    private void setBodyHoldHint(int result) {
        switch (result) {
            case 0:
                mTvBodyHoldLevel.setText(R.string.label_layout_body_hold_1);
                break;
            case 1:
                mTvBodyHoldLevel.setText(R.string.label_layout_body_hold_2);
                break;
            case 2:
                mTvBodyHoldLevel.setText(R.string.label_layout_body_hold_3);
                break;
            case 3:
                mTvBodyHoldLevel.setText(R.string.label_layout_body_hold_4);
                break;
            case 4:
                mTvBodyHoldLevel.setText(R.string.label_layout_body_hold_5);
                break;
            case 5:
                mTvBodyHoldLevel.setText(R.string.label_layout_body_hold_6);
                break;
        }
    }

    /**
     * Menu with three distance levels. They are stored as 1, 2 and 3, not counted from 0, and sent
     * as setting type 86. Rows one to three map to 1 to 3, and result ticks the matching row.
     */
    private void showDetectTheDistancePop(int result) {
        mDetectTheDistancePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_detect_the_distance)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        RelativeLayout rlOne = (RelativeLayout) view.findViewById(R.id.rl_one);
                        RelativeLayout rlTwo = (RelativeLayout) view.findViewById(R.id.rl_two);
                        RelativeLayout rlThree = (RelativeLayout) view.findViewById(R.id.rl_three);

                        ImageView ivOneYes = (ImageView) view.findViewById(R.id.iv_one_yes);
                        ImageView ivTwoYes = (ImageView) view.findViewById(R.id.iv_two_yes);
                        ImageView ivThreeYes = (ImageView) view.findViewById(R.id.iv_three_yes);

                        List<ImageView> imageViewList = new ArrayList<>();
                        imageViewList.add(ivOneYes);
                        imageViewList.add(ivTwoYes);
                        imageViewList.add(ivThreeYes);

                        // Recorded when the popup is built. There is no rollback case for
                        // CMD_DETECT_DISTANCE in showBleConnectFail.
                        mCmd = CMD_DETECT_DISTANCE;
                        mOldResult = mDetectDistance;

                        rlOne.setOnClickListener(v -> {
                            showIvYes(ivOneYes, imageViewList);
                            mDetectDistance = 1;
                            setDetectDistance(mDetectDistance);
                            popup.dismiss();
                            updateSetting(86, 1);
                        });

                        rlTwo.setOnClickListener(v -> {
                            showIvYes(ivTwoYes, imageViewList);
                            mDetectDistance = 2;
                            setDetectDistance(mDetectDistance);
                            popup.dismiss();
                            updateSetting(86, 2);
                        });

                        rlThree.setOnClickListener(v -> {
                            showIvYes(ivThreeYes, imageViewList);
                            mDetectDistance = 3;
                            setDetectDistance(mDetectDistance);
                            popup.dismiss();
                            updateSetting(86, 3);
                        });

                        switch (result) {
                            case 1:
                                showIvYes(ivOneYes, imageViewList);
                                break;
                            case 2:
                                showIvYes(ivTwoYes, imageViewList);
                                break;
                            case 3:
                                showIvYes(ivThreeYes, imageViewList);
                                break;
                        }
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                // 允许点击外部消失
                .setFocusAndOutsideEnable(true)
                .apply();
        mDetectTheDistancePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Maps 1 to 3 to label_layout_detect_the_distance_1 to _3. A value of 0, which a fresh field
     * holds, leaves the text as laid out.
     */
    private void setDetectDistance(int result) {
        switch (result) {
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
     * Edits the wander delay with a seek bar instead of a list. Nothing is sent until submit.
     * Cancel or a touch outside throws the moved value away, because mDetectionDelay is written
     * only on submit.
     */
    private void showDetectionDelayPop() {
        mDetectionDelayPop = EasyPopup.create()
                .setContentView(this, R.layout.layout_detection_delay)
                .setOnViewListener((view, easyPopup) -> {
                    LinearLayout llHint = (LinearLayout) view.findViewById(R.id.ll_hint);
                    IndicatorSeekBar isbTime = (IndicatorSeekBar) view.findViewById(R.id.isb_time);
                    //"${PROGRESS}" $进度$
                    //"${TICK_TEXT}"  $刻度值$
                    //       "${POS}" $进度位置$（位置从0开始）
                    //"${TICK_TEXTS_ARRAY}"  $刻度值数组$
                    //"${TICK_POS}"  $刻度位置$（位置从0开始）
                    isbTime.setIndicatorTextFormat("${PROGRESS}S");
                    // Starts at the stored delay. With the format set above, a progress of 15
                    // shows 15S in the indicator.
                    isbTime.setProgress(mDetectionDelay);

                    isbTime.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                            LogUtil.d("L-WL", "isb_time: " + seekParams.progress);

                            // Below 10 the hint row is shown. From 10 up it becomes INVISIBLE,
                            // which keeps its space, so the popup does not change height. Example:
                            // 9 shows the hint and 10 hides it.
                            if (seekParams.progress < 10) {
                                llHint.setVisibility(View.VISIBLE);
                            } else {
                                llHint.setVisibility(View.INVISIBLE);
                            }

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                        }
                    });

                    view.findViewById(R.id.iv_cut)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Steps down by one and stops at 0.
                                    int progress = isbTime.getProgress();
                                    if (progress > 0) {
                                        isbTime.setProgress(--progress);
                                    }

                                }
                            });

                    view.findViewById(R.id.iv_plus)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Steps up by one; the plus button stops at 60.
                                    int progress = isbTime.getProgress();
                                    if (progress < 60) {
                                        isbTime.setProgress(++progress);
                                    }
                                }
                            });
                    view.findViewById(R.id.btn_cancel)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    easyPopup.dismiss();
                                }
                            });

                    view.findViewById(R.id.btn_submit)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Commits the bar's value, updates the row text and sends
                                    // setting type 87 with the number of seconds.
                                    mDetectionDelay = isbTime.getProgress();
                                    setDetectionDelay(mDetectionDelay);
                                    updateSetting(87, mDetectionDelay);
                                    easyPopup.dismiss();
                                }
                            });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                // 允许点击外部消失
                .setFocusAndOutsideEnable(true)
                .apply();
        mDetectionDelayPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * The row text is the number of seconds followed by the 秒 suffix, so 15 gives "15 秒".
     */
    private void setDetectionDelay(int mDetectionDelay) {
        mTvDetectionDelayLevel.setText(mDetectionDelay + " 秒");
    }

    /**
     * The list runs in reverse value order: row one stores and sends 2, row two sends 1 and row
     * three sends 0, all as setting type 46. The preselect switch maps back the same way.
     * setCheckSensitivityHint matches this, so value 2 shows label_layout_check_sensitivity_1, the
     * label of row one.
     */
    private void showCheckSensitivityPop(int result) {
        mCheckSensitivityPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_check_sensitivity)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        RelativeLayout rlOne = (RelativeLayout) view.findViewById(R.id.rl_one);
                        RelativeLayout rlTwo = (RelativeLayout) view.findViewById(R.id.rl_two);
                        RelativeLayout rlThree = (RelativeLayout) view.findViewById(R.id.rl_three);

                        ImageView ivOneYes = (ImageView) view.findViewById(R.id.iv_one_yes);
                        ImageView ivTwoYes = (ImageView) view.findViewById(R.id.iv_two_yes);
                        ImageView ivThreeYes = (ImageView) view.findViewById(R.id.iv_three_yes);

                        List<ImageView> imageViewList = new ArrayList<>();
                        imageViewList.add(ivOneYes);
                        imageViewList.add(ivTwoYes);
                        imageViewList.add(ivThreeYes);

                        mCmd = CMD_CHECK_SENSITIVITY;
                        mOldResult = mCheckSensitivity;

                        rlOne.setOnClickListener(v -> {
                            showIvYes(ivOneYes, imageViewList);
                            mCheckSensitivity = 2;
                            setCheckSensitivityHint(mCheckSensitivity);
                            popup.dismiss();
                            updateSetting(46, 2);
                        });

                        rlTwo.setOnClickListener(v -> {
                            showIvYes(ivTwoYes, imageViewList);
                            mCheckSensitivity = 1;
                            setCheckSensitivityHint(mCheckSensitivity);
                            popup.dismiss();
                            updateSetting(46, 1);
                        });

                        rlThree.setOnClickListener(v -> {
                            showIvYes(ivThreeYes, imageViewList);
                            mCheckSensitivity = 0;
                            setCheckSensitivityHint(mCheckSensitivity);
                            popup.dismiss();
                            updateSetting(46, 0);
                        });

                        switch (result) {
                            case 0:
                                showIvYes(ivThreeYes, imageViewList);
                                break;
                            case 1:
                                showIvYes(ivTwoYes, imageViewList);
                                break;
                            case 2:
                                showIvYes(ivOneYes, imageViewList);
                                break;
                        }
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                // 允许点击外部消失
                .setFocusAndOutsideEnable(true)
                .apply();

        // Shown centred over the root view; a touch outside closes it without a choice, and the
        // recorded mCmd stays set.
        mCheckSensitivityPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    /**
     * Twelve-row menu for the body check value. Close is 0, normal is 1, rows one to seven are 2
     * to 8, and the open 30, open 60 and open 5 rows are 9, 10 and 11, all sent as setting type
     * 29. Kind and firmware decide whether the last three rows appear, and kinds 0120 to 0125 get
     * new row labels before the listeners are set.
     */
    private void showBodyCheckAutoPop(int result) {

        mBodyCheckAutoPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_body_check_auto)
                .setOnViewListener((view, popup) -> {
                    RelativeLayout rlClose = (RelativeLayout) view.findViewById(R.id.rl_close);
                    RelativeLayout rlNormal = (RelativeLayout) view.findViewById(R.id.rl_normal);
                    RelativeLayout rlOne = (RelativeLayout) view.findViewById(R.id.rl_one);
                    RelativeLayout rlTwo = (RelativeLayout) view.findViewById(R.id.rl_two);
                    RelativeLayout rlThree = (RelativeLayout) view.findViewById(R.id.rl_three);
                    RelativeLayout rlFour = (RelativeLayout) view.findViewById(R.id.rl_four);
                    RelativeLayout rlFive = (RelativeLayout) view.findViewById(R.id.rl_five);
                    RelativeLayout rlSix = (RelativeLayout) view.findViewById(R.id.rl_six);
                    RelativeLayout rlSeven = view.findViewById(R.id.rl_seven);
                    RelativeLayout rlOpen30 = view.findViewById(R.id.rl_open_30);
                    RelativeLayout rlOpen60 = view.findViewById(R.id.rl_open_60);
                    RelativeLayout rlOpen5 = view.findViewById(R.id.rl_open_5);

                    ImageView ivCloseYes = (ImageView) view.findViewById(R.id.iv_close_yes);
                    ImageView ivNormalYes = (ImageView) view.findViewById(R.id.iv_normal_yes);
                    ImageView ivOneYes = (ImageView) view.findViewById(R.id.iv_one_yes);
                    ImageView ivTwoYes = (ImageView) view.findViewById(R.id.iv_two_yes);
                    ImageView ivThreeYes = (ImageView) view.findViewById(R.id.iv_three_yes);
                    ImageView ivFourYes = (ImageView) view.findViewById(R.id.iv_four_yes);
                    ImageView ivFiveYes = (ImageView) view.findViewById(R.id.iv_five_yes);
                    ImageView ivSixYes = (ImageView) view.findViewById(R.id.iv_six_yes);
                    ImageView ivSevenYes = view.findViewById(R.id.iv_seven_yes);
                    ImageView ivOpen30Yes = view.findViewById(R.id.iv_open_30_yes);
                    ImageView ivOpen60Yes = view.findViewById(R.id.iv_open_60_yes);
                    ImageView ivOpen5Yes = view.findViewById(R.id.iv_open_5_yes);
                    TextView tvSix = view.findViewById(R.id.tv_six);
                    TextView tvNormal = view.findViewById(R.id.tv_normal);
                    TextView tvOne = view.findViewById(R.id.tv_one);
                    TextView tvTwo = view.findViewById(R.id.tv_two);
                    TextView tvThree = view.findViewById(R.id.tv_three);
                    TextView tvFour = view.findViewById(R.id.tv_four);
                    TextView tvFive = view.findViewById(R.id.tv_five);


                    // The tick list holds all twelve ticks, shown or not, so showIvYes also clears
                    // the ticks of rows that are hidden.
                    List<ImageView> imageViewList = new ArrayList<>();
                    imageViewList.add(ivCloseYes);
                    imageViewList.add(ivNormalYes);
                    imageViewList.add(ivOneYes);
                    imageViewList.add(ivTwoYes);
                    imageViewList.add(ivThreeYes);
                    imageViewList.add(ivFourYes);
                    imageViewList.add(ivFiveYes);
                    imageViewList.add(ivSixYes);
                    imageViewList.add(ivSevenYes);
                    imageViewList.add(ivOpen30Yes);
                    imageViewList.add(ivOpen60Yes);
                    imageViewList.add(ivOpen5Yes);

                    // The open 30, 60 and 5 rows appear only for kinds 0115 to 0119 with lock data
                    // whose firmware passes comparison with 1.0.24. In every other case they keep
                    // the layout's visibility.
                    if ((mKinds.equals("0115") || mKinds.equals("0116")
                                 || mKinds.equals("0117") || mKinds.equals("0119")
                                 || mKinds.equals("0118")) && mLockDtoBean != null
                                 && VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.24")) {
                        rlOpen30.setVisibility(View.VISIBLE);
                        rlOpen60.setVisibility(View.VISIBLE);
                        rlOpen5.setVisibility(View.VISIBLE);
                    }

                    // Same relabelling as setBodyCheckHint for kinds 0120 to 0125. Body type 0 or
                    // 2 gives labels 22 to 28, and body type 4 gives labels 2 to 8. The magnet id
                    // check comes last, so it overrides the body type. Without lock data the
                    // labels are left as laid out.
                    if (mLockDtoBean != null && ("0122".equals(mKinds) || "0120".equals(mKinds) || "0121".equals(mKinds)
                                || "0123".equals(mKinds) || "0124".equals(mKinds) || "0125".equals(mKinds))) {
                        switch (mLockDtoBean.getLockBodyType()) {
                            case 0:
                            case 2:
                                tvSix.setText(R.string.label_layout_body_check_28);
                                tvNormal.setText(R.string.label_layout_body_check_22);
                                tvOne.setText(R.string.label_layout_body_check_23);
                                tvTwo.setText(R.string.label_layout_body_check_24);
                                tvThree.setText(R.string.label_layout_body_check_25);
                                tvFour.setText(R.string.label_layout_body_check_26);
                                tvFive.setText(R.string.label_layout_body_check_27);
                                break;

                            case 4:
                                tvSix.setText(R.string.label_layout_body_check_8);
                                tvNormal.setText(R.string.label_layout_body_check_2);
                                tvOne.setText(R.string.label_layout_body_check_3);
                                tvTwo.setText(R.string.label_layout_body_check_4);
                                tvThree.setText(R.string.label_layout_body_check_5);
                                tvFour.setText(R.string.label_layout_body_check_6);
                                tvFive.setText(R.string.label_layout_body_check_7);
                                break;
                        }
                        if (mLockDtoBean.getLockMagnetId() != 0) {
                            tvSix.setText(R.string.label_layout_body_check_8);
                            tvNormal.setText(R.string.label_layout_body_check_2);
                            tvOne.setText(R.string.label_layout_body_check_3);
                            tvTwo.setText(R.string.label_layout_body_check_4);
                            tvThree.setText(R.string.label_layout_body_check_5);
                            tvFour.setText(R.string.label_layout_body_check_6);
                            tvFive.setText(R.string.label_layout_body_check_7);
                        }
                    }

                    // Recorded when the popup is built. showBleConnectFail has no CMD_BODY_CHECK
                    // case.
                    mCmd = CMD_BODY_CHECK;
                    mOldResult = mBodyCheck;

                    rlClose.setOnClickListener(v -> {
                        showIvYes(ivCloseYes, imageViewList);
                        mBodyCheck = 0;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 0);
                    });

                    rlNormal.setOnClickListener(v -> {
                        showIvYes(ivNormalYes, imageViewList);
                        mBodyCheck = 1;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 1);
                    });

                    rlOne.setOnClickListener(v -> {
                        showIvYes(ivOneYes, imageViewList);
                        mBodyCheck = 2;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 2);
                    });

                    rlTwo.setOnClickListener(v -> {
                        showIvYes(ivTwoYes, imageViewList);
                        mBodyCheck = 3;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 3);
                    });

                    rlThree.setOnClickListener(v -> {
                        showIvYes(ivThreeYes, imageViewList);
                        mBodyCheck = 4;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 4);
                    });

                    rlFour.setOnClickListener(v -> {
                        showIvYes(ivFourYes, imageViewList);
                        mBodyCheck = 5;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 5);
                    });

                    rlFive.setOnClickListener(v -> {
                        showIvYes(ivFiveYes, imageViewList);
                        mBodyCheck = 6;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 6);
                    });

                    rlSix.setOnClickListener(v -> {
                        showIvYes(ivSixYes, imageViewList);
                        mBodyCheck = 7;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 7);
                    });

                    rlSeven.setOnClickListener(v -> {
                        showIvYes(ivSevenYes, imageViewList);
                        mBodyCheck = 8;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 8);
                    });

                    rlOpen30.setOnClickListener(v -> {
                        showIvYes(ivOpen30Yes, imageViewList);
                        mBodyCheck = 9;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 9);
                    });

                    rlOpen60.setOnClickListener(v -> {
                        showIvYes(ivOpen60Yes, imageViewList);
                        mBodyCheck = 10;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 10);
                    });

                    rlOpen5.setOnClickListener(v -> {
                        showIvYes(ivOpen5Yes, imageViewList);
                        mBodyCheck = 11;
                        setBodyCheckHint(mBodyCheck);
                        popup.dismiss();
                        updateSetting(29, 11);
                    });

                    // Ticks the row of the current value. A value outside 0 to 11 leaves the ticks
                    // as laid out.
                    switch (result) {
                        case 0:
                            showIvYes(ivCloseYes, imageViewList);
                            break;
                        case 1:
                            showIvYes(ivNormalYes, imageViewList);
                            break;
                        case 2:
                            showIvYes(ivOneYes, imageViewList);
                            break;
                        case 3:
                            showIvYes(ivTwoYes, imageViewList);
                            break;
                        case 4:
                            showIvYes(ivThreeYes, imageViewList);
                            break;
                        case 5:
                            showIvYes(ivFourYes, imageViewList);
                            break;
                        case 6:
                            showIvYes(ivFiveYes, imageViewList);
                            break;
                        case 7:
                            showIvYes(ivSixYes, imageViewList);
                            break;
                        case 8:
                            showIvYes(ivSevenYes, imageViewList);
                            break;
                        case 9:
                            showIvYes(ivOpen30Yes, imageViewList);
                            break;
                        case 10:
                            showIvYes(ivOpen60Yes, imageViewList);
                            break;
                        case 11:
                            showIvYes(ivOpen5Yes, imageViewList);
                            break;
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                // 允许点击外部消失
                .setFocusAndOutsideEnable(true)
                .apply();
        mBodyCheckAutoPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Reverse mapping that mirrors the menu: 0 gives label _3, 1 gives _2 and 2 gives _1. Any
     * other value leaves the text unchanged.
     */
    private void setCheckSensitivityHint(int result) {
        switch (result) {
            case 0:
                mTvCheckSensitivityLevel.setText(R.string.label_layout_check_sensitivity_3);
                break;
            case 1:
                mTvCheckSensitivityLevel.setText(R.string.label_layout_check_sensitivity_2);
                break;
            case 2:
                mTvCheckSensitivityLevel.setText(R.string.label_layout_check_sensitivity_1);
                break;
        }
    }

    /**
     * The first switch maps value v to label_layout_body_check_(v + 1), so 0 gives _1, 9 gives _10
     * and 11 gives _12. A value outside 0 to 11 keeps the old text. This runs after the settings
     * load and after every body check choice.
     */
    private void setBodyCheckHint(int result) {
        switch (result) {
            case 0:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_1);
                break;
            case 1:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_2);
                break;
            case 2:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_3);
                break;
            case 3:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_4);
                break;
            case 4:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_5);
                break;
            case 5:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_6);
                break;
            case 6:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_7);
                break;
            case 7:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_8);
                break;
            case 8:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_9);
                break;
            case 9:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_10);
                break;

            case 10:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_11);
                break;

            case 11:
                mTvBodyCheckLevel.setText(R.string.label_layout_body_check_12);
                break;
        }

        // Kinds 0120 to 0125 relabel the text set above. Body type 0 or 2 uses labels 22 to 28 for
        // values 1 to 7. A non-zero magnet id then switches back to labels 2 to 8, and it wins
        // because it runs last. Example: value 3 with body type 2 shows
        // label_layout_body_check_24, or label_layout_body_check_4 if the magnet id is non-zero.
        // Values 0 and 8 to 11 keep the label set above. Without lock data nothing is relabelled.
        if (mLockDtoBean != null && (("0122".equals(mKinds) || "0120".equals(mKinds))
                    || ("0121".equals(mKinds) || "0123".equals(mKinds) || "0124".equals(mKinds)
                                || "0125".equals(mKinds)))) {
            LogUtil.d("L-WL", "setBodyCheckHint mLockDtoBean.getLockBodyType(): " + mLockDtoBean.getLockBodyType());
            // Body type 4 needs no case here, because the first switch already gave labels 2 to 8
            // for values 1 to 7. That is the same set the magnet id branch below picks.
            switch (mLockDtoBean.getLockBodyType()) {
                case 0:
                case 2:
                    switch (result) {
                        case 1:
                            LogUtil.d("L-WL", "setBodyCheckHint switch mLockDtoBean.getLockBodyType(): " + mLockDtoBean.getLockBodyType());
                            mTvBodyCheckLevel.setText(R.string.label_layout_body_check_22);
                            break;
                        case 2:
                            mTvBodyCheckLevel.setText(R.string.label_layout_body_check_23);
                            break;
                        case 3:
                            mTvBodyCheckLevel.setText(R.string.label_layout_body_check_24);
                            break;
                        case 4:
                            mTvBodyCheckLevel.setText(R.string.label_layout_body_check_25);
                            break;
                        case 5:
                            mTvBodyCheckLevel.setText(R.string.label_layout_body_check_26);
                            break;
                        case 6:
                            mTvBodyCheckLevel.setText(R.string.label_layout_body_check_27);
                            break;
                        case 7:
                            mTvBodyCheckLevel.setText(R.string.label_layout_body_check_28);
                            break;
                    }
                    break;
            }

            if (mLockDtoBean.getLockMagnetId() != 0) {
                switch (result) {
                    case 1:
                        LogUtil.d("L-WL", "setBodyCheckHint switch mLockDtoBean.getLockBodyType(): " + mLockDtoBean.getLockBodyType());
                        mTvBodyCheckLevel.setText(R.string.label_layout_body_check_2);
                        break;
                    case 2:
                        mTvBodyCheckLevel.setText(R.string.label_layout_body_check_3);
                        break;
                    case 3:
                        mTvBodyCheckLevel.setText(R.string.label_layout_body_check_4);
                        break;
                    case 4:
                        mTvBodyCheckLevel.setText(R.string.label_layout_body_check_5);
                        break;
                    case 5:
                        mTvBodyCheckLevel.setText(R.string.label_layout_body_check_6);
                        break;
                    case 6:
                        mTvBodyCheckLevel.setText(R.string.label_layout_body_check_7);
                        break;
                    case 7:
                        mTvBodyCheckLevel.setText(R.string.label_layout_body_check_8);
                        break;
                }
            }
        }
    }


    /**
     * Loads one settings response into the fields and views. mIsGet takes isGet first and becomes
     * true only at the end, so switches synced through openMode in between send changes only if
     * isGet was true. The visibility calls run in a set order, and later calls win over earlier
     * ones for the same row.
     */
    @Override
    public void getSettingSuccess(RspGetSettingBean bean, boolean isGet, int lockType) {
        LogUtil.d(TAG, this.getClass().getName() + " =====LLLLL===== " + bean.toString());

        mIsGet = isGet;
        mLockDtoBean = bean.getLockDto();
        // The kind from the lock data replaces the launch kind for every later decision. The
        // layout, though, was already chosen from the launch kind.
        mKinds = mLockDtoBean.getKinds();
        mFirmwareRevision = mLockDtoBean.getFirmwareRevision();
        mHardwareRevision = mLockDtoBean.getHardwareRevision();
        //显示音量
        mVoiceVolume = bean.getVoiceVolume();
        mBellVolume = bean.getBellVolume();

        // openMode both sets the switch and returns the value to store. A value other than 0 or 1
        // leaves the switch as it is and stores 0.
        mPwd = openMode(mSbPwd, bean.getPwdOpenDoor());

        mKeyCheck = bean.getKeyOpen();
        mIdCard = openMode(mSbIdCard, bean.getIdCard());

        mElectronicLocked = openMode(mSbElectronicLock, bean.getElectronicLocked());
        mCombineOpen = bean.getCombineOpen();

        mKeyCheck = openMode(mSbKeyCheck, bean.getKeyOpen());

        mFaceId = openMode(mSbFaceId, bean.getFaceRecognition());

        mBodyHold = bean.getStayPhoto();
        mBodyCheck = bean.getHumanDetection();
        mCheckSensitivity = bean.getInfraredSensitivity();
        // Wander values are read only when the wander switch is bound. Otherwise the three fields
        // keep their earlier values.
        if (mSbWanderId != null) {
            mWanderId = openMode(mSbWanderId, bean.getWanderAlarm());
            mDetectDistance = bean.getWanderDistance();
            mDetectionDelay = bean.getWanderTime();
        }


        // Chooses how close check is shown. Net mode 1 with firmware that isSmall against FIRMWARE
        // gets the switch; any other lock gets the row with the level text. The value is filled in
        // the same form further down.
        if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) == 1) {
            if (VersionComparedUtil.isSmall(mLockDtoBean.getFirmwareRevision(), FIRMWARE)) {
                mSbCloseCheck.setVisibility(View.VISIBLE);
                mRlCloseCheckHint.setVisibility(View.GONE);
            } else {
                mSbCloseCheck.setVisibility(View.GONE);
                mRlCloseCheckHint.setVisibility(View.VISIBLE);
            }
        } else {
            mSbCloseCheck.setVisibility(View.GONE);
            mRlCloseCheckHint.setVisibility(View.VISIBLE);
        }

        // Order matters here. showLockFunSwitch may show the key check row, showKindFun sets the
        // open door mode row, and showInstallOption runs last and sets both of those rows again
        // from its own kind and version rules.
        showLockFunSwitch();

        showKindFun();

        showInstallOption();

        // The texts are set after the visibility rules. Each setter leaves its text unchanged for
        // a value it does not map.
        setVolume(mTvVoiceLevel, mVoiceVolume);
        setVolume(mTvDoorbellLevel, mBellVolume);
        setOpenDoorMode(mCombineOpen);
        setBodyCheckHint(mBodyCheck);
        setCheckSensitivityHint(mCheckSensitivity);
        setBodyHoldHint(mBodyHold);
        if (mSbWanderId != null) {
            setDetectDistance(mDetectDistance);
            setDetectionDelay(mDetectionDelay);
        }

        // Fills close check in the form chosen above: the switch through openMode, or the level
        // text through setCloseCheck.
        if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) == 1) {
            if (VersionComparedUtil.isSmall(mLockDtoBean.getFirmwareRevision(), FIRMWARE)) {
                mCloseCheck = openMode(mSbCloseCheck, bean.getShutDoorDetect());
            } else {
                mCloseCheck = bean.getShutDoorDetect();
                setCloseCheck(mCloseCheck);
            }
        } else {
            mCloseCheck = bean.getShutDoorDetect();
            setCloseCheck(mCloseCheck);
        }

        // Up-lock row by kind. The listed kinds hide it. 010D shows it only when its firmware
        // passes comparison with 1.0.20, and every other kind shows it and loads the unlocked
        // detect value. mUpLock is refreshed only when the row is shown.
        switch (mKinds) {
            case "0101":
            case "0102":
            case "0103":
            case "0104":
            case "0105":
            case "0106":
            case "0107":
            case "0108":
            case "0109":
            case "010A":
            case "010B":
            case "010E":
            case "010F":
            case "0110":
            case "0111":
            case "0112":
            case "0113":
            case "0114":
            case "0115":
            case "1101":
            case "1102":
            case "1103":
            case "1104":
            case "1109":
            case "110A":
            case "0126":
            case "011D":
                mRlUpLock.setVisibility(View.GONE);
                break;
            case "010D":
                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.20")) {
                    mRlUpLock.setVisibility(View.VISIBLE);
                    mUpLock = bean.getUnlockedDetect();
                    setUpLock(mUpLock);
                } else {
                    mRlUpLock.setVisibility(View.GONE);
                }
                break;
            default:
                mRlUpLock.setVisibility(View.VISIBLE);
                mUpLock = bean.getUnlockedDetect();
                setUpLock(mUpLock);
                break;
        }

        // Runs after the lock data exists, so the door sensor, up-lock and wander rules now apply.
        // showNewGroupView then has the last word on the up-lock row for kinds 0120 to 0125.
        initGroup();
        showNewGroupView();
        // From here on, every switch change by the user is sent to the lock.
        mIsGet = true;
    }

    /**
     * For kinds 0120 to 0125, sets the body check hint by body type. Type 0 gives hint1, type 4
     * gives hint3, and any other type is decided by the magnet id. setHint shows only while the
     * view has no text, and it reads mLockDtoBean, so it runs only after the lock data is set.
     */
    private void showNewGroupView() {
        LogUtil.d("L-WL", "showNewGroupView:");
        if ("0120".equals(mKinds) || "0122".equals(mKinds) || "0121".equals(mKinds)
                    || "0123".equals(mKinds) || "0124".equals(mKinds) || "0125".equals(mKinds)) {
            LogUtil.d("L-WL", "showNewGroupView:getLockBodyType:" + mLockDtoBean.getLockBodyType());
            switch (mLockDtoBean.getLockBodyType()) {
                case 0:
                    mTvBodyCheckHint.setHint(R.string.label_LockHighSettingActivity_body_check_hint1);
                    break;

                case 4:
                    mTvBodyCheckHint.setHint(R.string.label_LockHighSettingActivity_body_check_hint3);
                    break;

                default:
                    // With a non-zero magnet id, the up-lock row is shown along with hint3.
                    // Without one, the row is hidden and the body check label and level are
                    // centred vertically with their top margin set to 0.
                    if (mLockDtoBean.getLockMagnetId() != 0L) {
                        mTvBodyCheckHint.setHint(R.string.label_LockHighSettingActivity_body_check_hint3);
                        mRlUpLock.setVisibility(View.VISIBLE);
                    } else {
                        mRlUpLock.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvBodyCheckLevel.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.topMargin = 0;
                        mTvBodyCheckLevel.setLayoutParams(layoutParams);

                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mTvBodyCheck.getLayoutParams();
                        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams1.topMargin = 0;
                        mTvBodyCheck.setLayoutParams(layoutParams1);
                    }
                    break;
            }
        }
    }

    /**
     * Uses this class's getModelBean, which reads the saved JSON, instead of Common.getModelBean.
     * The key check row is only ever shown here, and showInstallOption may hide it again. A null
     * model leaves both rows alone.
     */
    private void showLockFunSwitch() {
        RspLockKindsFunSwitcherBean.ModelBean modelBean = getModelBean(mKinds);
        if (modelBean != null) {
            if (modelBean.getKeyOpen() == 1) {
                mRlKeyCheck.setVisibility(View.VISIBLE);
            }

            if (modelBean.getShutDoor() == 1) {
                // Close check row by kind, when the model supports it. 010D needs firmware that
                // passes comparison with 1.0.19 and a non-zero magnet id. 0115 hides it. 0116 to
                // 0119 and 0120 to 0125 need a magnet id or body type 4, 011A needs a magnet id,
                // and any other kind shows it.
                switch (mKinds) {
                    case "010D": {
                        if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.19")) {
                            if (mLockDtoBean.getLockMagnetId() != 0L) {
                                mRlCloseCheck.setVisibility(View.VISIBLE);
                            } else {
                                mRlCloseCheck.setVisibility(View.GONE);
                            }
                        } else {
                            mRlCloseCheck.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case "0115":
                        mRlCloseCheck.setVisibility(View.GONE);
                        break;
                    case "0116":
                    case "0117":
                    case "0118":
                    case "0119":
                        if (mLockDtoBean.getLockMagnetId() != 0L || mLockDtoBean.getLockBodyType() == 4) {
                            mRlCloseCheck.setVisibility(View.VISIBLE);
                        } else {
                            mRlCloseCheck.setVisibility(View.GONE);
                        }
                        break;
                    case "011A":
                        if (mLockDtoBean.getLockMagnetId() != 0L) {
                            mRlCloseCheck.setVisibility(View.VISIBLE);
                        } else {
                            mRlCloseCheck.setVisibility(View.GONE);
                        }
                        break;
                    case "0120":
                    case "0121":
                    case "0122":
                    case "0123":
                    case "0124":
                    case "0125":
                        if (mLockDtoBean.getLockMagnetId() != 0L || mLockDtoBean.getLockBodyType() == 4) {
                            mRlCloseCheck.setVisibility(View.VISIBLE);
                        } else {
                            mRlCloseCheck.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        mRlCloseCheck.setVisibility(View.VISIBLE);
                        break;

                }
            }
        }
    }

    /*反锁提示*/
    public void showOpenElectronicLockHint() {
        // Ignores repeat touches while the hint is open. Confirm calls setChecked(true), which
        // fires the switch listener and sends type 21 with 1. Cancel uses
        // setCheckedImmediatelyNoEvent(false), so nothing is sent. A touch outside just closes the
        // popup and leaves the switch as it was.
        if (mOpenElectronicLockHintPop != null && mOpenElectronicLockHintPop.isShowing()) {
            return;
        }
        mOpenElectronicLockHintPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView tvHint = view.findViewById(R.id.tv_hint);
                    Button btnCancel = view.findViewById(R.id.btn_cancel);
                    Button btnSubmit = view.findViewById(R.id.btn_confirm);
                    EditText etPwd = view.findViewById(R.id.et_admin_pwd);
                    tvHint.setText("注意\n\n开启电子反锁后在室外仅可以使用钥匙开锁！\n");
                    // The shared layout has a password field; it is hidden because this prompt
                    // only asks for confirmation.
                    etPwd.setVisibility(View.GONE);
                    btnCancel.setText("取消");
                    btnSubmit.setText("确定");
                    btnSubmit.setOnClickListener(v -> {
                        mSbElectronicLock.setChecked(true);
                        popup.dismiss();
                    });
                    btnCancel.setOnClickListener(v -> {
                        mSbElectronicLock.setCheckedImmediatelyNoEvent(false);
                        popup.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                // 允许点击外部消失
                .setFocusAndOutsideEnable(true)
                .apply();
        mOpenElectronicLockHintPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void updateSettingSuccess(RspUpdateSettingBean rspUpdateSettingBean) {

    }

    /**
     * Called when a change is reported as applied. Only a toast is shown, because the fields and
     * texts were already updated when the choice was made.
     */
    @Override
    public void updateSettingResultSuccess() {
        loadingPopDismiss("设置成功！");
    }

    @Override
    public void showBleConnectLoading() {
        // Returns early while this popup is already showing, so repeated calls start no new
        // timers.
        if (mBleConnectLoading != null && mBleConnectLoading.isShowing()) {
            return;
        }
        // The regular loading popup is hidden while this one shows, and the dismiss listener below
        // brings it back.
        hideLoading();
        mBleConnectLoading = EasyPopup.create()
                .setContentView(this, R.layout.pop_ble_connect_loading)
                .setOnViewListener((view, easyPopup) -> {
                    TextView tvLoading = view.findViewById(R.id.tv_loading_hint1);
                    ImageView ivLoading = view.findViewById(R.id.iv_ble_loading);
                    // Every 200 ms the image steps 1, 2, 3, 4 and then back to 1, finding the
                    // current frame by comparing drawable constant states. An image that matches
                    // none of the four stays as it is.
                    mPicDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(aLong -> {
                                                 if (ivLoading.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading1, null).getConstantState())) {
                                                     ivLoading.setImageResource(R.drawable.ic_ble_connect_loading2);
                                                 } else if (ivLoading.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading2, null).getConstantState())) {
                                                     ivLoading.setImageResource(R.drawable.ic_ble_connect_loading3);
                                                 } else if (ivLoading.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading3, null).getConstantState())) {
                                                     ivLoading.setImageResource(R.drawable.ic_ble_connect_loading4);
                                                 } else if (ivLoading.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading4, null).getConstantState())) {
                                                     ivLoading.setImageResource(R.drawable.ic_ble_connect_loading1);
                                                 }
                                             });
                    tvLoading.setText("..");
                    // Starts at ".." and every 400 ms cycles through "", "." and "..": text that
                    // ends with ".." is cleared, and any other text gets one more dot.
                    mTxtDisposable = Observable.interval(400, TimeUnit.MILLISECONDS)
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(aLong -> {
                                                 String txt = tvLoading.getText().toString();
                                                 if (txt.endsWith("..")) {
                                                     tvLoading.setText("");
                                                 } else {
                                                     tvLoading.setText(new StringBuffer(txt).append(".").toString());
                                                 }
                                             });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                // 点击外部不允许消失
                .setFocusAndOutsideEnable(false)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Both timers are disposed, so they stop touching the popup's views after
                        // it closes. showLoading then puts the regular loading popup back.
                        if (mTxtDisposable != null) {
                            mTxtDisposable.dispose();
                        }
                        if (mPicDisposable != null) {
                            mPicDisposable.dispose();
                        }
                        showLoading();
                    }
                })
                .apply();
        mBleConnectLoading.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Timer subscriptions of the connection loading popup. They are disposed when that popup is
     * dismissed.
     */
    Disposable mTxtDisposable;
    Disposable mPicDisposable;

    /**
     * Runs on the UI thread. Dismissing fires the dismiss listener, which stops the timers and
     * shows the regular loading popup. It also resets mCmd and mOldResult to -1, so a later
     * showBleConnectFail restores nothing until a new change is recorded.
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
     * Puts back the pending change and shows a one-button failure popup. It does nothing while a
     * failure popup is already open, or before a user action has set mOpenHandleBleConnect.
     */
    @Override
    public void showBleConnectFail() {
        if (mBleConnectFailPop != null && mBleConnectFailPop.isShowing()) {
            return;
        }
        if (!mOpenHandleBleConnect) {
            return;
        }
        //还原
        switch (mCmd) {
            // Only these eight commands have a rollback. The others, such as CMD_UP_LOCK,
            // CMD_FACE_ID, CMD_WANDER_ID and the body check commands, keep the value last chosen.
            case CMD_OPEN_DOOR_MODE:
                mCombineOpen = mOldResult;
                setOpenDoorMode(mCombineOpen);
                break;
            case CMD_CLOSE_CHECK:
                mCloseCheck = mOldResult;
                setCloseCheck(mCloseCheck);
                break;
            case CMD_VOICE:
                mVoiceVolume = mOldResult;
                setVolume(mTvVoiceLevel, mVoiceVolume);
                break;
            case CMD_DOORBELL:
                mBellVolume = mOldResult;
                setVolume(mTvDoorbellLevel, mBellVolume);
                break;
            case CMD_PWD:
                mPwd = mOldResult;
                // mIsGet is dropped around openMode so the listener fired by turning the switch
                // back sends nothing. Example: a failed pwd change from 0 to 1 quietly turns the
                // switch back to 0.
                mIsGet = false;
                openMode(mSbPwd, mPwd);
                mIsGet = true;
                break;
            case CMD_ID_CARD:
                mIdCard = mOldResult;
                mIsGet = false;
                openMode(mSbIdCard, mIdCard);
                mIsGet = true;
                break;
            case CMD_ELECTRONIC_LOCK:
                mElectronicLocked = mOldResult;
                mIsGet = false;
                openMode(mSbElectronicLock, mElectronicLocked);
                mIsGet = true;
                break;
            case CMD_KEY_CHECK:
                mKeyCheck = mOldResult;
                mIsGet = false;
                openMode(mSbKeyCheck, mKeyCheck);
                mIsGet = true;
                break;
        }
        // hideBleConnectLoading resets mCmd and dismisses the connection popup, whose dismiss
        // listener shows the regular loading popup. hideLoading then removes it. Both go through
        // runOnUiThread in this order, so the loading popup is removed last.
        hideBleConnectLoading();
        hideLoading();
        mBleConnectFailPop = (EasyPopup) EasyPopup.create()
                                                 .setContentView(this, R.layout.pop_ble_connect_fail)
                                                 .setOnViewListener((view, easyPopup) -> {
                                                     Button btnSubmit = view.findViewById(R.id.btn_submit);
                                                     btnSubmit.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             // Closes through the field rather than the easyPopup
                                                             // argument. The field holds the popup built just
                                                             // above.
                                                             mBleConnectFailPop.dismiss();
                                                         }
                                                     });
                                                 })
                                                 .setWidth((int) Ui.dipToPx(getResources(), 260))
                                                 .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                                 .setBackgroundDimEnable(true)
                                                 // 允许点击外部消失
                                                 .setFocusAndOutsideEnable(true)
                                                 .apply();
        mBleConnectFailPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Runs on the UI thread. When a loading popup already exists, a new LoadingPop replaces it
     * only if loadingIsShow reports that none is showing, so repeated calls do not stack. When
     * none exists yet, the inherited initLoading creates it.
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
     * Dismisses the inherited loading popup on the UI thread, so it can be called from any thread.
     */
    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            dismissLoading();
        });
    }

    /**
     * Maps a level constant to its label. A value outside 0 to 4 leaves the text unchanged.
     */
    private void setVolume(TextView tvVoiceLevel, int voiceVolume) {
        switch (voiceVolume) {
            case VOLUME_CLOSE:
                tvVoiceLevel.setText(R.string.label_LockHighSettingActivity_micro);
                break;
            case VOLUME_HIGH:
                tvVoiceLevel.setText(R.string.label_LockHighSettingActivity_high);
                break;
            case VOLUME_MIDDLE:
                tvVoiceLevel.setText(R.string.label_LockHighSettingActivity_MIDDLE);
                break;
            case VOLUME_LOW:
                tvVoiceLevel.setText(R.string.label_LockHighSettingActivity_low);
                break;

            case VOLUME_NEW_CLOSE:
                tvVoiceLevel.setText(R.string.label_LockHighSettingActivity_new_close);
                break;
        }
    }

    /**
     * Syncs a switch from a stored 0 or 1 and returns the value to keep. Any other mode leaves the
     * switch as it is and returns 0; for example, 2 returns 0. setChecked can fire the switch's
     * listener, which is why callers keep mIsGet false when nothing should be sent.
     */
    private int openMode(SwitchButton switchButton, int mode) {
        switch (mode) {
            case 1:
                switchButton.setChecked(true);
                switchButton.setBackColorRes(R.color.sb_bg);
                return 1;
            case 0:
                switchButton.setChecked(false);
                switchButton.setBackColorRes(R.color.line);
                return 0;
        }
        return 0;
    }

    // result: 1 语音音量，2 门铃音量
    private void showVolumeList(TextView tvVoice, int bellVolume, int result) {
        // bellVolume is the current level of whichever volume is being edited; it only picks the
        // initial tick. The command and old value are recorded when the popup is built. The
        // new-close row is made visible for voice only, and only when onHasMuteAndInsuranceDetect
        // is true for this kind, hardware and firmware.
        mVolumePopup = EasyPopup.create()
                               .setContentView(this, R.layout.layout_volume)
                               .setOnViewListener(new EasyPopup.OnViewListener() {
                                   @Override
                                   public void initViews(View view, EasyPopup popup) {
                                       ImageView ivHighYes = view.findViewById(R.id.iv_high_yes);
                                       ImageView ivMiddleYes = view.findViewById(R.id.iv_middle_yes);
                                       ImageView ivLowYes = view.findViewById(R.id.iv_low_yes);
                                       ImageView ivCloseYes = view.findViewById(R.id.iv_close_yes);
                                       ImageView ivNewCloseYes = view.findViewById(R.id.iv_new_close_yes);

                                       RelativeLayout rlHigh = view.findViewById(R.id.rl_high);
                                       RelativeLayout rlMiddle = view.findViewById(R.id.rl_middle);
                                       RelativeLayout rlLow = view.findViewById(R.id.rl_low);
                                       RelativeLayout rlClose = view.findViewById(R.id.rl_close);
                                       RelativeLayout rlNewClose = view.findViewById(R.id.rl_new_close);

                                       List<ImageView> imageViewList = new ArrayList<>();
                                       imageViewList.add(ivHighYes);
                                       imageViewList.add(ivMiddleYes);
                                       imageViewList.add(ivLowYes);
                                       imageViewList.add(ivCloseYes);
                                       imageViewList.add(ivNewCloseYes);

                                       switch (result) {
                                           case 1:
                                               mCmd = CMD_VOICE;
                                               mOldResult = mVoiceVolume;
                                               LogUtil.d("L-WL", getClass().getName() + ": onHasMuteAndInsuranceDetect:"
                                                       + Common.DeviceInfo.onHasMuteAndInsuranceDetect(mKinds, mHardwareRevision, mFirmwareRevision));
                                               LogUtil.d("L-WL", getClass().getName() + ": onHasMuteAndInsuranceDetect mKinds:" + mKinds);
                                               if (Common.DeviceInfo.onHasMuteAndInsuranceDetect(mKinds, mHardwareRevision, mFirmwareRevision)) {
                                                   rlNewClose.setVisibility(View.VISIBLE);
                                               }
                                               break;
                                           case 2:
                                               mCmd = CMD_DOORBELL;
                                               mOldResult = mBellVolume;
                                               break;
                                       }

                                       // Each level row writes the field that result selects,
                                       // updates the row text passed in as tvVoice, closes the
                                       // popup and sends through updateVolume. Example: choosing
                                       // low in the doorbell menu sets mBellVolume to 1 and sends
                                       // type 17 with 1.
                                       rlClose.setOnClickListener(v -> {
                                           List<ImageView> showIvVoiceList = imageViewList;
                                           showIvYes(ivCloseYes, showIvVoiceList);
                                           switch (result) {
                                               case 1:
                                                   mVoiceVolume = VOLUME_CLOSE;
                                                   break;
                                               case 2:
                                                   mBellVolume = VOLUME_CLOSE;
                                                   break;
                                           }
                                           setVolume(tvVoice, VOLUME_CLOSE);
                                           popup.dismiss();
                                           updateVolume(result);
                                       });

                                       rlLow.setOnClickListener(v -> {
                                           List<ImageView> showIvVoiceList = imageViewList;
                                           showIvYes(ivLowYes, showIvVoiceList);
                                           switch (result) {
                                               case 1:
                                                   mVoiceVolume = VOLUME_LOW;
                                                   break;
                                               case 2:
                                                   mBellVolume = VOLUME_LOW;
                                                   break;
                                           }
                                           setVolume(tvVoice, VOLUME_LOW);
                                           popup.dismiss();
                                           updateVolume(result);
                                       });
                                       rlMiddle.setOnClickListener(v -> {
                                           List<ImageView> showIvVoiceList = imageViewList;
                                           showIvYes(ivMiddleYes, showIvVoiceList);
                                           switch (result) {
                                               case 1:
                                                   mVoiceVolume = VOLUME_MIDDLE;
                                                   break;
                                               case 2:
                                                   mBellVolume = VOLUME_MIDDLE;
                                                   break;
                                           }
                                           setVolume(tvVoice, VOLUME_MIDDLE);
                                           popup.dismiss();
                                           updateVolume(result);
                                       });

                                       rlHigh.setOnClickListener(v -> {
                                           List<ImageView> showIvVoiceList = imageViewList;
                                           showIvYes(ivHighYes, showIvVoiceList);
                                           switch (result) {
                                               case 1:
                                                   mVoiceVolume = VOLUME_HIGH;
                                                   break;
                                               case 2:
                                                   mBellVolume = VOLUME_HIGH;
                                                   break;
                                           }
                                           setVolume(tvVoice, VOLUME_HIGH);
                                           popup.dismiss();
                                           updateVolume(result);
                                       });

                                       // This row writes mVoiceVolume no matter which menu is
                                       // open, and updateVolume then sends according to result.
                                       rlNewClose.setOnClickListener(v -> {
                                           List<ImageView> showIvVoiceList = imageViewList;
                                           showIvYes(ivNewCloseYes, showIvVoiceList);
                                           mVoiceVolume = VOLUME_NEW_CLOSE;
                                           setVolume(tvVoice, VOLUME_NEW_CLOSE);
                                           popup.dismiss();
                                           updateVolume(result);
                                       });

                                       // Ticks the row of the current level. A value outside the
                                       // five constants leaves the ticks as laid out.
                                       switch (bellVolume) {
                                           case VOLUME_CLOSE:
                                               showIvYes(ivCloseYes, imageViewList);
                                               break;
                                           case VOLUME_LOW:
                                               showIvYes(ivLowYes, imageViewList);
                                               break;
                                           case VOLUME_MIDDLE:
                                               showIvYes(ivMiddleYes, imageViewList);
                                               break;
                                           case VOLUME_HIGH:
                                               showIvYes(ivHighYes, imageViewList);
                                               break;
                                           case VOLUME_NEW_CLOSE:
                                               showIvYes(ivNewCloseYes, imageViewList);
                                               break;
                                       }

                                   }
                               })
                               .setWidth((int) Ui.dipToPx(getResources(), 300))
                               .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                               .setBackgroundDimEnable(true)
                               // 允许点击外部消失
                               .setFocusAndOutsideEnable(true)
                               .apply();
        mVolumePopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);

    }

    /**
     * Shows one tick and hides every other tick in the list, matching them by view id. The list
     * must hold all the ticks of the popup, including the one chosen.
     */
    private void showIvYes(ImageView ivYes, List<ImageView> imageViewList) {
        ivYes.setVisibility(View.VISIBLE);
        for (ImageView imageView : imageViewList) {
            if (ivYes.getId() == imageView.getId()) {
                continue;
            }
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the menu to its setting type: 1 sends type 16 with mVoiceVolume, and 2 sends type 17
     * with mBellVolume. Any other result sends nothing.
     */
    private void updateVolume(int result) {
        switch (result) {
            case 1:
                updateSetting(16, mVoiceVolume);
                break;
            case 2:
                updateSetting(17, mBellVolume);
                break;
        }
    }

    /**
     * The single path for every change. It remembers the type in mType and sends the lock id, type
     * and value with the has-Bluetooth flag set to 1. A caller that wants a rollback on failure
     * must set mCmd and mOldResult before calling it.
     */
    private void updateSetting(int type, int value) {
        mType = type;
        ReqUpdateSettingBean bean = new ReqUpdateSettingBean();
        bean.setLockId(mLockId);
        bean.setType(mType);
        bean.setValue(value);
        bean.setHasBluetooth(1);
        mPresenter.updateSetting(bean, type);
    }

    /**
     * Shows the toast after a 10 ms timer. Observable.timer emits on RxJava's computation
     * scheduler by default, so the toast is posted back to the UI thread. An empty or null message
     * shows nothing.
     */
    private void loadingPopDismiss(String msg) {

        Observable.timer(10, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.show(msg);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Maps 0 to 5 to the close check labels, with 0 using the normal label. Any other value leaves
     * the text unchanged.
     */
    private void setCloseCheck(int closeCheck) {
        switch (closeCheck) {
            case 0:
                mTvCloseCheckHint.setText(R.string.label_layout_close_check_normal);
                break;
            case 1:
                mTvCloseCheckHint.setText(R.string.label_layout_close_check_1);
                break;
            case 2:
                mTvCloseCheckHint.setText(R.string.label_layout_close_check_2);
                break;
            case 3:
                mTvCloseCheckHint.setText(R.string.label_layout_close_check_3);
                break;
            case 4:
                mTvCloseCheckHint.setText(R.string.label_layout_close_check_4);
                break;
            case 5:
                mTvCloseCheckHint.setText(R.string.label_layout_close_check_5);
                break;
        }
    }

    /**
     * Uses the same six close check labels as setCloseCheck, written into the up-lock text
     * instead.
     */
    private void setUpLock(int upLock) {
        switch (upLock) {
            case 0:
                mTvUpLockHint.setText(R.string.label_layout_close_check_normal);
                break;
            case 1:
                mTvUpLockHint.setText(R.string.label_layout_close_check_1);
                break;
            case 2:
                mTvUpLockHint.setText(R.string.label_layout_close_check_2);
                break;
            case 3:
                mTvUpLockHint.setText(R.string.label_layout_close_check_3);
                break;
            case 4:
                mTvUpLockHint.setText(R.string.label_layout_close_check_4);
                break;
            case 5:
                mTvUpLockHint.setText(R.string.label_layout_close_check_5);
                break;
        }
    }

    /**
     * For kinds 0101 and 1101, hides the open door mode row when the firmware passes comparison
     * with 1.0.14 and shows it otherwise. showInstallOption runs right after it and sets the same
     * row again.
     */
    private void showKindFun() {
        switch (mKinds) {
            case "0101":
            case "1101":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.14")) {
                    mRlOpenDoorMode.setVisibility(View.GONE);
                } else {
                    mRlOpenDoorMode.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Parses the saved kind list with Gson on every call and returns the first model whose kind
     * equals kinds, or null when none matches.
     */
    private RspLockKindsFunSwitcherBean.ModelBean getModelBean(String kinds) {
        String json = SaveUtil.getKindsFunSwitchShow();
        LogUtil.d("L-WL", "设备列表：" + json);
        RspLockKindsFunSwitcherBean data = GsonUtil.getGson().fromJson(json, RspLockKindsFunSwitcherBean.class);
        for (RspLockKindsFunSwitcherBean.ModelBean modelBean : data.getModel()) {
            if (kinds.equals(modelBean.getKinds())) {
                return modelBean;
            }
        }
        return null;
    }

    /**
     * Shows or hides the key check and open door mode rows together. Kinds not listed keep
     * hideOpenOptions at true and so hide both. Example: kind 0102 whose firmware fails comparison
     * with 1.0.28 shows both rows.
     */
    private void showInstallOption() {
        boolean hideOpenOptions = true;

        switch (mKinds) {
            case "0101":
            case "1101":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.14")) {
                    hideOpenOptions = true;
                    mRlOpenDoorMode.setVisibility(View.GONE);
                } else {
                    hideOpenOptions = false;
                    mRlOpenDoorMode.setVisibility(View.VISIBLE);
                }
                break;
            case "0102":
            case "1102":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.28")) {
                    hideOpenOptions = true;
                } else {
                    hideOpenOptions = false;
                }
                break;
            case "0104":
            case "1104":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.08")) {
                    hideOpenOptions = true;
                } else {
                    hideOpenOptions = false;
                }
                break;

            case "0106":
            case "0107":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.06")) {
                    hideOpenOptions = true;
                } else {
                    hideOpenOptions = false;
                }
                break;
        }
        if (hideOpenOptions) {
            mRlKeyCheck.setVisibility(View.GONE);
            mRlOpenDoorMode.setVisibility(View.GONE);
        } else {
            mRlKeyCheck.setVisibility(View.VISIBLE);
            mRlOpenDoorMode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the close check layout for the up-lock setting. Rows normal through five store 0 to 5
     * and send setting type 25. showBleConnectFail has no CMD_UP_LOCK case.
     */
    private void showUpLockPop(int result) {
        mUpLockPopup = EasyPopup.create()
                               .setContentView(this, R.layout.layout_close_check)
                               .setOnViewListener(new EasyPopup.OnViewListener() {
                                   @Override
                                   public void initViews(View view, EasyPopup popup) {
                                       RelativeLayout rlNormal = (RelativeLayout) view.findViewById(R.id.rl_normal);
                                       RelativeLayout rlOne = (RelativeLayout) view.findViewById(R.id.rl_one);
                                       RelativeLayout rlTwo = (RelativeLayout) view.findViewById(R.id.rl_two);
                                       RelativeLayout rlThree = (RelativeLayout) view.findViewById(R.id.rl_three);
                                       RelativeLayout rlFour = (RelativeLayout) view.findViewById(R.id.rl_four);
                                       RelativeLayout rlFive = (RelativeLayout) view.findViewById(R.id.rl_five);

                                       ImageView ivNormalYes = (ImageView) view.findViewById(R.id.iv_normal_yes);
                                       ImageView ivOneYes = (ImageView) view.findViewById(R.id.iv_one_yes);
                                       ImageView ivTwoYes = (ImageView) view.findViewById(R.id.iv_two_yes);
                                       ImageView ivThreeYes = (ImageView) view.findViewById(R.id.iv_three_yes);
                                       ImageView ivFourYes = (ImageView) view.findViewById(R.id.iv_four_yes);
                                       ImageView ivFiveYes = (ImageView) view.findViewById(R.id.iv_five_yes);

                                       List<ImageView> imageViewList = new ArrayList<>();
                                       imageViewList.add(ivNormalYes);
                                       imageViewList.add(ivOneYes);
                                       imageViewList.add(ivTwoYes);
                                       imageViewList.add(ivThreeYes);
                                       imageViewList.add(ivFourYes);
                                       imageViewList.add(ivFiveYes);

                                       // Recorded when the popup is built, before any row is
                                       // chosen.
                                       mCmd = CMD_UP_LOCK;
                                       mOldResult = mUpLock;
                                       rlNormal.setOnClickListener((View.OnClickListener) v -> {
                                           showIvYes(ivNormalYes, imageViewList);
                                           mUpLock = 0;
                                           setUpLock(mUpLock);
                                           popup.dismiss();
                                           updateSetting(25, 0);
                                       });

                                       rlOne.setOnClickListener((View.OnClickListener) v -> {
                                           showIvYes(ivOneYes, imageViewList);
                                           mUpLock = 1;
                                           setUpLock(mUpLock);
                                           popup.dismiss();
                                           updateSetting(25, 1);
                                       });

                                       rlTwo.setOnClickListener((View.OnClickListener) v -> {
                                           showIvYes(ivTwoYes, imageViewList);
                                           mUpLock = 2;
                                           setUpLock(mUpLock);
                                           popup.dismiss();
                                           updateSetting(25, 2);
                                       });

                                       rlThree.setOnClickListener((View.OnClickListener) v -> {
                                           showIvYes(ivThreeYes, imageViewList);
                                           mUpLock = 3;
                                           setUpLock(mUpLock);
                                           popup.dismiss();
                                           updateSetting(25, 3);
                                       });

                                       rlFour.setOnClickListener((View.OnClickListener) v -> {
                                           showIvYes(ivFourYes, imageViewList);
                                           mUpLock = 4;
                                           setUpLock(mUpLock);
                                           popup.dismiss();
                                           updateSetting(25, 4);
                                       });

                                       rlFive.setOnClickListener((View.OnClickListener) v -> {
                                           showIvYes(ivFiveYes, imageViewList);
                                           mUpLock = 5;
                                           setUpLock(mUpLock);
                                           popup.dismiss();
                                           updateSetting(25, 5);
                                       });
                                       switch (result) {
                                           case 0:
                                               showIvYes(ivNormalYes, imageViewList);
                                               break;
                                           case 1:
                                               showIvYes(ivOneYes, imageViewList);
                                               break;
                                           case 2:
                                               showIvYes(ivTwoYes, imageViewList);
                                               break;
                                           case 3:
                                               showIvYes(ivThreeYes, imageViewList);
                                               break;
                                           case 4:
                                               showIvYes(ivFourYes, imageViewList);
                                               break;
                                           case 5:
                                               showIvYes(ivFiveYes, imageViewList);
                                               break;
                                       }
                                   }
                               })
                               .setWidth((int) Ui.dipToPx(getResources(), 300))
                               .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                               .setBackgroundDimEnable(true)
                               // 允许点击外部消失
                               .setFocusAndOutsideEnable(true)
                               .apply();
        mUpLockPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    /**
     * Close check menu stored in the mOpenDoorModePopup field, which the open door mode menu also
     * uses. Rows normal through five store 0 to 5 and send setting type 18, and a failure restores
     * the value through CMD_CLOSE_CHECK.
     */
    private void showCloseCheckPop(int result) {
        mOpenDoorModePopup = EasyPopup.create()
                                     .setContentView(this, R.layout.layout_close_check)
                                     .setOnViewListener((view, popup) -> {
                                         RelativeLayout rlNormal = (RelativeLayout) view.findViewById(R.id.rl_normal);
                                         RelativeLayout rlOne = (RelativeLayout) view.findViewById(R.id.rl_one);
                                         RelativeLayout rlTwo = (RelativeLayout) view.findViewById(R.id.rl_two);
                                         RelativeLayout rlThree = (RelativeLayout) view.findViewById(R.id.rl_three);
                                         RelativeLayout rlFour = (RelativeLayout) view.findViewById(R.id.rl_four);
                                         RelativeLayout rlFive = (RelativeLayout) view.findViewById(R.id.rl_five);

                                         ImageView ivNormalYes = (ImageView) view.findViewById(R.id.iv_normal_yes);
                                         ImageView ivOneYes = (ImageView) view.findViewById(R.id.iv_one_yes);
                                         ImageView ivTwoYes = (ImageView) view.findViewById(R.id.iv_two_yes);
                                         ImageView ivThreeYes = (ImageView) view.findViewById(R.id.iv_three_yes);
                                         ImageView ivFourYes = (ImageView) view.findViewById(R.id.iv_four_yes);
                                         ImageView ivFiveYes = (ImageView) view.findViewById(R.id.iv_five_yes);

                                         List<ImageView> imageViewList = new ArrayList<>();
                                         imageViewList.add(ivNormalYes);
                                         imageViewList.add(ivOneYes);
                                         imageViewList.add(ivTwoYes);
                                         imageViewList.add(ivThreeYes);
                                         imageViewList.add(ivFourYes);
                                         imageViewList.add(ivFiveYes);

                                         mCmd = CMD_CLOSE_CHECK;
                                         // mOldResult takes the close check value held when the
                                         // popup opens, so a failure goes back to it.
                                         mOldResult = mCloseCheck;
                                         rlNormal.setOnClickListener(v -> {
                                             showIvYes(ivNormalYes, imageViewList);
                                             mCloseCheck = 0;
                                             setCloseCheck(mCloseCheck);
                                             popup.dismiss();
                                             updateSetting(18, 0);
                                         });

                                         rlOne.setOnClickListener(v -> {
                                             showIvYes(ivOneYes, imageViewList);
                                             mCloseCheck = 1;
                                             setCloseCheck(mCloseCheck);
                                             popup.dismiss();
                                             updateSetting(18, 1);
                                         });

                                         rlTwo.setOnClickListener(v -> {
                                             showIvYes(ivTwoYes, imageViewList);
                                             mCloseCheck = 2;
                                             setCloseCheck(mCloseCheck);
                                             popup.dismiss();
                                             updateSetting(18, 2);
                                         });

                                         rlThree.setOnClickListener(v -> {
                                             showIvYes(ivThreeYes, imageViewList);
                                             mCloseCheck = 3;
                                             setCloseCheck(mCloseCheck);
                                             popup.dismiss();
                                             updateSetting(18, 3);
                                         });

                                         rlFour.setOnClickListener(v -> {
                                             showIvYes(ivFourYes, imageViewList);
                                             mCloseCheck = 4;
                                             setCloseCheck(mCloseCheck);
                                             popup.dismiss();
                                             updateSetting(18, 4);
                                         });

                                         rlFive.setOnClickListener(v -> {
                                             showIvYes(ivFiveYes, imageViewList);
                                             mCloseCheck = 5;
                                             setCloseCheck(mCloseCheck);
                                             popup.dismiss();
                                             updateSetting(18, 5);
                                         });
                                         switch (result) {
                                             case 0:
                                                 showIvYes(ivNormalYes, imageViewList);
                                                 break;
                                             case 1:
                                                 showIvYes(ivOneYes, imageViewList);
                                                 break;
                                             case 2:
                                                 showIvYes(ivTwoYes, imageViewList);
                                                 break;
                                             case 3:
                                                 showIvYes(ivThreeYes, imageViewList);
                                                 break;
                                             case 4:
                                                 showIvYes(ivFourYes, imageViewList);
                                                 break;
                                             case 5:
                                                 showIvYes(ivFiveYes, imageViewList);
                                                 break;
                                         }

                                     })
                                     .setWidth((int) Ui.dipToPx(getResources(), 300))
                                     .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                     .setBackgroundDimEnable(true)
                                     // 允许点击外部消失
                                     .setFocusAndOutsideEnable(true)
                                     .apply();
        mOpenDoorModePopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Open door mode menu with rows 0 to 4, sent as setting type 24. The fourth row is hidden when
     * VersionComparedUtil.isSame reports hardware 1.1.
     */
    private void showOpenDoorModePop(int result) {
        mOpenDoorModePopup = EasyPopup.create()
                                     .setContentView(this, R.layout.layout_open_door_mode)
                                     .setOnViewListener(new EasyPopup.OnViewListener() {
                                         @Override
                                         public void initViews(View view, EasyPopup popup) {
                                             RelativeLayout rlNormal = (RelativeLayout) view.findViewById(R.id.rl_normal);
                                             RelativeLayout rlOne = (RelativeLayout) view.findViewById(R.id.rl_one);
                                             RelativeLayout rlTwo = (RelativeLayout) view.findViewById(R.id.rl_two);
                                             RelativeLayout rlThree = (RelativeLayout) view.findViewById(R.id.rl_three);
                                             RelativeLayout rlFour = view.findViewById(R.id.rl_four);

                                             ImageView ivNormalYes = (ImageView) view.findViewById(R.id.iv_normal_yes);
                                             ImageView ivOneYes = (ImageView) view.findViewById(R.id.iv_one_yes);
                                             ImageView ivTwoYes = (ImageView) view.findViewById(R.id.iv_two_yes);
                                             ImageView ivThreeYes = (ImageView) view.findViewById(R.id.iv_three_yes);
                                             ImageView ivFourYes = view.findViewById(R.id.iv_four_yes);

                                             List<ImageView> imageViewList = new ArrayList<>();
                                             imageViewList.add(ivNormalYes);
                                             imageViewList.add(ivOneYes);
                                             imageViewList.add(ivTwoYes);
                                             imageViewList.add(ivThreeYes);
                                             imageViewList.add(ivFourYes);

                                             if (mHardwareRevision != null && VersionComparedUtil.isSame("1.1", mHardwareRevision)) {
                                                 rlFour.setVisibility(View.GONE);
                                             } else {
                                                 rlFour.setVisibility(View.VISIBLE);
                                             }

                                             // Unlike the other menus, the command is recorded on
                                             // click, and the old value is the result the popup
                                             // opened with. Example: opened at 2 with 4 chosen, a
                                             // failure puts mCombineOpen back to 2.
                                             rlNormal.setOnClickListener(v -> {
                                                 mCmd = CMD_OPEN_DOOR_MODE;
                                                 mOldResult = result;
                                                 showIvYes(ivNormalYes, imageViewList);
                                                 mCombineOpen = 0;
                                                 setOpenDoorMode(0);
                                                 popup.dismiss();
                                                 updateSetting(24, 0);
                                             });

                                             rlOne.setOnClickListener(v -> {
                                                 mCmd = CMD_OPEN_DOOR_MODE;
                                                 mOldResult = result;
                                                 showIvYes(ivOneYes, imageViewList);
                                                 mCombineOpen = 1;
                                                 setOpenDoorMode(1);
                                                 popup.dismiss();
                                                 updateSetting(24, 1);
                                             });

                                             rlTwo.setOnClickListener(v -> {
                                                 mCmd = CMD_OPEN_DOOR_MODE;
                                                 mOldResult = result;
                                                 showIvYes(ivTwoYes, imageViewList);
                                                 mCombineOpen = 2;
                                                 setOpenDoorMode(2);
                                                 popup.dismiss();
                                                 updateSetting(24, 2);
                                             });

                                             rlThree.setOnClickListener(v -> {
                                                 mCmd = CMD_OPEN_DOOR_MODE;
                                                 mOldResult = result;
                                                 showIvYes(ivThreeYes, imageViewList);
                                                 mCombineOpen = 3;
                                                 setOpenDoorMode(3);
                                                 popup.dismiss();
                                                 updateSetting(24, 3);
                                             });

                                             rlFour.setOnClickListener(v -> {
                                                 mCmd = CMD_OPEN_DOOR_MODE;
                                                 mOldResult = result;
                                                 showIvYes(ivFourYes, imageViewList);
                                                 mCombineOpen = 4;
                                                 setOpenDoorMode(4);
                                                 popup.dismiss();
                                                 updateSetting(24, 4);
                                             });

                                             switch (result) {
                                                 case 0:
                                                     showIvYes(ivNormalYes, imageViewList);
                                                     break;
                                                 case 1:
                                                     showIvYes(ivOneYes, imageViewList);
                                                     break;
                                                 case 2:
                                                     showIvYes(ivTwoYes, imageViewList);
                                                     break;
                                                 case 3:
                                                     showIvYes(ivThreeYes, imageViewList);
                                                     break;
                                                 case 4:
                                                     showIvYes(ivFourYes, imageViewList);
                                                     break;
                                             }

                                         }
                                     })
                                     .setWidth((int) Ui.dipToPx(getResources(), 300))
                                     .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                     .setBackgroundDimEnable(true)
                                     // 允许点击外部消失
                                     .setFocusAndOutsideEnable(true)
                                     .apply();
        mOpenDoorModePopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Maps 0 to 4 to the open door mode labels. Any other value leaves the text unchanged.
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
        }
    }

    /**
     * On API 23 and later, requests the location permissions when any is not granted, and opens
     * the Wi-Fi flow only when all are already held. After a grant, onPermissionsGranted only
     * shows a toast, so the user taps the row again. Older versions go straight to the Wi-Fi flow.
     */
    private void checkWifiPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(LockOptionActivity.this, PERMISSIONS)) {
                EasyPermissions.requestPermissions(LockOptionActivity.this,
                        "APP 申请权限！", PERMISSION_CODE, PERMISSIONS);
            } else {
                //有权限
                toWirlessNetwork();
            }
        } else {
            //Android6.0以下，不需要动态申请权限
            toWirlessNetwork();
        }
    }

    /**
     * Hands the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied. The location toast here shows for every result, granted or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("L-WL", "onRequestPermissionsResult: " + requestCode);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        ToastUtils.show("请打开应用的位置信息权限！");
    }

    /**
     * Only confirms the grant with a toast; the Wi-Fi setup screen is not opened from here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d("L-WL", "onPermissionsGranted: ");
        ToastUtils.show("授权成功！");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * When Wi-Fi is on, opens the wireless network screen with the lock id, return flag 1, kind,
     * gateway flag, picture URL and hardware revision. Otherwise it asks the user to turn Wi-Fi
     * on. It reads mLockDtoBean, so it needs the settings to have loaded.
     */
    private void toWirlessNetwork() {
        LogUtil.d("L-WL", "toWirlessNetwork :" + WifiUtil.getConnectStatus(this));
        if (WifiUtil.isOpen(this)) {
            LogUtil.d("L-WL", "toWirlessNetwork :" + WifiUtil.getConnectStatus(this));
            Bundle bundle = new Bundle();
            bundle.putLong("BUNDLE_LOCKID", mLockId);
            bundle.putInt("BUNDLE_RETURN", 1);
            bundle.putString("BUNDLE_KINDS", mKinds);
            bundle.putInt("BUNDLE_HAS_GATEWAY", mLockDtoBean.getHasGateway());
            bundle.putString(BUNDLE_PIC_URL, mPicUrl);
            bundle.putString("BUNDLE_HARDWARE_REVISION", mLockDtoBean.getHardwareRevision());
            WirelessNetWorkActivity.show(LockOptionActivity.this, bundle);

        } else {
            showOpenWifiPopp();
        }
    }
}
