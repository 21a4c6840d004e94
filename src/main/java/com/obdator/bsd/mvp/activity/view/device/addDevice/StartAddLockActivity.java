/*
 * Runs lock pairing as a series of fragments swapped in one container: start (manual mode only),
 * adding, password input, network setup, success and error. initArgs reads the launch bundle,
 * initWidget creates the presenter and shows the first step, and initData then attaches the view,
 * so the presenter exists before attachView. The presenter and fragments move the flow by calling
 * the contract and trigger methods, and BLE results arrive as bus events on the main thread. Each
 * step records its fragment in mCurFragment, which back handling and error filtering compare by
 * identity. A two-minute countdown starts with the adding step, is broadcast every second, and is
 * cancelled on success, error or destroy.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.eventBean.AddLockInputPwdFailBean;
import com.obdator.bsd.bean.eventBean.BindLockTimeCountBackwards;
import com.obdator.bsd.bean.eventBean.BleCommandBean;
import com.obdator.bsd.bean.eventBean.BleConnectBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.StartAddLockContract;
import com.obdator.bsd.mvp.activity.presenter.device.addDevice.StartAddLockPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddErrorFragment;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddLockNetFragment;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddLockTrigger;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddStartFragment;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddSucceedFragment;
import com.obdator.bsd.mvp.frags.view.device.addLock.AddingLockFragment;
import com.obdator.bsd.mvp.frags.view.device.addLock.InputPwdFragment;
import com.obdator.bsd.utils.SaveUtil;
import com.inuker.bluetooth.library.search.SearchResult;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import java.io.Serializable;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配网activity
 */
@BindEventBus
public class StartAddLockActivity extends BaseMvpActivity<StartAddLockPresenter> implements
        StartAddLockContract.View, AddLockTrigger, Serializable {

    /**
     * Launch-bundle keys; several are reused as argument keys for the step fragments.
     */
    public static final String BUNDLE_ADD_MODE = "BUNDLE_ADD_MODE";
    public static final String BUNDLE_BLE_DEVICE = "BUNDLE_BLE_DEVICE";
    public static final String GATEWAY_EXIST = "GATEWAY_EXIST";  // 网关存不存在
    public static final String GATEWAY_RETURN = "GATEWAY_RETURN";  // 添加蓝牙网关从哪里回来
    public static final String HOME_ID = "HOME_ID";  // homeId  配网使用
    public static final String GATEWAY_ID = "GATEWAY_ID";
    public static final String KIND_LOCK = "KIND_LOCK";
    public static final String BIND_PICTURE = "BIND_PICTURE";  // 绑定的图片
    public static final String BIND_HINT = "BIND_HINT";  // 绑定的文字提示

    /**
     * Auto mode jumps straight to the adding step with the scanned device; manual mode starts at
     * AddStartFragment.
     */
    public static final int ADD_MODE_AUTO = 0;   // 自动配网
    public static final int ADD_MODE_MANUAL = 1; // 手动录入配网

    /**
     * Null when the bundle had no gateway id or had 0; adding() turns null back into 0L before
     * putting it in fragment arguments.
     */
    private Long mGatewayId;
    private boolean isMergeWifi;   //  是否合并了WiFi
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    private int mAddMode;
    private long mHomeId;
    private String mSC;// 类型
    private String mBindPicture;// 图片 资源
    private String mBindHint;// 文字 提示
    private SearchResult mDevice;
    /**
     * Starts from the launch bundle, can be replaced by the value reported on success, and is
     * forwarded to the success fragment.
     */
    public int mGatewayExist;
    private int mIsGatewayReturn; // 从哪里开始添加的蓝牙网关

    /**
     * The step fragments below are created lazily, reused afterwards, and given fresh arguments
     * each time they are shown.
     */
    private Fragment mCurFragment;
    private Fragment mAddStartFragment;
    private Fragment mAddingFragment;
    private Fragment mInputPwdFragment;
    private Fragment mAddLockNetFragment;
    private Fragment mAddSucceedFragment;
    private Fragment mAddErrorFragment;
    private EasyPopup mBackPop;

    /**
     * The success data below is kept so onBackPressed can build the LockControlActivity bundle
     * after the success step.
     */
    private String mTime;// 剩余时间
    private long mLockId;// 锁id    添加成功后主要用于跳转
    private long mLockUserId;
    private String mBleMac;// 锁 蓝牙地址
    private LockDtoBean mLockDtoBean;
    private String mKinds;// 锁类型
    private String mPicUrl;// 锁图片
    private boolean mJumpAddLock;
    private String mHardwareRevision;

    /**
     * Counts down 120 s with one-second ticks. For example, 75000 ms left gives second 75, minute
     * 1, second 15, and posts "01:15"; 5000 ms gives "00:05".
     */
    private CountDownTimer mDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int second = (int) (millisUntilFinished / 1000);
            int minute = second / 60;
            second = second % 60;
            String temp2;
            if (second < 10) {
                temp2 = "0" + second;
            } else {
                temp2 = String.valueOf(second);
            }
            // The single leading "0" is enough because the minute never exceeds 2 within this 120
            // s timer.
            mTime = "0" + String.valueOf(minute) + ":" + temp2;
            EventBus.getDefault().post(new BindLockTimeCountBackwards(mTime));
        }

        @Override
        public void onFinish() {
            // Expiry is signalled by the literal string "null" rather than a null reference.
            EventBus.getDefault().post(new BindLockTimeCountBackwards("null"));
        }
    };


    /**
     * Extras missing from the bundle read as 0, or as null for strings and the device, in
     * initArgs.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, StartAddLockActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_start_add_lock;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // getLong returns 0 for a missing key, and 0 is then treated as "no gateway" and stored as
        // null; the comparison unboxes the Long.
        mGatewayId = bundle.getLong(GATEWAY_ID);
        mAddMode = bundle.getInt(BUNDLE_ADD_MODE);
        if (mGatewayId == 0) {
            mGatewayId = null;
        }

        // The home id comes from SaveUtil, not from the bundle.
        mHomeId = SaveUtil.loadHomeId();
        LogUtil.d("L-WL", "bang绑定开始=====homeid：" + mHomeId);
        // Only used in auto mode, where it goes to the adding fragment.
        mDevice = bundle.getParcelable(BUNDLE_BLE_DEVICE);
        mGatewayExist = bundle.getInt(GATEWAY_EXIST);
        mSC = bundle.getString(KIND_LOCK);
        mIsGatewayReturn = bundle.getInt(GATEWAY_RETURN);
        mBindPicture = bundle.getString(BIND_PICTURE);
        mBindHint = bundle.getString(BIND_HINT);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        // The presenter must exist here because adding() serializes it into fragment arguments,
        // and initData attaches the view to it only after this.
        mPresenter = new StartAddLockPresenter(this, mGatewayId, mIsGatewayReturn);
        // Any mode other than the two constants adds no fragment, leaving the container empty.
        switch (mAddMode) {
            case ADD_MODE_AUTO:  // 自动配网
                adding();
                break;
            case ADD_MODE_MANUAL:     // 手动配网
                mAddStartFragment = new AddStartFragment();
                Bundle bundle = new Bundle();
                bundle.putString(KIND_LOCK, mSC);
                bundle.putString(BIND_PICTURE, mBindPicture);
                bundle.putString(BIND_HINT, mBindHint);
                mAddStartFragment.setArguments(bundle);
                mCurFragment = mAddStartFragment;
                // add rather than replace because the container starts empty; every later step
                // uses replace.
                getSupportFragmentManager().beginTransaction().add(R.id.lay_container, mCurFragment).commit();
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
    }

    @Override
    public void onAddLockSuccess(long lockId, long lockUserId, String kinds, Integer gatewayExist,
                                 String picUrl, String hardwareRevision, LockDtoBean lockDtoBean, String bleMac, boolean jumpAddLock) {
        // A null gatewayExist keeps the value from the launch bundle.
        if (gatewayExist != null) {
            mGatewayExist = gatewayExist;
        }
        LogUtil.d("L-WL", "锁绑定成功 gatewayExist：" + gatewayExist);
        mHardwareRevision = hardwareRevision;
        mLockId = lockId;
        mBleMac = bleMac;
        mLockDtoBean = lockDtoBean;
        mPicUrl = picUrl;
        mJumpAddLock = jumpAddLock;
        mKinds = kinds;
        mLockUserId = lockUserId;
        // The fields are stored before addSucceed so a back press on the success step can read
        // them.
        addSucceed(lockId, lockUserId, kinds, picUrl, lockDtoBean, bleMac, jumpAddLock);
    }

    @Override
    public String onBleError(int errCode, String errMessage) {
        // Errors only take effect during the adding, password or network steps; while the start,
        // success or error screen is showing they are ignored.
        if (mCurFragment == mAddingFragment || mCurFragment == mInputPwdFragment || mCurFragment == mAddLockNetFragment) {
            Bundle bundle = new Bundle();
            bundle.putInt("ERROR_TYPE", errCode);
            bundle.putString("ERROR_TEXT", errMessage);
            addError(bundle);
            // The BLE link is dropped after the error screen is shown.
            BleManager.getManager().disconnect();
        }
        // The result is always null.
        return null;
    }

    @Override
    public void onDownError(String state, String appName, String appVer, String appSize, String appPath) {
        // Unlike onBleError, this error is shown whatever step is current, with error type 0 and
        // the app download details added for the error fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("ERROR_TYPE", 0);
        bundle.putString("ERROR_TEXT", state);
        bundle.putString("BUNDLE_APPNAME", appName);
        bundle.putString("BUNDLE_APPVER", appVer);
        bundle.putString("BUNDLE_APPSIZE", appSize);
        bundle.putString("BUNDLE_APPDOWNPATH", appPath);
        addError(bundle);
        BleManager.getManager().disconnect();
    }

    @Override
    public void network() {
        addNeting();
    }

    @Override
    public void inputPwdSkip(int count) {
        inputPwd(count);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // When a loading popup exists it is centred on the root unless already showing; otherwise
        // only initLoading runs.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showLayoutToast(this, e.getMessage());
    }

    @Override
    public void newLockNetwork() {
        addNeting();
    }

    @Override
    public void adding() {
        Bundle arguments = new Bundle();
        // putLong takes a primitive, so unboxing a null gateway id would throw a
        // NullPointerException.
        if (mGatewayId == null) {
            mGatewayId = 0L;
        }
        Fragment fragment = mCurFragment;
        if (fragment == null || fragment != mAddingFragment) {
            if (mAddingFragment == null) {
                mAddingFragment = new AddingLockFragment();
            }
            fragment = mAddingFragment;
        }
        // The scanned device is passed only in auto mode; manual mode has none.
        if (mAddMode == ADD_MODE_AUTO) {    // 自动配网
            arguments.putParcelable(BUNDLE_BLE_DEVICE, mDevice);
        }
        arguments.putInt(BUNDLE_ADD_MODE, mAddMode);
        arguments.putLong("gatewayID", mGatewayId);
        arguments.putLong("homeID", mHomeId);
        // The fragment gets the presenter through the "abc" argument as a Serializable, so the
        // presenter must stay serializable.
        arguments.putSerializable("abc", mPresenter);
        fragment.setArguments(arguments);
        mCurFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, mAddingFragment).commit();
        mDownTimer.start();
    }

    @Override
    public void inputPwd(int count) {
        Fragment fragment = mCurFragment;
        if (fragment != mInputPwdFragment) {
            if (mInputPwdFragment == null) {
                mInputPwdFragment = new InputPwdFragment();
            }
            fragment = mInputPwdFragment;
        }
        Bundle bundle = new Bundle();
        // The attempt count is handed to InputPwdFragment under "KEY_PWD".
        bundle.putInt("KEY_PWD", count);
        bundle.putSerializable("abc", mPresenter);
        fragment.setArguments(bundle);
        mCurFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, mInputPwdFragment).commit();
    }

    @Override
    public void addNeting() {
        Fragment fragment = mCurFragment;
        if (fragment != mAddLockNetFragment) {
            if (mAddLockNetFragment == null) {
                mAddLockNetFragment = new AddLockNetFragment();
            }
            fragment = mAddLockNetFragment;
        }
        mCurFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, mAddLockNetFragment).commit();
    }

    @Override
    public void addSucceed(long lockId, long lockUserId, String kinds, String picUrl,
                           LockDtoBean lockDtoBean, String bleMac, boolean jumpAddLock) {
        // Reaching success stops the countdown.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        Fragment fragment = mCurFragment;
        if (fragment != mAddSucceedFragment) {
            if (mAddSucceedFragment == null) {
                mAddSucceedFragment = new AddSucceedFragment();
            }
            fragment = mAddSucceedFragment;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("KEY_LOCK_ID", lockId);
        bundle.putLong("KEY_LOCK_USER_ID", lockUserId);
        bundle.putString("KEY_LOCK_KINDS", kinds);
        // The gateway flag and hardware revision come from fields set by onAddLockSuccess, not
        // from parameters.
        bundle.putInt(GATEWAY_EXIST, mGatewayExist);
        bundle.putInt(GATEWAY_RETURN, mIsGatewayReturn);
        bundle.putString("BUNDLE_PIC_URL", picUrl);
        bundle.putBoolean("BUNDLE_IS_MERGE", isMergeWifi);
        bundle.putString("BUNDLE_HARDWARE_REVISION", mHardwareRevision);
        bundle.putString("BUNDLE_LOCK_MAC", bleMac);
        bundle.putSerializable("BUNDLE_LOCK_DTO", lockDtoBean);
        bundle.putBoolean("BUNDLE_JUMP_ADD_LOCK", jumpAddLock);
        fragment.setArguments(bundle);
        mCurFragment = fragment;
        // The loading popup is hidden before the result screen replaces the current step.
        hideLoading();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, mAddSucceedFragment).commit();
    }

    @Override
    public void addError(Bundle bundle) {
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        Fragment fragment = mCurFragment;
        if (fragment != mAddErrorFragment) {
            if (mAddErrorFragment == null) {
                mAddErrorFragment = new AddErrorFragment();
            }
            fragment = mAddErrorFragment;
        }
        // The caller's bundle becomes the error fragment's arguments as is, so its keys must match
        // what AddErrorFragment reads.
        fragment.setArguments(bundle);
        mCurFragment = fragment;
        hideLoading();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, mAddErrorFragment).commit();
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * What back does depends on the current step. Start closes the screen. Success closes it,
     * saves the add status and opens lock control. Error disconnects, saves the status and returns
     * to the main screen. Any other step asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        if (mCurFragment == mAddStartFragment) {
            finish();
        } else if (mCurFragment == mAddSucceedFragment) {
            finish();

            SaveUtil.saveAddStatue(true);
            // The BLE connection stays open only when mJumpAddLock is true; the same flag is
            // forwarded as BUNDLE_ADD_LOCK.
            if (!mJumpAddLock) {
                BleManager.getManager().disconnect();
            }

            Bundle bundle = new Bundle();

            bundle.putLong("LOCK_ID", mLockId);
            bundle.putString("BLE_MAC_ADDRESS", mBleMac);
            // This branch dereferences mLockDtoBean, which onAddLockSuccess stores.
            bundle.putString("FIRMWARE_REVISION", mLockDtoBean.getFirmwareRevision());
            bundle.putString("LOCK_PIC", mPicUrl);
            bundle.putString("BUNDLE_KINDS", mKinds);
            bundle.putLong("BUNDLE_LOCK_USER_ID", mLockUserId);
            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
            bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", mLockDtoBean.getHasGateway());

            bundle.putBoolean("BUNDLE_ADD_LOCK", mJumpAddLock);
            bundle.putBoolean("BUNDLE_BACK_MAIN", true);    // 回到主界面的标记
            LockControlActivity.show(this, bundle);
        } else if (mCurFragment == mAddErrorFragment) {
            BleManager.getManager().disconnect();
            finish();
            SaveUtil.saveAddStatue(true);
            MainActivity2.show(this);
        } else {
            showBackHint();
        }
    }

    /**
     * A new popup is built on each call. Confirm disconnects through the presenter and closes the
     * activity; cancel only dismisses the popup.
     */
    private void showBackHint() {
        mBackPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((contentView, popupWindow) -> {
                    TextView tvHint = contentView.findViewById(R.id.tv_hint);
                    Button btnCancel = contentView.findViewById(R.id.btn_cancel);
                    Button btnConfirm = contentView.findViewById(R.id.btn_confirm);
                    EditText etAdmin = contentView.findViewById(R.id.et_admin_pwd);

                    tvHint.setText("将停止配网，是否确认退出？");
                    btnCancel.setText("取消");
                    btnConfirm.setText("确认");
                    // The shared layout includes a password field that this prompt does not need.
                    etAdmin.setVisibility(View.GONE);
                    btnCancel.setBackgroundColor(getResources().getColor(R.color.textGray, null));
                    btnConfirm.setBackgroundColor(getResources().getColor(R.color.bg_main_top, null));
                    btnCancel.setOnClickListener(v -> {
                        popupWindow.dismiss();
                    });
                    btnConfirm.setOnClickListener(v -> {
                        mPresenter.disconnect();
                        finish();
                        popupWindow.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        mBackPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);

    }

    /**
     * Cancelling stops ticks from posting events after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }

    /**
     * Every result is forwarded only to the success fragment, and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAddSucceedFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives every posted object and handles only the three event types below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object event) {
        if (event instanceof BleCommandBean) {   // 控制蓝牙
            BleCommandBean bleCommandBean = (BleCommandBean) event;
            Log.d("L-WL", "onEventMsg: " + bleCommandBean.toString());
            switch (bleCommandBean.getCommand()) {
                // State 1 reports success to the presenter. State 0 shows the error screen when a
                // pairing step is active, hides loading and reports failure. Any other state is
                // ignored.
                case 10:   // 绑定锁
                    switch (bleCommandBean.getState()) {
                        case 1:
                            mPresenter.bindLockResult(1);
                            break;
                        case 0:
                            onBleError(1, "绑定失败");
                            hideLoading();
                            mPresenter.bindLockResult(0);
                            break;
                    }
                    break;
            }
        } else if (event instanceof BleConnectBean) {  // 蓝牙连接 状态
            BleConnectBean bleConnectBean = (BleConnectBean) event;
            switch (bleConnectBean.getConnectState()) {

                // onBleError's own step check decides whether the error screen appears.
                case 32:   // 断开连接
                    if (mCurFragment != mAddErrorFragment || mCurFragment != mAddSucceedFragment) {
                        onBleError(1, "绑定失败");
                    }
                    break;
            }
        } else if (event instanceof AddLockInputPwdFailBean) {
            // A failed password entry is handled like any other binding failure.
            onBleError(1, "绑定失败");
        }
    }
}
