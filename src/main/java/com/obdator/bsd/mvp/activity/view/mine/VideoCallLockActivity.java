/*
 * Shows a full-screen, landscape incoming-call screen for a lock that can appear over the
 * keyguard, plays a ringtone, and offers two buttons: dismiss, or open the lock control screen.
 * onCreate reads the lock id and two media names from the intent, turns both names into URLs
 * through two chained requests before setting up the hover player, and fills the lock's camera,
 * Bluetooth and device fields from the cached device list, or from the lock-list request when that
 * list is empty. Volumes saved in onCreate are restored in onStop, in onDestroy and when the ring
 * completes. A Bluetooth state listener, registered in onCreate and onRestart and removed in
 * onStop, sends the user on to showLockControlActivity.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.bean.RequestBean.ReqLockListBean;
import com.obdator.bsd.bean.RequestBean.ReqOssUrlBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.RespLockListBean;
import com.obdator.bsd.bean.RespondBean.RespOssUrlBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.jcvideoplayer.JCVideoPlayer;
import com.obdator.bsd.widget.jcvideoplayer.JCVideoQ5HoverPlayer;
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

public class VideoCallLockActivity extends AppCompatActivity {
	/**
	 * Intent extra keys the caller uses for the lock id, the video and media object names, and the
	 * lock type; the interface-call extra is read by its literal key in onCreate.
	 */
	public static final String LOCK_ID = "LOCK_ID";
	public static final String LOCK_VIDEO_URL = "LOCK_VIDEO_URL";
	public static final String LOCK_MEDIA_URL = "LOCK_MEDIA_URL";
	public static final String LOCK_TYPE = "LOCK_TYPE";
	private ImageView ivCancel;
	private ImageView ivOpenLock;
	private JCVideoQ5HoverPlayer videoController1;
	private JCVideoPlayer videoController;
	private String mMediaUrl;
	private String mVideoUrl;
	private String mLockType;
	private String mUid;
	private String mProPwd;
	private ResDeviceBean deviceBean;
	private String mBleaddress;
	private String mLockId;
	private RespLockListBean mRespLockListBean;
	private String mFirmwareRevision;
	private int mHaveGateway;
	private String mPicture;
	private String mKinds;
	private long mLockUserId;
	private LockDtoBean mLockDto;
	private long homeId;
	/**
	 * Static, so each new instance of this activity replaces the client and listener set by the
	 * one before, and the static register and unregister helpers act on whichever was set last.
	 */
	private static BluetoothStateListener mBleStateListener;
	private static BluetoothClient mClient;
	/**
	 * Compared with "LOCK_INTERFACE" in showLockControlActivity to choose which navigation flags
	 * are saved before opening lock control.
	 */
	private String mLockInterFaceCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_video_call_lock);
		//设置屏幕横屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		/*** 亮屏 解锁 保持 弹出 */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
							   | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
							   | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		/*** 允许显示在锁屏之上 */
		if(Build.VERSION.SDK_INT > 27){
			// API 28 and up uses the activity method; older releases fall back to the window flag.
			setShowWhenLocked(true);
		}else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}
		/*** 状态栏 导航栏 低调显示 */
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the status and navigation bars without hiding them.
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		getWindow().setAttributes(params);
		ivCancel = (ImageView) findViewById(R.id.cancel);
		ivOpenLock = (ImageView) findViewById(R.id.iv_open_lock);
		videoController1 = (JCVideoQ5HoverPlayer) findViewById(R.id.videocontroller1);
		videoController = (JCVideoPlayer) findViewById(R.id.videocontroller);
		// Registered here and unregistered only in onDestroy, so the two calls must stay paired
		// one to one.
		IntentFilter screenOIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mScreenOReceiver, screenOIntentFilter);
		mVideoUrl = getIntent().getStringExtra(LOCK_VIDEO_URL);
		mLockType = getIntent().getStringExtra(LOCK_TYPE);
		mLockId = getIntent().getStringExtra(LOCK_ID);
		mMediaUrl = getIntent().getStringExtra(LOCK_MEDIA_URL);
		mLockInterFaceCall = getIntent().getStringExtra("LOCK_INTERFACE_CALL");
		LogUtil.d("L-WL", "辅助通道推送 mVideoUrl==========："+mVideoUrl);
		LogUtil.d("L-WL", "辅助通道推送 mLockType："+"===========" + mLockType);
		ivCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMediaPlayerVoice();
				finish();
			}
		});

		//开锁
		ivOpenLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMediaPlayerVoice();
				BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
				LogUtil.d("L-WL", "华为手机"+(mBtAdapter != null && mBtAdapter.isEnabled()));
				// With no Bluetooth adapter on the device, the tap only stops the ring.
				if (mBtAdapter!=null){
					if (!mBtAdapter.isEnabled()){//如果没有打开蓝牙
						ToastUtil.showLayoutToast(VideoCallLockActivity.this,"请允许手机蓝牙打开");
						// enable() returns before the adapter is on, so the jump to lock control
						// is left to the state listener registered in onCreate and onRestart.
						mBtAdapter.enable();
					}else {
						showLockControlActivity();
					}
				}
			}
		});
		// The video request chains into the media request, so the player is set up only when both
		// requests succeed.
		if (!TextUtils.isEmpty(mVideoUrl)) {
				getLockMediaVideo(mVideoUrl);
		}
		// Every cached device is scanned, and fields are taken from each one whose lock id, as a
		// string, equals LOCK_ID, so the last match wins and no match leaves the defaults. An
		// empty cached list falls back to getLockList, which fills the same fields later; a null
		// cached string triggers neither.
		String deviceList = SaveUtil.getDeviceList();
		if (deviceList != null) {
			Gson gson = new Gson();
			List<ResDeviceBean> listBeans = gson.fromJson(deviceList, new TypeToken<List<ResDeviceBean>>() {
			}.getType());
			List<ResDeviceBean> mList = new ArrayList<>();
			mList.addAll(listBeans);
			if (mList.size() > 0) {
				for (int i = 0; i < mList.size(); i++) {
					deviceBean = mList.get(i);
					//同一账户同一设备判断
					if (String.valueOf(deviceBean.getLockId()).equals(mLockId)) {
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
					}
				}
			}else {
				getLockList();
			}
		}

		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		/*** 获取多媒体当前音量与铃声音量  在页面消失时还原 */
		oldMediaValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mOldRingValue = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
		LogUtil.d("L-WL", "铃声DeviceCallActivity：mOldRingValue：" + mOldRingValue);
		LogUtil.d("L-WL", "铃声DeviceCallActivity：mKinds：" + mKinds);
		try {
				// MediaPlayer.create plays on the music stream by default, so that stream is
				// raised before the ring starts; any exception skips the ring, and onCreate still
				// goes on to set up Bluetooth.
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 50, 4);
			openMediaPlayerVoice();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listener ignores whether Bluetooth turned on or off and always tries to open lock
		// control, which covers the enable() requested by the open-lock tap.
		mClient = new BluetoothClient(BaseApplication.getContext());
		mBleStateListener = new BluetoothStateListener() {
			@Override
			public void onBluetoothStateChanged(boolean openOrClosed) {
				showLockControlActivity();
			}
		};
		registerBleStateListener();
	}

	/**
	 * Levels read in onCreate before the ring raises the music stream; regainAudioManagerValue
	 * writes them back.
	 */
	private int mOldRingValue;
	private int oldMediaValue = 0;
	private AudioManager mAudioManager;

	private MediaPlayer mMediaPlayer;
	/**
	 * Timer started after a completed play; disposed in closeMediaPlayerVoice.
	 */
	private Disposable mPlayTime;

	/*** 打开铃声 */
	private void openMediaPlayerVoice() {
		// create returns null when the raw resource cannot be prepared, and then no ring plays and
		// no completion listener is set.
		mMediaPlayer = MediaPlayer.create(this, R.raw.ding);
		if (mMediaPlayer != null) {
			/*** true  循环播放， */
			mMediaPlayer.setLooping(false);
			// For the two kind codes checked, mPlaySum starts at 0 and rises by one per
			// completion: the first completion makes it 1, the second 2, and a completion once it
			// is 2 restores the saved volumes instead of starting the timer. Other kinds start the
			// timer on every completion.
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					if ("0116".equals(mKinds) || "0117".equals(mKinds)) {
						if (mPlaySum >= 2) {
							regainAudioManagerValue();
							return;
						} else {
							mPlaySum += 1;
						}
					}
					mPlayTime = Observable.timer(1, TimeUnit.SECONDS)
											.subscribe(new Consumer<Long>() {
												@Override
												public void accept(Long aLong) throws Exception {
												}
											});
				}
			});
			mMediaPlayer.start();//设置好音量后开始播放
		}
	}

	/**
	 * The player is nulled after release, so later calls from the buttons, showLockControlActivity
	 * or onDestroy skip stop and release.
	 */
	private void closeMediaPlayerVoice() {
		/*** 关掉定时器 */
		if (mPlayTime != null) {
			mPlayTime.dispose();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * Counts completions for the two checked kinds; it is never reset, so the count spans the
	 * whole activity.
	 */
	int mPlaySum = 0;

	/**
	 * 还原多媒体音量与铃声音量
	 */
	private void regainAudioManagerValue() {
		// Runs from onStop, onDestroy and the ring's completion, so it can run more than once;
		// each run writes the same saved levels.
		if (mAudioManager != null) {
			try {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldMediaValue, 0);
				mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mOldRingValue, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Nothing undoes this mute on screen-on; the saved music volume comes back only
			// through regainAudioManagerValue.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				/**
				 * 息屏时多媒体音量置零
				 */
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Removing the listener here stops a Bluetooth change from opening lock control while this
		// screen is hidden; onRestart adds it back.
		unRegisterBleStateListener();
		regainAudioManagerValue();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		registerBleStateListener();
	}

	/*** 注册蓝牙状态监听 */
	private static void registerBleStateListener() {
		LogUtil.d("L-WL", "注册蓝牙打开状态监听");
		// Relies on mClient and mBleStateListener being set, which onCreate does just before its
		// first call here.
		mClient.registerBluetoothStateListener(mBleStateListener);
	}
	/*** 注销蓝牙状态监听 */
	private static void unRegisterBleStateListener() {
		LogUtil.d("L-WL", "注册蓝牙打开状态监听");
		// Skips when no client has been created yet.
		if (mClient != null){
			mClient.unregisterBluetoothStateListener(mBleStateListener);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeMediaPlayerVoice();
		regainAudioManagerValue();
		unRegisterBleStateListener();
		// unregisterReceiver throws for a receiver that is not registered, so this stays the only
		// unregister call.
		unregisterReceiver(mScreenOReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the player class that matches the lock type from the intent.
		if (ProjectLockComparisonUtil.isHaveQ5Pro(mLockType)) {
			JCVideoQ5HoverPlayer.releaseAllVideos();
		} else {
			JCVideoPlayer.releaseAllVideos();
		}
	}
	
	private void showLockControlActivity() {
		Bundle bundle = new Bundle();
		// LOCK_ID must be a numeric string here; Long.valueOf throws NumberFormatException
		// otherwise, including for null.
		bundle.putLong("LOCK_ID", Long.valueOf(mLockId));
		bundle.putString("BLE_MAC_ADDRESS", mBleaddress);
		bundle.putString("FIRMWARE_REVISION", mFirmwareRevision);
		bundle.putString("LOCK_PIC", mPicture);
		bundle.putString("BUNDLE_KINDS", mKinds);
		bundle.putLong("BUNDLE_LOCK_USER_ID", mLockUserId);
		bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", mHaveGateway);
		bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDto);
		SaveUtil.saveCallHomeId(homeId);
		
		// Both branches wake the screen, open LockControlActivity with the bundle, stop the ring
		// and finish; only camera locks add the camera uid and password and set navigation flags.
		// If neither branch matches, nothing happens and this screen stays open.
		if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {
			/*** 摄像头 */
			bundle.putString("CAMERA_UID", mUid);
			bundle.putString("UID_PWD", mProPwd);
			// The interface-call extra must be present, since equals is called on it.
			if (mLockInterFaceCall.equals("LOCK_INTERFACE")) {//本类界面
				LogUtil.d("L-WL", "kinds开启跳转 当前界面" + mLockInterFaceCall);
				SaveUtil.saveNtSet(true);
			} else {
				LogUtil.d("L-WL", "kinds开启跳转 其它界面" + mLockInterFaceCall);
				// A pending deep-interface flag is consumed and cleared here and the
				// notification-set flag saved; without it, the bundle is marked as coming from the
				// call.
				if (SaveUtil.getNtSetLockDeepInterface()) {
					SaveUtil.saveNtSetLockDeepInterface(false);
					/*** 跳转到锁的详情*/
					SaveUtil.saveNtSet(true);
				} else {
					bundle.putString("FROM_INTERFACE", "FROM_CALL");
				}
			}
			
			wakeUpAndUnlock(getApplicationContext());
			LockControlActivity.showPushVideo(VideoCallLockActivity.this, bundle);
			closeMediaPlayerVoice();
			finish();
		} else if (ProjectLockComparisonUtil.isHaveQ3F(mKinds)) {
			wakeUpAndUnlock(getApplicationContext());
			LockControlActivity.showPushVideo(VideoCallLockActivity.this, bundle);
			closeMediaPlayerVoice();
			finish();
		}
	}
	
	/*** 锁屏情况下 自行解锁并点亮屏幕 */

	public void wakeUpAndUnlock(Context context) {
		// 解锁
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// The keyguard is dismissed through a request on this activity from API 26 up. Below
		// that, the window's FLAG_DISMISS_KEYGUARD dismisses it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			km.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {});
		}
		// 获取电源管理器对象
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// 点亮屏幕
		PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
															  PowerManager.ACQUIRE_CAUSES_WAKEUP
							, "com.obdator.bsd:bright");
		// The wake lock is held only long enough to wake the screen and is released at once, so it
		// never stays held.
		mWakelock.acquire();
		mWakelock.release();
	}

	/**
	 * Turns a media object name into a URL with the ossUrlNt request. On success it stores the
	 * video URL and then requests the second name; failures are only logged and the player is
	 * never shown.
	 */
	public void getLockMediaVideo(String mediaName) {
		if (!StaticUtils.hasNetwork(VideoCallLockActivity.this)) {
			ToastUtil.showLayoutToast(VideoCallLockActivity.this, "网络异常,请检查网络");
			return;
		}
		ReqOssUrlBean reqUserNameBean = new ReqOssUrlBean();
		reqUserNameBean.setMediaName(mediaName);
		NetManager.doHttpPostRequest(Network.api().ossUrlNt(reqUserNameBean), new NetCallBack<RespOssUrlBean>() {
			@Override
			public void success(RespOssUrlBean bean) throws Exception {
				LogUtil.d("L-WL", "视频 mVideoUrl" + bean.toString());
				mVideoUrl = bean.getUrl();
				// mMediaUrl still holds the name from the intent at this point; the next response
				// replaces it with its URL.
				getLockMediaPhoto(mMediaUrl);
			}
			@Override
			public void backFail(RspBean rspBean, String message) throws Exception {
				LogUtil.d("L-WL", "视频  backFail" + message);
			}
			
			@Override
			public void fail(Throwable e) {
				LogUtil.d("L-WL", "视频 backFail" + e.toString());
			}
		});
	}

	public void getLockMediaPhoto(String mediaName) {
		if (!StaticUtils.hasNetwork(VideoCallLockActivity.this)) {
			ToastUtil.showLayoutToast(VideoCallLockActivity.this, "网络异常,请检查网络");
			return;
		}
		ReqOssUrlBean reqUserNameBean = new ReqOssUrlBean();
		reqUserNameBean.setMediaName(mediaName);
		NetManager.doHttpPostRequest(Network.api().ossUrlNt(reqUserNameBean), new NetCallBack<RespOssUrlBean>() {
			@Override
			public void success(RespOssUrlBean bean) throws Exception {
				LogUtil.d("L-WL", "视频 mMediaUrl" + bean.toString());
				mMediaUrl = bean.getUrl();
				// Reached only after both replies, so mVideoUrl and mMediaUrl now both hold
				// resolved URLs.
				videoController1.setVisibility(View.VISIBLE);
				videoController1.setUp(mVideoUrl, mMediaUrl, "一行代码实现视频播放", false, VideoCallLockActivity.this);
			}

			@Override
			public void backFail(RspBean rspBean, String message) throws Exception {
				LogUtil.d("L-WL", "视频  backFail" + message);
			}

			@Override
			public void fail(Throwable e) {
				LogUtil.d("L-WL", "视频 backFail" + e.toString());
			}
		});
	}

	/**
	 * Never cleared, so each getLockList reply is appended to what earlier replies left.
	 */
	private List<RespLockListBean> mListBeans = new ArrayList<>();

	/**
	 * Sends an empty lock-list request and matches LOCK_ID the way onCreate does, but reads
	 * firmware, gateway, picture and kinds from the nested lock DTO. The reply comes after
	 * onCreate, so an open-lock tap before it arrives uses default fields.
	 */
	public void getLockList() {
		if (!StaticUtils.hasNetwork(VideoCallLockActivity.this)) {
			ToastUtil.showLayoutToast(VideoCallLockActivity.this, "网络异常,请检查网络");
			return;
		}
		ReqLockListBean reqUserNameBean = new ReqLockListBean();
		NetManager.doHttpPostRequest(Network.api().lockList(reqUserNameBean), new NetCallBack<List<RespLockListBean>>() {
			@Override
			public void success(List<RespLockListBean> beans) throws Exception {
				LogUtil.d("L-WL", "锁集合 success" + beans.toString());
				mListBeans.addAll(beans);
				if (mListBeans != null && mListBeans.size() > 0) {
					for (int i = 0; i < mListBeans.size(); i++) {
						mRespLockListBean = mListBeans.get(i);
						//同一账户同一设备判断
						if (String.valueOf(mRespLockListBean.getLockId()).equals(mLockId)) {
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
						}
					}
				}
			}
			
			@Override
			public void backFail(RspBean rspBean, String message) throws Exception {
				LogUtil.d("L-WL", "锁集合  backFail" + message);
			}
			
			@Override
			public void fail(Throwable e) {
				LogUtil.d("L-WL", "锁集合 backFail" + e.toString());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These keys mute the music stream, and returning true skips the default handling, so the
		// key press does not also change the system volume.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_POWER) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
}
