/*
 * Drives the screen that sends Wi-Fi credentials to a lock through WirelessNetWorkPresenter and
 * shows the progress, the result and the lock's network status. initArgs reads the extras,
 * initWidget creates the presenter once and registers a Wi-Fi state receiver, and initData
 * attaches the view, checks GPS and phone Wi-Fi, and rebuilds a two-minute countdown. The connect
 * button remembers or forgets the password, warns when the phone's SSID is not a known 2.4 GHz
 * one, then shows the loading panel and asks the presenter to send the credentials. Presenter and
 * EventBus callbacks switch between the edit, loading, connected, failed and status panels. Two
 * pieces of shared state steer this: mHasGateway chooses the status panel over the edit form, and
 * the loading panel's visibility is treated as the "connection in progress" flag.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.RefreshLockControlBean;
import com.obdator.bsd.bean.eventBean.WifiRememBerBean;
import com.obdator.bsd.bean.eventBean.WifiStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.WirelessNetWorkContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.WirelessNetWorkPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.receiver.WifiStateReceiver;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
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
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class WirelessNetWorkActivity extends BaseMvpActivity<WirelessNetWorkPresenter> implements WirelessNetWorkContract.View {

    /**
     * Request code passed to startActivityForResult when the location settings screen is opened.
     */
    private int GPS_REQUEST_CODE = 1;
    /**
     * Extra keys read by initArgs; callers of show must put their values into the bundle under
     * these names.
     */
    public static final String BUNDLE_LOCKID = "BUNDLE_LOCKID";
    public static final String BUNDLE_RETURN = "BUNDLE_RETURN";
    public static final String BUNDLE_KINDS = "BUNDLE_KINDS";
    public static final String BUNDLE_PIC_URL = "BUNDLE_PIC_URL";
    public static final String BUNDLE_HAS_GATEWAY = "BUNDLE_HAS_GATEWAY";
    public static final String BUNDLE_HARDWARE_REVISION = "BUNDLE_HARDWARE_REVISION";
    public static final String BUNDLE_IS_MERGE = "BUNDLE_IS_MERGE";
    /**
     * Values of the BUNDLE_RETURN extra. RETURN_BACK keeps the user on this screen after back,
     * failure or success. RETURN_MAIN leaves for LockControlActivity or MainActivity2.
     */
    public static final int RETURN_BACK = 1;
    /**
     * Values of mHasGateway and of the BUNDLE_HAS_GATEWAY extra. HAS_GATEWAY selects the status
     * panel and NO_GATEWAY selects the credential edit form.
     */
    public static final int HAS_GATEWAY = 1;
    public static final int NO_GATEWAY = 0;
    public static final int RETURN_MAIN = 0;
    /**
     * Copy of BUNDLE_RETURN, compared against RETURN_BACK and RETURN_MAIN by onBack, the fail
     * button and the success timer.
     */
    private int mReturnMain;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    /**
     * Countdown text in "mm:ss" form, built in onTick and written to mTvTime on the UI thread.
     */
    private String mTime;
    /**
     * Registered in initWifiState and unregistered in onDestroy.
     */
    private WifiStateReceiver mWifiStateReceiver;

    /**
     * Starts this activity with the given bundle as extras. The bundle should carry the keys that
     * initArgs reads; any key that is missing falls back to Bundle's default of 0, false or null.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WirelessNetWorkActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.im_connected_lock)
    ImageView mImConnectedLock;
    @BindView(R.id.et_wifi_name)
    EditText mEtWifiName;
    @BindView(R.id.et_wifi_pwd)
    EditText mEtWifiPwd;
    @BindView(R.id.btn_wifi_disconnect)
    TextView mBtnWifiDisconnect;
    @BindView(R.id.btn_video_reconnection)
    Button mBtnVideoReconnection;
    @BindView(R.id.btn_wifi_reconnection)
    Button mBtnWifiReconnection;
    @BindView(R.id.btn_wifi_connect)
    Button mBtnWifiConnect;
    @BindView(R.id.rl_wifi_rssi)
    RelativeLayout mRlWifiRssi;
    /**
     * Stays true until the first initWidget run, so the bar padding and the presenter are set up
     * only once even though onReconnection calls initWidget again.
     */
    private boolean mFirst = true;
    @BindView(R.id.ll_contact_status)
    RelativeLayout mLlContactStatus;
    @BindView(R.id.tv_wifi_status)
    TextView mTvWifiStatus;
    @BindView(R.id.tv_wifi_refresh)
    TextView mTvWifiRefresh;
    @BindView(R.id.tv_service_status)
    TextView mTvServiceStatus;
    @BindView(R.id.tv_video_title)
    TextView mTvVideoTitle;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.tv_5g)
    TextView mTv5g;

    @BindView(R.id.rl_wifi_connected)
    RelativeLayout mRlWifiConnected;

    @BindView(R.id.ll_edit)
    RelativeLayout mLlEdit;

    @BindView(R.id.ll_merge_wifi)
    LinearLayout mLlMergeWifi;
    @BindView(R.id.rl_wifi_fail)
    RelativeLayout mRlWifiFail;
    @BindView(R.id.fl_wifi_refresh)
    FrameLayout mFlWifiRefresh;
    @BindView(R.id.iv_cloud)
    ImageView mIvCloud;
    @BindView(R.id.rl_connect_loading)
    RelativeLayout mRlConnectLoading;

    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.iv_router)
    ImageView mIvRouter;
    @BindView(R.id.tv_cloud)
    TextView mTvCloud;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_router)
    TextView mTvRouter;
    @BindView(R.id.cb_pwd)
    CheckBox mCbPwd;
    @BindView(R.id.cb_merge_wifi)
    CheckBox mCbMergeWifi;
    @BindView(R.id.v_router_cloud)
    View mVRouterCloud;
    @BindView(R.id.iv_wifi_statue_pwd)
    ImageView iv_wifi_statue_pwd;
    /**
     * Popups are kept in fields so that the show methods can check isShowing and avoid stacking a
     * second copy.
     */
    EasyPopup m5GWifiPopup, mWifiNoConnectPopup, mWifiConnectServiceFailPopup;
    EasyPopup m5GPopup;
    @BindView(R.id.iv_video_loading)
    ImageView mIvVideoLoading;

    @BindView(R.id.iv_wifi_serve_state)
    ImageView mIvWifiServeState;
    @BindView(R.id.iv_wifi_net_state)
    ImageView mIvWifiNetState;

    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;

    @BindView(R.id.iv_wifi_name_loading)
    ImageView mIvWifiNameLoading;

    @BindView(R.id.iv_wifi_status_loading)
    ImageView mIvWifiStatusLoading;

    @BindView(R.id.iv_service_loading)
    ImageView mIvServiceLoading;

    @BindView(R.id.iv_wifi_rssi_loading)
    ImageView mIvWifiRssiLoading;

    @BindView(R.id.iv_wifi_signal_loading)
    ImageView mIvWifiSignalLoading;

    @BindView(R.id.rl_wifi_signal)
    RelativeLayout mRlWifiSignal;

    @BindView(R.id.tv_wifi_rssi)
    TextView mTvWifiRssi;

    @BindView(R.id.tv_wifi_signal)
    TextView mTvWifiSignal;

    private long mLockId;
    private String mKinds;
    private String mPicUrl;
    private String mHardwareRevision;
    private String mBleMac;
    private long mLockUserId;
    private LockDtoBean mLockDtoBean;
    private boolean mJumpAddLock;

    /**
     * Boxed values handed to the presenter's camera variant of sendWifiPwd in wifiConnect.
     */
    private Integer mIp;
    private Short mPort;

    /**
     * Starts from the extras and is then rewritten by success, failure, back navigation and
     * password deletion. initWifiStatus and ininWifi read it to decide which panel and which init
     * path to use.
     */
    private int mHasGateway = NO_GATEWAY;

    /**
     * SSIDs loaded from SaveUtil. ininWifi compares them with the phone's connected SSID to decide
     * mHave24G.
     */
    private Set<String> mWifiList;
    /**
     * True only when the phone's current SSID appears in mWifiList. When it is false, the connect
     * button shows the 5 GHz warning before sending anything.
     */
    private boolean mHave24G = false;

    /**
     * Handle of the three-second timer started after a successful connection; onDestroy disposes
     * it so the timer cannot navigate after the activity is gone.
     */
    private Disposable mSuccDisp;
    /**
     * Two-minute connection timeout. initData rebuilds it, onShowConnectLoading starts it, and
     * success, failure or a confirmed back cancels it.
     */
    private CountDownTimer mDownTimer;

    private int mWifiStatus;
    private EasyPopup mWifiServePop;
    private EasyPopup mWifiNetPop;
    /**
     * In-memory list used only when nothing has been stored yet, to build the first
     * remembered-password entry.
     */
    private ArrayList<WifiRememBerBean> mWifiRememBerBeans = new ArrayList<>();
    private EasyPopup mBackPop;
    /**
     * Mirrors the merge checkbox through its listener in initWidget.
     */
    private boolean isMergeWifi;

    /**
     * Copies the extras into fields and always returns true. Keys that are absent leave 0, false
     * or null, so the lock id defaults to 0 and mHasGateway defaults to NO_GATEWAY.
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong(BUNDLE_LOCKID);
        mReturnMain = bundle.getInt(BUNDLE_RETURN);
        mKinds = bundle.getString(BUNDLE_KINDS);
        mHasGateway = bundle.getInt(BUNDLE_HAS_GATEWAY);
        mPicUrl = bundle.getString(BUNDLE_PIC_URL);
        mHardwareRevision = bundle.getString(BUNDLE_HARDWARE_REVISION);
        mWifiList = SaveUtil.getWifiList();
        mBleMac = bundle.getString("BLE_MAC_ADDRESS");
        mFirmwareRevision = bundle.getString("FIRMWARE_REVISION");
        mLockUserId = bundle.getLong("BUNDLE_LOCK_USER_ID");
        mLockDtoBean = (LockDtoBean) bundle.getSerializable("BUNDLE_LOCK_DTO");
        mJumpAddLock = bundle.getBoolean("BUNDLE_ADD_LOCK");
        LogUtil.d("L-WL", "WirelessNetWorkActivity mHasGateway:" + mHasGateway);
        return true;
    }

    /**
     * Builds the view state. onReconnection calls it again, so only the block guarded by mFirst is
     * one-time; the receiver registration, field focus, image load and listeners run on every
     * call.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        if (mFirst) {
            AndroidBarUtils.setBarPaddingTop(this, mAppbar);
            mPresenter = new WirelessNetWorkPresenter(this, mLockId, mKinds, mHardwareRevision);
            mFirst = false;
        }

        // Registers a new Wi-Fi state receiver each time initWidget runs.
        initWifiState();

        // Makes the password field editable and focused so the keyboard can target it when the
        // form opens.
        mEtWifiPwd.setEnabled(true);
        mEtWifiPwd.setFocusable(true);
        mEtWifiPwd.setFocusableInTouchMode(true);
        mEtWifiPwd.requestFocus();

        // Loads the lock picture center-cropped to a 70 by 70 dp box.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override((int) Ui.dipToPx(getResources(), 70), (int) Ui.dipToPx(getResources(), 70)).centerCrop();
        PictureUtils.showPorjectPictureDoMain(this, mPicUrl, requestOptions, mImConnectedLock);

        mCbMergeWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isMergeWifi = isChecked;
            }
        });
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbPwd.setChecked(true);
                } else {
                    mCbPwd.setChecked(false);
                }
            }
        });
        // Picks the panel from mHasGateway and the lock kind, and starts the spinner animations.
        initWifiStatus();

    }

    /**
     * Runs before each connect attempt. A checked box with a non-empty password saves it, and an
     * unchecked box removes any entry for this lock and SSID. A checked box with an empty password
     * changes nothing.
     */
    private void svaeWifiPwd() {
        if (mCbPwd.isChecked()) {
            if (!TextUtils.isEmpty(mEtWifiPwd.getText().toString())) {
                saveWifiRemenBer();
            }
        } else {
            removeWifiPwd();
        }
    }

    /**
     * Rewrites the remembered-password JSON without the entries whose lock id equals mLockId and
     * whose SSID equals the SSID field. When nothing is stored, nothing happens.
     */
    private void removeWifiPwd() {
        String rememberList = SaveUtil.getRememberList();
        if (!TextUtils.isEmpty(rememberList)) {
            List<WifiRememBerBean> wifiRememBerBeans = new Gson().fromJson(rememberList, new TypeToken<List<WifiRememBerBean>>() {
            }.getType());
            //如果有数据
            if (wifiRememBerBeans != null && wifiRememBerBeans.size() > 0) {
                for (int i = 0; i < wifiRememBerBeans.size(); i++) {
                    WifiRememBerBean rememBerBean = wifiRememBerBeans.get(i);
                    if (rememBerBean.getLockId() == mLockId && rememBerBean.getWifiName().equals(mEtWifiName.getText().toString())) {
                        wifiRememBerBeans.remove(rememBerBean);
                    }
                }
            }
            // When the list ends up empty, the stored key is cleared instead of saving an empty
            // JSON array.
            if (wifiRememBerBeans.size() == 0) {
                SaveUtil.clearRememberPwd();
            } else {
                SaveUtil.saveRememberList(new Gson().toJson(wifiRememBerBeans));
            }
        }
    }

    /**
     * 保存wifi名称和密码
     **/
    private void saveWifiRemenBer() {
        // Adds or updates the remembered password for this lock and the SSID currently in the
        // field. Stored data is a Gson-encoded list of WifiRememBerBean, read and written through
        // SaveUtil.
        String rememberList = SaveUtil.getRememberList();
        if (!TextUtils.isEmpty(rememberList)) {
            List<WifiRememBerBean> wifiRememBerBeans = new Gson().fromJson(rememberList, new TypeToken<List<WifiRememBerBean>>() {
            }.getType());
            //如果有数据
            if (wifiRememBerBeans != null && wifiRememBerBeans.size() > 0) {
                //是否存在这个门锁的密码， 存在则覆盖，没有则添加
                for (int i = 0; i < wifiRememBerBeans.size(); i++) {
                    //如果记住的有密码
                    WifiRememBerBean rememBerBean = wifiRememBerBeans.get(i);
                    // An entry for this lock with the same SSID gets the new password in place,
                    // and the whole list is saved again.
                    if (rememBerBean.getLockId() == mLockId) {
                        if (rememBerBean.getWifiName().equals(mEtWifiName.getText().toString())) {
                            rememBerBean.setWifiName(mEtWifiName.getText().toString());
                            rememBerBean.setWifiPwd(mEtWifiPwd.getText().toString());
                            rememBerBean.setLockId(mLockId);
                            SaveUtil.saveRememberList(new Gson().toJson(wifiRememBerBeans));
                            return;
                        } else {
                            // An entry for this lock with another SSID only leads to an append
                            // when it is the last element. For example, with [{lock 5,"A"}],
                            // mLockId 5 and SSID "B", index 0 is last, so "B" is appended.
                            if (i == wifiRememBerBeans.size() - 1) {
                                WifiRememBerBean wifiRememBerBean = new WifiRememBerBean();
                                wifiRememBerBean.setWifiName(mEtWifiName.getText().toString());
                                wifiRememBerBean.setWifiPwd(mEtWifiPwd.getText().toString());
                                wifiRememBerBean.setLockId(mLockId);
                                wifiRememBerBeans.add(wifiRememBerBean);
                                SaveUtil.saveRememberList(new Gson().toJson(wifiRememBerBeans));
                                return;
                            }

                        }
                    } else {
                        // An entry for a different lock ends the scan at once with an append. So
                        // with [{lock 7,"A"}, {lock 5,"B"}] and mLockId 5, a new entry is added at
                        // index 0 even though a lock-5 entry follows it.
                        WifiRememBerBean wifiRememBerBean = new WifiRememBerBean();
                        wifiRememBerBean.setWifiName(mEtWifiName.getText().toString());
                        wifiRememBerBean.setWifiPwd(mEtWifiPwd.getText().toString());
                        wifiRememBerBean.setLockId(mLockId);
                        wifiRememBerBeans.add(wifiRememBerBean);
                        SaveUtil.saveRememberList(new Gson().toJson(wifiRememBerBeans));
                        return;
                    }
                }
            }
        } else {
            //清空集合数据
            if (mWifiRememBerBeans.size() > 0) {
                mWifiRememBerBeans.clear();
            }
            WifiRememBerBean wifiRememBerBean = new WifiRememBerBean();
            wifiRememBerBean.setWifiName(mEtWifiName.getText().toString());
            wifiRememBerBean.setWifiPwd(mEtWifiPwd.getText().toString());
            wifiRememBerBean.setLockId(mLockId);
            mWifiRememBerBeans.add(wifiRememBerBean);
            if (mWifiRememBerBeans != null && mWifiRememBerBeans.size() > 0) {
                SaveUtil.saveRememberList(new Gson().toJson(mWifiRememBerBeans));
            }
        }
    }

    /**
     * 获取wifi密码
     */
    private void getWifiPwd() {
        // Fills the password field from storage for the SSID currently in the name field. A
        // matching entry checks the remember box and returns. Each non-matching entry scanned
        // before it unchecks the box and clears the field, so when nothing matches, both end up
        // empty. With nothing stored, the fields are left unchanged.
        String rememberList = SaveUtil.getRememberList();
        if (!TextUtils.isEmpty(rememberList)) {
            List<WifiRememBerBean> wifiRememBerBeans = new Gson().fromJson(rememberList, new TypeToken<List<WifiRememBerBean>>() {
            }.getType());
            LogUtil.d("wifi密码", "getWifiPwd 密码集合" + wifiRememBerBeans.size());
            //如果有数据
            if (wifiRememBerBeans != null && wifiRememBerBeans.size() > 0) {
                //是否存在这个门锁的密码
                for (int i = 0; i < wifiRememBerBeans.size(); i++) {
                    //如果记住的有密码
                    WifiRememBerBean rememBerBean = wifiRememBerBeans.get(i);
                    LogUtil.d("wifi密码", "wifi密码" + rememBerBean.getWifiName() + "=======密码======" + mEtWifiName.getText().toString());
                    if (rememBerBean.getLockId() == mLockId && rememBerBean.getWifiName().equals(mEtWifiName.getText().toString())) {
                        mCbPwd.setChecked(true);
                        mEtWifiPwd.setText(rememBerBean.getWifiPwd());
                        return;
                    } else {
                        LogUtil.d("wifi密码", "getWifiPwd 密码集合没有记住密码");
                        mCbPwd.setChecked(false);
                        mEtWifiPwd.setText("");
                    }
                }
            }
        }
    }

    /**
     * Called again from onInitData, onShowWifiEdit, onDelPWDSuccess and the Wi-Fi-enabled event.
     * Each run re-attaches the view, resets mHave24G, restarts the Wi-Fi check and replaces
     * mDownTimer with a fresh 120-second timer.
     */
    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);

        mHave24G = false;

        ininWifi(mHasGateway);

        // 120 000 ms total with a tick every 1 000 ms.
        mDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Splits the remaining time into minutes and seconds. For example, 95 000 ms gives
                // 95 s, so m = 1 and ss = 35, shown as "01:35". 9 000 ms gives "00:09". The fixed
                // "0" before m is enough because the timer never exceeds two minutes.
                final int m = (int) (millisUntilFinished / 1000) / 60;
                final int ss = (int) (millisUntilFinished / 1000) % 60;
                String sss = String.valueOf(ss);
                if (ss < 10) {
                    sss = "0" + ss;
                }
                mTime = "0" + m + ":" + sss;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTime.setText(mTime);
                    }
                });
            }

            // After two minutes without a success callback, this reports a failure with an empty
            // message. That shows the plain fail panel, and only while the loading panel is still
            // visible.
            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onShowConnectFail("");
                    }
                });
            }
        };
    }

    /**
     * Listens for Wi-Fi enable and disable broadcasts while the activity lives.
     */
    private void initWifiState() {
        mWifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(mWifiStateReceiver, filter);
    }

    /**
     * Starts reading Wi-Fi information. Without a gateway, the checks run in order: GPS on, phone
     * Wi-Fi on, phone connected to Wi-Fi. The first one that fails triggers its own remedy
     * (settings dialog, openWifi or the not-connected popup), and only when all pass is the
     * presenter asked for the SSID. With a gateway, the status texts are blanked and spinners
     * shown until onRefreshInternetAndServiceStatus and onShowWifiName fill them in.
     */
    private void ininWifi(int hasGateway) {
        showLoading();
        if (hasGateway == NO_GATEWAY) {

            if (checkGpsIsOpen()) {
                //wifi是否打开
                if (WifiUtil.isOpen(this)) {
                    //WIFI 是否连接
                    if (WifiUtil.getConnectStatus(this) != ConnectivityManager.TYPE_WIFI) {
                        showWifiNoConnectP();
                    } else {
                        mPresenter.initWifi(NO_GATEWAY);

                        //是否连接2.4G的wifi
                        if (mWifiList != null) {
                            // Sets mHave24G when the phone's connected SSID matches any saved
                            // name. The flag is never set back to false here; initData resets it
                            // before calling this method.
                            for (String wifiName : mWifiList) {
                                if (wifiName.equals(WifiUtil.getPhoneConnectedSSID(this))) {
                                    mHave24G = true;
                                }
                            }
                        }
                    }
                } else {
                    //打开wifi
                    WifiUtil.openWifi(this);
                }
            } else {
                //显示弹窗
                openGPSSEtting();
            }
        } else {
            mTvWifiStatus.setText("");
            mTvServiceStatus.setText("");
            mTvVideo.setText("");
            mTvWifiName.setText("");
            mIvWifiStatusLoading.setVisibility(View.VISIBLE);
            mIvServiceLoading.setVisibility(View.VISIBLE);
            mIvVideoLoading.setVisibility(View.VISIBLE);
            mIvWifiNameLoading.setVisibility(View.VISIBLE);

            mPresenter.initWifi(HAS_GATEWAY);

            // For kind "011A" whose revision passes VersionComparedUtil.comparison against "7.0",
            // the signal fields are blanked and shown as loading, and presenter signal polling is
            // stopped.
            if ("011A".equals(mKinds)) {
                if (mHardwareRevision != null && VersionComparedUtil.comparison(mHardwareRevision, "7.0")) {
                    mTvWifiRssi.setText("");
                    mTvWifiSignal.setText("");
                    mIvWifiRssiLoading.setVisibility(View.VISIBLE);
                    mIvWifiSignalLoading.setVisibility(View.VISIBLE);

                    mPresenter.stopGetWifiSignal();

                }
            }

        }
    }

    /**
     * 初始化网络连接状态
     */
    private void initWifiStatus() {

        if (mHasGateway == HAS_GATEWAY) {
            mLlContactStatus.setVisibility(View.VISIBLE);
            mFlWifiRefresh.setVisibility(View.VISIBLE);
            mLlEdit.setVisibility(View.GONE);
        }

        if (ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds)) {
            if (mHardwareRevision != null && VersionComparedUtil.comparison(mHardwareRevision, "4.0") && VersionComparedUtil.isSmall(mHardwareRevision, "7.0")) {
                mRlVideo.setVisibility(View.VISIBLE);
            }
        }
        initWifiSingleShow();

        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The same refresh GIF goes into each status spinner. The disk cache setting lets later
        // loads reuse the decoded resource.
        Glide.with(this).load(R.drawable.gif_wifi_connect_status_refresh).apply(requestOptions).into(mIvWifiStatusLoading);
        Glide.with(this).load(R.drawable.gif_wifi_connect_status_refresh).apply(requestOptions).into(mIvServiceLoading);
        Glide.with(this).load(R.drawable.gif_wifi_connect_status_refresh).apply(requestOptions).into(mIvWifiNameLoading);
        Glide.with(this).load(R.drawable.gif_wifi_connect_status_refresh).apply(requestOptions).into(mIvVideoLoading);

    }

    /**
     * Java gives && priority over ||, so the test reads as (Q1 Pro kind AND revision non-null AND
     * comparison against "7.0") OR kind is one of 0120 to 0125. The listed kinds show the signal
     * rows regardless of revision.
     */
    private void initWifiSingleShow() {
        if (ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds) && mHardwareRevision != null && VersionComparedUtil.comparison(mHardwareRevision, "7.0") || "0122".equals(mKinds) || "0120".equals(mKinds) || "0121".equals(mKinds) || "0123".equals(mKinds) || "0124".equals(mKinds) || "0125".equals(mKinds)) {
            mRlWifiSignal.setVisibility(View.VISIBLE);
            mRlWifiRssi.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(this).load(R.drawable.gif_wifi_connect_status_refresh).apply(requestOptions).into(mIvWifiSignalLoading);
            Glide.with(this).load(R.drawable.gif_wifi_connect_status_refresh).apply(requestOptions).into(mIvWifiRssiLoading);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wireless_network;
    }


    /**
     * Most actions run only when CustomClickUtil.isFastClick() returns true, which filters
     * repeated taps.
     */
    @OnClick({R.id.btn_wifi_connect, R.id.tv_wifi_refresh, R.id.btn_video_reconnection, R.id.btn_wifi_fail, R.id.btn_wifi_reconnection,
            R.id.btn_wifi_disconnect, R.id.fl_back, R.id.fl_wifi_refresh, R.id.iv_wifi_statue_pwd,
            R.id.iv_wifi_serve_state, R.id.iv_wifi_net_state,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_wifi_refresh:
                if (CustomClickUtil.isFastClick()) {
                    ininWifi(mHasGateway);
                }
                break;
            case R.id.fl_back:
                onBack();
                break;
            // The loading indicator appears at once, even when the click is filtered. The refresh
            // itself runs two seconds later on the main thread, and the indicator is hidden after
            // it.
            case R.id.tv_wifi_refresh:
                showLoading();
                if (CustomClickUtil.isFastClick()) {
                    Observable.timer(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    ininWifi(mHasGateway);
                                    hideLoading();
                                }
                            });
                }
                break;
            // The remembered password is saved or removed before the SSID check, so the choice is
            // stored even if the user then cancels at the 5 GHz warning or the attempt fails.
            case R.id.btn_wifi_connect:
                //隐藏软件盘
                hideInput();
                if (CustomClickUtil.isFastClick()) {
                    svaeWifiPwd();
                    if (!mHave24G) {
                        show5GWifiPopup();
                    } else {
                        getIpAndPort();
                        wifiConnect();
                    }
                }

                break;
            // Video reconnect passes type 1 to the presenter and Wi-Fi reconnect passes type 0.
            case R.id.btn_video_reconnection:
                if (CustomClickUtil.isFastClick()) {
                    mPresenter.reconnection(1);
                }
                break;
            case R.id.btn_wifi_reconnection:
                if (CustomClickUtil.isFastClick()) {
                    mPresenter.reconnection(0);
                }
                break;
            // On the fail panel, RETURN_BACK goes back to the edit form. Otherwise the add status
            // is saved and the main screen opens.
            case R.id.btn_wifi_fail:
                if (mReturnMain == RETURN_BACK) {
                    onShowWifiEdit();
                } else {
                    //进入主页
                    SaveUtil.saveAddStatue(true);
                    MainActivity2.show(this);
                }
                break;
            case R.id.btn_wifi_disconnect:
                //隐藏软件盘
                hideInput();
                if (CustomClickUtil.isFastClick()) {
                    mPresenter.disconnect();
                }
                break;
            // The visible state is set to exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so this
            // equality check recognises it. The hidden state combines TYPE_CLASS_TEXT with the
            // password variation. The icon follows the state.
            case R.id.iv_wifi_statue_pwd:
                if (mEtWifiPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    iv_wifi_statue_pwd.setImageResource(R.drawable.ic_wifi_hide_pwd);
                    //隐藏密码
                    mEtWifiPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iv_wifi_statue_pwd.setImageResource(R.drawable.ic_wifi_show_pwd);
                    //显示密码
                    mEtWifiPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Moves the cursor to the end of the text after the input type changes.
                mEtWifiPwd.setSelection(mEtWifiPwd.getText().toString().length());

                break;
            // The warning icon switches to its pressed image while the help popup is open; the
            // popup's close button and dismiss listener restore it.
            case R.id.iv_wifi_net_state:
                if (CustomClickUtil.isFastClick()) {
                    mIvWifiNetState.setImageResource(R.drawable.ic_wifi_net_nonormal);
                    showWifiNetPop();
                }
                break;
            case R.id.iv_wifi_serve_state:
                if (CustomClickUtil.isFastClick()) {
                    mIvWifiServeState.setImageResource(R.drawable.ic_wifi_net_nonormal);
                    showWifiServePop();
                }
                break;
        }
    }

    /**
     * 返回监听事件
     */
    private void onBack() {
        //隐藏软件盘
        hideInput();
        if (mReturnMain == RETURN_BACK) {
            if (mRlConnectLoading.getVisibility() == View.VISIBLE) {
                showBackHint();
            } else if (mLlEdit.getVisibility() == View.VISIBLE || mLlContactStatus.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                // The fail panel resets to NO_GATEWAY, so the form shows edit fields. The
                // connected panel sets HAS_GATEWAY, so initWifiStatus shows the status panel
                // instead.
                if (mRlWifiFail.getVisibility() == View.VISIBLE) {
                    mHasGateway = NO_GATEWAY;
                    onShowWifiEdit();
                } else {
                    mHasGateway = HAS_GATEWAY;
                    onShowWifiEdit();
                }
            }
        } else {
            SaveUtil.saveAddStatue(true);
            LogUtil.d("L-WL", getClass().getName() + ": mJumpAddLock:" + mJumpAddLock);
            Bundle bundle = new Bundle();
            bundle.putLong("LOCK_ID", mLockId);
            bundle.putString("BLE_MAC_ADDRESS", mBleMac);
            bundle.putString("FIRMWARE_REVISION", mLockDtoBean.getFirmwareRevision());
            bundle.putString("LOCK_PIC", mPicUrl);
            bundle.putString(BUNDLE_KINDS, mKinds);
            bundle.putLong("BUNDLE_LOCK_USER_ID", mLockUserId);
            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
            bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", mLockDtoBean.getHasGateway());
            bundle.putBoolean("BUNDLE_BACK_MAIN", true);
            bundle.putBoolean("BUNDLE_ADD_LOCK", mJumpAddLock);
            LockControlActivity.show(this, bundle);
            finish();
        }
    }

    /**
     * 网络连接状态时弹窗
     */
    public void showWifiNetPop() {
        mWifiNetPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_wifi_net_help)
                .setOnViewListener((view, easyPopup) -> {
                    ImageView iv_wifi_pop_close = view.findViewById(R.id.iv_wifi_pop_close);
                    iv_wifi_pop_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mIvWifiNetState.setImageResource(R.drawable.ic_wifi_net_normal);
                            mWifiNetPop.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 260))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mIvWifiNetState.setImageResource(R.drawable.ic_wifi_net_normal);
                        mWifiNetPop.dismiss();
                    }
                })
                .apply();
        mWifiNetPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * 服务器连接状态时弹窗
     */
    public void showWifiServePop() {
        mWifiServePop = EasyPopup.create()
                .setContentView(this, R.layout.pop_wifi_serve_help)
                .setOnViewListener((view, easyPopup) -> {
                    ImageView iv_wifi_pop_close = view.findViewById(R.id.iv_wifi_pop_close);
                    iv_wifi_pop_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mIvWifiServeState.setImageResource(R.drawable.ic_wifi_net_normal);
                            mWifiServePop.dismiss();

                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 230))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mIvWifiServeState.setImageResource(R.drawable.ic_wifi_net_normal);
                        mWifiServePop.dismiss();
                    }
                })
                .apply();
        mWifiServePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Shown when the phone's SSID is not among the saved 2.4 GHz names. "Switch Wi-Fi" opens the
     * system picker through the PICK_WIFI_NETWORK action. "Continue" sends the credentials anyway
     * along the same path as the direct connect branch.
     */
    private void show5GWifiPopup() {
        m5GWifiPopup = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView tv_hint = view.findViewById(R.id.tv_hint);
                    Button btn1 = view.findViewById(R.id.btn_cancel);
                    Button btn2 = view.findViewById(R.id.btn_confirm);
                    EditText et = view.findViewById(R.id.et_admin_pwd);
                    tv_hint.setText("当前连接的 5 GHz Wi-Fi 可能导致添加设备失败，建议切换成 2.4 GHz Wi-Fi\n是否继续？");
                    btn1.setText("切换 Wi-Fi");
                    btn2.setText("继续");
                    et.setVisibility(View.GONE);
                    btn1.setBackgroundColor(getResources().getColor(R.color.textGray, null));
                    //todo 修改主题色
                    btn2.setBackgroundColor(getResources().getColor(R.color.bg_main_top, null));
                    btn1.setOnClickListener(v2 -> {
                        Intent mIntent = new Intent();
                        mIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                        startActivity(mIntent);
                        popup.dismiss();

                    });
                    btn2.setOnClickListener(v2 -> {
                        getIpAndPort();
                        wifiConnect();
                        popup.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        m5GWifiPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the SSID and password from the form. An empty SSID only shows a toast. Otherwise the
     * loading panel and timeout start first, so that the success and fail callbacks, which require
     * that panel, can act. Kinds for which onHaveCam returns 1 use the variant that also carries
     * mIp and mPort.
     */
    private void wifiConnect() {
        String mWifiPwd = mEtWifiPwd.getText().toString();
        String mWifiName = mEtWifiName.getText().toString();
        if (TextUtils.isEmpty(mWifiName)) {
            ToastUtil.showLayoutToast(this, "请选择一个无线网络或输入一个无线网络！");
        } else {
            onShowConnectLoading();
            if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {
                //包含摄像头
                mPresenter.sendWifiPwd(mLockId, mWifiName, mWifiPwd, mIp, mPort);
            } else {
                //不包含摄像头
                mPresenter.sendWifiPwd(mLockId, mWifiName, mWifiPwd);
            }
        }

    }


    /**
     * Sends the system back key through the same rules as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Confirmation shown when back is pressed mid-connection. Confirming cancels the countdown
     * before returning to the form, so the timer stops updating and cannot fire its timeout while
     * the form is shown.
     */
    private void showBackHint() {
        mBackPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView tv_hint = view.findViewById(R.id.tv_hint);
                    Button btn1 = view.findViewById(R.id.btn_cancel);
                    Button btn2 = view.findViewById(R.id.btn_confirm);
                    EditText et = view.findViewById(R.id.et_admin_pwd);
                    tv_hint.setText("将停止网络设置，是否确认退出？");
                    btn1.setText("取消");
                    btn2.setText("确认");
                    et.setVisibility(View.GONE);
                    btn1.setBackgroundColor(getResources().getColor(R.color.textGray, null));
                    //todo 修改主题色
                    btn2.setBackgroundColor(getResources().getColor(R.color.bg_main_top, null));
                    btn1.setOnClickListener(v2 -> {
                        popup.dismiss();

                    });
                    btn2.setOnClickListener(v2 -> {
                        mDownTimer.cancel();
                        onShowWifiEdit();
                        popup.dismiss();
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
     * Stops presenter signal polling and resets the BLE Wi-Fi counter. It also disposes the
     * pending success navigation and unregisters the Wi-Fi receiver registered by initWidget.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPresenter.stopGetWifiSignal();
        BleManager.getManager().getReceiveManager().resetWifiBaCount();

        if (mSuccDisp != null) {
            mSuccDisp.dispose();
        }
        unregisterReceiver(mWifiStateReceiver);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    /**
     * Shows the base class loading popup when it exists and is not already visible; when
     * mLoadingPop is null, this call only runs initLoading.
     */
    @Override
    public void showLoading() {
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

    /**
     * The gateway argument is ignored; the full initData sequence runs again with the current
     * mHasGateway.
     */
    @Override
    public void onInitData(int gateway) {
        initData();
    }

    /**
     * The scan results are not used; this only hides the loading popup, on the UI thread because
     * the caller's thread is not fixed.
     */
    @Override
    public void loadWifiList(List<ScanResult> list) {

        runOnUiThread(() -> hideLoading());

    }

    /**
     * Replaces the name spinner with the SSID reported for the lock and hides the loading popup.
     */
    @Override
    public void onShowWifiName(String wifiName) {
        LogUtil.d("L-WL", "蓝牙接收 wifi 名字：" + wifiName);
        mIvWifiNameLoading.setVisibility(View.GONE);
        mTvWifiName.setText(wifiName);
        hideLoading();
    }

    /**
     * Same precedence as initWifiSingleShow: (Q1 Pro kind AND revision non-null AND comparison
     * against "7.0") OR any Q5 Pro kind triggers a signal request.
     */
    private void getWifiSignal() {
        if (ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds) && mHardwareRevision != null && VersionComparedUtil.comparison(mHardwareRevision, "7.0") || ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
            mPresenter.getWifiSignal();
        }
    }

    /**
     * Set when the low-signal popup is dismissed, and never cleared, so the warning appears at
     * most once per activity instance after being acknowledged.
     */
    private boolean mKnowSignalLow = false;

    /**
     * The first decoded byte is read as a signed dBm value; 0 means no reading, and the views are
     * left untouched. For example, a byte of -60 shows "-60 db" and 45%. Since -60 is at or below
     * the -60 threshold, the low-signal warning also appears.
     */
    @Override
    public void getWifiSignalSucc(String rssi) {
        byte[] recv = HexUtil.hexStr2Bytes(rssi);
        byte rs = recv[0];
        if (rs != 0) {

            mIvWifiSignalLoading.setVisibility(View.GONE);
            mTvWifiSignal.setVisibility(View.VISIBLE);
            int wifiSignal = calculateRssiToQua(rs);
            mTvWifiSignal.setText(wifiSignal + "%");
            LogUtil.d("L-WL", "getWifiSignalSucc signal:" + rs);

            mIvWifiRssiLoading.setVisibility(View.GONE);
            mTvWifiRssi.setVisibility(View.VISIBLE);
            mTvWifiRssi.setText(rs + " db");

            if (rs <= -60) {
                LogUtil.d("L-WL", "showSignalLow: 1");
                showSignalLow();
            }
        }
    }

    /**
     * Maps dBm linearly onto 0 to 100: -85 gives 0 and -30 gives (55 / 0.55) = 100. The int cast
     * truncates, so -60 gives 25 / 0.55 = 45.45, which becomes 45. Values below -85 clamp to 0,
     * and values above -30 clamp to 100.
     */
    private int calculateRssiToQua(int rssi) {
        int val = (int) Math.min(Math.max((rssi + 85) / 0.55, 0), 100);
        return val;
    }

    private EasyPopup mSignalLowPop;

    /**
     * Does nothing while the popup is already showing or after the user has acknowledged it; the
     * dismiss listener records the acknowledgement.
     */
    private void showSignalLow() {

        if (mSignalLowPop != null && mSignalLowPop.isShowing()) {
            return;
        }
        if (mKnowSignalLow) {
            return;
        }
        LogUtil.d("L-WL", "showSignalLow: 2");
        mSignalLowPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_wifi_signal_low)
                .setOnViewListener((view, easyPopup) -> {
                    Button btn_know = view.findViewById(R.id.btn_know);
                    btn_know.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            easyPopup.dismiss();
                        }
                    });
                })
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mKnowSignalLow = true;
                    }
                })
                .apply();
        mSignalLowPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onWifiPwdSetFail(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    /**
     * Ignored unless the loading panel is visible, so a late or repeated success after a timeout
     * or back is dropped. It stops the countdown, marks the lock as having a gateway and shows the
     * connected panel. It also posts RefreshLockControlBean so subscribed screens can reload.
     */
    @Override
    public void onShowWifiConnectedSuccess() {
        if (mRlConnectLoading.getVisibility() != View.VISIBLE) {
            return;
        }

        mDownTimer.cancel();
        mHasGateway = HAS_GATEWAY;

        mRlConnectLoading.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.GONE);
        mRlWifiFail.setVisibility(View.GONE);
        mLlMergeWifi.setVisibility(View.GONE);
        mRlWifiConnected.setVisibility(View.VISIBLE);

        stopGif(mIvRouter);
        stopGif(mIvCloud);

        EventBus.getDefault().post(new RefreshLockControlBean());

        // Observable.timer emits on RxJava's computation scheduler by default. The RETURN_MAIN
        // branch therefore starts LockControlActivity from that thread, while the other branch
        // hops to the UI thread before touching views. Both branches run three seconds after
        // success.
        mSuccDisp = Observable
                .timer(3, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    if (mReturnMain == RETURN_MAIN) {
                        SaveUtil.saveAddStatue(true);
                        Bundle bundle = new Bundle();
                        bundle.putLong("LOCK_ID", mLockId);
                        bundle.putString("BLE_MAC_ADDRESS", mBleMac);
                        bundle.putString("FIRMWARE_REVISION", mLockDtoBean.getFirmwareRevision());
                        bundle.putString("LOCK_PIC", mPicUrl);
                        bundle.putString(BUNDLE_KINDS, mKinds);
                        bundle.putLong("BUNDLE_LOCK_USER_ID", mLockUserId);
                        bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                        bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", mLockDtoBean.getHasGateway());
                        bundle.putBoolean("BUNDLE_ADD_LOCK", mJumpAddLock);
                        bundle.putBoolean("BUNDLE_BACK_MAIN", true);
                        LockControlActivity.show(this, bundle);
                        this.finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mHasGateway = HAS_GATEWAY;
                                onShowWifiEdit();
                            }
                        });
                    }
                });
    }

    /**
     * Switches to the loading panel, clears the line color between router and cloud, starts the
     * router animation and starts the two-minute countdown. The panel's visibility is what the
     * success, fail and BLE handlers check.
     */
    @Override
    public void onShowConnectLoading() {

        mRlWifiConnected.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.GONE);
        mRlWifiFail.setVisibility(View.GONE);
        // Color 0 is fully transparent, so the connecting line looks empty until
        // onChangeConnectionStatus colors it.
        mVRouterCloud.setBackgroundColor(0);

        mRlConnectLoading.setVisibility(View.VISIBLE);
        mIvCloud.setImageResource(R.drawable.ic_wifi_connect_cloud);
        playGif(mIvRouter, R.drawable.play_wifi_connect_router);

        mDownTimer.start();

        mTvRouter.setTextColor(ContextCompat.getColor(this, R.color.bg_main_top));
        LogUtil.d("L-WL", "wifi连接锁图片：" + SaveUtil.getPictureDomain() + mPicUrl);

    }

    /**
     * Ignored unless the loading panel is visible. This exact server-failure message means the
     * Wi-Fi joined but the server did not answer. That case counts as HAS_GATEWAY, shows a popup
     * and returns to the form, which initWifiStatus turns into the status panel. Any other text,
     * including the empty string from the timeout and BLE status, shows the fail panel with
     * NO_GATEWAY.
     */
    @Override
    public void onShowConnectFail(String errorStr) {
        if (mRlConnectLoading.getVisibility() != View.VISIBLE) {
            return;
        }
        mDownTimer.cancel();

        LogUtil.d("L-WL", "onShowConnectFail: " + errorStr);
        mRlConnectLoading.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.GONE);
        mRlWifiConnected.setVisibility(View.GONE);
        mLlMergeWifi.setVisibility(View.GONE);

        stopGif(mIvRouter);
        stopGif(mIvCloud);

        if (errorStr.equals("无线网络连接成功，服务器连接失败，请检测网络！")) {
            mHasGateway = HAS_GATEWAY;
            showWifiConnectServiceFailPopup();
            onShowWifiEdit();
            hideLoading();
        } else {
            mRlWifiFail.setVisibility(View.VISIBLE);
            mHasGateway = NO_GATEWAY;
        }

    }

    /**
     * Resets to the credential form and clears the password. initWifiStatus runs after mLlEdit is
     * made visible, so with HAS_GATEWAY it can hide the form again and show the status panel.
     * initData then calls ininWifi, so the presenter's initWifi runs twice.
     */
    @Override
    public void onShowWifiEdit() {
        mRlWifiConnected.setVisibility(View.GONE);
        mRlConnectLoading.setVisibility(View.GONE);
        mRlWifiFail.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.VISIBLE);
        mFlWifiRefresh.setVisibility(View.GONE);
        mEtWifiPwd.setText("");
        initWifiStatus();
        mPresenter.initWifi(NO_GATEWAY);

        BleManager.getManager().getReceiveManager().resetWifiBaCount();

        initData();
    }

    /**
     * Marks the router stage done: the router animation stops on its final frame, the line gets
     * the theme color, and the cloud animation starts.
     */
    @Override
    public void onChangeConnectionStatus() {

        stopGif(mIvRouter);
        stopGif(mIvCloud);

        mIvRouter.setImageResource(R.drawable.play_wifi_connect_router_12);
        mTvRouter.setTextColor(Color.BLACK);

        mVRouterCloud.setBackgroundResource(R.color.bg_main_top);
        playGif(mIvCloud, R.drawable.play_binding_cloud);
        mTvCloud.setTextColor(ContextCompat.getColor(this, R.color.bg_main_top));

    }

    /**
     * Ignored unless the status panel is visible. A value of 1 shows "已连接" in black, and anything
     * else shows "未连接" in red. The warning icons appear only for exactly 0, so a value of 2 is
     * shown red without an icon. A signal request follows once the spinners are hidden.
     */
    @Override
    public void onRefreshInternetAndServiceStatus(int internetStatus, int serverStatus, int videoStatus) {
        if (mLlContactStatus.getVisibility() != View.VISIBLE) {
            return;
        }
        mTvWifiStatus.setVisibility(View.VISIBLE);
        mTvServiceStatus.setVisibility(View.VISIBLE);

        mTvWifiStatus.setText(internetStatus == 1 ? "已连接" : "未连接");
        mTvServiceStatus.setText(serverStatus == 1 ? "已连接" : "未连接");
        mTvVideo.setText(videoStatus == 1 ? "已连接" : "未连接");

        mIvWifiNetState.setVisibility(internetStatus == 0 ? View.VISIBLE : View.GONE);
        mIvWifiServeState.setVisibility(serverStatus == 0 ? View.VISIBLE : View.GONE);

        if (mKinds.equals("010D")) {
            if (mHardwareRevision != null) {
                VersionComparedUtil.comparison(mHardwareRevision, "4.0");
            }
        }
        mTvWifiStatus.setTextColor(internetStatus == 1 ? getColor(R.color.black) : getColor(R.color.red_400));
        mTvServiceStatus.setTextColor(serverStatus == 1 ? getColor(R.color.black) : getColor(R.color.red_400));
        mTvVideo.setTextColor(videoStatus == 1 ? getColor(R.color.black) : getColor(R.color.red_400));

        mIvWifiStatusLoading.setVisibility(View.GONE);
        mIvServiceLoading.setVisibility(View.GONE);
        mIvVideoLoading.setVisibility(View.GONE);

        getWifiSignal();

    }

    /**
     * Returns to the edit form after the lock's credentials are removed: NO_GATEWAY, status panel
     * hidden and signal polling stopped. The status layout and data checks then run again, and
     * other screens are told to refresh.
     */
    @Override
    public void onDelPWDSuccess() {
        mHasGateway = NO_GATEWAY;

        mLlEdit.setVisibility(View.VISIBLE);
        mFlWifiRefresh.setVisibility(View.GONE);
        mLlContactStatus.setVisibility(View.GONE);

        mPresenter.stopGetWifiSignal();

        initWifiStatus();
        mEtWifiPwd.setText("");

        initData();

        EventBus.getDefault().post(new RefreshLockControlBean());
    }

    /**
     * "<unknown ssid>" is the text Android's WifiManager reports when the SSID is unavailable. In
     * that case the presenter is asked again with the current gateway mode. Otherwise the SSID
     * goes into the form and any remembered password for it is restored.
     */
    @Override
    public void onSetSSID(String ssid, boolean isSave) {
        hideLoading();
        if (ssid.equals("<unknown ssid>")) {
            mPresenter.initWifi(mHasGateway);
        } else {
            LogUtil.d("L-WL", "onSetSSID:" + ssid);
            if (isSave) {
                mEtWifiName.setText(ssid);
            } else {
                mEtWifiName.setText(ssid);
            }
            getWifiPwd();
        }
    }

    /**
     * Type 1 reruns initWidget; mFirst prevents a second presenter from being created.
     */
    @Override
    public void onReconnection(int type) {
        if (type == 1) {
            //重连成功 刷新界面
            initWidget();
        }
    }

    /**
     * 检测GPS是否打开
     */
    private boolean checkGpsIsOpen() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * 检测GPS是否打开，未打开时提示跳转到定位设置
     */
    private void openGPSSEtting() {
        if (checkGpsIsOpen()) {
            Toast.makeText(this, "定位服务已打开", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("定位服务")
                    .setMessage("无线网络需要打开定位服务！")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(WirelessNetWorkActivity.this, "close", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("跳转打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //转入GPS设置界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, GPS_REQUEST_CODE);

                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Only forwards to super, so returning from the location settings triggers no re-check here;
     * the user refreshes manually.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNoConnectHint() {

    }

    /**
     * Asks the user to connect the phone to Wi-Fi, skipping when the popup is already showing.
     * "去设置" dismisses at once and opens the system Wi-Fi picker 50 ms later on the main thread.
     */
    private void showWifiNoConnectP() {
        if (mWifiNoConnectPopup != null && mWifiNoConnectPopup.isShowing()) {
            return;
        }
        hideLoading();

        mWifiNoConnectPopup = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView tv_hint = view.findViewById(R.id.tv_hint);
                    Button btn1 = view.findViewById(R.id.btn_cancel);
                    Button btn2 = view.findViewById(R.id.btn_confirm);
                    EditText et = view.findViewById(R.id.et_admin_pwd);
                    tv_hint.setText("手机无线网络未连接，请连接！");
                    et.setVisibility(View.GONE);
                    btn1.setBackgroundColor(getResources().getColor(R.color.textGray, null));
                    //todo 修改主题色
                    btn2.setBackgroundColor(getResources().getColor(R.color.bg_main_top, null));
                    btn2.setText("去设置");
                    btn1.setOnClickListener(v2 -> {
                        popup.dismiss();

                    });
                    btn2.setOnClickListener(v2 -> {
                        LogUtil.d(TAG, "点击了确认-----------");
                        Observable
                                .timer(50, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    Intent mIntent = new Intent();
                                    mIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                                    startActivity(mIntent);
                                });
                        popup.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        mWifiNoConnectPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Same layout and buttons as showWifiNoConnectP, with text saying the lock does not support 5G
     * networks. Each call builds a new popup, since there is no isShowing check.
     */
    private void showNotSupportPop() {

        m5GPopup = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView tv_hint = view.findViewById(R.id.tv_hint);
                    Button btn1 = view.findViewById(R.id.btn_cancel);
                    Button btn2 = view.findViewById(R.id.btn_confirm);
                    EditText et = view.findViewById(R.id.et_admin_pwd);
                    tv_hint.setText("门锁不支持 5G 无线网络，请切换无线网络后重试!");
                    et.setVisibility(View.GONE);
                    btn1.setBackgroundColor(getResources().getColor(R.color.textGray, null));
                    //todo 修改主题色
                    btn2.setBackgroundColor(getResources().getColor(R.color.bg_main_top, null));
                    btn2.setText("去设置");
                    btn1.setOnClickListener(v2 -> {
                        popup.dismiss();

                    });
                    btn2.setOnClickListener(v2 -> {
                        LogUtil.d(TAG, "点击了确认-----------");
                        Observable
                                .timer(50, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    Intent mIntent = new Intent();
                                    mIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                                    startActivity(mIntent);
                                });
                        popup.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        m5GPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Single-instance popup for the "Wi-Fi joined, server unreachable" case, 300 dp wide with its
     * height left to the library.
     */
    private void showWifiConnectServiceFailPopup() {
        if (mWifiConnectServiceFailPopup != null && mWifiConnectServiceFailPopup.isShowing()) {
            return;
        }
        hideLoading();

        mWifiConnectServiceFailPopup = EasyPopup.create()
                .setContentView(this, R.layout.pop_wifi_connect_service_fail)
                .setOnViewListener((view, easyPopup) -> {
                    ImageView iv_close = view.findViewById(R.id.iv_close);
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            easyPopup.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mWifiConnectServiceFailPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    /**
     * The resource must inflate to an AnimationDrawable (an animation-list); otherwise the cast
     * throws ClassCastException.
     */
    private void playGif(ImageView imageView, int gif) {
        imageView.setImageResource(gif);
        ((AnimationDrawable) imageView.getDrawable()).start();
    }

    /**
     * Does nothing when the view holds a non-animated drawable or an animation that is already
     * stopped.
     */
    private void stopGif(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }


    private void getIpAndPort() {
    }

    /**
     * Read from the FIRMWARE_REVISION extra in initArgs.
     */
    private String mFirmwareRevision;

    /**
     * Receives EventBus events on the main thread. Wi-Fi turning on reruns initData. A BLE connect
     * status of 0 or 3 fails an attempt in progress, and 2 re-enters the loading state while one
     * is in progress. Any other status, and any other event type, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object event) {
        if (event instanceof WifiStateBean) {
            WifiStateBean stateBean = (WifiStateBean) event;
            if (stateBean.getState() == WifiManager.WIFI_STATE_ENABLED) {
                initData();
            }
        } else if (event instanceof BleBean) {
            BleBean bleBean = (BleBean) event;
            if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) bleBean.getT();
                LogUtil.d("L-WL", "LockOptionPresenter BLE_CMD_ONCE_APP_CONNECT_STATUS:" + bleOnceAppConnectBean.toString());

                int status = bleOnceAppConnectBean.getConnectStatus();

                if (status == 0 || status == 3) {
                    if (mRlConnectLoading.getVisibility() == View.VISIBLE) {
                        onShowConnectFail("");
                    }
                } else if (status == 2) {

                    if (mRlConnectLoading.getVisibility() == View.VISIBLE) {
                        onShowConnectLoading();
                    }

                }
            }
        }

    }
}
