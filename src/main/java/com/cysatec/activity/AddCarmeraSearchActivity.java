/*
 * Runs the last step of adding a camera: it sends Wi-Fi credentials to the camera, waits for the
 * camera to come online, configures it, then records it in the local database and on the server.
 * For most devices, onResume starts UBIA Wi-Fi direct config and, when the application enables
 * them, Hisilicon multicast and a sound-wave broadcast. A net-config callback that carries the
 * device UID then leads to connecting, up to three setup requests and, once IOCtrl type 43
 * arrives, a database write and a server add. For pkg 25 or 26 the activity instead connects to a
 * UID passed in the intent with a default password, and hands off to AddCameraSetupActivity once
 * the device reports online. Four main-thread Handlers carry the steps, while a background thread
 * shares connecting and processcount to drive the percentage display and the timeout.
 */
package com.cysatec.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.adddevice.AddCameraInfoActivity;
import cn.sylato.activity.adddevice.AddCameraMainActivity;
import cn.sylato.activity.adddevice.AddCameraSearchFailActivity;
import cn.sylato.activity.adddevice.AddCameraSearchFailInfoActivity;
import cn.sylato.activity.adddevice.AddCameraWifiActivity;
import cn.sylato.activity.adddevice.AddCarmeraReadyActivity;
import cn.sylato.activity.adddevice.CaptureActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.MyVoicePlayer;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.sylato.widget.DialogUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.fragment.MainCameraFragment;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.hisilicon.hisilink.MessageSend;
import com.hisilicon.hisilinkapi.HisiLibApi;
import com.http.LiteHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ubia.IOTC.IRegisterUBIAListener;
import com.ubia.IOTC.WiFiDirectConfig;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import org.apache.http.Header;
import org.json.JSONObject;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

/**
 * 搜索并配置摄像机
 *
 */
public class AddCarmeraSearchActivity extends BaseActivity implements
        IRegisterUBIAListener, DeviceStateCallbackToUiInterface,
        IOCtrlCallBackInterface {
    private static final int ONLINE_MSG_BY_TCP = 1;
    String ssidStr;
    private String devName;
    ImageView mIvFrame;
    TextView ivRotateCircleProcess;
    private AnimationDrawable mIvFrameAnim;
    private LocalInfo localInfo;

    private Device device;
    private String selectUidStr;
    private String password;
    private WifiAdmin wifiAdmin;
    private ProgressDialog connectProgressDialog;
    private String addDeviceRequestId;
    private String addDeviceTempToken;
    String key;
    /**
     * True only on the pkg 25/26 path. It switches the state callback to the default-password
     * retry logic and the online hand-off, and makes a finished counter show the no-device dialog.
     */
    private boolean is4G = false;
    private int pkg;

    private String suffix;
    private String defaultPwd;

    /**
     * Set when the user picks the QR retry in handler message 0. onResume then returns early, so
     * coming back from CaptureActivity does not restart Wi-Fi config, and connectCamera uses
     * defaultPwd instead of a random password.
     */
    private boolean isDefaultSetup;
    /**
     * Set by connectAndAddCamera when the UID is already in DeviceDB. setupDevice then fills fewer
     * fields, and addDeviceToDatabase updates the existing row instead of inserting one.
     */
    private boolean isReplaceSetup;

    static {
        // Loads the native voiceRecog library once, when the class is initialised, before any
        // instance is created.
        System.loadLibrary("voiceRecog");
    }

    /**
     * Kept in a field so that stopWifiConfig can stop the multicast thread started by sendMessage;
     * it stays null unless Hisilicon config ran.
     */
    private MessageSend mMessageSend = null;

    private int timeOut = 180;
    /**
     * setupHandler compares setupCount with this limit: counts 0, 1 and 2 each send a setup
     * request, and count 3 schedules the failure dialog instead.
     */
    private int maxSetupCount = 3;
    private int setupCount = 0;
    /**
     * Makes sure only the first online report on the Wi-Fi path starts the setup sequence; later
     * state callbacks with 3, 4 or 5 are ignored.
     */
    private boolean isConnected;
    /**
     * Passed unchanged as the install mode to setupDevice and to the database insert.
     */
    private int faceDirection = -1;
    /**
     * defaultPwdA and defaultPwdB are the two default passwords tried on the 4G path. suffix "B"
     * starts with B, any other suffix starts with A, and state -2005 switches to the other one
     * once.
     */
    private String defaultPwdA = "admin";
    private String defaultPwdB = "iotCam31";

    /**
     * Builds a spinner dialog that cannot be cancelled by touching outside it; it is called just
     * before a QR-scanned UID is connected.
     */
    public void showConnectDialog() {
        connectProgressDialog = new ProgressDialog(this);
        connectProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        connectProgressDialog.setMessage(getText(R.string.add_connect)
                .toString());
        connectProgressDialog.setCanceledOnTouchOutside(false);
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * Main-thread handler for the connection stage: 1 hands a 4G device to the setup screen, 2
     * advances the percentage, 3 and 5 are 4G failure tips, and 7 is the connection-failure dialog
     * used by the 15-second and setup-retry timeouts.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    com.cysatec.widget.DialogUtil.getInstance().showComfirmDialog(
                            AddCarmeraSearchActivity.this, getString(R.string.add_camera_setup_fail),
                            getString(R.string.ok),
                            getString(R.string.page11_p6_fail_note_2),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // Marking a default setup before the scan keeps onResume from
                                    // restarting config when CaptureActivity returns, and makes
                                    // connectCamera use defaultPwd.
                                    isDefaultSetup = true;
                                    com.cysatec.widget.DialogUtil.getInstance().dismiss();
                                    Intent local = new Intent();
                                    local.setClass(AddCarmeraSearchActivity.this, CaptureActivity.class);
                                    local.putExtra("setup", true);
                                    startActivityForResult(local, 100);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    com.cysatec.widget.DialogUtil.getInstance().dismiss();
                                    Intent intent = new Intent();
                                    intent.setClass(AddCarmeraSearchActivity.this,
                                            AddCameraSearchFailActivity.class);
                                    startActivity(intent);
                                    AddCarmeraSearchActivity.this.finish();
                                }
                            });
                    break;
                case 1:
                    // The callback is cleared before leaving, so later state reports for this
                    // device no longer reach this finishing activity.
                    DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(null);
                    Intent local = new Intent();
                    local.setClass(AddCarmeraSearchActivity.this, AddCameraSetupActivity.class);
                    local.putExtra("selectUID", selectUidStr);
                    local.putExtra("pkg", pkg);
                    startActivity(local);
                    AddCarmeraSearchActivity.this.finish();
                    break;
                case 2:

                    // Each message adds one percent and the value is clamped at 100. With
                    // startCount(1800) that is 100 ticks of 1800 ms, which is 180 s, the same span
                    // as the 180000 ms passed to StartnetConfig.
                    processcount++;
                    if (processcount > 100)
                        processcount = 100;
                    ivRotateCircleProcess.setText(processcount +
                            "%");
                    break;
                case 3:
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(AddCarmeraSearchActivity.this,
                            getString(R.string.add_camera_findnodevice), getString(R.string.ok), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The device client is stopped before the fail screen opens,
                                    // so the 4G connection attempt does not keep running after
                                    // this activity finishes.
                                    stopConnect();
                                    Intent intent = new Intent();
                                    intent.setClass(AddCarmeraSearchActivity.this,
                                            AddCameraSearchFailActivity.class);
                                    intent.putExtra("is4G", true);
                                    startActivity(intent);
                                    AddCarmeraSearchActivity.this.finish();
                                }
                            });
                    break;
                // Sent when state -2005 arrives after both default passwords have been tried, on
                // the non-4G path, or when the retry throws; the user's choice closes this screen.
                case 5:
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(AddCarmeraSearchActivity.this,
                            getString(R.string.add_4g_noreset), getString(R.string.ok), new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    stopConnect();
                                    finish();
                                }
                            });
                    break;
                case 6:
                    device.reConnect(defaultPwd);
                    break;
                // Scheduled 15 s after connectAndAddCamera and 2 s after the third setup attempt.
                // Reaching the online state removes the first one, and a type-43 IOCtrl result
                // clears every pending one.
                case 7:
                    DialogUtil.getInstance().showAdvancedTextTipDialog(AddCarmeraSearchActivity.this, getString(R.string.connection_fail),
                            getString(R.string.ok), new DialogUtil.DialogCallback() {
                        @Override
                        public void commit() {

                        }

                        @Override
                        public void commit(String to) {

                        }

                        // Only the cancel callback navigates: it opens the search-fail screen and
                        // closes this one. The two commit callbacks do nothing.
                        @Override
                        public void cancel() {
                            Intent intent = new Intent();
                            intent.setClass(AddCarmeraSearchActivity.this,
                                    AddCameraSearchFailActivity.class);
                            startActivity(intent);
                            AddCarmeraSearchActivity.this.finish();
                        }
                    }, getResources().getColor(R.color.text_color_light), Gravity.CENTER);
                    break;
            }
            return false;
        }
    });

    /**
     * Runs on its own thread because getSendData sleeps in 200 ms steps until the UBIA config
     * socket reports a port, which would otherwise block the UI thread.
     */
    private void deSonicConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                player = MyVoicePlayer.getInstance();
                // 19 tones spaced 150 Hz apart: i = 0 gives 4000 Hz and i = 18 gives 4000 + 18 ×
                // 150 = 6700 Hz.
                int[] freqs = new int[19];
                for (int i = 0; i < 19; i++) {
                    freqs[i] = 4000 + i * 150;

                }
                player.setFreqs(freqs);

                Log.e("wifi", "StartConfigPlay,,,," + ssidStr);
                // The encoder converts between strings and bytes as UTF-8, so a non-ASCII SSID is
                // carried as its UTF-8 bytes. If conversion fails it returns null rather than
                // throwing.
                DataEncoder.setStringEncoder(new StringEncoder() {
                    @Override
                    public byte[] string2Bytes(String s) {
                        byte[] buff = null;
                        try {
                            buff = s.getBytes("utf-8");
                        } catch (UnsupportedEncodingException e) {

                        }
                        return buff;
                    }

                    @Override
                    public String bytes2String(byte[] bytes, int off, int len) {
                        String result = null;
                        try {
                            result = new String(bytes, off, len, "utf-8");
                        } catch (UnsupportedEncodingException e) {

                        }
                        return result;
                    }

                });
                String encodeString = DataEncoder.encodeString(getSendData(ssidStr, key));
                Log.e("wifi", "StartConfigPlay,,,,End");
                // Plays the encoded payload with 100 ms between packets and 3000 ms between
                // repeats, until stopWifiConfig calls player.stop().
                player.play(encodeString, 100 /* 包的播放间隔 单位毫秒 */, 3000 /* 播放间隔 毫秒为单位 */);
            }
        }).start();
    }

    private VoicePlayer player;

    /**
     * Registers this activity for both device state changes and IOCtrl results; the online states
     * and the type-43 result that finish setup arrive through these two callbacks.
     */
    private void setConnectCallback() {
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
    }

    private void doConnect4GDevice() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (connecting) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void doWiFiDirectConfig() {
        WiFiDirectConfig.registerUBICListener(this);
        // Starts UBIA Wi-Fi direct config with a 180000 ms (3 minute) limit; results come back
        // through CallbackNetConfigStatus because of the listener registered just before.
        WiFiDirectConfig.StartnetConfig("", ssidStr, key, 180000, 1);
    }

    private void doHisiCon() {
        // An empty key is sent as security type 0; otherwise the current network's security type
        // comes from WifiAdmin.
        int sec = ("".equals(key) ? 0 : wifiAdmin.getSecurity());
        // Uses the same UBIA socket source port that the sound-wave payload carries, together with
        // the phone's IP address, SSID and key.
        HisiLibApi.setNetworkInfo(sec, WiFiDirectConfig.GetSocketSrcPort(),
                1, wifiAdmin.getIPAddress(), ssidStr, key, "hi1131s随身拍5388");
        // Starts the Hisilicon multicast only after the network info has been set.
        sendMessage();
    }

    /**
     * Only reads the intent extras and starts the wave animation here; config itself starts in
     * onResume, so it restarts each time the screen comes back unless isDefaultSetup is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_add_sonic_two);

        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_connect));
        mIvFrame = (ImageView) findViewById(R.id.iv_configure_anim);
        mIvFrame.setBackgroundResource(R.drawable.send_sound_wave);
        ivRotateCircleProcess =(TextView)findViewById(R.id.ivRotateCircleProcess);

        // localInfo and addDeviceTempToken are optional for getSendData, which appends the zone
        // and token only when both exist. setupDevice and the server add, however, read localInfo
        // without a null check.
        localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        devName = getIntent().getStringExtra("devName");
        addDeviceTempToken = getIntent().getStringExtra("token");
        addDeviceRequestId = getIntent().getStringExtra("requestId");
        Bundle extras = getIntent().getExtras();
        ssidStr = extras.getString("ssidStr");
        key = extras.getString("key");

        wifiAdmin = new WifiAdmin(this);

        // pkg selects the flow in onResume: 25 and 26 take the 4G path, and any other value,
        // including the default 0, runs Wi-Fi config.
        pkg = getIntent().getIntExtra("pkg", 0);
        suffix = extras.getString("suffix");
        // The frame animation set as background above is started here and stopped by
        // stopWifiConfig.
        mIvFrameAnim = (AnimationDrawable) mIvFrame.getBackground();
        mIvFrameAnim.start();

    }

    /**
     * Toolbar back: stops the device client before closing, like the hardware back key.
     */
    @Override
    public void back(View v) {
        stopConnect();
        finish();
    }

    /**
     * Shared between the UI thread and the counter thread: onResume sets it, and the counter or
     * stopWifiConfig clears it to end the loop.
     */
    boolean connecting = false;
    /**
     * Each tick posts handler message 2 and then sleeps timeout ms. Because processcount reaches
     * 100 after about 100 ticks, the overall timeout is roughly 100 × timeout ms.
     */
    private void startCount(final int timeout) {
        Thread t = new Thread() {
            @Override
            public void run() {
                while (connecting) {
                    handler.sendEmptyMessage(2);
                    // processcount is raised on the main thread, so this check sees the value of
                    // an earlier tick. When it reaches 100 the loop ends, and on the 4G path the
                    // no-device dialog is posted.
                    if (processcount >= 100) {
                        connecting = false;
                        if (is4G)
                            handler.sendEmptyMessage(3);
                    }
                    try {
                        Thread.sleep(timeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        t.start();
    }

    /**
     * Percentage shown in ivRotateCircleProcess. It is raised only through handler message 2 and
     * is never reset in this class.
     */
    int processcount = 0;

    /**
     * 获取需要发送的数据
     */
    private String getSendData(String ssid, String paramString) {
        // Builds the sound-wave payload: length-prefixed SSID and key, the UBIA socket port and IP
        // in network byte order as hex, and optionally a zone/token suffix. It blocks until a port
        // is available.
        Log.e("getSendData ", ssid);

        short port = 0;
        int ip = 0;
        // Polls every 200 ms until GetSocketSrcPort returns non-zero, which requires
        // doWiFiDirectConfig to have started first; if no port ever appears, this loops without
        // end.
        while (port == 0) {
            try {
                Thread.sleep(200);
            } catch (Exception e) {

            }
            port = WiFiDirectConfig.GetSocketSrcPort();
            ip = WiFiDirectConfig.GetSocketSrcIPAddr();
            Log.e("getSendData ", "socket_src_port.." + port + ",,," + ip);
        }

        StringBuilder localStringBuilder = new StringBuilder();
        try {
            // len1 counts UTF-8 bytes of the SSID while len2 counts characters of the key. For
            // ASCII text both equal the visible length.
            int len1 = new String(ssid.getBytes(), "UTF-8").getBytes().length;
            int len2 = paramString.length();

            // Each length is sent as a single character offset by 48, so 4 becomes '4'. Example:
            // SSID "home" and key "12345678" give "4home812345678". A length of 10 would become
            // ':'.
            localStringBuilder.append((char) (len1 + 48));
            localStringBuilder.append(new String(ssid.getBytes(), "UTF-8"));
            localStringBuilder.append((char) (len2 + 48));
            localStringBuilder.append(paramString);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String temp = localStringBuilder.toString();
        // Port and IP are converted to network byte order and appended as 4 and 8 lowercase hex
        // digits, so the non-prefix part of the payload always has a fixed length.
        String wifiCode = String.format("%s%04x%08x", temp, Short.valueOf(ByteUtil.htons(port)),
                Integer.valueOf(ByteUtil.htonl(ip)));

        if (localInfo != null && addDeviceTempToken != null) {
            StringBuilder localStringBuilder2 = new StringBuilder();
            // The zone id is packed into the upper bits of a single character, alongside the
            // token's first hex digit.
            int i1 = localInfo.getZoneId();

            // first token character as a hex digit
            int i2 = addDeviceTempToken.charAt(0);
            // Lowercase a–f map to 10–15 and digits map to 0–9. An uppercase letter would take the
            // digit branch and give a wrong value.
            if (i2 >= 'a') {
                i2 = i2 - 'a' + 10;

            } else {
                i2 = i2 - '0';
            }

            String str2 = addDeviceTempToken.substring(1);
            // Example: token "c..." with zone 2 gives (12 & 0xF) | (2 << 4) = 44, so the character
            // ',' replaces the first token character and the rest of the token follows.
            wifiCode = wifiCode + localStringBuilder2.append((char) (i2 & 0xF | i1 << 4)).append(str2).toString();
        }

        return wifiCode;
    }

    /**
     * Closes the earlier add-device screens by class, then this one, so the user returns to
     * whatever sits below the add-device flow.
     */
    private void gotoMain() {
        ActivityManager.getAppManager().finishActivity(AddCameraWifiActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCarmeraReadyActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCameraInfoActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCameraMainActivity.class);
        finish();
    }

    /**
     * Posts the new device to the server with this phone's UUID and owner 1. The response decides
     * between the success dialog and uiHandler's bind-fail dialog.
     */
    private void addDeviceToServer(String selectUidStr) {
        DeviceAddBean deviceAddBean = new DeviceAddBean();
        deviceAddBean.setUid(selectUidStr);
        deviceAddBean.setZone_id(localInfo.getZoneId());
        deviceAddBean.setUuid(SharedPreferencesMaganger.getUUID(this));
        deviceAddBean.setOwner(1);
        deviceAddBean.setDev_name(devName);
        deviceAddBean.setApp("ubellplus");
        LiteHttpClient.getInstance().addDevice(this, deviceAddBean,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        String result = new String(responseBody);
                        Log.d("guo..","addDeviceToServer response:"+result);
                        // Config is stopped as soon as the server answers, whatever the code turns
                        // out to be.
                        stopWifiConfig();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Code 0 is a successful add. Any other code opens the bind-fail
                            // dialog with the code appended. A body that does not parse is logged
                            // and nothing more happens.
                            int code = object.optInt("code");
                            if (code == 0) {
                                // Pending uiHandler dialogs are dropped so that an earlier failure
                                // tip cannot appear over the success dialog.
                                uiHandler.removeCallbacksAndMessages(null);
                                addSuccess();
                            } else {
                                // Code 20002 (the server does not know this app's uuid) also
                                // triggers an app-info update.
                                if (code == 20002) {
                                    UbiaUtil.updateAppInfo(AddCarmeraSearchActivity.this);
                                }
                                Message msg = new Message();
                                msg.what = 5;
                                msg.arg1 = code;
                                uiHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        // A network failure only dismisses the wait dialog; no failure tip is
                        // shown, and the user stays on this screen.
                        dismissWaitDialog();
                    }

                });
    }

    /**
     * Chooses the flow each time the screen resumes. The 4G branch relabels the three steps and
     * connects directly; every other pkg runs Wi-Fi config.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returning from the QR scan with isDefaultSetup set skips everything here, because
        // onActivityResult drives the connection itself.
        if (isDefaultSetup) {
            return;
        }
        connecting = true;

        Log.d("guo..","ssidStr="+ssidStr+"..pkg="+pkg);
        defaultPwd = defaultPwdA;
        // defaultPwd is reset to A first, so each resume starts from the same password unless
        // suffix B chooses the other one.
        if (pkg == 25 || pkg == 26) {
            TextView tvAdd = (TextView) findViewById(R.id.textView_1);

            tvAdd.setText(R.string.add_sonic_setupwifi2);
            tvAdd = (TextView) findViewById(R.id.textView_2);
            tvAdd.setText(R.string.add_sonic_adddevice);
            tvAdd = (TextView) findViewById(R.id.textView_3);
            tvAdd.setText(R.string.add_device_2);

            // A missing suffix is treated as "A", which also keeps suffix.equals in the state
            // callback from failing on null.
            if (suffix == null) {
                suffix = "A";
            }
            if (suffix.equals("B")) {
                defaultPwd = defaultPwdB;
            }
            is4G = true;
            selectUidStr = getIntent().getStringExtra("selectUID");
            // With no selectUID extra, neither the counter nor the callbacks start, and the screen
            // stays idle.
            if (selectUidStr != null) {
                // An existing device object is reused and restarted with the default password.
                // Otherwise a new owner-1 device is created and added to the shared
                // DeviceManagerment list.
                Device updatedev = MainCameraFragment.getExistDevice(selectUidStr);
                if (updatedev != null) {
                    device = updatedev;
                    updatedev.startClient(defaultPwd);
                } else {
                    device = new Device(this, selectUidStr, defaultPwd);
                    device.deviceInfo.owner = 1;
                    device.startClient(false, false);
                    DeviceManagerment.DeviceList.add(device);
                }
                // 1800 ms per percent gives about 180 s before the 4G no-device dialog.
                startCount(1800);
                setConnectCallback();
            }

        } else {
            startWifiConfig();
        }
    }

    /**
     * Starts the counter first, so the progress display runs while UBIA config, and optionally
     * Hisilicon multicast and the sound wave, broadcast the credentials at the same time.
     */
    private void startWifiConfig() {
        startCount(1800);
        doWiFiDirectConfig();
        if (UbiaApplication.isSupportHiLinkConfig) {
            doHisiCon();
        }
        if (UbiaApplication.isSupportSonicConfig) {
            deSonicConfig();
        }
    }

    /**
     * Stops every config channel that might be running; each stop is guarded or repeatable, so
     * calling it from onPause, the server response and addSuccess is allowed.
     */
    private void stopWifiConfig() {
        connecting = false;
        if (mMessageSend != null)
            mMessageSend.stopMultiCast();
        if (player != null)
            player.stop();
        WiFiDirectConfig.StopConfig(); // 停止UBIA WIFI配网
        WiFiDirectConfig.unregisterUBICListener(this);// 反注册UBIA WIFI配网

        connecting = false;
        // The animation reference is set in onCreate, so this assumes onCreate has already run,
        // which the activity lifecycle ensures before onPause.
        mIvFrameAnim.stop();
    }

    /**
     * Stops the device client on back and then lets the default handling finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            stopConnect();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops only the device connection; Wi-Fi config is stopped separately, by onPause.
     */
    private void stopConnect() {
        if (device != null)
            device.stopClient();
    }

    /**
     * Leaving the screen stops config and the delayed QR-retry dialog. A device whose info marks
     * it 4G keeps its client running across the pause.
     */
    @Override
    protected void onPause() {
        stopWifiConfig();
        addHandler.removeMessages(0);
        if (device != null && !device.deviceInfo.is4GDevice)
            device.stopClient();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i("wifi", "WiFiDirectConfig.unregisterUBICListener(this).......");
        // All four handlers are cleared, so delayed messages such as the 15 s timeout, the setup
        // retries or the scheduled reconnects do not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        setupHandler.removeCallbacksAndMessages(null);
        addHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called from addHandler message 1, from setupDevice's 2 s follow-up, and after a valid QR
     * scan. Each call reconnects and schedules a new 15 s timeout.
     */
    private void connectAndAddCamera() {
        setConnectCallback();
        Log.d("guo...addCamera", "connectAndAddCamera");
        // If the UID is already in the local database, the add becomes an update of that record.
        if (hasExist()) {
            isReplaceSetup = true;
        }
        connectCamera();
        // handler message 7 shows the connection-failure dialog after 15 s;
        // DeviceStateCallbackToUiInterface removes it when the device first comes online.
        handler.sendEmptyMessageDelayed(7, 15000);
    }

    /**
     * Chooses the password that will later be set on the device and stored. Then a new Device
     * replaces any previous one, so only one client runs at a time.
     */
    private void connectCamera() {
        Log.d("guo...addCamera", "connectCamera：" + selectUidStr);
        if (isDefaultSetup) {
            password = defaultPwd;
        } else {
            // Hashes the stored user name plus a random number from 0 to 9999 and keeps the 16
            // characters at positions 8 to 23 of the digest string.
            password = MD5Util.string2MD5(getHelper().getConfig("USER_NAME")
                    + new SecureRandom().nextInt(10000)).substring(8, 24);
        }
        if (device != null)
            device.stopClient();
        device = new Device(AddCarmeraSearchActivity.this, selectUidStr, defaultPwd);
        device.startClient(false, false);
    }

    /**
     * Drives the add steps: 0 offers a QR retry, 1 connects and configures, and 2 stores the
     * device once setup is confirmed.
     */
    private Handler addHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    com.cysatec.widget.DialogUtil.getInstance().showComfirmDialog(AddCarmeraSearchActivity.this, AddCarmeraSearchActivity.this.getString(R.string.add_camera_setup_fail),
                            AddCarmeraSearchActivity.this.getString(R.string.ok),
                            AddCarmeraSearchActivity.this.getString(R.string.page11_p6_fail_note_2),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent local = new Intent();
                                    local.setClass(AddCarmeraSearchActivity.this, CaptureActivity.class);
                                    local.putExtra("setup", true);
                                    startActivityForResult(local, 100);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Intent intent = new Intent();
                                    intent.setClass(AddCarmeraSearchActivity.this,
                                            AddCameraSearchFailActivity.class);
                                    startActivity(intent);
                                    AddCarmeraSearchActivity.this.finish();
                                }
                            });
                    break;
                // Reached from CallbackNetConfigStatus when type 1 comes with reasoncode 0, after
                // selectUidStr has been set from the reported device.
                case 1://连接 配置设备
                    connectAndAddCamera();
                    break;
                // Sent only after IOCtrl type 43, so the generated password is stored only after
                // the device has confirmed the setup.
                case 2://添加到数据库和服务器
                    device.deviceInfo.viewPassword = password;
                    addDeviceToDatabase(1, true);
                    break;
            }
            return false;
        }
    });

    /**
     * Shows uiHandler's setup-failure tip, which leads to the search-fail screen.
     */
    private void setupFailed() {
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * Retries setup every 2 s. With maxSetupCount 3, attempts happen at counts 0, 1 and 2, and at
     * count 3 handler message 7 is scheduled 2 s later unless a type-43 result clears it first.
     */
    Handler setupHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message arg0) {
            if (setupCount < maxSetupCount) {

                setupDevice();
                setupHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                handler.sendEmptyMessageDelayed(7, 2000);
            }
            setupCount++;
            return false;
        }
    });

    /**
     * Checks whether the UID already has a row in the local device table.
     */
    private boolean hasExist() {
        DeviceDB deviceDB = new DeviceDB(this);
        return deviceDB.getLocalDevice(selectUidStr) != null;
    }

    private void setupDevice() {
        // The country code is read as hexadecimal, so "56" gives 86. A null or non-hex value
        // throws NumberFormatException, which nothing here catches.
        int lbsCode = Integer.parseInt(localInfo.getCountry_code(), 16);
        // A replaced device keeps most of its stored fields. A new one gets the full set: online
        // state, hardware pkg 0x13, install mode and owner 1.
        if (isReplaceSetup) {
            device.deviceInfo.Status = getString(R.string.status_online);
            device.deviceInfo.connect_count = 3;
            device.deviceInfo.type = 1;
            device.deviceInfo.viewPassword = defaultPwd;
            device.deviceInfo.nickName = devName;
        } else {
            device.deviceInfo.Status = getString(R.string.status_online);
            device.deviceInfo.online = true;
            device.deviceInfo.UUID = selectUidStr;
            device.deviceInfo.offline = false;
            device.deviceInfo.lineing = false;
            device.deviceInfo.device_connect_state = 3;
            device.deviceInfo.isPublic = false;
            device.deviceInfo.installmode = faceDirection;
            device.deviceInfo.hardware_pkg = 0x13;
            device.deviceInfo.nickName = devName;
            device.deviceInfo.viewPassword = defaultPwd;
            device.deviceInfo.owner = 1;
            device.deviceInfo.type = 1;
        }
        Log.d("guo...setup", "zoneid=" + localInfo.getZoneId() + ".lbsCode="+lbsCode);
        // Asks the device to switch from defaultPwd to password and to store name, install mode,
        // country code and zone; the reply arrives as IOCtrl type 43.
        device.advancedSettings.setupDevice(devName, defaultPwd, password, faceDirection, (short) lbsCode, (short) localInfo.getZoneId(), 1);
        // Also schedules a new connectAndAddCamera 2 s later, so each setup attempt is followed by
        // a fresh connection until type 43 clears addHandler.
        addHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Writes the device to the local database first, and only then sends it to the server,
     * whatever the server later answers.
     */
    private void addDeviceToDatabase(int cameraType, boolean iot) {
        if (isReplaceSetup) {
            new DeviceDB(this).updateDeviceInfo(selectUidStr, devName, password,
                    1, localInfo.getZoneId(), device.deviceInfo.iccid,
                    device.deviceInfo.isImport, 1);
        } else {
            new DeviceDB(this).addDevice(devName, selectUidStr, "", "admin",
                    password, 3,
                    faceDirection,
                    19,
                    1, "1", "admin", 1,
                    localInfo.getZoneId(), device.deviceInfo.iccid,
                    device.deviceInfo.modelNum, localInfo.getId(), cameraType, 0, iot,
                    0, 0, 0);
        }

        // The server add runs after the local write in both cases, so a server failure leaves the
        // local row in place.
        addDeviceToServer(selectUidStr);
    }

    /**
     * Shows the end-of-flow tips: 2 and 4 return to the main screen, 3 opens the search-fail
     * screen, and 5 shows the server's bind-fail code.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 2:
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(AddCarmeraSearchActivity.this,
                            getString(R.string.add_camera_other), getString(R.string.ok), new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    gotoMain();
                                }
                            });
                    break;
                case 3: // 安装失败
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(AddCarmeraSearchActivity.this,
                            getString(R.string.add_camera_setup_fail), getString(R.string.ok), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    com.cysatec.widget.DialogUtil.getInstance().dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setClass(AddCarmeraSearchActivity.this,
                                            AddCameraSearchFailActivity.class);
                                    startActivity(intent);
                                    AddCarmeraSearchActivity.this.finish();
                                }
                            });
                    break;
                case 4: //家庭ID错误
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(AddCarmeraSearchActivity.this,
                            getString(R.string.add_camera_setup_family_err), getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    gotoMain();
                                }
                            });
                    break;
                case 5: // 添加失败
                    // The server's result code from addDeviceToServer is shown after the message
                    // text, for example ":20002".
                    int reasonCode = message.arg1;
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(AddCarmeraSearchActivity.this,
                            getString(R.string.add_camera_bind_fail_retry)+":" + reasonCode,
                            getString(R.string.ok), new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    gotoMain();
                                }
                            });
                    break;
            }
            return false;
        }
    });

    /**
     * Stops config and plays sound 8 before the success dialog. Pressing OK closes the whole
     * add-device stack through gotoMain.
     */
    private void addSuccess() {
        stopWifiConfig();
        uiHandler.sendEmptyMessage(1);
        SoundPoolUtil.getInstance().play(this, 8);

        com.cysatec.widget.DialogUtil.getInstance().showTipDialog(this, getString(R.string.add_camera_success),
                getString(R.string.ok), new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        gotoMain();
                    }
                });
    }

    /**
     * Handles the QR scan started by the retry dialogs. Any request code other than 100, or a
     * missing result, closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("wifi", "SearchCarmeraFragmentActivity onActivityResult:"
                + requestCode + "," + resultCode);
        switch (requestCode) {
            case 100:
                if (data != null) {
                    String qrCode = data.getStringExtra("result");
                    // Only a 20-character result is accepted as a UID; anything else shows a scan
                    // hint and keeps the screen open.
                    if (qrCode.length() == 20) {
                        selectUidStr = qrCode;
                        showConnectDialog();
                        connectAndAddCamera();
                    } else {
                        getHelper().showMessage(R.string.add_qrcode_scan_alarm_photo);
                    }
                } else {
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Reacts to connection state for the current device; the uid argument is not checked against
     * selectUidStr.
     */
    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int state) {

        // On state -2005 the 4G path retries once with the other default password. A second -2005,
        // the Wi-Fi path, or any exception shows handler message 5.
        if(state == -2005){

            try {
                Log.d("guo..","suffix="+suffix+",defaultPwd="+defaultPwd);
                if (is4G) {
                    // Suffix A starts with password A: the first -2005 moves to B and restarts the
                    // client. If B was already tried, the tip is shown.
                    if (suffix.equals("A")) {
                        if (defaultPwd.equals(defaultPwdA)) {
                            defaultPwd = defaultPwdB;
                            device.stopClient();
                            device.startClient(defaultPwd);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    } else {
                        if (defaultPwd.equals(defaultPwdB)) {
                            defaultPwd = defaultPwdA;
                            device.startClient(defaultPwd);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    }
                }else{
                    handler.sendEmptyMessage(5);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(5);
                e.printStackTrace();
            }

        }else if (state == 3
                || state == 4
                || state == 5) {
            // States 3, 4 and 5 count as online. 4G devices move to the setup screen after 2 s;
            // Wi-Fi devices start the setup retries once.
            Log.d("guo..", "局域网上线，开始配置设备");
            if (is4G) {
                handler.sendEmptyMessageDelayed(1, 2000);
                Log.d("guo..4G", "CONNSTATUS_STARTDEVICECLIENT_4G");
            } else {
                if (!isConnected) {
                    isConnected = true;
                    // The 15 s connection timeout is cancelled before the first setup attempt, so
                    // only the setup-retry limit can fail the flow from here.
                    handler.removeMessages(7);
                    setupHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }
        }
    }

    /**
     * Stores the ICCID reported at login for 4G devices only; for other devices it keeps whatever
     * the device info already held.
     */
    @Override
    public void DeviceLoginCallbackToUiInterface(String uid,byte[] sessionChannel,String iccid){
        if (is4G) {
            device.deviceInfo.iccid = iccid;
        }
    }

    /**
     * Only message type 43 is handled. It marks setup as done: every pending timeout, retry and
     * reconnect is cancelled, and storage starts.
     */
    @Override
    public void IOCtrlResultCallback(int sessionId, int channel, int avIOCtrlMsgType, byte[] data, int ret) {
        if (avIOCtrlMsgType == 43) {
            Log.d("guo..", "配置设备完成:ICCID=" + device.deviceInfo.iccid);
            addHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
            setupHandler.removeCallbacksAndMessages(null);
            handler.removeCallbacksAndMessages(null);
            // The device now answers to the password chosen in connectCamera, so that password is
            // what gets stored.
            device.deviceInfo.viewPassword = password;
            addHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void CallWifiConfigToAddDevice(int type, Bundle bundle) {

    }

    /**
     * Result of UBIA Wi-Fi config. A report with a UID either starts the add, or fails with
     * details when reasoncode is positive, or shows the generic setup failure.
     */
    @Override
    public void CallbackNetConfigStatus(int type, final int reasoncode, DeviceInfo device, final int serverrspcode) {
        Log.d("guo..CallbackNet", type+","+device.UID+","+device.hardware_pkg+","+(device.hardware_pkg&0xff000000));
        // The reported UID replaces any earlier one; all later connect, setup and database steps
        // use it.
        selectUidStr = device.UID;
        if (selectUidStr != null) {
            if (type == 1&&reasoncode==0) { // 局域网配置设备
                addHandler.sendEmptyMessage(type);
            } else {
                // A positive reason code opens the detailed failure screen with the server
                // response code and the device info. This activity stays open underneath it.
                if(reasoncode>0){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.putExtra("serverrspcode",serverrspcode);
                    intent.putExtra("reasoncode", reasoncode);
                    bundle.putSerializable("info",device);
                    intent.putExtras(bundle);
                    intent.setClass(this, AddCameraSearchFailInfoActivity.class);
                    startActivity(intent);
                    return;
                }else{
                    setupFailed();
                }
            }
        }
    }
    /**
     * Creates the Hisilicon sender, keeps it for stopWifiConfig and starts its multicast thread;
     * the return value is always 0.
     */
    public int sendMessage(){
        mMessageSend = new MessageSend(this);
        mMessageSend.multiCastThread();
        return 0;
    }
}
