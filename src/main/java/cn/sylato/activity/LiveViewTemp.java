/*
 * Shows one camera's live video and also plays back that camera's event recordings and cloud
 * files. The device comes from the launch intent, or, in access-point mode, from a LAN search that
 * later calls DeviceListCallbackInterface. onResume registers the callback managers and starts
 * video and the client connection. onPause stops video, recording, talk and, unless settings were
 * opened, the client. Device threads report frames, connection state, login, IO-control results,
 * downloads and file picks through those callbacks, which mostly post message codes to uiHandler
 * for the view changes. Three timers share the screen state: a 20 s connect timeout, a 1 s
 * wifi/battery/viewer refresh and the auto-sleep countdown; onDestroy cancels them and unregisters
 * the callbacks.
 */
package cn.sylato.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.AndroidFileUtil;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.MyPagerAdapter;
import cn.sylato.widget.NoScrollViewPager;

import com.cysatec.AVFrame;
import com.cysatec.Device;
import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.database.DeviceDB;
import com.cysatec.fragment.LiveCloudListFragment;
import com.cysatec.fragment.MainCameraFragment;
import com.cysatec.interfaceManager.DeviceListCallbackInterface;
import com.cysatec.interfaceManager.DeviceListCallbackInterface_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.DownloadCallBackInterface;
import com.cysatec.interfaceManager.DownloadCallbackInterface_Manager;
import com.cysatec.interfaceManager.GlViewCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.interfaceManager.LiveCloudVideoCallBackInterface;
import com.cysatec.interfaceManager.LiveCloudVideoCallBackInterface_Manager;
import com.cysatec.interfaceManager.LiveFrameCallBackInterface;
import com.cysatec.interfaceManager.LiveFrameCallBackInterface_Manager;
import com.cysatec.interfaceManager.LiveViewTimeCallBackInterface;
import com.cysatec.interfaceManager.LiveViewTimeStateCallbackInterface_Manager;
import com.cysatec.interfaceManager.RefreshListCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.google.gson.Gson;
import com.hisilicon.camplayer.HiCamPlayer;
import com.http.LiteHttpClient;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ubia.IOTC.AVIOCTRLDEFs;
import com.ubia.IOTC.Monitor;
import com.ubia.p4p.UBICAPIs;
import com.ubia.vr.GLView;
import com.zftlive.android.library.imageloader.photoview.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Registers itself as the receiver for frame, state, cloud-file, IO-control, device-list and
 * download callbacks. It is also the surface callback for play_monitor and the click listener for
 * PTZ buttons in their non-repeating mode. Many of its fields are public view references bound in
 * onCreate and initPagerView.
 */
@SuppressWarnings("deprecation")
public class LiveViewTemp extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, SurfaceHolder.Callback, LiveFrameCallBackInterface, DeviceStateCallbackToUiInterface, LiveCloudVideoCallBackInterface, GlViewCallBackInterface, IOCtrlCallBackInterface, DeviceListCallbackInterface, DownloadCallBackInterface, CloudVideoAdapter.onSwipeListener, View.OnClickListener {

    public PhotoView photoIv;
    public ProgressBar mProgressBar;
    public RelativeLayout downloadBtn;
    public ImageView play_btn, downloadImg;
    public TextView total_time_txt, current_time_txt, backLiveTv, liveTimeTv;
    public RelativeLayout soundTouchRl, seekBarRl, mainRl;
    public RelativeLayout ptzPanelBtn, recordFlagRl, recordFlagLandRl, fullBtn, bottomRl;
    public ImageView ptzUpBtn, ptzDownBtn, ptzLeftBtn, ptzRightBtn;
    public ImageView settingBtn, lightBtn, audioBtn, eventBtn, photoBtn, reconnectBtn, fullImg;
    public ImageView recordBtn, recordLandBtn;
    public LinearLayout ptzLl, dotLl;
    public ImageView ptzZoomInBtn, ptzZoomOutBtn;
    public ImageView ptzSpeedBtn, lockPtzBtn, lockBtn;
    public LinearLayout landPtzLl, volSeekBarLl, briSeekBarLl;
    public ImageView photoLandBtn, fileImgLandBtn, micLandBtn;
    public SeekBar time_seek, briSeekBar, volSeekBar;
    public LinearLayout seekBarParentLayout;
    public ImageView micBtn, soundtouchBtn;
    public TextView qualityBtn, streamTv;
    public TextView onlineNumTv, recordTimeTv, recordTimeLandTv, batteryTv;
    private TextView lowPowerTv;
    public ImageView ImageViewRec, ImageViewRecLand;
    public ProgressBar batteryPb;
    public TextView txtLowPower;
    public ImageView batteryImg, batteryImgFlag, wifiImg;
    public ImageView dot1Img, dot2Img;
    /**
     * SurfaceView-backed widget whose holder is handed to HiCamPlayer or MediaPlayer in
     * surfaceCreated; the live stream is drawn by the GLView in monitor instead.
     */
    public Monitor play_monitor;
    public NoScrollViewPager mViewPager;
    /**
     * Set by initData from the device lists or the database, or by DeviceListCallbackInterface in
     * access-point mode. It stays null until one of these runs, so handlers reached before then
     * must check it.
     */
    private Device device;
    private String mDevUID;
    private String apName;
    /**
     * Same object as device.deviceInfo once a device is known; its channel index (0 SD, 1 HD) is
     * what startVideo is restarted with after settings, backLive and changeCH.
     */
    private DeviceInfo mDevice = null;
    private boolean isTalk = false;
    /**
     * isShowPermission is set true whenever requestPermission did not grant at once. onPause and
     * onResume then skip stopping and starting the stream, so the system permission dialog does
     * not tear down the session.
     */
    private boolean isShowPermission, isApMode;
    private boolean isCharge = false;
    /**
     * True while an event recording is running rather than paused; the play button uses it to
     * choose between resumeEventRecord and pauseEventRecord.
     */
    private boolean eventPlaying;
    /**
     * Set when the logged-in device reports PTZ or lock support; MP4_STOP reads it to decide
     * whether the pager may scroll to the PTZ page again.
     */
    private boolean extFuntion;
    private boolean onActivityRuning;
    /**
     * Records which list fragment is shown last: 1 after getEvent, 0 after getCloudSave.
     * changeEventList flips it; onCreate starts at 1 but posts message 1, which shows the cloud
     * list.
     */
    private int eventListType = 1;
    private List<View> viewList = new ArrayList<View>();
    private MyPagerAdapter myAdapter;
    private Date newRecordTime, recordTime;
    private View ll_dot, ll_dot2;
    private WindowManager.LayoutParams lp;
    /**
     * Delay in milliseconds for the stream-restart check after a session state change and for the
     * delayed offline message 7.
     */
    private int timeOutMs = 3000;
    /**
     * isPlayEvent marks device event playback mode. isSeekBarClick is true while the user drags
     * the seek bar in that mode, so EVENT_PLAYING does not overwrite the thumb.
     */
    private boolean isPlayEvent, isSeekBarClick;
    private LiveCloudListFragment cloudSaveVideoListFragment;
    private LiveEventListFragment liveEventListFragment;
    private String lockPwd;
    /**
     * isLockOpen becomes true after the first successful open; later unLock taps then reuse
     * lockPwd without asking again. onSeekbar pauses the 1002 progress refresh while dragging.
     */
    private boolean isLockOpen = false, onSeekbar;
    private PopupWindow ptzLevelPopWindow;
    public GLView monitor;
    private int isDoorBell;
    private int emptyBatteryCount;
    /**
     * updateInfoTimer runs the wifi/battery/viewer refresh, timeoutTimer shows the reconnect
     * button after 20 s without video, and autoSleepTimer drives the ONLINE_TIME countdown.
     */
    private Timer updateInfoTimer, timeoutTimer, autoSleepTimer;
    /**
     * isSettingBack is true from gotoSettings until the next onResume, so onPause keeps the client
     * connected and onResume takes the returning-from-settings branch. lockStatus is the
     * open/close value toggled by each unLock tap.
     */
    private boolean isSettingBack, lockStatus;
    private TimerTask updateInfoTimerTask;
    private boolean defaultMute;
    private boolean isHorizontal;
    /**
     * battery and onlineNum are filled from live frame headers in onFrameInfoCallback. streamType
     * is the channel used by startVideo (0 SD, otherwise HD), read from the saved default quality
     * on a fresh resume.
     */
    private int battery, onlineNum, streamType = 1;
    /**
     * Empty until a -2005 state arrives for a device with non-zero owner; it then becomes "admin",
     * the client is retried with that password, and checkPassword runs after login to push the
     * device's view password.
     */
    private String defaultPwd = "";
    private int soundTouchType = 0;
    /**
     * Battery frames indexed by level. The charging set is not referenced in the code shown;
     * batteryImg is set to you00 in updatePower.
     */
    private int[] batteryViewRec = {R.mipmap.you01, R.mipmap.you02, R.mipmap.you03, R.mipmap.you04, R.mipmap.you05};
    private int[] chargeViewRec = {R.mipmap.charge00, R.mipmap.charge01, R.mipmap.charge02, R.mipmap.charge03, R.mipmap.charge04};
    /**
     * Wifi icons indexed by device.getWifiSignal(), clamped to the last entry. For 4G devices
     * DeviceLoginCallbackToUiInterface replaces the array with a six-entry signal set.
     */
    private int[] wiFiViewRec = {R.mipmap.wifi_00, R.mipmap.wifi_01, R.mipmap.wifi_02, R.mipmap.wifi_03, R.mipmap.full_transparent};
    /**
     * Voice-effect icons indexed by soundTouchType, which changeSound cycles through 0, 1, 2.
     */
    private int[] soundTouchImg = {R.mipmap.sound_bianshengqi, R.mipmap.soubd_luoli, R.mipmap.sound_dashu};
    /**
     * Recording length in milliseconds, summed from saveTimeMsSeccallback deltas and reset to 0 on
     * start and stop; recordHandler shows it divided by 1000.
     */
    private long recordStartSecCount = 0;
    private SurfaceHolder holder;
    private NetBroadcastReceiver receiver;
    /**
     * Mutual exclusion for the two slide gestures and seek bars: while one is being adjusted,
     * changes to the other are ignored until OnStop or onStopTrackingTouch clears both.
     */
    private boolean isSettingVol, isSettingBri;
    private AnimationDrawable mIvFrameAnim;
    /**
     * Ensures startAudio (message 3) is posted only on the first frame after the activity is
     * created.
     */
    private boolean isInitAudio;
    private boolean isPlayMp4;
    /**
     * eventStartTime is the event's start in seconds, and the seek bar reports offsets from it.
     * eventMaxTime is the event length in seconds and becomes the seek bar maximum.
     */
    private int eventStartTime, eventMaxTime;
    /**
     * Timestamp of the first video frame of the current event playback. A value of 0 means no
     * frame has arrived yet since play or end, which makes the play button restart playback
     * instead of pausing or resuming.
     */
    private int firstEventTime;
    /**
     * totalTime is in milliseconds for both event and MP4 playback. currentTime is in seconds for
     * events, where it is scaled by 1000 for display, and in milliseconds for MP4, where the 1002
     * refresh copies the player position.
     */
    private int totalTime = 0;
    private int currentTime = 0;


    public void showGuide() {

    }

    public void showSwitchHdGuide() {


    }

    /**
     * The views are bound and the window flags are set before super.onCreate. The device is then
     * resolved from the intent, or a LAN search starts in access-point mode. The pager and click
     * handlers are built before the device is known, so any handler that touches device depends on
     * initData or the device-list callback having run first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liveview);
        photoIv = findViewById(R.id.photo_iv);
        downloadBtn = findViewById(R.id.download_btn);
        play_btn = findViewById(R.id.play_btn);
        total_time_txt = findViewById(R.id.total_time_txt);
        current_time_txt = findViewById(R.id.current_time_txt);
        backLiveTv = findViewById(R.id.back_live_tv);
        liveTimeTv = findViewById(R.id.live_time_tv);
        soundTouchRl = findViewById(R.id.sound_touch_rl);
        seekBarRl = findViewById(R.id.seek_bar_rl);
        ptzPanelBtn = findViewById(R.id.ptz_panel_btn);
        recordFlagRl = findViewById(R.id.record_flag_rl);
        recordFlagLandRl = findViewById(R.id.record_flag_land_rl);
        fullBtn = findViewById(R.id.full_btn);
        bottomRl = findViewById(R.id.bottom_rl);
        settingBtn = findViewById(R.id.setting_btn);
        lightBtn = findViewById(R.id.light_btn);
        audioBtn = findViewById(R.id.audio_btn);
        eventBtn = findViewById(R.id.event_btn);
        photoBtn = findViewById(R.id.photo_btn);
        reconnectBtn = findViewById(R.id.reconnect_btn);
        fullImg = findViewById(R.id.full_img);
        recordBtn = findViewById(R.id.record_btn);
        recordLandBtn = findViewById(R.id.record_land_btn);
        dotLl = findViewById(R.id.dot_ll);
        landPtzLl = findViewById(R.id.land_ptz_ll);
        volSeekBarLl = findViewById(R.id.vol_seek_bar_ll);
        briSeekBarLl = findViewById(R.id.bri_seek_bar_ll);
        photoLandBtn = findViewById(R.id.photo_land_btn);
        fileImgLandBtn = findViewById(R.id.file_img_land_btn);
        micLandBtn = findViewById(R.id.mic_land_btn);
        time_seek = findViewById(R.id.time_seek);
        briSeekBar = findViewById(R.id.bri_seek_bar);
        volSeekBar = findViewById(R.id.vol_seek_bar);
        seekBarParentLayout = findViewById(R.id.seek_bar_parent_layout);
        micBtn = findViewById(R.id.mic_btn);
        soundtouchBtn = findViewById(R.id.soundtouch_btn);
        qualityBtn = findViewById(R.id.quality_btn);
        streamTv = findViewById(R.id.stream_tv);
        onlineNumTv = findViewById(R.id.online_num_tv);
        recordTimeTv = findViewById(R.id.record_time_tv);
        recordTimeLandTv = findViewById(R.id.record_time_land_tv);
        batteryTv = findViewById(R.id.battery_tv);
        ImageViewRec = findViewById(R.id.image_view_rec);
        ImageViewRecLand = findViewById(R.id.image_view_rec_land);
        batteryPb = findViewById(R.id.battery_pb);
        txtLowPower = findViewById(R.id.txt_low_power);
        batteryImg = findViewById(R.id.battery_img);
        batteryImgFlag = findViewById(R.id.battery_img_flag);
        wifiImg = findViewById(R.id.wifi_img);
        dot1Img = findViewById(R.id.dot1_img);
        dot2Img = findViewById(R.id.dot2_img);
        play_monitor = findViewById(R.id.play_monitor);
        mProgressBar = findViewById(R.id.progressBar);
        mViewPager = findViewById(R.id.m_view_pager);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);  //锁屏时也显示窗口并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String uid = intent.getStringExtra("dev_uid");
        // The UID may arrive under either extra key; "dev_uid" wins when both are present.
        if (uid == null) uid = intent.getStringExtra("device_uid");
        apName = intent.getStringExtra("ap_name");

        timeoutTimer = new Timer();
        // If no frame cancels this within 20000 ms, TimeoutTimerTask replaces the spinner with the
        // reconnect button.
        timeoutTimer.schedule(new TimeoutTimerTask(), 20000);
        updateInfoTimer = new Timer();
        // Only built here; onFrameInfoCallback schedules it with a 1000 ms period once the first
        // frame hides the spinner, and each tick refreshes wifi, viewer count and battery on the
        // UI thread.
        updateInfoTimerTask = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {

                    public void run() {
                        updateWifi();
                        updateOnlineNum();
                        updatePower();
                    }
                });
            }
        };
        Log.d("kai..", "uid=" + uid);
        lp = getWindow().getAttributes();
        // lp is kept as the one window-attributes object that setBrightness changes and reapplies.
        // It starts from the current system brightness, so gesture steps are relative to what the
        // user already sees.
        lp.screenBrightness = UbiaUtil.getScreenBrightness(this);
        UbiaApplication.isHiCamPlayer = true;  //支持海思播放器
        initPagerView();
        initOnClickListener();

        // In access-point mode there is no device yet: wifi and the event button are disabled, the
        // device-list callback is registered, and a LAN search starts. DeviceListCallbackInterface
        // then builds the device and stops the search.
        if (UbiaUtil.isAPMode(this)) {
            isApMode = true;
            wifiImg.setVisibility(View.GONE);
            eventBtn.setEnabled(false);
            DeviceListCallbackInterface_Manager.getInstance().setCallback(this);
            UBICAPIs.p4p_mgmt_setnetmode(1);
            UBICAPIs.p4p_client_startlansearch(1, 100, 1000);
        } else {
            initData(uid);
            setupMonitor(isHorizontal);
            // In portrait the cloud list is loaded after 1000 ms through changeEventHandler
            // message 1. In landscape the list panel starts hidden.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (eventListType == 1) {
                    changeEventHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else {
                bottomRl.setVisibility(View.GONE);
            }
        }
        // Finishes any earlier instance of this activity and the settings screen before
        // registering this one, so only one live view stays on the back stack.
        cleanLastActivity();
    }

    /**
     * Builds the two pager pages. The first is the dot page, and the second holds the lock button,
     * the PTZ arrows, the speed button and the zoom buttons, whose references are bound here.
     */
    private void initPagerView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ll_dot = inflater.inflate(R.layout.ll_dot, null);
        ll_dot2 = inflater.inflate(R.layout.ll_dot_2, null);
        viewList.clear();
        viewList.add(ll_dot);
        viewList.add(ll_dot2);

        lockBtn = ll_dot2.findViewById(R.id.lock_btn);
        lockPtzBtn = ll_dot2.findViewById(R.id.ptz_lock_btn);
        ptzLl = ll_dot2.findViewById(R.id.ptz_ll);
        ptzUpBtn = ll_dot2.findViewById(R.id.ptz_up_btn);
        ptzDownBtn = ll_dot2.findViewById(R.id.ptz_down_btn);
        ptzLeftBtn = ll_dot2.findViewById(R.id.ptz_left_btn);
        ptzRightBtn = ll_dot2.findViewById(R.id.ptz_right_btn);
        ptzSpeedBtn = ll_dot2.findViewById(R.id.ptz_level_img);
        ptzZoomInBtn = ll_dot2.findViewById(R.id.ptz_zoomin_img);

        // Press-and-hold zoom: ACTION_DOWN starts zooming in with zoom(1) and ACTION_UP stops it.
        // Returning true keeps the button receiving the rest of the gesture, so the UP event
        // arrives.
        ptzZoomInBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("kai..onTouch", "event.getAction() = " + motionEvent.getAction());
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        monitor.zoom(1);
                        break;
                    case MotionEvent.ACTION_UP:
                        monitor.stopZoom();
                        break;
                }

                return true;
            }
        });
        // Same hold-to-zoom pattern as zoom-in, with zoom(0) on press.
        ptzZoomOutBtn = ll_dot2.findViewById(R.id.ptz_zoomout_img);
        ptzZoomOutBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("kai..onTouch", "event.getAction() = " + motionEvent.getAction());

                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        monitor.zoom(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        monitor.stopZoom();
                        break;
                }

                return true;
            }
        });

        myAdapter = new MyPagerAdapter(viewList);
        mViewPager.setAdapter(myAdapter);
        // With the limit equal to the page count (2), both pages stay attached, so the PTZ and
        // lock views bound above remain valid while the first page is shown.
        mViewPager.setOffscreenPageLimit(viewList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 highlights the first dot and any other page highlights the second.
                if (i == 0) {
                    dot1Img.setBackgroundResource(R.mipmap.yuan_blue);
                    dot2Img.setBackgroundResource(R.mipmap.yuan2);
                } else {
                    dot1Img.setBackgroundResource(R.mipmap.yuan2);
                    dot2Img.setBackgroundResource(R.mipmap.yuan_blue);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }


        });


    }

    /**
     * Opens a popup with low, medium and high PTZ speeds, 800-dimension wide. The entry matching
     * device.deviceInfo.speedLevel (1, 2 or 3) gets a grey background; level 0 highlights none.
     */
    public void showLevelDialog(View v) {

        View view = View.inflate(this, R.layout.dialog_ptz_level, null);

        ptzLevelPopWindow = new PopupWindow(view, (int) getResources().getDimension(R.dimen.x800), LinearLayout.LayoutParams.WRAP_CONTENT);
        ptzLevelPopWindow.setTouchable(true);
        ptzLevelPopWindow.setFocusable(true);
        ptzLevelPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        //显示在某个控件上
        ptzLevelPopWindow.showAsDropDown(v, 100, 100);
        TextView ptzLowTv = view.findViewById(R.id.ptz_low_tv);
        TextView ptzMediumTv = view.findViewById(R.id.ptz_medium_tv);
        TextView ptzHighTv = view.findViewById(R.id.ptz_high_tv);

        TextView cancelTv = view.findViewById(R.id.cancel_btn);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ptzLevelPopWindow.dismiss();

            }
        });
        if (device.deviceInfo.speedLevel == 1) {
            ptzLowTv.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
        if (device.deviceInfo.speedLevel == 2) {
            ptzMediumTv.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
        if (device.deviceInfo.speedLevel == 3) {
            ptzHighTv.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }

    }


    /**
     * Maps the tapped view to a speed: low gives 1, medium gives 2 and any other id gives 3. It
     * stores the level on the device info and sends it with command value 0, the same value
     * ptzHandler sends when a press ends.
     */
    public void setPtzSpeedLevel(View v) {
        ptzLevelPopWindow.dismiss();
        device.deviceInfo.speedLevel = v.getId() == R.id.ptz_low_tv ? 1 : v.getId() == R.id.ptz_medium_tv ? 2 : 3;
        device.advancedSettings.setPtzLevel(0, device.deviceInfo.speedLevel);

    }


    @Override
    public View makeView() {
        return null;
    }

    /**
     * Order matters: older copies are finished first, then this instance is added, so
     * finishActivity(LiveViewTemp.class) does not close this new one.
     */
    private void cleanLastActivity() {
        ActivityManager.getAppManager().finishActivity(LiveViewTemp.class);
        ActivityManager.getAppManager().finishActivity(AdvancedSettingActivity.class);
        ActivityManager.getAppManager().addActivity(this);
    }

    /**
     * In normal mode the window layout is reapplied for the current orientation. The rest of the
     * work is skipped while a permission dialog is showing. A fresh resume reads the saved mute
     * and quality defaults and starts video and the client. A return from settings restarts video
     * on the stored channel and reloads the event list, and it restarts the client only in
     * access-point mode.
     */
    @Override
    protected void onResume() {
        if (UbiaUtil.isAPMode(this)) {
            setTitle(UbiaUtil.apName);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (null != device) {
                setTitle(device.deviceInfo.nickName);
            }
            try {
                fullScreenUI();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        wifiState();
        if (!isShowPermission) {
            initCallback();
            uiHandler.sendEmptyMessage(1);
            setupMonitor(isHorizontal);
            if (!isSettingBack) {
                defaultMute = SharedPreferencesMaganger.getDefaultMuteLive(LiveViewTemp.this, getHelper().getConfig("USER_NAME"));
                // Evaluates as defaultMute && ((device present and muted) || access-point mode).
                // Only the icon is chosen here; the saved default is applied to the audio through
                // message 3 after the first frame.
                if (defaultMute && (device != null && device.isAudioMute || UbiaUtil.isAPMode(this))) {
                    audioBtn.setBackgroundResource(R.mipmap.sound_off);
                } else {
                    audioBtn.setBackgroundResource(R.mipmap.sound_on);
                }
                streamType = SharedPreferencesMaganger.getDefaultVideoQuality(LiveViewTemp.this, getHelper().getConfig("USER_NAME"));
                if (streamType == 0) {
                    qualityBtn.setText(R.string.live_sd);
                } else {
                    qualityBtn.setText(R.string.live_hd);
                }
                if (mDevice != null) {
                    // Storing the stream on the device info lets the settings-return path and
                    // changeCH restart the same channel. In access-point mode mDevice may still be
                    // null here, and then the stream is started later by
                    // DeviceListCallbackInterface.
                    mDevice.setChannelIndex(streamType);
                    device.startVideo(streamType);
                    device.startClient(true, true);
                }

            } else {
                if (lightBtn.getVisibility() == View.GONE)
                    lightBtn.setVisibility(View.VISIBLE);

                if (eventListType == 1) {

                    // Dropping the fragment makes getEvent build a new one with the current
                    // nickname and UID instead of reusing the old list.
                    liveEventListFragment = null;
                    getEvent();
                }
                isSettingBack = false;
                device.startVideo(mDevice.getChannelIndex());
                if (isApMode)
                    device.startClient(true, true);
                if (device.isAudioMute) {
                    audioBtn.setBackgroundResource(R.mipmap.sound_off);
                } else {
                    audioBtn.setBackgroundResource(R.mipmap.sound_on);
                }
            }

            Log.d("kai.live.", "device:" + device);
            // Publishes which device is live so other parts of the app can check it. onDestroy
            // resets it to an empty string.
            UbiaApplication.currentDeviceLive = mDevUID;
            UbiaApplication.isBackgroundRun = false;

            // A password change made in settings invalidates the cached lock acceptance, so the
            // next unLock asks for the password again.
            if (getHelper().getConfig("isChangeLockPwd") != null && getHelper().getConfig("isChangeLockPwd").equals("True")) {
                isLockOpen = false;
                getHelper().removeConfig("isChangeLockPwd");
            }
            NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != nm)
                nm.cancelAll();

        }
        // A stored firmware red-dot flag of 1 selects the marked settings icon;
        // DeviceLoginCallbackToUiInterface sets the flag.
        if (SharedPreferencesMaganger.getFwRedFlag(LiveViewTemp.this, mDevUID) != 1) {
            settingBtn.setBackgroundResource(R.mipmap.my_setting);
        } else
            settingBtn.setBackgroundResource(R.mipmap.my_setting_n);

        super.onResume();
    }

    /**
     * Unless a permission dialog caused the pause, playback, event playback, recording and talk
     * are stopped and a last snapshot is saved. The client is stopped only when not going to
     * settings and the app is not flagged as running in the background.
     */
    @Override
    protected void onPause() {
        if (!isShowPermission) {
            stopPlay();
            stopPlayEvent();
            lastsnap();
            if (!isSettingBack && !UbiaApplication.isBackgroundRun) {
                if (device != null) {
                    Log.d("kai..Live", " onDestroy...stopClient.....");
                    device.stopClient();
                }
            }
        }
        // Cancels the delayed cloud-list load posted in onCreate, so it cannot run against a
        // paused activity.
        changeEventHandler.removeCallbacksAndMessages(null);
        // wifiState registers a new receiver on every resume; unregistering here keeps the pairs
        // balanced. The network-loss dialog may already have unregistered it, which the catch
        // absorbs.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
                receiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * In access-point mode the whole app exits with this screen; otherwise only this activity is
     * removed from the manager. The timers are cancelled and the HiCamPlayer is released so no
     * task or player outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (monitor != null) {
            monitor.deAttachDevice();
        }
        UbiaApplication.currentDeviceLive = "";
        uiHandler.removeCallbacksAndMessages(null);
        if (isApMode) {
            ActivityManager.getAppManager().AppExit(this);
        } else {
            ActivityManager.getAppManager().finishActivity(this);
        }

        if (updateInfoTimer != null) {
            updateInfoTimer.cancel();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (autoSleepTimer != null) {
            autoSleepTimer.cancel();
            autoSleepTimer = null;
        }
        if (null != player) {
            player.reset();
            player.release();
            player = null;
        }

        deInitCallback();
    }

    /**
     * When a device exists, the back press finishes the activity on ACTION_DOWN. The event is
     * still passed to the superclass in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && device != null)
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the event UI through EVENT_STOP and then shows the spinner with message 1, in that
     * queue order.
     */
    private void stopPlayEvent() {
        if (isPlayEvent) {
            uiHandler.sendEmptyMessage(EVENT_STOP);
            uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Finds the GLView on first use and attaches it to the current device when both the device and
     * its info are known. It is called again after the device appears, on resume and from
     * getGlView, so the attachment follows device changes. It returns the monitor, which may be
     * null if the layout lacks it.
     */
    public GLView setupMonitor(boolean isHorizontal) {
        Log.i("kai..", "setUpMonitor 重新加载 device:" + device);
        if (monitor == null) {
            monitor = (GLView) findViewById(R.id.monitorLayout);
        }
        play_monitor.getHolder().addCallback(this);
        if (device != null && monitor != null && mDevice != null) {
            device.setGlViewCallback(this);
            device.monitor = monitor;
            monitor.attachDevice(mDevice);
            monitor.setCameraPutModel(2);
            monitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            monitor.setHorizontal(isHorizontal);


        } else {
            Log.i("kai..black", "setUpMonitor :monitor=" + monitor);
        }
        return monitor;
    }


    /**
     * Restarts the stream on streamType. It is posted 3000 ms after the session states 3, 4 and 5,
     * and onFrameInfoCallback removes it on every frame, so it fires only when no frame arrives
     * within that delay.
     */
    private Handler timeOutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            device.stopVideo();
            device.startVideo(streamType);
            return false;
        }
    });

    /**
     * Message 0 shows the device event list and message 1 shows the cloud list; both replace the
     * same container.
     */
    private Handler changeEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getEvent();
                    break;
                case 1:
                    getCloudSave();
                    break;
            }
            return false;
        }
    });

    /**
     * absolute=true comes from the seek bar and sets STREAM_MUSIC to the value directly.
     * absolute=false comes from slide gestures and adds the value to the current level, then syncs
     * the bar to what AudioManager reports. Example: max 15, current 7, value +2 requests 9. Each
     * call restarts the 3000 ms auto-hide.
     */
    private void setVolume(int value, boolean absolute) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volSeekBarLl.getVisibility() == View.GONE) {
            volSeekBarLl.setVisibility(View.VISIBLE);
            briSeekBarLl.setVisibility(View.GONE);
            volSeekBar.setMax(maxVolume);
        }
        uiHandler.removeMessages(SEEKBAR_HIDE);
        uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000);
        if (absolute) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        } else {
            int currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value + currentVol, 0);

            int tvol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.d("touchesMoved", "最大 音量2：" + maxVolume + "..当前音量：" + currentVol + "..新音量：" + tvol);
            volSeekBar.setProgress(tvol);
        }

    }

    /**
     * absolute=true maps seek bar progress 0–100 to 0.0–1.0 and clamps it to [0.1, 1]; for example
     * progress 5 gives 0.05, raised to 0.1. A negative value only reapplies lp. absolute=false
     * adds value/255 and clamps the same way. For example 0.5 plus 63.75 gives 0.75, shown as
     * progress 75 and saved.
     */
    private void setBrightness(float screenBri, boolean absolute) {
        uiHandler.removeMessages(SEEKBAR_HIDE);
        uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000);
        if (absolute) {
            //将0-100 转换为0-1
            if (screenBri < 0) {
                getWindow().setAttributes(lp);
            } else {
                lp.screenBrightness = screenBri * 0.01f;
                if (lp.screenBrightness > 1)
                    lp.screenBrightness = 1f;
                else if (lp.screenBrightness < 0.1)
                    lp.screenBrightness = 0.1f;
                getWindow().setAttributes(lp);
                SharedPreferencesMaganger.setBrightness(LiveViewTemp.this, screenBri);
            }
        } else {

            if (briSeekBarLl.getVisibility() == View.GONE) {
                briSeekBarLl.setVisibility(View.VISIBLE);
                volSeekBarLl.setVisibility(View.GONE);
                briSeekBar.setMax(100);
            }
            // Gesture deltas are scaled by 1/255, so one full-range swipe value of 255 moves
            // brightness by the whole 0–1 range before clamping.
            lp.screenBrightness += screenBri / 255.0f;
            if (lp.screenBrightness > 1)
                lp.screenBrightness = 1f;
            else if (lp.screenBrightness < 0.1)
                lp.screenBrightness = 0.1f;
            getWindow().setAttributes(lp);
            int cur = (int) Math.ceil(lp.screenBrightness * 100);
            briSeekBar.setProgress(cur);
            SharedPreferencesMaganger.setBrightness(LiveViewTemp.this, cur);
        }

    }


    /**
     * Order: the recording is closed before video stops, so the file is finished while frames
     * still exist. Talk is turned off through setTalk's toggle, and MP4 playback is ended through
     * MP4_STOP.
     */
    private void stopPlay() {
        if (device != null) {
            stopRecord();
            device.stopVideo();
            if (isTalk) {
                setTalk();
            }
            stopMp4();

        }
    }


    /**
     * Prefers the device object already held by the camera list, so connection state is shared.
     * Otherwise it loads the device from DeviceDB and adds it to the global list. changeSound(0)
     * resets the voice effect so each session starts without one.
     */
    private void initData(String uid) {
        device = MainCameraFragment.getExistDevice(uid);
        if (device == null) {
            device = new DeviceDB(this).getLocalDevice(uid);
            DeviceManagerment.DeviceList.add(device);
        }
        if (device != null) {
            mDevUID = uid;
            this.mDevice = device.deviceInfo;
            setTitle(mDevice.nickName);
            device.changeSound(0);
        }
    }

    private void initOnClickListener() {

        lightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // function[0]==1 means white/IR switching: the status toggles between 0 and 1 and
                // mode 1 is sent. Otherwise function[1]==1 means plain on/off with mode 0. If
                // neither flag is set, the current status is sent back unchanged. The icon changes
                // through uiHandler.
                int lightstatus = device.deviceInfo.lightstatus;
                int mode = 0;
                if (device.deviceInfo.function[0] == 1) {
                    if (lightstatus == 0) {
                        uiHandler.sendEmptyMessage(LIGHT_WHITE);
                        lightstatus = 1;
                        mode = 1;
                    } else {
                        uiHandler.sendEmptyMessage(LIGHT_IR);
                        lightstatus = 0;
                        mode = 1;
                    }
                } else if (device.deviceInfo.function[1] == 1) {
                    if (lightstatus == 0) {
                        uiHandler.sendEmptyMessage(LIGHT_ON);
                        lightstatus = 1;
                    } else {
                        uiHandler.sendEmptyMessage(LIGHT_OFF);
                        lightstatus = 0;
                    }
                }
                device.deviceInfo.lightstatus = lightstatus;
                device.advancedSettings.setLight(lightstatus, mode);
            }
        });

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The portrait record button works only when neither the spinner nor the reconnect
                // button is visible, that is, while live video is shown.
                if (mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
                    setRecord();
                }
            }
        });

        recordLandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setRecord();
            }
        });

        micBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Talk needs the account's talk permission except in access-point mode, where the
                // check is skipped; the audio runtime permission is checked inside setTalk.
                if (mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
                    if (isApMode) {
                        setTalk();
                    } else {
                        if (PermissionUtil.checkPermission(LiveViewTemp.this, device.deviceInfo, PermissionUtil.permission_talk))
                            setTalk();
                    }
                }
            }
        });
        micLandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
                    if (isApMode) {
                        setTalk();
                    } else {
                        if (PermissionUtil.checkPermission(LiveViewTemp.this, device.deviceInfo, PermissionUtil.permission_talk))
                            setTalk();
                    }
                }
            }
        });
        // Tints the photo button grey while pressed and white otherwise; this has no effect before
        // API 21.
        setSelectorDrawable(photoBtn, getResources().getColor(R.color.gray_color), getResources().getColor(R.color.white));
        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });

        eventBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Switching lists needs the playback permission and a running live view. A
                    // failing permission check leaves the list unchanged.
                    if (PermissionUtil.checkPermission(LiveViewTemp.this, device.deviceInfo, PermissionUtil.permission_playback)) {
                        if (mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
                            changeEventList();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        photoLandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });
        fileImgLandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The landscape file button reveals the list panel and builds the cloud list the
                // first time.
                bottomRl.setVisibility(View.VISIBLE);
                if (cloudSaveVideoListFragment == null)
                    getCloudSave();

            }
        });
        audioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMute();
            }
        });
        qualityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCH();
            }
        });

        // On release in event mode the seek goes to eventStartTime plus the bar offset; for
        // example start 1000 and progress 30 give seekEventRecord(1030). For MP4 a running player
        // seeks in milliseconds, and otherwise playback starts anew from that position.
        time_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                onSeekbar = false;
                if (isPlayEvent) {
                    isSeekBarClick = false;
                    int progress = sb.getProgress() + eventStartTime;
                    seekEventRecord(progress);
                } else {
                    if (UbiaApplication.isHiCamPlayer) {
                        if (isPlaying) {
                            if (null != player) {
                                player.seekTo(sb.getProgress());
                            }
                        } else {
                            playMp4(sb.getProgress());
                        }
                    } else {
                        if (isPlaying) {
                            if (mediaPlayer != null)
                                mediaPlayer.seekTo(sb.getProgress());
                        } else {
                            playSystemMp4(sb.getProgress());
                        }
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
                onSeekbar = true;
                if (isPlayEvent) {
                    isSeekBarClick = true;
                }
            }

            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                if (fromUser) {
                    if (isPlayEvent) {
                        int pct = progress * 1000;
                        current_time_txt.setText(timeData(pct));
                    }
                }
            }
        });

        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings open only for a connected device. An active recording is stopped first
                // through setRecord's toggle so the file is closed before leaving.
                if (device.isConnectSuccess) {
                    if (device.getRecodeHelper().isSavingVideo()) {
                        setRecord();
                    }
                    gotoSettings();
                }
            }
        });

        // For events, firstEventTime 0 means nothing has played since start or end, so playback is
        // requested from the start; otherwise the button toggles pause and resume. For MP4 with no
        // player, playback starts at 0, and with a player pauseMp4 toggles it.
        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlayEvent) {
                    Log.d("kai..event", "firstEventTime = " + firstEventTime + ",totalTime=" + totalTime);
                    if (firstEventTime == 0) {
                        playEventRecord();
                    } else {
                        if (!eventPlaying) {
                            resumeEventRecord();
                        } else {
                            pauseEventRecord();
                        }
                    }

                } else {
                    if (UbiaApplication.isHiCamPlayer) {
                        if (null == player) {
                            playMp4(0);
                        } else {
                            pauseMp4();
                        }
                    } else {
                        if (null == mediaPlayer) {
                            playSystemMp4(0);
                        } else {
                            pauseMp4();
                        }
                    }

                }


            }
        });

        // Stops any event or MP4 playback, restarts the 20 s connect timeout, returns the UI to
        // live and asks the device to reconnect. It is the same sequence as reconnect() without
        // its access-point fallback.
        reconnectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlayEvent) {
                    device.stopEventRecord();
                }
                if (isPlayMp4) {
                    if (player != null) {
                        if (isPlaying)
                            player.stop();
                        player.release();
                    }
                }
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = new Timer();
                    timeoutTimer.schedule(new TimeoutTimerTask(), 20000);
                }
                backLive();
                reconnectBtn.setVisibility(View.GONE);
                device.reConnect();
            }
        });

        backLiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backLive runs on the UI thread while the stream is stopped and restarted below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        backLive();
                    }
                });
                // Event playback is stopped along with the video, so startVideo below starts the
                // live stream cleanly.
                if (isPlayEvent) {
                    device.stopEventRecord();
                    device.stopVideo();
                }
                if (isPlayMp4) {
                    if (player != null) {
                        player.reset();
                        player.stop();
                        player.release();
                        player = null;
                    }
                }
                // A dropped session is reconnected; a live one just restarts video on the stored
                // channel.
                if (!device.isConnected) {
                    device.reConnect();
                } else {
                    device.startVideo(mDevice.getChannelIndex());
                }

            }

        });

        volSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A bar change is ignored while brightness is being adjusted, so both values do
                // not change at once.
                if (!isSettingBri) {
                    isSettingVol = true;
                    setVolume(progress, true);
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSettingVol = false;
            }
        });
        briSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!isSettingVol) {
                    isSettingBri = true;
                    setBrightness(progress, true);
                }


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSettingBri = false;
            }
        });

        // Widens the seek bar's touch area: touches within 500 px above or below the bar are
        // forwarded with y moved to the bar's middle and x clamped to its width. Example: bar left
        // 40, width 600, touch x 700 gives x 660, clamped to 600.
        seekBarParentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekBarRect = new Rect();
                time_seek.getHitRect(seekBarRect);
                if (event.getY() >= (seekBarRect.top - 500) && event.getY() <= (seekBarRect.bottom + 500)) {
                    float y = seekBarRect.top + seekBarRect.height() / 2;
                    float x = event.getX() - seekBarRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekBarRect.width()) {
                        x = seekBarRect.width();
                    }
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return time_seek.onTouchEvent(me);
                } else {
                    return false;
                }
            }
        });


    }

    /**
     * Puts the screen back in live mode: spinner on, back-to-live link hidden, portrait light
     * button and PTZ entry shown, and event or MP4 modes ended through EVENT_STOP and MP4_STOP.
     * The landscape side panel returns. Exceptions are logged so a partial UI state does not crash
     * the tap handler.
     */
    private void backLive() {
        try {

            if (mProgressBar.getVisibility() == View.GONE) {
                Log.d("kai..", "显示刷新 ////222");
                mProgressBar.setVisibility(View.VISIBLE);
            }


            backLiveTv.setVisibility(View.GONE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )

                lightBtn.setVisibility(View.VISIBLE);
            if (isPlayEvent) {
                uiHandler.sendEmptyMessage(EVENT_STOP);
            }
            if (isPlayMp4) {
                downloadBtn.setVisibility(View.GONE);
                uiHandler.sendEmptyMessage(MP4_STOP);
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (device.deviceInfo.ptz == 1)
                    ptzPanelBtn.setVisibility(View.VISIBLE);
            } else {

                if (device.deviceInfo.ptz == 1)
                    landPtzLl.setVisibility(View.VISIBLE);
                findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消Callback接口
     */
    private void deInitCallback() {
        LiveViewTimeStateCallbackInterface_Manager.getInstance().setmCallback(null);
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(null);
        LiveCloudVideoCallBackInterface_Manager.getInstance().setmCallback(null);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(null);
        DownloadCallbackInterface_Manager.getInstance().setCallback(null);
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(null);
    }

    /**
     * Makes this activity the target of the managers listed here, replacing any previous
     * registration. Touch-move gestures on the video adjust brightness and volume. OnStop, when no
     * adjustment bar is showing, works as a tap that toggles the landscape PTZ panel for PTZ
     * devices in live mode.
     */
    private void initCallback() {
        LiveFrameCallBackInterface_Manager.getInstance().setmCallback(this);
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        LiveCloudVideoCallBackInterface_Manager.getInstance().setmCallback(this);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
        DownloadCallbackInterface_Manager.getInstance().setCallback(this);
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(new LiveViewTouchMoveCallBackInterface() {
            @Override
            public void OnSetBrightness(float value) {
                if (!isSettingVol) {
                    isSettingBri = true;
                    setBrightness(value, false);
                }

            }

            @Override
            public void OnSetVolume(int value) {
                if (!isSettingBri) {
                    isSettingVol = true;
                    setVolume(value, false);
                }

            }

            @Override
            public void OnStop() {
                Log.d("touchesMoved", "停止");
                isSettingBri = false;
                isSettingVol = false;
                if (briSeekBarLl.getVisibility() == View.GONE && volSeekBarLl.getVisibility() == View.GONE) {

                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (device.deviceInfo.ptz == 1 && !isPlayEvent && !isPlayMp4) {

                            if (landPtzLl.getVisibility() == View.VISIBLE)
                                landPtzLl.setVisibility(View.GONE);
                            else
                                landPtzLl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // A positive device clock time starts the auto-sleep countdown, which updateOnlineTime
        // creates only once. saveTimeMsSeccallback adds each recording time delta to
        // recordStartSecCount.
        LiveViewTimeStateCallbackInterface_Manager.getInstance().setmCallback(new LiveViewTimeCallBackInterface() {
            @Override
            public void TimeUTCStatecallback(long timeUTC) {
                if (null != liveTimeTv && timeUTC > 0) {
                    updateOnlineTime();
                }
            }

            @Override
            public void saveTimeMsSeccallback(long timeMsec) {
                recordStartSecCount = recordStartSecCount + timeMsec;
            }
        });
    }


    private void setStreamType() {
        if (mDevice != null) {
            if (mDevice.getChannelIndex() == 0) {
                streamTv.setText(getString(R.string.live_sd));
            } else {
                streamTv.setText(getString(R.string.live_hd));
            }
        }
    }


    /**
     * Flips the device's mute flag and updates the icon to match.
     */
    private void setMute() {
        if (device.isAudioMute == false) {
            device.isAudioMute = true;
            refreshMuteStatus(true);
        } else {
            device.isAudioMute = false;
            refreshMuteStatus(false);
        }
    }

    /**
     * requestPermission returns true only when audio capture is already granted. Otherwise
     * isShowPermission guards pause and resume, and onRequestPermissionsResult calls this method
     * again after a grant. Starting talk also unmutes playback so the conversation can be heard.
     */
    protected void setTalk() {
        if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION)) {
            isShowPermission = false;
            if (!isTalk) {
                device.startTalk();
                refreshTalkStatus(true);
                device.isAudioMute = false;
                refreshMuteStatus(false);
            } else {
                stopTalk();
            }
        } else {
            isShowPermission = true;
        }

    }

    private void stopTalk() {
        device.stopTalk();
        refreshTalkStatus(false);
    }

    /**
     * Needs storage-write permission. It toggles recording from the device's own recording state
     * rather than from a flag here, so it stays correct when recording ends elsewhere.
     */
    private void setRecord() {
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;
            if (!device.getRecodeHelper().isSavingVideo()) {
                refreshRecordStatus(true);
            } else {
                refreshRecordStatus(false);
            }
        } else {
            isShowPermission = true;
        }

    }


    /**
     * Registers a connectivity listener that, on loss of network, shows a tip whose OK button
     * unregisters the receiver and closes the screen. onPause unregisters it in the other case.
     */
    private void wifiState() {
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
            @Override
            public void netContent(boolean isConnect) {

                if (!isConnect) {
                    DialogUtil.getInstance().showTipDialog(LiveViewTemp.this, getString(R.string.login_neterror), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                unregisterReceiver(receiver);
                                receiver = null;
                                finish();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                        }
                    });
                }
            }
        });
        registerReceiver(receiver, filter);
    }

    private void refreshMuteStatus(boolean isMute) {
        if (isMute) {
            audioBtn.setBackgroundResource(R.mipmap.sound_off);
        } else {
            audioBtn.setBackgroundResource(R.mipmap.sound_on);
        }
    }

    /**
     * The voice-effect row appears only when the user has enabled it in preferences. isTalk is
     * updated last, so callers that read it see the new state.
     */
    private void refreshTalkStatus(boolean isTalking) {
        if (isTalking) {
            if (SharedPreferencesMaganger.isUseSoundTouch(this, getHelper().getConfig("USER_NAME")))
                soundTouchRl.setVisibility(View.VISIBLE);
            micBtn.setBackgroundResource(R.mipmap.mic_on);
            micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
        } else {
            soundTouchRl.setVisibility(View.GONE);
            micBtn.setBackgroundResource(R.mipmap.mic_off);
            micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
        }
        isTalk = isTalking;
    }

    private void refreshRecordStatus(boolean isRecord) {
        if (isRecord) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    /**
     * Starts only when not already recording. It resets the millisecond counter, shows the flag
     * for the current orientation and records at the decoder's width and height; without a decoder
     * no file is started, but the UI still changes. Quality switching is disabled because changeCH
     * would stop the recording. The blink loop begins after 200 ms.
     */
    private void startRecord() {
        if (!device.getRecodeHelper().isSavingVideo()) {
            recordStartSecCount = 0;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recordFlagRl.setVisibility(View.GONE);
                recordFlagLandRl.setVisibility(View.VISIBLE);
            } else {
                recordFlagRl.setVisibility(View.VISIBLE);
                recordFlagLandRl.setVisibility(View.GONE);
            }

            if (device.SDecoder != null) {
                device.startRecord(this, device.SDecoder.mWidth, device.SDecoder.mHeight, null);
            }
            qualityBtn.setEnabled(false);
            qualityBtn.setAlpha(0.3f);
            recordBtn.setBackgroundResource(R.mipmap.record_on);
            recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land_p);

            recordHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * Runs from UI and worker threads. The media scan makes the finished file visible to the
     * gallery, with a toast when the scan completes. The UI reset is posted to the UI thread so
     * this is safe to call from the background thread in OnLiveCloudVideoFileCallback.
     */
    private void stopRecord() {
        if (device != null && device.getRecodeHelper().isSavingVideo()) {
            try {
                recordStartSecCount = 0;

                device.stopRecord();
                recordHandler.removeMessages(0);
                MediaScannerConnection.scanFile(this, new String[]{device.getRecordFilePath()}, new String[]{"video/*"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(LiveViewTemp.this, getText(R.string.live_save_record), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recordBtn != null) {
                            recordBtn.setBackgroundResource(R.mipmap.record_off);
                            recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land);
                        }
                        if (recordTimeTv != null) {
                            recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime(0));
                            recordTimeTv.setText(AVIOCTRLDEFs.secToTime(0));
                        }
                        recordFlagRl.setVisibility(View.GONE);
                        recordFlagLandRl.setVisibility(View.GONE);
                        qualityBtn.setAlpha(1.0f);
                        qualityBtn.setEnabled(true);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Marks the pending settings trip so onPause keeps the connection and onResume restarts the
     * stream. The battery extra is reported as 100 while charging.
     */
    private void gotoSettings() {
        isSettingBack = true;
        Intent intent = new Intent(LiveViewTemp.this, AdvancedSettingActivity.class);
        intent.putExtra("dev_uid", mDevUID);
        intent.putExtra("battery", isCharge ? 100 : battery);
        intent.putExtra("apmode", isApMode);
        startActivity(intent);
    }

    /**
     * Shows whichever list is not current: type 1 loads the cloud list, type 0 loads the device
     * event list.
     */
    private void changeEventList() {
        if (eventListType == 1) {
            changeEventHandler.sendEmptyMessage(1);
            eventListType = 0;
        } else {
            changeEventHandler.sendEmptyMessage(0);
            eventListType = 1;
        }
    }

    /**
     * Reuses the existing fragment when present, so its loaded list survives list switches;
     * onResume after settings clears it to force a reload.
     */
    private void getEvent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        eventBtn.setBackgroundResource(R.mipmap.event_device);
        if (liveEventListFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mDevUID);
            bundle.putString("name", device.deviceInfo.nickName);
            liveEventListFragment = new LiveEventListFragment();
            liveEventListFragment.setArguments(bundle);
        }
        Log.d("kai..", "getEvent.." + mDevUID);
        transaction.replace(R.id.foundFrameLayout, liveEventListFragment);
        transaction.commit();
        eventListType = 1;
    }

    /**
     * Also shows the bottom panel; the fragment is kept and reused by later calls.
     */
    private void getCloudSave() {
        bottomRl.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        eventBtn.setBackgroundResource(R.mipmap.event_cloud);
        if (cloudSaveVideoListFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mDevUID);
            cloudSaveVideoListFragment = new LiveCloudListFragment();
            cloudSaveVideoListFragment.setArguments(bundle);
        }

        transaction.replace(R.id.foundFrameLayout, cloudSaveVideoListFragment);
        transaction.commit();
        eventListType = 0;
    }

    /**
     * Runs on a new thread because the snapshot and file write block. It creates a fixed folder
     * under DCIM if needed, builds a time-based name from the install mode and hardware package,
     * and shows a toast only when both the snapshot and the save succeed. The album sync runs in
     * both outcomes.
     */
    private void savePhoto() {
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;
            new Thread() {
                public void run() {
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBellPlus");
                    if (!file.exists()) {
                        try {
                            file.mkdir();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap bitmap = device.snapshot();
                    Log.d("kai..savePhoto", "bitmap=" + bitmap);
                    String filename = "UBellPlus_" + AndroidFileUtil.getFileNameWithTime(mDevice.installmode, mDevice.hardware_pkg);
                    if (bitmap != null && BitmapUtil.saveImage(LiveViewTemp.this, file + "/" + filename, bitmap)) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(LiveViewTemp.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        Log.d("kai..", "savePhoto fail");
                    }

                    BitmapUtil.syncAlbumVideo(context, filename);

                }
            }.start();
        } else {
            isShowPermission = true;
        }

    }

    /**
     * uiHandler message codes. These must not overlap the raw codes also posted to uiHandler:
     * -2010, -2005, 1, 2, 3, 4, 7, 8, 33, 256 and 897.
     */
    private final static int STS_SNAPSHOT_SAVED = 198;
    private final static int MP4_PLAY = 199;
    private final static int MP4_STOP = 200;
    private final static int UPDATE_INFO = 201;
    private final static int SEEKBAR_HIDE = 202;
    private final static int EVENT_PLAY = 203;
    private final static int EVENT_STOP = 204;
    private final static int EVENT_PLAYING = 205;
    private final static int EVENT_PAUSE = 206;
    private final static int EVENT_REUSE = 207;
    private final static int EVENT_END = 208;
    private final static int BACK_LIVE = 209;
    private final static int LIGHT_OFF = 210;
    private final static int LIGHT_ON = 211;
    private final static int LIGHT_WHITE = 212;
    private final static int LIGHT_IR = 213;
    private final static int OPEN_LOCK_RESULT = 215;
    private final static int LOCK_OFF = 216;
    private final static int LOCK_ON = 217;
    private final static int SHOW_PTZ = 218;
    private final static int SHOW_PTZ_LOCK = 219;
    private final static int EXT_FUNCTION = 220;
    private final static int SWIPE_ENABLE = 221;
    private final static int SHOW_RED_DOT = 222;
    private final static int HIDE_RED_DOT = 223;
    private final static int CHECK_ICCID = 224;
    private final static int CHECK_SIM = 225;
    private final static int ONLINE_TIMEOUT = 226;
    private final static int ONLINE_TIME = 227;

    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // While the app is flagged as running in the background, every message is dropped,
            // including one-shot ones such as message 3 for audio start.
            if (UbiaApplication.isBackgroundRun)
                return false;
            switch (msg.what) {
                // The device refused the session with this state code; a tip with the
                // connection-limit text is shown and the screen closes on OK.
                case -2010:
                    DialogUtil.getInstance().showTipDialog(LiveViewTemp.this, getString(R.string.live_connect_maxlimit), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    break;

                // First occurrence for a device with non-zero owner: the client is restarted with
                // "admin", and defaultPwd is set so checkPassword rewrites the password after
                // login. A second occurrence, or owner 0, shows the incorrect-password tip,
                // refreshes the device list and closes.
                case -2005:
                    if (!defaultPwd.equals("admin") && device.deviceInfo.owner != 0) {
                        defaultPwd = "admin";
                        device.stopClient();
                        device.startClient("admin");
                    } else {
                        DialogUtil.getInstance().showTipDialog(LiveViewTemp.this, getString(R.string.live_password_incorrect), getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RefreshListCallbackInterface_Manager.getInstance().OnRefreshListCallback();
                                finish();
                            }
                        });
                    }
                    break;

                //播放事件录像
                case EVENT_PLAY:
                    // The seek bar stays disabled until the first EVENT_PLAYING. Its range is the
                    // event length in seconds, and totalTime is in milliseconds for the label; for
                    // example eventMaxTime 45 gives totalTime 45000 and a total label of "00:45"
                    // through mHandler 1001.
                    time_seek.setEnabled(false);
                    firstEventTime = 0;
                    lightBtn.setVisibility(View.GONE);
                    Log.d("kai..liveview", "EVENT_PLAY:timeLength=" + eventMaxTime);
                    time_seek.setMax(eventMaxTime);
                    time_seek.setProgress(0);
                    totalTime = eventMaxTime * 1000;
                    current_time_txt.setText(timeData(0));
                    eventPlaying = true;
                    audioBtn.setBackgroundResource(R.mipmap.sound_on);
                    mHandler.sendEmptyMessage(1001);
                    Log.d("kai..liveview", "EVENT_PLAY:totalTime=" + totalTime);
                    isPlayEvent = true;
                    currentTime = 0;
                    mProgressBar.setVisibility(View.VISIBLE);
                    backLiveTv.setVisibility(View.VISIBLE);
                    qualityBtn.setVisibility(View.GONE);
                    seekBarRl.setVisibility(View.VISIBLE);
                    findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
                    soundTouchRl.setVisibility(View.GONE);
                    break;
                //停止播放事件录像
                case EVENT_STOP:
                    // Clears event mode and the pending progress updates and restores the live
                    // control bar and quality button. firstEventTime 0 makes the next play-button
                    // tap start over.
                    isPlayEvent = false;
                    eventPlaying = false;
                    uiHandler.removeMessages(EVENT_PLAYING);
                    firstEventTime = 0;
                    total_time_txt.setText(timeData(0));
                    time_seek.setProgress(0);
                    backLiveTv.setVisibility(View.GONE);
                    qualityBtn.setVisibility(View.VISIBLE);
                    seekBarRl.setVisibility(View.INVISIBLE);
                    audioBtn.setBackgroundResource(R.mipmap.sound_off);
                    findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);

                    break;
                //计数器
                case EVENT_PLAYING:
                    // Enabled on the first frame. The thumb and label follow currentTime (seconds)
                    // unless the user is dragging.
                    time_seek.setEnabled(true);
                    if (!isSeekBarClick) {
                        time_seek.setProgress(currentTime);
                        current_time_txt.setText(timeData(currentTime * 1000));
                    }
                    break;
                //播放结束
                case EVENT_END:
                    // Sent when a frame of size 1 arrives. It resets the counters and bar, flushes
                    // device audio, stops the device's event stream and shows the start icon;
                    // firstEventTime 0 makes the next tap replay from the start.
                    firstEventTime = 0;
                    uiHandler.removeMessages(EVENT_PLAYING);
                    time_seek.setEnabled(false);
                    eventPlaying = false;
                    current_time_txt.setText(timeData(0));
                    currentTime = 0;
                    time_seek.setProgress(0);
                    device.cleanAudio();
                    device.stopEventRecord();
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    break;

                //下载完成
                case 256:
                    // Download finished: hides the button, refreshes the cloud list so the item
                    // shows as downloaded and shows a success message.
                    downloadBtn.setVisibility(View.GONE);
                    cloudSaveVideoListFragment.mCloudVideoAdapter.notifyDataSetChanged();
                    getHelper().showMessage(R.string.download_success);
                    break;
                //下载失败
                case 4:
                    getHelper().showMessage(R.string.download_fail);
                    break;
                case 8:
                    downloadBtn.setVisibility(View.GONE);
                    break;
                //TF卡格式化结果
                case 897:
                    // The IO payload is passed in the message bundle. When byte 5 equals 100 the
                    // wait dialog closes, TfCardIn is set to 2 and success is reported; other
                    // values leave the dialog open.
                    byte[] data = msg.getData().getByteArray("data");
                    if (data != null && data[5] == 100) {
                        dismissWaitDialog();
                        device.deviceInfo.TfCardIn = 2;
                        getHelper().showMessage(R.string.page10_tips_format_sdcard_success);
                    }
                    break;
                case 3:
                    // Posted once, on the first frame, so audio starts only after video flows,
                    // with the saved default mute.
                    device.startAudio(defaultMute);
                    break;
                case 1:

                    // The spinner is shown only when the reconnect button is not already taking
                    // its place.
                    if (reconnectBtn.getVisibility() == View.GONE) {
                        Log.d("kai..", "显示刷新 ////");
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;


                case 2:
                    // Hides both the spinner and the reconnect button; posted after the ICCID
                    // update succeeds and from showError.
                    if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
                        Log.d("kai..", "隐藏刷新 ////");
                        mProgressBar.setVisibility(View.GONE);
                        reconnectBtn.setVisibility(View.GONE);
                    }
                    break;

                //离线
                case 7:
                    // Offline: the client is stopped and the reconnect button replaces the
                    // spinner. DeviceStateCallbackToUiInterface removes a pending 7 on every state
                    // report, so a recovery within timeOutMs cancels it.
                    device.stopClient();
                    mProgressBar.setVisibility(View.GONE);
                    reconnectBtn.setVisibility(View.VISIBLE);
                    break;
                case SEEKBAR_HIDE:
                    // Posted 3000 ms after the last volume or brightness change, which hides both
                    // adjustment bars.
                    briSeekBarLl.setVisibility(View.GONE);
                    volSeekBarLl.setVisibility(View.GONE);
                    break;


                case BACK_LIVE:
                    if (reconnectBtn.getVisibility() == View.GONE) {
                        Log.d("kai..", "显示刷新 ////222");
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    backLiveTv.setVisibility(View.GONE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )

                        lightBtn.setVisibility(View.VISIBLE);
                    if (isPlayEvent) {
                        uiHandler.sendEmptyMessage(EVENT_STOP);
                    }
                    if (isPlayMp4) {
                        downloadBtn.setVisibility(View.GONE);
                        uiHandler.sendEmptyMessage(MP4_STOP);
                    }
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {

                        if (device.deviceInfo.ptz == 1)
                            ptzPanelBtn.setVisibility(View.VISIBLE);
                    } else {

                        if (device.deviceInfo.ptz == 1)
                            landPtzLl.setVisibility(View.VISIBLE);
                        findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
                    }
                    break;


                case OPEN_LOCK_RESULT:
                    // arg1 is byte 7 of the IO reply. 0 marks the lock as open and keeps the
                    // password for later taps, 1 reports a wrong password and 2 a failure; other
                    // values show nothing.
                    int result = msg.arg1;
                    if (result == 0) {
                        isLockOpen = true;
                        Toast.makeText(LiveViewTemp.this, R.string.setting_lock_open_succes, Toast.LENGTH_LONG).show();
                    }
                    if (result == 1) {
                        Toast.makeText(LiveViewTemp.this, R.string.fail_wrong_password, Toast.LENGTH_LONG).show();
                    }
                    if (result == 2) {
                        Toast.makeText(LiveViewTemp.this, R.string.setting_lock_open_fail, Toast.LENGTH_LONG).show();
                    }
                    break;
                case LOCK_OFF:
                    // Both lock states show only the lock button and hide the PTZ arrows; only the
                    // icon differs.
                    lockBtn.setBackgroundResource(R.mipmap.lock_close_img);
                    ptzLl.setVisibility(View.GONE);
                    lockBtn.setVisibility(View.VISIBLE);
                    break;
                case LOCK_ON:
                    lockBtn.setBackgroundResource(R.mipmap.lock_open_img);
                    ptzLl.setVisibility(View.GONE);
                    lockBtn.setVisibility(View.VISIBLE);

                    break;
                case LIGHT_OFF:
                    lightBtn.setBackgroundResource(R.mipmap.led_off);
                    break;
                case LIGHT_ON:
                    lightBtn.setBackgroundResource(R.mipmap.led_on);
                    break;
                case LIGHT_WHITE:
                    lightBtn.setBackgroundResource(R.mipmap.white_light);
                    break;
                case LIGHT_IR:
                    lightBtn.setBackgroundResource(R.mipmap.ir_light);
                    break;
                case SHOW_PTZ_LOCK:
                    ptzPanelBtn.setVisibility(View.VISIBLE);
                    lockPtzBtn.setVisibility(View.VISIBLE);
                    break;
                case SHOW_PTZ:
                    // speedLevel 0 wires the arrows as plain click listeners, whose onClick only
                    // checks the PTZ permission. Any other level reveals the speed and zoom rows
                    // and wires press-and-hold listeners that repeat moves through ptzHandler. The
                    // arrows are looked up both on the pager page and in the activity layout.
                    ptzLl.setVisibility(View.VISIBLE);
                    lockBtn.setVisibility(View.GONE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
                        ptzPanelBtn.setVisibility(View.VISIBLE);
                    }

                    if (device.deviceInfo.speedLevel == 0) {
                        ptzUpBtn.setOnClickListener(LiveViewTemp.this);
                        ptzDownBtn.setOnClickListener(LiveViewTemp.this);
                        ptzLeftBtn.setOnClickListener(LiveViewTemp.this);
                        ptzRightBtn.setOnClickListener(LiveViewTemp.this);
                        ptzUpBtn.setOnClickListener(LiveViewTemp.this);

                        findViewById(R.id.ptz_up_btn).setOnClickListener(LiveViewTemp.this);
                        findViewById(R.id.ptz_down_btn).setOnClickListener(LiveViewTemp.this);
                        findViewById(R.id.ptz_right_btn).setOnClickListener(LiveViewTemp.this);
                        findViewById(R.id.ptz_left_btn).setOnClickListener(LiveViewTemp.this);

                    } else {
                        ll_dot2.findViewById(R.id.ptz_level_rl).setVisibility(View.VISIBLE);
                        ll_dot2.findViewById(R.id.ptz_zoom_ll).setVisibility(View.VISIBLE);
                        ptzUpBtn.setOnTouchListener(ptzOnTouchListener);
                        ptzDownBtn.setOnTouchListener(ptzOnTouchListener);
                        ptzLeftBtn.setOnTouchListener(ptzOnTouchListener);
                        ptzRightBtn.setOnTouchListener(ptzOnTouchListener);

                        findViewById(R.id.ptz_up_btn).setOnTouchListener(ptzOnTouchListener);
                        findViewById(R.id.ptz_down_btn).setOnTouchListener(ptzOnTouchListener);
                        findViewById(R.id.ptz_right_btn).setOnTouchListener(ptzOnTouchListener);
                        findViewById(R.id.ptz_left_btn).setOnTouchListener(ptzOnTouchListener);
                    }

                    break;
                case EXT_FUNCTION:
                    // Lets the pager scroll to the PTZ/lock page and shows the page dots;
                    // swipe-to-delete in the cloud list is turned off so it does not compete with
                    // page swipes.
                    if (cloudSaveVideoListFragment != null) {
                        cloudSaveVideoListFragment.setSwipeEnable(false);
                    }
                    mViewPager.setNoScroll(false);
                    dotLl.setVisibility(View.VISIBLE);
                    break;

                case SWIPE_ENABLE:
                    // Swipe actions in the cloud list are allowed only for owner 1.
                    if (cloudSaveVideoListFragment != null && device.deviceInfo.owner == 1) {
                        cloudSaveVideoListFragment.setSwipeEnable(true);
                    }
                    break;

                case STS_SNAPSHOT_SAVED:
                    Toast.makeText(LiveViewTemp.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                    break;

                case MP4_PLAY:
                    // Enters MP4 mode: the live GLView is hidden and live video is stopped so the
                    // player owns the screen. Paging is locked so the seek bar drags do not turn
                    // pages. SWIPE_ENABLE is chained so owners can swipe list items.
                    time_seek.setEnabled(true);
                    time_seek.setProgress(0);
                    current_time_txt.setText(timeData(0));
                    isPlayMp4 = true;
                    seekBarRl.setVisibility(View.VISIBLE);
                    lightBtn.setVisibility(View.GONE);
                    findViewById(R.id.ctrl_bar).setVisibility(View.INVISIBLE);
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                    qualityBtn.setVisibility(View.GONE);
                    reconnectBtn.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    backLiveTv.setVisibility(View.VISIBLE);
                    monitor.setVisibility(View.GONE);
                    liveTimeTv.setText("");
                    liveTimeTv.setVisibility(View.VISIBLE);
                    device.stopVideo();
                    mViewPager.setNoScroll(true);
                    uiHandler.sendEmptyMessage(SWIPE_ENABLE);
                    soundTouchRl.setVisibility(View.GONE);
                    Log.d("kai..liveview","开始播放mp4");

                    break;

                case MP4_STOP:
                    // Ends MP4 mode and releases whichever player exists, HiCamPlayer first. The
                    // pager is re-enabled only for devices with PTZ or lock; otherwise it stays
                    // locked and list swipes are re-enabled.
                    qualityBtn.setVisibility(View.VISIBLE);
                    backLiveTv.setVisibility(View.GONE);
                    play_monitor.setVisibility(View.INVISIBLE);
                    monitor.setVisibility(View.VISIBLE);
                    downloadBtn.setVisibility(View.GONE);
                    mp4SeekHandler.removeMessages(31);
                    findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                    isPlaying = false;
                    isPlayMp4 = false;
                    mHandler.removeMessages(1002);
                    if (player != null) {

                        player.stop();
                        player.release();
                        player = null;
                    } else if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    if (extFuntion)
                        uiHandler.sendEmptyMessage(EXT_FUNCTION);
                    else {
                        mViewPager.setNoScroll(true);
                        uiHandler.sendEmptyMessage(SWIPE_ENABLE);
                    }
                    liveTimeTv.setVisibility(View.GONE);
                    Log.d("kai..liveview","停止播放mp4");
                    seekBarRl.setVisibility(View.INVISIBLE);

                    break;

                case CHECK_ICCID:
                    // The ID string comes from the login callback and is compared with the stored
                    // ICCID in checkICCID.
                    String iccid = (String) msg.obj;
                    checkICCID(iccid);
                    break;
                case CHECK_SIM:
                    // Shown when the login reports that the SIM is not authorized; OK refreshes
                    // the device list and closes the screen.
                    DialogUtil.getInstance().showTipDialog(LiveViewTemp.this, getString(R.string.live_sim_noauth), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RefreshListCallbackInterface_Manager.getInstance().OnRefreshListCallback();
                            finish();
                        }
                    });
                    break;

                case SHOW_RED_DOT:
                    settingBtn.setBackgroundResource(R.mipmap.my_setting_n);
                    break;
                case HIDE_RED_DOT:
                    settingBtn.setBackgroundResource(R.mipmap.my_setting);
                    break;
                case 33:
                    // End of an MP4 from either player's completion path. The bar is reset and the
                    // player released, so the next play-button tap takes the null-player branch
                    // and starts again from 0.
                    time_seek.setProgress(0);
                    current_time_txt.setText(timeData(0));
                    mHandler.sendEmptyMessage(1003);
                    if (player != null) {
                        player.reset();
                        player.stop();
                        player.release();
                        player = null;
                    } else if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    break;

                case ONLINE_TIMEOUT:
                    // Auto-sleep expired: with a non-zero sleep time the overlay is shown, tapping
                    // it reconnects, and the client stops. The countdown timer is cancelled in
                    // both cases.
                    if (device.deviceInfo.autoSleepTime != 0) {

                        findViewById(R.id.live_timeover_rl).setVisibility(View.VISIBLE);
                        findViewById(R.id.live_timeover_rl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reconnect();
                                findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);
                            }
                        });
                        device.stopClient();
                    }
                    if (autoSleepTimer != null) {
                        autoSleepTimer.cancel();
                        autoSleepTimer = null;
                    }
                    break;

                case ONLINE_TIME:
                    // A sleep time of 0 disables the countdown and hides its label on the first
                    // tick. Otherwise each one-second tick lowers autoSleepTimeCount by 1 and
                    // shows it, and reaching exactly 0 posts ONLINE_TIMEOUT. Example: 3 shows 2,
                    // then 1, then 0 and times out.
                    if (device.deviceInfo.autoSleepTime == 0) {
                        if (autoSleepTimer != null) {
                            autoSleepTimer.cancel();
                            autoSleepTimer = null;
                            liveTimeTv.setVisibility(View.GONE);
                        }
                        return false;
                    }
                    device.deviceInfo.autoSleepTimeCount = device.deviceInfo.autoSleepTimeCount - 1;

                    if (liveTimeTv.getVisibility() == View.GONE) {
                        liveTimeTv.setVisibility(View.VISIBLE);
                    }
                    liveTimeTv.setText(AVIOCTRLDEFs.secToTime(device.deviceInfo.autoSleepTimeCount));
                    if (device.deviceInfo.autoSleepTimeCount == 0) {
                        uiHandler.sendEmptyMessage(ONLINE_TIMEOUT);
                    }
                    break;


            }
            return false;
        }

    });


    /**
     * Message 31 drives MP4 progress: refreshSeekBar runs and re-posts 31 every 500 ms until a
     * stop or state change removes it.
     */
    private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 31:
                    refreshSeekBar();
                    break;
            }

            return false;
        }
    });

    /**
     * Reads the position in milliseconds from HiCamPlayer, or from MediaPlayer when no HiCamPlayer
     * exists, and shows it against totalTime, which is also the bar maximum. An exception ends the
     * loop because the re-post is skipped.
     */
    private void refreshSeekBar() {
        int currentPos = 0;
        try {
            if (player != null)
                currentPos = player.getCurrentPosition();
            else if (mediaPlayer != null)
                currentPos = mediaPlayer.getCurrentPosition();

            time_seek.setProgress(currentPos);
            total_time_txt.setText(timeData(totalTime));
            current_time_txt.setText(timeData(currentPos));
            mp4SeekHandler.sendEmptyMessageDelayed(31, 500);
        } catch (Exception e) {
            Log.d("kai..", "refreshSeekBar error:"+e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Runs on the Timer thread, so the view change is posted to the UI thread. Reaching it means
     * no frame cancelled the timer within 20 s.
     */
    class TimeoutTimerTask extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {

                    reconnectBtn.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    int recordTimeCount;
    /**
     * Blink phase of the recording indicator; it flips on every recordHandler tick.
     */
    boolean showRedREC = true;

    /**
     * Each tick shows whole seconds recorded, where 12500 ms shows as 12, flips the red/white
     * blink, and re-posts itself after 1000 ms. stopRecord removes message 0 to end the loop.
     */
    private Handler recordHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            try {
                recordTimeCount += 1;

                recordTimeTv.setText(AVIOCTRLDEFs.secToTime((int) (recordStartSecCount / 1000)));
                recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime((int) (recordStartSecCount / 1000)));
                showRedREC = !showRedREC;

                if (showRedREC) {
                    recordTimeTv.setTextColor(getResources().getColor(R.color.red));
                    recordTimeLandTv.setTextColor(getResources().getColor(R.color.red));
                    ImageViewRec.setBackgroundResource(R.mipmap.record_rec_on);
                    ImageViewRecLand.setBackgroundResource(R.mipmap.record_rec_on);
                } else {
                    ImageViewRec.setBackgroundResource(R.mipmap.record_rec_off);
                    ImageViewRecLand.setBackgroundResource(R.mipmap.record_rec_off);
                    recordTimeTv.setTextColor(getResources().getColor(R.color.white));
                    recordTimeLandTv.setTextColor(getResources().getColor(R.color.white));
                }
                recordHandler.sendEmptyMessageDelayed(0, 1000);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }
    });

    /**
     * Ends any event or MP4 playback, restarts the 20 s connect timeout and returns the UI to
     * live. It then reconnects the device, or restarts the LAN search when no device has been
     * found in access-point mode. Errors are shown as a message.
     */
    private void reconnect() {
        try {
            if (isPlayEvent) {
                device.stopEventRecord();
            }
            if (isPlayMp4) {
                if (player != null) {
                    if (isPlaying) {
                        player.stop();
                    }
                    player.release();
                }

            }
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new TimeoutTimerTask(), 20000);
            }
            backLive();
            reconnectBtn.setVisibility(View.GONE);
            if (device != null)
                device.reConnect();
            else {
                UBICAPIs.p4p_client_stoplansearch();
                UBICAPIs.p4p_client_startlansearch(1, 100, 1000);
            }

        } catch (Exception e) {
            getHelper().showMessage("Exception:" + e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Cycles the voice effect 0→1→2→0 (type 2 plus one gives 3, which wraps to 0), updating the
     * icon and telling the device.
     */
    public void changeSound(View view) {
        if (++soundTouchType > 2) {
            soundTouchType = 0;
        }
        soundtouchBtn.setBackgroundResource(soundTouchImg[soundTouchType]);
        device.changeSound(soundTouchType);
    }

    /**
     * Needs lock permission. Each tap flips lockStatus and sends 1 or 0 with the password. Until
     * one open has succeeded, the password is asked for in a dialog and sent on commit; cancel
     * sends nothing, but lockStatus has already flipped.
     */
    public void unLock(View v) {
        if (PermissionUtil.checkPermission(LiveViewTemp.this, device.deviceInfo, PermissionUtil.permission_lock)) {
            lockStatus = !lockStatus;
            if (isLockOpen) {
                device.advancedSettings.openLock(lockStatus ? 1 : 0, lockPwd);
            } else {
                cn.sylato.widget.DialogUtil.getInstance().showLockPwdEditTipDialog(LiveViewTemp.this, getString(R.string.setting_lock_pwd), new cn.sylato.widget.DialogUtil.DialogCallback() {
                    @Override
                    public void commit(String msg) {
                        lockPwd = msg;
                        device.advancedSettings.openLock(lockStatus ? 1 : 0, lockPwd);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void commit() {
                    }
                });
            }

        }
    }

    /**
     * By default the adapter downloads the item shown in the player, identified by mp4Index; when
     * the sdk flag in UbiaApplication is set, downloadPanasonic runs instead.
     */
    public void downloadCloudFile(View v) {
        if (UbiaApplication.sdkPanasonic) {
            downloadPanasonic();
        } else
            cloudSaveVideoListFragment.mCloudVideoAdapter.downloadFile(mp4Index);
    }

    public void fileHidden(View v) {
        bottomRl.setVisibility(View.GONE);
    }


    /**
     * On tablets, the full-screen button in landscape closes the screen. Otherwise it makes sure
     * the cloud list exists and flips the requested orientation; the layout is rebuilt by
     * onConfigurationChanged through fullScreenUI.
     */
    public void fullScreen(View v) {
        if (UbiaApplication.isSupportPad && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            finish();
        } else {
            if (cloudSaveVideoListFragment == null)
                getCloudSave();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                bottomRl.setVisibility(View.GONE);
            } else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void showPtzPanel(View v) {
        // Page 1 is the PTZ and lock page.
        mViewPager.setCurrentItem(1);
    }

    private void updateWifi() {
        if (null != wifiImg) {
            // Clamps high signal levels to the last icon. Example: with the six-entry 4G table,
            // level 7 shows index 5.
            int level = device.getWifiSignal();
            if (level >= wiFiViewRec.length) {
                level = wiFiViewRec.length - 1;
            }
            wifiImg.setBackgroundResource(wiFiViewRec[level]);
        }
    }

    private void updateOnlineNum() {
        // A count of 0 leaves the previous text in place.
        if (onlineNum > 0)
            onlineNumTv.setText(String.valueOf(onlineNum));
    }


    private void updatePower() {
        // Precedence gives (package 0–18 with no battery reading) OR (package 23 while the spinner
        // shows); either hides the battery icon. A battery of 0 on other packages leaves the old
        // display. Example: battery 8, not charging and live video shown displays the low-power
        // warning, since 8 ≤ 10.
        if (mDevice.hardware_pkg < 19 && mDevice.hardware_pkg >= 0 && battery == 0 || mDevice.hardware_pkg == 23 && mProgressBar.getVisibility() == View.VISIBLE) {
            batteryImg.setVisibility(View.GONE);
        } else {
            if (batteryImg.getVisibility() == View.GONE) {
                batteryImg.setVisibility(View.VISIBLE);
            }
            if (battery == 0) {
                return;
            }
            batteryPb.setProgress(battery);
            batteryTv.setText(String.valueOf(battery));

            if (isCharge) {
                batteryImg.setBackgroundResource(R.mipmap.you00);
                batteryImgFlag.setVisibility(View.VISIBLE);
                setSeekBarColor(getResources().getColor(R.color.color_green));
                if (txtLowPower.getVisibility() == View.VISIBLE)
                    txtLowPower.setVisibility(View.GONE);
            } else {
                batteryImgFlag.setVisibility(View.GONE);
                if (battery <= 10) {
                    if (txtLowPower.getVisibility() == View.GONE && mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
                        txtLowPower.setVisibility(View.VISIBLE);
                    }
                } else {

                    if (txtLowPower.getVisibility() == View.VISIBLE)
                        txtLowPower.setVisibility(View.GONE);
                }
                batteryImg.setBackgroundResource(R.mipmap.you00);
                setSeekBarColor(getResources().getColor(R.color.tab_text_color_nor));
            }

        }

    }

    /**
     * Recolours layer 0 of the battery bar's LayerDrawable, green while charging and the normal
     * tab colour otherwise.
     */
    public void setSeekBarColor(int color) {
        ((LayerDrawable) batteryPb.getProgressDrawable()).getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC);
        batteryPb.invalidate();
    }

    /**
     * 全屏/正常
     */
    private void fullScreenUI() {

        // Lays the screen out for the current orientation. Portrait: the seek bar sits under the
        // player, the list fills the space below, and the window is not full screen. Landscape:
        // the seek bar is at the bottom, the list is a fixed-height overlay that is hidden if
        // already built, and full screen is on. In both, event or MP4 mode hides the live controls
        // and shows the seek bar only when no JPEG is displayed.
        RelativeLayout.LayoutParams seekBarRlParams = (RelativeLayout.LayoutParams) seekBarRl.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {

            seekBarRlParams.addRule(RelativeLayout.BELOW, R.id.play_monitor);
            seekBarRlParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            seekBarRlParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            seekBarRlParams.setMargins(cn.sylato.widget.DialogUtil.dip2px(LiveViewTemp.this, 10), cn.sylato.widget.DialogUtil.dip2px(LiveViewTemp.this, 10), cn.sylato.widget.DialogUtil.dip2px(LiveViewTemp.this, 10), cn.sylato.widget.DialogUtil.dip2px(LiveViewTemp.this, 10));
            seekBarRl.setLayoutParams(seekBarRlParams);

            RelativeLayout.LayoutParams soundTouchRlParams = (RelativeLayout.LayoutParams) soundTouchRl.getLayoutParams();
            soundTouchRlParams.removeRule(RelativeLayout.ABOVE);
            soundTouchRlParams.addRule(RelativeLayout.ABOVE, R.id.ptz_panel_btn);
            soundTouchRl.setLayoutParams(soundTouchRlParams);

            RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
            tabLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tabLayoutParams.addRule(RelativeLayout.BELOW, R.id.main_rl);
            tabLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            bottomRl.setLayoutParams(tabLayoutParams);
            bottomRl.setVisibility(View.VISIBLE);
            if (cloudSaveVideoListFragment != null)
                cloudSaveVideoListFragment.fileHiddenBtn.setVisibility(View.GONE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);

            findViewById(R.id.ti).setVisibility(View.VISIBLE);

            findViewById(R.id.land_ll).setVisibility(View.GONE);
            findViewById(R.id.info_ll).setVisibility(View.VISIBLE);
            lightBtn.setVisibility(View.VISIBLE);
            recordFlagLandRl.setVisibility(View.GONE);
            // The recording flag follows the device's recording state, so rotating during a
            // recording keeps the indicator in the right place.
            if (device!=null) {
                if (device.getRecodeHelper().isSavingVideo())
                    recordFlagRl.setVisibility(View.VISIBLE);
                else
                    recordFlagRl.setVisibility(View.GONE);
            }

            // A visible photoIv means a cloud JPEG is displayed, which has no timeline, so the
            // seek bar stays hidden.
            if (isPlayMp4 || isPlayEvent) {
                findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
                if (photoIv.getVisibility() == View.GONE)
                    seekBarRl.setVisibility(View.VISIBLE);
                else
                    seekBarRl.setVisibility(View.GONE);
                lightBtn.setVisibility(View.GONE);
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.GONE);
                    landPtzLl.setVisibility(View.GONE);
                }
                soundTouchRl.setVisibility(View.GONE);

            } else {
                findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                seekBarRl.setVisibility(View.INVISIBLE);
                lightBtn.setVisibility(View.VISIBLE);
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.VISIBLE);
                    landPtzLl.setVisibility(View.GONE);
                }
                // The voice-effect row shows only during talk with the preference on.
                if (SharedPreferencesMaganger.isUseSoundTouch(this, getHelper().getConfig("USER_NAME")) && isTalk)
                    soundTouchRl.setVisibility(View.VISIBLE);
                else
                    soundTouchRl.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams fullLayoutParams = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();
            fullLayoutParams.setMargins(0, 0, 0, 0);
            fullImg.setBackgroundResource(R.mipmap.quanpin);
        } else {

            WindowManager wm = this.getWindowManager();

            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;

            // Landscape anchors the seek bar to the bottom edge with no top margin, and the
            // voice-effect row moves above it.
            seekBarRlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            seekBarRlParams.removeRule(RelativeLayout.BELOW);
            seekBarRlParams.setMargins(cn.sylato.widget.DialogUtil.dip2px(LiveViewTemp.this, 10), 0, cn.sylato.widget.DialogUtil.dip2px(LiveViewTemp.this, 10), cn.sylato.widget.DialogUtil.dip2px(LiveViewTemp.this, 10));
            seekBarRl.setLayoutParams(seekBarRlParams);

            RelativeLayout.LayoutParams soundTouchRlParams = (RelativeLayout.LayoutParams) soundTouchRl.getLayoutParams();
            soundTouchRlParams.removeRule(RelativeLayout.ABOVE);
            soundTouchRlParams.addRule(RelativeLayout.ABOVE, R.id.seek_bar_rl);
            soundTouchRl.setLayoutParams(soundTouchRlParams);

            RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
            tabLayoutParams.removeRule(RelativeLayout.BELOW);
            tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tabLayoutParams.height = (int) getResources().getDimension(R.dimen.x700);
            bottomRl.setLayoutParams(tabLayoutParams);
            if (cloudSaveVideoListFragment != null) {
                cloudSaveVideoListFragment.fileHiddenBtn.setVisibility(View.VISIBLE);
                bottomRl.setVisibility(View.GONE);
            }


            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

            findViewById(R.id.ti).setVisibility(View.GONE);
            findViewById(R.id.land_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.info_ll).setVisibility(View.GONE);
            findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
            lightBtn.setVisibility(View.GONE);
            recordFlagRl.setVisibility(View.GONE);
            if (device!=null) {
                if (device.getRecodeHelper().isSavingVideo())
                    recordFlagLandRl.setVisibility(View.VISIBLE);
                else
                    recordFlagLandRl.setVisibility(View.GONE);
            }

            getWindow().setAttributes(attrs);
            if (isPlayMp4 || isPlayEvent) {
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.GONE);
                    landPtzLl.setVisibility(View.GONE);
                }
                findViewById(R.id.land_right_ll).setVisibility(View.GONE);
                if (photoIv.getVisibility() == View.GONE)
                    seekBarRl.setVisibility(View.VISIBLE);
                else
                    seekBarRl.setVisibility(View.GONE);
                soundTouchRl.setVisibility(View.GONE);

            } else {
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.GONE);
                    landPtzLl.setVisibility(View.VISIBLE);
                }
                findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
                seekBarRl.setVisibility(View.INVISIBLE);
                if (SharedPreferencesMaganger.isUseSoundTouch(this, getHelper().getConfig("USER_NAME")) && isTalk)
                    soundTouchRl.setVisibility(View.VISIBLE);
                else
                    soundTouchRl.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams fullLayoutParams = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();
            fullLayoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.x20), 0);
            fullImg.setBackgroundResource(R.mipmap.quanpinshouqi);
        }
    }

    /**
     * Switching streams first clears the HD-switch config flag and stops any recording, because
     * the recording would otherwise continue across a resolution change. It toggles channel 0↔1
     * with the matching label, shows the spinner until the next frame and restarts video.
     */
    public void changeCH() {
        getHelper().saveConfig("SWITCHHD", false);
        stopRecord();
        if (mDevice.getChannelIndex() == 0) {
            mDevice.setChannelIndex(1);
            qualityBtn.setText(R.string.live_hd);
            streamType = 1;
        } else {
            mDevice.setChannelIndex(0);
            qualityBtn.setText(R.string.live_sd);
            streamType = 0;
        }

        if (mProgressBar != null) {
            Log.d("kai..", "显示刷新 ////");
            mProgressBar.setVisibility(View.VISIBLE);
        }
        device.startVideo(mDevice.getChannelIndex());
    }

    /**
     * Called on the device thread for every frame. The first frame after the spinner or reconnect
     * button cancels the connect timeout, starts the 1 s info refresh and clears both views on the
     * UI thread, offering a format when TfCardIn is 3. Scheduling an already-scheduled TimerTask
     * throws IllegalStateException, and the empty catch turns repeats into no-ops.
     */
    @Override
    public void onFrameInfoCallback(int channelId, AVFrame avFrame, int avFrameLength, boolean isVideoFrame) {

        if (mProgressBar != null && reconnectBtn != null) {
            if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {

                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                try {
                    updateInfoTimer.schedule(updateInfoTimerTask, 0, 1000);
                } catch (Exception exception) {
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        reconnectBtn.setVisibility(View.GONE);
                        if (device.deviceInfo.TfCardIn == 3) {
                            DialogUtil.getInstance().showComfirmDialog(LiveViewTemp.this, getString(R.string.tf_card_no_format), getString(R.string.yes), getString(R.string.no), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LiveViewTemp.this.showWaitDialog();
                                    DialogUtil.getInstance().dismiss();
                                    device.advancedSettings.formatSdStorage();

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtil.getInstance().dismiss();
                                }
                            });
                        }
                    }
                });
            }
        } else {
            // Re-binds the progress bar when either view reference is missing.
            mProgressBar = findViewById(R.id.progressBar);
        }

        if (isPlayEvent) {
            int seq = avFrame.getCurrentplaySeq();

            // Times are measured from the first video frame of the playback. A negative difference
            // means timestamps restarted, for example after a seek, and the base is reset.
            // Example: first 1000, frame 1030 gives currentTime 30 seconds.
            if (isVideoFrame && seq != 8) {
                int timeStamp = avFrame.getTimeStamp();
                if (firstEventTime == 0) {
                    firstEventTime = timeStamp;
                }
                currentTime = timeStamp - firstEventTime;
                if (currentTime < 0) {
                    firstEventTime = timeStamp;
                    currentTime = timeStamp;
                }
                if (avFrame.getFrmSize() == 1) {
                    uiHandler.sendEmptyMessage(EVENT_END);
                } else {
                    uiHandler.sendEmptyMessage(EVENT_PLAYING);
                }

            }
        } else {
            try {
                // When bit 0x80 of varbit is set, the temperature field carries battery in its low
                // 7 bits and charging in bit 0x100, and the online field carries the viewer count
                // in its low 4 bits. Example: 0x15A gives battery 90 and charging.
                if ((avFrame.getVarbit() & 0x80) == 0x80) {
                    battery = avFrame.getTempture() & 0x7F;
                    isCharge = (avFrame.getTempture() & 0x100) == 0x100;
                    onlineNum = avFrame.getOnlineNum() & 0x0F;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Any frame cancels a pending stream restart, so timeOutHandler fires only after a silent
        // period.
        timeOutHandler.removeCallbacksAndMessages(null);
        if (!isInitAudio) {
            isInitAudio = true;
            uiHandler.sendEmptyMessage(3);
        }


    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // play_monitor's surface is created when the view becomes visible.
        // OnLiveCloudVideoFileCallback makes it visible for an MP4, so creation starts playback
        // from 0 with the current player type.
        Log.d("kai..", "surfaceCreated=================");
        holder = surfaceHolder;
        play_monitor.getHolder().setFormat(PixelFormat.RGB_565);
        if (UbiaApplication.isHiCamPlayer) {
            playMp4(0);
        } else
            playSystemMp4(0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The surface is going away; the active player is released, HiCamPlayer first, so it does
        // not draw into a dead surface.
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        } else if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void DeviceStateCallbackToUiInterface(String dev_uid, int result) {
        if (device == null || !dev_uid.equals(device.uid))
            return;
        uiHandler.removeMessages(7);
        switch (result) {
            case -2010:
                uiHandler.sendEmptyMessage(-2010);
                break;
            case -2005:
                uiHandler.sendEmptyMessage(-2005);
                break;
            case 3:
                if (!isSettingBack) timeOutHandler.sendEmptyMessageDelayed(0, timeOutMs);
                Log.d("kai..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_ONLINE");
                break;
            case 4:
                timeOutHandler.sendEmptyMessageDelayed(0, timeOutMs);
                Log.d("kai..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_P2P");
                break;
            case 5:
                Log.d("kai..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_LAN");
                if (isApMode)
                    changeEventHandler.sendEmptyMessage(0);
                timeOutHandler.sendEmptyMessageDelayed(0, timeOutMs);
                break;
            case 6:
                device.reConnect();
                break;
            case 7:
                uiHandler.sendEmptyMessageDelayed(7, timeOutMs);
                break;
            default:
                uiHandler.sendEmptyMessage(7);
                break;
        }
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String dev_UID, byte[] extra, String id) {
        if (device.deviceInfo.noAuth4G == 1) {
            uiHandler.sendEmptyMessage(CHECK_SIM);

            device.showVideo(false);
            return;
        } else {
            if (device.uid.equals(dev_UID)) {

                if (device.deviceInfo.is4GDevice) {
                    wiFiViewRec = new int[]{R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02, R.mipmap.signal_03, R.mipmap.signal_04, R.mipmap.full_transparent};
                    if ((device.deviceInfo.zoneid == 0 || device.deviceInfo.zoneid == 4) && !StringUtils.isEmpty(device.deviceInfo.iccid)) {
                        Log.d("kai..", "import=" + device.deviceInfo.isImport);
                        device.showVideo(false);
                        Message message = new Message();
                        message.obj = id;
                        message.what = CHECK_ICCID;
                        uiHandler.sendMessage(message);
                    } else {
                        device.showVideo(true);
                    }
                } else {
                    device.showVideo(true);
                }
                Log.d("kai..", "live-getFwRedFlag=" + SharedPreferencesMaganger.getFwRedFlag(LiveViewTemp.this, mDevUID));
                // The red dot shows when a newer firmware is known and the stored flag is not 0;
                // the flag is then stored as 1. In every other case it is stored as -1 and the dot
                // is hidden.
                if (device.deviceInfo.fwVer > 0 && device.deviceInfo.lastFwVer > device.deviceInfo.fwVer && SharedPreferencesMaganger.getFwRedFlag(LiveViewTemp.this, mDevUID) != 0) {
                    uiHandler.sendEmptyMessage(SHOW_RED_DOT);
                    SharedPreferencesMaganger.setFwRedFlag(LiveViewTemp.this, device.uid, 1);
                } else {
                    uiHandler.sendEmptyMessage(HIDE_RED_DOT);
                    SharedPreferencesMaganger.setFwRedFlag(LiveViewTemp.this, device.uid, -1);
                }

                // With the voice-assistant status set but not yet activated, getAlexaStatus runs
                // on the UI thread.
                if (device.deviceInfo.alexaStatus != 0 && device.deviceInfo.alexaActivated == 0) {
                    uiHandler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           getAlexaStatus();
                                       }
                                   }
                    );
                }
                if (device.deviceInfo.ptz == 1) {
                    extFuntion = true;
                    uiHandler.sendEmptyMessage(EXT_FUNCTION);
                    uiHandler.sendEmptyMessage(SHOW_PTZ);
                }

                // Lock devices enable the extra page. With PTZ as well, the PTZ panel and its lock
                // button are shown; without PTZ, the lock icon reflects lockStatus 1 and
                // lockStatus is kept true for the next unLock tap.
                if (device.deviceInfo.lock == 1) {
                    extFuntion = true;
                    uiHandler.sendEmptyMessage(EXT_FUNCTION);
                    extFuntion = true;
                    if (device.deviceInfo.ptz == 1)
                        uiHandler.sendEmptyMessage(SHOW_PTZ_LOCK);
                    else {

                        if (device.deviceInfo.lockStatus == 1) {
                            lockStatus = true;
                            uiHandler.sendEmptyMessage(LOCK_ON);
                        } else
                            uiHandler.sendEmptyMessage(LOCK_OFF);
                    }
                }


                // Byte 0 equal to 1 marks white/IR light support, and the current mode becomes the
                // status. Byte 1 equal to 1 marks a plain light, shown on or off from lightstatus.
                for (int index = 0; index < extra.length; index++) {
                    Log.d("kai..", "FunctionCallback============" + extra[index]);
                    if (index == 0 && extra[index] == 1) {
                        device.deviceInfo.lightstatus = device.deviceInfo.lightmode;

                        if (device.deviceInfo.lightmode == 1) {
                            uiHandler.sendEmptyMessage(LIGHT_WHITE);
                        } else {
                            uiHandler.sendEmptyMessage(LIGHT_IR);
                        }
                    }
                    if (index == 1 && extra[index] == 1) {
                        if (device.deviceInfo.lightstatus == 0) {
                            uiHandler.sendEmptyMessage(LIGHT_OFF);
                        } else {
                            uiHandler.sendEmptyMessage(LIGHT_ON);
                        }
                    }
                }
            }
        }

        // Posted to the UI thread because checkPassword sends settings and must run after the
        // login fields above are set.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                showGuide();
                try {
                    checkPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Starts the countdown only when auto-sleep is enabled with a positive time.
        if (device.deviceInfo.autoSleep == 1 && device.deviceInfo.autoSleepTime > 0) {

            updateOnlineTime();
        }
    }

    /**
     * Creates the countdown timer once. It ticks every 1000 ms after a 1000 ms delay and posts
     * ONLINE_TIME to the UI thread.
     */
    private void updateOnlineTime() {
        if (autoSleepTimer == null) {
            autoSleepTimer = new Timer();
            autoSleepTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(ONLINE_TIME);
                }
            }, 1000, 1000);
        }

    }

    /**
     * Builds a two-state tint (pressed, enabled); on versions before API 21 the view keeps its
     * original look.
     */
    public void setSelectorDrawable(ImageView view, int pressedColor, int normalColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = {{android.R.attr.state_pressed}, {android.R.attr.state_enabled}};
            int[] colors = {pressedColor, normalColor};
            view.setBackgroundTintList(new ColorStateList(states, colors));
        }
    }

    /**
     * Only after the "admin" fallback login: it sends setupDevice with the stored view password
     * and a short value chosen by zoneid (0 for zones not listed). defaultPwd then becomes the
     * view password, so this runs once per fallback.
     */
    private void checkPassword() {
        if (defaultPwd.equals("admin")) {
            short newPwd = 0;
            switch (device.deviceInfo.zoneid) {
                case 1:
                    newPwd = 226;
                    break;
                case 2:
                    newPwd = 81;
                    break;
                case 3:
                    newPwd = 107;
                    break;
                case 0:
                case 4:
                    newPwd = 45;
                    break;
            }
            device.advancedSettings.setupDevice(device.deviceInfo.nickName, device.deviceInfo.viewPassword, device.deviceInfo.workMode, newPwd, (short) device.deviceInfo.zoneid, 1);
            defaultPwd = device.deviceInfo.viewPassword;
        }
    }

    @Override
    public void IOCtrlResultCallback(int sessionChannel, int result, int msgType, byte[] msgContent, int contentLen) {
        switch (msgType) {
            case 55:
                if (msgContent[6] == 0) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateAlexaStatus();
                        }
                    });
                }
                break;
            case 25:
                //开锁结果
                byte status = msgContent[7];
                Message msg2 = new Message();
                msg2.arg1 = status;
                msg2.what = OPEN_LOCK_RESULT;
                uiHandler.sendMessage(msg2);

                break;
            case 897:
                Message formatMsg = uiHandler.obtainMessage(897);
                formatMsg.getData().putByteArray("data", msgContent);
                uiHandler.sendMessage(formatMsg);
            case 257:
            case 259:
            case 261:
            case 263:
                // 897 falls through: the card's format result, like its events, calendar days and
                // files, goes on to the event list.
                if (liveEventListFragment != null) {
                    liveEventListFragment.IOCtrlResultCallback(msgType, msgContent);
                }
                break;
        }

    }

    /**
     * Tip shown when the SIM ID does not match an imported card; OK closes the dialog and the
     * screen.
     */
    private void showIccidInvalid() {
        DialogUtil.getInstance().showTipDialog(LiveViewTemp.this, getString(R.string.live_invalid_iccid), getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * An empty ID from the device shows video. A different ID is sent to the server through
     * updateDeviceIccid. A matching ID shows video only if the card is marked imported; otherwise
     * the invalid tip closes the screen.
     */
    private void checkICCID(String iccid) {
        if (StringUtils.isEmpty(iccid)) {
            device.showVideo(true);
        } else if (!iccid.equals(device.deviceInfo.iccid)) {

            if (StringUtils.isEmpty(iccid)) {
                if (device.deviceInfo.isImport) {
                    device.showVideo(true);
                } else
                    showIccidInvalid();
            } else {
                updateDeviceIccid(iccid);
            }
        } else if (device.deviceInfo.isImport) {
            device.showVideo(true);
        } else
            showIccidInvalid();
    }

    /**
     * Sends the device's new ICCID to the server. On code 0 the spinner is hidden and the returned
     * import flag decides between showing video and the invalid tip. The flag is saved in
     * preferences as 0 or 1, and the ICCID, import and SIM fields are written to the local
     * database. Other codes and parse errors change nothing.
     */
    private void updateDeviceIccid(String iccd) {
        LiteHttpClient liteHttpClient = LiteHttpClient.getInstance();
        DeviceEditBean editBean = new DeviceEditBean();
        editBean.setUuid(SharedPreferencesMaganger.getUUID(LiveViewTemp.this) + "");
        editBean.setUid(mDevUID);
        editBean.setIcc_id(iccd);
        liteHttpClient.updateDevice(this, editBean, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                String m = new String(responseBody);
                Log.d("kai..", "updateDeviceIccid:" + m);
                try {
                    JSONObject jsonObject = new JSONObject(m);
                    if (jsonObject.getInt("code") == 0) {
                        DeviceEditBean.Result result = new Gson().fromJson(m, DeviceEditBean.Result.class);
                        uiHandler.sendEmptyMessage(2);
                        DeviceEditBean.Result.DataBean dataBean = result.getData();
                        boolean isImport = dataBean.isImportX();
                        int ourSim = dataBean.getOur_sim();

                        device.deviceInfo.iccid = iccd;
                        device.deviceInfo.isImport = isImport;
                        if (!isImport) {
                            SharedPreferencesMaganger.setImportStete(LiveViewTemp.this, mDevUID, 0);
                            showIccidInvalid();
                        } else {
                            SharedPreferencesMaganger.setImportStete(LiveViewTemp.this, mDevUID, 1);
                            device.showVideo(true);
                        }

                        DeviceDB deviceDB = new DeviceDB(LiveViewTemp.this);
                        deviceDB.updateDeviceInfo(mDevUID, device.deviceInfo.nickName, device.deviceInfo.viewPassword, 1, device.deviceInfo.zoneid, iccd, isImport, ourSim);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("kai..", "updateDevice response:" + error.getMessage());
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Fetches the assistant link for this device with the stored token, behind a wait dialog. On
     * code 0 the returned ID and end timestamp are forwarded to the device settings; failure only
     * closes the dialog.
     */
    private void getAlexaStatus() {
        NewApiHttpClient httpClient = NewApiHttpClient.getInstance();
        AlexaJsonBean.Alexa alexa = new AlexaJsonBean().new Alexa();
        alexa.setDevice_uid(device.uid);
        alexa.setToken(getHelper().getConfig("TOKEN"));
        httpClient.getAlexaStatus(this, alexa, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LiveViewTemp.this.showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("kai..", "getAlexaStatus response:" + response.toString());
                dismissWaitDialog();
                if (response.optInt("code") == 0) {
                    AlexaJsonBean.Alexa.Resp resp = new Gson().fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class);
                    AlexaJsonBean.Alexa.Resp.DataBean dataBean=resp.getData();
                    String alexaId = dataBean.getAlexa_id();
                    long alexaTimestamp = dataBean.getTimestamp_end();
                    device.advancedSettings.setAlexId(alexaId, alexaTimestamp);
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject response) {
                dismissWaitDialog();

            }

        });
    }

    /**
     * Asks the server for the current assistant status after the device reports a change and
     * stores it on the device info when the code is 0.
     */
    private void updateAlexaStatus() {
        NewApiHttpClient httpClient = NewApiHttpClient.getInstance();
        AlexaJsonBean.AlexaUst alexaUst = new AlexaJsonBean().new AlexaUst();
        alexaUst.setDevice_uid(device.uid);
        alexaUst.setToken(getHelper().getConfig("TOKEN"));
        httpClient.alexaUpdate(this, alexaUst, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("kai..", "updateAlexaStatus response:" + response.toString());
                if (response.optInt("code") == 0) {
                    AlexaJsonBean.AlexaUst.Resp alexaUstResp = new Gson().fromJson(response.toString(), AlexaJsonBean.AlexaUst.Resp.class);
                    device.deviceInfo.alexaStatus = alexaUstResp.getData().getAlexa_status();
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject response) {
                dismissWaitDialog();
            }

        });
    }

    @Override
    public void OnLiveEventVideoFileCallback(EventResult eventResult) {
        if (isTalk) {
            setTalk();
        }
        if (device.getRecodeHelper().isSavingVideo()) {
            setRecord();
        }
        eventStartTime = eventResult.getStTime();//起始时间 s
        eventMaxTime = eventResult.getLength();
        if (findViewById(R.id.live_timeover_rl).getVisibility() == View.GONE) {
            new Thread() {
                @Override
                public void run() {
                    playEventRecord();
                }
            }.start();
            ptzPanelBtn.setVisibility(View.GONE);
        } else {
            reconnect();
            findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);
        }
    }

    private String mp4Path;
    private HiCamPlayer player = null;
    private MediaPlayer mediaPlayer;
    private int mp4Index;

    @Override
    public void OnLiveCloudVideoFileCallback(FileInfo fileInfo) {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isTalk) {
                            setTalk();
                        }
                    }
                });
                if (device.getRecodeHelper().isSavingVideo()) {
                    setRecord();
                }
                timeOutHandler.removeMessages(0);
                device.stopVideo();
                try {
                    if (isPlaying) {
                        if (null != player) {
                            player.stop();
                            player.release();
                            player = null;
                        } else if (null != mediaPlayer) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }.start();

        ptzPanelBtn.setVisibility(View.GONE);
        if (fileInfo.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else
            downloadBtn.setVisibility(View.GONE);
        findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);
        if (fileInfo.getFileCloudPath().endsWith("jpg")) {
            backLiveTv.setVisibility(View.VISIBLE);
            seekBarRl.setVisibility(View.INVISIBLE);
            findViewById(R.id.ctrl_bar).setVisibility(View.INVISIBLE);
            mp4Index = fileInfo.getIndex();
            Log.d("kai..", "mp4Index=" + mp4Index);
            showJpgImg(fileInfo);
        } else {
            totalTime = Integer.valueOf(fileInfo.getDuration()) * 1000;
            mp4Path = fileInfo.getFileLocatPath();
            mp4Index = fileInfo.getIndex();
            recordTime = fileInfo.getRecordTime();

            mHandler.removeMessages(1004);
            if (play_monitor.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessageDelayed(1004, 400);
            } else
                play_monitor.setVisibility(View.VISIBLE);
            if (UbiaApplication.isSupportPad)
                bottomRl.setVisibility(View.GONE);
        }
    }
    private boolean isPlaying;
    /**
     * 1004 starts MP4 playback if MP4 mode is active. 1002 copies the HiCamPlayer position into
     * currentTime and re-posts itself every 100 ms. 1001 shows the total length and the pause
     * icon. 1003 shows the start icon.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //开始播放
                case 1004:
                    if (isPlayMp4) {
                        if (UbiaApplication.isHiCamPlayer)
                            playMp4(0);
                        else
                            playSystemMp4(0);
                    }
                    break;
                //刷新播放进度
                case 1002:
                    isPlaying = true;
                    if (!onSeekbar)
                        time_seek.setProgress(currentTime);
                    current_time_txt.setText(timeData(currentTime));
                    if (null != player) {
                        currentTime = player.getCurrentPosition();
                    }
                    mHandler.sendEmptyMessageDelayed(1002, 100);
                    break;
                //更新总时长
                case 1001:
                    total_time_txt.setText(timeData(totalTime));
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                    break;
                //停止播放
                case 1003:
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    break;
            }
            return false;
        }
    });

    /**
     * Shows the file's thumbnail bitmap in the zoomable view; fullScreenUI hides the seek bar
     * while it is visible.
     */
    private void showJpgImg(FileInfo fileInfo) {
        photoIv.setVisibility(View.VISIBLE);
        photoIv.setImageBitmap(fileInfo.getThumbnailImg());
    }

    /**
     * 接收海思播放器的播放状态
     */
    HiCamPlayer.HiCamPlayerStateListener mPlayerListener = new HiCamPlayer.HiCamPlayerStateListener() {
        @Override
        public void onASRChange(HiCamPlayer hiCamPlayer) {
        }

        @Override
        public void onBufferingUpdate(HiCamPlayer hiCamPlayer, int i) {
        }

        // An error before playback started switches the whole app to MediaPlayer and retries from
        // 0; later errors are ignored.
        @Override
        public void onError(HiCamPlayer hiCamPlayer, String s, int i) {
            if (!isPlaying) {
                UbiaApplication.isHiCamPlayer = false;
                playSystemMp4(0);
            }
        }

        @Override
        public void onFinish(HiCamPlayer hiCamPlayer) {
            // Playback ended: message 33 resets the bar and releases the player, and the progress
            // loop stops.
            uiHandler.sendEmptyMessage(33);
            mp4SeekHandler.removeMessages(31);
            isPlaying = false;
            Log.e("kai..mp4", "onFinish");

        }

        @Override
        public void onStateChange(HiCamPlayer hiCamPlayer, HiCamPlayer.HiCamPlayerState hiCamPlayerState) {
            // The progress loop keeps running only in play or pause; any other state removes it.
            if (hiCamPlayerState == HiCamPlayer.HiCamPlayerState.HICAMPLAYER_STATE_PAUSE || hiCamPlayerState == HiCamPlayer.HiCamPlayerState.HICAMPLAYER_STATE_PLAY) {

            } else {
                mp4SeekHandler.removeMessages(31);
            }
        }
    };

    /**
     * Runs on a new thread. A missing file ends it silently. Otherwise MP4 mode is entered and a
     * new HiCamPlayer is built on the saved surface holder; the file index is selected, playback
     * starts with the saved mute default and seeks to pos in milliseconds. Any exception switches
     * the app to MediaPlayer and restarts from 0.
     */
    private void playMp4(int pos) {


        new Thread() {
            @Override
            public void run() {
                if (!new File(mp4Path).exists()) {
                    return;
                }
                Log.e("kai..mp4", "playMp4=" + mp4Path + ".holder=" + String.valueOf(holder));
                uiHandler.sendEmptyMessage(MP4_PLAY);
                try {
                    if (null == player) {
                        player = new HiCamPlayer();
                        player.setDisplay(holder);
                        player.setHiCamPlayerListener(mPlayerListener);
                    } else {
                        player = new HiCamPlayer();
                        player.setDisplay(holder);
                        player.setHiCamPlayerListener(mPlayerListener);
                    }
                    player.setDataSource(mp4Path);
                    player.selectIndex(mp4Index);
                    player.prepare();
                    boolean defaultMute = SharedPreferencesMaganger.getDefaultMutePlayback(LiveViewTemp.this, getHelper().getConfig("USER_NAME"));
                    player.start(defaultMute);
                    player.seekTo(pos);
                    time_seek.setMax(totalTime);
                    mp4SeekHandler.removeMessages(31);
                    mp4SeekHandler.sendEmptyMessageDelayed(31, 500);
                    isPlaying = true;

                } catch (Exception e) {
                    player = null;
                    UbiaApplication.isHiCamPlayer = false;

                    playSystemMp4(0);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A missing file returns silently. The player is prepared asynchronously, and display, start,
     * bar range, mute (volume 0) and the progress loop are set only in onPrepared, once the player
     * can accept them.
     */
    private void playSystemMp4(int pos) {
        File mp4File = new File(mp4Path);
        Log.e("kai..playSystemMp4", "mp4Path=" + mp4Path);
        if (!mp4File.exists()) {
            return;
        }
        uiHandler.sendEmptyMessage(MP4_PLAY);
        try {
            currentTime = pos;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(mp4Path);
            mediaPlayer.prepareAsync();
            play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.setDisplay(holder);
                    mediaPlayer.start();
                    time_seek.setMax(totalTime);
                    boolean defaultMute = SharedPreferencesMaganger.getDefaultMutePlayback(LiveViewTemp.this, getHelper().getConfig("USER_NAME"));
                    if (defaultMute)
                        mediaPlayer.setVolume(0, 0);
                    refreshSeekBar();
                    isPlaying = true;
                }
            });
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Returning false makes MediaPlayer call the completion listener next, so an error also ends
     * up in message 33.
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            isPlaying = false;
            return false;
        }
    };
    /**
     * End of playback: message 33 releases the player, and the bar and label are reset here as
     * well.
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Log.d("kai..mp4", "OnCompletion..");
            uiHandler.sendEmptyMessage(33);
            mp4SeekHandler.removeMessages(31);
            isPlaying = false;
            time_seek.setProgress(0);
            current_time_txt.setText(timeData(0));
        }
    };

    /**
     * Only acts in MP4 mode, so stopPlay does not re-run the MP4 reset while live.
     */
    private void stopMp4() {
        if (isPlayMp4) {
            uiHandler.sendEmptyMessage(MP4_STOP);
        }
    }

    /**
     * Toggles whichever player exists; HiCamPlayer resumes with the saved mute default.
     */
    private void pauseMp4() {
        if (player != null) {
            if (player.isPlaying()) {
                play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                player.pause();
            } else {
                boolean defaultMute = SharedPreferencesMaganger.getDefaultMutePlayback(LiveViewTemp.this, getHelper().getConfig("USER_NAME"));
                play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                player.start(defaultMute);
            }
        } else if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                mediaPlayer.pause();
            } else {
                play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                mediaPlayer.start();
            }
        }
    }

    /**
     * Request sequence for event play and seek, raised by 3 each time. As a short it wraps: 32766
     * + 3 gives -32767.
     */
    private short seq = 0;

    /**
     * May run on a worker thread. The frame baseline is reset before the request, so the first
     * frame of the new playback sets it. UI changes go through EVENT_PLAY.
     */
    private void playEventRecord() {
        firstEventTime = 0;
        short currentseq;
        seq += 3;
        currentseq = seq;
        device.playRecord(eventStartTime, currentseq);
        Log.d("kai..event", "playEventRecord:" + eventStartTime);
        uiHandler.sendEmptyMessage(EVENT_PLAY);
    }

    private void resumeEventRecord() {
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        device.resumeEventRecord();
        eventPlaying = true;
        Log.d("kai..event", "resumeEventRecord:" + eventStartTime);

    }

    private void pauseEventRecord() {
        Log.d("kai..event", "pauseEventRecord");
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
        device.pauseEventRecord();
        eventPlaying = false;
    }

    /**
     * progress is an absolute time in seconds. A seek to exactly the end is moved back 2 s so
     * there is still something to play; for example start 1000, length 45, progress 1045 becomes
     * 1043. The spinner shows until frames arrive.
     */
    private void seekEventRecord(int progress) {
        Log.d("kai..event", "seekEventRecord:" + progress + ".." + eventStartTime + "/" + eventMaxTime);
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        short currentseq;
        seq += 3;
        currentseq = seq;
        if (progress == (eventStartTime + eventMaxTime)) {
            progress -= 2;
        }
        device.seekEventRecord(progress, currentseq);
        mProgressBar.setVisibility(View.VISIBLE);
        eventPlaying = true;
    }

    /**
     * Formats milliseconds as MM:SS with minutes not capped. Example: 75000 gives "01:15", and
     * 3725000 gives "62:05".
     */
    private String timeData(int data) {
        int time = data / 1000;
        String timedata = "";
        if (time / 60 < 10) {
            timedata = "0" + time / 60 + ":";
        } else {
            timedata = time / 60 + ":";
        }
        if (time % 60 < 10) {
            timedata += "0" + time % 60;
        } else {
            timedata += time % 60;
        }
        return timedata;
    }

    /**
     * Saves the last live image for this device in the database. It is stored as JPEG, and while
     * the output exceeds 200 KB it is recompressed, first at quality 100 and then 10 lower on each
     * pass.
     */
    public void lastsnap() {
        if (device != null) {
            Bitmap bm = device.snapshot();
            if (bm != null) {
                byte[] buffer = null;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                int quality = 100;
                while (baos.toByteArray().length > 200 * 1024) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
                    baos.reset(); // 重置baos即清空baos
                    //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
                    bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10; // 每次都减少10

                }
                buffer = baos.toByteArray();
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                DeviceDB deviceDB = new DeviceDB(this);
                deviceDB.addSnapshot(device.uid, buffer);
            }
        }
    }

    /**
     * State 8 hides the download button, 256 reports success, and any other value reports failure.
     */
    @Override
    public void OnCloudVideoDownloadState(int state, int cmd) {

        if (state == 8) {
            uiHandler.sendEmptyMessage(8);
        } else if (state == 256) {
            uiHandler.sendEmptyMessage(256);
        } else {
            uiHandler.sendEmptyMessage(4);
        }
    }


    @Override
    public void DeviceListCallbackInterface(String uid, int p4pListenPort) {

        DeviceManagerment.DeviceList.clear();
        device = new Device(uid, this);
        device.deviceInfo.installmode = 1;
        device.deviceInfo.hardware_pkg = 19;
        device.deviceInfo.nickName = UbiaUtil.apName;
        DeviceManagerment.DeviceList.add(device);
        mDevUID = uid;
        mDevice = this.device.deviceInfo;
        device.startClient(true, true);
        setupMonitor(isHorizontal);
        UBICAPIs.p4p_client_stoplansearch();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != device) {
            try {
                fullScreenUI();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public GLView getGlView() {
        return setupMonitor(isHorizontal);
    }

    @Override
    public void showError(String error) {
        uiHandler.sendEmptyMessage(2);
        Log.d("kai..showError", error);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] results) {
        Log.d("kai..", "onRequestPermissionsResult:" + requestCode);
        if (requestCode == CODE_FOR_RECORD_AUDIO_PERMISSION) {
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                setTalk();
            }
        }
    }


    @Override
    public void onDel(int position) {

    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Returns false, so touches reach the view's other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
        PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_ptz);
    }


    /**
     * Repeat period in milliseconds for held PTZ moves.
     */
    int ptzInterval = 300;

    /**
     * Messages 1, 2, 3 and 6 send that direction and repeat every ptzInterval; holding for 1 s
     * sends it at 0, 300, 600 and 900 ms. Message 0 sends the stop value once.
     */
    Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case 1:
                case 2:
                case 3:
                case 6:
                    int val = message.what;
                    device.advancedSettings.setPtzLevel(val, device.deviceInfo.speedLevel);
                    ptzHandler.sendEmptyMessageDelayed(val, ptzInterval);
                    break;

                case 0:
                    device.advancedSettings.setPtzLevel(0, device.deviceInfo.speedLevel);
                    break;

            }
            return false;
        }
    });

    /**
     * Press start time in milliseconds, used to decide how the move is stopped on release.
     */
    long ptzOnTouchStartTime;

    /**
     * Press starts a repeating move after the PTZ permission check and locks the pager. Release
     * clears every queued move. A press shorter than 1000 ms sends stop after 500 ms, so a tap of
     * 400 ms sends moves at 0 and 300 ms and stops at about 900 ms; longer presses stop at once.
     */
    View.OnTouchListener ptzOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ptzHandler.removeMessages(1);
                    ptzOnTouchStartTime = System.currentTimeMillis();
                    if (PermissionUtil.checkPermission(LiveViewTemp.this, device.deviceInfo, PermissionUtil.permission_ptz)) {
                        mViewPager.setNoScroll(true);
                        // the pressed direction: up 1, down 2, left 3, right 6, repeated until release
                        int id = view.getId();
                        ptzHandler.sendEmptyMessage(id == R.id.ptz_up_btn ? 1 : id == R.id.ptz_down_btn ? 2 : id == R.id.ptz_left_btn ? 3 : 6);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mViewPager.setNoScroll(false);
                    ptzHandler.removeCallbacksAndMessages(null);
                    if (System.currentTimeMillis() - ptzOnTouchStartTime < 1000)
                        ptzHandler.sendEmptyMessageDelayed(0, 500);
                    else
                        device.advancedSettings.setPtzLevel(0, device.deviceInfo.speedLevel);
                    break;
            }
            return true;
        }
    };


    private void downloadPanasonic() {
        // Sets mp4Path to a fixed file in external storage root.
        mp4Path = Environment.getExternalStorageDirectory().toString() + "/downloadtest.mp4";

        File file = new File(mp4Path);
    }
}
