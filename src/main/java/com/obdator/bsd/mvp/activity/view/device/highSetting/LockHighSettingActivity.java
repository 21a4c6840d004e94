/*
 * Drives an advanced-settings screen for one lock, built on BaseMvpActivity, with
 * LockHighSettingPresenter making the requests and answering through the
 * LockHighSettingContract.View callbacks. Launch extras supply the lock id, user id, group type
 * and model kinds. initWidget builds the presenter and makes a first pass over which rows are
 * visible. initData then asks for the settings, and getSettingSuccess stores them, binds the
 * switch listeners and recomputes visibility with the server values. The lock option and install
 * option actions need a Bluetooth connection: when the lock is not connected they record jumpIndex
 * and resume from an EventBus status event. Changes to the electronic lock switch can also start a
 * camera fragment, which a Handler polls until the device reports a final status or the attempts
 * run out.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sylato.fragment.CameraSyncGlViewFragment;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.adapter.HighSettingHomeListAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockUserResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateEmergencyContactBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateReceiveVideoBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.WifiSingalBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockHighSettingContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.LockHighSettingPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.NotificationUtils;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.LoadingPop;
import com.obdator.bsd.widget.dialog.EditProjectDialog;
import com.obdator.bsd.widget.dialog.PwdInputDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.pro.EventVideoSyncContentStatus;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class LockHighSettingActivity extends BaseMvpActivity<LockHighSettingPresenter> implements LockHighSettingContract.View {
    /**
     * Extra key for the lock user id; the same name is used when the id is passed on to the cloud
     * space and lock option screens.
     */
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    private static final String FIRMWARE = "1.0.22";
    Timer mTimer;
    TimerTask mTask;
    @BindView(R.id.rl_share_msg)
    RelativeLayout mRlShareMsg;
    @BindView(R.id.sb_share_msg)
    SwitchButton mSbShareMsg;
    @BindView(R.id.rl_homes)
    RelativeLayout mRlHomes;
    @BindView(R.id.rl_gateway)
    RelativeLayout mRlGateway;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.sb_video)
    SwitchButton mSbVideo;
    @BindView(R.id.sb_app_push)
    SwitchButton mSbAppPush;
    @BindView(R.id.rl_bin_version)
    RelativeLayout mRlBinVersion;
    @BindView(R.id.rl_device_info)
    RelativeLayout mRlDeviceInfo;
    @BindView(R.id.rl_del_lock)
    RelativeLayout mRlDelLock;
    @BindView(R.id.sb_door_bell_push)
    SwitchButton mSbDoorBellPush;
    @BindView(R.id.rl_app_push)
    RelativeLayout mRlAppPush;
    @BindView(R.id.rl_door_bell_push)
    RelativeLayout mRlDoorBellPush;
    @BindView(R.id.rl_sync_setting)
    RelativeLayout mRlSyncSetting; //数据同步
    @BindView(R.id.et_emergency_contact)
    EditText mEtEmergencyContact;
    @BindView(R.id.btn_emergency_save)
    Button mBtnEmergencySave;
    @BindView(R.id.rl_emergency_contact)
    RelativeLayout mRlEmergencyContact;
    @BindView(R.id.tv_home_name)
    TextView mTvHomeName;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.ll_module_three)
    LinearLayout llModuleThree;
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.rl_lock_option)
    RelativeLayout rlLockOption;
    @BindView(R.id.tv_sync_electronic_lock)
    TextView tvSyncElectronicLock;
    @BindView(R.id.fl_sync_electronic_lock)
    FrameLayout flSyncElectronicLock;
    @BindView(R.id.sb_electronic_lock)
    SwitchButton sbElectronicLock;
    @BindView(R.id.rl_electronic_lock)
    RelativeLayout rlElectronicLock;
    @BindView(R.id.rl_wx_push)
    RelativeLayout mRlWxPush;
    @BindView(R.id.rl_wander_push)
    RelativeLayout mRlWanderPush; //徘徊告警
    @BindView(R.id.sb_wander_push)
    SwitchButton mSbWanderPush;

    @BindView(R.id.sb_body_hold_push)
    SwitchButton mSbBodyHoldPush;
    @BindView(R.id.rl_body_hold_push)
    RelativeLayout mRlBodyHoldPush;
    @BindView(R.id.fl_lock_video)
    FrameLayout mFlLockVideo;

    @BindView(R.id.rl_install_option)
    RelativeLayout mRlInstallOption;

    /**
     * Launch extra keys for the model kinds string, the serialized LockDtoBean and a picture URL;
     * BUNDLE_KIND, BUNDLE_PIC_URL and BUNDLE_LOCK_DTO are reused when forwarding to other screens.
     */
    public static final String BUNDLE_KIND="BUNDLE_KIND";
    public static final String BUNDLE_LOCK_DTO="BUNDLE_LOCK_DTO";
    public static final String BUNDLE_PIC_URL="BUNDLE_PIC_URL";
    /**
     * Model code string that selects rows in the model switch statements; it starts from the
     * launch extra and is replaced by the lock DTO's value once settings load, and switching on it
     * needs a non-null value.
     */
    private String mKinds; //设备型号
    private String mHardwareRevision; //硬件版本
    /**
     * Starts as "0" so the version checks in showElectronicLock and showInstallOption have a value
     * before the settings reply replaces it with the lock's firmware revision.
     */
    private String mFirmwareRevision = "0";

    private LockDtoBean mLockDtoBean; //设备信息
    private String mPicUrl;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;

    /**
     * Switch states kept as 0 or 1; each is set through openMode from the loaded settings and then
     * changed by its switch listener before being sent.
     */
    private int mReceiveVideo;
    private int mAppPush;
    private int mDoorBellPush;
    private int mBodyHoldPush;
    private int mWanderPush;
    private int mShareMsg;
    private int mVoiceVolume;
    private int mBellVolume;
    /**
     * Last setting type passed to updateSetting.
     */
    private int mType;
    private int mKeyCheck;
    private int mPwd;
    private EasyPopup mVolumePopup;
    /**
     * Request code that lets onActivityResult recognise the return from the location settings
     * screen.
     */
    private int GPS_REQUEST_CODE = 1;

    private EasyPopup mOpenDoorModePopup;
    EasyPopup mDelUserPopup;
    /**
     * Currently selected home; the home list popup changes it before updateHome sends it.
     */
    private long mHomeId;
    /**
     * Homes from the last settings reply; they are searched for the name matching mHomeId and must
     * be non-null when getSettingSuccess or the home popup run.
     */
    private List<RspGetSettingBean.HomesBean> mHomes;
    private long mLockId;
    private long mLockUserId;
    /**
     * Group type from the launch extras and later from the settings reply; values 1, 2 and 3
     * select different row sets in the init methods, and 1 also selects the full lock deletion
     * request.
     */
    private int mGroupType;
    private int mIdCard;
    private int mElectronicLocked;
    /**
     * 1 when the settings reply reports a gateway; it stays 0 until that reply, so
     * gateway-dependent rows start hidden.
     */
    private int mHasGateway;
    private int mCombineOpen;
    private EasyPopup mWxPopup;
    private Disposable mObs;
    private EasyPopup mBleConnectLoading;
    private EasyPopup mBleConnectFailPop;
    Disposable mPicDisposable;
    Disposable mTxtDisposable;
    /**
     * Set by openSyncHint when a type 1 comparison finds a mismatch; it keeps the sync row visible
     * where getSettingSuccess would otherwise hide it for net mode 2.
     */
    private boolean mNeedSyncSetting=false;
    EasyPopup mOpenElectronicLockHintPop;
    /**
     * Gate for the switch listeners that check it: while false, a listener fired by openMode only
     * updates the local flag and colour without a request. getSettingSuccess sets it true at its
     * end so that later user toggles are sent.
     */
    private boolean mIsGet=false;

    /**
     * Screen to open after onEventMsg reports a successful Bluetooth connection: JUMP_LOCK_OPTION
     * or JUMP_INSTALL_OPTION, reset to 0 after use.
     */
    private int jumpIndex; //跳转下标

    private int mBleConnectTestTime = 0;

    private Disposable mDisposable;
    private long mElapsed;
    /**
     * Number of initCameraFragment runs in the current attempt; onEventMsg retries while it is
     * below 2 and resets it to 0 when the attempt ends.
     */
    private int mVideoContentCount = 0;
    /**
     * Set when the polling runnable gives up, so onEventMsg does not show the same failure toast a
     * second time.
     */
    private boolean isContentFail = false;
    private boolean isMergeWifi;
    private PwdInputDialog mPwdInputDialog;
    private Timer mInstallOptionBleTimer;
    private Disposable mInstallOptionBleDisp;
    private EditProjectDialog mInstallOptionWarningDialog;

    /**
     * Values for jumpIndex; 0 means no pending action.
     */
    private static final int JUMP_LOCK_OPTION = 1;
    private static final int JUMP_INSTALL_OPTION = 2;

    /**
     * Volume levels understood by setVolume, each mapped to one label string.
     */
    private static final int VOLUME_CLOSE = 0;
    private static final int VOLUME_LOW = 1;
    private static final int VOLUME_MIDDLE = 2;
    private static final int VOLUME_HIGH = 3;

    private EditProjectDialog mSyncSettingHintDialog ;

    /**
     * Starts the screen with the given extras. The bundle should carry LOCK_ID, LOCK_USER_ID,
     * GROUP_TYPE and the BUNDLE_ keys read by initArgs, because missing numeric keys read back as
     * 0 and missing strings as null.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LockHighSettingActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong("LOCK_ID");
        int groupType = bundle.getInt("GROUP_TYPE");
        // A group type of 0 is treated as absent, so mGroupType keeps its current value instead of
        // being overwritten.
        if (groupType != 0) {
            mGroupType = groupType;
        }
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mKinds=bundle.getString(BUNDLE_KIND);
        mPicUrl = bundle.getString(BUNDLE_PIC_URL);
        // getSerializable yields null when the key is missing; the DTO is replaced anyway once
        // settings load.
        mLockDtoBean= (LockDtoBean) bundle.getSerializable(BUNDLE_LOCK_DTO);

        LogUtil.d("L-WL","高级设置 mGroupType："+mGroupType);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //设置状态栏距离顶部的距离
        AndroidBarUtils.setBarPaddingTop(LockHighSettingActivity.this, mAppbar);
        // The presenter takes the lock and user ids read in initArgs, so initArgs must have run
        // first; initData later attaches this view to it.
        mPresenter = new LockHighSettingPresenter(LockHighSettingActivity.this, mLockId, mLockUserId);

        // Hides the keyboard and sends the trimmed name through updateName. It then makes the
        // field unfocusable, so the field loses focus and its focus listener hides the save
        // button.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                updateName(etDeviceName.getText().toString().trim());
                etDeviceName.setFocusable(false);
            }
        });
        // The field is made unfocusable after each save, so a tap has to restore focusability in
        // both modes before it requests focus.
        etDeviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDeviceName.setFocusable(true);
                etDeviceName.setFocusableInTouchMode(true);
                etDeviceName.requestFocus();
                etDeviceName.findFocus();
            }
        });
        // The save button is visible exactly while the name field has focus.
        etDeviceName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBtnSave.setVisibility(View.VISIBLE);
                } else {
                    mBtnSave.setVisibility(View.GONE);
                }
            }
        });

        mBtnEmergencySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // An empty or whitespace-only contact is rejected with a toast; nothing is sent
                // and the field stays focusable.
                if (!TextUtils.isEmpty(mEtEmergencyContact.getText().toString().trim())) {
                    updateEmergencyContact(mEtEmergencyContact.getText().toString().trim());
                    mEtEmergencyContact.setFocusable(false);
                } else {
                    ToastUtil.showToast("请输入紧急联系人");
                }

            }
        });
        mEtEmergencyContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtEmergencyContact.setFocusable(true);
                mEtEmergencyContact.setFocusableInTouchMode(true);
                mEtEmergencyContact.requestFocus();
                mEtEmergencyContact.findFocus();
            }
        });
        mEtEmergencyContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBtnEmergencySave.setVisibility(View.VISIBLE);
                } else {
                    mBtnEmergencySave.setVisibility(View.GONE);
                }
            }
        });
        // When the root layout takes focus, both inline save buttons are hidden.
        mRootMain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBtnSave.setVisibility(View.GONE);
                    mBtnEmergencySave.setVisibility(View.GONE);
                }
            }
        });
        // First visibility pass with launch values only. mHasGateway is still 0 and
        // mFirmwareRevision is "0" here, so getSettingSuccess repeats both calls once the real
        // values arrive.
        initPermission();
        showBodyHoldPush();
    }

    /**
     * Sets the stay push and wander push rows from the cached per-model feature list and the model
     * code. A stayPhoto of 1 shows the body hold row only when a gateway is present; any other
     * value, or a model missing from the list, leaves the row as it was. Kinds 0120 to 0125 then
     * override this: the body hold row is hidden and the wander row shown, whatever stayPhoto
     * said.
     */
    private void showBodyHoldPush() {
        RspLockKindsFunSwitcherBean.ModelBean devicemodel = getModelBean(mKinds);
        int stayPhoto = devicemodel != null ? devicemodel.getStayPhoto() : 0;
        if (stayPhoto==1){ //1显示
            if (mHasGateway==1){
                mRlBodyHoldPush.setVisibility(View.VISIBLE);
            }else {
                mRlBodyHoldPush.setVisibility(View.GONE);
            }
        }
        switch (mKinds) {
            case "0120":
            case "0121":
            case "0122":
            case "0123":
            case "0124":
            case "0125":
                mRlBodyHoldPush.setVisibility(View.GONE);
                mRlWanderPush.setVisibility(View.VISIBLE);  //徘徊告警推送按钮
                break;
            default:
                break;

        }
    }

    /**
     * Picks the row layout from the net mode that Common.DeviceInfo.Kind.getLockNetMode returns
     * for the model. Modes 0, 1 and 2 each have their own method, and any other value changes
     * nothing.
     */
    private void initPermission() {
        int lockNetMode = Common.DeviceInfo.Kind.getLockNetMode(mKinds);
        switch (lockNetMode) {
            case 0:
                initLockNormal();
                break;
            case 1:
                initLockGateway();
                break;
            case 2:
                initLockWifi();
                break;
        }
    }

    /**
     * Rows for net mode 0. Group types 1 and 2 show the lock option block, type 1 also runs the
     * install option check, and type 3 hides the block and the version row. The rows after the
     * switch are hidden for every group type.
     */
    private void initLockNormal() {
        LogUtil.d("L-WL","硬件固件版本："+ mFirmwareRevision);
        switch (mGroupType) {
            case 1:
                llModuleThree.setVisibility(View.VISIBLE);
                rlLockOption.setVisibility(View.VISIBLE);
                showInstallOption();
                break;
            case 3:
                llModuleThree.setVisibility(View.GONE);
                mRlBinVersion.setVisibility(View.GONE);
                break;
                case 2:
                    llModuleThree.setVisibility(View.VISIBLE);
                    rlLockOption.setVisibility(View.VISIBLE);
                    break;
        }

        mRlGateway.setVisibility(View.GONE);
        mRlShareMsg.setVisibility(View.GONE);
        mRlVideo.setVisibility(View.GONE);
        mRlEmergencyContact.setVisibility(View.GONE); //紧急联系人

        mRlAppPush.setVisibility(View.GONE);
        mRlDoorBellPush.setVisibility(View.GONE); //门铃推送
    }

    /**
     * Rows for net mode 1. The electronic lock row is hidden first and shown again through
     * showElectronicLock only for group types 1 and 2 when a gateway is present. Only group type 1
     * gets the gateway picker, the emergency contact and the install option check. App push and
     * doorbell push follow mHasGateway for all group types.
     */
    private void initLockGateway() {
        rlElectronicLock.setVisibility(View.GONE);
        switch (mGroupType) {
            case 2:
                mRlGateway.setVisibility(View.GONE); //选择网关
                mRlEmergencyContact.setVisibility(View.GONE); //紧急联系人
                llModuleThree.setVisibility(View.VISIBLE);
                mRlShareMsg.setVisibility(View.VISIBLE); //是否接受共享消息
                rlLockOption.setVisibility(View.VISIBLE); //锁选项

                //判断是否有网关
                if (mHasGateway == 1) {
                    showElectronicLock();
                } else {
                    rlElectronicLock.setVisibility(View.GONE);
                }
                break;
            case 1:
                llModuleThree.setVisibility(View.VISIBLE);
                mRlGateway.setVisibility(View.VISIBLE);
                mRlShareMsg.setVisibility(View.VISIBLE);
                mRlEmergencyContact.setVisibility(View.VISIBLE);
                rlLockOption.setVisibility(View.VISIBLE);

                //判断是否有网关
                if (mHasGateway == 1) {
                    showElectronicLock();
                } else {
                    rlElectronicLock.setVisibility(View.GONE);
                }
                showInstallOption();
                break;
            case 3:
                mRlGateway.setVisibility(View.GONE);
                mRlEmergencyContact.setVisibility(View.GONE);
                llModuleThree.setVisibility(View.GONE);
                mRlBinVersion.setVisibility(View.GONE);
                break;
        }

        mRlVideo.setVisibility(View.GONE); //开启锁端视频功能

        if (mHasGateway == 1) {
            mRlAppPush.setVisibility(View.VISIBLE);
            mRlDoorBellPush.setVisibility(View.VISIBLE);
        } else {
            mRlAppPush.setVisibility(View.GONE);
            mRlDoorBellPush.setVisibility(View.GONE);
        }
    }

    /**
     * Rows for net mode 2. They match net mode 1, except that the gateway picker stays hidden even
     * for group type 1, and the electronic lock row is not hidden up front, so for group type 3 it
     * keeps its previous visibility.
     */
    private void initLockWifi() {
        switch (mGroupType) {
            case 2:
                mRlGateway.setVisibility(View.GONE);
                mRlEmergencyContact.setVisibility(View.GONE);
                llModuleThree.setVisibility(View.VISIBLE);
                mRlShareMsg.setVisibility(View.VISIBLE);
                rlLockOption.setVisibility(View.VISIBLE);


                if (mHasGateway == 1) {
                    showElectronicLock();
                } else {
                    rlElectronicLock.setVisibility(View.GONE);
                }

                break;
            case 1:
                mRlGateway.setVisibility(View.GONE);
                llModuleThree.setVisibility(View.VISIBLE);
                mRlShareMsg.setVisibility(View.VISIBLE);
                mRlEmergencyContact.setVisibility(View.VISIBLE); //紧急联系人显示出来
                rlLockOption.setVisibility(View.VISIBLE); //锁选项

                if (mHasGateway == 1) {
                    showElectronicLock();
                } else {
                    rlElectronicLock.setVisibility(View.GONE);
                }
                showInstallOption();

                break;
            case 3:
                mRlGateway.setVisibility(View.GONE);
                mRlEmergencyContact.setVisibility(View.GONE);
                llModuleThree.setVisibility(View.GONE);
                mRlBinVersion.setVisibility(View.GONE);

                break;
        }

        mRlVideo.setVisibility(View.GONE);

        if (mHasGateway == 1) {
            mRlAppPush.setVisibility(View.VISIBLE);
            mRlDoorBellPush.setVisibility(View.VISIBLE);
        } else {
            mRlAppPush.setVisibility(View.GONE);
            mRlDoorBellPush.setVisibility(View.GONE);
        }


    }

    /**
     * Shows the electronic lock row per model code, gated by a minimum firmware where the model
     * has one. The check is VersionComparedUtil.comparison(mFirmwareRevision, threshold); for
     * example, kinds 0104 uses 1.0.21, so the row follows that comparison for the current
     * firmware. Codes 010C, 010D, 011A and any unlisted code always show the row.
     */
    private void showElectronicLock() {
        switch (mKinds) {

            case "0102":
            case "1102":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.33")) {
                    rlElectronicLock.setVisibility(View.VISIBLE);
                } else {
                    rlElectronicLock.setVisibility(View.GONE);
                }
                break;
            case "0104":
            case "1104":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.21")) {
                    rlElectronicLock.setVisibility(View.VISIBLE);
                } else {
                    rlElectronicLock.setVisibility(View.GONE);
                }
                break;
            case "0107":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.10")) {
                    rlElectronicLock.setVisibility(View.VISIBLE);
                } else {
                    rlElectronicLock.setVisibility(View.GONE);
                }
                break;
            case "0108":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.13")) {
                    rlElectronicLock.setVisibility(View.VISIBLE);
                } else {
                    rlElectronicLock.setVisibility(View.GONE);
                }
                break;
            case "0126":
            case "011D":
            case "110A":
            case "010A":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.08")) {
                    rlElectronicLock.setVisibility(View.VISIBLE);
                } else {
                    rlElectronicLock.setVisibility(View.GONE);
                }
                break;
            case "010C":
                rlElectronicLock.setVisibility(View.VISIBLE);
                break;
            case "010D":
            case "011A":
                rlElectronicLock.setVisibility(View.VISIBLE);
                break;

            default:
                rlElectronicLock.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the install option row unless the model has a firmware threshold that
     * VersionComparedUtil.comparison rejects. Kinds outside the four listed groups keep isShow
     * true and always show the row.
     */
    private void showInstallOption() {
        boolean isShow=true;
        switch (mKinds) {
            case "0101":
            case "1101":
                isShow= VersionComparedUtil.comparison(mFirmwareRevision, "1.0.14");
                break;
            case "0102":
            case "1102":
                isShow= VersionComparedUtil.comparison(mFirmwareRevision, "1.0.28");
                break;
            case "0104":
            case "1104":
                isShow= VersionComparedUtil.comparison(mFirmwareRevision, "1.0.08");
                break;
            case "0106":
            case "0107":
                isShow= VersionComparedUtil.comparison(mFirmwareRevision, "1.0.06");
                break;
        }
        if (isShow){
            mRlInstallOption.setVisibility(View.VISIBLE);
        }else {
            mRlInstallOption.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the view and fetches the settings. It also runs again from the sync hint dialog,
     * which reloads everything through the same path.
     */
    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        getSetting();
    }

    private void getSetting() {
        //获取设置
        mPresenter.getSetting();
    }

    /**
     * Applies a settings reply: it stores the lock DTO fields, loads each switch through openMode
     * and binds the switch listeners. It then reruns initPermission and showBodyHoldPush with the
     * real model, group type, firmware and gateway values. It expects a non-null lock DTO and
     * homes list.
     */
    @Override
    public void getSettingSuccess(RspGetSettingBean bean, boolean isGet,int flag) {
        LogUtil.d(TAG, (getClass().getName() + " =====LLLLL===== " + bean.toString()));
        // Copied before openMode runs. On a repeat load the listeners from the previous load are
        // still attached and setChecked fires them, and the gated ones send requests only when
        // isGet is true.
        mIsGet=isGet;
        //lockDto
        mLockDtoBean = bean.getLockDto();
        mHardwareRevision=mLockDtoBean.getHardwareRevision();
        mFirmwareRevision=mLockDtoBean.getFirmwareRevision();
        etDeviceName.setText(mLockDtoBean.getName());
        // From here mKinds holds the server's model code, which every model switch below uses.
        mKinds= mLockDtoBean.getKinds();


        RspGetSettingBean.LockDiffDtoBean lockDiffDto = bean.getLockDiffDto();

        mGroupType = bean.getGroupType();

        mLockUserId = bean.getLockUserId();

        //base
        mVoiceVolume = bean.getVoiceVolume();
        mBellVolume = bean.getBellVolume();
        // openMode returns the flag it applied, so a state other than 0 or 1 is stored as 0 and
        // the switch is left untouched.
        mReceiveVideo = openMode(mSbVideo, bean.getReceiveVideo());
        mAppPush = openMode(mSbAppPush, bean.getAppPush());
        mDoorBellPush = openMode(mSbDoorBellPush, bean.getBellPush());
        mBodyHoldPush=openMode(mSbBodyHoldPush,bean.getStayPush()); //停留推送
        mWanderPush = openMode(mSbWanderPush, bean.getWanderPush());
        mElectronicLocked=openMode(sbElectronicLock,bean.getElectronicLocked());
        mShareMsg = openMode(mSbShareMsg, bean.getShareMsg());

        //masterModule
        mKeyCheck = bean.getKeyOpen();
        mHomes = bean.getHomes();
        mHomeId = bean.getHomeId();

        //apModule
        mHasGateway=bean.getHasGateway();
        mCombineOpen = bean.getCombineOpen();

        // Shows the name of the home whose id matches. If none matches, the text stays as it was;
        // if several match, the last one wins.
        for (RspGetSettingBean.HomesBean record:mHomes) {
            if (record.getHomeId()==bean.getHomeId()){
                mTvHomeName.setText(record.getHomeName());
            }
        }
        // Each listener below first closes any open text edit, then records the new 0/1 state and
        // background colour.
        mSbVideo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onClickNoEdit();
            if (isChecked) {
                mReceiveVideo=1;
                mSbVideo.setBackColorRes(R.color.sb_bg);
            } else {
                mReceiveVideo=0;
                mSbVideo.setBackColorRes(R.color.line);
            }
            if (mIsGet){ //第一次不调用接口
                updateReceiveVideo(mReceiveVideo);
            }
        });

        // Handles finger taps itself. On ACTION_UP it drives the switch in code and consumes the
        // event, so the switch does not toggle on its own; other actions return false and pass
        // through. Turning the lock off goes straight to setChecked(false), while turning it on
        // first shows the confirmation popup.
        sbElectronicLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if (mElectronicLocked==1){
                        sbElectronicLock.setChecked(false);
                        return true;
                    }else {
                        showOpenElectronicLockHint();
                        return true;
                    }
                }else {
                    return false;
                }

            }
        });


        // Reached from the tap handler's setChecked calls and from the popup's confirm button; the
        // popup's cancel uses setCheckedImmediatelyNoEvent and does not reach here. Once settings
        // are loaded, the change is sent as setting type 21.
        sbElectronicLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onClickNoEdit();
            if (isChecked) {
                mElectronicLocked=1;
                sbElectronicLock.setBackColorRes(R.color.sb_bg);
            } else {
                mElectronicLocked=0;
                sbElectronicLock.setBackColorRes(R.color.line);
            }
            if (mIsGet){ //第一次不调用接口
                updateSetting(21,mElectronicLocked);
            }

            // For models that ProjectLockComparisonUtil.isHaveQ5Pro accepts, every change of this
            // switch also starts the camera fragment and its polling.
            if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                initCameraFragment();
            }


        });

        mSbShareMsg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onClickNoEdit();
            if (isChecked) {
                mShareMsg=1;
                mSbShareMsg.setBackColorRes(R.color.sb_bg);
            } else {
                mShareMsg=0;
                mSbShareMsg.setBackColorRes(R.color.line);
            }
            // Sends the lock id, user id and new 0/1 flag through the presenter; this listener
            // does not consult mIsGet.
            mPresenter.updateShareMsg(mLockId,mLockUserId,mShareMsg);
        });

        mSbAppPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onClickNoEdit();
            if (isChecked) {
                // With system notifications off, the helper opens a dialog and the switch is set
                // back. That nested setChecked(false) runs the else branch, so mAppPush becomes 0
                // and, once settings are loaded, value 0 is sent before this call returns.
                if(!checkNotifySetting()) {
                    mSbAppPush.setChecked(false);
                    return;
                }
                mAppPush=1;
                mSbAppPush.setBackColorRes(R.color.sb_bg);
            } else {
                mAppPush=0;
                mSbAppPush.setBackColorRes(R.color.line);
            }
            if (mIsGet){ //第一次不调用接口
                // The push switches share one request shape: result 1, a type code and the 0/1
                // value. Here type 1 is app push; the doorbell, stay and wander listeners use
                // types 2, 4 and 5.
                ReqUpdateSettingResultBean bean2=new ReqUpdateSettingResultBean();
                bean2.setLockId(mLockId);
                bean2.setResult(1);
                bean2.setType(1);
                bean2.setValue(mAppPush);
                mPresenter.updateSettingResult(bean2);
            }
        });
        mSbDoorBellPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onClickNoEdit();
            if (isChecked) {
                if(!checkNotifySetting()) {
                    mSbDoorBellPush.setChecked(false);
                    return;
                }
                mDoorBellPush=1;
                mSbDoorBellPush.setBackColorRes(R.color.sb_bg);
            } else {
                mDoorBellPush=0;
                mSbDoorBellPush.setBackColorRes(R.color.line);
            }
            if (mIsGet){ //第一次不调用接口
                ReqUpdateSettingResultBean bean2=new ReqUpdateSettingResultBean();
                bean2.setLockId(mLockId);
                bean2.setResult(1);
                bean2.setType(2);
                bean2.setValue(mDoorBellPush);
                mPresenter.updateSettingResult(bean2);
            }
        });

        // Stay push switch; it uses the same notification check and flow as app push, with type 4.
        mSbBodyHoldPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onClickNoEdit();
            if (isChecked) {
                if(!checkNotifySetting()) {
                    mSbBodyHoldPush.setChecked(false);
                    return;
                }
                mBodyHoldPush=1;
                mSbBodyHoldPush.setBackColorRes(R.color.sb_bg);
            } else {
                mBodyHoldPush=0;
                mSbBodyHoldPush.setBackColorRes(R.color.line);
            }
            if (mIsGet){ //第一次不调用接口
                ReqUpdateSettingResultBean bean2=new ReqUpdateSettingResultBean();
                bean2.setLockId(mLockId);
                bean2.setResult(1);
                bean2.setType(4);
                bean2.setValue(mBodyHoldPush);
                mPresenter.updateSettingResult(bean2);
            }
        });


        mSbWanderPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onClickNoEdit();
            if (isChecked) {
                if(!checkNotifySetting()) {
                    mSbWanderPush.setChecked(false);
                    return;
                }
                mWanderPush=1;
                mSbWanderPush.setBackColorRes(R.color.sb_bg);
            } else {
                mWanderPush=0;
                mSbWanderPush.setBackColorRes(R.color.line);
            }
            if (mIsGet){ //第一次不调用接口
                ReqUpdateSettingResultBean bean2=new ReqUpdateSettingResultBean();
                bean2.setLockId(mLockId);
                bean2.setResult(1);
                bean2.setType(5);
                bean2.setValue(mWanderPush);
                mPresenter.updateSettingResult(bean2);
            }
        });

        // initPermission runs again here because mKinds, mGroupType, mHasGateway and
        // mFirmwareRevision now hold server values.
        mEtEmergencyContact.setText(bean.getEmergencyContact());
        initPermission();

        // For net mode 2 the sync row is hidden unless openSyncHint found a mismatch earlier;
        // lockDiffDto must be present in this mode.
        if (Common.DeviceInfo.Kind.getLockNetMode(mKinds)==2){
            int idCard = lockDiffDto.getIdCard();
            int pwdOpenDoor = lockDiffDto.getPwdOpenDoor();
            int shutDoorDetect = lockDiffDto.getShutDoorDetect();
            int voiceVolume = lockDiffDto.getVoiceVolume();
            int bellVolume = lockDiffDto.getBellVolume();
            int combineOpen = lockDiffDto.getCombineOpen();
            int keyOpen = lockDiffDto.getKeyOpen();

            if (!mNeedSyncSetting)
            mRlSyncSetting.setVisibility(View.GONE);
        }

        // The mRlWxPush row shows only for net modes 1 and 2 when a gateway is present.
        if(Common.DeviceInfo.Kind.getLockNetMode(mKinds) == 2 || Common.DeviceInfo.Kind.getLockNetMode(mKinds) == 1){
            if(mHasGateway == 1){
                mRlWxPush.setVisibility(View.VISIBLE);
            } else {
                mRlWxPush.setVisibility(View.GONE);
            }
        }else {
            mRlWxPush.setVisibility(View.GONE);
        }

        // Re-run with the loaded model and gateway flag. After it, mIsGet becomes true, so user
        // toggles from here on send requests.
        showBodyHoldPush();
        mIsGet=true;
    }

    /**
     * Confirmation popup shown before the electronic lock is enabled; it does nothing while
     * already showing. Confirm turns the switch on, which fires its listener. Cancel resets the
     * switch without an event, so nothing is sent and mElectronicLocked stays 0.
     */
    public void showOpenElectronicLockHint() {
        if (mOpenElectronicLockHintPop != null && mOpenElectronicLockHintPop.isShowing()) {
            return;
        }
        mOpenElectronicLockHintPop = (EasyPopup) EasyPopup.create()
                .setContentView(LockHighSettingActivity.this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView txtTip = view.findViewById(R.id.tv_hint);
                    Button btnCancel = view.findViewById(R.id.btn_cancel);
                    Button btnConfirm = view.findViewById(R.id.btn_confirm);
                    EditText etAdminPwd = view.findViewById(R.id.et_admin_pwd);
                    txtTip.setText("注意\n\n开启电子反锁后在室外仅可以使用钥匙开锁！\n");
                    etAdminPwd.setVisibility(View.GONE); //隐藏输入框

                    btnCancel.setText("取消");
                    btnConfirm.setText("确定");

                    btnConfirm.setOnClickListener(v -> {
                        sbElectronicLock.setChecked(true);
                        popup.dismiss();
                    });

                    btnCancel.setOnClickListener(v -> {
                        sbElectronicLock.setCheckedImmediatelyNoEvent(false);
                        popup.dismiss();
                    });

                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        mOpenElectronicLockHintPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns false and opens the permission dialog when NotificationUtils reports notifications
     * disabled; callers then undo the switch.
     */
    private boolean checkNotifySetting() {
        if(!NotificationUtils.isNotificationEnabled(this)) {
            openNotifyDialog();
            return false;
        }
        return true;
    }

    /**
     * Builds an AlertDialog with a custom layout. setContentView comes after show because
     * AlertDialog installs its own layout when first shown, which would replace a view set
     * earlier. Confirm opens the notification settings through NotificationUtils.openPush.
     */
    private void openNotifyDialog() {
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        View view=LayoutInflater.from(this).inflate(R.layout.layout_notif_dialog,null);
        TextView txtMsg=view.findViewById(R.id.tv_message);
        txtMsg.setText(R.string.label_LockHighSettingActivity_notify);
        Button btnCancel=view.findViewById(R.id.btn_cancel);
        Button btnConfirm=view.findViewById(R.id.btn_submit);
        btnCancel.setText(R.string.label_notiy_cancel);
        btnConfirm.setText(R.string.label_notiy_submit);
        AlertDialog dialog=builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NotificationUtils.openPush(LockHighSettingActivity.this);
            }
        });

    }

    /**
     * Shows a difference marker view when the server value and the device value differ, and hides
     * it when they are equal. For type 1 a difference also reveals the sync row and sets
     * mNeedSyncSetting; for example, 2 against 3 with type 1 shows both. Other types only toggle
     * the marker.
     */
    private void openSyncHint(int rpyValue, int deviceValue, View view, int type) {

        int visible=rpyValue==deviceValue? View.GONE:View.VISIBLE;
        view.setVisibility(visible);
        if (rpyValue!=deviceValue&&type==1){
            mRlSyncSetting.setVisibility(View.VISIBLE);
            mNeedSyncSetting=true;
        }

    }

    /**
     * Stops both timers when the screen leaves the foreground. Timer.cancel ends the timer thread
     * and purge drops the cancelled tasks.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mInstallOptionBleTimer!=null){
            mInstallOptionBleTimer.cancel();
        }
        if (mTimer!=null){
            mTimer.cancel();
            mTimer.purge();
        }
    }

    @OnClick({2131296921, 2131297953, 2131297913, 2131297979, 2131297944, 2131297974, 2131298072, 2131297983,
            2131296963, 2131298112, 2131297998, 2131297936})
    public void onViewClicked(View view) {
        // Dispatches clicks by view id. Most rows first clear text editing, and every row except
        // back acts only when CustomClickUtil.isFastClick returns true.
        switch (view.getId()) {
            case R.id.fl_back:
                onClickNoEdit();
                finish();
                break;
            case R.id.fl_sync_electronic_lock:
                if (CustomClickUtil.isFastClick()) {
                    openSyncSettingHintDialog();
                }
                break;
            case R.id.rl_homes: //选择家庭
                onClickNoEdit();
                if (CustomClickUtil.isFastClick()) {
                    showHomeList();
                }
                break;
            case R.id.rl_wifi: //连接WiFi
                onClickNoEdit();
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle=new Bundle();
                    bundle.putLong("BUNDLE_LOCKID",mLockId);
                    bundle.putInt("BUNDLE_RETURN",1);
                    bundle.putString("BUNDLE_KINDS",mKinds);
                    // Reads the gateway flag from mLockDtoBean, so the DTO must already be set by
                    // the launch extras or a settings load.
                    bundle.putInt("BUNDLE_HAS_GATEWAY",mLockDtoBean.getHasGateway());
                    bundle.putString(BUNDLE_PIC_URL,mPicUrl);
                    WirelessNetWorkActivity.show(LockHighSettingActivity.this, bundle);
                }
                break;
            case R.id.rl_sync_setting: //数据同步
                onClickNoEdit();
                if (CustomClickUtil.isFastClick()) {
                    mPresenter.syncSetting();
                }
                break;
            case R.id.rl_gateway: //选择网关
                onClickNoEdit();
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle=new Bundle();
                    bundle.putLong("KEY_NOW_LOCK_USER_ID",mLockUserId);
                    bundle.putLong("KEY_LOCKID",mLockId);
                    bundle.putString("KEY_KINDS",mKinds);
                    bundle.putInt("KEY_BIND_TYPE",1);
                    BindGatewayActivity.show(this,bundle);
                }
                break;
            case R.id.rl_cloudspace:
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle=new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    bundle.putLong(LOCK_USER_ID,mLockUserId);
                    CloudSpaceInfoActivity.show(this,bundle);
                }
                break;
            case R.id.rl_bin_version:
                onClickNoEdit();
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle=new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    bundle.putString("BUNDLE_KINDS",mKinds);
                    bundle.putSerializable(BUNDLE_LOCK_DTO,mLockDtoBean);
                    VersionUpdateActivity.show(LockHighSettingActivity.this,bundle);
                }
                break;
            case R.id.rl_device_info: //设备信息
                onClickNoEdit();
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle=new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    bundle.putInt("KEY_GROUP_TYPE",mGroupType);
                    DeviceInfoActivity.show(LockHighSettingActivity.this, bundle);
                }
                break;
            case R.id.rl_del_lock: //删除锁
                onClickNoEdit();
                if (CustomClickUtil.isFastClick()) {
                    // clearWifiSingalData runs as soon as the popup opens, before the user
                    // confirms or cancels.
                    showDelLock();
                    clearWifiSingalData();
                }
                break;

            case R.id.rl_lock_option : //锁选项
                if (CustomClickUtil.isFastClick()) {
                    jumpLockOption();
                }
                break;
            case R.id.rl_wx_push :
                if(CustomClickUtil.isFastClick()) {
                    showWxShare();
                }
                break;
            case R.id.rl_install_option:
                if (CustomClickUtil.isFastClick()){
                    openInstallOption();
                }
                break;
        }
    }

    /**
     * Opens LockOptionActivity when Bluetooth reports connected (1). Otherwise, with Bluetooth on,
     * it records JUMP_LOCK_OPTION, shows the connecting popup and starts connect(0x01), and
     * onEventMsg calls back here on success. With Bluetooth off it only asks to turn it on, so the
     * user has to tap again.
     */
    private void jumpLockOption() {
        if (BleManager.getManager().isConnected() == 1) {
            hideLoading();
            Bundle bundle=new Bundle();
            bundle.putLong("LOCK_ID",mLockId);
            bundle.putLong(LOCK_USER_ID,mLockUserId);
            bundle.putInt("BUNDLE_GROUP",mGroupType);
            bundle.putString(BUNDLE_KIND,mKinds);
            bundle.putString(BUNDLE_PIC_URL,mPicUrl);
            LogUtil.d("L-WL","jumpLockOption mGroupType:"+mGroupType);
            LockOptionActivity.show(LockHighSettingActivity.this, bundle);
        } else {
            if (BleManager.getManager().isBleOpen()) {
                jumpIndex = JUMP_LOCK_OPTION;
                showBleConnectLoading();
                BleManager.getManager().connect(0x01);
            } else {
                BleManager.getManager().openBle();
            }
        }
    }

    /**
     * Popup with three text lines and a button. The button checks for an installed package through
     * isWeixinAvilible. If the package is present, it copies a fixed text to the clipboard,
     * toasts, and 800 ms later dismisses the popup and launches that package's launcher activity;
     * otherwise it only toasts.
     */
    private void showWxShare() {
        mWxPopup = (EasyPopup) EasyPopup.create()
                .setContentView(LockHighSettingActivity.this, R.layout.layout_push_wx)
                .setOnViewListener((view, popup) -> {
                        TextView txtWxOne = view.findViewById(R.id.txv_wx_one);
                    TextView txtWxTwo = view.findViewById(R.id.txv_wx_two);
                    TextView txtWxThree = view.findViewById(R.id.txv_wx_three);
                    Button btnWxSet = view.findViewById(R.id.btn_wx_set);
                    ImageView ivClose = view.findViewById(R.id.iv_wx_close);
                    RelativeLayout rlPushBg = view.findViewById(R.id.rl_push_bg);
                    ImageView ivPushWx = view.findViewById(R.id.iv_push_wx);

                    Drawable drawableWxBg = ContextCompat.getDrawable (this, R.drawable.ic_wx_bg);
                    Drawable drawableWx = ContextCompat.getDrawable(this, R.drawable.iv_wx);
                    Drawable wxBt = ContextCompat.getDrawable(this, R.drawable.ic_bt_wx);
                    rlPushBg.setBackground(drawableWxBg);
                    ivPushWx.setBackground(drawableWx);
                    btnWxSet.setBackground(wxBt);
                    txtWxOne.setText(getResources().getString(R.string.label_LockHighSettingActivity_bsd_content1));
                    txtWxTwo.setText(getResources().getString(R.string.label_LockHighSettingActivity_bsd_content2));
                    txtWxThree.setText(getResources().getString(R.string.label_LockHighSettingActivity_content3));

                    btnWxSet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isWeixinAvilible(LockHighSettingActivity.this)){
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText("示例服务"); //复制的文本
                                ToastUtil.showLayoutToast(LockHighSettingActivity.this,"已复制微信公众号,马上去关注吧");

                                // Observable.timer emits on RxJava's computation scheduler, so the
                                // dismiss is posted to the UI thread. The activity starts with
                                // FLAG_ACTIVITY_NEW_TASK, and mObs is cleared once the timer has
                                // run.
                                mObs = Observable.timer(800, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mWxPopup.dismiss();
                                            }
                                        });

                                        Intent intent = new Intent();
                                        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                                        intent.setAction("android.intent.action.MAIN");
                                        intent.addCategory("android.intent.category.LAUNCHER");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        startActivity(intent);
                                        mObs = null;
                                    }
                                });
                            }else{
                                ToastUtil.showLayoutToast(LockHighSettingActivity.this,"您还没有微信，请先去应用市场下载微信");
                            }

                        }
                    });

                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mWxPopup.dismiss();
                        }
                    });
                    })
                .setWidth((int)Ui.dipToPx(getResources(),300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mWxPopup.showAtLocation(mRootMain, Gravity.CENTER,0, 0);
    }

    /**
     *判断是否安装微信
     */
    public boolean isWeixinAvilible(Context context) {
        // Scans the installed package list for one exact package name and returns true on the
        // first match; a null list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Sends the video receive flag for this lock and user through the presenter; the reply arrives
     * in updateReceiveVideoSuccess.
     */
    private void updateReceiveVideo(int value) {
        ReqUpdateReceiveVideoBean bean=new ReqUpdateReceiveVideoBean();
        bean.setLockId(mLockId);
        bean.setLockUserId(mLockUserId);
        bean.setValue(value);
        mPresenter.updateReceiveVideo(bean);
    }

    /**
     * Generic setting request made of a type code and a value, with hasBluetooth 0. Type 21 comes
     * from the electronic lock switch, and types 16 and 17 from updateVolume. The type is kept in
     * mType and also passed to the presenter beside the bean.
     */
    private void updateSetting(int type,int value) {
        mType=type;
        ReqUpdateSettingBean bean=new ReqUpdateSettingBean();
        bean.setLockId(mLockId);
        bean.setType(mType);
        bean.setValue(value);
        bean.setHasBluetooth(0);
        mPresenter.updateSetting(bean,type);
    }

    /**
     * Hides the emergency save button at once instead of waiting for focus loss, then sends the
     * contact.
     */
    private void updateEmergencyContact(String data) {
        mBtnEmergencySave.setVisibility(View.GONE);
        ReqUpdateEmergencyContactBean bean=new ReqUpdateEmergencyContactBean();
        bean.setLockId(mLockId);
        bean.setEmergencyContact(data);
        mPresenter.updateEmergencyContact(bean);
    }

    /**
     * Hides the save button and sends the new lock name; the reply is handled by
     * updateNameSuccess.
     */
    private void updateName(String name) {
        mBtnSave.setVisibility(View.GONE);
        ReqUpdateNameBean bean=new ReqUpdateNameBean();
        bean.setLockId(mLockId);
        bean.setName(name);
        mPresenter.updateName(bean);
    }

    /**
     * Maps a level from 0 to 3 to its label; any other value leaves the text unchanged.
     */
    private void setVolume(TextView textView, int volume) {
        switch (volume) {
            case VOLUME_CLOSE:
                textView.setText(R.string.label_LockHighSettingActivity_micro);
                break;
            case VOLUME_LOW:
                textView.setText(R.string.label_LockHighSettingActivity_low);
                break;
            case VOLUME_MIDDLE:
                textView.setText(R.string.label_LockHighSettingActivity_MIDDLE);
                break;
            case VOLUME_HIGH:
                textView.setText(R.string.label_LockHighSettingActivity_high);
                break;
        }
    }

    /**
     * Applies a stored 0/1 flag to a switch and its background colour, and returns the flag;
     * setChecked may fire a listener that is already attached. Values other than 0 and 1 leave the
     * switch alone and return 0, so 2 yields 0 with no visual change.
     */
    private int openMode(SwitchButton switchButton, int state) {
        switch (state) {
            case 0:
                switchButton.setChecked(false);  //默认值
                switchButton.setBackColorRes(R.color.line);
                return 0;
            case 1:
                switchButton.setChecked(true);
                switchButton.setBackColorRes(R.color.sb_bg);
                return 1;
        }
        return 0;
    }

    /**
     * Selector 1 sends mVoiceVolume as setting type 16, and selector 2 sends mBellVolume as type
     * 17. Other selectors send nothing, and the fields must already hold the new level.
     */
    private void updateVolume(int volume) {
        switch (volume) {
            case 1:
                updateSetting(16,mVoiceVolume);
                break;
            case 2:
                updateSetting(17,mBellVolume);
                break;
        }
    }

    /**
     * Shows the first image and hides every other one passed in, giving a single-choice tick mark.
     */
    private void showIvYes(ImageView imageView, ImageView... others) {
        imageView.setVisibility(View.VISIBLE);
        if (others.length != 0) {
            for (ImageView iv : others) {
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists mHomes and passes the current mHomeId to the adapter. Picking a home stores its id at
     * once, updates the label for the matching record, sends updateHome 50 ms later on the main
     * thread, and closes the popup. An id with no matching record changes mHomeId but sends
     * nothing.
     */
    private void showHomeList() {
        mVolumePopup = (EasyPopup) EasyPopup.create()
                .setContentView(LockHighSettingActivity.this, R.layout.layout_high_setting_home_list)
                .setOnViewListener((view, popup) -> {
                    RecyclerView rvHomeList = view.findViewById(R.id.rv_home_list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(LockHighSettingActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvHomeList.setLayoutManager(layoutManager);
                HighSettingHomeListAdapter homeListAdapter = new HighSettingHomeListAdapter(homeId -> {
                    mHomeId = homeId;

                    for (RspGetSettingBean.HomesBean record : mHomes) {
                        if (record.getHomeId() == mHomeId) {
                            mTvHomeName.setText(record.getHomeName());
                            Observable.timer(50, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(tick -> updateHome(mHomeId));
                        }
                    }
                    popup.dismiss();
                });
                homeListAdapter.addHomes(mHomes, mHomeId);
                rvHomeList.setAdapter(homeListAdapter);
                    })
                .setWidth((int)Ui.dipToPx(getResources(),300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mVolumePopup.showAtLocation(mRootMain, Gravity.CENTER,0, 0);
    }

    /**
     * Shows msg as a toast after a 10 ms delay. The timer fires off the main thread, so the toast
     * is posted back with runOnUiThread. Empty or null text shows nothing.
     */
    private void loadingPopDismiss(String msg) {
        Observable.timer(10, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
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
     * Group type 1 sends a full lock deletion; every other group type sends a lock-user result
     * with result 1. The replies land in deleteLockSuccess and deleteLockUserResultSuccess
     * respectively.
     */
    private void deleteLock() {
        if (mGroupType == 1) {
            ReqDeleteLockBean bean=new ReqDeleteLockBean();
            bean.setLockId(mLockId);
            mPresenter.deleteLock(bean);
        } else {
            ReqDeleteLockUserResultBean bean=new ReqDeleteLockUserResultBean();
            bean.setLockId(mLockId);
            bean.setLockUserId(mLockUserId);
            bean.setResult(1);
            mPresenter.deleteLockUserResult(bean);
        }
    }

    /**
     * Confirmation popup for deletion; the hint text depends on whether the group type is 1, and
     * the password field in the shared layout is hidden.
     */
    private void showDelLock() {
        mDelUserPopup = (EasyPopup) EasyPopup.create()
                .setContentView(LockHighSettingActivity.this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView txtTip = view.findViewById(R.id.tv_hint);
                Button btnCancel = view.findViewById(R.id.btn_cancel);
                Button btnConfirm = view.findViewById(R.id.btn_confirm);
                EditText etAdminPwd = view.findViewById(R.id.et_admin_pwd);
                if (mGroupType == 1) {
                    txtTip.setText("是否删除门锁?\n\n删除门锁后您将无法管理门锁，需重置门锁后才能添加新的管理员!");
                } else {
                    txtTip.setText("是否删除门锁?\n\n删除门锁后您将无法管理门锁，您的指纹、密码等信息也即将被删除!");
                }
                etAdminPwd.setVisibility(View.GONE); //隐藏输入框

                btnCancel.setBackgroundColor(getResources().getColor(R.color.bg_main_top, null));
                btnConfirm.setBackgroundColor(getResources().getColor(R.color.textGray, null));

                btnCancel.setOnClickListener(v->{
                    popup.dismiss();
                });

                // The popup is dismissed now, and deleteLock runs 50 ms later on the main thread.
                btnConfirm.setOnClickListener(v -> {
                    LogUtil.d(TAG,"点击了确认-----------");
                    Observable.timer(50, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(tick -> deleteLock());
                    popup.dismiss();
                });
                    })
                .setWidth((int)Ui.dipToPx(getResources(),300))
                .setHeight((int)Ui.dipToPx(getResources(),160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mDelUserPopup.showAtLocation(mRootMain, Gravity.CENTER,0, 0);
    }

    /**
     * Sends the chosen home for this lock and user; updateHomeSuccess then sets the add status and
     * toasts.
     */
    private void updateHome(long homeId) {
        ReqUpdateHomeBean bean=new ReqUpdateHomeBean();
        bean.setLockId(mLockId);
        bean.setLockUserId(mLockUserId);
        bean.setHomeId(homeId);
        mPresenter.updateHome(bean);
    }


    @Override
    public void updateReceiveVideoSuccess(EmptyResponse emptyResponse) {
        loadingPopDismiss("设置成功");
    }

    /**
     * Toasts success only when the reply's bluetooth channel is 0; other values show nothing here.
     */
    @Override
    public void updateSettingSuccess(RspUpdateSettingBean bean) {
        LogUtil.d("L-WL","高级设置：返回:"+bean.toString());
        if (bean.getBluetoothChannel()==0){
            loadingPopDismiss("设置成功");
        }
    }



    @Override
    public void updateEmergencyContactSuccess(EmptyResponse emptyResponse) {
        loadingPopDismiss("设置成功！");
    }

    @Override
    public void updateNameSuccess(EmptyResponse emptyResponse) {
        loadingPopDismiss("修改成功！");
    }

    /**
     * Clears the saved lock id, sets the device and add status flags, returns to MainActivity2 and
     * finishes this screen.
     */
    @Override
    public void deleteLockSuccess(EmptyResponse emptyResponse) {
        Log.d("L-WL","删除锁成功===success: "+"1");

        SaveUtil.saveUserLockID(null);
        SaveUtil.saveDeviceStatus(true);
        SaveUtil.saveAddStatue(true);
        MainActivity2.show(LockHighSettingActivity.this);
        finish();
    }

    @Override
    public void updateHomeSuccess(EmptyResponse emptyResponse) {
        SaveUtil.saveAddStatue(true);
        ToastUtil.showLayoutToast(LockHighSettingActivity.this,"设置成功!");
    }

    @Override
    public void updateSettingResultSuccess() {
        loadingPopDismiss("设置成功！");
    }

    /**
     * Same cleanup as a full deletion, except that the device status flag is not written.
     */
    @Override
    public void deleteLockUserResultSuccess() {
        SaveUtil.saveUserLockID(null);
        SaveUtil.saveAddStatue(true);
        MainActivity2.show(LockHighSettingActivity.this);
        finish();
    }

    @Override
    public void updateShareMsgOnSuccess() {
        showMsg("设置成功!");
    }

    /**
     * Toasts on the UI thread, so presenter callbacks from any thread can use it.
     */
    @Override
    public void showMsg(String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLayoutToast(LockHighSettingActivity.this,str);
            }
        });
    }

    /**
     * Runs on the UI thread. If a loading popup exists but is not showing, a new LoadingPop is
     * created and shown centred over the root; if none exists yet, initLoading creates it.
     */
    @Override
    public void showLoading() {
        runOnUiThread(() -> {
            if (mLoadingPop != null) {
                if (!loadingIsShow()) {
                    mLoadingPop = new LoadingPop(LockHighSettingActivity.this, false);
                    mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }
            } else {
                initLoading();
            }
        });
    }

    /**
     * Dismisses the loading popup on the UI thread through dismissLoading.
     */
    @Override
    public void hideLoading() {
        runOnUiThread(() -> dismissLoading());
    }

    /**
     * Connecting popup with a rotating image and pulsing dots. It returns early when it or the
     * failure popup is already on screen, and it hides the plain loading popup first. Outside taps
     * do not close it.
     */
    @Override
    public void showBleConnectLoading() {
        if (mBleConnectLoading != null && mBleConnectLoading.isShowing()) {
            return;
        }
        if (mBleConnectFailPop != null && mBleConnectFailPop.isShowing()){
            return;
        }
        hideLoading();

        mBleConnectLoading = (EasyPopup) EasyPopup.create()
                .setContentView(LockHighSettingActivity.this, R.layout.pop_ble_connect_loading)
                .setOnViewListener((view, popup) -> {
                    final TextView txtTip = view.findViewById(R.id.tv_loading_hint1);
                // Every 200 ms the image steps 1, 2, 3, 4 and back to 1, found by comparing the
                // current drawable's constant state with each frame resource; an image that
                // matches none of them stays as it is.
                final ImageView ivLoading = view.findViewById(R.id.iv_ble_loading);

                //图片转换
                mPicDisposable = Observable.interval(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            // 旋转动画
                            if (ivLoading.getDrawable().getConstantState()
                                    .equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading1, null).getConstantState())) {
                                ivLoading.setImageResource(R.drawable.ic_ble_connect_loading2);
                            } else if (ivLoading.getDrawable().getConstantState()
                                    .equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading2, null).getConstantState())) {
                                ivLoading.setImageResource(R.drawable.ic_ble_connect_loading3);
                            } else if (ivLoading.getDrawable().getConstantState()
                                    .equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading3, null).getConstantState())) {
                                ivLoading.setImageResource(R.drawable.ic_ble_connect_loading4);
                            } else if (ivLoading.getDrawable().getConstantState()
                                    .equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading4, null).getConstantState())) {
                                ivLoading.setImageResource(R.drawable.ic_ble_connect_loading1);
                            }
                        });

                // Every 400 ms the text cycles: ".." becomes empty, then ".", then "..", and so
                // on.
                txtTip.setText("..");
                //小菊花下文字变化效果
                mTxtDisposable = Observable.interval(400, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
                            String txt = txtTip.getText().toString();
                            if (txt.endsWith("..")) {
                                txtTip.setText("");
                            } else {
                                txtTip.setText(new StringBuffer(txt).append(".").toString());
                            }
                        });
                })
                .setWidth((int)Ui.dipToPx(getResources(),260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(false)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Both intervals are disposed on dismiss, so they stop updating views of
                        // the closed popup.
                        if (mTxtDisposable != null) {
                            mTxtDisposable.dispose();
                        }
                        if (mPicDisposable != null) {
                            mPicDisposable.dispose();
                        }
                    }
                })
                .apply();

        mBleConnectLoading.showAtLocation(mRootMain, Gravity.CENTER,0, 0);
    }

    /**
     * If the connecting popup is showing, it is replaced with the plain loading popup; otherwise
     * nothing happens.
     */
    @Override
    public void hideBleConnectLoading() {
        runOnUiThread(() -> {
            if (mBleConnectLoading != null && mBleConnectLoading.isShowing()) {
                mBleConnectLoading.dismiss();
                showLoading();
            }
        });
    }

    /**
     * Shows the failure popup once: it returns if one is already showing, cancels the timer and
     * the install option subscription, hides both loading popups, and then shows a popup whose
     * button closes it.
     */
    @Override
    public void showBleConnectFail() {
        if (mBleConnectFailPop != null && mBleConnectFailPop.isShowing()) {
            return;
        }
        if (mTimer!=null){
            mTimer.cancel();
            mTimer.purge();
        }
        if (mInstallOptionBleDisp != null) {
            mInstallOptionBleDisp.dispose();
        }

        hideLoading();
        hideBleConnectLoading();

        mBleConnectFailPop = (EasyPopup) EasyPopup.create()
                .setContentView(LockHighSettingActivity.this, R.layout.pop_ble_connect_fail)
                .setOnViewListener((view, popup) -> {
                    Button btnDialogConfirm = view.findViewById(R.id.btn_submit);
                    btnDialogConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBleConnectFailPop.dismiss();
                            hideLoading();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mBleConnectFailPop.showAtLocation(mRootMain, Gravity.CENTER,0, 0);

    }

    /**
     * Shows the error's message as a toast on the UI thread.
     */
    @Override
    public void onError(Throwable e) {
        runOnUiThread(() -> ToastUtil.showLayoutToast(LockHighSettingActivity.this,e.getMessage()));
    }

    /**
     * Ends text editing before another action: hides the keyboard and both save buttons, and makes
     * both fields unfocusable until they are tapped again.
     */
    private void onClickNoEdit() {
        hideInput();
        mBtnSave.setVisibility(View.GONE);
        mBtnEmergencySave.setVisibility(View.GONE);
        etDeviceName.setFocusable(false);
        mEtEmergencyContact.setFocusable(false);
    }

    /**
     * 检查GPS是否打开
     */
    private boolean checkGpsIsOpen() {
        // Asks LocationManager whether the GPS provider is enabled.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 打开GPS设置界面
     */
    private void openGPSSEtting() {

        // When GPS is off, a non-cancelable dialog offers the location settings. Returning from
        // them reaches onActivityResult, which calls this method again, so the prompt repeats
        // until GPS is on or the user cancels.
        if (checkGpsIsOpen()) {
            Toast.makeText(this, "定位服务已打开", Toast.LENGTH_SHORT).show();
        }else{
            //没有打开则弹出对话框
            new AlertDialog.Builder(this)
                    .setTitle("定位服务")
                    .setMessage("无线网络需要打开定位服务！")
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(LockHighSettingActivity.this, "close", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();

                                }
                            })

                    .setPositiveButton("跳转打开",
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog,int which) {
                                    //跳转GPS设置界面
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, GPS_REQUEST_CODE);
                                }
                            })
                    .setCancelable(false)
                    .show();
        }
    }
    /**
     * Only GPS_REQUEST_CODE is handled; it re-checks GPS after the settings screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == GPS_REQUEST_CODE)
            openGPSSEtting();
    }

    /**
     * Asks the user to unlock from outside; submit reloads all settings through initData, and
     * cancel only closes the dialog.
     */
    private void openSyncSettingHintDialog() {
        mSyncSettingHintDialog = new EditProjectDialog(this, true,false,
                new EditProjectDialog.EditProjectListenter() {
                    @Override
                    public void submitSuccess() {
                        mSyncSettingHintDialog.dismiss();
                        initData();
                    }

                    @Override
                    public void onCancel() {
                        mSyncSettingHintDialog.dismiss();
                    }
                });
        mSyncSettingHintDialog.setTitle("同步提示");
        mSyncSettingHintDialog.setContent("请在室外门锁进行解锁操作，以进行数据同步");
        mSyncSettingHintDialog.show();
    }

    //安装选项
    private void openInstallOption() {
        // Warning dialog shown before the install options; it returns if already showing. On
        // submit, a connected lock goes straight to the password dialog; otherwise
        // JUMP_INSTALL_OPTION is recorded and connect(0x01) starts, and onEventMsg opens the
        // password dialog once connected. Cancel stops the install option timer and closes any
        // password dialog.
        hideLoading();
        if (mInstallOptionWarningDialog!=null&&mInstallOptionWarningDialog.isShowing()){
            return;
        }
        LogUtil.d("L-WL","打开 openInstallOption");
        mInstallOptionWarningDialog = new EditProjectDialog(this, false,false,
                new EditProjectDialog.EditProjectListenter() {
                    @Override
                    public void submitSuccess() {
                        mInstallOptionWarningDialog.dismiss();
                        if (BleManager.getManager().isConnected() == 1) { //连接成功
                            openInstallOptionPwd();
                        } else { //没连接，需要连接
                            jumpIndex = JUMP_INSTALL_OPTION;
                            BleManager.getManager().connect(0x01);
                        }

                    }

                    @Override
                    public void onCancel() {
                        if (mInstallOptionBleTimer!=null){
                            mInstallOptionBleTimer.cancel();
                        }
                        mInstallOptionWarningDialog.dismiss();
                        if (mPwdInputDialog!=null){
                            mPwdInputDialog.dismiss();
                        }
                    }
                });
        mInstallOptionWarningDialog.setTitle("警告");
        mInstallOptionWarningDialog.setContent("安装配置仅在安装门锁时进行设置，请勿随意修改，修改配置可能会导致门锁无法正常工作，请站在门锁 3 米范围内进行操作！");
        mInstallOptionWarningDialog.show();
    }

    /**
     * Password prompt for the install options. Any running install option timer is cancelled
     * first, and no second prompt opens while one is showing. The entered password goes to
     * installOptionCheck, whose success reaches jumpInstallOption.
     */
    public void openInstallOptionPwd() {
        if (mInstallOptionBleTimer != null) {
            LogUtil.d("L-WL","关闭 mInstallOptionBleDisp");
            mInstallOptionBleTimer.cancel();
        }
        if (mPwdInputDialog!=null&&mPwdInputDialog.isShowing()){
            return;
        }
        mPwdInputDialog = new PwdInputDialog(this, "请输入高级管理员密码", new PwdInputDialog.PwInputListenter() {
            @Override
            public void passwordComplete(String password) {
                LogUtil.d("L-WL","onShowRemoteInputPwd passwordComplete");
                mPresenter.installOptionCheck(mLockId,password);
                mPwdInputDialog.dismiss();
            }

            @Override
            public void closeClicked() {
                mPwdInputDialog.dismiss();
            }
        });
        mPwdInputDialog.show();
    }

    /**
     * Opens InstallOptionActivity with the presenter's data plus the loaded key check, open mode,
     * model, revisions and magnet id. It reads mLockDtoBean, so settings must already be loaded.
     */
    @Override
    public void jumpInstallOption(String data) {
        Bundle bundle=new Bundle();
        bundle.putLong("BUNDLE_LOCKID",mLockId);
        bundle.putString("BUNDLE_PARAMETER",data);
        bundle.putInt("BUNDLE_KEY_CHECK",mKeyCheck);
        bundle.putInt("BUNDLE_OPEN_MODE",mCombineOpen);
        bundle.putString("BUNDLE_KINDS",mKinds);
        bundle.putString("BUNDLE_HARDWARE_REVISION",mHardwareRevision);
        bundle.putString("BUNDLE_FIRMWARE_REVISION",mFirmwareRevision);
        bundle.putString("BUNDLE_HARDWARE_REVISION_BACK",mLockDtoBean.getHardwareRevisionBack());
        bundle.putLong("BUNDLE_LOCK_MAGNET_ID",mLockDtoBean.getLockMagnetId());
        InstallOptionActivity.show(this, bundle);
    }


    /**
     * Parses the cached per-model feature JSON and returns the entry whose kinds equals the
     * argument, or null when none matches. The cached JSON and its model list must parse to
     * non-null values.
     */
    private RspLockKindsFunSwitcherBean.ModelBean getModelBean(String kinds) {
        String show = SaveUtil.getKindsFunSwitchShow();
        LogUtil.d("L-WL","设备列表："+show);
        RspLockKindsFunSwitcherBean bean = GsonUtil.getGson().fromJson(show, RspLockKindsFunSwitcherBean.class);
        for (RspLockKindsFunSwitcherBean.ModelBean record:bean.getModel()) {
            if (kinds.equals(record.getKinds())){
               return record;
            }
        }
        return null;
    }

    /**
     * Reads the saved signal list and, when any entry belongs to this lock, calls
     * SaveUtil.clearWifiSingal once and stops looking. An empty string, a null parse or an empty
     * list returns without change.
     */
    private void clearWifiSingalData() {
        String singleUserList = SaveUtil.getSingalList();
        if (!TextUtils.isEmpty(singleUserList)) {
            Gson gson = new Gson();
            List<WifiSingalBean> singalBeans = gson.fromJson(singleUserList, new TypeToken<List<WifiSingalBean>>() {}.getType());
            if (singalBeans == null || singalBeans.size() == 0) return;
            for (int i = 0; i < singalBeans.size(); i++) {
                if (singalBeans.get(i).getLockId() == mLockId) {
                    SaveUtil.clearWifiSingal();
                    break;
                }
            }
        }
    }

    /*****************视频内容*******************/

    private CameraSyncGlViewFragment mLockVideoFragment;
    FragmentManager fm;
    /**
     * Starts one camera connection attempt: it counts the attempt in mVideoContentCount, replaces
     * the fragment in the video frame, passes the camera credentials, and arms the polling
     * runnable with contentCount 1. Credentials are hex strings turned into text with
     * HexUtil.hexStr2Bytes. A saved video password takes precedence over the DTO's, but the UID
     * always comes from the DTO. With no saved password and a missing UID or password, a toast is
     * shown and null credentials are passed.
     */
    public void initCameraFragment() {
        mVideoContentCount++;
        mLockVideoFragment = new CameraSyncGlViewFragment();
        fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fl_lock_video, mLockVideoFragment).commit();
        Log.d("示例","设备状况返回...对象================");
        String UID = null;
        String pwd = null;
        String deviceUid = SaveUtil.geteVideoLockPwd();
        if (TextUtils.isEmpty(deviceUid)) {
            if (mLockDtoBean!=null) {
                if (TextUtils.isEmpty(mLockDtoBean.getCameraUid())|| TextUtils.isEmpty(mLockDtoBean.getUidPwd())){
                    ToastUtil.showLayoutToast(this,"开启视频失败,请检查门锁网络连接");
                }else{
                    UID = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getCameraUid()));
                    pwd = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getUidPwd()));
                }
            }
        } else {
            UID = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getCameraUid()));
            pwd = new String(HexUtil.hexStr2Bytes(deviceUid));
        }

        Log.d("示例","设备状况返回...UID==="+UID);
        mLockVideoFragment.setDeviceParams(UID, pwd, this);
        contentCount = 1;
        isContentFail = false;
        contentDeviceShow();
    }

    private int contentCount=0;
    /**
     * The first poll runs one second later.
     */
    private void contentDeviceShow() {
        handler.postDelayed(runnable, 1000);//执行定时器
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, the main thread; it
     * runs both the polling runnable and the delayed retries.
     */
    Handler handler = new Handler();
    /**
     * Polls the camera status, starting with contentCount 1. At 1 s it polls and moves to 2, and
     * at 9 s it polls and moves to 3. At 17 s the count exceeds 2, so polling stops, isContentFail
     * is set, the loading popup closes, the video is removed and a failure toast appears.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (contentCount > 0) {
                Log.d("示例","设备状况返回...连接次数cccccc============="+contentCount);
                if (contentCount > 2){
                    handler.removeCallbacks(runnable);
                    isContentFail = true;
                    dismissLoading();
                    romveVideoContent();
                    ToastUtil.showToast("网络异常，同步失败");
                    return;
                } else {
                    mLockVideoFragment.contentDeviceStatus(true, true);
                    contentCount++;
                }
            }
            //循环调用runnable
            handler.postDelayed(this, 8000);
        }
    };

    /**
     * Receives every posted object on the main thread at priority 1000 and reacts to two types. A
     * successful once-connect Bluetooth status resumes the pending jumpIndex action and clears it.
     * Camera statuses 3, 4 and 5 end the polling and remove the video; other statuses follow the
     * retry rule below.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object obj) {
        if (obj instanceof BleBean) {
            BleBean event = (BleBean) obj;
            if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(event.getCmd())) {
                LogUtil.d("L-WL","接收 showBleConnectFail");
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) event.getT();
                //蓝牙连接成功
                if (bleOnceAppConnectBean.getConnectStatus() == 1){
                    hideLoading();
                    if (jumpIndex==JUMP_LOCK_OPTION){
                        jumpLockOption(); //跳转锁选项
                    } else if (jumpIndex==JUMP_INSTALL_OPTION){
                        openInstallOptionPwd(); //跳转安装选项
                    }
                    jumpIndex=0;
                }
            }
        } else if (obj instanceof EventVideoSyncContentStatus) {
            EventVideoSyncContentStatus event = (EventVideoSyncContentStatus) obj;
            Log.d("示例","设备状况返回...视频高级EventVideoContentStatus====="+event.cameraStatus);
            if (event.cameraStatus==5 || event.cameraStatus==3 || event.cameraStatus==4) {
                mVideoContentCount=0;
                handler.removeCallbacks(runnable);
                romveVideoContent();
            } else {
                // Other statuses retry 3 s later through the handler. Since the
                // first initCameraFragment call sets the counter to 1, only one retry happens
                // before giving up.
                if (mVideoContentCount < 2) {
                    try {
                        handler.postDelayed(() -> initCameraFragment(), 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Out of retries: polling stops and the video is removed, and the toast is
                    // skipped when the runnable has already shown it.
                    mVideoContentCount = 0;
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                    }
                    dismissLoading();
                    romveVideoContent();
                    if (isContentFail == false)
                    ToastUtil.showToast("网络异常，同步失败");
                }
            }
        }
    }

    private void refreshSyncUserData() {
        showLoading();
        mDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                });
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending poll and retry, so no runnable touches
     * the fragment after the screen is gone; the video is then torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        romveVideoContent();
    }
  

    /**
     * Stops audio and the camera, then removes the fragment with commitAllowingStateLoss, which
     * does not throw when called after the state is saved, as can happen from onDestroy.
     */
    private void romveVideoContent() {
        if (mLockVideoFragment != null) {
            mLockVideoFragment.closeVoice();
            mLockVideoFragment.stopCamera();
            if (fm != null && mLockVideoFragment != null)
                fm.beginTransaction().remove(mLockVideoFragment).commitAllowingStateLoss();
        }
    }


 /**
  * Any key press tears down the video before the default key handling, so leaving by the back key
  * stops the camera first.
  */
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
     romveVideoContent();
     return super.onKeyDown(keyCode, event);
 }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lock_high_setting;
    }
}
