/*
 * Shows a full-screen alert for one lock, either a doorbell press or an abnormal-stay detection,
 * and leads the user from it to the lock's control screen. initWidget reads the lock id and type
 * from the launching Intent. It fills the lock's details from the cached device list, or from the
 * server's lock list when that cache holds no devices. It also raises the media volume and plays a
 * chime. Pressing the view button, or a Bluetooth state change after the app asks to enable
 * Bluetooth, calls showLockControlActivity, which packs those fields into a Bundle. A 40-second
 * timer finishes the screen, and onStop/onDestroy put back the volumes saved at start.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.bean.RequestBean.ReqLockListBean;
import com.obdator.bsd.bean.RequestBean.ReqOssUrlBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.RespLockListBean;
import com.obdator.bsd.bean.RespondBean.RespOssUrlBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 呼叫锁端
 */
@BindEventBus
public class DeviceQ3CallActivity extends BaseActivity {

    /**
     * Intent extra keys: LOCK_ID carries the lock id as a decimal string, LOCK_MEDIA a media name
     * whose picture is fetched, and LOCK_TYPE a numeric string where 12 selects the doorbell
     * wording and icon and any other value the abnormal-stay wording.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_MEDIA = "LOCK_MEDIA";
    public static final String LOCK_TYPE = "LOCK_TYPE";
    @BindView(R.id.caneJB)
    ImageView mCaneJB;
    @BindView(R.id.seeLV)
    ImageView mSeeLV;
    @BindView(R.id.cameraicon)
    ImageView mCameraIcon;
    @BindView(R.id.rl_media)
    RelativeLayout mRlMedia;
    @BindView(R.id.iv_media)
    ImageView mIvMedia;
    @BindView(R.id.txv_open_lock)
    TextView mTxvOpenLock;
    @BindView(R.id.camera_name_tv)
    TextView mCameraNameTv;
    //锁ID
    private String lockId;

    //锁图片
    private String mPicture;
    //锁类型
    private String mKinds;

    /**
     * Static so the static register/unregister helpers can reach them; both are replaced on every
     * initWidget, so the client must be created before registerBleStateListener runs.
     */
    private static BluetoothClient mClient;
    private static BluetoothStateListener mBleStateListener;
    private String mBleaddress;
    private String mLockType;
    private AudioManager mAudioManager;
    /**
     * Volumes captured before the alert changes them, so regainAudioManagerValue can put the music
     * and ring streams back afterwards.
     */
    private int oldMediaValue = 0;
    private MediaPlayer mMediaPlayer;
    private Disposable mPlayTime;
    private int mOldRingValue;
    private String mFirmwareRevision;
    private long mLockUserId;
    private LockDtoBean mLockDto;
    private long homeId;
    private int mHaveGateway;
    private String mUid;
    private String mProPwd;
    private String mLockMedia;
    private int mWidthPixels;
    private int mHeightPixels;
    /**
     * Filled only by the getLockList network fallback; responses are appended, never cleared, and
     * searched for the current lockId.
     */
    private RespLockListBean mRespLockListBean;
    private List<RespLockListBean> mListBeans = new ArrayList<>();

    //息屏时将媒体音量置零
    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the music stream is zeroed when the screen turns off, which silences the chime;
            // the ring stream keeps its value until regainAudioManagerValue.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_q3device_call;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets the alert wake the device and appear over the keyguard; KEEP_SCREEN_ON holds the
        // screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        // From API 27 the activity-level setShowWhenLocked call replaces the window flag, so older
        // releases keep using FLAG_SHOW_WHEN_LOCKED.
        if (android.os.Build.VERSION.SDK_INT > 27) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // LOW_PROFILE dims the system bars while the alert is showing.
        WindowManager.LayoutParams attribs = getWindow().getAttributes();
        attribs.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(attribs);

        //获取屏幕的宽高
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mWidthPixels = metrics.widthPixels;
        mHeightPixels = metrics.heightPixels;
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOReceiver, filter);

        lockId = getIntent().getStringExtra(LOCK_ID);
        mLockMedia = getIntent().getStringExtra(LOCK_MEDIA);
        mLockType = getIntent().getStringExtra(LOCK_TYPE);
        // The picture request is skipped when no media name was passed, leaving the layout's
        // default image.
        if (!TextUtils.isEmpty(mLockMedia)) {
            getLockMediaPhoto(mLockMedia);
        }

        // Read here because showLockControlActivity compares it with LOCK_INTERFACE when the lock
        // kind has a camera.
        mLockInterFaceCall = getIntent().getStringExtra(LOCK_INTERFACE_CALL);

        // The cached list is JSON saved by SaveUtil; if nothing is cached, neither lookup runs and
        // the lock fields keep their defaults.
        String deviceString = SaveUtil.getDeviceList();
        if (deviceString != null) {

            Gson gson = new Gson();
            List<ResDeviceBean> laseQueryDevices = gson.fromJson(deviceString, new TypeToken<List<ResDeviceBean>>() {
            }.getType());
            List<ResDeviceBean> lockList = new ArrayList<>();
            lockList.addAll(laseQueryDevices);
            // Only an empty cached list triggers the server request, so a cache that lacks this
            // lock is not re-fetched.
            if (lockList.size() > 0) {
                for (int i = 0; i < lockList.size(); i++) {
                    deviceBean = lockList.get(i);
                    // Ids are compared as strings; the loop has no break, so with duplicate ids
                    // the last matching entry wins.
                    if (String.valueOf(deviceBean.getLockId()).equals(lockId)) {
                        mUid = deviceBean.getLockDto().getCameraUid();
                        mProPwd = deviceBean.getLockDto().getUidPwd();
                        mBleaddress = deviceBean.getLockBluetoothMac();
                        mFirmwareRevision = deviceBean.getFirmwareRevision();
                        mHaveGateway = deviceBean.getHaveGateway();
                        mPicture = deviceBean.getPicture();
                        mKinds = deviceBean.getKinds();
                        mLockUserId = deviceBean.getLockUserId();
                        mLockDto = deviceBean.getLockDto();
                        homeId = deviceBean.getHomeId();
                        // mLockType must be a decimal integer string, since Integer.valueOf throws
                        // NumberFormatException otherwise; for example "12" gives the doorbell
                        // caption "<name>，有人按门铃".
                        if (Integer.valueOf(mLockType) == 12) {
                            mCameraNameTv.setText(deviceBean.getName() + "，有人按门铃");
                        } else {
                            mCameraNameTv.setText(deviceBean.getName() + "，侦测到异常逗留");
                        }
                    }
                }
            } else {
                getLockList();
            }
        }
        //记录当前音量并调高媒体音量
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Saved before the volume is raised at the next step, so the restore brings back the
        // user's own levels.
        oldMediaValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值

        mOldRingValue = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
        LogUtil.d("L-WL", "铃声DeviceCallActivity：mOldRingValue：" + mOldRingValue);
        LogUtil.d("L-WL", "铃声DeviceCallActivity：mKinds：" + mKinds);
        try {
            // The music stream is raised before the chime starts so the chime plays loudly; any
            // exception from the audio calls is caught and printed, so the alert screen still
            // loads.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 80, AudioManager.FLAG_PLAY_SOUND);
            openMediaPlayerVoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mClient = new BluetoothClient(BaseApplication.getContext());
        // Any Bluetooth on/off change jumps to the control screen; this is how the flow continues
        // after onClick asks the adapter to enable Bluetooth.
        mBleStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                showLockControlActivity();
            }
        };

        registerBleStateListener();
        showCallIcon();

    }

    private void showCallIcon() {
        // Type 12 shows only the doorbell icon; other types also swap the view button image and
        // relabel the open button.
        if (Integer.valueOf(mLockType) == 12) {
            mCameraIcon.setImageResource(R.drawable.ic_call_q3_tp);
        } else {
            mCameraIcon.setImageResource(R.drawable.ic_call_abnormity);
            mSeeLV.setImageResource(R.drawable.ic_sojourn_call);
            mTxvOpenLock.setText("打开APP");
        }
    }

    /**
     * Relies on mClient and mBleStateListener already being assigned in initWidget.
     */
    private static void registerBleStateListener() {
        LogUtil.d("L-WL", "注册蓝牙打开状态监听");
        mClient.registerBluetoothStateListener(mBleStateListener);
    }

    /**
     * The null check lets onStop or onDestroy run safely even if initWidget never created the
     * client; both callbacks invoke it.
     */
    private static void unRegisterBleStateListener() {
        LogUtil.d("L-WL", "注册蓝牙打开状态监听");
        if (mClient != null) {
            mClient.unregisterBluetoothStateListener(mBleStateListener);
        }
    }

    //等待结束定时器
    private Disposable mObs;

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a 40-second countdown that closes the alert if the user does nothing;
        // onDestroy disposes it if it is still pending.
        mObs = Observable.timer(40, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        finish();
                        mObs = null;
                    }
                });
    }

    @OnClick({R.id.seeLV, R.id.caneJB})
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel stops the chime before finishing so no sound outlives the screen; the volumes
            // are restored later by onStop/onDestroy.
            case R.id.caneJB://取消
                closeMediaPlayerVoice();
                finish();
                break;
            case R.id.seeLV:
                closeMediaPlayerVoice();
                // A null adapter means the device has no Bluetooth, and then nothing happens
                // beyond stopping the chime.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                //蓝牙是否支持
                if (mBluetoothAdapter != null) {
                    LogUtil.d("L-WL","华为手机"+mBluetoothAdapter.isEnabled());
                    // When Bluetooth is off, the app requests enable() and does not navigate here;
                    // the state listener registered in initWidget navigates once the state
                    // changes.
                    if (!mBluetoothAdapter.isEnabled()) {
                        ToastUtil.showLayoutToast(this, "请允许手机蓝牙打开");
                        mBluetoothAdapter.enable();
                    } else {
                        showLockControlActivity();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume and power keys mute the music stream and are consumed by returning true, so the
        // system does not also apply its own volume step.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_POWER) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * LOCK_INTERFACE_CALL is the extra key read into mLockInterFaceCall, and LOCK_INTERFACE is the
     * value meaning the call came from the lock's own screen.
     */
    public static final String LOCK_INTERFACE_CALL = "LOCK_INTERFACE_CALL";
    public static final String LOCK_INTERFACE_ELSE = "LOCK_INTERFACE_ELSE";
    private String mLockInterFaceCall;
    public static final String LOCK_INTERFACE = "LOCK_INTERFACE";

    /**
     * 跳转到锁控制界面
     */
    private void showLockControlActivity() {
        // Bundle keys must match what LockControlActivity reads; fields come from whichever
        // lookup, cache or server, last matched lockId.
        Bundle mBundle = new Bundle();
        // lockId must parse as a long here, otherwise Long.valueOf throws NumberFormatException.
        mBundle.putLong("LOCK_ID", Long.valueOf(lockId));
        mBundle.putString("BLE_MAC_ADDRESS", mBleaddress);
        mBundle.putString("FIRMWARE_REVISION", mFirmwareRevision);
        mBundle.putString("LOCK_PIC", mPicture);
        mBundle.putString("BUNDLE_KINDS", mKinds);
        mBundle.putLong("BUNDLE_LOCK_USER_ID", mLockUserId);
        mBundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", mHaveGateway);
        mBundle.putSerializable("BUNDLE_LOCK_DTO", mLockDto);
        // The home id is saved before the kind checks, so it is stored even when no navigation
        // follows.
        SaveUtil.saveCallHomeId(homeId);
        // Camera kinds also pass the camera uid and password; mLockInterFaceCall must then be
        // non-null because equals is called on it.
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {
            mBundle.putString("CAMERA_UID", mUid);
            mBundle.putString("UID_PWD", mProPwd);
            // Coming from LOCK_INTERFACE only sets the saved NtSet flag; from elsewhere, a pending
            // deep-interface flag is consumed and turned into NtSet, and otherwise the bundle is
            // tagged FROM_CALL.
            if (mLockInterFaceCall.equals(LOCK_INTERFACE)) {
                LogUtil.d("L-WL", "kinds开启跳转 当前界面" + mLockInterFaceCall);
                SaveUtil.saveNtSet(true);
            } else {
                LogUtil.d("L-WL", "kinds开启跳转 其它界面" + mLockInterFaceCall);
                if (SaveUtil.getNtSetLockDeepInterface()) {
                    SaveUtil.saveNtSetLockDeepInterface(false);
                    SaveUtil.saveNtSet(true);
                } else {
                    mBundle.putString("FROM_INTERFACE", "FROM_CALL");
                }
            }
            // Wakes the screen and dismisses the keyguard first, then opens the control screen,
            // stops the chime and closes this alert.
            wakeUpAndUnlock(getApplicationContext());
            LockControlActivity.showPushVideo(this, mBundle);
            closeMediaPlayerVoice();
            finish();
        } else {
            // Kinds without a camera navigate only when isHaveQ3F accepts them; for any other kind
            // this method leaves the alert on screen.
            if (ProjectLockComparisonUtil.isHaveQ3F(mKinds)) {
                wakeUpAndUnlock(getApplicationContext());
                LockControlActivity.showPushVideo(this, mBundle);
                closeMediaPlayerVoice();
                finish();
            }
        }
    }

    /**
     * 播放铃声
     */
    private void openMediaPlayerVoice() {
        // MediaPlayer.create returns null when the player cannot be prepared, so the chime is
        // simply skipped in that case.
        mMediaPlayer = MediaPlayer.create(this, R.raw.ding);
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(false);
            //设置播放完成监听
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // For kinds "0116" and "0117" completions are counted: with mPlaySum at 0 a
                    // completion raises it to 1, and once it reaches 2 the volumes are restored
                    // and nothing more is scheduled.
                    if ("0116".equals(mKinds) || "0117".equals(mKinds)) {
                        if (mPlaySum >= 2) {
                            regainAudioManagerValue();
                            return;
                        }
                        mPlaySum++;
                    }
                    mPlayTime = Observable.timer(1, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                }
                            });
                }
            });
            // Looping is off, so one start plays the chime once and fires the completion listener
            // once.
            mMediaPlayer.start();
        }
    }

    /**
     * Completion counter used only for kinds "0116" and "0117"; it starts at 0 for each activity
     * instance.
     */
    int mPlaySum = 0;

    /**
     * 关闭播放
     */
    private void closeMediaPlayerVoice() {
        // The pending one-second timer is disposed first, then the player is stopped, released and
        // set to null, so a second call does nothing.
        if (mPlayTime != null) {
            mPlayTime.dispose();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    Vibrator vibrator;

    /**
     * 震动
     */
    private void startVibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        //第一个参数是等待多长时间执行此次震动。
        //第二个参数是震动时长。
        long[] pattern = {1000, 1400};
        vibrator.vibrate(pattern, 0);// 0表示一直重复，-1表示震动一次
    }

    /**
     * 停止震动
     **/
    private void stopViberate() {

        // Cancels vibration only when a Vibrator was obtained; onDestroy calls it unconditionally.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * 重置AudioManager value
     */
    private void regainAudioManagerValue() {
        // Restores music first, then ring; failures are caught so teardown in onStop/onDestroy
        // goes on, and calling it more than once re-applies the same saved values.
        if (mAudioManager != null) {
            try {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldMediaValue, 0);
                mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mOldRingValue, AudioManager.FLAG_ALLOW_RINGER_MODES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground stops Bluetooth-triggered navigation and puts the volumes back,
        // even before the activity is destroyed.
        unRegisterBleStateListener();
        regainAudioManagerValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown stops vibration and playback, restores volumes, drops both listeners, and
        // cancels the 40-second auto-close timer if it has not fired yet.
        stopViberate();
        closeMediaPlayerVoice();
        regainAudioManagerValue();
        unRegisterBleStateListener();
        // Must run only once per registration; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(mScreenOReceiver);
        if (mObs != null) {
            mObs.dispose();
        }
    }

    /**
     * 请求锁图片
     */
    public void getLockMediaPhoto(String lockMedia) {
        // Without a network the user gets a toast and no request is sent, so the default image
        // stays.
        if (!StaticUtils.hasNetwork(this)) {
            ToastUtil.showLayoutToast(this, "网络异常,请检查网络");
            return;
        }
        ReqOssUrlBean reqOssUrlBean = new ReqOssUrlBean();
        reqOssUrlBean.setMediaName(lockMedia);
        // The server turns the media name into a URL; only success touches the view, and both
        // failure paths are just logged.
        NetManager.doHttpPostRequest(Network.api().ossUrlNt(reqOssUrlBean), new NetCallBack<RespOssUrlBean>() {
            @Override
            public void success(RespOssUrlBean bean) throws Exception {
                LogUtil.d("L-WL", "图片 success" + bean.toString());
                mIvMedia.setScaleType(ImageView.ScaleType.FIT_XY);
                // Glide shows bg_call while loading and on error, loads at high priority and
                // caches both the source and the transformed image on disk.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.bg_call)
                        .error(R.drawable.bg_call)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                PictureUtils.showPorjectPictureDoMain(DeviceQ3CallActivity.this, bean.getUrl(), options, mIvMedia);

            }

            @Override
            public void backFail(RspBean rspBean, String message) throws Exception {
                LogUtil.d("L-WL", "图片  backFail" + message);
            }

            @Override
            public void fail(Throwable t) {
                LogUtil.d("L-WL", "图片 backFail" + t.toString());
            }
        });

    }

    /**
     * On API 26+ it asks the system to dismiss the keyguard for this activity. It then acquires
     * and at once releases a dim wake lock with ACQUIRE_CAUSES_WAKEUP, which turns the screen on
     * without keeping a lock held.
     */
    @Override
    public void wakeUpAndUnlock(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is dismissed through a request on this activity from API 26 up. Below
        // that, the window's FLAG_DISMISS_KEYGUARD dismisses it.
        //解锁
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            km.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {});
        }
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //获取PowerManager.WakeLock对象
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.obdator.bsd:bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }

    /**
     * 修改竖屏尺寸
     */
    private void changePortraitPhotoSize(int newwidth) {
        if (ProjectLockComparisonUtil.isHaveQ3F(mKinds)) {
            ViewGroup.LayoutParams layoutParams = mRlMedia.getLayoutParams();
            layoutParams.width = newwidth;
            mRlMedia.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scratch reference to the cached entry being examined in initWidget's loop; after the loop it
     * holds the last entry, not necessarily the match.
     */
    private ResDeviceBean deviceBean;
    /**
     * 请求锁集合
     */
    public void getLockList() {
        // Same network check as the picture request: with no network it shows a toast, returns,
        // and leaves the lock fields unset.
        if (!StaticUtils.hasNetwork(this)) {
            ToastUtil.showLayoutToast(this, "网络异常,请检查网络");
            return;
        }
        ReqLockListBean lockList = new ReqLockListBean();
        NetManager.doHttpPostRequest(Network.api().lockList(lockList), new NetCallBack<List<RespLockListBean>>() {
            @Override
            public void success(List<RespLockListBean> bean) throws Exception {
                LogUtil.d("L-WL", "锁集合 success" + bean.toString());
                // The loop starts only after the response is appended, so every entry, including
                // any added by earlier calls, is searched.
                mListBeans.addAll(bean);
                if (mListBeans != null && mListBeans.size() > 0) {
                    for (int i = 0; i < mListBeans.size(); i++) {
                        mRespLockListBean = mListBeans.get(i);
                        if (String.valueOf(mRespLockListBean.getLockId()).equals(lockId)) {
                            mUid = mRespLockListBean.getLockDto().getCameraUid();
                            mProPwd = mRespLockListBean.getLockDto().getUidPwd();
                            mBleaddress = mRespLockListBean.getLockBluetoothMac();
                            // Unlike the cache path, firmware, gateway, picture and kinds are read
                            // from the nested LockDto here, and the last entry matching lockId
                            // wins.
                            mFirmwareRevision = mRespLockListBean.getLockDto().getFirmwareRevision();
                            mHaveGateway = mRespLockListBean.getLockDto().getHasGateway();
                            mPicture = mRespLockListBean.getLockDto().getPicture();
                            mKinds = mRespLockListBean.getLockDto().getKinds();
                            mLockUserId = mRespLockListBean.getLockUserId();
                            mLockDto = mRespLockListBean.getLockDto();
                            homeId = mRespLockListBean.getHomeId();
                            // Same caption rule as in initWidget, with the name taken from the
                            // LockDto; a type of "12" produces the doorbell text.
                            if (Integer.valueOf(mLockType) == 12) {
                                mCameraNameTv.setText(mRespLockListBean.getLockDto().getName() + " ，有人按门铃");
                            } else {
                                mCameraNameTv.setText(mRespLockListBean.getLockDto().getName() + "，侦测到异常逗留");
                            }
                        }
                    }
                }
            }

            @Override
            public void backFail(RspBean rspBean, String message) throws Exception {
                LogUtil.d("L-WL", "锁集合  backFail" + message);
            }

            @Override
            public void fail(Throwable t) {
                LogUtil.d("L-WL", "锁集合 backFail" + t.toString());
            }
        });

    }
}
