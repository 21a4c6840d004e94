/*
 * Base activity for the app's screens: it sets up the window, views and listeners, handles push
 * messages and runs several server checks when the app returns to the front. onCreate sets the
 * lock-screen window flags, checks initArgs, then inflates the subclass layout, binds views and
 * calls initWidget, and starts the screen-state and location listeners. initData runs on the first
 * window focus after each start and registers the activity with EventBus, so onMessageReceiver
 * only gets events after that. onUserLeaveHint waits one second, then checks how important the
 * process is; if the app has left the front, it arms a five-minute gesture-password timer and sets
 * isSysStatus. The next onResume reads both to open the gesture screen or to fetch the system
 * notification and the agreement. Push events turn into the sign-out dialog, a jump to
 * MainActivity2, or a notification whose PendingIntent is chosen from the push extras.
 */
package com.obdator.bsd.base;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.bean.RequestBean.ReqAgreeentBean;
import com.obdator.bsd.bean.RequestBean.ReqRestoreDeviceId;
import com.obdator.bsd.bean.RequestBean.ReqSysNotificationBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.RespAgreeentBean;
import com.obdator.bsd.bean.RespondBean.RespSysNotionficationBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.eventBean.RepetitionLoginBean;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.ServiceProtocolActivity;
import com.obdator.bsd.mvp.activity.view.WxBindAccountActivity;
import com.obdator.bsd.mvp.activity.view.account.AccountActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.DeviceCallActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.DeviceQ3CallActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.activity.view.mine.UpdateGesturePwdActivity;
import com.obdator.bsd.mvp.activity.view.mine.VideoCallLockActivity;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.receiver.MessageReceverBean;
import com.obdator.bsd.receiver.SidBean;
import com.obdator.bsd.utils.NotificationUtils;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.utils.ScreenObserver;
import com.obdator.bsd.widget.LoadingPop;
import com.obdator.bsd.widget.dialog.AgreementDialog;
import com.obdator.bsd.widget.dialog.EditProjectDialog;
import com.obdator.bsd.widget.dialog.SysNotificationDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initData and onDestroy both test getClass().isAnnotationPresent on this annotation to decide
 * whether to register with EventBus or unregister from it.
 */
@BindEventBus
public abstract class BaseActivity extends AppCompatActivity {

    protected Unbinder mUnbinder;
    /**
     * Gate for initData: it is set to 1 on the first focus gain and reset to 0 in onStop, so
     * initData runs again after every stop and restart of the same instance.
     */
    protected int mIndex = 0;
    /**
     * Static, so every onCreate overwrites it with its own class name; it holds the name of the
     * most recently created activity, not necessarily this one.
     */
    protected static String TAG;
    protected LinearLayout mAppbar;
    protected LoadingPop mLoadingPop;
    /**
     * Set to true by the delayed check in onUserLeaveHint when the app has left the front;
     * onResume consumes it once to fetch the system notification and the agreement.
     */
    private boolean isSysStatus = false;
    /**
     * Created in initExitDialog during every onCreate; onMessageReceiver shows it when this
     * instance is MainActivity2, and confirming it signs the user out.
     */
    public EditProjectDialog editProjectDialog;

    protected ScreenObserver mSob;
    protected ScreenObserver.ScreenStateListener mSSL;
    /**
     * Written only by mSSL: true after the screen turns on, false after it turns off.
     */
    protected boolean mScreenState;
    /**
     * Refreshed from ScreenObserver.isScreenLocked on each screen on or off event, so it reflects
     * the lock state at the last screen change.
     */
    protected boolean mScreenLocked;
    DevicePolicyManager devicePolicyManager;
    /**
     * Static, so one field holds the pending one-second timer of whichever activity last called
     * onUserLeaveHint; the timer's own callback disposes it and clears it.
     */
    private static Disposable mObs;
    private LocationManager mLocationManager;
    private String mLocationProvider;
    /**
     * Boxed and null until the first fix arrives, either from getLastKnownLocation or from
     * mLocationListener.
     */
    private Double mLongitude;
    private Double mLatitude;
    private SysNotificationDialog sysNotificationDialog;//系统弹窗通知
    private AgreementDialog mAgreementDialog;//协议

    /**
     * Only onLocationChanged does any work; the three provider callbacks are left empty, so
     * enabling or disabling GPS does not switch providers after getLocation has chosen one.
     */
    LocationListener mLocationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

        // 当坐标改变时触发此函数
        @Override
        public void onLocationChanged(Location location) {
            mLongitude = location.getLongitude();
            mLatitude = location.getLatitude();
            // Stored as "longitude,latitude" text; for example, a fix at longitude 113.26 and
            // latitude 23.13 is saved as "113.26,23.13".
            SaveUtil.saveLocation(String.valueOf(mLongitude) + "," + String.valueOf(mLatitude));
        }
    };
    /**
     * Created on the main thread while the activity is being built, so it handles messages on the
     * main looper even when runnable is posted from another thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 comes only from runnable; it stores the gesture-password flag that the
                // next onResume reads through SaveUtil.getGesturePwdStatue to open
                // UpdateGesturePwdActivity.
                case 1:
                    SaveUtil.saveGesturePwdStatue(true);
                    LogUtil.d("L-WL", "onUserLeaveHint执行完成  " + "测试方法");
                    break;
            }
        }
    };
    /**
     * Posted with a 300000 ms (five-minute) delay by onUserLeaveHint and removed in both branches
     * of onResume, so the flag is only set if the app stays away for the full five minutes.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Set to true when isRunBackground returns false, meaning the process importance is not
     * exactly IMPORTANCE_BACKGROUND; onUserLeaveHint and getClickPendingIntentToLock both write
     * it.
     */
    private boolean isbackstage = false;
    /**
     * Set to true when isRunForeground finds no foreground process for this package; the calling
     * code acts only when it and isbackstage are both true.
     */
    private boolean isNoQianTai = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called for its side effect: the getResources override below resets the configuration to
        // defaults before any layout is inflated, so the system font scale does not enlarge this
        // screen's text.
        getResources();
        // Fetched and kept but not used elsewhere in this class; subclasses can reach it because
        // it has package access.
        devicePolicyManager = (DevicePolicyManager) this.getSystemService(DEVICE_POLICY_SERVICE);
        // These flags let this window turn the screen on, dismiss the keyguard and keep the screen
        // lit; onDestroy clears FLAG_KEEP_SCREEN_ON again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                // 保持亮屏
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // API 28 and later (above O_MR1, which is 27) use setShowWhenLocked, while older versions
        // use the window flag; onStop reverses whichever of the two applies.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        //状态栏初始化
        StatusBarUtil.setTranslucentStatus(this);
        TAG = getClass().getName();
        // Both application calls run before the layout is set; the activity is added to the
        // application's list here and removed again in onDestroy.
        BaseApplication.checkPushStatus();
        BaseApplication.getInstance().addActivity(this);
        // When a subclass's initArgs rejects the extras, the activity finishes without a layout,
        // but the rest of onCreate still runs, including initExitDialog, the screen observer and
        // location updates.
        if (initArgs(getIntent().getExtras())) {
            // The order matters: the layout must be inflated before addTitleBarView and before
            // ButterKnife binds the views, and initWidget runs last so it can use the bound views.
            setContentView(getContentLayoutId());
            addTitleBarView();
            mUnbinder = ButterKnife.bind(this);
            // The base initWidget creates mLoadingPop; a subclass that overrides it without
            // calling super leaves mLoadingPop null, which loadingIsShow does not allow for.
            initWidget();
        } else {
            finish();
        }
        // Built on every creation, so editProjectDialog exists before any EventBus event can reach
        // onMessageReceiver.
        initExitDialog();
        // mSob is created in every onCreate, which onDestroy relies on when it calls
        // stopScreenStateUpdate without a null check.
        mSob = new ScreenObserver(this);

        mSSL = new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                mScreenState = true;
                //mScreenLocked 在亮屏的时候判断手机是否上锁
                mScreenLocked = ScreenObserver.isScreenLocked(getApplicationContext());
                LogUtil.d("L-WL", "ScreenObserver onScreenOn mScreenState: " + mScreenState);
                LogUtil.d("L-WL", "ScreenObserver onScreenOn mScreenLocked: " + ScreenObserver.isScreenLocked(getApplicationContext()));
            }

            @Override
            public void onScreenOff() {
                LogUtil.d("L-WL", "ScreenObserver onScreenOff mScreenLocked: " + ScreenObserver.isScreenLocked(getApplicationContext()));
                mScreenState = false;
                mScreenLocked = ScreenObserver.isScreenLocked(getApplicationContext());
            }

            @Override
            public void onUserPresent() {
                LogUtil.d("L-WL", "ScreenObserver onUserPresent mScreenLocked: " + ScreenObserver.isScreenLocked(getApplicationContext()));
            }
        };
        // Starts delivery of screen events to mSSL; they stop only when onDestroy calls
        // stopScreenStateUpdate.
        mSob.requestScreenStateUpdate(mSSL);
        getLocation();

    }

    /**
     * Chooses GPS if it is enabled, otherwise the network provider, and returns without any
     * updates if neither is enabled. If a last known fix exists it is saved at once; then updates
     * every 3000 ms or 1 m go to mLocationListener until onDestroy removes them.
     */
    private void getLocation() {
        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) returns only enabled providers, so a disabled GPS falls through to
        // the network check.
        List<String> providers = mLocationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            mLocationProvider = LocationManager.GPS_PROVIDER;
            LogUtil.d("L-WL", "定位GPS：");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            mLocationProvider = LocationManager.NETWORK_PROVIDER;
            LogUtil.d("L-WL", "定位网络：");
        } else {
            // mLocationManager is already set on this early return, so onDestroy still calls
            // removeUpdates for a listener that was never registered.
            return;
        }
        Location location = mLocationManager.getLastKnownLocation(mLocationProvider);
        if (location != null) {
            mLongitude = location.getLongitude();
            mLatitude = location.getLatitude();
            LogUtil.d("L-WL", "定位经度：" + mLongitude);
            LogUtil.d("L-WL", "定位纬度：" + mLatitude);
            SaveUtil.saveLocation(String.valueOf(mLongitude) + "," + String.valueOf(mLatitude));
        }
        // minTime is 3000 ms and minDistance is 1 m; an update is delivered only when both
        // thresholds are met.
        mLocationManager.requestLocationUpdates(mLocationProvider, 3000, 1, mLocationListener);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: 调用");
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // When a new intent arrives with the screen off, a wake lock with ACQUIRE_CAUSES_WAKEUP is
        // acquired and released at once, which turns the screen on without holding it.
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        }

    }

    @Override
    protected void onResume() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Reads the top activity of the first task in the running-tasks list; the class name
        // decides which of the checks below run.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        //运行界面的类名
        String className = cn.getClassName();

        LogUtil.d("L-WL", "ScreenObserver onResume: " + className);
        LogUtil.d("L-WL", "ScreenObserver onResume: " + DeviceCallActivity.class.getName());

        if (className.equals(DeviceCallActivity.class.getName())) {
        }
        super.onResume();
        LogUtil.d("L-WL", getClass().getName() + ": onResume");
        LogUtil.d("L-WL", "ScreenObserver onResume");
        LogUtil.d("L-WL", "onUserLeaveHint 回调onResume界面：");
        // This flag is true only after runnable has fired, meaning five minutes away with a
        // gesture password set. It is cleared first so the gesture screen opens only once, and
        // gesture=0 is passed in the bundle.
        if (SaveUtil.getGesturePwdStatue()) {
            SaveUtil.saveGesturePwdStatue(false);
            LogUtil.d("L-WL", "onUserLeaveHint 回调onResume界面跳转：");
            Bundle b = new Bundle();
            b.putInt("gesture", 0);
            UpdateGesturePwdActivity.show(this, b);
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        } else {
            LogUtil.d("L-WL", "onUserLeaveHint 回调onResume界面取消handler");
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            //回到前台界面
            if (isSysStatus) {
                getSysNoticaation();
                isSysStatus = false;

                // The agreement is not requested while the launch, protocol or WeChat-binding
                // screen is on top.
                if (!className.equals(LaunchActivity.class.getName()) && !className.equals(ServiceProtocolActivity.class.getName()) && !className.equals(WxBindAccountActivity.class.getName())) {
                    LogUtil.d("L-WL", "onUserLeaveHint 回调onResume界面协议执行");
                    getAgreement();
                }
            }
        }

        // The device-id restore is skipped on the launch, account, protocol and WeChat-binding
        // screens.
        if (!className.equals(LaunchActivity.class.getName())) {
            LogUtil.d("L-WL", "对比 onResume: " + className);
            LogUtil.d("L-WL", "对比 onResume: " + LaunchActivity.class.getName());
            LogUtil.d("L-WL", "对比 onResume: " + AccountActivity.class.getName());
            if (!className.equals(AccountActivity.class.getName()) && !className.equals(ServiceProtocolActivity.class.getName()) && !className.equals(WxBindAccountActivity.class.getName())) {
                //恢复设备
                boolean deviceIdUpload = SaveUtil.getDeviceIdUpload();
                // The request is sent only when no device id is stored and no upload has
                // succeeded; getDeviceId_2 stores false on failure, so it is retried on every
                // later onResume until it succeeds.
                if (!SaveUtil.getDeviceIdExist()) {
                    if (!deviceIdUpload) {
                        LogUtil.d("L-WL", "对比 执行请求: " + className);
                        getDeviceId_2();
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("L-WL", "onAttachedToWindow  " + "测试方法");
    }


    /**
     * Waits one second, then checks process importance to tell leaving the app from moving between
     * its own screens. If the app is no longer in front, the five-minute gesture timer is armed
     * (only when a gesture password is saved) and isSysStatus is set for the next onResume.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Observable.timer emits on RxJava's computation scheduler by default, so accept runs off
        // the main thread; handler.postDelayed still delivers runnable on the main looper.
        mObs = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                if (isRunBackground()) {
                    LogUtil.d("L-WL", "onUserLeaveHint 后台运行：");
                    isbackstage = false;
                } else {
                    LogUtil.d("L-WL", "onUserLeaveHint 没有运行：");
                    isbackstage = true;
                }
                if (isRunForeground(BaseActivity.this)) {
                    LogUtil.d("L-WL", "onUserLeaveHint 在前台运行：");
                    isNoQianTai = false;
                } else {
                    LogUtil.d("L-WL", "onUserLeaveHint 没有在前台运行：");
                    isNoQianTai = true;
                }
                //必须是前台并且后台
                if (isbackstage && isNoQianTai) {
                    // The five-minute timer is armed only when a gesture password is saved, but
                    // isSysStatus is set either way.
                    if (!TextUtils.isEmpty(SaveUtil.getGesturePwd())) {
                        handler.postDelayed(runnable, 300000);
                    }
                    LogUtil.d("L-WL", "onUserLeaveHint  " + "测试方法1111111111111111");
                    isSysStatus = true;
                } else {
                    LogUtil.d("L-WL", "onUserLeaveHint  " + "测试方法2222222222222");
                }

                // The timer emits only once; disposing it and clearing the static field means a
                // later onUserLeaveHint starts from an empty reference.
                if (mObs != null) {
                    mObs.dispose();
                    mObs = null;
                }
            }
        });
    }

    /**
     * 桌面字体大小更改
     */
    @Override
    public Resources getResources() {
        // Every resource lookup pushes a fresh default Configuration into the Resources, which
        // sets fontScale back to 1, so the user's system text size does not change this app's
        // layouts.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 首次获取焦点时初始化数据
        if (hasFocus) {
            // mIndex keeps initData from running on every focus change, such as after a dialog
            // closes; it runs once per start because onStop resets mIndex.
            if (mIndex == 0) {
                mIndex++;
                initData();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("L-WL", getClass().getName() + ": onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("L-WL", getClass().getName() + ": onStop");

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        //运行界面的类名
        String className = cn.getClassName();
        // While a call screen is on top, the window keeps its show-when-locked state so the call
        // can still be seen over the lock screen; otherwise it is cleared.
        if (className.equals(DeviceCallActivity.class.getName()) || className.equals(DeviceQ3CallActivity.class.getName())) {
            // 呼叫界面在前台时保持锁屏显示
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(false);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }
        // Resetting the counter lets onWindowFocusChanged call initData again when the activity
        // comes back from a stop.
        mIndex = 0;
    }

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        // Releases what onCreate and initData set up: view bindings, location updates, EventBus
        // registration, the application's activity list entry, the keep-screen-on flag and the
        // screen observer.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        if (getClass().isAnnotationPresent(BindEventBus.class)) { // 判断是否添加注解
            // Unregisters based only on the annotation, whether or not initData got as far as
            // registering this instance.
            EventBus.getDefault().unregister(this); // 取消eventbus注册
        }
        LogUtil.d("L-WL", getClass().getName() + ": onDestroy");
        BaseApplication.getInstance().removeActivity(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /*停止锁屏监测功能*/
        mSob.stopScreenStateUpdate();

    }

    /**
     * 布局设置
     */
    protected abstract int getContentLayoutId();

    protected boolean initArgs(Bundle bundle) {
        // Subclasses override this to check the launch extras; returning false makes onCreate
        // finish the activity instead of inflating it.
        return true;
    }

    /**
     * Hook that runs after setContentView and before ButterKnife binding; empty by default.
     */
    protected void addTitleBarView() {

    }

    // 初始化控件
    protected void initWidget() {
        // Subclasses that override initWidget must call super to get mLoadingPop.
        initLoading();
    }

    /**
     * Registers this activity with the default EventBus when the class carries BindEventBus, then
     * keeps the screen on. If the activity is already registered, as after onStop and a new focus
     * gain, it returns early and skips the FLAG_KEEP_SCREEN_ON step.
     */
    protected void initData() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) { // 判断是否添加注解
            if (!EventBus.getDefault().isRegistered(this)) { // 判断eventbus是否已经注册
                EventBus.getDefault().register(this); // 未注册则registerEventBus
                LogUtil.d("L-WL", "initData: ");
            } else {
                return;
            }

        }

        // 设置当前Activity的Window一直处于高亮状态
        // 启动该界面后， 无论多久都不会黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    protected void initLoading() {
        mLoadingPop = new LoadingPop(this);
    }

    protected boolean loadingIsShow() {
        // Needs mLoadingPop, which exists only once the base initWidget has run.
        return mLoadingPop.isShowing();
    }

    protected void dismissLoading() {
        if (mLoadingPop != null) {
            mLoadingPop.dismiss();
        }
    }

    protected void hideInput(View v) {
        // Hides the keyboard using the decor view's window token, not v's, then makes v
        // unfocusable so it does not take focus back; showInput sets it focusable again.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        v.setFocusable(false);
    }

    protected void hideInput() {
        // Same keyboard hiding as the overload above, but it leaves the focus state of every view
        // unchanged.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    protected void showInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
            // hideInput.
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
        v.setFocusable(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Accepts any object posted to the default EventBus, on the main thread, and acts only on
     * MessageReceverBean and RepetitionLoginBean; events arrive only after initData has registered
     * this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(Object messageEvent) {
        //判断弹出哪个dialog
        String title;
        if (messageEvent instanceof MessageReceverBean) {
            MessageReceverBean myBean = (MessageReceverBean) messageEvent;
            title = myBean.title;
            if (myBean.mssagebean != null) {
                int co = myBean.mssagebean.getCo();
                String ct = myBean.mssagebean.getCt();
                // Type 1 is handled as a session message: the sign-out dialog is shown only when
                // the sid in the extras matches the stored session id, so a message meant for
                // another session is ignored.
                if (co == 1) {
                    // Unparsable or empty extras come back with sid "-1", which does not match a
                    // real session id and so leads to no dialog.
                    SidBean sidBean = toSidJson(myBean.mssagebean.getExts());
                    LogUtil.d("L-WL", "SidBean" + sidBean.getSid());
                    if (!TextUtils.isEmpty(sidBean.getSid())) {
                        if (sidBean.getSid().equals(SaveUtil.loadSessionId())) {
                            if (this instanceof MainActivity2) {
                                // The dialog is reused when it is already showing, so repeated
                                // messages do not stack; on other screens MainActivity2.show
                                // receives the title, text and type.
                                if (!editProjectDialog.isShowing()) {
                                    editProjectDialog.setContent(ct).setTitle(title).show();
                                    MainActivity2.closeAfreshPosable();
                                }
                            } else {
                                MainActivity2.show(this, title, ct, co);
                            }

                        }
                    }
                } else {
                    //推送消息
                    buildNotification(title, ct, null);
                }
            } else {
                // Without a message bean, the raw content and extra map decide where the
                // notification leads.
                buildNotification(title, myBean.content, myBean.extraMap);
            }
        } else if (messageEvent instanceof RepetitionLoginBean) {
            RepetitionLoginBean myBean = (RepetitionLoginBean) messageEvent;
            // Repeated-login events always go through the sign-out dialog, as type 1 on screens
            // other than MainActivity2.
            title = "重复登录";
            if (this instanceof MainActivity2) {
                if (!editProjectDialog.isShowing()) {
                    editProjectDialog.setContent(myBean.content).setTitle(title).show();
                }
            } else {
                MainActivity2.show(this, title, myBean.content, 1);
            }
        }
    }

    //退出提示框
    public void initExitDialog() {
        // Confirming the dialog dismisses it, signs out through the application and opens
        // LaunchActivity; the dialog is created once per onCreate and shown by onMessageReceiver.
        editProjectDialog = new EditProjectDialog(this, true, false, new EditProjectDialog.EditProjectListenter() {
            @Override
            public void submitSuccess() {
                editProjectDialog.dismiss();
                BaseApplication.getInstance().signOut();
                LaunchActivity.show(BaseActivity.this);
            }

        });

    }

    /**
     * 构建推送
     *
     * @param title      标题
     * @param content    简单的描述
     * @param extraMap   推送附加参数
     */
    private void buildNotification(String title, String content, Map<String, String> extraMap) {
        // Picks the PendingIntent from the extras and posts the notification. Empty extras lead to
        // the message page. Camera or video-call kinds with the right msgType lead to the lock
        // screens, and a Q5Pro video message of type 35 leads to VideoCallLockActivity.
        Log.d("L-WL", "辅助通道推送, 走通知2");
        //用于设备即时呼叫
        PendingIntent pendingIntent = null;
        if (extraMap != null && extraMap.size() > 0) {
            String msgType = null;
            String kinds = null;
            for (String ss : extraMap.keySet()) {
                if (ss.equals("kinds")) {
                    kinds = extraMap.get(ss);
                }
                if (ss.equals("msgType")) {
                    msgType = extraMap.get(ss);
                }
            }
            // Java evaluates && before ||, so each kind test pairs only with the msgType test next
            // to it; for example, a Q3F kind with msgType "32" passes even when onHaveCam returns
            // something other than 1.
            if (Common.DeviceInfo.Kind.onHaveCam(kinds) == 1 || ProjectLockComparisonUtil.isHaveQ3F(kinds) && Integer.valueOf(msgType) == 12 || ProjectLockComparisonUtil.isHaveQ3F(kinds) && Integer.valueOf(msgType) == 32 || ProjectLockComparisonUtil.isHaveQ5ProVideo(kinds) && Integer.valueOf(msgType) == 12) {
                Log.d("L-WL", "辅助通道推送, 走通知3");
                if (Common.DeviceInfo.Kind.onHaveCamProJia(kinds) == 1 || ProjectLockComparisonUtil.isHaveQ3F(kinds) && Integer.valueOf(msgType) == 12 || ProjectLockComparisonUtil.isHaveQ3F(kinds) && Integer.valueOf(msgType) == 32 || ProjectLockComparisonUtil.isHaveQ5ProVideo(kinds) && Integer.valueOf(msgType) == 12) {
                    // Reached only when the inner condition above held; msgType 35 for a Q5Pro
                    // video kind goes to the video-call screen, and every other case goes to
                    // getClickPendingIntentToLock.
                    if (ProjectLockComparisonUtil.isHaveQ5ProVideo(kinds) && Integer.valueOf(msgType) == 35) {
                        pendingIntent = getClickPendingHoverPlolic(extraMap);
                    } else {
                        //跳转详情门锁监控
                        pendingIntent = getClickPendingIntentToLock(extraMap);
                    }
                } else {
                    // Camera kinds that fail the inner check fall back to the message page.
                    pendingIntent = getClickPendingIntent();
                }
            } else {
                Log.d("L-WL", "辅助通道推送, 走通知4");
                //跳转通知界面
                pendingIntent = getClickPendingIntent();
            }
        } else {
            Log.d("L-WL", "辅助通道推送, 走通知5");
            //跳通知界面
            pendingIntent = getClickPendingIntent();
        }
        new NotificationUtils(this).sendNotification(R.mipmap.ic_launcher, title, content, pendingIntent);
    }

    /**
     * Reads lockId, kinds, msgType, media and video from the extras. It wakes the screen and
     * starts VideoCallLockActivity at once, then returns a PendingIntent with request code 3 for
     * the same intent, so the notification can reopen the call.
     */
    private PendingIntent getClickPendingHoverPlolic(Map<String, String> extraMap) {

        String lockId = null;
        String kinds = null;
        String msgType = null;
        String media = null;
        String video = null;
        for (String ss : extraMap.keySet()) {
            if (ss.equals("lockId")) {
                lockId = extraMap.get(ss);
            }
            if (ss.equals("kinds")) {
                kinds = extraMap.get(ss);
            }
            if (ss.equals("msgType")) {
                msgType = extraMap.get(ss);
            }
            if (ss.equals("media")) {
                media = extraMap.get(ss);
            }
            if (ss.equals("video")) {
                video = extraMap.get(ss);
            }
            LogUtil.d("L-WL", "kinds" + kinds + "=msgType==" + msgType);
        }

        Intent mIntent = new Intent(this, VideoCallLockActivity.class);
        mIntent.putExtra("LOCK_MEDIA_URL", media);
        mIntent.putExtra("LOCK_VIDEO_URL", video);
        mIntent.putExtra("LOCK_TYPE", kinds);
        mIntent.putExtra("LOCK_ID", lockId);
        mIntent.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flags added just above, so the intent carries only
        // FLAG_ACTIVITY_CLEAR_TOP.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        wakeUpAndUnlock(this);
        startActivity(mIntent);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 3 and the same
        // target, so the new media and video extras are used.
        return PendingIntent.getActivity(this, 3, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

    }

    //点击跳转消息页面
    private PendingIntent getClickPendingIntent() {
        // Used for every notification that does not go to a lock screen; it opens MessageActivity
        // with the saved home name and id.
        Log.d("L-WL", "辅助通道推送, 走通知9");
        Bundle mBundle = new Bundle();
        mBundle.putString("HOME_NAME", SaveUtil.loadHomeName());
        mBundle.putLong("HOME_ID", SaveUtil.loadHomeId());
        Intent intent = new Intent(this, MessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(mBundle);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
        // tapping an older notification also uses the current home.
        return PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 解析推送扩展字段中的sid，解析失败时sid为"-1"
     *
     * @param toJson
     */
    private SidBean toSidJson(String toJson) {
        // Parses the push extras into a SidBean. A parse exception or a null result (Gson returns
        // null for null input) both give a bean with sid "-1", so callers never receive null.
        SidBean mSidBean;
        Gson mGson = new Gson();
        try {
            mSidBean = mGson.fromJson(toJson, SidBean.class);
        } catch (Exception e) {
            mSidBean = new SidBean();
            mSidBean.setSid(String.valueOf("-1"));
        }
        if (mSidBean == null) {
            mSidBean = new SidBean();
            mSidBean.setSid(String.valueOf("-1"));
        }
        return mSidBean;
    }

    //点击跳转到锁接听视频呼叫界面
    private PendingIntent getClickPendingIntentToLock(Map<String, String> extraMap) {
        // For call-type messages it starts the call screen at once. If the app is in the
        // background, it also returns a PendingIntent to the lock's control screen; in the
        // foreground it does so only when the saved video setting is off. Other messages get a
        // control-screen PendingIntent for the matching saved lock. It returns null when no branch
        // builds one.
        String lockId = null;
        String kinds = null;
        String msgType = null;
        String media = null;
        for (String ss : extraMap.keySet()) {
            if (ss.equals("lockId")) {
                lockId = extraMap.get(ss);
            }
            if (ss.equals("kinds")) {
                kinds = extraMap.get(ss);
            }
            if (ss.equals("msgType")) {
                msgType = extraMap.get(ss);
            }
            if (ss.equals("media")) {
                media = extraMap.get(ss);
            }
            LogUtil.d("L-WL", "kinds" + kinds + "=msgType==" + msgType);
        }
        PendingIntent pendingIntent = null;
        Log.d("L-WL", "辅助通道推送, 走通知6========base========");
        // The call test here uses isQ1ProJiaCall, while buildNotification used onHaveCamProJia, so
        // a message can reach this method and still take the non-call branch below.
        if (ProjectLockComparisonUtil.isQ1ProJiaCall(kinds) && Integer.valueOf(msgType) == 12 || ProjectLockComparisonUtil.isHaveQ3F(kinds) && Integer.valueOf(msgType) == 12 ||
                ProjectLockComparisonUtil.isHaveQ3F(kinds) && Integer.valueOf(msgType) == 32 || ProjectLockComparisonUtil.isHaveQ5ProVideo(kinds) && Integer.valueOf(msgType) == 12) {
            Log.d("L-WL", "辅助通道推送, 走通知7============base=================");
            if (isRunBackground()) {
                LogUtil.d("L-WL", "后台运行：");
                isbackstage = false;
            } else {
                LogUtil.d("L-WL", "没有运行：");
                isbackstage = true;
            }
            if (isRunForeground(this)) {
                LogUtil.d("L-WL", "在前台运行：");
                isNoQianTai = false;
            } else {
                LogUtil.d("L-WL", "没有在前台运行：");
                isNoQianTai = true;
            }
            //必须是前台并且后台
            if (isbackstage && isNoQianTai) {
                LogUtil.d("L-WL", "进入后台跳转呼叫界面：");
                // Q3F locks use DeviceQ3CallActivity, which also gets msgType as LOCK_TYPE; other
                // locks use DeviceCallActivity without it.
                if (ProjectLockComparisonUtil.isHaveQ3F(kinds)) {
                    Intent mIntent = new Intent(this, DeviceQ3CallActivity.class);
                    mIntent.putExtra("LOCK_ID", lockId);
                    mIntent.putExtra("LOCK_MEDIA", media);
                    mIntent.putExtra("LOCK_TYPE", msgType);
                    mIntent.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE");
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    wakeUpAndUnlock(getApplicationContext());
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(this, DeviceCallActivity.class);
                    mIntent.putExtra("LOCK_ID", lockId);
                    mIntent.putExtra("LOCK_MEDIA", media);
                    mIntent.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE");
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    wakeUpAndUnlock(getApplicationContext());
                    startActivity(mIntent);
                }
                // After the call screen starts, the notification itself leads to the lock's
                // control screen; if the lock is not in the saved list, pendingIntent stays null.
                pendingIntent = toSkipLockControlActivity(lockId, pendingIntent);
            } else {
                LogUtil.d("L-WL", "进入前台走呼叫界面：");
                boolean showVideo = SaveUtil.getShowVideo();
                // When the saved video setting is true, no call screen is started and
                // pendingIntent stays null.
                if (!showVideo) {
                    if (ProjectLockComparisonUtil.isHaveQ3F(kinds)) {
                        Intent mIntent = new Intent(this, DeviceQ3CallActivity.class);
                        mIntent.putExtra("LOCK_ID", lockId);
                        mIntent.putExtra("LOCK_MEDIA", media);
                        mIntent.putExtra("LOCK_TYPE", msgType);
                        ActivityManager am2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        ComponentName cn2 = am2.getRunningTasks(1).get(0).topActivity;
                        //运行界面的类名
                        String className2 = cn2.getClassName();
                        // Tells the call screen whether the control screen was already on top:
                        // LOCK_INTERFACE if it was, LOCK_INTERFACE_ELSE if not.
                        if (className2.equals(LockControlActivity.class.getName())) {
                            LogUtil.d("L-WL", "kinds开启跳转当前界面");
                            mIntent.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE");
                        } else {
                            LogUtil.d("L-WL", "kinds开启跳转");
                            mIntent.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE_ELSE");
                        }

                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(this, DeviceCallActivity.class);
                        mIntent.putExtra("LOCK_ID", lockId);
                        mIntent.putExtra("LOCK_MEDIA", media);
                        ActivityManager am2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        ComponentName cn2 = am2.getRunningTasks(1).get(0).topActivity;
                        //运行界面的类名
                        String className2 = cn2.getClassName();
                        if (className2.equals(LockControlActivity.class.getName())) {
                            LogUtil.d("L-WL", "kinds开启跳转当前界面");
                            mIntent.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE");

                        } else {
                            LogUtil.d("L-WL", "kinds开启跳转");
                            mIntent.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE_ELSE");

                        }
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                    // Foreground calls also get a control-screen PendingIntent for the
                    // notification.
                    pendingIntent = toSkipLockControlActivity(lockId, pendingIntent);
                }
            }
        } else {
            Log.d("L-WL", "辅助通道推送, 走通知8");
            // The saved device list is parsed as JSON into ResDeviceBean objects and searched for
            // the lock named in the extras.
            String deviceList = SaveUtil.getDeviceList();
            if (deviceList != null) {
                List<ResDeviceBean> mDeviceBeans = new Gson().fromJson(deviceList, new TypeToken<List<ResDeviceBean>>() {
                }.getType());
                List<ResDeviceBean> beanList = new ArrayList<>();
                beanList.addAll(mDeviceBeans);
                if (beanList != null && beanList.size() > 0) {
                    // The loop does not stop at the first match, so if the list holds the same
                    // lock id twice the last entry's data wins.
                    for (int i = 0; i < beanList.size(); i++) {
                        ResDeviceBean mResDeviceBean = beanList.get(i);
                        // The stored long id is compared as decimal text; for example, id 1024
                        // matches "1024" but not "01024".
                        if (String.valueOf(mResDeviceBean.getLockId()).equals(lockId)) {
                            Bundle mBundle = new Bundle();
                            mBundle.putLong("LOCK_ID", mResDeviceBean.getLockId());
                            mBundle.putString("BLE_MAC_ADDRESS", mResDeviceBean.getLockBluetoothMac());
                            mBundle.putString("FIRMWARE_REVISION", mResDeviceBean.getFirmwareRevision());
                            mBundle.putString("LOCK_PIC", mResDeviceBean.getPicture());
                            mBundle.putString("BUNDLE_KINDS", mResDeviceBean.getKinds());
                            mBundle.putLong("BUNDLE_LOCK_USER_ID", mResDeviceBean.getLockUserId());
                            //是否有网关
                            mBundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", mResDeviceBean.getHaveGateway());
                            mBundle.putSerializable("BUNDLE_LOCK_DTO", mResDeviceBean.getLockDto());
                            Intent intent = new Intent(this, LockControlActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(mBundle);
                            // Request code 2 with FLAG_UPDATE_CURRENT replaces the extras of an
                            // existing matching PendingIntent, so the newest lock's data is used.
                            pendingIntent = PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                    }
                }
            }
        }
        return pendingIntent;
    }

    /**
     * Only wakes the screen: the wake lock with ACQUIRE_CAUSES_WAKEUP is acquired and released at
     * once, and nothing here touches the keyguard.
     */
    public void wakeUpAndUnlock(Context context) {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "com.obdator.bsd:bright");
        wl.acquire();
        wl.release();
    }

    /**
     * 判断程序是否在后台运行
     */
    public boolean isRunBackground() {
        // Returns true only when this package's process has importance exactly
        // IMPORTANCE_BACKGROUND; it stops at the first process with the package name and returns
        // false for any other importance.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : tasks) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * 判断程序是否在前台运行
     */
    public boolean isRunForeground(Context context) {
        // Returns true if any process named after the package is IMPORTANCE_FOREGROUND, and false
        // when the system returns no process list.
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        String currentPackageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this process is in.
            if (appProcess.processName.equals(currentPackageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构建跳转门锁控制界面的PendingIntent
     *
     * @param lockId
     */
    private PendingIntent toSkipLockControlActivity(String lockId, PendingIntent pendingIntent) {
        // Looks up lockId in the saved device list and builds a PendingIntent to
        // LockControlActivity with the lock's data and FROM_INTERFACE set to FROM_CALL. If there
        // is no list or no match, the pendingIntent passed in is returned unchanged.
        String deviceList = SaveUtil.getDeviceList();
        if (deviceList != null) {
            List<ResDeviceBean> mDeviceBeans = new Gson().fromJson(deviceList, new TypeToken<List<ResDeviceBean>>() {
            }.getType());
            List<ResDeviceBean> beanList = new ArrayList<>();
            beanList.addAll(mDeviceBeans);
            if (beanList != null && beanList.size() > 0) {
                for (int i = 0; i < beanList.size(); i++) {
                    ResDeviceBean mResDeviceBean = beanList.get(i);
                    if (String.valueOf(mResDeviceBean.getLockId()).equals(lockId)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putLong("LOCK_ID", mResDeviceBean.getLockId());
                        mBundle.putString("BLE_MAC_ADDRESS", mResDeviceBean.getLockBluetoothMac());
                        mBundle.putString("FIRMWARE_REVISION", mResDeviceBean.getFirmwareRevision());
                        mBundle.putString("LOCK_PIC", mResDeviceBean.getPicture());
                        mBundle.putString("BUNDLE_KINDS", mResDeviceBean.getKinds());
                        mBundle.putLong("BUNDLE_LOCK_USER_ID", mResDeviceBean.getLockUserId());
                        //是否有网关
                        mBundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", mResDeviceBean.getHaveGateway());
                        mBundle.putSerializable("BUNDLE_LOCK_DTO", mResDeviceBean.getLockDto());
                        mBundle.putString("FROM_INTERFACE", "FROM_CALL");
                        Intent intent = new Intent(this, LockControlActivity.class);
                        // Unlike the non-call branch in getClickPendingIntentToLock, this intent
                        // gets FLAG_ACTIVITY_CLEAR_TOP instead of FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(mBundle);
                        pendingIntent = PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                }
            }
        }
        return pendingIntent;
    }

    /**
     * 获取系统弹窗通知
     */
    public void getSysNoticaation() {
        // Sends the saved hide and confirm flags and the last seen notification id, then shows,
        // keeps or hides the system-notification dialog based on the reply. The request is built
        // before the network check, so with no network nothing is sent and any dialog already
        // showing stays as it is.
        ReqSysNotificationBean reqSysNotificationBean = new ReqSysNotificationBean();
        reqSysNotificationBean.setAppId("YOUR_APP_ID");
        int sysNotificationHint = SaveUtil.getSysNotificationHint();
        // Both flags are sent as 0 or 1; for example, a saved hint of 2 becomes 0, while a saved
        // confirm value of 2 becomes 1.
        if (sysNotificationHint == 1) {
            reqSysNotificationBean.setOnHide(1);
        } else {
            reqSysNotificationBean.setOnHide(0);
        }
        int sysNtOnConfirm = SaveUtil.getSysNtOnConfirm();
        if (sysNtOnConfirm == 0) {
            reqSysNotificationBean.setOnConfirm(0);
        } else {
            reqSysNotificationBean.setOnConfirm(1);
        }
        long sysNotId = SaveUtil.getSysNotificationID();
        LogUtil.d("L-WL", "获取系统弹窗通知id==启动界面====" + sysNotId);

        if (sysNotId != 0) {
            reqSysNotificationBean.setSysNotificationId(sysNotId);
        } else {
            reqSysNotificationBean.setSysNotificationId(0L);
        }
        if (!StaticUtils.hasNetwork(this)) {
            return;
        }
        NetManager.doHttpPostRequest(Network.api().getSysNotification(reqSysNotificationBean), new NetCallBack<RespSysNotionficationBean>() {
            @Override
            public void success(RespSysNotionficationBean respSysNotionficationBean) throws Exception {
                if (respSysNotionficationBean != null) {
                    LogUtil.d("L-WL", "获取系统弹窗通知成功==" + respSysNotionficationBean.toString());
                    // If the reply carries the same id as the saved one, the dialog is shown only
                    // if it is not already up. A new id, or no saved id, replaces the dialog and
                    // resets both saved flags to 0, so the hide and confirm choices start over for
                    // the new notice.
                    if (sysNotId != 0) {
                        if (sysNotId == respSysNotionficationBean.getSysNotificationId()) {
                            LogUtil.d("L-WL", "获取系统弹窗==" + respSysNotionficationBean.getShowHideCheckbox());
                            if (!isShowSysNtDialog()) {
                                showSysNotification(respSysNotionficationBean);
                            }
                        } else {
                            hideSysNtDialog();
                            showSysNotification(respSysNotionficationBean);
                            SaveUtil.saveSysNtOnConfirm(0);
                            SaveUtil.saveSysNotificationHint(0);
                        }
                    } else {
                        hideSysNtDialog();
                        showSysNotification(respSysNotionficationBean);
                        SaveUtil.saveSysNtOnConfirm(0);
                        SaveUtil.saveSysNotificationHint(0);
                    }
                } else {
                    // A null reply, or any failure below, dismisses a dialog that is showing.
                    hideSysNtDialog();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                LogUtil.d("L-WL", "获取系统弹窗通知失败");
                hideSysNtDialog();
            }

            @Override
            public void fail(Throwable e) {
                LogUtil.d("L-WL", "获取系统弹窗通知失败===");
                hideSysNtDialog();
            }
        });
    }

    /**
     * 系统弹窗
     */
    private void showSysNotification(RespSysNotionficationBean bean) {
        // A new dialog is created on every call and its confirm callback is empty; the field keeps
        // only the newest dialog, which hideSysNtDialog and isShowSysNtDialog then check.
        sysNotificationDialog = new SysNotificationDialog(this, new SysNotificationDialog.SysNotificationListenter() {
            @Override
            public void submitSuccess() {
            }
        }, bean);
        sysNotificationDialog.show();
    }

    private void hideSysNtDialog() {
        if (sysNotificationDialog != null && sysNotificationDialog.isShowing()) {
            sysNotificationDialog.dismiss();
        }
    }

    private boolean isShowSysNtDialog() {
        return sysNotificationDialog != null && sysNotificationDialog.isShowing();
    }

    /**
     * 上传推送设备ID
     */
    public void getDeviceId_2() {
        // Sends the push SDK's device id with platform 1; an empty id is left unset rather than
        // sent. Success records the upload so onResume stops calling this, and any failure records
        // false so it is retried on a later resume.
        ReqRestoreDeviceId reqRestoreDeviceId = new ReqRestoreDeviceId();
        reqRestoreDeviceId.setPlatform(1);
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            reqRestoreDeviceId.setDeviceId(deviceId);
        }
        if (!StaticUtils.hasNetwork(this)) {
            return;
        }
        NetManager.doHttpPostRequest(Network.api().restoreDeviceId(reqRestoreDeviceId), new NetCallBack<RespSysNotionficationBean>() {
            @Override
            public void success(RespSysNotionficationBean respSysNotionficationBean) throws Exception {
                LogUtil.d("L-WL", "设备上传成功");
                SaveUtil.saveDeviceIdUpload(true);
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                LogUtil.d("L-WL", "设备id_error");
                SaveUtil.saveDeviceIdUpload(false);

            }

            @Override
            public void fail(Throwable e) {
                LogUtil.d("L-WL", "设备id_error");
                SaveUtil.saveDeviceIdUpload(false);
            }
        });
    }

    private void showAgreementDialog(RespAgreeentBean bean) {
        // Confirming stores the agreement id shown, so the next getAgreement sends it and a
        // matching reply shows nothing; cancelling exits the whole application through
        // BaseApplication.
        mAgreementDialog = new AgreementDialog(this, new AgreementDialog.SysNotificationListenter() {
            @Override
            public void submitSuccess() {
                hideAgreementDialog();
                SaveUtil.saveAgreementId(bean.getAgreementContentId());
                mAgreementDialog.dismiss();
            }

            @Override
            public void cancelExit() {
                BaseApplication.getInstance().exit();
                mAgreementDialog.dismiss();
            }
        }, bean);
        mAgreementDialog.show();
    }

    private void hideAgreementDialog() {
        if (mAgreementDialog != null && mAgreementDialog.isShowing()) {
            mAgreementDialog.dismiss();
        }
    }

    private boolean isAgreementNtDialog() {
        return mAgreementDialog != null && mAgreementDialog.isShowing();
    }

    /**
     * 获取用户协议
     */
    public void getAgreement() {
        // Without a network it returns before building the request. Otherwise it sends the saved
        // agreement id (0 if none) and shows the agreement dialog when the reply's id differs and
        // no agreement dialog is already up; server and network failures are ignored.
        LogUtil.d("L-WL", "获取协议接口开始调用全局");
        if (!StaticUtils.hasNetwork(this)) {
            return;
        }
        ReqAgreeentBean reqSysNotificationBean = new ReqAgreeentBean();

        long agreementId = SaveUtil.getAgreementId();
        if (agreementId != 0) {
            reqSysNotificationBean.setAgreementContentId(agreementId);
        } else {
            reqSysNotificationBean.setAgreementContentId(0L);
        }
        reqSysNotificationBean.setAppId("YOUR_APP_ID");
        NetManager.doHttpPostRequest(Network.api().getAgreement1(reqSysNotificationBean), new NetCallBack<RespAgreeentBean>() {
            @Override
            public void success(RespAgreeentBean respSysNotionficationBean) throws Exception {
                LogUtil.d("L-WL", "获取协议接口通知成功全局==");
                LogUtil.d("L-WL", "onUserLeaveHint 回调onResume界面协议执行成功===========================");
                if (respSysNotionficationBean != null) {
                    // agreementId is the value read before the request, so if the saved id changes
                    // while the request is running, the comparison still uses the old value.
                    if (agreementId != respSysNotionficationBean.getAgreementContentId()) {
                        LogUtil.d("L-WL", "获取协议接口通知成功全局==不一致");
                        if (!isAgreementNtDialog()) {
                            showAgreementDialog(respSysNotionficationBean);
                        }
                    } else {
                        LogUtil.d("L-WL", "获取协议接口通知成功全局==一致有返回");
                    }
                } else {
                    LogUtil.d("L-WL", "获取协议接口通知成功全局==无返回");
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
            }

            @Override
            public void fail(Throwable e) {

            }
        });
    }

}
