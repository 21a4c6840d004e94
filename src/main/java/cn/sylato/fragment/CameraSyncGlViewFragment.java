/*
 * Hosts the live video view for one remote lock camera and turns the camera's callbacks into
 * EventBus events and screen updates. setDeviceParams must run before onCreateView, because
 * initView ends in setupMonitor, which reads mDevice and mDeviceInfo. contentDeviceStatus then
 * starts the connection. State codes come through DeviceStateCallbackInterface and are forwarded
 * to the UI manager, which maps them to EventVideoSyncContentStatus events. openVideo shows the
 * loading views, and the first decoded frame hides them and starts talk and audio. The binary
 * settings and status replies are parsed at fixed byte offsets into the shared AdvancedSettings
 * and DeviceInfo objects.
 */
package cn.sylato.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.AndroidFileUtil;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.LockTypeDifferentiateUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.BoGLView;

import com.cysatec.AVFrame;
import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.GlViewCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.interfaceManager.LiveCloudVideoCallBackInterface;
import com.cysatec.interfaceManager.LiveFrameCallBackInterface;
import com.cysatec.interfaceManager.LiveFrameCallBackInterface_Manager;
import com.cysatec.interfaceManager.LiveVideoCallBackInterface;
import com.cysatec.interfaceManager.LiveVideoCallBackInterface_Manager;
import com.cysatec.interfaceManager.LiveViewTimeCallBackInterface;
import com.cysatec.interfaceManager.LiveViewTimeStateCallbackInterface_Manager;
import com.pro.EvenBusRefreshVideo;
import com.pro.EvenBusVersion;
import com.pro.EvenBusVideoSuccess;
import com.pro.EvenBusWifiSingal;
import com.pro.EventVideoSyncContentStatus;
import com.ubia.IOTC.AVIOCTRLDEFs;
import com.ubia.IOTC.Packet;
import com.ubia.vr.GLView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the callback interfaces so that initCallback can register this one instance with each
 * manager singleton and deInitCallback can clear those registrations.
 */
public class CameraSyncGlViewFragment extends BaseFragment implements DeviceStateCallbackToUiInterface, LiveVideoCallBackInterface,
    GlViewCallBackInterface, LiveFrameCallBackInterface, LiveCloudVideoCallBackInterface, IOCtrlCallBackInterface, DeviceStateCallbackInterface {

	private View mRootView;
	/**
	 * This holds the same object as mDevice.advancedSettings, assigned in setDeviceParams, so the
	 * fields written by getAdvancedSettings are visible through the Device too.
	 */
	private
	AdvancedSettings advancedSettings;
	/**
	 * Looked up lazily by setupMonitor and set back to null in onDestroyView, so after a view
	 * rebuild the next setupMonitor finds the view in the new mRootView.
	 */
	private BoGLView monitorLayout;
	private ImageView ivBlack;
	private ImageView ivWifiStatus;
	private TextView tvWifiProgress;
	private RelativeLayout mRootMain;
	/**
	 * Lock model code from newInstance; it picks the video rotation in setupMonitor and the folder
	 * and helper arguments for snapshots and recordings.
	 */
	private String mLockType;
	/**
	 * Decimal string of the MCU version, filled by DeviceInfoCallbackInterface and sent in
	 * EvenBusVersion; it stays null until a status reply has been parsed.
	 */
	private String mcuVer;
	/**
	 * Only stores the type. It must run before setupMonitor for the rotation to apply, because
	 * setupMonitor skips rotation while the type is empty.
	 */
	public void newInstance(String type) {
		mLockType = type;
		Log.i("保仕盾", "newInstance 重新加载"+mLockType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_camer_glview, container, false);
		initView();
		initCallback();
		// Keeps this instance, with its Device, timers and handlers, across configuration changes
		// while only the view is rebuilt.
		setRetainInstance(true);
		return mRootView;
	}
	/**
	 * Binds the GL view to the device so the Device renders into it. Types 0120 to 0123 rotate by
	 * -90 and any other non-empty type by 90, so "0121" gives -90 and "0200" gives 90. Returns
	 * null when the layout has no view with that id. getGlView calls this too, so each call
	 * attaches the device again.
	 */
	public GLView setupMonitor(boolean realScreenOrientation) {
		Log.i("保仕盾", "setUpMonitor 重新加载 device:" );
		if(monitorLayout == null){
			monitorLayout = (BoGLView)mRootView.findViewById(R.id.monitorLayout_new);
		}
		if (monitorLayout != null) {
			mDevice.monitor = monitorLayout;
			mDevice.setGlViewCallback(this);
			monitorLayout.attachDevice(mDeviceInfo);
			monitorLayout.setCameraPutModel(2);
			monitorLayout.setCameraHardware_pkg(mDeviceInfo.hardware_pkg);
			// Every caller in this class passes true.
			monitorLayout.setHorizontal(realScreenOrientation);
			if(!TextUtils.isEmpty(mLockType)){
				if(mLockType.equals("0120") || mLockType.equals("0121")
						|| mLockType.equals("0122") || mLockType.equals("0123")){
					monitorLayout.setRotate(-90);
				}else{
					monitorLayout.setRotate(90);
				}
			}
		}

		return monitorLayout;

	}

	public void initView() {
		/**
		 * fragment 初始化布局
		 */
		ivBlack = (ImageView)mRootView.findViewById(R.id.iv_black);
		mRecodeTimeTxt = (TextView) mRootView.findViewById(R.id.recode_time_txt);
		mIvRec = (ImageButton) mRootView.findViewById(R.id.iv_rec);
		mProgressBar = (ProgressBar) mRootView.findViewById(R.id.MyprogressBar);
		mTxvPbContent = (TextView) mRootView.findViewById(R.id.txv_pb_content);
		ivWifiStatus = (ImageView)mRootView.findViewById(R.id.iv_video_wifi);
		tvWifiProgress = (TextView)mRootView.findViewById(R.id.tv_wifi_progress);
		mRootMain = (RelativeLayout)mRootView.findViewById(R.id.rl_camer);
		setupMonitor(true);
	}

	public void initCallback() {
		LiveFrameCallBackInterface_Manager.getInstance().setmCallback(this);
		DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
		// 需要监听视频是否返回数据
		LiveVideoCallBackInterface_Manager.getInstance().setmCallback(this);
		IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
		DeviceStateCallbackInterface_Manager.getInstance().setCallback(this);
		// Each reported count is added to recordStartSecCount in milliseconds; for example, ten
		// reports of 1000 give 10000, which the record handler shows as 10 seconds.
		LiveViewTimeStateCallbackInterface_Manager.getInstance().setmCallback(new LiveViewTimeCallBackInterface() {

			@Override
			public void saveTimeMsSeccallback(long TimeMsSec) {
				recordStartSecCount += TimeMsSec;
			}

			@Override
			public void TimeUTCStatecallback(long TimeUTCState) {
			}
		});
		updateWifiTimer = new Timer();
		// The task runs on the Timer's thread, so it hands updateWifi to the UI thread. It
		// dereferences getActivity() directly, so it needs the fragment to still be attached when
		// it fires.
		updateWifiTimerTask = new TimerTask() {
			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateWifi();
					}
				});
			}
		};

	}

	/**
	 * Passes null to each manager to drop the registrations made in initCallback; stopClient and
	 * stopCamera both call this.
	 */
	public void deInitCallback() {
		DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(null);
		LiveFrameCallBackInterface_Manager.getInstance().setmCallback(null);
		LiveViewTimeStateCallbackInterface_Manager.getInstance().setmCallback(null);
		IOCtrlCallbackInterface_Manager.getInstance().setCallback(null);
		DeviceStateCallbackInterface_Manager.getInstance().setCallback(null);

	}

	public DeviceInfo mDeviceInfo = null;
	public Device mDevice;
	public Timer updateWifiTimer;
	public TimerTask updateWifiTimerTask;
	private TextView mRecodeTimeTxt;
	private ImageButton mIvRec;
	private ProgressBar mProgressBar;// 加载视频
	private TextView mTxvPbContent;// 加载视频文字展示

	/**
	 * The 3-minute tasks reach this through uiHandler with 10 or 11, and subscribers receive that
	 * code in EvenBusRefreshVideo.
	 */
	public void connectCloseCamera(int messageType) {
		EventBus.getDefault().post(new EvenBusRefreshVideo(messageType));
	}

	/**
	 * Guards the first-frame setup in onFrameInfoCallback; it is only ever set to true, so that
	 * setup runs once per fragment instance.
	 */
	private boolean isInitAudio = false;

	/**
	 * Binds to the looper of the thread that constructs the fragment, so the frame callbacks,
	 * timer tasks and snapshot thread touch views only through messages. Codes: 2 hides loading, 3
	 * starts audio, 4 shows a download failure, 5 shows the snapshot toast, 6 shows loading, 7
	 * stops the client, and 10 and 11 close the video.
	 */
	private Handler uiHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Checking visibility makes the message 2 sent for each later frame a no-op once
				// the views are hidden.
				if (mProgressBar.getVisibility() == View.VISIBLE) {
					Log.d("dev..", "隐藏刷新 ////");
					mProgressBar.setVisibility(View.GONE);
					mTxvPbContent.setVisibility(View.GONE);
					ivBlack.setVisibility(View.GONE);
				}
				break;
			case 3:
				startAudio(false);
				break;

			case 4:
				getHelper().showMessage(R.string.download_fail);
				break;
			case 5:
				Toast.makeText(getActivity(), getActivity().getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
				break;
			case 6:
				mProgressBar.setVisibility(View.VISIBLE);
				mTxvPbContent.setVisibility(View.VISIBLE);
				ivBlack.setVisibility(View.VISIBLE);
				break;
                case 7:
                    if (null != mDevice) {
                        mDevice.stopClient();
                    }
                    mProgressBar.setVisibility(View.GONE);
                    mTxvPbContent.setVisibility(View.GONE);
                    break;
            case 10:
                Log.d("保仕盾", "设备状态返回： 3分钟后自动关闭视频");
                connectCloseCamera(10);
                break;
            case 11:
                Log.d("保仕盾", "设备状态返回： 3分钟后自动关闭视频");
                connectCloseCamera(11);
                break;
            }
			// Returning false lets the Handler's own handleMessage run as well, and that does
			// nothing for a plain Handler.
			return false;
		}

	});
	private int mCount = 0;

	/**
	 * Creates a fresh Device and keeps references to its deviceInfo and advancedSettings. Every
	 * other method that touches mDevice assumes this has already run. Channel index 0 is what
	 * changeCH and refresh later pass to startVideo.
	 */
	public void setDeviceParams(String deviceId, String devicePwd, Context context) {
		ActivityManager.getAppManager().addActivity(getActivity());
		mDevice = new Device(context, deviceId, devicePwd);
		mDeviceInfo = mDevice.deviceInfo;
		mDeviceInfo.setChannelIndex(0); // 分辨率
		advancedSettings = mDevice.advancedSettings;
        Log.d("保仕盾", "设备状态返回...uid:" + mDevice.uid);

	}

	/**
	 * Only starts the connection; the states that follow arrive later through
	 * DeviceStateCallbackInterface.
	 */
	public void contentDeviceStatus(boolean isLan, boolean isAutoConversion) {

		Log.d("保仕盾", "设备状态返回...连接设备状态");
		mDevice.startClient(isLan, isAutoConversion);
		Log.d("保仕盾", "设备状态返回...UID:" + mDevice.uid);
	}

	@Override
	public void DeviceStateCallbackToUiInterface(String did, int official_state) {

		Log.d("保仕盾", "设备状态返回...设备开始返回" + did + "===state==" + official_state);
		// States for another uid, or any state before setDeviceParams, are ignored.
		if (mDevice != null && did.equals(mDevice.uid)) {

			mCount++;
			Log.d("dev..", "state" + official_state);
			// The mapping to EventVideoSyncContentStatus is: -2013 and 6 post 13, -2010 posts 11,
			// -2004 posts 12, and 3, 4, 5 and 7 post their own value. -2005 and any other state
			// post nothing. For example, state 6 posts status 13.
			switch (official_state) {
			case -2013:
			case 6: {
                Log.d("保仕盾", "设备状态返回..连接超时");
                EventBus.getDefault().post(new EventVideoSyncContentStatus(13));
                break;
            }

			case -2010: {
                Log.d("保仕盾", "设备状态返回...超过最大连接数，最大为4个-2010");
                EventBus.getDefault().post(new EventVideoSyncContentStatus(11));
                break;
            }

			case -2005:{
                Log.d("保仕盾", "设备状态返回...密码错误-2005");
                break;
			}

			case -2004:{
				EventBus.getDefault().post(new EventVideoSyncContentStatus(12));
                Log.d("保仕盾", "设备状态返回..设备未连接服务器2004");
                break;
			}

			case 3: {
                Log.d("保仕盾", "设备状态返回...外网连接成功3");
				EventBus.getDefault().post(new EventVideoSyncContentStatus(3));
				break;
			}

			case 4: {
                Log.d("保仕盾", "设备状态返回...P2p连接成功4");
				EventBus.getDefault().post(new EventVideoSyncContentStatus(4));
				break;
			}

			case 5: {
                Log.d("保仕盾", "设备状态返回...连接成功5");
				EventBus.getDefault().post(new EventVideoSyncContentStatus(5));
				break;
			}

			case 7:{
				EventBus.getDefault().post(new EventVideoSyncContentStatus(7));
                break;
			}

			default:
                Log.d("保仕盾", "设备状态返回..关闭");
                break;

			}

		}

	}

	/**
	 * Message 6 makes the loading views visible, and the first decoded frame sends message 2 to
	 * hide them. This starts channel 1, while changeCH and refresh use the channel index stored in
	 * mDeviceInfo.
	 */
	public void openVideo() {
		uiHandler.sendEmptyMessage(6);
		Log.d("保仕盾", "设备状态返回..开始显示视频");
		mDevice.startVideo(1);
		Log.d("保仕盾", "设备状态返回..结束显示视频");
	}

	public void startAudio(boolean enable) {
		mDevice.startAudio(enable);
	}

	public void startTalk() {
		mDevice.startTalk();
	}

	public void stopTalk() {
		mDevice.stopTalk();
	}

	/**
	 * Only flips the Device's mute flag; it does not start or stop the audio stream, and
	 * closeVoice does the reverse.
	 */
	public void openVoice() {
		mDevice.isAudioMute = false;
	}

	public void closeVoice() {
		mDevice.isAudioMute = true;
	}

	/**
	 * Detaches the view and drops every queued uiHandler message so pending show, hide or toast
	 * steps cannot reach the views. The device connection itself is left running.
	 */
	public void stopCallBack() {
		Log.i("保仕盾", "断电  3");
		if(monitorLayout!=null){
			monitorLayout.deAttachDevice();
		}
		uiHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Stops the connection, clears the manager registrations, then ends recording, video and talk
	 * through stopPlay.
	 */
	public void stopClient() {
		if (mDevice != null) {
			mDevice.stopClient();
		}
		deInitCallback();
		stopPlay();

	}

	/**
	 * stopRecord comes first so an open recording is closed and sent to the media scanner before
	 * the video stream stops.
	 */
	public void stopPlay() {
		if (mDevice != null) {
			stopRecord();
			mDevice.stopVideo();
			mDevice.stopTalk();
		}
	}

	/**
	 * Runs only when requestPermission returns true. The snapshot and file writes happen on a new
	 * thread, and the success toast goes through uiHandler message 5 because that thread cannot
	 * touch views.
	 */
	public void savePhoto() {

		if (requestPermission(BaseActivity.CODE_FOR_WRITE_PERMISSION)) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					File des = null;
					if(LockTypeDifferentiateUtils.isHaveQ5Pro(mLockType)){
						des = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBellPlus/Q5");
					}else{
						des = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBellPlus");
					}
					if (!des.exists()) {
						try {
							// File.mkdir creates only the last directory level and reports failure
							// by returning false; only a SecurityException is caught here.
							des.mkdir();
						} catch (SecurityException se) {
							se.printStackTrace();
						}
					}
					Bitmap bm = mDevice.snapshot();
					Log.d("dev..savePhoto", "bitmap=" + bm);
					String fileName = "UBellPlus_" + AndroidFileUtil.getFileNameWithTime(-1, 1);
					if (bm != null && BitmapUtil.saveImage1(getActivity(), fileName, bm,mLockType)) {
						Message msgMessage = new Message();
						msgMessage.what = 5;
						uiHandler.sendMessage(msgMessage);
					} else {
						Log.d("dev..", "savePhoto fail");
					}

					// Runs whether or not the save above succeeded.
					BitmapUtil.syncAlbumVideo1(getActivity(), fileName, mLockType);

				}
			};
			thread.start();

		}
	}

	/**
	 * Puts the channel back to 0, the same index setDeviceParams sets.
	 */
	public void setInitFoucs() {
		mDeviceInfo.setChannelIndex(0);
	}

	// 切换分辨率
	public void changeCH() {

		// Ends any open recording before the stream restarts. Only the bar is shown, not the text
		// or black cover, and the next frame hides it through message 2.
		stopRecord();

		if (mProgressBar != null) {
			Log.d("dev..", "显示刷新 ////");
			mProgressBar.setVisibility(View.VISIBLE);

		}

		mDevice.startVideo(mDeviceInfo.getChannelIndex());
	}

	public void refresh() {

		mDevice.startVideo(mDeviceInfo.getChannelIndex());
	}

	/**
	 * Holds milliseconds despite its name; the record handler divides it by 1000 for display, and
	 * startRecord and stopRecord reset it to 0.
	 */
	private long recordStartSecCount = 0;

	/**
	 * Does nothing while a recording is already open. The timer and REC icon are shown even when
	 * the decoder is still null and no recording starts. The first tick comes after 200 ms and
	 * then once a second.
	 */
	public void startRecord() {

		if (!mDevice.getRecodeHelper().isSavingVideo()) {

			recordStartSecCount = 0;
			mRecodeTimeTxt.setVisibility(View.VISIBLE);
			mIvRec.setVisibility(View.VISIBLE);

			if (mDevice.SDecoder != null) {
				mDevice.startRecord(getActivity(), mDevice.SDecoder.mWidth, mDevice.SDecoder.mHeight,mLockType);
			}

			recordHandler.sendEmptyMessageDelayed(0, 200);
		}

	}

	public void stopRecord() {

		// Scanning the file makes it appear in the media store. The toast is posted from the
		// scan-complete callback onto the UI thread and is skipped if the fragment has been
		// detached by then.
		if (mDevice.getRecodeHelper().isSavingVideo()) {
			recordStartSecCount = 0;
			mDevice.stopRecord();
			recordHandler.removeMessages(0);

			String[] f = new String[] { mDevice.getRecordFilePath() };

			String[] mimes = new String[] { "video/*" };
			MediaScannerConnection.OnScanCompletedListener l = new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
					final Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, activity.getText(R.string.live_save_record), Toast.LENGTH_LONG).show();
						}
					});
				}
			};
			MediaScannerConnection.scanFile(getActivity(), f, mimes, l);

			mRecodeTimeTxt.setVisibility(View.GONE);
			mIvRec.setVisibility(View.GONE);
		}

	}

	/**
	 * Runs setupMonitor again on each call, so the device is re-attached to the current view.
	 */
	@Override
	public GLView getGlView() {
		return setupMonitor(true);
	}

	int recordTimeCount;

	boolean showRedREC = true;
	/**
	 * Each tick shows the elapsed seconds and flips showRedREC, alternating red/on and white/off
	 * so the indicator blinks. It re-posts itself every 1000 ms until stopRecord removes message
	 * 0. For example, 65000 ms is passed to secToTime as 65.
	 */
	private Handler recordHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			try {
				recordTimeCount++;

				mRecodeTimeTxt.setText(AVIOCTRLDEFs.secToTime((int) (recordStartSecCount / 1000)));
				showRedREC = !showRedREC;
				if (showRedREC) {
					mRecodeTimeTxt.setTextColor(getResources().getColor(R.color.red));
					mIvRec.setBackgroundResource(R.mipmap.record_rec_on);
				} else {
					mIvRec.setBackgroundResource(R.mipmap.record_rec_off);
					mRecodeTimeTxt.setTextColor(getResources().getColor(R.color.white));
				}

				recordHandler.sendEmptyMessageDelayed(0, 1000);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	});
    /**
     * Scheduled for 180000 ms, three minutes, after the first frame. It cancels itself and sends
     * message 10, which posts EvenBusRefreshVideo(10).
     */
    public TimerTask task = new TimerTask() {

        @Override
        public void run() {
            task.cancel();
            uiHandler.sendEmptyMessage(10);
        }
    };
    /**
     * Same pattern with message 11; onFrameInfoCallback cancels it on the first frame.
     */
    public TimerTask taskClose = new TimerTask() {

        @Override
        public void run() {
            taskClose.cancel();
            uiHandler.sendEmptyMessage(11);
        }
    };
    private int mWifiNoCount = 0;
    private int mWifiTotal = 0;
    private int mContinuous = 0;
    private int mWifiNormalCount = 0;
    private int[] wiFiViewRec = {};
    private ArrayList<Integer> wiFiCount = new ArrayList<>();

    //是否开关弱网检测机制
    public boolean isWifiSignal = true;

    /**
     * Every frame hides the loading views if they are visible and posts EvenBusWifiSingal(0) and
     * EvenBusVideoSuccess. On the first frame only, it calls
     * advancedSettings.getAdvancedSettings(), starts talk, unmutes, schedules the 3-minute close,
     * registers for IOCtrl replies again (type 961 is parsed by getAdvancedSettings), sends
     * message 3 to start audio and cancels taskClose.
     */
    @Override
    public void onFrameInfoCallback(int channelid, AVFrame value, int avChannel, boolean isAutoPic) {
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            uiHandler.sendEmptyMessage(2);
        }
        if (!isInitAudio) {
            isInitAudio = true;

            advancedSettings.getAdvancedSettings();
            startTalk();
            openVoice();
            // 3分钟后关闭
            new Timer().schedule(task, 180000);
            IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
            uiHandler.sendEmptyMessage(3);
            if (taskClose != null) {
                taskClose.cancel();
            }
        }
        EventBus.getDefault().post(new EvenBusWifiSingal(0));
        EventBus.getDefault().post(new EvenBusVideoSuccess());
        Log.i("保仕盾", "设备状态返回  执行成功回调");
    }

    @Override
    public void OnLiveCloudVideoFileCallback(FileInfo fInfo) {
		Log.i("保仕盾", "设备状态返回  打开对讲");


    }

    @Override
    public void OnLiveEventVideoFileCallback(EventResult eResult) {
		Log.i("保仕盾", "设备状态返回  打开对讲");
	}


    /**
     * Stops video, talk and the wifi timer but keeps the connection and callback registrations,
     * unlike stopCamera.
     */
    public void stopCameraShow() {
        Log.i("保仕盾", "断电  0");
        stopPlay();
        stopTalk();
        if (updateWifiTimer != null) {
            updateWifiTimer.cancel();
        }
    }

    /**
     * Full teardown, called from onDestroy. A cancelled Timer cannot schedule again, so a new one
     * needs initCallback to run again.
     */
    public void stopCamera() {
        Log.i("保仕盾", "断电  1");
        deInitCallback();
        stopPlay();
        if (null != mDevice) {
            mDevice.stopClient();
        }
        stopTalk();
        if(monitorLayout!=null){
            monitorLayout.deAttachDevice();
        }
        uiHandler.removeCallbacksAndMessages(null);
        if (updateWifiTimer != null) {
            updateWifiTimer.cancel();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("保仕盾", "断电  2");
        stopCamera();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("保仕盾", "断电  4");
        // The layout belongs to the destroyed view, so the field is cleared; the retained instance
        // finds the new view on the next onCreateView.
        if(monitorLayout!=null){
            monitorLayout.deAttachDevice();
            monitorLayout = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void IOCtrlResultCallback(int sid, int channel, int type, byte[] result, int nSize) {
        Log.i("保仕盾", "设备状态返回  版本号成功了");
        // Only type 961 is parsed; every other reply is just logged.
        if (type == 961) {
            getAdvancedSettings(result);
        }

    }

    /**
     * 获取版本信息
     */
    private void getAdvancedSettings(byte[] result) {
        // Replies without '~' at byte 48 are ignored. Fields come from fixed offsets: mode 0-15,
        // manufacturer 16-31, ICCID 120-143, delay short 208-209. The buffer must hold at least
        // 210 bytes, or 258 when the extended block is read, otherwise System.arraycopy throws.
        if ((char) result[48] == '~') {

            byte[] localMode = new byte[16];
            byte[] localMaunfacture = new byte[16];
            byte[] localIccid = new byte[24];
            byte[] localDevModel = new byte[32];
            byte[] localSrvCfg = new byte[32];

            System.arraycopy(result, 0, localMode, 0, localMode.length);
            System.arraycopy(result, 16, localMaunfacture, 0, localMaunfacture.length);
            System.arraycopy(result, 120, localIccid, 0, localIccid.length);
            System.arraycopy(result, 144, localDevModel, 0, localDevModel.length);
            System.arraycopy(result, 176, localSrvCfg, 0, localSrvCfg.length);

            // The extended block (bytes 212, 213, 256, 257 and the SSID at 214-255) is read only
            // when advancedSettings.newMagic already equals the constant; the value is not read
            // from this reply.
            if (advancedSettings.newMagic == 0x305B83EF) {
                mDeviceInfo.newMagic = 1;
                byte[] localSSID = new byte[42];
                System.arraycopy(result, 214, localSSID, 0, localSSID.length);
                advancedSettings.ssid = ByteUtil.getString(localSSID);
                advancedSettings.pirAlarm = result[212];
                advancedSettings.videoToSd = result[213];
                advancedSettings.osdFormat = result[256];
                advancedSettings.autoSetTime = result[257];
            }
            advancedSettings.localVersion = Packet.byteArrayToInt_Little(result, 32);
            advancedSettings.firmwareVersion = advancedSettings.getFullVersion(getActivity(), advancedSettings.localVersion, false, mDevice.uid);

            String originalVersionArray[] = null;
            originalVersionArray = advancedSettings.firmwareVersion.split("\\.");
            // Packs the 2nd, 3rd and 4th dotted parts into bits 16, 8 and 0, so "x.2.5.17" gives
            // (2<<16)|(5<<8)|17 = 132369. The version needs at least four numeric parts, or an
            // exception leaves this method. DeviceInfoCallbackInterface also writes fwVer, so
            // whichever parser runs last sets the stored value.
            mDeviceInfo.fwVer = ((Integer.parseInt(originalVersionArray[1]) << 16) | (Integer.parseInt(originalVersionArray[2]) << 8) | (Integer.parseInt(originalVersionArray[3]) << 0));
            SharedPreferencesMaganger.setDeviceFwVer(getActivity(), mDevice.uid, mDeviceInfo.fwVer);
            advancedSettings.localVersion4G = Packet.byteArrayToInt_Little(result, 116);
            advancedSettings.firmwareVersion4G = advancedSettings.getFullVersion(getActivity(), advancedSettings.localVersion4G, true, mDevice.uid); // 返回4G版本号

            advancedSettings.iccid = ByteUtil.getString(localIccid);// 4G版本ICCID 号


            if (!advancedSettings.iccid.equals(mDeviceInfo.iccid)) {
                mDeviceInfo.iccid = advancedSettings.iccid;
            }
            advancedSettings.deviceMode = ByteUtil.getString(localMode);
            advancedSettings.deviceProduct = ByteUtil.getString(localMaunfacture);
            advancedSettings.acPowerFreq = result[75];
            advancedSettings.freeSize = Packet.byteArrayToInt_Little(result, 44);// 剩余空间
            advancedSettings.totalSize = Packet.byteArrayToInt_Little(result, 40);// 总空间
            advancedSettings.alarmMode = result[53];
            advancedSettings.audioCodec = result[55];
            advancedSettings.country = result[76];
            // Masking reads the byte as unsigned, so 0xC8 gives 200 rather than -56.
            advancedSettings.dormancyTime = (result[80] & 0x000000ff);
            advancedSettings.enableDST = result[73];
            advancedSettings.envMode = result[51];
            advancedSettings.led = result[79];
            advancedSettings.motionSensitivity = result[52];
            advancedSettings.osdEnable = result[70];
            advancedSettings.providerCloud = result[77];
            advancedSettings.pir = result[56];
            advancedSettings.delayTime = Packet.byteArrayToShort_Little(result, 208);
            advancedSettings.recordMode = result[54];
            advancedSettings.timeZone = result[69];
            advancedSettings.videoFlips = result[50];
            advancedSettings.videoQuality = result[49];
            advancedSettings.workMode = result[82];
            Log.d("保仕盾", "设备状态返回...  版本" + advancedSettings.toString());
            Log.d("保仕盾", "设备状态返回...  版本4G===============" + advancedSettings.localVersion4G);
            // The second value is the raw 4G version number as a decimal string; mcuVer is null if
            // no status reply has been parsed yet.
            EventBus.getDefault().post(new EvenBusVersion(advancedSettings.firmwareVersion, String.valueOf(advancedSettings.localVersion4G), mcuVer));

        }
    }

    @Override
    public void OnLiveVideoStateCallback(int sid, int channel, int msgType, byte[] videoData, int nVideoSize, byte[] frameInfo, int nFrameInfoSize, long sRPCID) {
        // Only logs; video data is not handled here.
        Log.d("保仕盾", "设备状态返回...视频返回数据回调 sid==" + sid + "==channel==" + channel + "==data==" + videoData + "==len===" + nVideoSize + "=frameInfo==" + frameInfo + "====nFrameInfoSize=="
                + nFrameInfoSize);

    }

    public int wifiSignal;
    public double wifiValue;

    /**
     * The posted event carries only 1, so the readings are kept in the public fields wifiSignal
     * and wifiValue.
     */
    public void updateWifi() {
		wifiSignal = mDevice.getWifiSignal();
		Log.i("设备状态返回", "updateWifi" + wifiSignal);
		wifiValue = mDevice.getWifiValue();

		EventBus.getDefault().post(new EvenBusWifiSingal(1));
	}
	@Override
	public void DeviceStateCallbackInterface(String uid, int state) {
		// Drops states for other devices and states 1 and 2. Every other state goes to the UI
		// manager, where initCallback registered this fragment's DeviceStateCallbackToUiInterface.
		if(uid.equals(mDeviceInfo.UID) && state != 1 && state != 2){
			DeviceStateCallbackInterfaceToUi_Manager.getInstance().DeviceStateCallbackToUiInterface(uid,state);
		}
	}


	@Override
	public void DeviceInfoCallbackInterface(String uid, byte[] status) {
		// An int value of 255 at offset 96 makes the whole reply ignored; any other value is
		// stored as dev_func.
		int devonline = Packet.byteArrayToInt_Little(status, 96);
		if(devonline == 255) {
		    return;
        }else{
			Log.d("dev..","function:"+devonline);
        }
		// Any exception, such as a short buffer or a malformed version, is caught. The login
		// callback still fires, with the previously stored ICCID. Fields written before the
		// failure keep their new values.
		try {
			mDeviceInfo.lightstatus = status[22];
			mDeviceInfo.lockStatus = status[23];
			mDeviceInfo.lightmode = status[24];
			mDeviceInfo.deviceType = status[25];
			mDeviceInfo.is4GDevice = (status[25] == 1) ? true : false;
			// Keeping only the low 16 bits turns a value that reads as the short -1 into 65535.
			mDeviceInfo.modelNum = Packet.byteArrayToShort_Little(status, 4) & 0xFFFF; // modelNum
            mDeviceInfo.dev_func = devonline;

			mDeviceInfo.fullFwVer = Packet.byteArrayToInt_Little(status, 308);
			mDeviceInfo.firmwareVersion = mDeviceInfo.modelNum + "." + advancedSettings.getVersion(mDeviceInfo.fullFwVer); // firmwareVersion

			String originalVersionArray[] = null;
			originalVersionArray = mDeviceInfo.firmwareVersion.split("\\.");
			// Packs the first three dotted parts, starting with modelNum, into bits 16, 8 and 0.
			// For example, "3.1.4" gives (3<<16)|(1<<8)|4 = 196868.
			mDeviceInfo.fwVer = ((Integer.parseInt(originalVersionArray[0]) << 16) | (Integer.parseInt(originalVersionArray[1]) << 8) | (Integer.parseInt(originalVersionArray[2]) << 0)); // fwVer

			mDeviceInfo.fwVer4G = Packet.byteArrayToInt_Little(status, 312);

			byte[] localIccid = new byte[24];
			System.arraycopy(status, 26, localIccid, 0, localIccid.length);
			byte[] model = new byte[16];
			System.arraycopy(status, 50 , model, 0, model.length);
			mDeviceInfo.model = ByteUtil.getString(model);
			byte[] vendor = new byte[16];
			System.arraycopy(status, 66 , vendor, 0, vendor.length);
			mDeviceInfo.vendor = ByteUtil.getString(vendor);
			mDeviceInfo.evMode = status[82];
			mDeviceInfo.alexaActivated = status[83];
			mDeviceInfo.sleepMode = status[84];
			mDeviceInfo.noAuth4G = status[85];

			String iccid = ByteUtil.getString(localIccid);// 4G版本ICCID 号

			mDeviceInfo.mcuVer = Packet.byteArrayToShort_Little(status, 316); // mcuVer
			mDeviceInfo.ubootVer = Packet.byteArrayToShort_Little(status, 318);
			mDeviceInfo.kernelVer = Packet.byteArrayToShort_Little(status, 320);
			mDeviceInfo.rootfsVer = Packet.byteArrayToShort_Little(status, 322);
			mDeviceInfo.localipaddr = Packet.byteArrayToInt_Little(status, 324);
			mDeviceInfo.speedLevel = status[328];
			mDeviceInfo.autoSleepTime = status[329];
			mDeviceInfo.TfCardIn = status[330];
			// The countdown is seeded only when it is zero or below, at autoSleepTime times 60 (3
			// gives 180), so a count that is already running is not reset.
			if(mDeviceInfo.autoSleepTimeCount <= 0){
				mDeviceInfo.autoSleepTimeCount = mDeviceInfo.autoSleepTime*60;
			}

			// The MAC is built only when all six bytes are non-zero. toHexString sign-extends
			// negative bytes, so 0xAB becomes "ffffffab" and the replace trims it to "ab"; 0x0A
			// becomes the single digit "a".
			if (status[10] != 0 && status[11] != 0 && status[12] != 0 && status[13] != 0 && status[14] != 0 && status[15] != 0) {
				String mac = Integer.toHexString((status[10])) + ":" + Integer.toHexString((status[11])) + ":" + Integer.toHexString((status[12])) + ":"
						+ Integer.toHexString((status[13])) + ":" + Integer.toHexString((status[14])) + ":" + Integer.toHexString((status[15]));
				mac = mac.replace("ffffff", "");
				mDeviceInfo.mac = mac;
			}

			if(!StringUtils.isEmpty(mDeviceInfo.mac)){
				String[] mac = mDeviceInfo.mac.split(":");
				for(String string:mac){
					string.length();
				}
			}

			byte addr[] = new byte[4];
			addr[3] = (byte) mDeviceInfo.localipaddr;
			addr[2] = (byte) (mDeviceInfo.localipaddr >>> 8);
			addr[1] = (byte) (mDeviceInfo.localipaddr >>> 16);
			addr[0] = (byte) (mDeviceInfo.localipaddr >>> 24);
			int ip1 = (addr[3] & 0xFF);
			int ip2 = (addr[2] & 0xFF);
			int ip3 = (addr[1] & 0xFF);
			int ip4 = (addr[0] & 0xFF);
			mDeviceInfo.ip = "" + ip1 + "." + ip2 + "." + ip3 + "." + ip4;
            mcuVer = String.valueOf(mDeviceInfo.mcuVer);
			Log.d("保仕盾", "设备状态返回...  mcuVer:\"+ this.mDeviceInfo.mcuVer" + mDeviceInfo.mcuVer);
			Log.d("dev..DeviceInfo", "is4GDevice:" + mDeviceInfo.is4GDevice + "\n,modelNum:" + mDeviceInfo.modelNum + "\n,fwVer:" + mDeviceInfo.fullFwVer + "\n,ver:" + mDeviceInfo.firmwareVersion
					+ "\n,lastFwVer:" + mDeviceInfo.lastFwVer + "\n,mcuVer:" + mDeviceInfo.mcuVer + "\n,ubootVer:" + mDeviceInfo.ubootVer
					+ "\n,kernelVer:" + mDeviceInfo.kernelVer + "\n,rootfsVer:" + mDeviceInfo.rootfsVer + "\n,fwVer4G:" + mDeviceInfo.fwVer4G + "\n,aeMode:" + mDeviceInfo.evMode + "\n,mac:"
					+ mDeviceInfo.mac + "\n,ip:" + mDeviceInfo.ip + "\n,alexaActivated:" + mDeviceInfo.alexaActivated + "\n,newMagic:" + mDeviceInfo.newMagic + "\n,speed:" + mDeviceInfo.speedLevel
					+ "\n,sleepMode:" + mDeviceInfo.sleepMode + "\n,noAuth4G:" + mDeviceInfo.noAuth4G + "\n,wakeupTime:" + mDeviceInfo.autoSleepTime
					+ "\n,TfCardIn:" + mDeviceInfo.TfCardIn+ "\n,iccid:" + iccid);
			// Passes mDeviceInfo.function, not the status buffer, together with the ICCID parsed
			// from offset 26.
			DeviceStateCallbackInterfaceToUi_Manager.getInstance().DeviceLoginCallbackToUiInterface(uid, mDeviceInfo.function, iccid);

		} catch (Exception e) {
			DeviceStateCallbackInterfaceToUi_Manager.getInstance().DeviceLoginCallbackToUiInterface(uid, mDeviceInfo.function, mDeviceInfo.iccid);
			e.printStackTrace();
		}
	}

	private int currentWifi(int sighStrength) {

		int level = 0;
		if (sighStrength < 0) {

			if (sighStrength > -50)
				level = 3;
			else if (sighStrength > -60)
				level = 2;
			else if (sighStrength > -70)
				level = 1;
		} else {
			level = 4;
		}

		return level;

	}

	@Override
	public void DeviceLoginCallbackToUiInterface(String uid, byte[] function, String iccid) {
	}

	@Override
	public void showError(String error) {
	}

}
