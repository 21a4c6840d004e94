/*
 * Shows one lock user's details and lets them be edited: nickname, gender, group, usage period,
 * enabled state and deletion, plus entry points to the finger, password, card, face and
 * remote-control screens. initArgs reads the lock and user ids, both group types and a LockDtoBean
 * from the Bundle. initWidget creates the presenter and shows or hides rows by group type, lock
 * kind and firmware. initData attaches the view and asks the presenter for the user, whose
 * callbacks (getLockUserOnSuccess, the skip methods, the update results) fill the views or open
 * the next screen. Actions that may go over Bluetooth set mOpenHandleBleConnect first, because
 * showBleConnectLoading and showBleConnectFail return early while it is false. Operations with
 * both a Bluetooth and a network route offer a two-choice popup when the lock kind has a non-zero
 * net mode and a gateway flag is set.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.adapter.ChangeSuperAdminAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateOpenConfineBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.bean.eventBean.BleUserInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.UserSettingContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.UserSettingPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hjq.toast.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

/**
 * 用户详情
 */
@BindEventBus
public class UserSettingActivity extends BaseMvpActivity<UserSettingPresenter> implements UserSettingContract.View {

    @BindView(R.id.et_nick_name)
    EditText mEtNickName;
    @BindView(R.id.btn_save_nick_name)
    Button mBtnSaveNickName;
    @BindView(R.id.iv_card_in)
    ImageView mIvCardIn;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_period)
    TextView mTvPeriod;
    @BindView(R.id.iv_sl_user)
    ImageView mIvSlUser;
    @BindView(R.id.iv_user_portraits)
    RoundedImageView mIvUserPortraits;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.v_nick_name)
    View mVNickName;
    @BindView(R.id.tv_username)
    TextView mTvUserName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_group_type)
    TextView mTvGroupType;
    @BindView(R.id.tv_finger)
    TextView mTvFinger;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.tv_user_date)
    TextView mTvUserDate;
    @BindView(R.id.tv_jurisdiction)
    TextView mTvJurisdiction;
    @BindView(R.id.tv_card_title)
    TextView mTvCardTitle;
    @BindView(R.id.rl_del_user)
    RelativeLayout mRlDelUser;
    @BindView(R.id.rl_user_license)
    RelativeLayout mRlUserLicense;
    @BindView(R.id.rl_period)
    RelativeLayout mRlPeriod;
    @BindView(R.id.rl_finger)
    RelativeLayout mRlFinger;
    @BindView(R.id.rl_remote)
    RelativeLayout mRlRemote;
    @BindView(R.id.tv_user_license)
    TextView mTvUserLicense;
    @BindView(R.id.rl_jurisdiction)
    RelativeLayout mRlJurisdiction;
    @BindView(R.id.rl_change_super_admin)
    RelativeLayout mRlChangeSuperAdmin;
    @BindView(R.id.rl_face_id)
    RelativeLayout mRlFaceId;
    @BindView(R.id.tv_face_id)
    TextView mTvFaceId;
    @BindView(R.id.iv_face_id_in)
    ImageView mIvFaceIdIn;
    @BindView(R.id.tv_face_id_hint)
    TextView mTvFaceIdHint;
    @BindView(R.id.rl_open_msg)
    RelativeLayout mRlOpenMsg;
    @BindView(R.id.sb_open_msg)
    SwitchButton mSbOpenMsg;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    /**
     * Gender code as last set by the server response or updateGenderSucc; openChangeSexPop
     * preselects the male box only when it equals 1.
     */
    private Integer mSex;
    private RspGetLockUserBean mRspBean;
    /**
     * True only while getLockUserOnSuccess applies server values, so the switch listener ignores
     * the programmatic setChecked in openMode and does not echo the value back through
     * updateShowMsg.
     */
    private boolean isGet;
    private EasyPopup mUserLicenseChannelPop;

    /**
     * Bundle keys read in initArgs. "BUNDEL_DEMO_MODE" and "BUNDEL_LOCKDTO" are read as literals,
     * so callers must use exactly those spellings.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String GROUPTYPE = "GROUPTYPE";
    public static final String NOW_GROUPTYPE = "NOW_GROUPTYPE";
    public static final String KEY_ID_CARD = "KEY_ID_CARD";
    public static final String KEY_HAS_GATEWAY = "KEY_HAS_GATEWAY";
    EasyPopup mChangeSexPop;
    EasyPopup mDelUserPopup;
    EasyPopup mChangeSuperAdminPop;
    /**
     * Subscriptions driving the frame and dot animations of the BLE loading popup; both are
     * disposed in that popup's dismiss listener.
     */
    Disposable mPicDisposable;
    Disposable mTxtDisposable;
    private String mNickName;
    private EasyPopup mJurisdictionPop;
    private Long mLockId;
    private String mKinds;
    private Long mLockUserId;
    private int mGroupType;
    private boolean isDemoMode;
    private int mHasGateway;
    private int mResult = -1;
    private int mNowGroupType;
    /**
     * 0 greys the card row and makes a card tap show a toast, 1 opens the card screen, and any
     * other value makes the tap do nothing. Bundle.getInt returns 0 for a missing key, so a caller
     * that omits KEY_ID_CARD gets the disabled state.
     */
    private int mIdCard = -1;
    private EasyPopup mBleConnectLoading;
    /**
     * Gate for the BLE loading and failure popups. The shown code only ever sets it to true, so
     * after the first Bluetooth-capable action every later status-2 report can raise the loading
     * popup.
     */
    private boolean mOpenHandleBleConnect = false;
    private EasyPopup mBleConnectPop;
    /**
     * Reset to -1, together with mOldResult, each time hideBleConnectLoading runs.
     */
    private int mCmd = -1;
    private int mOldResult = -1;
    private EasyPopup mBleConnectFailPop;
    private static final int CMD_USER_LICENSE = 1;
    private LockDtoBean mLockDtoBean;
    private EasyPopup mAreaPop;
    private String mFirmwareRevision;
    /**
     * Stays -1 until showFaceId runs for a kind whose model reports face recognition; it then
     * holds the lock's own switch, where 0 greys the face row.
     */
    private int mFaceIdSW = -1;
    /**
     * 1 when open-door messages are on, 0 when off; this is the value sent to updateShowMsg.
     */
    private int mOpenMsg;
    private EasyPopup mDelUserChannelPop;
    public static final String BUNDLE_KINDS = "BUNDLE_KINDS";

    /**
     * Starts this screen with the given extras. The Bundle must carry a LockDtoBean under
     * "BUNDEL_LOCKDTO", because initArgs reads its firmware revision straight away.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UserSettingActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong and getInt yield 0 for absent keys, so a missing id becomes lock or user
        // id 0 instead of failing here.
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mGroupType = bundle.getInt(GROUPTYPE);
        mNowGroupType = bundle.getInt(NOW_GROUPTYPE);
        mIdCard = bundle.getInt(KEY_ID_CARD);
        mHasGateway = bundle.getInt(KEY_HAS_GATEWAY);
        isDemoMode = bundle.getBoolean("BUNDEL_DEMO_MODE");
        mKinds = bundle.getString(BUNDLE_KINDS);
        mLockDtoBean = (LockDtoBean) bundle.getSerializable("BUNDEL_LOCKDTO");
        // Captured once here and handed to the presenter in initWidget. getLockUserOnSuccess later
        // replaces mLockDtoBean but not this field.
        mFirmwareRevision = mLockDtoBean.getFirmwareRevision();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; any use of these views before this
        // call would see null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is created here, so any code that calls mPresenter must run after
        // initWidget; initData attaches the view to it afterwards.
        mPresenter = new UserSettingPresenter(this, mGroupType,mFirmwareRevision);
        mIvSlUser.setImageResource(R.drawable.ic_default);
        // Turning the switch on sets mOpenMsg to 1, paints the track sb_bg and sends
        // updateShowMsg(lockId, userId, 1); turning it off sends 0 with the line colour.
        mSbOpenMsg.setOnCheckedChangeListener((view, isChecked) ->
        {
            // A change made while the server response is being applied is only visual and must not
            // be sent back.
            if (isGet) {
                return;
            }

            if (isChecked) {
                mOpenMsg = 1;
                mSbOpenMsg.setBackColorRes(R.color.sb_bg);
            } else {
                mOpenMsg = 0;
                mSbOpenMsg.setBackColorRes(R.color.line);
            }

            mPresenter.updateShowMsg(mLockId, mLockUserId, mOpenMsg);
        });
        // These run on the Bundle values. Of them only showFaceId runs again after the server
        // response; the permission, remote and open-message rows keep what was decided here.
        showFaceId(mKinds);
        initUIPermission();
        initNickName();
        showRemote();
        showOpenMsg();
    }

    private void showFaceId(String kinds) {
        // The row is shown only when the model bean for this kind reports face recognition 1.
        // Nothing here hides it or removes the grey again, so a second call can only show the row
        // or grey it.
        if (Common.getModelBean(kinds) != null && Common.getModelBean(kinds).getFaceRecognition() == 1) {
            mRlFaceId.setVisibility(View.VISIBLE);
            // The finger row loses its top margin once the face row sits above it.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlFinger.getLayoutParams();
            layoutParams.topMargin = 0;
            mRlFinger.setLayoutParams(layoutParams);
            // Example: the model supports face recognition but the lock's own switch is 0, so the
            // row stays visible with grey text and icon, and a tap shows the disabled toast.
            mFaceIdSW = mLockDtoBean.getFaceRecognition();
            LogUtil.d("L-WL", "showFaceId mFaceIdSW:" + mFaceIdSW);
            if (mFaceIdSW == 0) {
                mTvFaceId.setTextColor(Color.GRAY);
                mTvFaceIdHint.setTextColor(Color.GRAY);
                mIvFaceIdIn.setColorFilter(Color.GRAY);
            }
        }
    }

    /**
     * 是否显示开门提醒
     */
    private void showOpenMsg() {
        //只有管理员才可操作
        if (mNowGroupType == 1) {
            // The row is visible only when the viewed user's group is 3 and the value passed as
            // NOW_GROUPTYPE is 1 or 2; every other combination hides it.
            if (mGroupType == 3) {
                mRlOpenMsg.setVisibility(View.VISIBLE);
            } else {
                mRlOpenMsg.setVisibility(View.GONE);
            }
        } else if (mNowGroupType == 2) {
            if (mGroupType == 3) {
                mRlOpenMsg.setVisibility(View.VISIBLE);
            } else {
                mRlOpenMsg.setVisibility(View.GONE);
            }
        } else {
            mRlOpenMsg.setVisibility(View.GONE);
        }
    }

    /**
     * 按门锁类型和固件版本决定是否显示远程控制入口
     */
    private void showRemote() {
        // Each kind has its own firmware threshold checked through VersionComparedUtil.comparison.
        // Example: kind "0102" shows the remote row only when comparison(revision, "1.0.33")
        // returns true. "011A", "010C" and any unlisted kind show it without a version check.
        String kinds = mLockDtoBean.getKinds();
        switch (kinds) {
            case "0101":
            case "1101":
                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.22")) {
                    mRlRemote.setVisibility(View.VISIBLE);
                } else {
                    mRlRemote.setVisibility(View.GONE);
                }
                break;
            case "0102":
            case "1102":
                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.33")) {
                    mRlRemote.setVisibility(View.VISIBLE);
                } else {
                    mRlRemote.setVisibility(View.GONE);
                }
                break;
            case "0104":
            case "1104":
                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.21")) {
                    mRlRemote.setVisibility(View.VISIBLE);
                } else {
                    mRlRemote.setVisibility(View.GONE);
                }
                break;
            case "0106":
            case "0107":
                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.10")) {
                    mRlRemote.setVisibility(View.VISIBLE);
                } else {
                    mRlRemote.setVisibility(View.GONE);
                }
                break;
            case "0108":
                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.13")) {
                    mRlRemote.setVisibility(View.VISIBLE);
                } else {
                    mRlRemote.setVisibility(View.GONE);
                }
                break;
            case "011A":
                mRlRemote.setVisibility(View.VISIBLE);
                break;
            case "010D":
                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.19")) {
                    mRlRemote.setVisibility(View.VISIBLE);
                } else {
                    mRlRemote.setVisibility(View.GONE);
                }
                break;
            case "010A":
            case "011D":
            case "0126":
            case "110A":
                if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.08")) {
                    mRlRemote.setVisibility(View.VISIBLE);
                } else {
                    mRlRemote.setVisibility(View.GONE);
                }
                break;
            case "010C":
                mRlRemote.setVisibility(View.VISIBLE);
                break;
            default:
                mRlRemote.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initUIPermission() {
        // Example: NOW_GROUPTYPE 1 with group 3 shows the licence row and hides the super-admin
        // transfer, while the jurisdiction row keeps its layout visibility. NOW_GROUPTYPE 1 with
        // group 1 is the only case that leaves the transfer row as the layout has it.
        if (mNowGroupType == 1) {
            //只有管理员才可操作
            if (mGroupType == 1) {//管理员无权修改
                mRlDelUser.setVisibility(View.GONE);
                mRlPeriod.setVisibility(View.GONE);
                mRlJurisdiction.setVisibility(View.GONE);
                mRlUserLicense.setVisibility(View.GONE);
            } else {
                mRlUserLicense.setVisibility(View.VISIBLE);
                mRlChangeSuperAdmin.setVisibility(View.GONE);
            }
        } else {
            //不显示更改权限
            mRlJurisdiction.setVisibility(View.GONE);
            mRlChangeSuperAdmin.setVisibility(View.GONE);
        }

        // With NOW_GROUPTYPE 2, groups 1 and 2 lose delete, period and licence; group 3 and above
        // gets the licence row. The jurisdiction and transfer rows were already hidden by the else
        // branch above.
        if (mNowGroupType == 2) {
            if (mGroupType <= 2) {
                mRlDelUser.setVisibility(View.GONE);
                mRlPeriod.setVisibility(View.GONE);
                mRlUserLicense.setVisibility(View.GONE);
            } else {
                mRlUserLicense.setVisibility(View.VISIBLE);
            }
        }
        //普通用户只能查看 + 无法修改用户启用/禁用功能
        if (mNowGroupType == 3) {
            mRlUserLicense.setVisibility(View.GONE);
            mRlDelUser.setVisibility(View.GONE);
            mRlPeriod.setVisibility(View.GONE);
        }

        // Groups 4 and up never get the jurisdiction row, whatever NOW_GROUPTYPE is.
        if (mGroupType >= 4) {
            mRlJurisdiction.setVisibility(View.GONE);
        }

        // Only the looks change here; the click handler checks mIdCard again before opening the
        // card screen.
        if (mIdCard == 0) {
            mTvCardTitle.setTextColor(Color.GRAY);
            mTvCard.setTextColor(Color.GRAY);
            mIvCardIn.setColorFilter(Color.GRAY);
        }
    }

    private void initNickName() {
        // The field starts non-focusable so the keyboard cannot open until a tap on v_nick_name
        // makes it focusable.
        mEtNickName.setFocusable(false);
        mEtNickName.setFocusableInTouchMode(false);
        // Gaining focus snapshots the current text into mNickName, which the save handler compares
        // against, and swaps the edit icon and overlay for the save button; losing focus swaps
        // them back.
        mEtNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean bFocus) {
                if (bFocus) {
                    mNickName = mEtNickName.getText().toString();
                    mBtnSaveNickName.setVisibility(View.VISIBLE);
                    mIvEdit.setVisibility(View.GONE);
                    mVNickName.setVisibility(View.GONE);
                } else {
                    mBtnSaveNickName.setVisibility(View.GONE);
                    mIvEdit.setVisibility(View.VISIBLE);
                    mVNickName.setVisibility(View.VISIBLE);
                }
            }
        });

        // When NOW_GROUPTYPE is not 1 the overlay and edit icon are hidden and the underline
        // removed, so the name cannot be edited.
        if (mNowGroupType != 1) {
            mVNickName.setVisibility(View.GONE);
            mIvEdit.setVisibility(View.GONE);
            mEtNickName.setBackground(null);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Runs again from updateGroupSuccess, which attaches the view once more and reloads the
        // user.
        mPresenter.attachView(this);
        getLockUser();

        ReqEncryptForLockBean encryptForLockBean = new ReqEncryptForLockBean();
        encryptForLockBean.setLockId(mLockId);
        // The user id is turned into its byte form and then into a hex string, which is sent with
        // the lock id to the presenter's encryptForLock.
        byte[] date = HexUtil.longToBytes(mLockUserId);
        encryptForLockBean.setHexStr(HexUtil.bytes2HexStr(date));
        mPresenter.encryptForLock(encryptForLockBean);
    }

    /**
     * 从蓝牙数据当中获取指纹，密码，卡信息
     */
    @Override
    public void initBleData(BleUserInfoBean object) {
        /*
         * 指纹
         */
        int fingers = object.getFingers();
        // The finger count is shown as given. The card, password and face values below change
        // their text only for 0 or 1; any other value leaves the previous text.
        mTvFinger.setText("已绑定" + fingers + "个指纹");

        /*
         * 卡
         */
        int card = object.getCard();
        switch (card) {
            case 0://未绑定
                mTvCard.setText(R.string.label_UserSettingActivity_unbound);
                break;
            case 1://已绑定
                mTvCard.setText(R.string.label_UserSettingActivity_bound);
                break;
        }

        /*
         * 密码
         */
        int pwd = object.getPwd();
        switch (pwd) {
            case 0://未设置
                mTvPwd.setText(R.string.label_UserSettingActivity_unsetting);
                break;
            case 1://已设置
                mTvPwd.setText(R.string.label_UserSettingActivity_setting);
                break;
        }

        // Face status is written only when showFaceId has made the row visible.
        if (mRlFaceId.getVisibility() == View.VISIBLE) {
            int faceId = object.getFaceId();
            switch (faceId) {
                case 0://未设置
                    mTvFaceId.setText("未录入");
                    break;
                case 1://已设置
                    mTvFaceId.setText("已录入");
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("L-WL", "当前用户信息BLE Stop");
    }

    /**
     * 获取用户数据
     */
    private void getLockUser() {
        ReqGetLockUserBean reqGetLockUserBean = new ReqGetLockUserBean();
        reqGetLockUserBean.setLockId(mLockId);
        reqGetLockUserBean.setLockUserId(mLockUserId);
        mPresenter.getLockUser(reqGetLockUserBean);
    }

    /**
     * 校验密码
     *
     * @param password password
     * @return check result
     */
    public static boolean checkOnePassword(String password) {
        // Example: "" fails with the enter-password toast, "12345" fails on length, and any string
        // of six or more characters passes. Each failure shows its own toast before returning
        // false.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(BaseApplication.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "密码最少6位数", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Single handler for the listed view ids. Most cases proceed only when
     * CustomClickUtil.isFastClick() returns true, and most hide the keyboard before acting.
     */
    @OnClick({2131296921, 2131297968, 2131298049, 2131297925, 2131297987, 2131298040, 2131297945, 2131298089,
            2131297927, 2131296549, 2131299117, 2131298056, 2131298050, 2131297966, 2131297441})
    public void onViewClicked(View view) {
        // Never assigned, so the direct delete path below sends a null password.
        String phone = null;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_period://去设置使用时段
                if (CustomClickUtil.isFastClick()) {
                    hideInput(mEtNickName);
                    // Locks that checkNetFun reports as supporting network setting get a
                    // Bluetooth/network choice; the others go straight to the Bluetooth usage-time
                    // screen.
                    if (checkNetFun()) {
                        showUseTimeChannelPop();
                    } else {
                        bleJumpUseTime();
                    }
                }
                break;
            case R.id.fl_back:
                hideInput(mEtNickName);
                finish();
                break;
            case R.id.btn_save_nick_name:

                // An empty name is refused with a message and nothing is sent.
                if (CustomClickUtil.isFastClick()) {
                    String nickName = mEtNickName.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        showMsg("名字不能为空");
                        return;
                    }

                    // Making the field non-focusable drops its focus, which runs the focus
                    // listener and brings back the edit icon and overlay.
                    if (mEtNickName.isFocused()) {
                        mEtNickName.setFocusable(false);
                        mEtNickName.setFocusableInTouchMode(false);
                        mEtNickName.requestFocus();
                        hideInput();

                        // Example: the snapshot taken on focus was "Tom" and the text is still
                        // "Tom", so no update is sent; any difference calls updateNickName.
                        if (!mNickName.equals(nickName)) {
                            mPresenter.updateNickName(mLockId, mLockUserId, nickName);
                        }
                    }
                }
                break;
            case R.id.ll_gender:
                LogUtil.d("L-WL", getClass().getName() + ": mGroupType: " + mGroupType);
                LogUtil.d("L-WL", getClass().getName() + ": mNowGroupType: " + mNowGroupType);
                // Only groups 4 and 5 can have their gender changed here; taps for other groups
                // are ignored. mGroupType is the value from the latest server response once it has
                // arrived.
                switch (mGroupType) {
                    case 4:
                    case 5:
                        openChangeSexPop();
                        break;
                }

                break;
            case R.id.rl_pwd://去设置密码
                if (CustomClickUtil.isFastClick()) {
                    // Set before the presenter call so that a BLE status report during the
                    // password flow may show the loading and failure popups; the presenter answers
                    // through skipPWD.
                    mOpenHandleBleConnect = true;
                    hideInput(mEtNickName);
                    mPresenter.skipPWD();
                }
                break;
            case R.id.rl_card://去设置卡
                if (CustomClickUtil.isFastClick()) {
                    mOpenHandleBleConnect = true;
                    hideInput(mEtNickName);
                    // 0 explains why the card screen is blocked, with a hint to the advanced
                    // settings for NOW_GROUPTYPE 1 or 2 and a contact-the-admin hint otherwise. 1
                    // lets the presenter continue to skipIDCard.
                    switch (mIdCard) {
                        case 0://无权访问
                            if (mNowGroupType == 2 || mNowGroupType == 1) {
                                ToastUtils.show("刷卡开锁已被禁用，\n可在“高级设置->门锁配置”中开启。");
                            } else {
                                ToastUtils.show("刷卡开锁已被禁用，\n请联系管理员开启。");
                            }
                            break;
                        case 1://有权访问
                            mPresenter.skipIDCard();
                            break;
                    }
                }
                break;
            case R.id.rl_del_user://删除用户
                if (CustomClickUtil.isFastClick()) {
                    // The same gate as the licence row: a non-zero net mode for the kind and a
                    // non-zero gateway flag offer both delete routes.
                    mOpenHandleBleConnect = true;
                    hideInput(mEtNickName);
                    //判断门锁支不支持网络，有没有网关
                    if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) != 0 && mHasGateway != 0) {
                        showDelUserChannelPop();
                    } else {
                        // Without a network route the delete request is sent at once, with a null
                        // password and no confirmation popup.
                        delUser(phone);
                    }
                }
                break;
            case R.id.rl_user_license://禁用启用用户
                if (CustomClickUtil.isFastClick()) {
                    hideInput(mEtNickName);
                    if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) != 0 && mHasGateway != 0) {
                        // The direction comes from the row's current text: text starting with "禁用"
                        // gives enable=false, anything else gives true. updateOpenConfineResult
                        // rewrites that text after each change.
                        String content = mTvUserLicense.getText().toString();
                        boolean enable = !content.startsWith("禁用");
                        showUserLicenseChannelPop(enable);
                    } else {
                        // Same rule without the popup: text starting with "禁用" sends 0, otherwise
                        // 1, over Bluetooth.
                        String content = mTvUserLicense.getText().toString();
                        bleUpdateOpenConfine(!content.startsWith("禁用") ? 1 : 0);
                    }
                }
                break;
            case R.id.rl_finger://指纹
                if (CustomClickUtil.isFastClick()) {
                    mOpenHandleBleConnect = true;
                    hideInput(mEtNickName);
                    mPresenter.skipFinger();
                }
                break;
            case R.id.rl_face_id://人脸识别录入
                if (CustomClickUtil.isFastClick()) {
                    mOpenHandleBleConnect = true;
                    hideInput(mEtNickName);
                    // Reads the switch from mLockDtoBean, which holds the server's lock data once
                    // getLockUserOnSuccess has run; only 0 and 1 are handled.
                    switch (mLockDtoBean.getFaceRecognition()) {
                        case 0:
                            if (mNowGroupType == 2 || mNowGroupType == 1) {
                                ToastUtils.show("人脸识别已被禁用，\n可在“高级设置->门锁配置”中开启。");
                            } else {
                                ToastUtils.show("人脸识别已被禁用，\n请联系管理员开启。");
                            }
                            break;
                        case 1:
                            mPresenter.skipFaceId();
                            break;
                    }

                }
                break;
            case R.id.rl_remote://远程控制
                if (CustomClickUtil.isFastClick()) {
                    hideInput(mEtNickName);
                    bundle = new Bundle();
                    // This screen takes "BUNDLE_"-prefixed keys, unlike the other screens opened
                    // here.
                    bundle.putLong("BUNDLE_LOCK_ID", mLockId);
                    bundle.putLong("BUNDLE_LOCK_USER_ID", mLockUserId);
                    RemoteControlActivity.show(this, bundle);
                }
                break;
            case R.id.rl_jurisdiction://权限
                if (CustomClickUtil.isFastClick()) {
                    hideInput(mEtNickName);
                    showJurisdictionPop();
                }
                break;
            case R.id.rl_change_super_admin://高级管理员权限转让
                if (CustomClickUtil.isFastClick()) {
                    hideInput(mEtNickName);
                    openChangeSuperAdminPop();
                }
                break;
            case R.id.v_nick_name:
                if (CustomClickUtil.isFastClick()) {
                    // requestFocus fires the focus listener first, which stores the current text
                    // in mNickName, so the cursor is then placed at the end of that text.
                    mEtNickName.setFocusable(true);
                    mEtNickName.setFocusableInTouchMode(true);
                    mEtNickName.requestFocus();
                    mEtNickName.findFocus();
                    mEtNickName.setSelection(mNickName.length());

                    showInput(mEtNickName);
                }
                break;
        }
    }

    private void openChangeSexPop() {
        // 300 by 140 dp popup centred on the root layout. Any of the four controls dismisses it
        // and sends updateGender with 1 for man or 2 for woman.
        mChangeSexPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_sex_layout)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        RelativeLayout rl_man = view.findViewById(R.id.rl_man);
                        RelativeLayout rl_women = view.findViewById(R.id.rl_women);
                        AppCompatCheckBox cb_man = view.findViewById(R.id.cb_man);
                        AppCompatCheckBox cb_women = view.findViewById(R.id.cb_women);

                        // The initial state is set before any listener is attached, so
                        // preselecting sends no update.
                        if (mSex != null && mSex == 1) {
                            cb_man.setChecked(true);
                            cb_women.setChecked(false);
                        } else {
                            cb_man.setChecked(false);
                            cb_women.setChecked(true);
                        }

                        // A box reacts only when it becomes checked; it clears the other box,
                        // closes the popup and sends its gender.
                        cb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    cb_women.setChecked(false);
                                    easyPopup.dismiss();
                                    mPresenter.updateGender(mLockId, mLockUserId, 1);
                                }
                            }
                        });

                        cb_women.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    cb_man.setChecked(false);
                                    easyPopup.dismiss();
                                    mPresenter.updateGender(mLockId, mLockUserId, 2);
                                }
                            }
                        });

                        // Row taps do the same as the boxes, so the whole row is a target.
                        rl_man.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cb_man.setChecked(true);
                                cb_women.setChecked(false);
                                easyPopup.dismiss();
                                mPresenter.updateGender(mLockId, mLockUserId, 1);
                            }
                        });

                        rl_women.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cb_man.setChecked(false);
                                cb_women.setChecked(true);
                                easyPopup.dismiss();
                                mPresenter.updateGender(mLockId, mLockUserId, 2);
                            }
                        });
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 140))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mChangeSexPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void skipFinger() {
        // Closing BLE loading reopens the generic loading popup through its dismiss listener. This
        // method hides it again before starting the next screen.
        hideBleConnectLoading();
        runOnUiThread(this::hideLoading);
        Bundle bundle = new Bundle();
        bundle.putLong("LOCK_ID", mLockId);
        bundle.putLong("LOCK_USER_ID", mLockUserId);
        bundle.putString("KEY_KINDS", mKinds);
        bundle.putBoolean("BUNDEL_DEMO_MODE", isDemoMode);
        FingerManagerActivity.show(this, bundle);
    }

    @Override
    public void skipPWD() {
        // Same pattern as skipFinger: hide the BLE loading, then the generic loading it brings
        // back, then open the password screen with the group type.
        hideBleConnectLoading();
        runOnUiThread(this::hideLoading);
        Bundle bundle = new Bundle();
        bundle.putLong("LOCK_ID", mLockId);
        bundle.putLong("LOCK_USER_ID", mLockUserId);
        bundle.putInt("GROUPTYPE", mGroupType);
        PwdManagerActivity.show(this, bundle);
    }

    @Override
    public void skipIDCard() {
        hideBleConnectLoading();
        runOnUiThread(this::hideLoading);
        Bundle bundle = null;
        bundle = new Bundle();
        // The card screen gets only the lock and user ids.
        bundle.putLong("LOCK_ID", mLockId);
        bundle.putLong("LOCK_USER_ID", mLockUserId);
        CardManagerActivity.show(this, bundle);
    }

    @Override
    public void skipFaceId() {
        hideBleConnectLoading();
        runOnUiThread(this::hideLoading);
        Bundle bundle = new Bundle();
        bundle.putLong("LOCK_ID", mLockId);
        bundle.putLong("LOCK_USER_ID", mLockUserId);
        // The face screen also gets the lock kind.
        bundle.putString("KEY_KINDS", mKinds);
        FaceIdActivity.show(this, bundle);
    }

    @Override
    public void showBleConnectPop() {
        // Notice popup with a single confirm button; the cancel button is hidden and confirm only
        // dismisses.
        mBleConnectPop = EasyPopup.create()
                .setContentView(this, R.layout.layout_notification)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {

                        TextView tv_message = view.findViewById(R.id.tv_message);
                        tv_message.setText("无法连接门锁\n请在距离门锁 3 米范围内重试");
                        tv_message.setGravity(Gravity.CENTER);
                        float size = tv_message.getTextSize();
                        tv_message.setTextSize(16);
                        float textSize = Ui.spToPx(UserSettingActivity.this.getResources(), 12);
                        LogUtil.d("L-WL", "弹窗字体大小：" + tv_message.getTextSize());

                        Button btn_cancel = view.findViewById(R.id.btn_cancel);
                        Button btn_submit = view.findViewById(R.id.btn_submit);

                        btn_cancel.setText("拒绝");
                        // Hidden, so outside touch or the confirm button are the only ways to
                        // close the notice.
                        btn_cancel.setVisibility(View.GONE);

                        btn_submit.setText("确定");
                        btn_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                easyPopup.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mBleConnectPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    private void showJurisdictionPop() {
        // Popup for changing the viewed user's group; each choice sets the BLE gate, closes the
        // popup and sends updateGroup.
        mJurisdictionPop = EasyPopup.create()
                .setContentView(this, R.layout.dialog_jurisdicetion)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        RelativeLayout rl_admin = (RelativeLayout) view.findViewById(R.id.rl_admin);
                        RelativeLayout rl_phone_user = (RelativeLayout) view.findViewById(R.id.rl_phone_user);

                        // Example: with NOW_GROUPTYPE 1 a group-2 user is offered only the group-3
                        // choice and a group-3 user only the group-2 choice. Other combinations
                        // leave both choices as the layout has them.
                        if (mNowGroupType == 1) {
                            switch (mGroupType) {
                                case 2:
                                    rl_admin.setVisibility(View.GONE);
                                    rl_phone_user.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    rl_admin.setVisibility(View.VISIBLE);
                                    rl_phone_user.setVisibility(View.GONE);
                                    break;
                            }
                        }

                        rl_admin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mOpenHandleBleConnect = true;
                                easyPopup.dismiss();
                                mPresenter.updateGroup(mLockId, mLockUserId, 2);
                            }
                        });

                        rl_phone_user.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mOpenHandleBleConnect = true;
                                easyPopup.dismiss();
                                mPresenter.updateGroup(mLockId, mLockUserId, 3);
                            }
                        });

                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mJurisdictionPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    private void openChangeSuperAdminPop() {
        // Confirmation popup for handing over the high-administrator group; its password field is
        // hidden.
        mChangeSuperAdminPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
                        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
                        EditText et_admin_pwd = (EditText) view.findViewById(R.id.et_admin_pwd);

                        // Net mode 1 gets a hint that the lock and gateway will be unbound; other
                        // modes get a hint about losing top control of the lock.
                        if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) == 1) {
                            tv_hint.setText("转移高级管理员权限，锁和网关将解除绑定关联！");
                        } else {
                            tv_hint.setText("转移高级管理员权限，将失去智能锁的最高管理权限！");
                        }
                        et_admin_pwd.setVisibility(View.GONE);

                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                easyPopup.dismiss();
                            }
                        });

                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtil.d(TAG, "点击了确认-----------");
                                // The candidate request is sent 50 ms later on the main thread,
                                // after the dismiss below has run; the answer arrives in
                                // lockUserOnSuccess.
                                Observable.timer(50, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                mPresenter.lockUser(mLockId);
                                            }
                                        });
                                easyPopup.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        mChangeSuperAdminPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void lockUserOnSuccess(List<RspLockUserBean.LockUsersBean> data) {
        LogUtil.d("L-WL", "打开权限转让：" + data.toString());
        // An empty list shows a toast and opens no picker. Observable.timer emits on a background
        // scheduler whatever subscribeOn says, so its result is observed on the main thread.
        if (data.size() > 0) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        openChangeAdminPop(data);
                    });
        } else {
            ToastUtil.showToast("暂无权限转让的用户");
        }
    }

    @Override
    public void updateGroupSuccess(int groupType) {
        showMsg("修改成功");
        // Reloading through initData refreshes the group labels from the server; the row
        // visibility set in initWidget is not recomputed.
        initData();
    }

    @Override
    public void updateGroupSuSuccess() {
        showMsg("转移成功");
        // After a transfer the screen returns to MainActivity2 and closes itself.
        MainActivity2.show(this);
        this.finish();
    }

    @Override
    public void updateNickNameSuccess() {
        showMsg("修改成功");
    }

    private void openChangeAdminPop(List<RspLockUserBean.LockUsersBean> data) {
        // Lists the candidates from lockUserOnSuccess. Picking one sets the BLE gate, closes the
        // list and sends updateGroup with that user's id and group 1.
        EasyPopup mChangeAdminPop = EasyPopup.create()
                .setContentView(this, R.layout.layout_change_admin)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        RecyclerView rv_user_list = (RecyclerView) view.findViewById(R.id.rv_user_list);
                        //创建LinearLayoutManager 线性布局
                        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
                        //设置为垂直布局，这也是默认的
                        layoutManager.setOrientation(OrientationHelper.VERTICAL);
                        //设置Adapter
                        ChangeSuperAdminAdapter mAdapter = new ChangeSuperAdminAdapter(data, new ChangeSuperAdminAdapter.onClickListener() {
                            @Override
                            public void onClick(RspLockUserBean.LockUsersBean bean) {
                                mOpenHandleBleConnect = true;
                                easyPopup.dismiss();
                                mPresenter.updateGroup(mLockId, bean.getLockUserId(), 1);
                            }
                        });
                        rv_user_list.setLayoutManager(layoutManager);
                        rv_user_list.setAdapter(mAdapter);
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        // Posted to the UI thread.
        UserSettingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChangeAdminPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    public void getLockUserOnSuccess(RspGetLockUserBean rspBean) {
        LogUtil.d("L-WL", "当前用户信息：" + rspBean.toString());
        // Set before openMode moves the switch, so the switch listener returns early instead of
        // sending updateShowMsg.
        isGet = true;
        mRspBean = rspBean;
        // mSex is an Integer. It stays null until this response has arrived, and
        // openChangeSexPop() then preselects the female box.
        mSex = rspBean.getGender();
        // From here on lockDto, group type and kind come from the server, so later face, card,
        // delete and usage-time decisions use these values instead of the Bundle's.
        mLockDtoBean = mRspBean.getLockDto();
        mGroupType = mRspBean.getGroupType();
        LogUtil.d(TAG, mRspBean.toString());
        //门锁类型
        mKinds = mRspBean.getLockDto().getKinds();
        // openMode returns the applied state, so mOpenMsg matches what the switch shows.
        mOpenMsg = openMode(mSbOpenMsg, rspBean.getShowMsg());
        // openConfine 0 shows the user_enable label and any other value the user_disable label.
        // The licence click reads this text to choose the next action.
        if (rspBean.getOpenConfine() == 0) {
            mTvUserLicense.setText(R.string.label_UserSettingActivity_user_enable);
        } else {
            mTvUserLicense.setText(R.string.label_UserSettingActivity_user_disable);
        }
        // An empty head shows the default drawable. Otherwise the picture is loaded into mIvSlUser
        // first, with ic_default as placeholder and error image.
        String portraits = mRspBean.getHead();
        if (!TextUtils.isEmpty(portraits)) {
            mIvSlUser.setVisibility(View.VISIBLE);
            mIvUserPortraits.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_default)//占位图
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.ic_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();
            String headAddr = portraits.substring(0, 4);
            // Values starting with "http" load as they are; any other value is appended to
            // SaveUtil.getLockUserHeadDomain(). Example: a head of "avatar/1.png" loads the domain
            // followed by "avatar/1.png".
            if (headAddr.equals("http")) {
                Glide.with(this)
                        .load(portraits)
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide show the error drawable in mIvSlUser.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Once the square load succeeds, the rounded view is swapped in
                                // and the same source is loaded into it. Returning false lets
                                // Glide also set the picture on mIvSlUser.
                                mIvSlUser.setVisibility(View.GONE);
                                mIvUserPortraits.setVisibility(View.VISIBLE);
                                Glide.with(UserSettingActivity.this)
                                        .load(portraits)
                                        .apply(options)
                                        .into(mIvUserPortraits);
                                return false;
                            }
                        })
                        .into(mIvSlUser);
            } else {
                Glide.with(this)
                        .load(SaveUtil.getLockUserHeadDomain() + portraits)
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mIvSlUser.setVisibility(View.GONE);
                                mIvUserPortraits.setVisibility(View.VISIBLE);
                                Glide.with(UserSettingActivity.this)
                                        .load(SaveUtil.getLockUserHeadDomain() + portraits)
                                        .apply(options)
                                        .into(mIvUserPortraits);
                                return false;
                            }
                        })
                        .into(mIvSlUser);
            }
        } else {
            // With no head the square view shows the default drawable, fitted to centre.
            mIvSlUser.setVisibility(View.VISIBLE);
            mIvUserPortraits.setVisibility(View.GONE);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.fitCenter();
            Glide.with(this)
                    .load(R.drawable.ic_default)
                    .apply(requestOptions)
                    .into(mIvSlUser);
        }
        mEtNickName.setText(mRspBean.getNickName());
        mTvUserName.setText(mRspBean.getName());
        // Codes other than 1 and 2 keep whatever icon was shown before.
        switch (mRspBean.getGender()) {
            case 1:
                mIvGender.setImageResource(R.drawable.ic_man);
                break;
            case 2:
                mIvGender.setImageResource(R.drawable.ic_woman);
                break;
        }
        // Both the header label and the jurisdiction row show the same group name; group codes
        // outside 1 to 5 leave the previous text.
        switch (mRspBean.getGroupType()) {
            case 1:
                mTvGroupType.setText(R.string.label_UserSettingActivity_high_administrator);
                mTvJurisdiction.setText(R.string.label_UserSettingActivity_high_administrator);
                break;
            case 2:
                mTvGroupType.setText(R.string.label_UserSettingActivity_administrator);
                mTvJurisdiction.setText(R.string.label_UserSettingActivity_administrator);
                break;
            case 3:
                mTvGroupType.setText(R.string.label_UserSettingActivity_phone_user);
                mTvJurisdiction.setText(R.string.label_UserSettingActivity_phone_user);
                break;
            case 4:
                mTvGroupType.setText(R.string.label_UserSettingActivity_user);
                mTvJurisdiction.setText(R.string.label_UserSettingActivity_user);
                break;
            case 5:
                mTvGroupType.setText(R.string.label_UserSettingActivity_baby_sitter);
                mTvJurisdiction.setText(R.string.label_UserSettingActivity_baby_sitter);
                break;
        }
        mTvPhone.setText(mRspBean.getPhone());
        mTvPeriod.setText(mRspBean.getServiceCycleDesc());

        // Rerun with the server kind and lockDto, which can show or grey the face row now even if
        // the Bundle values did not.
        showFaceId(mKinds);
        // Cleared at the very end, so every programmatic change above is ignored by the switch
        // listener.
        isGet = false;
    }

    /**
     * Example: mode 1 checks the switch, paints it sb_bg and returns 1; mode 0 unchecks it with
     * the line colour and returns 0.
     */
    private int openMode(SwitchButton switchButton, int mode) {
        switch (mode) {
            case 0:
                switchButton.setChecked(false);
                switchButton.setBackColorRes(R.color.line);
                return 0;
            case 1:
                switchButton.setChecked(true);
                switchButton.setBackColorRes(R.color.sb_bg);
                return 1;
            // Any other mode leaves the switch as it is but still reports 0.
            default:
                return 0;
        }
    }

    /**
     * Sends the delete request; the presenter answers through deleteLockUserResultOnSuccess.
     */
    private void delUser(String password) {
        ReqDeleteLockUserBean reqDeleteLockUserBean = new ReqDeleteLockUserBean();
        reqDeleteLockUserBean.setLockId(mLockId);//门锁ID
        reqDeleteLockUserBean.setLockUserId(mLockUserId);//用户id
        // Null on the direct path, the typed text on the network path, or the hidden field's text
        // on the Bluetooth path.
        reqDeleteLockUserBean.setPassword(password);//密码

        mPresenter.deleteLockUser(reqDeleteLockUserBean);
    }

    @Override
    public void deleteLockUserResultOnSuccess() {
        hideLoading();
        ToastUtils.show("用户删除成功");
        // The deleted user's screen closes.
        finish();
    }

    @Override
    public void updateOpenConfineResult(int bleConnect, int mode) {
        hideLoading();
        // The label is written in both branches; the success toast appears only when bleConnect is
        // 1.
        if (bleConnect == 1) {
            // Mode 1 means the user was enabled, so the row now shows the user_disable label, and
            // the next tap reads that text to disable. Mode 0 does the reverse.
            if (mode == 1) {
                mTvUserLicense.setText(R.string.label_UserSettingActivity_user_disable);
                ToastUtil.showToast("启用成功");
            } else {
                mTvUserLicense.setText(R.string.label_UserSettingActivity_user_enable);
                ToastUtil.showToast("禁用成功");
            }
        } else {
            if (mode == 1) {
                mTvUserLicense.setText(R.string.label_UserSettingActivity_user_disable);
            } else {
                mTvUserLicense.setText(R.string.label_UserSettingActivity_user_enable);
            }
        }
    }

    private void updateGroup(int groupType) {
        mPresenter.updateGroup(mLockId, mLockUserId, groupType);
    }

    @Override
    public void showMsg(String strMsg) {
        // Runs on the UI thread. hideBleConnectLoading must come before hideLoading, because
        // dismissing the BLE popup reopens the generic loading through its dismiss listener, and
        // hideLoading then closes it.
        UserSettingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBleConnectLoading();
                hideLoading();
                ToastUtil.showToast(strMsg);
            }
        });
    }

    @Override
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mLoadingPop is shown only when it exists and is not already showing; when it is
                // null, initLoading is called instead.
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
        super.hideLoading();
        LogUtil.d("L-WL", "关闭 loading");
        // After the base class's hideLoading, dismissLoading is also called.
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Every error also shows its message as a toast after the base handling.
        ToastUtil.showToast(e.getMessage());
    }

    @Override
    public void showBleConnectLoading() {
        // At most one BLE loading popup is shown; a second request while it is showing is ignored.
        if (mBleConnectLoading != null && mBleConnectLoading.isShowing()) {
            return;
        }

        // Without a prior Bluetooth-capable action nothing is shown.
        if (!mOpenHandleBleConnect) {
            return;
        }
        // The generic loading is hidden so the two popups are not stacked.
        hideLoading();

        // 260 dp wide; outside touches do not close it, so it stays until hideBleConnectLoading or
        // a caller dismisses it.
        mBleConnectLoading = EasyPopup.create()
                .setContentView(this, R.layout.pop_ble_connect_loading)
                .setOnViewListener((view, easyPopup) -> {
                    TextView tv_loading_hint1 = view.findViewById(R.id.tv_loading_hint1);
                    ImageView iv_ble_loading = view.findViewById(R.id.iv_ble_loading);

                    // Every 200 ms the image moves one step along frames 1, 2, 3, 4 and back to 1,
                    // found by comparing drawable constant states. If the current drawable matches
                    // none of the four, the image stays as it is.
                    mPicDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                if (iv_ble_loading.getDrawable().getConstantState()
                                        .equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading1, null).getConstantState())) {
                                    iv_ble_loading.setImageResource(R.drawable.ic_ble_connect_loading2);
                                } else if (iv_ble_loading.getDrawable().getConstantState()
                                        .equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading2, null).getConstantState())) {
                                    iv_ble_loading.setImageResource(R.drawable.ic_ble_connect_loading3);
                                } else if (iv_ble_loading.getDrawable().getConstantState()
                                        .equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading3, null).getConstantState())) {
                                    iv_ble_loading.setImageResource(R.drawable.ic_ble_connect_loading4);
                                } else if (iv_ble_loading.getDrawable().getConstantState()
                                        .equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading4, null).getConstantState())) {
                                    iv_ble_loading.setImageResource(R.drawable.ic_ble_connect_loading1);
                                }
                            });

                    // Dots cycle every 400 ms: ".." becomes "", then ".", then "..", and round
                    // again.
                    tv_loading_hint1.setText("..");
                    mTxtDisposable = Observable.interval(400, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                String s = tv_loading_hint1.getText().toString();
                                if (s.endsWith("..")) {
                                    tv_loading_hint1.setText("");
                                } else {
                                    tv_loading_hint1.setText(new StringBuffer(s).append(".").toString());
                                }
                            });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(false)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Both intervals are disposed so the animations stop with the popup.
                        if (mTxtDisposable != null) {
                            mTxtDisposable.dispose();
                        }
                        if (mPicDisposable != null) {
                            mPicDisposable.dispose();
                        }
                        // Dismissing this popup always brings the generic loading back; callers
                        // that want no loading at all call hideLoading afterwards.
                        showLoading();
                    }
                })
                .apply();
        mBleConnectLoading.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void hideBleConnectLoading() {
        runOnUiThread(() -> {
            // Runs on the UI thread; dismissing triggers the dismiss listener above.
            if (mBleConnectLoading != null) {
                mBleConnectLoading.dismiss();
            }
            // The command state is reset even when no BLE popup exists.
            mCmd = -1;
            mOldResult = -1;
        });
    }

    @Override
    public void showBleConnectFail() {
        // As with the loading popup, a repeat while it is showing and calls made before any
        // Bluetooth-capable action are ignored.
        if (mBleConnectFailPop != null && mBleConnectFailPop.isShowing()) {
            return;
        }

        if (!mOpenHandleBleConnect) {
            return;
        }
        // hideBleConnectLoading reopens the generic loading through its dismiss listener, so
        // hideLoading follows it.
        hideBleConnectLoading();
        hideLoading();

        // Failure popup whose only button dismisses it.
        mBleConnectFailPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_ble_connect_fail)
                .setOnViewListener((view, easyPopup) -> {
                    Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBleConnectFailPop.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mBleConnectFailPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    public void showUserLicenseChannelPop(boolean isDisableBle) {
        // isDisableBle true labels both choices as enabling and sends 1; false labels them as
        // disabling and sends 0.
        mUserLicenseChannelPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_icon)
                .setOnViewListener((view, easyPopup) -> {
                    LinearLayout mLlBleAdd = (LinearLayout) view.findViewById(R.id.ll_ble_add);
                    LinearLayout mLlNetAdd = (LinearLayout) view.findViewById(R.id.ll_net_add);
                    Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                    ImageView iv_ble = (ImageView) view.findViewById(R.id.iv_ble);
                    ImageView iv_net = (ImageView) view.findViewById(R.id.iv_net);
                    TextView tv_ble = (TextView) view.findViewById(R.id.tv_ble);
                    TextView tv_net = (TextView) view.findViewById(R.id.tv_net);
                    tv_ble.setText(isDisableBle ? "蓝牙启用" : "蓝牙禁用");
                    tv_net.setText(isDisableBle ? "网络启用" : "网络禁用");

                    iv_ble.setImageResource(R.drawable.ic_ble_user_setting);
                    iv_net.setImageResource(R.drawable.ic_net_user_setting);
                    //蓝牙启用/禁用用户权限
                    mLlBleAdd.setOnClickListener(v -> {
                        // Only the Bluetooth route sets the BLE gate, so the network route shows
                        // no Bluetooth popups.
                        mOpenHandleBleConnect = true;
                        bleUpdateOpenConfine(isDisableBle ? 1 : 0);
                        mUserLicenseChannelPop.dismiss();
                    });
                    //网络启用/禁用用户权限
                    mLlNetAdd.setOnClickListener(v -> {
                        // The network route sends hasBluetooth 0 and does not touch the BLE gate.
                        netUpdateOpenConfine(isDisableBle ? 1 : 0);
                        mUserLicenseChannelPop.dismiss();
                    });
                    //取消
                    btn_cancel.setOnClickListener(v -> {
                        mUserLicenseChannelPop.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mUserLicenseChannelPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    private void bleUpdateOpenConfine(int isDisableBle) {
        // Sets the gate itself, so the direct licence click without the popup also allows the
        // Bluetooth popups.
        mOpenHandleBleConnect = true;
        updateOpenConfine(isDisableBle, 1);
    }

    private void netUpdateOpenConfine(int isDisableBle) {
        updateOpenConfine(isDisableBle, 0);
    }

    /**
     * 修改用户权限（启用、禁用）
     *
     * @param openConfine  1=启用，0=禁用
     * @param hasBluetooth 是否有蓝牙， 1=有， 0=没有
     */
    private void updateOpenConfine(int openConfine, int hasBluetooth) {
        ReqUpdateOpenConfineBean reqBean = new ReqUpdateOpenConfineBean();
        reqBean.setLockId(mLockId);
        reqBean.setLockUserId(mLockUserId);
        reqBean.setOpenConfine(openConfine);
        reqBean.setHasBluetooth(hasBluetooth);
        LogUtil.d("L-WL", "updateOpenConfine open : " + openConfine);
        // The presenter answers through updateOpenConfineResult, which relabels the row.
        mPresenter.updateOpenConfine(reqBean);
    }

    public void showDelUserChannelPop() {
        // Two-choice delete popup: the Bluetooth route sets the BLE gate and passes channel 0, the
        // network route passes channel 1.
        mDelUserChannelPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_icon)
                .setOnViewListener((view, easyPopup) -> {
                    LinearLayout mLlBleAdd = (LinearLayout) view.findViewById(R.id.ll_ble_add);
                    LinearLayout mLlNetAdd = (LinearLayout) view.findViewById(R.id.ll_net_add);
                    Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                    ImageView iv_ble = (ImageView) view.findViewById(R.id.iv_ble);
                    ImageView iv_net = (ImageView) view.findViewById(R.id.iv_net);
                    TextView tv_ble = (TextView) view.findViewById(R.id.tv_ble);
                    TextView tv_net = (TextView) view.findViewById(R.id.tv_net);
                    tv_ble.setText("蓝牙删除");
                    tv_net.setText("网络删除");

                    iv_ble.setImageResource(R.drawable.ic_ble_user_setting);
                    iv_net.setImageResource(R.drawable.ic_net_user_setting);

                    // The popup is dismissed before the confirmation popup opens.
                    mLlBleAdd.setOnClickListener(v -> {
                        mOpenHandleBleConnect = true;
                        mDelUserChannelPop.dismiss();
                        bleDelUser();
                    });

                    mLlNetAdd.setOnClickListener(v -> {
                        mDelUserChannelPop.dismiss();
                        netDelUser();
                    });

                    btn_cancel.setOnClickListener(v -> {
                        mDelUserChannelPop.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mDelUserChannelPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    //蓝牙删除
    private void bleDelUser() {
        // Channel 0 hides the password field in the confirmation popup.
        deleteLockUser(0);
    }

    //网络删除
    private void netDelUser() {
        // Channel 1 shows the password field and requires checkOnePassword to pass.
        deleteLockUser(1);
    }

    private void deleteLockUser(int channel) {
        // Confirmation popup shared by both delete routes; only confirm leads to delUser.
        mDelUserPopup = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
                        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
                        EditText et_admin_pwd = (EditText) view.findViewById(R.id.et_admin_pwd);

                        // On channel 1 the hint asks for the user's own password or the super
                        // administrator's.
                        if (channel == 0) {
                            et_admin_pwd.setVisibility(View.GONE);
                        } else {
                            et_admin_pwd.setVisibility(View.VISIBLE);
                            et_admin_pwd.setHint("请输入自己的密码或超级管理员密码！");
                        }
                        tv_hint.setText("是否删除用户?");

                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                easyPopup.dismiss();
                            }
                        });

                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtil.d(TAG, "点击了确认-----------");
                                // A failing check shows checkOnePassword's toast and then this
                                // one, and keeps the popup open.
                                if (channel == 1 && !checkOnePassword(et_admin_pwd.getText().toString())) {
                                    ToastUtil.showToast("请输入 6 位数字的密码");
                                    return;
                                }
                                // The request goes out 50 ms later on the main thread, after the
                                // dismiss below has run; it reads the field's text at that moment.
                                Observable.timer(50, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                delUser(et_admin_pwd.getText().toString());
                                            }
                                        });
                                easyPopup.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        mDelUserPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    public void showUseTimeChannelPop() {
        // Bluetooth opens the usage-time screen with channel 1 and sets the BLE gate; network
        // opens it with channel 0.
        EasyPopup mUseTimeChannelPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_icon)
                .setOnViewListener((view, easyPopup) -> {
                    LinearLayout mLlBleAdd = (LinearLayout) view.findViewById(R.id.ll_ble_add);
                    LinearLayout mLlNetAdd = (LinearLayout) view.findViewById(R.id.ll_net_add);
                    Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                    ImageView iv_ble = (ImageView) view.findViewById(R.id.iv_ble);
                    ImageView iv_net = (ImageView) view.findViewById(R.id.iv_net);
                    TextView tv_ble = (TextView) view.findViewById(R.id.tv_ble);
                    TextView tv_net = (TextView) view.findViewById(R.id.tv_net);
                    tv_ble.setText("蓝牙设置");
                    tv_net.setText("网络设置");

                    iv_ble.setImageResource(R.drawable.ic_ble_user_setting);
                    iv_net.setImageResource(R.drawable.ic_net_user_setting);

                    mLlBleAdd.setOnClickListener(v -> {
                        mOpenHandleBleConnect = true;
                        easyPopup.dismiss();
                        bleJumpUseTime();
                    });

                    mLlNetAdd.setOnClickListener(v -> {
                        easyPopup.dismiss();
                        netJumpUseTime();
                    });

                    btn_cancel.setOnClickListener(v -> {
                        easyPopup.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mUseTimeChannelPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * 跳转到使用时段
     *
     * @param channel 1:表示蓝牙 0：表示网络
     */
    private void jumpUserTime(int channel) {
        Bundle bundle = new Bundle();
        bundle.putLong("LOCK_ID", mLockId);
        bundle.putLong("LOCK_USER_ID", mLockUserId);
        // UseTimeActivity reads the route from this key.
        bundle.putInt("KEY_SETTING_CHANNEL", channel);
        UseTimeActivity.show(this, bundle);
    }

    private void bleJumpUseTime() {
        jumpUserTime(1);
    }

    private void netJumpUseTime() {
        jumpUserTime(0);
    }

    /**
     * 判断是否支持网络设置
     *
     * @return 是否支持
     */
    private boolean checkNetFun() {
        // Decides whether the usage-time row offers a network route; a false result goes straight
        // to the Bluetooth screen.
        String kinds = mLockDtoBean.getKinds();
        String firmwareRevision = mLockDtoBean.getFirmwareRevision();
        switch (kinds) {
            case "0101":
            case "0106":
            case "0109":
            case "010B":
            case "010F":
            case "1101":
            case "1109":
                // These kinds never offer the network route.
                return false;
            case "0102":
            case "1102":
                // Example: kind "0102" offers it only when comparison(revision, "1.0.31") returns
                // true; each group below has its own threshold.
                return VersionComparedUtil.comparison(firmwareRevision, "1.0.31");
            case "0104":
            case "1104":
                return VersionComparedUtil.comparison(firmwareRevision, "1.0.16");
            case "0107":
                return VersionComparedUtil.comparison(firmwareRevision, "1.0.09");
            case "0108":
                return VersionComparedUtil.comparison(firmwareRevision, "1.0.11");
            case "010A":
            case "011D":
            case "0126":
            case "110A":
                return VersionComparedUtil.comparison(firmwareRevision, "1.0.06");
        }
        // Kinds not listed above offer the network route without a version check.
        return true;
    }

    @Override
    public void onBleStatusChange(int status) {
        // Only status 2 is handled; showBleConnectLoading still applies the BLE gate.
        if (status == 2) {
            LogUtil.d("L-WL", "用户设置蓝牙状态");
            showBleConnectLoading();
        }
    }

    @Override
    public void showAreaPop() {
        hideLoading();
        // 260 dp notice whose outside touches are ignored, so only the OK button closes it.
        mAreaPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_area)
                .setOnViewListener((view, easyPopup) -> {

                    Button btn_ok = view.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            easyPopup.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(false)
                .apply();
        mAreaPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void updateGenderSucc(int gender) {
        // Stored so the next gender popup preselects the new value.
        mSex = gender;
        // Codes other than 1 and 2 update mSex but leave the icon unchanged.
        switch (gender) {
            case 1:
                mIvGender.setImageResource(R.drawable.ic_man);
                break;
            case 2:
                mIvGender.setImageResource(R.drawable.ic_woman);
                break;
        }
    }
}
