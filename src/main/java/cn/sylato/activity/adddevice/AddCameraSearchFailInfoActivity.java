/*
 * Shows a report after binding a camera failed and sends the same details to an operations server.
 * initData reads the failure codes and a DeviceInfo from the intent, fills the text views, picks a
 * hint by reasoncode and then calls bindInfo. bindInfo reads the UID, app version and firmware
 * back from those views, so it must run after they are filled; it posts a bind_err event through
 * OamHttpClient and only logs the reply. activityShot and saveBitmap capture the window below the
 * status bar and store it as an image.
 */
package cn.sylato.activity.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.OamBindInfoBean;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.UbiaUtil;

import com.http.OamHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.Date;

import org.apache.http.Header;

public class AddCameraSearchFailInfoActivity extends BaseActivity {
    public TextView timeTv;
    public TextView uidTv;
    public TextView versionTv;
    public TextView wifiVersionTv;
    public TextView ipTv;
    public TextView gatewayTv;
    public TextView macTv;
    public TextView codeTv;
    public TextView appVerTv;
    public TextView infoTv;
    public RelativeLayout saveBtn;
    public RelativeLayout okBtn;
    int serverrspcode;
    int reasoncode;
    private DeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_search_fail_info);
        timeTv = findViewById(R.id.time_tv);
        uidTv = findViewById(R.id.uid_tv);
        versionTv = findViewById(R.id.version_tv);
        wifiVersionTv = findViewById(R.id.wifi_version_tv);
        ipTv = findViewById(R.id.ip_tv);
        gatewayTv = findViewById(R.id.gateway_tv);
        macTv = findViewById(R.id.mac_tv);
        codeTv = findViewById(R.id.code_tv);
        appVerTv = findViewById(R.id.app_ver_tv);
        infoTv = findViewById(R.id.info_tv);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_camera_setup_fail));
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras give 0, so the code line then reads "0/0".
        serverrspcode = intent.getIntExtra("serverrspcode", 0);
        reasoncode = intent.getIntExtra("reasoncode", 0);
        Bundle bundle = intent.getExtras();
        if (bundle != null)
            deviceInfo = (DeviceInfo) bundle.getSerializable("info");

        // deviceInfo is read on every path here and in bindInfo, so the info extra must carry a
        // DeviceInfo.
        uidTv.setText(deviceInfo.UID);
        versionTv.setText(deviceInfo.firmwareVersion);
        wifiVersionTv.setText(deviceInfo.wifiVersion);
        ipTv.setText(deviceInfo.ip + "/" + deviceInfo.netmask);
        gatewayTv.setText(deviceInfo.gateway + "/" + deviceInfo.dns);
        macTv.setText(deviceInfo.mac);
        codeTv.setText(serverrspcode + "/" + reasoncode);
        // Forms "<app name><version>/Android-<release>" with no space between name and version;
        // bindInfo sends this same text as the app version.
        appVerTv.setText(getString(R.string.app_name) + UbiaUtil.getLocalVersionName(context) + "/Android-" + Build.VERSION.RELEASE);
        timeTv.setText(new Date().toString());
        switch (reasoncode) {
            case 1:
                if (deviceInfo.gateway.equals("0.0.0.0")) {
                    infoTv.setText(R.string.add_fail_info_tip_1_a);
                } else {
                    infoTv.setText(R.string.add_fail_info_tip_1);
                }
                break;
            case 2:
                infoTv.setText(R.string.add_fail_info_tip_2);
                break;
            default:
                infoTv.setText(R.string.try_again_later);
                break;
        }

        bindInfo();

    }

    /**
     * Turns on the drawing cache, copies the part below the status bar, then turns the cache off
     * again. For example, a 1080x2340 display with an 80-pixel status bar gives a 1080x2260 bitmap
     * starting at y = 80.
     */
    public Bitmap activityShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);//获取屏幕可显示的大小
        int statusBarHeight = frame.top;//手机状态栏高度

        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;//屏幕宽度
        int height = outMetrics.heightPixels - statusBarHeight;//屏幕高度
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bmp;
    }

    public void saveBitmap(Bitmap bmp) {
        File appDirFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBellPlus");
        if (!appDirFile.exists()) {
            try {
                appDirFile.mkdir();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        String appDir = "";
        // Below API 29, BitmapUtil gets a full path in the DCIM folder; from 29 on, it gets only
        // the file name.
        if (Build.VERSION.SDK_INT < 29) {
            appDir = appDirFile.getAbsoluteFile() + "/UBellPlus_shot.jpg";
        } else {
            appDir = "UBellPlus_shot.jpg";
        }

        if (bmp == null || !BitmapUtil.saveImage(this, appDir, bmp)) {
            Log.d("guo..", "savePhoto fail");
        } else {
            // The toast goes through runOnUiThread, so this method may be called off the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AddCameraSearchFailInfoActivity.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    private void bindInfo() {
        OamBindInfoBean bindInfoBean = new OamBindInfoBean();
        bindInfoBean.setEvent_type("bind_err");
        // Read from the views filled in initData, so bindInfo must run after them.
        bindInfoBean.setUid(uidTv.getText().toString());
        bindInfoBean.setApp_version(appVerTv.getText().toString());
        bindInfoBean.setAccount(getHelper().getConfig("USER_NAME"));
        bindInfoBean.setApp_platform("Android");
        // EventContent is an inner class, so creating one needs a bean instance; bindInfoBean1
        // serves only that purpose.
        OamBindInfoBean bindInfoBean1 = new OamBindInfoBean();
        OamBindInfoBean.EventContent eventContent = bindInfoBean1.new EventContent();
        eventContent.setDNSServer(deviceInfo.dns);
        eventContent.setIPAddr(deviceInfo.ip);
        eventContent.setGateway(deviceInfo.gateway);
        eventContent.setMAC(deviceInfo.mac);
        eventContent.setNetMask(deviceInfo.netmask);
        bindInfoBean.setFirmware_ver(versionTv.getText().toString());
        // Adding "" turns the value into text; a null reference becomes "null".
        bindInfoBean.setModel_ver(deviceInfo.wifiVersion + "");
        bindInfoBean.setEvent_content(eventContent);
        bindInfoBean.setChannel("app");
        bindInfoBean.setReason_code(reasoncode);
        bindInfoBean.setHardware_pkg(deviceInfo.hardware_pkg + "");
        bindInfoBean.setService_code(serverrspcode);


        // The reply is only logged, and a failure goes to the base handler without any message to
        // the user.
        OamHttpClient.getInstance().bindInfo(this, bindInfoBean, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("guo..", "bindInfo response:" + new String(responseBody));

                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

}
