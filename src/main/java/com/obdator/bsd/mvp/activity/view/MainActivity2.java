/*
 * Runs the home screen: a swipeable device banner for the selected home, a scrolling strip of the
 * newest messages, a right-hand drawer and a popup for switching homes. Startup first paints
 * values cached in SaveUtil, then runs a presenter chain in which getUserOnSuccess requests the
 * home list, getNetHomeListOnSuccess settles mHomeId and requests devices, and
 * getDeviceListOnSuccess rebuilds the banner and caches the list as JSON. An RxJava interval polls
 * notifications and reloads all data; it is disposed on pause, while the home popup or a
 * notification queue is showing, and after onStop a 30-minute interval replaces it. Boolean fields
 * shared by these callbacks decide when the banner adapter is rebuilt and when an incoming device
 * list is ignored.
 */
package com.obdator.bsd.mvp.activity.view;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.adapter.HomeAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RequestBean.ReqGetNotificationsBean;
import com.obdator.bsd.bean.RequestBean.ReqHandleNotificationBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeReMessageBean;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.bean.RespondBean.RspGetNotificationsBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.bean.eventBean.CloseMoreFragBean;
import com.obdator.bsd.bean.eventBean.MessageDevicePostBean;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ChoiceAddDeiceActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.GateWayControlActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.activity.view.mine.AccountSettingActivity;
import com.obdator.bsd.mvp.activity.view.mine.HomeManageActivity;
import com.obdator.bsd.mvp.frags.contract.main.HomeContract;
import com.obdator.bsd.mvp.frags.presenter.main.HomePresenter;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.NotificationUtils;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.MarqueeView;
import com.obdator.bsd.widget.TriangleDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.nineoldandroids.view.ViewHelper;
import com.wenjian.loopbanner.LoopAdapter;
import com.wenjian.loopbanner.LoopBanner;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

@BindEventBus
public class MainActivity2 extends BaseMvpActivity<HomePresenter> implements HomeContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Bundle key under which the lock id is passed to LockControlActivity.
     */
    public static final String LOCK_ID = "LOCK_ID";
    private Context mContext;
    /**
     * Home id read once in initData; a positive value replaces the stored home id before the data
     * load starts.
     */
    private long homeCallId;
    /*
     * 初始化数据值
     */
    private Long mHomeId = -1L;

    @BindView(R.id.iv_main_head)
    ImageView mIvMainHead;
    @BindView(R.id.root_main)
    DrawerLayout mRootMain;
    @BindView(R.id.fl_more)
    FrameLayout mFlMore;

    /**
     * Plain launch that does not touch the static push fields; initData resets mPushCo to 0 after
     * each start, so a later plain launch does not show old push content.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MainActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The presenter is built here, but attachView runs in initData, so no request may be sent
        // before that. mFirstLoading is still true here and only becomes false in
        // getMessageListOnSuccess.
        mPresenter = new HomePresenter(MainActivity2.this, mFirstLoading);
        isCurrentFirst = false;
        isPageScrollState = false;//页面滚动状态
        // Starting with isDeviceSwitchover true makes the first setDeviceList build a fresh banner
        // adapter.
        isDeviceSwitchover = true;
        isNotificationsData = false;
        isPopOpenNotifications = false;

        initEvents();
        initViewPager();
        // checkNotifySetting stores false when notifications are off, so later starts skip this
        // check for as long as the stored flag stays false.
        if (SaveUtil.getNotiyPression()) {
            checkNotifySetting();
        }
        /*
         * 设置默认的头像和图片等
         */
        mIvMainHead.setImageResource(R.drawable.ic_default_head);
        bannerImage.setImageResource(R.drawable.ic_main_device_add);
        mIvDevice.setImageResource(R.drawable.iv_home_device_select);
        mIvMessage.setImageResource(R.drawable.iv_home_message_select);
        mIvNofiMessage.setImageResource(R.drawable.ic_main_message_content);
        LogUtil.d("L-WL", "IP 地址：http://server.example/web/");
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before any presenter request below, because the success callbacks are delivered
        // to the attached view.
        mPresenter.attachView(this);
        mContext = this;

        //加载设备默认数据
        setDeviceDefaultData();

        mPresenter.loadPictures();
        // A launch made through the push variant of show shows the push title and content in the
        // dialog and disposes both polling timers instead of loading data. Otherwise an already
        // showing dialog only stops polling, and in every other case the normal load chain starts.
        if(mPushCo==1)
        {
            if (!editProjectDialog.isShowing()) {
                editProjectDialog.setContent(mPushContent).setTitle(mPushTitle).show();
            }
            closeAfreshPosable();
            closePosable();
        } else{
            if(editProjectDialog.isShowing())
            {
                closePosable();
            }else{
                // The value is consumed: it is written back as -1, so the next start falls back to
                // the stored home id. For example, 42 is saved as the home id and becomes mHomeId.
                homeCallId= SaveUtil.getCallHomeId();//确认是接受的homeId
                SaveUtil.saveCallHomeId(-1);
                LogUtil.d("L-WL","123homeCallId:"+homeCallId);
                if(homeCallId>0){
                    SaveUtil.saveHomeId(homeCallId);
                }
                 /*
                 * 获取存储的HomeId值
                 */
                mHomeId = SaveUtil.loadHomeId();
                /*
                 * 获取设备正常数据信息
                 */
                getUser_2();
                mPresenter.lockKindsFunSwitcher();

                // The first tick of the notification poll comes 5 seconds after this call.
                startGetNotifications();
            }
        }
        mPushCo=0;


        checkPer();

        // Lets the screen turn off as usual while this activity is in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Fills the marquee from cached messages so text shows before getMessageListOnSuccess
        // arrives.
        getMessageData();

    }

    /**
     * Accepts device list results again after onStop set the scroll flag, and stops the 30-minute
     * timer that onStop started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPageScrollState = false;
        // Called for its side effect: the override resets the configuration on the shared
        // Resources.
        getResources();
        closeAfreshPosable();
    }

    /**
     * setToDefaults sets fontScale to 1, and updateConfiguration applies this to the shared
     * Resources on every call, so text is laid out at the default font scale whatever the system
     * setting is.
     */
    @Override//字体不受系统影响
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Setting isPageScrollState makes getDeviceListOnSuccess drop results while the screen is
     * hidden, until onResume clears it. The slower 30-minute refresh then replaces the disposed
     * 5-second poll.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mRootMain.closeDrawer(Gravity.RIGHT);
        closePosable();
        isPageScrollState = true;//页面滚动状态
        afreshGetNotificationInterval();
    }

    /**
     * Each navigation runs only when CustomClickUtil.isFastClick() returns true. The drawer button
     * has no such guard.
     */
    @OnClick({R.id.banner_image, R.id.iv_main_head, R.id.iv_device,
            R.id.iv_message, R.id.fl_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.banner_image:
                if (CustomClickUtil.isFastClick()) {
                    ChoiceAddDeiceActivity.show(this);
                }
                break;
            case R.id.fl_more:
                OpenRightMenu();
                break;
            case R.id.iv_main_head:
                if (CustomClickUtil.isFastClick()) {
                    AccountSettingActivity.show(this);
                }
                break;
            case R.id.iv_device:
                if (CustomClickUtil.isFastClick()) {
                    DeviceActivity.show(this);
                }
                break;
            case R.id.iv_message:
                if (CustomClickUtil.isFastClick()) {
                    // The message screen receives the stored home name and the current mHomeId
                    // under HOME_NAME and HOME_ID.
                    Bundle bundle = new Bundle();
                    bundle.putString(HOME_NAME, SaveUtil.loadHomeName());
                    bundle.putLong(HOME_ID, mHomeId);
                    MessageActivity.show(MainActivity2.this, bundle);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Sets up the drawer slide animation, the right drawer lock and the marquee click.
     */
    private void initEvents() {
        //监听滑动事件
        mRootMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Child 0 of the DrawerLayout is the main content that shrinks and slides away
                // from the drawer.
                View mContentView = mRootMain.getChildAt(0);
                float scale = 1 - slideOffset;
                // Content scale runs from 1 (closed) to 0.8 (open). For example, at slideOffset
                // 0.5, scale is 0.5 and rightScale is 0.8 + 0.5 * 0.2 = 0.9.
                float rightScale = 0.8f + scale * 0.2f;
                // Every drawer view needs a tag, because getTag() is dereferenced here on each
                // slide event.
                if (drawerView.getTag().equals("LEFT")) {
                    // The left drawer grows from 0.7 to 1 and fades in from alpha 0.6 to 1, while
                    // the content moves right by the drawer width times the offset and scales
                    // about its left-edge midpoint.
                    float leftScale = 1 - 0.3f * scale;
                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                    ViewHelper.setTranslationX(mContentView, drawerView.getMeasuredWidth() * (1 - scale));
                    ViewHelper.setPivotX(mContentView, 0);
                    ViewHelper.setPivotY(mContentView, mContentView.getMeasuredHeight() / 2);
                    mContentView.invalidate();
                    ViewHelper.setScaleX(mContentView, rightScale);
                    ViewHelper.setScaleY(mContentView, rightScale);
                } else {
                    // The right drawer pushes the content left by its width times the offset,
                    // scaling it about the midpoint of its right edge so that edge stays next to
                    // the drawer.
                    ViewHelper.setTranslationX(mContentView, -drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContentView, mContentView.getMeasuredWidth());
                    ViewHelper.setPivotY(mContentView,
                            mContentView.getMeasuredHeight() / 2);
                    mContentView.invalidate();
                    ViewHelper.setScaleX(mContentView, rightScale);
                    ViewHelper.setScaleY(mContentView, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Locking again on close means the right drawer cannot be opened with a swipe;
                // only OpenRightMenu unlocks it.
                mRootMain.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mRootMain.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

        // Tapping any marquee line opens the message screen with the same bundle as the message
        // icon.
        marqueeView.setOnItemClickListener((position, textView) -> {
            // handle click event
            if (CustomClickUtil.isFastClick()) {
                Bundle bundle = new Bundle();
                bundle.putString(HOME_NAME, SaveUtil.loadHomeName());
                bundle.putLong(HOME_ID, mHomeId);
                MessageActivity.show(MainActivity2.this, bundle);
            }
        });
    }

    /**
     * Unlocking after opening lets the user swipe the open drawer shut; onDrawerClosed locks it
     * again.
     */
    public void OpenRightMenu() {
        mRootMain.openDrawer(Gravity.RIGHT);
        mRootMain.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    /**
     * Subscribes on the main thread to any posted object but acts only on CloseMoreFragBean, which
     * closes the right drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDrawerLayout(Object object) {
        if (object instanceof CloseMoreFragBean) {
            mRootMain.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d("L-WL", "onPermissionsGranted: ");
        // Shows a toast saying permissions were granted.
        ToastUtils.show("授权成功！");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /*
     * 蓝牙部分的按钮
     */

    @BindView(R.id.banner_normal)
    LoopBanner mBannerNormal;
    /**
     * Data behind the banner. Built from getDeviceListOnSuccess, index 0 is the add-device entry,
     * so banner positions equal list indexes; onPageSelected and DeviceAdapter clicks both index
     * into this list.
     */
    private List<ResDeviceBean> mResDeviceBeans;
    private DeviceAdapter mDeviceAdapter;
    @BindView(R.id.txv_banner_name)
    TextView mTxvBannerName;
    @BindView(R.id.banner_image)
    ImageView bannerImage;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.ll_banner_normal)
    LinearLayout mllBannerNormal;
    @BindView(R.id.ll_add_device)
    LinearLayout mLlAddDevice;
    @BindView(R.id.iv_device)
    ImageView mIvDevice;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.iv_notif_message)
    ImageView mIvNofiMessage;

    private List<CharSequence> messageList;

    /**
     * Wires page selection and scroll state, then restores the banner from the cached device list
     * using the stored device type.
     */
    private void initViewPager() {
        mBannerNormal.setOnPageSelectListener(new LoopBanner.OnPageSelectListener() {
            @Override
            public void onPageSelected(int i) {
                Log.d(TAG, "onPageSelected" + i);
                try {
                    int itemPosition = i;
                    // Selection is only recorded when the list holds more than the add-device
                    // entry. The inner loop ends with itemPosition equal to i, and because j stays
                    // below size, an out-of-range page is ignored instead of throwing.
                    if (mResDeviceBeans != null && mResDeviceBeans.size() > 1) {
                        for (int j = 0; j < mResDeviceBeans.size(); j++) {
                            if (i == j) {
                                itemPosition = j;
                                if (mResDeviceBeans != null && mResDeviceBeans.size() > 0) {
                                    ResDeviceBean deviceBean = mResDeviceBeans.get(itemPosition);
                                    // Right after login, one selection only clears the login flag
                                    // and keeps the stored device id. Otherwise the page index is
                                    // stored; for example, selecting page 2 of [add, gateway,
                                    // lock] stores 2.
                                    if (SaveUtil.getLoginToMainLock()) {//登录跳转
                                        SaveUtil.saveLoginToMainLock(false);
                                    } else {
                                        SaveUtil.saveDeviceId(itemPosition);
                                    }
                                    // Only lock entries (type 2) also store their name, type,
                                    // Bluetooth MAC, firmware, lock id and kinds for later use.
                                    if (deviceBean.getType() == 2) {
                                        SaveUtil.saveDeviceNameAndType(deviceBean.getName(), deviceBean.getType());
                                        SaveUtil.saveLockDeviceData(deviceBean.getLockBluetoothMac(), deviceBean.getFirmwareRevision(),
                                                deviceBean.getLockId(), deviceBean.getKinds());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtil.d(TAG, "onPageScrollStateChanged" + i);
                // A value of 0 clears the flag and 1 sets it; other values leave it unchanged.
                // While it is set, getDeviceListOnSuccess discards results, so a refresh never
                // replaces the banner under the user's finger.
                if (i == 0) {
                    isPageScrollState = false;//页面滚动状态
                } else if (i == 1) {
                    isPageScrollState = true;//页面滚动状态
                }
            }
        });
        // mResDeviceBeans may still be null here; the items are supplied later through setNewData.
        mDeviceAdapter = new DeviceAdapter(mResDeviceBeans, R.layout.banner_item_vp);
        mBannerNormal.setAdapter(mDeviceAdapter);
        /*
         * 获取设备号
         */
        int type = SaveUtil.getDeviceType();
        int deviceId = SaveUtil.getDeviceId();
        // Stored types 0 and -1 (nothing or only the add entry) keep the layout as inflated. A
        // gateway (1) restores the cached list and selects item 1, and a lock (2) selects the
        // stored device index.
        if (type != 0 && type != -1) {
            if (type == 1) {

                mLlAddDevice.setVisibility(View.GONE);
                mllBannerNormal.setVisibility(View.VISIBLE);
                getDeviceData();
                mBannerNormal.setAutoLoop(false);
                mDeviceAdapter.setNewData(mResDeviceBeans);
                mBannerNormal.setCurrentItem(1);
                mBannerNormal.enableIndicator(false);
            } else if (type == 2) {
                mLlAddDevice.setVisibility(View.GONE);
                mllBannerNormal.setVisibility(View.VISIBLE);
                // 构建数据
                getDeviceData();
                mBannerNormal.setAutoLoop(false);
                mDeviceAdapter.setNewData(mResDeviceBeans);
                mBannerNormal.setCurrentItem(deviceId);
                mBannerNormal.enableIndicator(false);
            }
        }
    }

    /**
     * Latest server device list with the add-device entry put first; setDeviceList copies it into
     * mResDeviceBeans.
     */
    private ArrayList<ResDeviceBean> mSaveDeviceData;
    /**
     * Messages are requested from getDeviceListOnSuccess only the first time; later refreshes
     * request them directly.
     */
    private boolean isMessageFirst = true;
    private boolean mFirstLoading = true;
    /**
     * While true, getDeviceListOnSuccess returns at once. It is set by dragging, the home popup
     * and onStop.
     */
    private boolean isPageScrollState = false;//页面滚动状态
    /**
     * When true, setDeviceList keeps the current banner selection. Every reload path sets it to
     * false first.
     */
    private boolean isCurrentFirst = false;
    private boolean isDeviceSwitchover = false;//切换家庭是否需要刷新
    private boolean isNotificationsData = false;//更新通知倒计时的原因
    private boolean isPopOpenNotifications = false;//通知倒计时pop弹出

    /**
     * Copies the latest list into mResDeviceBeans, rebuilds the adapter when a flag asks for it,
     * switches between the add-device card and the banner, and restores which device is selected.
     */
    private void setDeviceList() {

        if (mSaveDeviceData != null && mSaveDeviceData.size() > 0) {
            if (mResDeviceBeans != null && mResDeviceBeans.size() > 0) {
                // The previous list is emptied and a new one allocated, so mResDeviceBeans never
                // shares storage with mSaveDeviceData.
                mResDeviceBeans.clear();
            }
            mResDeviceBeans = new ArrayList<>();
            mResDeviceBeans.addAll(mSaveDeviceData);
        }

        // Three independent triggers rebuild the adapter: a poll tick, a home switch and a device
        // just added. Each flag is consumed here so the next plain refresh only calls setNewData.
        if (isNotificationsData) {
            mDeviceAdapter = new DeviceAdapter(mResDeviceBeans, R.layout.banner_item_vp);
            mBannerNormal.setAdapter(mDeviceAdapter);
            isNotificationsData = false;
        }

        if (isDeviceSwitchover) {
            mDeviceAdapter = new DeviceAdapter(mResDeviceBeans, R.layout.banner_item_vp);
            mBannerNormal.setAdapter(mDeviceAdapter);
            isDeviceSwitchover = false;
        }

        if (SaveUtil.getAddStatue()) {
            mDeviceAdapter = new DeviceAdapter(mResDeviceBeans, R.layout.banner_item_vp);
            mBannerNormal.setAdapter(mDeviceAdapter);
            SaveUtil.saveAddStatue(false);
            // After an add, the stored device id ends on the last lock in the list, because each
            // later lock overwrites it. For example, types [-1, 1, 2, 2] store 3.
            for (int i = 0; i < mResDeviceBeans.size(); i++) {
                if (mResDeviceBeans.get(i).getType() == 2) {
                    SaveUtil.saveDeviceId(i);
                }
            }
        }

        mBannerNormal.setAutoLoop(false);
        mDeviceAdapter.setNewData(mResDeviceBeans);

        // A size of 1 means only the add-device entry exists, so the add card is shown and the
        // stored device reverts to its empty values (-1 id and type, blank lock data).
        if (mResDeviceBeans.size() == 1) {
            mLlAddDevice.setVisibility(View.VISIBLE);
            mllBannerNormal.setVisibility(View.GONE);
            bannerImage.setImageResource(R.drawable.ic_main_device_add);
            mTxvBannerName.setText("添加设备");
            SaveUtil.saveDeviceId(-1);
            SaveUtil.saveDeviceNameAndType("添加设备", -1);
            SaveUtil.saveLockDeviceData("", "",
                    -1, "");
        } else {
            mLlAddDevice.setVisibility(View.GONE);
            mllBannerNormal.setVisibility(View.VISIBLE);
        }

        if (!isCurrentFirst) {
            if (mResDeviceBeans.size() == 1) {
                mBannerNormal.setCurrentItem(0);
            } else {
                // The main-lock flag is consumed here and selects the first lock. Since
                // itemPostion counts up with j from 1, it equals the index; for example, [-1, 1,
                // 2] selects 2. If there is no lock, the selection is unchanged.
                if (SaveUtil.getMainLockShow()) {
                    SaveUtil.saveMainLockShow(false);
                    int itemPostion = 0;
                    if (mResDeviceBeans != null && mResDeviceBeans.size() > 0) {
                        for (int j = 1; j < mResDeviceBeans.size(); j++) {
                            itemPostion++;
                            if (mResDeviceBeans.get(j).getType() == 2) {
                                mBannerNormal.setCurrentItem(itemPostion);
                                break;
                            }
                        }
                    }
                } else {
                    int mDeviceId = SaveUtil.getDeviceId();
                    LogUtil.d(TAG, "设备ID" + mDeviceId);
                    // A stored id of -2 falls back to the same first-lock search; any other value,
                    // including -1, is passed straight to setCurrentItem.
                    if (mDeviceId != -2) {
                        LogUtil.d(TAG, "设备ID  执行设备" + mDeviceId);
                        mBannerNormal.setCurrentItem(mDeviceId);
                    } else {
                        int itemPostion = 0;
                        if (mResDeviceBeans != null && mResDeviceBeans.size() > 0) {
                            for (int i = 1; i < mResDeviceBeans.size(); i++) {
                                itemPostion++;
                                if (mResDeviceBeans.get(i).getType() == 2) {
                                    LogUtil.d(TAG, "设备ID  设备不是-2" + mDeviceId);
                                    mBannerNormal.setCurrentItem(itemPostion);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The banner is shown without a page indicator and its internal auto-loop is stopped, so
        // pages change only by swipe or by setCurrentItem.
        mBannerNormal.enableIndicator(false);
        mBannerNormal.stopInternal();
    }

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.txv_username)
    TextView mTxvUserName;
    @BindView(R.id.iv_home_choice)
    ImageView mIvHomeChoice;
    @BindView(R.id.iv_main_more)
    ImageView ivMainMore;
    /*
     * 设置头像图片选项
     */
    private RequestOptions portraitsOptions = new RequestOptions().centerCrop().
            placeholder(R.drawable.ic_default_head).
            error(R.drawable.ic_default_head).
            diskCacheStrategy(DiskCacheStrategy.ALL);

    /*
     * 设置头像图片
     */
    private void setPortraits(final String fileUrl) {
        // A null or empty URL leaves both the current image and the stored URL as they are.
        if (!TextUtils.isEmpty(fileUrl)) {
            // Stored so the next start can show the portrait in setDeviceDefaultData before the
            // user request returns.
            SaveUtil.savePortraitsUrl(fileUrl);
            PictureUtils.showPorjectPicture(MainActivity2.this, fileUrl, portraitsOptions, mIvMainHead);
        }
    }

    /*
     * 设置加载存储的数据，减少加载时间
     */
    private void setDeviceDefaultData() {
        // The user name gets a trailing comma to fit the greeting layout. Stored device types
        // other than -1, 1 and 2 leave the banner image as it is.
        mTxtTitle.setText(SaveUtil.loadHomeName());
        mTxvUserName.setText(SaveUtil.getUserName()+",");
        /*
         * 设置存储的头像信息等
         */
        setPortraits(SaveUtil.loadPortraitsUrl());
        int type = SaveUtil.getDeviceType();
        switch (type) {
            case -1:
                bannerImage.setImageResource(R.drawable.ic_main_device_add);
                break;
            case 1:
                bannerImage.setImageResource(R.drawable.ic_main_devce_gateway);
                break;
            case 2:
                bannerImage.setImageResource(R.drawable.ic_main_device_lock);
                break;
        }

        mTxvBannerName.setText(SaveUtil.getDeviceName());
    }

    /**
     * Time of the last back press that showed the exit hint, in milliseconds.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so holding back does not count as two
        // presses.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // A second press within 2000 ms sends a HOME intent, so the app goes to the background
        // instead of finishing. For example, presses at 0 and 1500 ms leave the screen, while a
        // press at 2500 ms shows the hint again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showLayoutToast(this, "再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("L-WL", "onPause: ");
        // Disposes the notification poll whenever the screen leaves the foreground.
        stopGetNotifications();
    }

    private void stopGetNotifications() {
        closePosable();
    }

    private void getUser_2() {
        ReqUserBean userBean = new ReqUserBean();
        mPresenter.getUser(userBean);
    }

    private void getNetHomeList() {
        ReqHomeBean reqHomeBean = new ReqHomeBean();
        mPresenter.getNetHomeList(reqHomeBean);
    }

    private void getDeviceList(Long homeId, boolean afresh) {
        ReqDeviceListBean deviceListBean = new ReqDeviceListBean();
        deviceListBean.setHomeId(homeId);
        // tickCount goes to the presenter along with the device request.
        mPresenter.getDeviceList(deviceListBean, afresh, tickCount);
    }

    private void getMessageList(Long homeId) {
        ReqHomeReMessageBean messageBean = new ReqHomeReMessageBean();
        messageBean.setHomeId(homeId);
        // Three matches the number of lines setMessageListData puts in the marquee.
        messageBean.setSize(3);//只传三条消息
        mPresenter.getMessageList(messageBean, tickCount);
    }

    /*
     * 通知功能
     */
    private Disposable mDisposable;
    /**
     * Counts poll ticks since the activity was created and is passed with device and message
     * requests; nothing in this class resets it.
     */
    int tickCount = 0;

    /*
     * 开始获取通知功能
     */
    private void startGetNotifications() {
        // First tick after 5 s, then every stored interval in seconds, or 20 s when the stored
        // value is not positive. For example, a stored 0 gives ticks at 5, 25 and 45 s. With no
        // observeOn, the consumer runs on RxJava's computation scheduler.
        mDisposable = Observable.interval(5, SaveUtil.getNotificationInterval() > 0 ? SaveUtil.getNotificationInterval() : 20, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tickCount += 1;
                        getAllDeviceData();
                    }
                });
    }

    /**
     * A full refresh. It marks the next device list as a poll result so the adapter is rebuilt,
     * fetches notifications, the user (which chains home list and device list), the lock kinds,
     * and stops the marquee before fetching messages again.
     */
    public void getAllDeviceData() {
        isCurrentFirst = false;
        isNotificationsData = true;
        getNotifications(null);
        getUser_2();
        mPresenter.lockKindsFunSwitcher();
        stopMessage();
        getMessageList(mHomeId);
    }

    private EasyPopup mPopup;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Polling passes null as the type, which is copied into the request unchanged.
     */
    private void getNotifications(Integer type) {
        ReqGetNotificationsBean getNotificationsBean = new ReqGetNotificationsBean();
        getNotificationsBean.setType(type);
        mPresenter.getNotifications(getNotificationsBean);
    }

    /**
     * Three-second timer started by a home switch; it reloads data and then disposes itself.
     */
    private Disposable mObs;

    @OnClick(R.id.ll_title_choice)
    public void onTitleChoiceClicked() {
        showHomePopupWindow();
    }

    /*
     * 选择家庭
     */
    private void showHomePopupWindow() {
        isPageScrollState = true;
        closePosable();
        closeObsPosable();
        homeListPop();
    }

    /*
     * 家庭列表
     */
    private void homeListPop() {
        mPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_home_pupupwindow)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(final View view, EasyPopup basePopup) {
                        /*
                         * 设置箭头的样式
                         */
                        view.findViewById(R.id.v_arrow).
                                setBackground(new TriangleDrawable(12, Color.parseColor("#ffffff")));
                        // The add-home row opens home management and closes the popup.
                        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.ll_add_home);
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HomeManageActivity.show(mContext);
                                mPopup.dismiss();
                            }
                        });
                        ImageView imageView= (ImageView) view.findViewById(R.id.iv_add_home);
                        imageView.setImageResource(R.drawable.ic_home_manager);

                        RecyclerView rcView = view.findViewById(R.id.rc_home);
                        LinearLayoutManager llm = new LinearLayoutManager(MainActivity2.this);
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        rcView.setLayoutManager(llm);
                        HomeAdapter homeAdapter = new HomeAdapter(new HomeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ResHomeBean resHomeBean) {
                                LogUtil.d(TAG, resHomeBean.toString());
                                // The tapped home becomes current and is stored, and the stored
                                // device is reset to the empty add-device values, so the next
                                // setDeviceList falls into the default selection path.
                                mHomeId = resHomeBean.getHomeId();
                                SaveUtil.saveHomeId(mHomeId);//保留最后一次点击的id 而不是服务器返回的homeId
                                mTxtTitle.setText(resHomeBean.getHomeName());
                                SaveUtil.saveHomeName(resHomeBean.getHomeName());
                                SaveUtil.saveDeviceId(-1);
                                SaveUtil.saveDeviceNameAndType("添加设备", -1);
                                SaveUtil.saveLockDeviceData("", "",
                                        -1, "");
                                /*
                                 * 切换家庭以后，重新加载数据
                                 */
                                LogUtil.d("L-WL", "getDeviceListOnSuccess: 间隔3秒前");
                                // Tells the dismiss listener not to restart polling; the timer
                                // below restarts it after the reload.
                                isPopOpenNotifications = true;
                                // A loading view is shown only when one already exists and is
                                // hidden; if none exists yet, nothing is shown.
                                if (mLoadingPop != null) {
                                    if (!mLoadingPop.isShowing()) {
                                        showLoading();
                                    }
                                }
                                // After 3000 ms, clears the flags, marks a home switch so the
                                // adapter is rebuilt, reloads devices and messages for the new
                                // home, then clears the flag and restarts polling. This consumer
                                // also runs on RxJava's computation scheduler.
                                mObs = Observable.timer(3000, TimeUnit.MILLISECONDS)
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                LogUtil.d("L-WL", "getDeviceListOnSuccess: 间隔3秒后");
                                                isCurrentFirst = false;
                                                isPageScrollState = false;
                                                isDeviceSwitchover = true;//切换家庭状态需要刷新
                                                stopMessage();//停止并清空
                                                getDeviceList(mHomeId, false);
                                                getMessageList(mHomeId);
                                                mObs.dispose();
                                                mObs = null;
                                                isPopOpenNotifications = false;
                                                refreshGetNotifications();
                                            }
                                        });

                                // Lets other EventBus subscribers know the home changed.
                                EventBus.getDefault().post(new MessageDevicePostBean());
                                //dialog消失
                                mPopup.dismiss();
                            }
                        }, mHomeId, MainActivity2.this);
                        // The list comes from the last getNetHomeListOnSuccess; before that first
                        // result the popup shows only the add-home row.
                        if (mResHomeBeans != null) {
                            homeAdapter.addHomes(mResHomeBeans);
                        }
                        rcView.setAdapter(homeAdapter);
                    }
                })
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // A plain dismiss restarts polling at once; a dismiss caused by choosing a
                        // home leaves the restart to the pending timer.
                        isPageScrollState = false;//页面滚动状态
                        if (!isPopOpenNotifications) {
                            refreshGetNotifications();
                        }
                    }
                })
                .apply();
        int width = mPopup.getWidth();
        LogUtil.d(TAG, "width: " + width);
        int w = (int) Ui.dipToPx(getResources(), 20);
        int x = (width / 2) - w;
        mPopup.showAtAnchorView(mIvHomeChoice, 2, 0, 0, 0);
    }

    private EasyPopup mNotificationPop;
    /**
     * Queue of notifications from the last poll; the background loop in getNotificationsOnSuccess
     * takes its first entry until it is empty.
     */
    private List<RspGetNotificationsBean.NotificationsBean> mNotificationList;
    /**
     * Entry the UI-thread runnable reads to fill the popup; it is written on the background thread
     * just before each post.
     */
    private RspGetNotificationsBean.NotificationsBean mCurNotificationsBean;

    /*
     * 通知pop弹窗
     */
    private void notificationPop(final long notificationId, final String content) {
        // A centred popup 260 dp wide with one visible accept button, since the reject button is
        // hidden.
        mNotificationPop = EasyPopup.create()
                .setContentView(this, R.layout.layout_notification)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(final View view, EasyPopup basePopup) {
                        /*
                         * 设置dialog的布局样式
                         */
                        TextView txvContent = (TextView) view.findViewById(R.id.tv_message);
                        txvContent.setText(content);
                        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
                        btnCancel.setText("拒绝");
                        btnCancel.setVisibility(View.GONE);
                        btnSubmit.setText("接受");
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mNotificationPop.dismiss();
                            }
                        });
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Accepting sends action 1 for this notification, then reloads the
                                // home list and the current home's devices with the selection
                                // reset.
                                handleNotification(notificationId, 1);
                                getNetHomeList();
                                isCurrentFirst = false;
                                isPageScrollState = false;
                                getDeviceList(mHomeId, false);
                                LogUtil.d("L-WL", "消息对话框：" + mNotificationList.toString());
                                mNotificationPop.dismiss();

                            }
                        });
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        mNotificationPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the id and action for one notification; handleNotificationOnSuccess closes the popup
     * and reloads devices.
     */
    private void handleNotification(long notificationId, int action) {
        ReqHandleNotificationBean handleNotificationBean = new ReqHandleNotificationBean();
        handleNotificationBean.setNotificationId(notificationId);
        handleNotificationBean.setAction(action);
        mPresenter.handleNotification(handleNotificationBean);
    }

    @Override
    public void getUserOnSuccess(RspUserBean userBean) {
        // Network.statusHandle decides from the response code. On success the user id, account,
        // phone, name and portrait are cached and shown; otherwise the server message is shown as
        // a toast.
        if (Network.statusHandle(userBean.getCode())) {
            if (userBean != null) {
                String username = userBean.getUserName();
                String fileUrl = userBean.getHeadPortraits();
                SaveUtil.saveUserID(userBean.getUserId());
                SaveUtil.saveAccount(userBean.getPhoneNum());
                mTxvUserName.setText(username+",");
                SaveUtil.saveUserName(username);
                SaveUtil.savePhone(userBean.getPhoneNum());
                setPortraits(fileUrl);
            }
        } else {
            Toast.makeText(BaseApplication.getContext(), userBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

        // The home list is requested whatever the status, so the load chain continues to the
        // device list.
        getNetHomeList();
    }

    @Override
    public void getNotificationsOnSuccess(RspGetNotificationsBean getNotificationsBean) {
        mNotificationList = getNotificationsBean.getNotifications();
        // An empty result does nothing. Otherwise polling stops and a background thread shows the
        // notifications one at a time.
        if (mNotificationList.size() > 0) {
            LogUtil.d("L-WL", "getDeviceListOnSuccess: " + getNotificationsBean.toString());
            stopGetNotifications();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (mNotificationList.size() > 0) {
                        // The head is read and then removed, so notifications appear in the order
                        // the server sent them.
                        mCurNotificationsBean = mNotificationList.get(0);
                        mNotificationList.remove(0);
                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notificationPop(mCurNotificationsBean.getNotificationId(), mCurNotificationsBean.getContent());
                            }
                        });
                        try {
                            // The 2 s pause gives the posted popup time to appear before its
                            // isShowing state is checked.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // 等待当前通知弹窗关闭后再显示下一条
                        while (mNotificationPop.isShowing()) {

                        }
                    }
                    // Polling starts again only after the whole queue has been shown and
                    // dismissed.
                    startGetNotifications();
                }
            }).start();
        }
    }

    private List<ResHomeBean> mResHomeBeans;

    @Override
    public void getNetHomeListOnSuccess(List<ResHomeBean> resHomeBeans) {
        this.mResHomeBeans = resHomeBeans;
        /*
         * 切换家庭的信息
         */
        if (mHomeId > 0) {
            for (ResHomeBean reHomeBean : mResHomeBeans) {
                // equals compares the boxed Long by value, which == would not.
                if (mHomeId.equals(reHomeBean.getHomeId())) {
                    mTxtTitle.setText(reHomeBean.getHomeName());
                    SaveUtil.saveHomeName(reHomeBean.getHomeName());
                }
            }
        } else {
            mTxtTitle.setText(mResHomeBeans.get(0).getHomeName());
            mHomeId = mResHomeBeans.get(0).getHomeId();
            SaveUtil.saveHomeId(mHomeId);
            SaveUtil.saveHomeName(mResHomeBeans.get(0).getHomeName());
        }
        // Devices are requested for the home settled above.
        getDeviceList(mHomeId, false);
    }

    @Override
    public void getDeviceListOnSuccess(List<ResDeviceBean> resDeviceBeans) {
        LogUtil.d(TAG, "getDeviceListOnSuccess获取设备列表");
        // Results arriving while the user drags, the home popup is open or the screen is stopped
        // are discarded, not queued.
        if (isPageScrollState) {//页面滑动停止循环
            return;
        }
        LogUtil.d(TAG, "getDeviceListOnSuccess停止数据刷新");
        /*
         * 这里保存好数据，设置数据为空
         */
        if (mSaveDeviceData != null && mSaveDeviceData.size() > 0) {
            mSaveDeviceData.clear();
        }
        mSaveDeviceData = new ArrayList<>();
        // The add-device entry always goes first. For example, two server devices give three
        // entries, with the devices at indexes 1 and 2, which matches the banner positions.
        if (resDeviceBeans.size() > 0) {
            ResDeviceBean resDeviceBean = new ResDeviceBean();
            resDeviceBean.setName("添加设备");
            resDeviceBean.setType(-1);
            mSaveDeviceData.add(resDeviceBean);
            mSaveDeviceData.addAll(resDeviceBeans);
        } else {
            ResDeviceBean resDeviceBean = new ResDeviceBean();
            resDeviceBean.setName("添加设备");
            resDeviceBean.setType(-1);
            mSaveDeviceData.add(resDeviceBean);
        }

        // Exceptions from rebuilding or saving are printed and swallowed, so a bad list cannot end
        // the callback chain.
        try {
            setDeviceList();
            /*
             * 存储设备设备列表信息
             */
            saveDeviceData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The first device list triggers the first message request; afterwards messages are
        // refreshed by getAllDeviceData and the home-switch timer.
        if (isMessageFirst) {
            getMessageList(mHomeId);
            isMessageFirst = false;
        }
    }

    private List<ResMessageListBean> mMessageListBeans;

    @Override
    public void getMessageListOnSuccess(List<ResMessageListBean> resMessageListBeans) {
        LogUtil.i("L-WL", "getMessageListOnSuccess 消息接口");
        // From here on the presenter's first-load state is no longer true.
        mFirstLoading = false;
        //数据清空
        if (mMessageListBeans != null && mMessageListBeans.size() > 0) {
            mMessageListBeans.clear();
        }
        mMessageListBeans = new ArrayList<>();
        // The full result is kept for saveMessageData, while the marquee shows at most three
        // lines.
        mMessageListBeans.addAll(resMessageListBeans);

        setMessageListData(resMessageListBeans);
        /*
         * 保存消息列表
         */
        saveMessageData();
    }

    /*
     * 设置消息列表数据
     */
    private void setMessageListData(List<ResMessageListBean> resMessageListBeans) {
        messageList = new ArrayList<>();
        if (resMessageListBeans != null && resMessageListBeans.size() > 0) {
            for (int i = 0; i < resMessageListBeans.size(); i++) {
                if (i < 3) {
                    ResMessageListBean bean = resMessageListBeans.get(i);
                    String name = bean.getCuName();
                    String content = bean.getContent();
                    StringBuffer messageBuffer;

                    // Content longer than 5 characters is cut to its first 5 plus "...". For
                    // example, "Door opened" becomes "Door ...".
                    if (bean.getContent().length() > 5) {
                        content = bean.getContent().substring(0, 5) + "...";
                    } else {
                        content = bean.getContent();
                    }

                    // ctime is in seconds and is scaled to milliseconds; it is formatted as
                    // month.day and time in the device's default time zone.
                    long timestamp = bean.getCtime() * 1000L;
                    String timeSection = new SimpleDateFormat("MM.dd HH:mm:ss").format(timestamp);
                    messageBuffer = new StringBuffer().append(name + "  ").append(content + "  ").append(timeSection);
                    SpannableString spannableString = new SpannableString(messageBuffer);
                    messageList.add(spannableString);
                }
            }
            marqueeView.startWithList(messageList);
        } else {
            // With no messages, a "no messages" placeholder bean is added to mMessageListBeans so
            // the cache stores it and getMessageData can recognise it on the next start.
            ResMessageListBean bean = new ResMessageListBean();
            bean.setContent("暂无消息");
            bean.setCuName("");
            mMessageListBeans.add(bean);
            SpannableString spannableString = new SpannableString("暂无消息");
            messageList.add(spannableString);
            marqueeView.startWithList(messageList);
        }
    }

    private void stopMessage() {
        // Guards against the view not being bound yet.
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }


    @Override
    public void handleNotificationOnSuccess(EmptyResponse emptyResponse) {
        mNotificationPop.dismiss();
        getDeviceList(mHomeId, false);
    }

    @Override
    public void showMsg(String text) {
        LogUtil.d("L-WL", "showMsg:" + text);
        // One exact exception text is shown without its "java.lang.Exception: " prefix; all other
        // texts are shown unchanged.
        if ("java.lang.Exception: 网络异常,请检查网络".equals(text)) {
            ToastUtil.showLayoutToast(this, "网络异常,请检查网络");
        } else {
            ToastUtil.showLayoutToast(this, text);
        }
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread because presenter calls can come from the RxJava timer threads.
        // If no loading view exists, initLoading is called instead of showing one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPop != null) {
                    boolean isShow = loadingIsShow();
                    if (!isShow) {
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
        dismissLoading();
    }

    @Override
    public void onError(Throwable ex) {
        // Errors only close an open notification popup; other screens keep their last data.
        if (null != mNotificationPop && mNotificationPop.isShowing()) {
            mNotificationPop.dismiss();
        }
    }

    /**
     * Storage and location permissions requested together at startup.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static int PERMISSION_CODE = 1010;

    private void checkPer() {
        // Runtime permission requests only exist from API 23 (M); on older versions these
        // permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                EasyPermissions.requestPermissions(this, "APP 申请权限！", PERMISSION_CODE, PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("L-WL", "onRequestPermissionsResult: " + requestCode);
        // Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied
        // for this request.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void saveDeviceData() {
        // More than one entry means real devices exist. If the stored type is still the add-device
        // -1, it becomes a gateway type 1 named "网关", and the whole list, add entry included, is
        // cached as JSON for initViewPager.
        if (mResDeviceBeans != null && mResDeviceBeans.size() > 1) {
            int type = SaveUtil.getDeviceType();
            if (type == -1) {
                SaveUtil.saveDeviceNameAndType("网关", 1);
            }
            Gson gson = new Gson();
            SaveUtil.saveDeviceList(gson.toJson(mResDeviceBeans));
        } else {
            SaveUtil.saveDeviceNameAndType("添加设备", -1);
        }
    }

    private void getDeviceData() {
        String deviceData = SaveUtil.getDeviceList();
        // Nothing stored leaves mResDeviceBeans unchanged.
        if (deviceData != null) {
            Gson gson = new Gson();
            List<ResDeviceBean> resDeviceBeans = gson.fromJson(deviceData, new TypeToken<List<ResDeviceBean>>() {
            }.getType());
            mResDeviceBeans = new ArrayList<>();
            mResDeviceBeans.addAll(resDeviceBeans);
        }
    }

    private void saveMessageData() {
        // An empty list is not written, so the cache keeps its previous contents.
        if (mMessageListBeans != null && mMessageListBeans.size() > 0) {
            Gson gson = new Gson();
            SaveUtil.saveMessageList(gson.toJson(mMessageListBeans));
        }
    }

    private void getMessageData() {
        String messageData = SaveUtil.getMessageList();
        if (messageData != null) {
            Gson gson = new Gson();
            List<ResMessageListBean> resMessageBeans = gson.fromJson(messageData, new TypeToken<List<ResMessageListBean>>() {
            }.getType());
            mMessageListBeans = new ArrayList<>();
            mMessageListBeans.addAll(resMessageBeans);
            if (mMessageListBeans != null && mMessageListBeans.size() > 0) {
                // A single cached "暂无消息" placeholder is shown as it is, because setMessageListData
                // would add an empty name and a timestamp built from its zero ctime.
                if (mMessageListBeans.size() == 1) {
                    ResMessageListBean messageBean = mMessageListBeans.get(0);
                    if (messageBean.getContent().equals("暂无消息")) {
                        messageList = new ArrayList<>();
                        SpannableString spannableString = new SpannableString(messageBean.getContent());
                        messageList.add(spannableString);
                        marqueeView.startWithList(messageList);
                    } else {
                        setMessageListData(mMessageListBeans);
                    }
                } else {
                    setMessageListData(mMessageListBeans);
                }
            }
        }
    }

    /**
     * Banner adapter whose items arrive through setNewData. Clicks look up mResDeviceBeans by
     * position, so positions must match that list's indexes.
     */
    public class DeviceAdapter extends LoopAdapter<ResDeviceBean> {

        public DeviceAdapter(List<ResDeviceBean> dataSet, int layoutId) {
            super(layoutId);
        }

        @Override
        protected void onBindView(ViewHolder viewHolder, ResDeviceBean item, int position) {
            ImageView bannerImage = (ImageView) viewHolder.getView(R.id.banner_image);
            // Types -1 and 0 both show the add icon; any other unknown type keeps whatever image
            // the recycled view held.
            switch (item.getType()) {
                case -1:
                    bannerImage.setImageResource(R.drawable.ic_main_device_add);
                    break;
                case 0:
                    bannerImage.setImageResource(R.drawable.ic_main_device_add);
                    break;
                case 1:
                    bannerImage.setImageResource(R.drawable.ic_main_devce_gateway);
                    break;
                case 2:
                    bannerImage.setImageResource(R.drawable.ic_main_device_lock);
                    break;
            }
            viewHolder.setText(R.id.txv_banner_name, item.getName());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mResDeviceBeans != null && mResDeviceBeans.size() > 0) {
                        ResDeviceBean deviceBean = mResDeviceBeans.get(position);
                        switch (deviceBean.getType()) {
                            case -1:
                                if (CustomClickUtil.isFastClick()) {
                                    ChoiceAddDeiceActivity.show(MainActivity2.this);
                                }
                                break;
                            // Type 0 entries do nothing when tapped.
                            case 0:
                                break;
                            case 1:
                                if (CustomClickUtil.isFastClick()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("GATEWAY_ID", deviceBean.getGatewayId());
                                    GateWayControlActivity.show(MainActivity2.this, bundle);
                                }
                                break;
                            case 2:
                                if (CustomClickUtil.isFastClick()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong(LOCK_ID, deviceBean.getLockId());
                                    bundle.putString("BLE_MAC_ADDRESS", deviceBean.getLockBluetoothMac());
                                    // Lock entries must carry a lock DTO, because firmware, kinds
                                    // and camera data are read from it.
                                    bundle.putString("FIRMWARE_REVISION", deviceBean.getLockDto().getFirmwareRevision());
                                    bundle.putString("LOCK_PIC", deviceBean.getPicture());
                                    bundle.putString("BUNDLE_KINDS", deviceBean.getKinds());
                                    bundle.putLong("BUNDLE_LOCK_USER_ID", deviceBean.getLockUserId());
                                    bundle.putSerializable("BUNDLE_LOCK_DTO", deviceBean.getLockDto());
                                    bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", deviceBean.getHaveGateway());

                                    // A result of 1 adds the camera UID, its password and the
                                    // source tag so the lock screen can open the camera.
                                    int kindFlag = Common.DeviceInfo.Kind.onHaveCam(deviceBean.getLockDto().getKinds());
                                    //有摄像头的
                                    if (kindFlag == 1) {
                                        bundle.putString("CAMERA_UID", deviceBean.getLockDto().getCameraUid());
                                        bundle.putString("UID_PWD", deviceBean.getLockDto().getUidPwd());
                                        bundle.putString("FROM_INTERFACE","FROM_MAIN");
                                    }
                                    LockControlActivity.show(MainActivity2.this, bundle);
                                }
                                break;
                        }

                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the poll, the home-switch timer and the 30-minute timer. The last is static, so
        // this also stops one started by another instance.
        super.onDestroy();
        closePosable();
        closeObsPosable();
        closeAfreshPosable();
    }


    private void closeObsPosable() {
        if (mObs != null) {
            mObs.dispose();
        }
    }

    private void closePosable() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /*
     * 检测通知是否开启
     */
    private void checkNotifySetting() {
        // When notifications are off, the stored flag is set to false before the prompt is shown,
        // so later starts do not check again while it stays false.
        boolean isOpened = NotificationUtils.isNotificationEnabled(this);
        if (isOpened) {
            LogUtil.d("L-WL", "通知权限已经被打开" +
                    "\n手机型号:" + android.os.Build.MODEL +
                    "\nSDK版本:" + android.os.Build.VERSION.SDK +
                    "\n系统版本:" + android.os.Build.VERSION.RELEASE +
                    "\n软件包名:" + getPackageName());
        } else {
            LogUtil.d("L-WL", "还没有开启通知权限，点击去开启");
            SaveUtil.saveNotiyPression(false);
            openNotifyDialog();
        }
    }

    private void openNotifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View notifyDialog = LayoutInflater.from(this).inflate(R.layout.layout_notif_dialog, null);
        /*
         * 设置dialog的布局样式
         */
        TextView txvContent = (TextView) notifyDialog.findViewById(R.id.tv_message);
        txvContent.setText(R.string.label_notiy_message);
        Button btnCancel = (Button) notifyDialog.findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) notifyDialog.findViewById(R.id.btn_submit);
        btnCancel.setText(R.string.label_notiy_cancel);
        btnSubmit.setText(R.string.label_notiy_submit);
        // The custom layout is set on the window after show(), because the dialog installs its own
        // layout when first shown and would replace one set earlier.
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(notifyDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming opens the system notification settings through NotificationUtils.
                NotificationUtils.openPush(MainActivity2.this);
            }
        });
    }

    private void refreshGetNotifications() {
        // Starts a new interval subscription in mDisposable.
        startGetNotifications();
    }

    /**
     * Bundle keys for the home name and id passed to the message screen.
     */
    public static final String HOME_NAME = "HOME_NAME";
    public static final String HOME_ID = "HOME_ID";

    /*
     * 携带推送内容打开首页
     */
    public static void show(Context context, String title, String content, int pushCo) {
        // The push data is kept in static fields, not in intent extras, and is read by the
        // initData of the instance that starts next.
        mPushContent = content;
        mPushTitle = title;
        mPushCo = pushCo;
        Intent intent = new Intent(context, MainActivity2.class);
        context.startActivity(intent);
    }

    /**
     * Static, so the values survive from the static show call until the new instance reads them.
     */
    private static String mPushContent;
    private static String mPushTitle;
    private static int mPushCo=0;//0正常，1弹出推送内容

    /****每间隔30分钟去查询通知********/
    public static void closeAfreshPosable() {
        // Static, so it can be called before an instance exists, for example from initData and
        // onResume.
        if (mAfreshDisPosable != null) {
            mAfreshDisPosable.dispose();
        }
    }

    /**
     * Static, so one 30-minute timer is shared across instances of this activity.
     */
    private static Disposable mAfreshDisPosable;

    private void afreshGetNotificationInterval() {
        // First run one minute after onStop, then every 30 minutes on RxJava's computation
        // scheduler until disposed.
        mAfreshDisPosable = Observable.interval(1, 30, TimeUnit.MINUTES)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        // getRunningTasks(1) returns the top task; since API 21 it only reports
                        // the caller's own tasks. When AccountActivity is on top, the timer stops;
                        // otherwise a full data refresh runs.
                        ComponentName mComponentName = manager.getRunningTasks(1).get(0).topActivity;
                        String className = mComponentName.getClassName();
                        if (!className.equals(com.obdator.bsd.mvp.activity.view.account.AccountActivity.class.getName())) {
                            getAllDeviceData();
                        } else {
                            closeAfreshPosable();
                        }
                    }
                });
    }
}
