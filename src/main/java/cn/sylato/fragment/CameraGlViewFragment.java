/*
 * Hosts the live camera view for one lock device. setDeviceParams builds the Device, setupMonitor
 * ties it to a BoGLView, contentDeviceStatus starts the connection and openVideo asks for the
 * stream. Connection states, frames, IO-control replies and device-info packets come back through
 * callbacks that initCallback registers with singleton managers. Most of the results are passed on
 * to the rest of the app as EventBus posts. uiHandler and recordHandler move view work onto the
 * main looper, and the two TimerTasks feed close requests into uiHandler. setDeviceParams must run
 * before the view is created, because initView already calls setupMonitor, which dereferences
 * mDevice and mDeviceInfo.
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
import com.pro.EventVideoContentStatus;
import com.ubia.IOTC.AVIOCTRLDEFs;
import com.ubia.IOTC.Packet;
import com.ubia.vr.GLView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播的fragment
 */
public class CameraGlViewFragment extends BaseFragment implements DeviceStateCallbackToUiInterface, LiveVideoCallBackInterface, GlViewCallBackInterface,
        LiveFrameCallBackInterface, LiveCloudVideoCallBackInterface, IOCtrlCallBackInterface,
        DeviceStateCallbackInterface {
    //uiHandler 的消息类型
    private static final int REFRESH_HIDDEN_LIVE = 2;
    private static final int DEV_STATE_SUCCESS_AUDIO_START = 3;
    private static final int SNAPSHOT_FAIL = 4;
    private static final int SNAPSHOT_OK = 5;
    private static final int REFRESH_SHOW_LIVE = 6;
    private static final int TURN_OFF_PLAY = 7;
    /**
     * CLOSE_CAMERA and CLOSE_CLOSE_CAMERA are also passed unchanged as the type of
     * EvenBusRefreshVideo by connectCloseCamera, so receivers of that event see 10 or 11.
     */
    private static final int CLOSE_CAMERA = 10;
    private static final int CLOSE_CLOSE_CAMERA = 11;
    //recordHandler 的消息类型
    private static final int WHAT_ITEM_SILENCE_RECODE = 0;

    //当前正在直播的设备
    public Device mDevice;
    /**
     * Looked up lazily in setupMonitor and set back to null in onDestroyView, so that the next
     * setupMonitor finds the view again in the newly inflated root.
     */
    private BoGLView monitorLayout;//直播区域
    private View mRootView;

    /**
     * Holds the same object as mDevice.deviceInfo, because the reference is assigned, not copied.
     * Fields parsed into it here are therefore visible through the Device too.
     */
    public DeviceInfo mDeviceInfo = null;
    /**
     * Set on the first decoded frame so that the one-time setup in onFrameInfoCallback runs once
     * per fragment instance. Nothing in this class resets it.
     */
    private boolean isInitAudio = false;

    /**
     * Shares the Device's settings object; getAdvancedSettings fills it from the 961 reply.
     */
    private AdvancedSettings advancedSettings;

    private ImageView ivBlack;

    private TextView mRecodeTimeTxt;
    private ImageButton mIvRec;
    private ProgressBar mProgressBar;
    private TextView mTxvPbContent;
    private ImageView ivWifiStatus;
    private TextView tvWifiProgress;
    private RelativeLayout mRootMain;

    /**
     * Chooses the view rotation in setupMonitor and the Q5 photo folder, and is passed to the
     * record and save helpers. It stays null until newInstance is called.
     */
    private String mLockType;

    /**
     * Only stores the lock type and does not create a fragment. It must run before onCreateView
     * for the rotation to apply, since setupMonitor skips rotation while mLockType is empty.
     */
    public void newInstance(String lockType) {
        this.mLockType = lockType;
        Log.i("LiveCam", "newInstance 重新加载"+mLockType);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_camer_glview, container, false);
        initView();
        initCallback();
        // A retained instance keeps mDevice, the handlers and the counters across activity
        // recreation, so only the view hierarchy is rebuilt; this is why onDestroyView and
        // onDestroy tear down different things.
        setRetainInstance(true);
        return mRootView;
    }

    /**
     * Binds view and device in both directions: mDevice.monitor points at the view, the view
     * attaches mDeviceInfo, and the Device's GL callback is this fragment, so getGlView can call
     * back here. It returns null if the layout has no such view. initVertical is passed to
     * setHorizontal as it stands.
     */
    public GLView setupMonitor(boolean initVertical) {
        Log.i("LiveCam", "setUpMonitor 重新加载 device:");
        if (monitorLayout == null) {
            monitorLayout = (BoGLView) mRootView.findViewById(R.id.monitorLayout_new);
        }
        if (monitorLayout != null) {
            mDevice.monitor = monitorLayout;
            mDevice.setGlViewCallback(this);
            monitorLayout.attachDevice(mDeviceInfo);
            monitorLayout.setCameraPutModel(2);
            monitorLayout.setCameraHardware_pkg(mDeviceInfo.hardware_pkg);
            monitorLayout.setHorizontal(initVertical);
            //根据锁的类型旋转画面
            if (!TextUtils.isEmpty(mLockType)) {
                // The four listed lock types rotate by -90 and any other non-empty type rotates by
                // 90. An empty or null type leaves the rotation as the view already has it.
                if (mLockType.equals("0120") || mLockType.equals("0121") || mLockType.equals("0122") || mLockType.equals("0123")) {
                    monitorLayout.setRotate(-90);
                } else {
                    monitorLayout.setRotate(90);
                }
            }
        }
        return monitorLayout;
    }


    /**
     * Caches the child views and ends with setupMonitor(true), so mDevice and mDeviceInfo must
     * already be set at this point.
     */
    public void initView() {
        ivBlack = (ImageView) mRootView.findViewById(R.id.iv_black);
        //录制的提示
        mRecodeTimeTxt = (TextView) mRootView.findViewById(R.id.recode_time_txt);
        mIvRec = (ImageButton) mRootView.findViewById(R.id.iv_rec);
        //进度配置
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.MyprogressBar);
        //控制进度显示文字
        mTxvPbContent = (TextView) mRootView.findViewById(R.id.txv_pb_content);
        //wifi
        ivWifiStatus = (ImageView) mRootView.findViewById(R.id.iv_video_wifi);
        tvWifiProgress = (TextView) mRootView.findViewById(R.id.tv_wifi_progress);
        mRootMain = (RelativeLayout) mRootView.findViewById(R.id.rl_camer);
        setupMonitor(true);

    }

    /**
     * Created in initCallback and cancelled in stopCameraShow and stopCamera. The task runs on the
     * Timer's own thread, which is why it hands updateWifi to the UI thread.
     */
    public Timer updateWifiTimer;
    public TimerTask updateWifiTimerTask;

    /**
     * 初始化回调
     */
    public void initCallback() {
        //设置帧回调
        LiveFrameCallBackInterface_Manager.getInstance().setmCallback(this);
        //设备的额状态
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        //视频回调
        LiveVideoCallBackInterface_Manager.getInstance().setmCallback(this);
        // IOCtrl results and raw device states both come back to this fragment. The raw states are
        // filtered in DeviceStateCallbackInterface and relayed through the ToUi manager registered
        // just above.
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
        DeviceStateCallbackInterface_Manager.getInstance().setCallback(this);
        LiveViewTimeStateCallbackInterface_Manager.getInstance().setmCallback(new LiveViewTimeCallBackInterface() {
            @Override
            public void TimeUTCStatecallback(long utcTime) {

            }

            @Override
            public void saveTimeMsSeccallback(long saveTimeMsSecint) {
                // The amounts arrive in milliseconds and are summed. Three callbacks of 400 each
                // give 1200, which recordHandler shows as 1 second after dividing by 1000.
                // startRecord and stopRecord reset the sum to 0.
                recordStartSecCount = recordStartSecCount + saveTimeMsSecint;
            }
        });
        updateWifiTimer=new Timer();
        updateWifiTimerTask=new TimerTask(){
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
     * Clears the registrations made in initCallback by setting them to null, so later SDK events
     * no longer reach this fragment. The updateWifi timer is cancelled separately.
     */
    public void deInitCallback() {
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(null);
        LiveFrameCallBackInterface_Manager.getInstance().setmCallback(null);
        LiveViewTimeStateCallbackInterface_Manager.getInstance().setmCallback(null);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(null);
        DeviceStateCallbackInterface_Manager.getInstance().setCallback(null);
    }

    /**
     * 通知关闭视频
     */
    public void connectCloseCamera(int type) {
        // Posts the close request as an event instead of closing anything itself; the type tells
        // subscribers whether it came from the three-minute timer or from taskClose.
        EventBus.getDefault().post(new EvenBusRefreshVideo(type));
    }

    /**
     * Registers the hosting activity with ActivityManager, builds a new Device from the id and
     * password, caches its deviceInfo and advancedSettings references, and resets the channel to
     * 0. It has to precede onCreateView, contentDeviceStatus and openVideo, all of which
     * dereference mDevice.
     */
    public void setDeviceParams(String dsn, String devicePwd, Context context) {
        ActivityManager.getAppManager().addActivity(getActivity());
        mDevice = new Device(context, dsn, devicePwd);
        mDeviceInfo = mDevice.deviceInfo;
        mDeviceInfo.setChannelIndex(0);
        advancedSettings = mDevice.advancedSettings;
        Log.d("LiveCam", "设备状态返回...uid:" + mDevice.uid);
    }

    /**
     * 需要设置连接状态
     *
     * @param getVideo
     * @param getVoice
     */
    public void contentDeviceStatus(boolean getVideo, boolean getVoice) {
        Log.d("LiveCam", "设备状态返回...连接设备状态");
        // The outcome arrives asynchronously as device states, which
        // DeviceStateCallbackToUiInterface maps to events. That method also calls this again once
        // on the first timeout.
        mDevice.startClient(getVideo, getVoice);
        Log.d("LiveCam", "设备状态返回..." + "UID:" + mDevice.uid);
    }


    int recordTimeCount;
    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * fragment. That thread is normally the main thread, which lets background threads and SDK
     * callbacks change views through it. Returning false lets the Handler's own handleMessage run
     * too, which does nothing here.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SNAPSHOT_OK:
                    Toast.makeText(getActivity(),
                            getActivity().getText(R.string.live_snapshot_ok),
                            Toast.LENGTH_LONG).show();
                    break;
                case SNAPSHOT_FAIL:
                    getHelper().showMessage(R.string.download_fail);
                    break;
                // SHOW turns on the spinner, its text and the black cover. HIDDEN turns all three
                // off, but only while the spinner is visible, so the repeated hide requests from
                // each frame change nothing.
                case REFRESH_SHOW_LIVE:
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTxvPbContent.setVisibility(View.VISIBLE);
                    ivBlack.setVisibility(View.VISIBLE);
                    break;
                case REFRESH_HIDDEN_LIVE:
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        Log.d("live..", "隐藏刷新 ////");
                        mProgressBar.setVisibility(View.GONE);
                        mTxvPbContent.setVisibility(View.GONE);
                        ivBlack.setVisibility(View.GONE);
                    }
                    break;
                case DEV_STATE_SUCCESS_AUDIO_START:
                    /*语音的开启*/
                    startAudio(false);
                    break;
                // Stops the P2P client and hides the spinner and its text. It leaves ivBlack as it
                // is.
                case TURN_OFF_PLAY:
                    //断开设备连接
                    if (mDevice != null)
                        mDevice.stopClient();
                    //关闭进度配置
                    mProgressBar.setVisibility(View.GONE);
                    mTxvPbContent.setVisibility(View.GONE);
                    break;
                case CLOSE_CAMERA: //三分钟后自动关闭视频操作
                    Log.d("LiveCam", "设备状态返回： 3分钟后自动关闭视频");
                    connectCloseCamera(CLOSE_CAMERA);
                    break;
                case CLOSE_CLOSE_CAMERA: //自动关闭视频操作
                    Log.d("LiveCam", "设备状态返回： 3分钟后自动关闭视频");
                    connectCloseCamera(CLOSE_CLOSE_CAMERA);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * One-shot task. onFrameInfoCallback schedules it three minutes after the first frame, and it
     * cancels itself before posting CLOSE_CAMERA. A TimerTask can be scheduled only once, so the
     * isInitAudio guard also keeps a second schedule from throwing IllegalStateException.
     */
    public TimerTask task = new TimerTask() {
        @Override
        public void run() {
            task.cancel();
            uiHandler.sendEmptyMessage(CLOSE_CAMERA);
        }
    };
    /**
     * Posts CLOSE_CLOSE_CAMERA when it fires. The first frame cancels it, so once video has
     * arrived it never fires.
     */
    public TimerTask taskClose = new TimerTask() {
        @Override
        public void run() {
            taskClose.cancel();
            uiHandler.sendEmptyMessage(CLOSE_CLOSE_CAMERA);
        }
    };


    private int mCount = 0;

    /**
     * 设备的状态返回
     *
     * @param dsn
     * @param state
     */
    @Override
    public void DeviceStateCallbackToUiInterface(String dsn, int state) {
        Log.d("LiveCam", "设备状态返回...设备开始返回" + dsn + "===state==" + state);
        if (mDevice != null && dsn.equals(mDevice.uid)) {
            // mCount goes up for every state for this device, not just timeouts. A timeout is
            // retried only if it is the first state received. Any later timeout is reported as
            // status 13, with the counter reset.
            mCount++;
            Log.d("live..", "state" + state);
            switch (state) {
                case -2013://连接超时
                    Log.d("LiveCam", "设备状态返回..连接超时");
                    if (mCount == 1) {
                        //重试一次
                        contentDeviceStatus(true, true);
                    } else {
                        mCount = 0;
                       EventBus.getDefault().post(new EventVideoContentStatus(13));
                    }
                    break;
                case -2005://密码错误
                    Log.d("LiveCam", "设备状态返回...密码错误-2005");
                    break;
                case 3:
                    //外网连接
                    Log.d("LiveCam", "设备状态返回...外网连接成功" + 3);
                    EventBus.getDefault().post(new EventVideoContentStatus(3));
                    break;
                case 4://P2p连接
                    Log.d("LiveCam", "设备状态返回...P2p连接成功" + state);
                    EventBus.getDefault().post(new EventVideoContentStatus(4));
                    break;
                case 5: // 连接成功5
                    Log.d("LiveCam", "设备状态返回...连接成功" + state);
                   EventBus.getDefault().post(new EventVideoContentStatus(5));
                    break;
                case -2004://设备未连接服务器
                   EventBus.getDefault().post(new EventVideoContentStatus(12));
                    Log.d("LiveCam", "设备状态返回..设备未连接服务器2004");
                    break;
                case -2010://超过最大连接数，最大为4个
                    Log.d("LiveCam", "设备状态返回...超过最大连接数，最大为4个-2010");
                   EventBus.getDefault().post(new EventVideoContentStatus(11));
                    break;
                case 6:
                   EventBus.getDefault().post(new EventVideoContentStatus(6));
                    break;
                default:
                    Log.d("LiveCam", "设备状态返回..关闭");
                    break;
            }

        }
    }

    /**
     * 设备打开视频和语音
     */
    public void openVideo() {
        //新渲染时，打开UI的加载动画
        uiHandler.sendEmptyMessage(REFRESH_SHOW_LIVE);
        Log.d("LiveCam", "设备状态返回..开始显示视频");
        mDevice.startVideo(1);
        Log.d("LiveCam", "设备状态返回..结束显示视频");
    }

    /**
     * 设备打开语音
     */
    public void startAudio(boolean openVoice) {
        // Called with false from DEV_STATE_SUCCESS_AUDIO_START, after the first frame.
        mDevice.startAudio(openVoice);
    }

    /**
     * 设备对讲开启
     */
    public void startTalk() {
        mDevice.startTalk();
    }

    /**
     * 设备对讲关闭
     */
    public void stopTalk() {
        mDevice.stopTalk();
    }

    /**
     * 开启声音
     */
    public void openVoice() {
        // Only clears the Device's mute flag; no call reaches the device here, and closeVoice sets
        // the flag again.
        mDevice.isAudioMute = false;

    }

    /**
     * 关闭声音
     */
    public void closeVoice() {
        mDevice.isAudioMute = true;

    }

    /**
     * 解除直播画面与设备的绑定
     */
    public void stopCallBack() {
        // Detaches the view and drops pending uiHandler messages so that queued toasts or
        // visibility changes don't run against a detached view. The P2P client keeps running.
        Log.i("LiveCam", "断电  3");
        if (monitorLayout != null) {
            monitorLayout.deAttachDevice();
        }
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 关闭P2p
     */
    public void stopClient() {
        // Stops the P2P client first, then unregisters the callbacks, then stopPlay ends
        // recording, video and talk.
        if (mDevice != null)
            mDevice.stopClient();
        deInitCallback();
        stopPlay();
    }

    /**
     * 停止播放视频
     */
    public void stopPlay() {
        // The null check matters because stopRecord dereferences mDevice without one. Recording is
        // ended first, which also hides the record indicators and starts the media scan for the
        // saved file.
        if (mDevice != null) {
            //关闭录屏
            stopRecord();
            mDevice.stopVideo();
            mDevice.stopTalk();
        }
    }

    /**
     * Proceeds only once requestPermission grants write access. The snapshot and file writing run
     * on a new thread, and success is reported back through uiHandler as SNAPSHOT_OK. A failure is
     * only logged.
     */
    public void savePhoto() {
        //判断是否是允许读写权限的
        if (requestPermission(BaseActivity.CODE_FOR_WRITE_PERMISSION)) {
            new Thread() {

                @Override
                public void run() {
                    File sd;
                    // Q5 Pro lock types save into a Q5 subfolder of the DCIM UBellPlus folder, and
                    // all other types save into the UBellPlus folder itself.
                    if (LockTypeDifferentiateUtils.isHaveQ5Pro(mLockType)) {
                        sd = new File(Environment.getExternalStorageDirectory()
                                + "/" + Environment.DIRECTORY_DCIM + "/UBellPlus/Q5");
                    } else {
                        sd = new File(Environment.getExternalStorageDirectory()
                                + "/" + Environment.DIRECTORY_DCIM + "/UBellPlus");
                    }
                    if (!sd.exists()) { // 判断文件夹是否存在
                        try {
                            sd.mkdir();
                        } catch (SecurityException e1) {
                            //写入SDcard失败
                            e1.printStackTrace();
                        }
                    }
                    Bitmap mBmp = mDevice.snapshot();
                    Log.d("live..savePhoto", "bitmap=" + mBmp);
                    // The name is "UBellPlus_" plus a time-based part from AndroidFileUtil. The
                    // same name is used for the save and for the album sync.
                    String fileName = "UBellPlus_" + AndroidFileUtil.getFileNameWithTime(-1, 1);
                    if (mBmp != null && BitmapUtil.saveImage1(getActivity(), fileName, mBmp, mLockType)) {
                        Message msg = new Message();
                        msg.what = SNAPSHOT_OK;
                        uiHandler.sendMessage(msg);
                    } else {
                        Log.d("live..", "savePhoto fail");
                    }
                    //更新相册
                    BitmapUtil.syncAlbumVideo1(getActivity(), fileName, mLockType);
                }
            }.start();

        }
    }

    /**
     * 初始化焦点
     */
    public void setInitFoucs() {
        // Resets the stored channel to 0, which changeCH and refresh then pass to startVideo.
        mDeviceInfo.setChannelIndex(0);
    }

    /**
     * 切换摄像头
     */
    public void changeCH() {
        // A running recording is closed before the stream is restarted on the channel mDeviceInfo
        // holds. The spinner shown here is hidden by the next frame.
        stopRecord();
        if (mProgressBar != null) {
            Log.d("live..", "显示刷新 ////");
            mProgressBar.setVisibility(View.VISIBLE);
        }

        mDevice.startVideo(mDeviceInfo.getChannelIndex());

    }

    public void refresh() {
        // Restarts the stream on the stored channel with no change to the UI or the recording.
        mDevice.startVideo(mDeviceInfo.getChannelIndex());
    }

    public void startRecord() {

        // This only starts when nothing is being saved and SDecoder exists.
        if (!mDevice.getRecodeHelper().isSavingVideo() && mDevice.SDecoder != null) {
            recordStartSecCount = 0;
            mRecodeTimeTxt.setVisibility(View.VISIBLE);
            mIvRec.setVisibility(View.VISIBLE);
            if (mDevice.SDecoder != null)
                mDevice.startRecord(getActivity(), mDevice.SDecoder.mWidth, mDevice.SDecoder.mHeight, mLockType);
            recordHandler.sendEmptyMessageDelayed(WHAT_ITEM_SILENCE_RECODE, 200);
        }
    }

    /**
     * Milliseconds despite the name; it is summed from saveTimeMsSeccallback and read by
     * recordHandler.
     */
    private long recordStartSecCount = 0;
    boolean showRedREC = true;

    //每秒刷新录制时长，并让录制标记闪烁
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
                recordHandler.sendEmptyMessageDelayed(WHAT_ITEM_SILENCE_RECODE, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    public void stopRecord() {

        // Acts only while a recording is being saved. It stops the recorder, cancels the ticker
        // and asks the media scanner to index the file so that it shows up in galleries.
        if (mDevice.getRecodeHelper().isSavingVideo()) {
            recordStartSecCount = 0;
            mDevice.stopRecord();
            recordHandler.removeMessages(WHAT_ITEM_SILENCE_RECODE);
            String[] paths = new String[1];
            paths[0] = mDevice.getRecordFilePath();
            String[] mimeTypes = new String[1];
            mimeTypes[0] = "video/*";
            MediaScannerConnection.OnScanCompletedListener scanComletedListener = new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // The scan finishes asynchronously and the fragment may have detached by then,
                    // so the toast is skipped without an activity and is otherwise posted to the
                    // UI thread.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(activity,
                                    activity.getText(R.string.live_save_record),
                                    Toast.LENGTH_LONG).show();

                        }
                    });
                }
            };
            MediaScannerConnection.scanFile(getActivity(), paths, mimeTypes,
                    scanComletedListener);
            mRecodeTimeTxt.setVisibility(View.GONE);
            mIvRec.setVisibility(View.GONE);
        }

    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>播放的回调>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    @Override
    public GLView getGlView() {
        // The device asks for its render target through this; every request runs setupMonitor
        // again and rebinds the view to the device.
        return setupMonitor(true);
    }


    @Override
    public void onFrameInfoCallback(int tag, AVFrame avframe, int frameRate, boolean isiFrame) {
        Log.i("LiveCam", "设备状态返回  执行成功回调onlineNm==" + tag + "===timeStamp=" + frameRate + "====isPlayBack===" + isiFrame);
        //取消刷新
        if (mProgressBar != null) {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                uiHandler.sendEmptyMessage(REFRESH_HIDDEN_LIVE);
            }
        }
        //在初始化语音
        if (!isInitAudio) {
            isInitAudio = true;
            //获取版本号
            advancedSettings.getAdvancedSettings();
            //打开对讲
            startTalk();
            //打开声音
            openVoice();
            // 3 * 60 * 1000 = 180000 ms, three minutes after the first frame.
            new Timer().schedule(task, 3 * 60 * 1000);
            // Registering this fragment again makes sure the settings reply requested above
            // reaches IOCtrlResultCallback.
            IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
            //第一次登入连接,发送开启语音的消息
            uiHandler.sendEmptyMessage(DEV_STATE_SUCCESS_AUDIO_START);
            // Once video has arrived, the CLOSE_CLOSE_CAMERA timer is no longer wanted.
            if (taskClose != null){
                taskClose.cancel();
            }
        }
        EventBus.getDefault().post(new EvenBusWifiSingal(0));
        EventBus.getDefault().post(new EvenBusVideoSuccess());
        Log.i("LiveCam", "设备状态返回  执行成功回调");

    }

    @Override
    public void OnLiveCloudVideoFileCallback(FileInfo cloudVideoFileInfo) {
        Log.i("LiveCam", "设备状态返回  打开对讲");

    }

    @Override
    public void OnLiveEventVideoFileCallback(EventResult EventResult) {
        Log.i("LiveCam", "设备状态返回  打开对讲");

    }

    @Override
    public void OnLiveVideoStateCallback(int sid, int channel, int msgType, byte[] videoData, int nVideoSize, byte[] frameInfo, int nFrameInfoSize, long sRPCID) {
    }

    /**
     * Stops playback, talk and the wifi timer, but leaves the P2P client and the callback
     * registrations in place, unlike stopCamera.
     */
    public void stopCameraShow() {
        Log.i("LiveCam", "断电  0");
        stopPlay();
        stopTalk();
        if (updateWifiTimer!=null)updateWifiTimer.cancel();

    }

    /**
     * Full teardown: unregister callbacks, stop play and the client, detach the view, drop queued
     * UI messages and cancel the wifi timer.
     */
    public void stopCamera() {
        Log.i("LiveCam", "断电  1");
        deInitCallback();
        stopPlay();
        if (mDevice != null) mDevice.stopClient();
        stopTalk();
        if (monitorLayout != null) {
            monitorLayout.deAttachDevice();
        }
        uiHandler.removeCallbacksAndMessages(null);
        if (updateWifiTimer!=null)updateWifiTimer.cancel();

    }

    @Override
    public void onDestroy() {
        // With a retained instance this runs only when the fragment is really finished, not on a
        // configuration change, so the connection survives rotation.
        super.onDestroy();
        Log.i("LiveCam", "断电  2");
        stopCamera();
    }

    @Override
    public void onDestroyView() {
        // The view goes away but the instance may be kept. Clearing monitorLayout forces
        // setupMonitor to look it up in the next root, and pending messages that touch the old
        // views are dropped.
        super.onDestroyView();
        Log.i("LiveCam", "断电  4");
        if (monitorLayout != null) {
            monitorLayout.deAttachDevice();
            monitorLayout = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
    }


    private int mWifiNoCount = 0;//当前帧信号差的个数
    private int mWifiTotal = 0;//前十数据的总和
    private int mContinuous = 0;//连续多少次的信号都是正常的
    private int mWifiNormalCount = 0;//出现了多少次正常的信号

    private int[] wiFiViewRec = new int[]{};//现在显示的信号质量
    private ArrayList<Integer> wiFiCount = new ArrayList<>();


    @Override
    public void IOCtrlResultCallback(int tag, int eventNo, int msg_type, byte[] data, int length) {
        Log.i("LiveCam", "设备状态返回  版本号成功了");
        //高级设置的返回
        if (msg_type == 961) {
            getAdvancedSettings(data);
        }
    }

    /**
     * Filled from the device-info packet and sent with EvenBusVersion. It is still null if the
     * settings reply arrives first.
     */
    private String mcuVer;

    private void getAdvancedSettings(byte[] _data) {
        // Packets shorter than 210 bytes, or without '~' at offset 48, are ignored. All fields are
        // read at fixed offsets.
        if (_data == null || _data.length < 210) {
            return;
        }
        //以'~'标记的新协议数据
        if ((char) _data[48] == '~') {
            byte[] mode = new byte[16];
            byte[] product = new byte[16];
            byte[] value1 = new byte[24];
            byte[] value = new byte[32];
            byte[] val = new byte[32];
            System.arraycopy(_data, 0, mode, 0, 16);
            System.arraycopy(_data, 16, product, 0, 16);
            System.arraycopy(_data, 120, value1, 0, 24);
            System.arraycopy(_data, 144, value, 0, 32);
            System.arraycopy(_data, 176, val, 0, 32);
            // The extended block is parsed only for the matching magic and at least 258 bytes,
            // because the last fields read are offsets 256 and 257. The SSID is taken from the 42
            // bytes starting at 214.
            if (advancedSettings.newMagic == 811303919 && _data.length >= 258) {
                mDeviceInfo.newMagic = 1;
                byte[] reserved = new byte[42];
                System.arraycopy(_data, 214, reserved, 0, 42);
                advancedSettings.ssid = ByteUtil.getString(reserved);
                advancedSettings.pirAlarm = _data[212];
                advancedSettings.videoToSd = _data[213];
                advancedSettings.osdFormat = _data[256];
                advancedSettings.autoSetTime = _data[257];
            }
            advancedSettings.localVersion = Packet.byteArrayToInt_Little(_data, 32);
            advancedSettings.firmwareVersion = advancedSettings.getFullVersion(getActivity(), advancedSettings.localVersion, false, mDevice.uid);
            String[] strVersion = advancedSettings.firmwareVersion.split("\\.");
            // getFullVersion formats the little-endian int from offset 32. Dot parts 1 to 3 are
            // packed one byte each, so "x.1.2.3" gives (1<<16)|(2<<8)|3 = 66051, which is then
            // stored for this uid.
            this.mDeviceInfo.fwVer = (Integer.parseInt(strVersion[1]) << 16) | (Integer.parseInt(strVersion[2]) << 8) | (Integer.parseInt(strVersion[3]) << 0);
            SharedPreferencesMaganger.setDeviceFwVer(getActivity(), mDevice.uid, this.mDeviceInfo.fwVer);
            //4G固件版本号
            advancedSettings.localVersion4G = Packet.byteArrayToInt_Little(_data, 116);
            advancedSettings.firmwareVersion4G = advancedSettings.getFullVersion(getActivity(), advancedSettings.localVersion4G, true, mDevice.uid);
            advancedSettings.iccid = ByteUtil.getString(value1);
            if (!advancedSettings.iccid.equals(mDeviceInfo.iccid)) {
                mDeviceInfo.iccid = advancedSettings.iccid;
            }
            advancedSettings.deviceMode = ByteUtil.getString(mode);
            advancedSettings.deviceProduct = ByteUtil.getString(product);
            advancedSettings.acPowerFreq = _data[75];
            advancedSettings.freeSize = Packet.byteArrayToInt_Little(_data, 44);
            advancedSettings.totalSize = Packet.byteArrayToInt_Little(_data, 40);
            advancedSettings.alarmMode = _data[53];
            advancedSettings.audioCodec = _data[55];
            advancedSettings.country = _data[76];
            // Masking reads the byte as unsigned, so -1 becomes 255; the other single-byte fields
            // keep Java's signed byte value.
            advancedSettings.dormancyTime = _data[80] & 0xFF;
            advancedSettings.enableDST = _data[73];
            advancedSettings.envMode = _data[51];
            advancedSettings.led = _data[79];
            advancedSettings.motionSensitivity = _data[52];
            advancedSettings.osdEnable = _data[70];
            advancedSettings.providerCloud = _data[77];
            advancedSettings.pir = _data[56];
            advancedSettings.delayTime = Packet.byteArrayToShort_Little(_data, 208);
            advancedSettings.recordMode = _data[54];
            advancedSettings.timeZone = _data[69];
            advancedSettings.videoFlips = _data[50];
            advancedSettings.videoQuality = _data[49];
            advancedSettings.workMode = _data[82];
            Log.d("LiveCam", "设备状态返回...  版本" + advancedSettings.toString());
            Log.d("LiveCam", "设备状态返回...  版本4G===============" + advancedSettings.localVersion4G);
            // The 4G version goes out as the raw int, not the formatted string. mcuVer comes from
            // the last device-info packet.
            EventBus.getDefault().post(new EvenBusVersion(advancedSettings.firmwareVersion, String.valueOf(advancedSettings.localVersion4G), mcuVer));
        }


    }


    public int wifiSignal;
    public double wifiValue;

    /**
     * Copies the signal readings into public fields and then posts EvenBusWifiSingal(1), so
     * subscribers read wifiSignal and wifiValue from this fragment. Frames post the same event
     * with 0.
     */
    public void updateWifi() {
        wifiSignal = mDevice.getWifiSignal();
        Log.i("设备状态返回", "updateWifi" + wifiSignal);
        wifiValue = mDevice.getWifiValue();
        EventBus.getDefault().post(new EvenBusWifiSingal(1));
    }

    public boolean isWifiSignal = true;


    @Override
    public void DeviceStateCallbackInterface(String dsn, int state) {
        // States for this device other than 1 and 2 are handed to the ToUi manager, whose
        // registered callback is this fragment, so they reach DeviceStateCallbackToUiInterface.
        if (dsn.equals(mDeviceInfo.UID)) {
            if (state != 1 && state != 2) {
                //状态回调转发给UI
                DeviceStateCallbackInterfaceToUi_Manager.getInstance().DeviceStateCallbackToUiInterface(dsn, state);
            }
        }
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] data, String iccid) {

    }

    //设备信息回调
    @Override
    public void DeviceInfoCallbackInterface(String uid, byte[] data) {
        // Packets shorter than 100 bytes are dropped, and a function mask of 255 at offset 96 also
        // ends parsing. Reads reach offset 330, so a shorter packet throws partway through. The
        // catch still reports the login, using the stored iccid.
        if (data == null || data.length < 100) {
            return;
        }
        int function = Packet.byteArrayToInt_Little(data, 96);
        if (function == 255) {
            return;
        }
        Log.d("live..", "function:" + function);
        try {
            mDeviceInfo.lightstatus = data[22];
            mDeviceInfo.lockStatus = data[23];
            mDeviceInfo.lightmode = data[24];//灯模式
            mDeviceInfo.deviceType = data[25];
            mDeviceInfo.is4GDevice = (data[25] == 1);//是否为4G设备 0=普通，1=4G设备
            // Bytes 4 and 5 are read as a little-endian short and masked to an unsigned 0 to 65535
            // model number.
            mDeviceInfo.modelNum = Packet.byteArrayToShort_Little(data, 4) & 0xffff;
            mDeviceInfo.dev_func = function;//设备支持功能 ,用二进制的每一bit标示一个所支持的功能

            mDeviceInfo.fullFwVer = Packet.byteArrayToInt_Little(data, 308);
            mDeviceInfo.firmwareVersion = mDeviceInfo.modelNum + "." + advancedSettings.getVersion(mDeviceInfo.fullFwVer);
            String[] strVersion = mDeviceInfo.firmwareVersion.split("\\.");
            // The first three dot parts are packed one byte each. For example "12.3.4" gives
            // (12<<16)|(3<<8)|4 = 787204.
            mDeviceInfo.fwVer = (Integer.parseInt(strVersion[0]) << 16) | (Integer.parseInt(strVersion[1]) << 8) | (Integer.parseInt(strVersion[2]) << 0);
            mDeviceInfo.fwVer4G = Packet.byteArrayToInt_Little(data, 312);

            byte[] dev_name = new byte[24];
            // The 24 bytes from offset 26 are kept as dev_name and later become the iccid string
            // that is reported. The model comes from offsets 50 to 65 and the vendor from 66 to
            // 81.
            System.arraycopy(data, 26, dev_name, 0, 24);
            byte[] model = new byte[16];
            System.arraycopy(data, 34 + 16, model, 0, 16);
            mDeviceInfo.model = ByteUtil.getString(model);
            byte[] vendor = new byte[16];
            System.arraycopy(data, 50 + 16, vendor, 0, 16);
            mDeviceInfo.vendor = ByteUtil.getString(vendor);
            mDeviceInfo.evMode = data[82];
            mDeviceInfo.alexaActivated = data[83];
            mDeviceInfo.sleepMode = data[84];
            mDeviceInfo.noAuth4G = data[85];
            String iccid = ByteUtil.getString(dev_name);
            mDeviceInfo.mcuVer =  Packet.byteArrayToShort_Little(data, 316);
            mDeviceInfo.ubootVer = Packet.byteArrayToShort_Little(data, 318);
            mDeviceInfo.kernelVer =  Packet.byteArrayToShort_Little(data, 320);
            mDeviceInfo.rootfsVer =  Packet.byteArrayToShort_Little(data, 322);

            mDeviceInfo.localipaddr = Packet.byteArrayToInt_Little(data, 324);//局域网IP地址

            mDeviceInfo.speedLevel = data[328];
            mDeviceInfo.autoSleepTime = data[329];
            mDeviceInfo.TfCardIn = data[330];

            // The countdown is seeded only when it is zero or negative: an autoSleepTime of 5
            // gives 300.
            if (mDeviceInfo.autoSleepTimeCount <= 0) {
                mDeviceInfo.autoSleepTimeCount = mDeviceInfo.autoSleepTime * 60;
            }

            // The MAC is built only when all six bytes from 10 to 15 are non-zero. The parts are
            // not zero-padded, so 0x0A is printed as "a".
            if (data[10] != 0 && data[11] != 0 && data[12] != 0 && data[13] != 0 && data[14] != 0 && data[15] != 0) {
                String mac = Integer.toHexString(data[10]) + ":" + Integer.toHexString(data[11]) + ":" + Integer.toHexString(data[12]) + ":" + Integer.toHexString(data[13]) + ":" + Integer.toHexString(data[14]) + ":" + Integer.toHexString(data[15]);
                //负数字节的十六进制带有ffffff前缀
                mDeviceInfo.mac = mac.replace("ffffff", "");
            }

            if (!StringUtils.isEmpty(mDeviceInfo.mac)) {
                String[] str = mDeviceInfo.mac.split(":");
                for (String s : str) {
                    s.length();
                }
            }

            byte[] ipaddr = new byte[4];
            ipaddr[3] = (byte) mDeviceInfo.localipaddr;
            ipaddr[2] = (byte) (mDeviceInfo.localipaddr >>> 8);
            ipaddr[1] = (byte) (mDeviceInfo.localipaddr >>> 16);
            ipaddr[0] = (byte) (mDeviceInfo.localipaddr >>> 24);
            int a = ipaddr[3] & 0xff;
            int b = ipaddr[2] & 0xff;
            int c = ipaddr[1] & 0xff;
            int d = ipaddr[0] & 0xff;
            mDeviceInfo.ip = a + "." + b + "." + c + "." + d;

            mcuVer = String.valueOf(mDeviceInfo.mcuVer);

            Log.d("LiveCam", "设备状态返回...  mcuVer:\"+ this.mDeviceInfo.mcuVer" + mDeviceInfo.mcuVer);

            Log.d("live..DeviceInfo", "is4GDevice:" + mDeviceInfo.is4GDevice + "\n,modelNum:" + mDeviceInfo.modelNum + "\n,fwVer:" + mDeviceInfo.fullFwVer + "\n,ver:" + mDeviceInfo.firmwareVersion + "\n,lastFwVer:" + mDeviceInfo.lastFwVer + "\n,mcuVer:" + mDeviceInfo.mcuVer + "\n,ubootVer:" + mDeviceInfo.ubootVer + "\n,kernelVer:" + mDeviceInfo.kernelVer + "\n,rootfsVer:" + mDeviceInfo.rootfsVer + "\n,fwVer4G:" + mDeviceInfo.fwVer4G + "\n,aeMode:" + mDeviceInfo.evMode + "\n,mac:" + mDeviceInfo.mac + "\n,ip:" + mDeviceInfo.ip + "\n,alexaActivated:" + mDeviceInfo.alexaActivated + "\n,newMagic:" + mDeviceInfo.newMagic + "\n,speed:" + mDeviceInfo.speedLevel + "\n,sleepMode:" + mDeviceInfo.sleepMode + "\n,noAuth4G:" + mDeviceInfo.noAuth4G + "\n,wakeupTime:" + mDeviceInfo.autoSleepTime + "\n,TfCardIn:" + mDeviceInfo.TfCardIn + "\n,iccid:" + iccid);

            // Reports the login with mDeviceInfo.function and the string decoded from the dev_name
            // bytes.
            DeviceStateCallbackInterfaceToUi_Manager.getInstance().DeviceLoginCallbackToUiInterface(uid, mDeviceInfo.function, iccid);

        } catch (Exception e) {
            DeviceStateCallbackInterfaceToUi_Manager.getInstance().DeviceLoginCallbackToUiInterface(uid, mDeviceInfo.function, mDeviceInfo.iccid);
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String errorInfo) {

    }

    /**
     * Maps an RSSI in dBm to a level: -45 gives 3, -55 gives 2, -65 gives 1 and -80 gives 0.
     * Exactly -50, -60 or -70 falls to the lower level, and zero or any positive value gives 4.
     */
    private int currentWifi(int time) {
        int first = -50;
        int second = -60;
        int third = -70;
        int good = 3;
        int ordinary = 2;
        int generally = 1;
        int ub = 0;
        int ubIcon = 4;
        if (time < 0) {
            if (time > first) {
                return good;
            } else if (time > second) {
                return ordinary;
            } else if (time > third) {
                return generally;
            } else {
                return ub;
            }
        } else {
            return ubIcon;
        }
    }


}
