/*
 * Drives one of two QR screens for adding a camera. In add mode it starts WiFiDirectConfig on
 * worker threads and waits for the config socket's port and address. It then draws a QR code with
 * the SSID, password, port, address and zone for the camera to scan. A successful network-config
 * callback leads to connecting to the camera and sending it setup, with retries and a 15 s
 * deadline; on the setup reply the camera is saved locally and registered with the server. In
 * share mode it only draws a colon-separated QR string for an existing device, which the user can
 * save to the gallery, and three handlers (addHandler for flow steps, setupHandler for setup
 * retries, uiHandler for dialogs) carry these steps.
 */
package cn.sylato.activity.adddevice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.adddevice.apn.QrCodeAPNActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.http.LiteHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ubia.IOTC.IRegisterUBIAListener;
import com.ubia.IOTC.WiFiDirectConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Hashtable;

import org.apache.http.Header;
import org.json.JSONObject;

public class QrCodeShareInfoActivity extends BaseActivity implements
        android.view.View.OnClickListener, IRegisterUBIAListener, DeviceStateCallbackToUiInterface, IOCtrlCallBackInterface {
    private TextView title;
    private ImageView left_iv;// 返回
    private ImageView qr_code_iv;
    /**
     * Add-mode location record from the "local" extra; it supplies zone id, country code and id
     * for setup, database and server, and stays null in share mode, which drops the zone digit
     * from the QR string.
     */
    private LocalInfo localInfo;
    /**
     * Read from the "isShare" intent extra in onCreate; true draws the share QR for an existing
     * device, false runs the Wi-Fi configuration flow.
     */
    private boolean isShare;
    private String devName;
    /**
     * savePhoto writes whichever bitmap createQRImage stored here last.
     */
    Bitmap bitmap;// 二维码图片
    RelativeLayout camera_saveqr_rl;
    /**
     * isConnected lets DeviceStateCallbackToUiInterface start the setup retries only once;
     * onResume reads isAddSuccess to show the success dialog after a return from the background.
     */
    private boolean isAddSuccess, isConnected;
    private DeviceInfo mDevice;
    private ProgressDialog connectProgressDialog;
    /**
     * Share-mode value from the "pkg" extra, written into the share QR string.
     */
    private int pkg;
    /**
     * In share mode the device password from the intent; in add mode the password connectCamera
     * picks, which setupDevice sends to the camera and addDeviceToDatabase stores.
     */
    private String password;
    private String key;
    private String ssidStr;
    private Device device;
    /**
     * Share-mode zone from the intent; add mode takes the zone from localInfo instead.
     */
    private int zoneId;
    private String tag;
    private int timeOut = 180;
    /**
     * UID of the device being shared or added. It is set from the intent, from the config callback
     * or from a scanned 20-character result, and state callbacks for other UIDs are ignored.
     */
    private String selectUidStr = "";
    /**
     * Set when the UID came from a rescanned QR code; it makes connectCamera use "admin" as the
     * password instead of a random one.
     */
    private boolean isDefaultSetup;
    /**
     * setupHandler sends setup at most maxSetupCount times, counting in setupCount; the message
     * after the last attempt shows the failure dialog.
     */
    private int maxSetupCount = 3;
    private int setupCount = 0;
    /**
     * Passed unchanged to setupDevice and stored with the device.
     */
    private int faceDirection = -1;// 摄像头安装方向
    /**
     * connectAndAddCamera sets it when DeviceDB already holds the UID, so setupDevice and
     * addDeviceToDatabase update the record rather than insert one.
     */
    private boolean isReplaceSetup;//是否为重新配置
    ImageView gifView;

    /**
     * The dialog is built here but shown through uiHandler message 0, so showing and the later
     * dismiss (message 1) run in queue order on uiHandler.
     */
    public void showConnectDialog() {
        connectProgressDialog = new ProgressDialog(this);
        connectProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        connectProgressDialog.setMessage(getText(R.string.add_connect).toString());
        connectProgressDialog.setCanceledOnTouchOutside(false);
        uiHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registering with ActivityManager lets gotoMain and other screens finish this activity by
        // class.
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_setting_device_qr);
        camera_saveqr_rl = findViewById(R.id.camera_saveqr_rl);
        super.onCreate(savedInstanceState);
        UbiaUtil.setMaxScreenBrightness(this); // 设置屏幕最亮
        setTitle(getResources().getString(R.string.add_device_2));

        isShare = getIntent().getBooleanExtra("isShare", false);
        if (isShare) {
            password = getIntent().getStringExtra("password");
            zoneId = getIntent().getIntExtra("zoneId", 0);
            selectUidStr = getIntent().getStringExtra("uid");
            pkg = getIntent().getIntExtra("pkg", 0);
            findViewById(R.id.camera_saveqr_rl).setOnClickListener(this);
            findViewById(R.id.left_ll).setOnClickListener(this);
            findViewById(R.id.camera_saveqr_rl).setVisibility(View.VISIBLE);
            // When this user owns the device (owner 1), the QR tag comes from the intent;
            // otherwise it is the name saved for this UID by addHandler case 5. If no device is
            // found, tag stays null.
            device = DeviceManagerment.getDevice(selectUidStr);
            if (device != null) {
                if (device.deviceInfo.owner == 1) {
                    tag = getIntent().getStringExtra("tag");
                } else {
                    tag = SharedPreferencesMaganger.getShareTagName(this, selectUidStr);
                }
            }
            // Sending message 4 instead of drawing at once defers drawing until onCreate has
            // returned, by which point qr_code_iv below has been assigned.
            addHandler.sendEmptyMessage(4);
        } else {
            localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
            devName = getIntent().getStringExtra("devName");
            gifView = (ImageView) findViewById(R.id.gifView);
            gifView.setVisibility(View.VISIBLE);
            // The cast to AnimationDrawable holds because the background is the drawable set on
            // the line above.
            gifView.setBackgroundResource(R.drawable.gif_anim);
            AnimationDrawable anim = (AnimationDrawable) gifView.getBackground();
            anim.start();

            Bundle extras = getIntent().getExtras();
            ssidStr = extras.getString("ssidStr");
            key = extras.getString("key");
            // Configuration starts off the main thread because getSendData sleeps in a loop until
            // WiFiDirectConfig reports a port.
            new Thread(new Runnable() {
                public void run() {
                    // The QR payload needs the config socket's port, so a second worker thread
                    // waits for it and posts the drawing to addHandler while this worker thread
                    // goes on to start WiFiDirectConfig.
                    // ssidStr and key are read from the intent extras before this thread starts.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // 根据SSID和密码生成二维码
                            String localSSID = ssidStr;
                            String passwd = key;
                            final String sendData = getSendData(localSSID, passwd);
                            // createQRImage updates qr_code_iv, so the worker posts it to
                            // addHandler rather than running it on its own thread.
                            addHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    createQRImage(sendData);
                                }
                            });
                        }
                    }).start();

                    // 开始配置wifi
                    initWiFiDirectConfig();
                }
            }).start();
            SoundPoolUtil.getInstance().play(this, 7);
            // Unlike share mode, add mode hides the save-to-gallery row and shows the scanning tip
            // instead.
            findViewById(R.id.camera_saveqr_rl).setVisibility(View.GONE);
            findViewById(R.id.qr_tip_ll).setVisibility(View.VISIBLE);
        }
        qr_code_iv = (ImageView) findViewById(R.id.fq_code_iv);


    }

    /**
     * Stops the running configuration and detaches this activity as its listener; onDestroy and
     * setupFail call it.
     */
    private void unInitWiFiDirectConfig() {
        // 中断配置wifi
        WiFiDirectConfig.StopConfig();
        WiFiDirectConfig.unregisterUBICListener(this);
    }

    private void initWiFiDirectConfig() {
        // Registering before StartnetConfig lets this run's status reports reach
        // CallbackNetConfigStatus; this runs on the outer worker thread started in onCreate.
        WiFiDirectConfig.registerUBICListener(this);
        String macAddress = "";
        WiFiDirectConfig.StartnetConfig(macAddress, ssidStr, key, 120000, 1);
    }

    /**
     * 功能：根据SSID和密码生成二维码内容 返回：二维码图片的内容
     */
    private String getSendData(String localSSID, String passwd) {
        // Builds, in order, an SSID length character, the SSID, a password length character, the
        // password, four hex digits of port, eight hex digits of address, and a zone digit when
        // localInfo is set.
        Log.e("getSendData ", localSSID);
        short socket_src_port = 0;
        int ipAddr = 0;
        // Blocks the calling worker thread, checking every 200 ms until GetSocketSrcPort returns
        // non-zero; the address is read in the same pass, and interrupted sleeps are ignored.
        while (socket_src_port == 0) {
            try {
                Thread.sleep(200);
            } catch (Exception ie) {
            }
            socket_src_port = WiFiDirectConfig.GetSocketSrcPort();
            ipAddr = WiFiDirectConfig.GetSocketSrcIPAddr();
            Log.e("getSendData ", "socket_src_port.." + socket_src_port + ",,," + ipAddr);

        }

        StringBuilder content = new StringBuilder();
        try {
            // 处理SSID和密码
            int SSID_len = new String(localSSID.getBytes(), "UTF-8").getBytes().length;
            int pwd_len = passwd.length();

            content.append((char) (SSID_len + '0'));
            content.append(new String(localSSID.getBytes(), "UTF-8"));
            content.append((char) (pwd_len + '0'));
            content.append(passwd);

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // socket srcport和srcip
        String port_ip = String.format("%s%04x%08x", content.toString(), ByteUtil.htons(socket_src_port),
                ByteUtil.htonl(ipAddr));
        String content_ret = port_ip;
        if (!(null == localInfo)) {
            // Only the low four bits of the zone id are added to '0': zone 2 gives '2', zone 18
            // also gives '2', and zone 12 gives '<'.
            char zone_id = (char) ((localInfo.getZoneId() & 0x0F) + '0');

            content_ret = port_ip + "" + zone_id;
        }

        return content_ret;
    }


    /**
     * Dismisses the connect spinner via uiHandler message 1, plays a sound and shows the success
     * tip; its OK button leaves the whole add flow through gotoMain.
     */
    private void addSuccess() {
        uiHandler.sendEmptyMessage(1);
        SoundPoolUtil.getInstance().play(this, 8);
        com.cysatec.widget.DialogUtil.getInstance().showTipDialog(this, getString(R.string.add_camera_success), getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoMain();
                    }
                });
    }

    // 跳转到主页面
    private void gotoMain() {
        // Finishes the earlier screens of the add flow through ActivityManager before finishing
        // itself, so the user lands on whatever sits below them.
        ActivityManager.getAppManager().finishActivity(AddCameraWifiActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCarmeraReadyActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCameraInfoActivity.class);
        ActivityManager.getAppManager().finishActivity(QrCodeAPNActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCameraMainActivity.class);
        finish();
    }

    /**
     * Registers the UID with the server as owned (owner 1) in localInfo's zone with the chosen
     * name and saved UUID. localInfo must be set, so this belongs to add mode only.
     */
    private void addDeviceToServer(String uid) {
        DeviceAddBean add = new DeviceAddBean();
        add.setUid(uid);
        add.setZone_id(localInfo.getZoneId());
        add.setUuid(SharedPreferencesMaganger.getUUID(this));
        add.setOwner(1);
        add.setDev_name(devName);
        add.setApp("ubellplus");
        LiteHttpClient.getInstance().addDevice(this, add, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                super.onSuccess(arg0, arg1, arg2);
                String response = new String(arg2);
                Log.d("guo..", "addDeviceToServer response:" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Code 0 is success. Any other code opens the bind-fail dialog with the code;
                    // 20002 also refreshes app info. A body that is not JSON only logs the
                    // exception.
                    int code = obj.optInt("code");
                    // Clears addHandler's queue, including the 15 s deadline runnable from
                    // connectAndAddCamera, before the result dialog is shown.
                    addHandler.removeCallbacksAndMessages(null);
                    if (code == 0) {
                        addSuccess();
                    } else {
                        if (code == 20002) {
                            UbiaUtil.updateAppInfo(QrCodeShareInfoActivity.this);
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
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                Log.d("guo..", "addDeviceToServer onFailure:" + arg3.getMessage());
                dismissWaitDialog();
                addSuccess();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // The 15 s deadline, the setup retries and the dialogs still queued are removed, and the
        // state and IO callbacks let go of this activity, so none of them reaches it once it is gone.
        addHandler.removeCallbacksAndMessages(null);
        setupHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (DeviceStateCallbackInterfaceToUi_Manager.getInstance().getCallback() == this) {
            DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(null);
        }
        if (IOCtrlCallbackInterface_Manager.getInstance().getCallback() == this) {
            IOCtrlCallbackInterface_Manager.getInstance().setCallback(null);
        }
        unInitWiFiDirectConfig();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Marks the app as backgrounded for onResume and stops the device client if one exists.
        UbiaApplication.isBackgroundRun = true;
        if (null != device) {
            device.stopClient();
        }
        SoundPoolUtil.getInstance().stop();
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        // Shows the success dialog only on a return from the background with isAddSuccess set.
        // Both flags are then cleared, so the dialog shows once.
        if (UbiaApplication.isBackgroundRun && isAddSuccess) {
            isAddSuccess = false;
            addSuccess();
        }
        UbiaApplication.isBackgroundRun = false;
        super.onResume();
    }

    /**
     * Encodes url with ZXing as a 640x640 UTF-8 QR matrix and copies it into an ARGB bitmap kept
     * in bitmap for savePhoto. A null or empty string hides the view instead, and since qr_code_iv
     * is updated this must run on the main thread.
     */
    public void createQRImage(String url) {
        try {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                qr_code_iv.setVisibility(View.GONE);
                // 不进行二维码生成
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            for (int y = 0; y < QR_WIDTH; y++) {
                for (int x = 0; x < QR_HEIGHT; x++) {
                    // Row-major fill puts module (x, y) at index y * 640 + x, so (10, 2) lands at
                    // 1290; set modules become opaque black, the rest opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }

            }

            // 生成二维码图片的格式ARGB_8888
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);

            // 显示到ImageView上
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            qr_code_iv.setImageBitmap(bitmap);
            qr_code_iv.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts the image on a white square. The canvas side is the shorter bitmap side plus 10, the
     * bitmap is drawn 5 px in, and a full white rectangle drawn with DST_ATOP leaves the drawn
     * pixels over white. A 640x480 bitmap gives a 490x490 result, which cuts off the right part of
     * the wider side.
     */
    public Bitmap bg2WhiteBitmap(Bitmap bitmap) {
        int Length = 0;
        if (bitmap.getWidth() < bitmap.getHeight()) {
            Length = bitmap.getWidth();
        } else {
            Length = bitmap.getHeight();
        }
        Bitmap backgroundBm = Bitmap.createBitmap(Length + 10, Length + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBm);
        Paint p = new Paint();
        p.setAntiAlias(true);// 设置抗锯齿
        canvas.drawARGB(0, 0, 0, 0);
        p.setColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 5f, 5f, p);

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawRect(0, 0, Length + 10, Length + 10, p);

        return backgroundBm;
    }

    /**
     * Message code on addHandler for the saved-to-gallery notice.
     */
    private static final int STS_SNAPSHOT_SAVED = 198;
    /**
     * Pixel size of the generated QR bitmap; createQRImage's loop bounds and row stride assume
     * width and height are equal.
     */
    private int QR_WIDTH = 640;
    private int QR_HEIGHT = 640;

    /**
     * Writes mBitmap as a JPEG at quality 99 to fileName and returns true once the stream opened.
     * It returns false without the write permission, for a recycled bitmap, or when the file
     * cannot be opened.
     */
    private boolean saveImage(String fileName, Bitmap mBitmap) {
        if (!requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            return false;
        }
        Log.i("IOTCamera", "fileName:" + fileName);

        if (mBitmap != null)
            Log.i("IOTCamera", "mBitmap!=null");

        if (mBitmap.isRecycled()) {
            return false;
        } else {
            File file = new File(fileName);
            try {
                file.createNewFile();
            } catch (IOException e) {
            }

            FileOutputStream fz = null;
            try {
                fz = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            if (fz == null) {
                return false;
            }

            if (!mBitmap.isRecycled()) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 99, fz);
                try {
                    fz.flush();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                try {
                    fz.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Saves the current QR bitmap under DCIM/Camera on external storage, then asks the media
     * scanner to index the file so it shows in the gallery. When storage is not mounted, a toast
     * is shown instead.
     */
    private void savePhoto() {
        if (isSDCardValid()) {
            File file = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/");
            Log.i("IOTCamera", "Image path:" + file.getAbsolutePath());
            if (!file.exists()) {
                try {
                    file.mkdir();
                } catch (SecurityException se) {

                }
            }
            // The name is "UBellPlus_" followed by getFileNameWithTime's timestamp, so names
            // differ only by the second.
            String fileName = file.getAbsoluteFile() + "/UBellPlus_" + getFileNameWithTime();
            if (this.bitmap == null) {
                Log.v("IOTCamera", "this.bitmap is  null------------------");
            }
            if (this.bitmap != null) {
                if (saveImage(fileName, this.bitmap)) {

                    MediaScannerConnection.OnScanCompletedListener callback = new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(final String path, final Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);

                            Message msg = addHandler.obtainMessage();
                            msg.what = STS_SNAPSHOT_SAVED;
                            addHandler.sendMessage(msg);
                        }
                    };
                    // The scan callback reports completion by sending STS_SNAPSHOT_SAVED to
                    // addHandler, which shows the saved notice.
                    MediaScannerConnection.scanFile(this, new String[]{fileName}, new String[]{"image/*"}, callback);

                }
            }
        } else {
            Toast.makeText(this, getText(R.string.page8_page30_tips_no_sdcard).toString(), Toast.LENGTH_LONG).show();
        }
    }

    private static boolean isSDCardValid() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds "IMG_" plus year, two-digit month and day, "_", two-digit hour, minute and second,
     * then ".jpg", from local time. Calendar months start at 0, hence the +1, so March gives "03".
     */
    private static String getFileNameWithTime() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        c.get(Calendar.MILLISECOND);

        StringBuffer sb = new StringBuffer();
        sb.append("IMG_");
        sb.append(year);
        if (month < 10)
            sb.append('0');
        sb.append(month);
        if (day < 10)
            sb.append('0');
        sb.append(day);

        sb.append('_');
        if (hour < 10)
            sb.append('0');
        sb.append(hour);
        if (minute < 10)
            sb.append('0');
        sb.append(minute);
        if (second < 10)
            sb.append('0');
        sb.append(second);
        sb.append(".jpg");
        return sb.toString();
    }

    /**
     * Runs flow steps in order on the main thread. 0 offers a rescan after a failure, 1 connects
     * after network config, 2 saves after the setup reply, 4 draws the share QR, 5 asks for a
     * share name, and STS_SNAPSHOT_SAVED shows the saved notice.
     */
    private Handler addHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 配置失败，可重新扫描设备二维码
                    com.cysatec.widget.DialogUtil.getInstance().showComfirmDialog(QrCodeShareInfoActivity.this, getString(R.string.add_camera_setup_fail), getString(R.string.ok), getString(R.string.page11_p6_fail_note_2),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.cysatec.widget.DialogUtil.getInstance().dismiss();
                                    Intent intent = new Intent();
                                    intent.setClass(QrCodeShareInfoActivity.this, CaptureActivity.class);
                                    intent.putExtra("setup", true);
                                    // Request 100 is matched in onActivityResult, which takes a
                                    // 20-character result as the UID and connects with the default
                                    // password.
                                    startActivityForResult(intent, 100);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.cysatec.widget.DialogUtil.getInstance().dismiss();
                                    Intent intent = new Intent();
                                    intent.setClass(QrCodeShareInfoActivity.this, AddCameraSearchFailActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    break;
                case 1:
                    connectAndAddCamera();
                    break;
                case 2:
                    // Reached from IOCtrlResultCallback after the setup reply; it stores the
                    // device as imported with type 1, and server registration follows.
                    device.deviceInfo.viewPassword = password;
                    addDeviceToDatabase(1, true);
                    break;
                case 4:
                    // Colon-separated share string: UID, "admin", password, "2", pkg, zone,
                    // nickname, ICCID or "0", tag. For UID U, password p, pkg 19, zone 2, nickname
                    // Door, no ICCID and tag Tom it reads "U:admin:p:2:19:2:Door:0:Tom".
                    String nameTag = selectUidStr + ":" + "admin" + ":" + password + ":" + "2" + ":" + pkg + ":" + zoneId + ":" + device.deviceInfo.nickName + ":";
                    if (!StringUtils.isEmpty(device.deviceInfo.iccid)) {
                        nameTag += device.deviceInfo.iccid + ":";
                    }else{
                        nameTag += "0" + ":";
                    }
                    nameTag+=tag;
                    createQRImage(nameTag);
                    break;
                case 5:
                    // A non-empty name is saved for this UID and the QR is redrawn with it via
                    // message 4. An empty name reopens this dialog, and cancel closes the screen.
                    DialogUtil.getInstance().showEditTipDialog(QrCodeShareInfoActivity.this, getString(R.string.share_input_name), null, new DialogUtil.DialogCallback() {

                        @Override
                        public void commit() {

                        }

                        @Override
                        public void commit(String str) {

                            if (!StringUtils.isEmpty(str)) {

                                SharedPreferencesMaganger.setShareTagName(QrCodeShareInfoActivity.this, selectUidStr, str);
                                tag = str;
                                addHandler.sendEmptyMessage(4);
                            } else {
                                addHandler.sendEmptyMessage(5);
                            }

                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
                    break;
                case STS_SNAPSHOT_SAVED:
                    getHelper().showMessage(R.string.page30_share_device_qr_hadsaved);
                    break;
                default:
                    break;
            }

            return false;
        }

    });

    /**
     * Receives the network-config result from WiFiDirectConfig. Status 1 with reason 0 moves on to
     * connecting, a positive reason opens the detailed failure page with reason and server codes,
     * and any other result shows the generic failure. selectUidStr is overwritten with the
     * reported UID first, and a null UID ends the call.
     */
    @Override
    public void CallbackNetConfigStatus(int status, int reason_code, DeviceInfo device, int serverfailedReason) {
        Log.d("guo..CallbackNet", status + "," + device.UID + "," + device.hardware_pkg + "," + (device.hardware_pkg & 0xFF000000));
        selectUidStr = device.UID;
        if (null != selectUidStr) {
            if (status == 1 && reason_code == 0) {
                // status is 1 here, so addHandler runs connectAndAddCamera on the main thread.
                addHandler.sendEmptyMessage(status);
            } else {
                if (reason_code > 0) {
                    Intent intentInfo = new Intent();
                    Bundle mBundle = new Bundle();
                    intentInfo.putExtra("serverrspcode", serverfailedReason);
                    intentInfo.putExtra("reasoncode", reason_code);
                    mBundle.putSerializable("info", device);
                    intentInfo.putExtras(mBundle);
                    intentInfo.setClass(this, AddCameraSearchFailInfoActivity.class);
                    startActivity(intentInfo);
                } else {
                    setupFailed();
                }


            }

        }
    }

    /**
     * Each message sends one setup and schedules the next 2 s later. With the first message 2 s
     * after connecting, setup goes out at about 2, 4 and 6 s and the failure dialog follows at 8
     * s, unless IOCtrlResultCallback clears this handler first.
     */
    Handler setupHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (setupCount < maxSetupCount) {
                setupDevice();
                setupHandler.sendEmptyMessageDelayed(0, 2000);
                setupCount++;
            } else {
                uiHandler.sendEmptyMessage(3);
            }
            return false;
        }
    });
    /**
     * Dialog handler: 0 shows and 1 dismisses the connect spinner, 3 shows setup failure, 5 shows
     * bind failure with the server code from arg1, and 2 and 4 are tips whose OK ends at gotoMain.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (connectProgressDialog != null) {
                        connectProgressDialog.show();
                    }

                    break;
                case 1:
                    if (connectProgressDialog != null) {
                        connectProgressDialog.dismiss();
                    }

                    break;
                case 2:
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(QrCodeShareInfoActivity.this, getString(R.string.add_camera_other), getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.cysatec.widget.DialogUtil.getInstance().dialog.dismiss();
                                    gotoMain();
                                }
                            });
                    break;
                case 3:
                    // Message 1 is queued behind this one, so the spinner is dismissed right after
                    // the failure tip appears; the tip's OK leads to the search-fail screen.
                    uiHandler.sendEmptyMessage(1);

                    // 配置失败
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(QrCodeShareInfoActivity.this, getString(R.string.add_camera_setup_fail), getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.cysatec.widget.DialogUtil.getInstance().dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setClass(QrCodeShareInfoActivity.this, AddCameraSearchFailActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    break;
                case 4:
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(QrCodeShareInfoActivity.this, getString(R.string.add_camera_setup_family_err), getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.cysatec.widget.DialogUtil.getInstance().dialog.dismiss();
                                    gotoMain();
                                }
                            });

                    break;
                case 5:
                    int reason = msg.arg1;
                    com.cysatec.widget.DialogUtil.getInstance().showTipDialog(QrCodeShareInfoActivity.this, getString(R.string.add_camera_bind_fail_retry) + ":" + reason, getString(R.string.ok),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    com.cysatec.widget.DialogUtil.getInstance().dialog.dismiss();
                                    gotoMain();
                                }
                            });
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
    }

    @Override
    public void CallWifiConfigToAddDevice(int staus, Bundle bundle) {

    }

    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int state) {
        if (uid.equals(selectUidStr)) {
            switch (state) {
                case -2013:
                case 6:
                    // 连接超时
                    Log.d("guo..", "连接超时");
                    break;
                case 3:
                case 4:
                case 5:
                    Log.d("guo..", "局域网上线，开始配置设备");
                    if (isConnected) {
                        return;
                    }
                    isConnected = true;
                    // The 2 s delay spaces out the first setupDevice call; setupHandler then paces
                    // the rest.
                    setupHandler.sendEmptyMessageDelayed(0, 2000);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] arrSession, String name) {

    }

    /**
     * Stops configuration and shows the failure tip; its cancel callback opens the search-fail
     * screen and closes this one.
     */
    private void setupFail() {
        unInitWiFiDirectConfig();
        DialogUtil.getInstance().showAdvancedTextTipDialog(this, getString(R.string.add_camera_setup_fail), getString(R.string.ok),
                new DialogUtil.DialogCallback() {
                    @Override
                    public void cancel() {
                        Intent intent = new Intent();
                        intent.setClass(QrCodeShareInfoActivity.this, AddCameraSearchFailActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void commit() {

                    }

                    @Override
                    public void commit(String str) {

                    }
                }, getResources().getColor(R.color.text_color_light), 17);
    }

    /**
     * Routes failure through uiHandler message 3, which both dismisses the spinner and shows the
     * failure tip.
     */
    private void setupFailed() {
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * Picks the password that setupDevice will give the camera: "admin" after a rescan, otherwise
     * characters 8 to 23 of MD5Util.string2MD5 applied to the USER_NAME config plus a random long.
     * The Device is built for selectUidStr with "admin", and its state reports arrive in
     * DeviceStateCallbackToUiInterface.
     */
    private void connectCamera() {
        Log.d("guo...addCamera", "connectCamera");
        if (isDefaultSetup) {
            password = "admin";
        } else {
            password = MD5Util.string2MD5(getHelper().getConfig("USER_NAME") + new SecureRandom().nextLong()).substring(8, 24);
        }
        device = new Device(this, selectUidStr, "admin");

        device.startClient(false, false);
    }

    /**
     * True when the local DeviceDB already holds selectUidStr; connectAndAddCamera uses it to
     * choose between update and insert.
     */
    private boolean hasExist() {
        DeviceDB db = new DeviceDB(this);
        return db.getLocalDevice(selectUidStr) != null;
    }

    /**
     * Makes this activity the receiver of device state and IO results; onDestroy clears each one
     * only while it still points here.
     */
    private void initCallback() {
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
    }

    /**
     * Fills deviceInfo and sends setup with the name, new password, direction, country code and
     * zone. The country code string is read as hex, so "56" becomes 86, then narrowed to short. A
     * replacement only marks the record online with the new name and leaves its other fields as
     * they were.
     */
    private void setupDevice() {
        int countryCode = Integer.parseInt(localInfo.getCountry_code(), 16);
        if (isReplaceSetup) {
            device.deviceInfo.Status = getString(R.string.status_online);
            device.deviceInfo.connect_count = 3;
            device.deviceInfo.type = 1;
            device.deviceInfo.viewPassword = "admin";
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
            device.deviceInfo.hardware_pkg = 19;
            device.deviceInfo.nickName = devName;
            device.deviceInfo.viewPassword = "admin";
            device.deviceInfo.owner = 1;
            device.deviceInfo.type = 1;
        }
        Log.d("guo...setup", "zoneid=" + localInfo.getZoneId() + ".lbsCode=" + countryCode);
        device.advancedSettings.setupDevice(devName, password, faceDirection, (short) countryCode, (short) localInfo.getZoneId(),1);
    }

    /**
     * msgType 43 is handled as the camera's setup reply. The deadline, the retries and any queued
     * dialogs are cleared, and saving proceeds through addHandler message 2; other message types
     * are ignored.
     */
    @Override
    public void IOCtrlResultCallback(int nResult, int nOffset, int msgType, byte[] data, int fw) {
        if (msgType == 43) {
            Log.d("guo..", "配置设备完成:ICCID=" + device.deviceInfo.iccid);
            addHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
            setupHandler.removeCallbacksAndMessages(null);
            device.deviceInfo.viewPassword = password;
            addHandler.sendEmptyMessage(2);
        }

    }

    /**
     * A replacement updates the existing row with the new name, password, zone and ICCID. A new
     * device is inserted with fixed values that match setupDevice (hardware_pkg 19, owner 1). In
     * both cases server registration follows.
     */
    private void addDeviceToDatabase(int deviceType, boolean isImport) {
        if (isReplaceSetup) {
            DeviceDB db = new DeviceDB(this);
            db.updateDeviceInfo(selectUidStr, devName, password, 1, localInfo.getZoneId(), device.deviceInfo.iccid
                    , device.deviceInfo.isImport,1);

        } else {
            DeviceDB db = new DeviceDB(this);
            db.addDevice(devName, selectUidStr, "", "admin", password, 3,
                    faceDirection, 19, 1, "1", "admin", 1,
                    localInfo.getZoneId(), device.deviceInfo.iccid, device.deviceInfo.modelNum, localInfo.getId(), deviceType, 0, isImport, 0, 0,0);
        }
        addDeviceToServer(selectUidStr);

    }

    /**
     * Request 100 is the rescan started from addHandler case 0. A 20-character result becomes the
     * UID and connects with the default password, other lengths show a scan tip, and a null intent
     * does nothing; any other request code closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null) {
                String content = data.getStringExtra("result");
                if (content.length() == 20) {
                    selectUidStr = content;
                    // 直接添加摄像头
                    isDefaultSetup = true;
                    showConnectDialog();
                    connectAndAddCamera();
                } else {
                    getHelper().showMessage(R.string.add_qrcode_scan_alarm_photo);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Sets the callbacks before startClient so the new client's state reports reach this activity.
     * It then arms a 15 s deadline on addHandler that shows the failure unless the setup reply or
     * a server response clears addHandler first.
     */
    private void connectAndAddCamera() {
        initCallback();
        Log.d("guo...addCamera", "connectAndAddCamera");
        if (hasExist()) {
            isReplaceSetup = true;
        }
        connectCamera();
        addHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupFailed();
            }
        }, 15000);
    }

}
