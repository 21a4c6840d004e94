/*
 * Shows a full-screen incoming-alert screen for a push message: it wakes and unlocks the screen,
 * looks up the sending device, plays a ringtone and/or vibrates by ringer mode, and fetches a
 * snapshot thumbnail in the background. The user either opens live view or ignores the alert. A
 * polling thread ends the alert on its own after about ten seconds. Snapshot results and AI
 * recognition results arrive on other threads and reach the UI through two handlers. The shared
 * isruning flag stops that thread, and the media player and vibrator are released both on user
 * action and in onDestroy.
 */
package cn.sylato.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.oss.OssService;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.amazonaws.s3transferutility.S3Oss;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.AiResultCallBackInterface;
import com.cysatec.interfaceManager.AiResultCallBackInterface_Manager;

/**
 * Registered as the AI result callback, so recognition results for the same device UID can rewrite
 * the event text while the alert is shown.
 */
public class PhoneCallActivity extends BaseActivity implements AiResultCallBackInterface {
	private static final String TAG = "dev..PhoneCallActivity";

	/**响铃相关**/
	private Vibrator vibrator;
	MediaPlayer mMediaPlayer;
	public int onTime = 300;// 当前响铃时间
	/**
	 * Counted in 100 ms ticks by the auto-hangup thread, so 100 ticks gives roughly ten seconds of
	 * ringing.
	 */
	private int alarmTime = 100;// 响铃总时间 -> 响停转换
	/**
	 * Written by the UI click handlers and the timeout thread, and read in the timeout loop;
	 * setting it false is what ends that loop.
	 */
	public boolean isruning;// 当前界面是否存在
	Message alarmMessage;
	private ImageView alarmimage;
	/**接听、挂断**/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_call);
		// Registers this instance before the message is checked, so the callback target is set
		// even when the screen finishes at once.
		AiResultCallBackInterface_Manager.getInstance().setCallback(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | //解锁
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |//显示在锁屏界面之上
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |//当前Activity排斥屏保
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ActivityManager.getAppManager().addActivity(this);

		// Locks the screen to whatever orientation it opened in, so rotating the phone while it
		// rings does not recreate it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		wakeUpAndUnlock();
		isruning = true;
		// The alert is passed in as a serializable extra; without it, or without a matching local
		// device, the screen finishes before any sound starts.
		alarmMessage = (Message)getIntent().getSerializableExtra("message");
		Log.d("dev..push","Message :"+ alarmMessage);
		UbiaUtil.phoneMessageActivity = this;

		if(alarmMessage==null){
			finish();
			return;
		}

		Log.d("dev..push","deviceInfo = "+ alarmMessage.getUid());

		final DeviceInfo deviceInfo = findDeviceInfo(alarmMessage.getUid());
		if (deviceInfo == null) {
			Log.d("dev..PhoneCallActivity", "deviceInfo not found");
			finish();
			return;
		}

		startAlarm();

		/**控件初始化**/

		alarmimage=(ImageView) findViewById(R.id.thumbnail_img);
		// A thumbnail is fetched only for non-lock events whose state is present and not "1".
		if (!alarmMessage.getEvent().equals("lock")&& alarmMessage.getState()!=null) {
			if (!alarmMessage.getState().equals("1")) {
			getImage();
			}
		}
		TextView camName = (TextView)findViewById(R.id.camera_name_tv);
		TextView camTime = (TextView)findViewById(R.id.camera_event_tv);
		camName.setText(deviceInfo.nickName);
		if (alarmMessage.getEvent().equals(String.valueOf(2))) {
			camTime.setText(getString(R.string.cloud_type_A));
		} else if (alarmMessage.getEvent().equals(String.valueOf(0))) {// 呼叫
			camTime.setText(getString(R.string.cloud_type_R));
		} else if (alarmMessage.getEvent().equals(String.valueOf(1))) {// 移动侦测
			camTime.setText(getString(R.string.cloud_type_P));
		}else if (alarmMessage.getEvent().equals("battery")) {//电量
			try {
				// Integer.valueOf throws on a non-numeric state, which falls to the catch. For
				// example, 15 gives level 1 and 25 gives level 2, while 50 or 0 leaves the
				// layout's default text unchanged.
				int  elecPercent = Integer.valueOf(alarmMessage.getState());
				if (elecPercent > 0 && elecPercent < 20) {
					camTime.setText(getString(R.string.push_lowerpower_level_1));
				} else if (elecPercent >= 20 && elecPercent < 28) {
					camTime.setText(getString(R.string.push_lowerpower_level_2));
				}
			}
			catch (Exception e){
				camTime.setText(getString(R.string.cloud_type_P));
			}

		}else if (alarmMessage.getEvent().equals("lock")) {
			camTime.setText(getString(R.string.push_lock));
		}
		else {
			camTime.setText(getString(R.string.cloud_type_P));
		}
		/**监控**/
		ImageView seeLV=(ImageView) findViewById(R.id.seeLV);
		seeLV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player is released only if it is still playing; the vibrator is left running
				// here and is cancelled in onDestroy when finish() tears the screen down.
				if(mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer=null;
				}
				Bundle data = new Bundle();
				// The same UID is sent under three keys, so whichever key the live view reads
				// finds it.
				data.putString("dev_uid", deviceInfo.UID);
				data.putString("device_uid", deviceInfo.UID);
				data.putString("dev_uuid", deviceInfo.UID);
				data.putString("dev_nickName", deviceInfo.nickName);
				data.putString("conn_status", deviceInfo.Status);
				data.putString("view_acc", deviceInfo.viewAccount);
				data.putString("view_pwd", deviceInfo.viewPassword);
				data.putInt("camera_channel", deviceInfo.getChannelIndex());
				data.putInt("isdoolbeel", 100);

				Intent intent = new Intent();
				intent.putExtras(data);
				intent.setClass(PhoneCallActivity.this, LiveViewTemp.class);
				startActivity(intent);
				isruning = false;
				finish();
			}
		});

		/**忽略**/
		ImageView contanLV=(ImageView) findViewById(R.id.caneJB);
		contanLV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer=null;
				}
				if(vibrator!=null){
					vibrator.cancel();
					vibrator=null;
				}
				isruning=false;//关闭播放状态
				finish();
			}
		});

		/**初始化操作**/
		//自动挂断定时任务
		new Thread() {
			@Override
			public void run() {
				int autoR_Accept = 0;// 响铃时间
				// Polls every 100 ms instead of posting a delayed task, so either button can stop
				// the timer just by clearing isruning. It times out after the 101st tick, about
				// 10.1 seconds.
				while(isruning){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					autoR_Accept ++;
					if(autoR_Accept > alarmTime){
						if(mMediaPlayer!=null) {
							mMediaPlayer.stop();
							mMediaPlayer.release();
							mMediaPlayer=null;
						}
						if(vibrator!=null){
							vibrator.cancel();
							vibrator=null;
						}
						//关闭播放状态
						isruning=false;//导致线程结束
						Intent i = new Intent();
						// Sent through the local broadcast manager, so only receivers registered
						// in this app hear that the alert timed out unanswered.
						i.setAction("android.intent.phone.cancel");
						LocalBroadcastManager.getInstance(PhoneCallActivity.this).sendBroadcast(i);
						finish();
						return;
					}
				}
			};
		}.start();

	}
	/**
	 * 查找DeviceInfo
     */
	private DeviceInfo findDeviceInfo(String uid) {
		DeviceDB mdb = new DeviceDB(this);
		Device dev = mdb.getLocalDevice(uid);
		if (dev != null)
			return dev.deviceInfo;
		else
			return null;
	}


	/**
	 * 屏蔽返回键
	 */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the alert can only be left through the live-view button, the
		// ignore button or the timeout.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	//开启屏幕
	@SuppressLint("InvalidWakeLockTag")
	public static void wakeUpAndUnlock(){
		// Only acts when the screen is off. The wake-up flag turns the screen on as the lock is
		// acquired, and releasing it straight away leaves keeping it on to the window flags set in
		// onCreate.
		android.os.PowerManager pm = (android.os.PowerManager) UbiaApplication.getInstance().getApplicationContext().getSystemService(android.content.Context.POWER_SERVICE);
		if(!pm.isScreenOn()){
			PowerManager.WakeLock wl = pm.newWakeLock(android.os.PowerManager.SCREEN_BRIGHT_WAKE_LOCK | android.os.PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
			wl.acquire();
			wl.release();
		}
	}
	private void startAlarm() {

		// Event "2" uses the plug alarm sound, "0" the app ring and every other event the system
		// default ringtone; create can return null, for example when no default ringtone is set,
		// in which case neither sound nor vibration starts.
		if (alarmMessage.getEvent().equals("2")) {
			mMediaPlayer = MediaPlayer.create(this, R.raw.plug_alarm);
		} else {
			if (alarmMessage.getEvent().equals("0")) {
				mMediaPlayer = MediaPlayer.create(this, R.raw.ubiaring_app);
			} else
				mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		}
		if (mMediaPlayer == null)
			return;
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		Log.d("dev..audio", audio.getRingerMode()+"");
		// Both mute options are read per account, keyed by the stored USER_NAME setting.
		boolean isRingQuite = SharedPreferencesMaganger.getDefaultAlarmRingMute(this,
				getHelper().getConfig("USER_NAME"));
		boolean isQuite = SharedPreferencesMaganger.getDefaultAlarmVibrate(this,
				getHelper().getConfig("USER_NAME"));
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		switch (audio.getRingerMode())
		{ //获取系统设置的铃声模式
			// Silent mode plays nothing and does not vibrate, whatever the user's options say.
			case AudioManager.RINGER_MODE_SILENT: //静音模式
				Log.e("dev..audio", "静音模式");
				break;

			case AudioManager.RINGER_MODE_VIBRATE: //振动模式
				Log.e("dev..audio", "振动模式");
				Log.d(TAG,"startAlarm："+ "isQuite:"+isQuite);
				if (!isQuite)
				{
					// The pattern waits 1000 ms, then vibrates 1000 ms, and repeat index 0 loops
					// it until cancel() is called.
					vibrator.vibrate(new long[]{1000,1000},0); //开启系统震动
				}
				break;
			case AudioManager.RINGER_MODE_NORMAL: //普通模式
				Log.e("dev..audio", "普通模式");
				if (!isRingQuite) {
					try {
						if (mMediaPlayer != null) {
							// A player from create is already prepared, so it is stopped and
							// prepared again before looping is turned on. If prepare throws, the
							// catch starts it anyway, without looping.
							mMediaPlayer.stop();
						}
						mMediaPlayer.prepare();
						mMediaPlayer.setLooping(true);
						mMediaPlayer.start();
					} catch (Exception e) {
						mMediaPlayer.start();
						e.printStackTrace();
					}
				}
				Log.d(TAG,"startAlarm："+ "isQuite:"+isQuite);
				if (!isQuite) {
					vibrator.vibrate(new long[]{1000, 1000}, 0); //开启系统震动
				}
				break;
		}

	}
	public void getImage()
	{
		new Thread() {
			public void run() {
				// This region stays the default when the zone id matches no case; then only this
				// client is used and the second download is skipped.
				OssService ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("https://oss-us-west-1.aliyuncs.com","ubellplus-us");
				S3Oss s3Oss = null;
				if(!alarmMessage.getUid().equals(""))
				{
					// The zone id picks a matching pair of storage clients, and both download the
					// same picture and report to aliHandler.
					switch (Integer.valueOf(alarmMessage.getZoneid())){
						case 0:
						case 4:
							ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("https://oss-cn-shenzhen.aliyuncs.com","ubellplus");
							s3Oss = new S3Oss(PhoneCallActivity.this,"https://oss-cn-shenzhen.aliyuncs.com","ubellplus");
							break;
						case 1:
							ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("https://oss-us-west-1.aliyuncs.com","ubellplus-us");
							s3Oss = new S3Oss(PhoneCallActivity.this,"https://oss-us-west-1.aliyuncs.com","ubellplus-us");
							break;
						case 2:
							ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("https://oss-eu-central-1.aliyuncs.com","ubellplus-eu");
							s3Oss = new S3Oss(PhoneCallActivity.this,"https://oss-us-west-1.aliyuncs.com","ubellplus-eu");
							break;
						case 3:
							ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("https://oss-ap-southeast-1.aliyuncs.com","ubellplus-as");
							s3Oss = new S3Oss(PhoneCallActivity.this,"https://oss-ap-southeast-1.aliyuncs.com","ubellplus-as");
							break;
					}
					if (ossService != null) {
						ossService.setHandler(aliHandler);
						String value=alarmMessage.getValue();
						FileInfo info = new FileInfo();
						// A bare file name is put under the device folder, so value "a.jpg" for
						// UID "U1" becomes "U1/jpg/a.jpg", while a value that already contains
						// "/jpg/" is used unchanged.
						if(!alarmMessage.getValue().contains("/jpg/"))
							info.setFileImgCloudPath(alarmMessage.getUid()+"/jpg/"+alarmMessage.getValue());
						else
							info.setFileImgCloudPath(value);
						ossService.asyncGetImg(info);
						// unknown zones have no S3 client
						if (s3Oss != null) {
							s3Oss.setHandler(aliHandler);
							s3Oss.downloadImage(info);
						}

					}
				}
			};

		}.start();


	}
	/**
	 * Created on the main thread when the activity is built, so downloads from background threads
	 * are delivered here and can touch the image view.
	 */
	private Handler aliHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(android.os.Message msg) {
			switch (msg.what) {
				// Either download client may post this, so the image view shows whichever
				// thumbnail arrives last.
				case 5:// 缩略图下载完成
					FileInfo info=(FileInfo) msg.obj;
					alarmimage.setImageBitmap(info.getThumbnailImg());
					break;
			}
			return false;
		}
	});
	/**
	 * The message code comes from the AI result type: 0, 1 and 2 pick the ring, visit and plug
	 * templates. A result of "unknown" fills the template with the stranger label, an empty result
	 * leaves the text as it is and other codes are ignored.
	 */
	private Handler pushHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(android.os.Message msg) {
			String obj = (String)msg.obj;
			// Looked up on every message, but only byeTv, the event line set in onCreate, is
			// changed.
			TextView airTv = (TextView)PhoneCallActivity.this.findViewById(R.id.airesult_tv);
			TextView byeTv = (TextView)PhoneCallActivity.this.findViewById(R.id.camera_event_tv);
			switch (msg.what)
			{
				case 0:
					if (!obj.equals("")) {
						if (obj.equals("unknown")) {
							byeTv.setText(String.format(getString(R.string.event_ring),getString(R.string.stranger)));
						} else {
							byeTv.setText(String.format(getString(R.string.event_ring),obj));
						}

					}
					break;
				case 1:
					if (!obj.equals("")) {
						if (obj.equals("unknown")) {
							byeTv.setText(String.format(getString(R.string.event_visit),getString(R.string.stranger)));
						} else {
							byeTv.setText(String.format(getString(R.string.event_visit),obj));
						}

					}
					break;
				case 2:
					if (!obj.equals("")) {
						if (obj.equals("unknown")) {
							byeTv.setText(String.format(getString(R.string.event_plug),getString(R.string.stranger)));
						} else {
							byeTv.setText(String.format(getString(R.string.event_plug),obj));
						}

					}
					break;
				default:
					break;
			}
			return false;
		}
	});

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		if(vibrator!=null){
			vibrator.cancel();
			vibrator=null;
		}
		if(mMediaPlayer !=null && mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer=null;
		}
		// Clears the static reference set in onCreate, so code outside this screen stops seeing
		// the destroyed activity.
		UbiaUtil.phoneMessageActivity=null;
		super.onDestroy();
	}

	@Override
	public void AiResultCallback(String type, String result, String uid) {
		// Only results for the device that raised this alert are passed on; a type that is not a
		// number makes Integer.valueOf throw on the caller's thread.
		if(result!=null&&type!=null&&uid.equals(alarmMessage.getUid()))
		{
			android.os.Message msg = new android.os.Message();
			msg.obj=result;
			msg.what = Integer.valueOf(type);
			// Sent through pushHandler because the callback may run off the main thread, while the
			// text views must be changed on it.
			pushHandler.sendMessage(msg);
		}
	}
}
