/*
 * Sets up process-wide services at app start and holds shared state for the rest of the app: the
 * application context, the cloud push service, a static list of open activities and a lazily built
 * video cache proxy. onCreate runs a fixed sequence: it stores the singleton, fixes the theme to
 * day mode, swaps a font, initialises storage, push, logging, the three BLE managers, toasts and
 * the doorbell SDK, then resets the saved doorbell status to 0. Push setup runs only when a saved
 * agreement id is non-zero and then continues through chained callbacks: registration success
 * starts a channel status check, and a successful check turns the push channel on. exit and
 * signOut both disconnect Bluetooth and finish each tracked activity.
 */
package com.obdator.bsd.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.bean.RequestBean.ReqErrorReporting;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.doorsensor.BleDoorSensorManager;
import com.obdator.bsd.ble.remotecontrol.BleRemoteManager;
import com.obdator.bsd.mvp.activity.model.ErrorReportingModel;
import com.obdator.bsd.utils.FileUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.request.target.ViewTarget;
import com.danikula.videocache.HttpProxyCacheServer;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.LogUtil;
import com.pro.InitVideo;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Asset-relative path read by Typeface.createFromAsset during onCreate; if no asset exists at
     * this exact path, that call throws and startup stops.
     */
    private String fontPath = "fonts/PingFang Regular.ttf";
    /**
     * Set from getApplicationContext in onCreate and read by getContext and the push callbacks, so
     * it is null until onCreate has run.
     */
    private static Context mContext;
    /**
     * Assigned only by initCloudChannel; checkPushStatus treats null as not yet initialised and
     * calls initCloudChannel instead.
     */
    private static CloudPushService mPushService;
    private static BaseApplication instance;

    /**
     * Returns the object stored by onCreate; before that, the null branch creates a separate
     * instance with no attached context, which onCreate later replaces.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that later steps in onCreate, such as the doorbell SDK call that is
        // passed getInstance(), receive this running object.
        instance = this;
        //Glide设置tag id
        ViewTarget.setTagId(R.id.glide_tag);
        //解决 P 版调试关闭不了隐式api检测弹窗
        closeAndroidPDialog();
        // Must come before replaceSystemDefaultFont and the push setup, which both use mContext.
        mContext = getApplicationContext();
        // 设置全局固定为白天模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        //修改全局字体
        replaceSystemDefaultFont(mContext, fontPath);
        //MMKV初始化
        MMKV.initialize(this);
        //阿里推送：初始化
        PushServiceFactory.init(mContext, "YOUR_ALIYUN_PUSH_APP_KEY",
                "YOUR_ALIYUN_PUSH_APP_SECRET");
        //同意协议后,进行百川推送与华为推送的注册
        if (SaveUtil.getAgreementId() != 0) {
            Log.d("info", "初始化推送");
            // Relies on PushServiceFactory.init above having run, because initCloudChannel fetches
            // the service from that factory. With agreement id 0 this block is skipped and
            // mPushService stays null until initPush or checkPushStatus is called.
            initPush();
            //兼容华为推送通道
            HuaWeiRegister.register(this);
            //兼容Vivo推送通道
            VivoRegister.register(this);
        }
        //XLOG日志初始化
        XLog.init(
                new LogConfiguration.Builder()
                        .logLevel(Common.Constance.openAllLog ? LogLevel.ALL : LogLevel.NONE)        // 指定日志级别，低于该级别的日志将不会被打印，默认为 LogLevel.ALL
                        .tag("L-WL")                                         // 指定 TAG，默认为 "X-LOG"
                        .b()                                                 // 允许打印日志边框，默认禁止
                        .build(),
                new Printer[]{
                        new AndroidPrinter(),             // 通过 android.util.Log 打印日志的打印器
                        new ConsolePrinter(),             // 通过 System.out 打印日志到控制台的打印器
                        new FilePrinter                   // 打印日志到文件的打印器
                                .Builder(FileUtils.DIR_LOG)       //指定保存日志文件的路径
                                .fileNameGenerator(new DateFileNameGenerator()) //指定日志文件命名规则
                                .build(),
                }
        );
        //建通控制初始化
        BleManager.getManager().initBle();
        //建通控制初始化
        BleRemoteManager.getManager().initBle();
        //建通控制初始化
        BleDoorSensorManager.getManager().initBle();
        //Toast初始化
        ToastUtils.init(this);
        //招牌Pro门铃SDK初始化
        InitVideo.getInstance().initZ1Pro(this ,getInstance());

        //启动时重置门铃状态
        SaveUtil.saveDoorbellStatus(0);
    }

    /**
     * 初始化推送
     */
    public void initPush() {
        //初始化阿里推送服务
        initCloudChannel(getContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.d("L-WL", "onTerminate: ");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.d("L-WL", "onLowMemory: ");
    }

    @Override
    public void onTrimMemory(int level) {
        // Only logs; the level is passed to super and not otherwise used.
        super.onTrimMemory(level);
        LogUtil.d("L-WL", "onTrimMemory: ");
    }

    /**
     * Returns the context captured in onCreate, or null if called earlier.
     */
    public static Context getContext() {
        return mContext;
    }

    /*  -------------- Actiivty 管理 --------------  */
    private static List<BaseActivity> sActivities
            = new LinkedList<>();

    /**
     * Appends to a shared static list with no duplicate check, so adding the same activity twice
     * leaves two entries; removeActivity drops only the first matching entry.
     */
    public void addActivity(BaseActivity activity) {
        sActivities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        sActivities.remove(activity);
    }

    /**
     * 正确退出应用
     * < 1 > 断开蓝牙
     * < 2 > 清理所有界面
     */
    public void exit() {
        LogUtil.d("L-WL", "exit: ");
        //断开蓝牙
        if (BleManager.getManager().isConnected() == 1) {
            // Disconnects only when the manager reports connection state 1; any other value skips
            // the call.
            BleManager.getManager().disconnect();
        }
        // 清理所有 Activity
        for (BaseActivity activity : sActivities) {
            // Finishing does not take the activity out of sActivities here; entries leave the list
            // only through removeActivity.
            activity.finish();
        }
    }

    /**
     * 退出登录, 注销账号
     * < 1 > 断开蓝牙
     * < 2 > 清理所有界面和缓存
     */
    public void signOut() {
        LogUtil.d("L-WL", "signOut: ");
        //断开蓝牙
        if (BleManager.getManager().isConnected() == 1) {
            BleManager.getManager().disconnect();
        }
        // 清理所有 Activity
        for (BaseActivity activity : sActivities) {
            activity.finish();
            // SaveUtil.signOut runs once per tracked activity inside this loop, so with an empty
            // list it does not run at all.
            SaveUtil.signOut();
        }
    }

    /*  ---------------------------- 阿里推送 ---------------------------- */
    private static CommonCallback mPushRegisterCallback = new CommonCallback()
    {
        @Override
        public void onSuccess(String response) {
            Log.d("L-WL", "阿里推送 init cloudchannel success: " + response);
            // Only the exact response text "成功" moves on to checkPushStatus; any other success
            // text is only logged.
            if ("成功".equals(response)) {
                checkPushStatus();
            }
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            Log.d("L-WL", "阿里推送 init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            // A failure ends the chain here: checkPushStatus is not reached, and the code and
            // message go to the log and into an error report object of type 1.
            ErrorReportingModel mErrorReportingPresenter = new ErrorReportingModel(mContext);
            ReqErrorReporting reqErrorReporting = new ReqErrorReporting();
            reqErrorReporting.setType(1);
            reqErrorReporting.setErrorMsg("Android 阿里推送 mPushRegisterCallback failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        }
    };
    /**
     * 初始化云推送通道
     * @param applicationContext
     */
    public static void initCloudChannel(final Context applicationContext){
        // 初始化推送服务
        mPushService = PushServiceFactory.getCloudPushService();
        //开启Log
        mPushService.setLogLevel(2);
        // Debug output is switched on regardless of Common.Constance.openAllLog. The service is
        // then registered twice: the first callback only logs, and the second,
        // mPushRegisterCallback, drives the status check.
        mPushService.setDebug(true);
        //百川注册回调
        mPushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("L-WL", "init cloudchannel success");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.d("L-WL", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        //阿里网络推送注册回调
        mPushService.register(applicationContext, mPushRegisterCallback);

        // 注册 MiPush推送, appId, appKey在小米推送分配。
        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //注册魅族推送appId和appkey
        MeizuRegister.register(applicationContext, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        //注册Oppo推送，appKey, appSecret
        OppoRegister.register(applicationContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
    }

    /**
     * 返回云推送Service
     * @return
     */
    public CloudPushService getPushService(){
        // Null until initCloudChannel has run, for example when the agreement id was 0 at startup.
        return mPushService;
    }

    /**
     * 阿里云推送检查推送状态
     */
    private static CommonCallback mPushStatusCallback = new CommonCallback()
    {
        @Override
        public void onSuccess(String s) {
            Log.d("L-WL", "阿里推送 mPushStatusCallback success: " + s);
            // Turns the channel on after any successful status check, whatever status text s
            // carries.
            mPushService.turnOnPushChannel(mPushTurnOnCallback);
        }

        @Override
        public void onFailed(String s, String s1) {
            Log.d("L-WL", "阿里推送 mPushStatusCallback failed -- errorcode:" + s + " -- errorMessage:" + s1);
            ErrorReportingModel mErrorReportingPresenter = new ErrorReportingModel(mContext);
            ReqErrorReporting reqErrorReporting = new ReqErrorReporting();
            reqErrorReporting.setType(1);
            reqErrorReporting.setErrorMsg("Android 阿里推送 mPushStatusCallback failed -- errorcode:" + s + " -- errorMessage:" + s1);
        }
    };

    /**
     * 阿里云开启推送通道
     */
    private static CommonCallback mPushTurnOnCallback = new CommonCallback()
    {

        @Override
        public void onSuccess(String s) {
            Log.d("L-WL", "阿里推送 mPushTurnOnCallback success: " + s);
        }

        @Override
        public void onFailed(String s, String s1) {
            Log.d("L-WL", "阿里推送 mPushTurnOnCallback failed -- errorcode:" + s + " -- errorMessage:" + s1);
            ErrorReportingModel mErrorReportingPresenter = new ErrorReportingModel(mContext);
            ReqErrorReporting reqErrorReporting = new ReqErrorReporting();
            reqErrorReporting.setType(1);
            reqErrorReporting.setErrorMsg("Android 阿里推送 mPushTurnOnCallback failed -- errorcode:" + s + " -- errorMessage:" + s1);
        }
    };

    /**
     * 检查推送状态
     */
    public static void checkPushStatus(){
        // With a service present, the result arrives in mPushStatusCallback. Without one, only the
        // channel is initialised here; the status check then follows later, once registration
        // reports "成功".
        if(mPushService != null) {
            mPushService.checkPushChannelStatus(mPushStatusCallback);
            LogUtil.d("L-WL", "阿里 deviceId: " + mPushService.getDeviceId());
        }else{
            initCloudChannel(getContext());
        }
    }

    private void createChannel() {
        int sdkLevel = Build.VERSION.SDK_INT;
    }

    /**
     * 修改全局字体
     *
     * @param context
     * @param ttfPath
     */
    public void replaceSystemDefaultFont(Context context, String ttfPath) {
        // Writes the loaded font into Typeface's static MONOSPACE field, so code reading
        // Typeface.MONOSPACE afterwards gets this font; other families are left as they were.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ttfPath);
        replaceTypefaceField("MONOSPACE", typeface);
    }

    private void replaceTypefaceField(String fieldName, Object value) {
        try {
            // Passing null to set targets a static field. If the field is missing or cannot be
            // written, the stack trace is printed and the old typeface stays.
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            defaultField.setAccessible(true);
            defaultField.set(null, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 9.0出现隐式api 调用相关弹窗，影响debug，所以需要关闭弹窗操作
     * apih 调用权限开关，如果用了隐式api，将会弹框提示
     */
    private void closeAndroidPDialog() {
        try {
            // Each reflective step has its own try, so a missing class or constructor here does
            // not stop the second block from running.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // Fetches the current ActivityThread and sets its mHiddenApiWarningShown flag to true,
            // so the hidden-API warning counts as already shown.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**视频缓存框架*/
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires the application context to be this class. The proxy is built on the
        // first call and then reused.
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 1024*1024*1024 = 1,073,741,824 bytes (2^30), which still fits in an int.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024*1024*1024)       // 1 Gb for cache
                .build();
    }
}
