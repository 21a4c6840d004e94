/*
 * Shows an incoming call from a lock, rings or vibrates, and then either closes or opens the
 * lock's video screen. initWidget reads the lock id, snapshot name and entry source from the
 * launching intent, looks the lock up in the cached device list (or asks the server when that list
 * is empty), saves the current stream volumes and picks a sound or vibration from the lock kind
 * and ring volume. Accepting stops the sound, checks runtime permissions, makes sure Bluetooth is
 * on and passes a bundle of lock fields to LockControlActivity. Declining, or the 40-second timer
 * started in onResume, just finishes. The saved volumes are written back in onStop, in onDestroy
 * and after the last ding on kinds "0116"/"0117".
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.Manifest;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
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
import com.obdator.bsd.utils.RotateTransformation;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Incoming doorbell call screen: rings or vibrates and lets the user decline or open the lock's video view.
 */
@BindEventBus
public class DeviceCallActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Registered in initWidget and unregistered in onDestroy. On screen-off it drops the music
     * stream to zero, which is the stream the ringing plays on, so the call goes silent while the
     * screen stays visible to nobody.
     */
    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        }
    };

    @BindView(R.id.seeLV)
    ImageView mSeeLV;
    /**
     * mUid through mLockDto, plus homeId, mBleaddress and mFirmwareRevision, are filled from the
     * lock entry whose id matches lockId, in initWidget or getLockList. showLockControlActivity
     * later copies them into its bundle. When no entry matches they keep their defaults (null or
     * 0).
     */
    private String mUid;

    private int mHaveGateway;

    private String mKinds;
    private String mProPwd;
    private long mLockUserId;

    private ResDeviceBean deviceBean;
    private LockDtoBean mLockDto;
    /**
     * Screen size read once in initWidget; only the height is used, by changePortraitPhotoSize.
     */
    private int mWidthPixels;
    private int mHeightPixels;

    /**
     * Raw LOCK_ID extra. It is compared as text with String.valueOf(getLockId()) and parsed with
     * Long.valueOf in showLockControlActivity, so it must hold a decimal number by then.
     */
    private String lockId;
    @BindView(R.id.iv_media)
    ImageView mIvMedia;
    @BindView(R.id.cameraicon)
    ImageView mCameraIcon;
    @BindView(R.id.caneJB)
    ImageView mCaneJB;
    @BindView(R.id.rl_media)
    RelativeLayout mRlMedia;

    private String mPicture;
    /**
     * Value of the LOCK_INTERFACE_CALL extra that sends showLockControlActivity straight to
     * saveNtSet(true). Any other value, LOCK_INTERFACE_ELSE included, takes the branch that checks
     * the deep-interface flag.
     */
    public static final String LOCK_INTERFACE = "LOCK_INTERFACE";
    public static final String LOCK_INTERFACE_CALL = "LOCK_INTERFACE_CALL";

    public static final String LOCK_INTERFACE_ELSE = "LOCK_INTERFACE_ELSE";

    private String mLockMedia;

    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_MEDIA = "LOCK_MEDIA";
    /**
     * 40-second auto-close timer from onResume; nulled when it fires and disposed in onDestroy.
     */
    private Disposable mObs;

    private String mLockInterFaceCall;

    @BindView(R.id.camera_name_tv)
    TextView mCameraNameTv;
    private AudioManager mAudioManager;
    /**
     * Non-null only while a sound has been created and not yet released by closeMediaPlayerVoice.
     */
    private MediaPlayer mMediaPlayer;
    private Disposable mPlayTime;
    Vibrator vibrator;
    private long homeId;
    private String mBleaddress;
    private String mFirmwareRevision;
    /**
     * Checked as one set by checkPer; the accept path continues at once only when every entry is
     * already held.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY
    };
    private static int PERMISSION_CODE = 1010;
    /**
     * Ring volume captured before any change. It is the value restored later and, for kinds other
     * than "0116"/"0117", also the music volume the ringtone plays at.
     */
    private int mOldRingValue;

    private List<RespLockListBean> mListBeans = new ArrayList<>();
    private RespLockListBean mRespLockListBean;
    /**
     * Static, so both are shared by every instance. Each initWidget replaces them, and the
     * listener it creates calls back into that newest instance.
     */
    private static BluetoothClient mClient;
    private static BluetoothStateListener mBleStateListener;
    /**
     * Music volume captured in initWidget before it is changed, written back by
     * regainAudioManagerValue.
     */
    private int oldMediaValue = 0;
    /**
     * Completion counter used only for kinds "0116"/"0117". At a completion with a count below 2
     * it is incremented; once it is 2 or more, the volumes are restored instead.
     */
    int mPlaySum = 0;
    /**
     * Set only when toShowLockControlActivity asks the system to enable Bluetooth. The listener
     * clears it before opening the control screen, so a later "on" report does not open it again.
     */
    private boolean mWaitingBleOn;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_device_call;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Together these wake the screen and keep it lit while the call is shown, so the call is
        // visible on a sleeping device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Show the call above the lock screen
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // The else branch covers API 27 and below; the condition is strictly greater than
            // O_MR1, so API 27 itself uses the window flag.
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the system bars while the call is shown.
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(layoutParams);

        // Screen resolution
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mWidthPixels = displayMetrics.widthPixels;
        mHeightPixels = displayMetrics.heightPixels;
        // Mute the ringing when the screen goes off
        IntentFilter mScreenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Pairs with unregisterReceiver in onDestroy.
        registerReceiver(mScreenOReceiver, mScreenOnFilter);

        lockId = getIntent().getStringExtra(LOCK_ID);
        mLockMedia = getIntent().getStringExtra(LOCK_MEDIA);
        // The snapshot request is made only when the push carried a media name.
        if (!TextUtils.isEmpty(mLockMedia)) {
            getLockMediaPhoto(mLockMedia);
        }
        mLockInterFaceCall = getIntent().getStringExtra(LOCK_INTERFACE_CALL);

        // Look up the calling lock in the cached device list
        String data = SaveUtil.getDeviceList();
        // When nothing is cached, there is neither a lookup nor a server fetch, and the lock
        // fields stay at their defaults.
        if (data != null) {
            Gson gson = new Gson();
            List<ResDeviceBean> list = gson.fromJson(data, new TypeToken<List<ResDeviceBean>>() {
            }.getType());
            List<ResDeviceBean> mList = new ArrayList<>();
            mList.addAll(list);
            if (mList.size() > 0) {
                // Walks every entry without stopping at a match, so if several entries share
                // lockId the last one's fields win. deviceBean ends up holding the last entry in
                // the list, matched or not.
                for (int i = 0; i < mList.size(); i++) {
                    deviceBean = mList.get(i);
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
                        // Caller name comes from the top-level device name here, whereas
                        // getLockList takes it from the lock DTO.
                        mCameraNameTv.setText(deviceBean.getName());
                    }
                }
            } else {
                // Only an empty cached list reaches here. The response arrives later through its
                // callback, so the sound choice below is made with the fields as they are at this
                // point.
                getLockList();
            }
        }

        mCameraIcon.setImageResource(R.drawable.ic_nty_app);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both volumes are captured before anything below changes them, so regainAudioManagerValue
        // can put them back.
        oldMediaValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        mOldRingValue = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
        LogUtil.d("L-WL", "\u94c3\u58f0DeviceCallActivity\uff1amOldRingValue\uff1a" + mOldRingValue);
        LogUtil.d("L-WL", "\u94c3\u58f0DeviceCallActivity\uff1amKinds\uff1a" + mKinds);

        // For these two kind codes the ring stream is set to 0 and the music stream is asked for
        // index 80, then the sound plays. Any exception from the volume calls is printed and the
        // sound is skipped.
        if ("0116".equals(mKinds) || "0117".equals(mKinds)) {
            LogUtil.d("L-WL", "\u94c3\u58f0DeviceCallActivity\uff1aQ3C");
            try {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 80,
                        AudioManager.FLAG_PLAY_SOUND);
                mAudioManager.setStreamVolume(AudioManager.STREAM_RING, 0,
                        AudioManager.FLAG_ALLOW_RINGER_MODES);
                openMediaPlayerVoice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.d("L-WL", "\u94c3\u58f0DeviceCallActivity\uff1aXQ3C");
            // Other kinds ring on the music stream at the user's ring volume. For example, a ring
            // volume of 5 sets music to 5 and plays the ringtone. A ring volume of 0 vibrates
            // instead and leaves the volumes untouched.
            if (mOldRingValue > 0) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mOldRingValue,
                        AudioManager.FLAG_PLAY_SOUND);
                openMediaPlayerVoice();
            } else {
                startVibrate();
            }
        }
        // Bluetooth state listener
        mClient = new BluetoothClient(BaseApplication.getContext());
        // Fires on every adapter state change; only an "on" report while mWaitingBleOn is set
        // continues to showLockControlActivity.
        mBleStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                if (openOrClosed && mWaitingBleOn) {
                    mWaitingBleOn = false;
                    showLockControlActivity();
                }
            }
        };

        // Registered here and again in onRestart, and removed in onStop and onDestroy, so the
        // listener is active only between a start and the next stop.
        registerBleStateListener();
    }

    private void showCallIcon() {
        if (ProjectLockComparisonUtil.isHaveQ3F(mKinds)) {
            mCaneJB.setImageResource(R.drawable.ic_call_q3_cancel);
            mSeeLV.setImageResource(R.drawable.ic_call_q3_sure);
        } else {
            mCaneJB.setImageResource(R.drawable.decline);
            mSeeLV.setImageResource(R.drawable.accept);
        }
    }

    // Register the bluetooth state change listener
    private static void registerBleStateListener() {
        LogUtil.d("L-WL", "\u6ce8\u518c\u84dd\u7259\u6253\u5f00\u72b6\u6001\u76d1\u542c");
        // Needs mClient already created by initWidget; both callers, initWidget after creating it
        // and onRestart, satisfy that.
        mClient.registerBluetoothStateListener(mBleStateListener);
    }

    private static void unRegisterBleStateListener() {
        LogUtil.d("L-WL", "\u6ce8\u518c\u84dd\u7259\u6253\u5f00\u72b6\u6001\u76d1\u542c");
        // The null check covers a stop or destroy that comes before initWidget has created the
        // client.
        if (mClient != null) {
            mClient.unregisterBluetoothStateListener(mBleStateListener);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Puts back the listener that onStop removed, so a Bluetooth-on reported after returning
        // to the screen still continues the accept path.
        registerBleStateListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Close the call screen after 40 seconds without an answer
        mObs = Observable.timer(40, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // A timer is started on every onResume; each one finishes the activity 40 s later
                // unless onDestroy disposes the one held in mObs first.
                finish();
                mObs = null;
            }
        });
    }

    @OnClick({R.id.caneJB, R.id.seeLV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.caneJB: {
                // Decline only acts when CustomClickUtil.isFastClick() returns true; otherwise the
                // tap is ignored.
                if (CustomClickUtil.isFastClick()) {
                    closeMediaPlayerVoice();
                    finish();
                }
                break;
            }
            case R.id.seeLV: {
                // Sound is stopped before the permission and Bluetooth checks, which may show
                // dialogs or wait for the adapter.
                closeMediaPlayerVoice();
                checkPer();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These keys silence the music stream and are consumed, so they neither change system
        // volume nor leave the call screen; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                || keyCode == KeyEvent.KEYCODE_POWER) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLockControlActivity() {
        // Long.valueOf throws NumberFormatException when lockId is null or not numeric, so a lock
        // id must have arrived with the intent.
        Bundle bundle = new Bundle();
        bundle.putLong(LOCK_ID, Long.valueOf(lockId));
        bundle.putString("BLE_MAC_ADDRESS", mBleaddress);
        bundle.putString("FIRMWARE_REVISION", mFirmwareRevision);
        bundle.putString("LOCK_PIC", mPicture);
        bundle.putString("BUNDLE_KINDS", mKinds);
        bundle.putLong("BUNDLE_LOCK_USER_ID", mLockUserId);
        bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", mHaveGateway);
        bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDto);
        // The home id is saved before either navigation branch, so it is stored even when neither
        // branch runs.
        SaveUtil.saveCallHomeId(homeId);
        // Only two cases navigate: kinds for which onHaveCam returns 1, which also add the camera
        // uid and password and require the LOCK_INTERFACE_CALL extra to be non-null, and Q3F
        // kinds. For any other kind this does nothing and the screen stays until the timer closes
        // it.
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {
            bundle.putString("CAMERA_UID", mUid);
            bundle.putString("UID_PWD", mProPwd);
            // Entered from the lock screen of the app
            if (mLockInterFaceCall.equals(LOCK_INTERFACE)) {
                LogUtil.d("L-WL", "kinds\u5f00\u542f\u8df3\u8f6c \u5f53\u524d\u754c\u9762" + mLockInterFaceCall);
                SaveUtil.saveNtSet(true);
            } else {
                LogUtil.d("L-WL", "kinds\u5f00\u542f\u8df3\u8f6c \u5176\u5b83\u754c\u9762" + mLockInterFaceCall);
                // The deep-interface flag is consumed once: if set, it is cleared and
                // saveNtSet(true) is used; otherwise the bundle is marked as coming from a call.
                if (SaveUtil.getNtSetLockDeepInterface()) {
                    SaveUtil.saveNtSetLockDeepInterface(false);
                    SaveUtil.saveNtSet(true);
                } else {
                    bundle.putString("FROM_INTERFACE", "FROM_CALL");
                }
            }
            // Wakes and unlocks before starting the video screen so it appears over the keyguard;
            // this screen then stops its sound and finishes.
            wakeUpAndUnlock(getApplicationContext());
            LockControlActivity.showPushVideo(DeviceCallActivity.this, bundle);
            closeMediaPlayerVoice();
            finish();
        } else if (ProjectLockComparisonUtil.isHaveQ3F(mKinds)) {
            wakeUpAndUnlock(getApplicationContext());
            LockControlActivity.showPushVideo(DeviceCallActivity.this, bundle);
            closeMediaPlayerVoice();
            finish();
        }
    }

    /**
     * Q3F kinds play the bundled ding, others the default ringtone. MediaPlayer.create returns
     * null when the sound cannot be prepared; then nothing plays and there is no vibration
     * fallback.
     */
    private void openMediaPlayerVoice() {
        // Doorbell sound
        if (ProjectLockComparisonUtil.isHaveQ3F(mKinds)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.ding);
        } else {
            // Phone ringtone
            mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        }
        // Looping is off, so each start plays the sound once and the completion listener below
        // runs once per play.
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if ("0116".equals(mKinds) || "0117".equals(mKinds)) {
                        if (mPlaySum >= 2) {
                            // Restore the previous volumes after the last play
                            regainAudioManagerValue();
                            return;
                        } else {
                            mPlaySum++;
                        }
                    }
                    // Held in mPlayTime so closeMediaPlayerVoice can dispose it.
                    mPlayTime =
                            Observable
                                    .timer(1, TimeUnit.SECONDS)
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                        }
                                    });
                }
            });
            mMediaPlayer.start();
        }
    }

    /**
     * Can be called more than once: mMediaPlayer is nulled after release, so later calls skip the
     * player, and disposing an already disposed timer has no effect.
     */
    private void closeMediaPlayerVoice() {
        if (mPlayTime != null) {
            mPlayTime.dispose();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void startVibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        // Off 1000 ms, on 1400 ms; repeat index 0 loops the whole pattern until stopViberate
        // cancels it in onDestroy.
        long[] pattern = {1000, 1400};
        vibrator.vibrate(pattern, 0);
    }

    private void stopViberate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Writes back the values captured in initWidget, so repeated calls from onStop, onDestroy and
     * the completion listener all restore the same volumes. Exceptions from the volume calls are
     * printed and ignored.
     */
    private void regainAudioManagerValue() {
        if (mAudioManager != null) {
            try {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldMediaValue, 0);
                mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mOldRingValue,
                        AudioManager.FLAG_ALLOW_RINGER_MODES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegisterBleStateListener();
        // Restoring here brings the volumes back as soon as the screen leaves view, without
        // waiting for destruction.
        regainAudioManagerValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopViberate();
        closeMediaPlayerVoice();
        regainAudioManagerValue();
        unRegisterBleStateListener();
        // Matches the registerReceiver call in initWidget.
        unregisterReceiver(mScreenOReceiver);
        if (mObs != null)
            mObs.dispose();
    }

    /**
     * Loads the snapshot sent with the call into the media view.
     */
    public void getLockMediaPhoto(String mediaName) {
        // Without a network, a toast is shown and no request is sent; the media view keeps its
        // layout image.
        if (!StaticUtils.hasNetwork(this)) {
            ToastUtil.showLayoutToast(this, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u7f51\u7edc");
            return;
        }
        ReqOssUrlBean reqOssUrlBean = new ReqOssUrlBean();
        reqOssUrlBean.setMediaName(mediaName);
        NetManager.doHttpPostRequest(Network.api().ossUrlNt(reqOssUrlBean), new NetCallBack<RespOssUrlBean>() {
            @Override
            public void success(RespOssUrlBean url) throws Exception {
                LogUtil.d("L-WL", "\u56fe\u7247 success" + url.toString());
                // The two option sets differ only in rotation: Q5Pro kinds turn the snapshot 90
                // degrees, all others -90 degrees.
                mIvMedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RequestOptions options;
                // Rotate the portrait snapshot depending on the lock model
                if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                    options = new RequestOptions()
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.bg_call)
                            .error(R.drawable.bg_call)
                            .transform(new RotateTransformation(90f))
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                } else {
                    options = new RequestOptions()
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.bg_call)
                            .error(R.drawable.bg_call)
                            .transform(new RotateTransformation(-90f))
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                }
                PictureUtils.showPorjectPictureDoMain(DeviceCallActivity.this, url.getUrl(), options, mIvMedia);
                // Resizes the media container to the full screen height, but only for Q1ProJia
                // kinds.
                changePortraitPhotoSize(mHeightPixels);
            }

            @Override
            public void backFail(RspBean respOssUrlBean, String message) throws Exception {
                // Failures are only logged; the view keeps the placeholder.
                LogUtil.d("L-WL", "\u56fe\u7247  backFail" + message);
            }

            @Override
            public void fail(Throwable t) {
                LogUtil.d("L-WL", "\u56fe\u7247 backFail" + t.toString());
            }
        });
    }

    @Override
    public void wakeUpAndUnlock(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is dismissed through a request on this activity from API 26 up. Below
        // that, the window's FLAG_DISMISS_KEYGUARD dismisses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The empty callback means the outcome of the dismiss request is not acted on.
            km.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {});
        }
        // Briefly acquire a wake lock to turn the screen on
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. Releasing right away leaves
        // keeping it on to the window's FLAG_KEEP_SCREEN_ON.
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,
                "com.example.app:bright");
        wl.acquire();
        wl.release();
    }

    private void changePortraitPhotoSize(int height) {
        if (ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds)) {
            // height is the screen height in pixels, read in initWidget.
            ViewGroup.LayoutParams layoutParams = mRlMedia.getLayoutParams();
            layoutParams.height = height;
            mRlMedia.setLayoutParams(layoutParams);
        }
    }

    public void getLockList() {
        if (!StaticUtils.hasNetwork(this)) {
            ToastUtil.showLayoutToast(this, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u7f51\u7edc");
            return;
        }
        // Sent with an empty request bean; the result is handled only in the callbacks below.
        ReqLockListBean reqLockListBean = new ReqLockListBean();
        NetManager.doHttpPostRequest(Network.api().lockList(reqLockListBean), new NetCallBack<List<RespLockListBean>>() {
            @Override
            public void success(List<RespLockListBean> lockList) throws Exception {
                LogUtil.d("L-WL", "\u9501\u96c6\u5408 success" + lockList.toString());
                // Appends to the list, so entries from earlier responses stay. As in initWidget,
                // the last entry matching lockId wins. Most fields here come from the lock DTO
                // rather than from the top-level entry.
                mListBeans.addAll(lockList);
                if (mListBeans != null && mListBeans.size() > 0) {
                    for (int i = 0; i < mListBeans.size(); i++) {
                        mRespLockListBean = mListBeans.get(i);
                        if (String.valueOf(mRespLockListBean.getLockId()).equals(lockId)) {
                            mUid = mRespLockListBean.getLockDto().getCameraUid();
                            mProPwd = mRespLockListBean.getLockDto().getUidPwd();
                            mBleaddress = mRespLockListBean.getLockBluetoothMac();
                            mFirmwareRevision = mRespLockListBean.getLockDto().getFirmwareRevision();
                            mHaveGateway = mRespLockListBean.getLockDto().getHasGateway();
                            mPicture = mRespLockListBean.getLockDto().getPicture();
                            mKinds = mRespLockListBean.getLockDto().getKinds();
                            mLockUserId = mRespLockListBean.getLockUserId();
                            mLockDto = mRespLockListBean.getLockDto();
                            homeId = mRespLockListBean.getHomeId();
                            mCameraNameTv.setText(mRespLockListBean.getLockDto().getName());
                        }
                    }
                }
            }

            @Override
            public void backFail(RspBean respLockListBean, String message) throws Exception {
                // Failures are only logged, so the lock fields stay unset.
                LogUtil.d("L-WL", "\u9501\u96c6\u5408  backFail" + message);
            }

            @Override
            public void fail(Throwable t) {
                LogUtil.d("L-WL", "\u9501\u96c6\u5408 backFail" + t.toString());
            }
        });
    }

    private void toShowLockControlActivity() {
        // Without an adapter nothing happens and the call screen stays up.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            LogUtil.d("L-WL", "\u534e\u4e3a\u624b\u673a" + defaultAdapter.isEnabled());
            // Ask to switch bluetooth on; the state listener opens the control screen afterwards
            if (!defaultAdapter.isEnabled()) {
                // enable() only asks the system. The registered state listener sees the adapter
                // come on and, because mWaitingBleOn is set, opens the control screen.
                ToastUtil.showLayoutToast(this, "\u8bf7\u5141\u8bb8\u624b\u673a\u84dd\u7259\u6253\u5f00");
                mWaitingBleOn = true;
                defaultAdapter.enable();
            } else {
                showLockControlActivity();
            }
        }
    }

    private void checkPer() {
        // Below API 23 permissions are granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                // The answer returns through onRequestPermissionsResult, which hands it to
                // EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(this, "APP \u7533\u8bf7\u6743\u9650\uff01", PERMISSION_CODE, PERMISSIONS);
            } else {
                toShowLockControlActivity();
            }
        } else {
            toShowLockControlActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("L-WL", "onRequestPermissionsResult: " + requestCode);
        // Forwarding here is what lets EasyPermissions call the two callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d("L-WL", "onPermissionsGranted: ");
        ToastUtils.show("\u6388\u6743\u6210\u529f\uff01");
        // Continues the accept path with the same Bluetooth check as a direct accept.
        toShowLockControlActivity();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
