/*
 * Chooses the first screen after the splash: in the CN region a privacy agreement is shown on
 * first boot only, elsewhere location and then storage permissions are requested. Most paths end
 * in gotoMain, which waits one second and opens LiveViewTemp in AP mode or MainActivity otherwise;
 * declining the agreement or a storage permission finishes the activity instead. A "FIRSTBOOT"
 * preference stored as false after agreement skips the dialog on later launches.
 */
package cn.sylato.activity;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.cysatec.widget.DialogUtil;
import com.http.HttpClient;
import com.http.NewApiHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity{



    private final int REQUEST_CODE_ASK_PERMISSIONS_CAM = 123;
    private final int REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 124;

    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 125;

    /**
     * Passed as the "isNeedGetDevice" extra by loginHandler; nothing in this class changes it from
     * true.
     */
    private boolean isNeedGetDevice = true;

    private HttpClient mHttpClient = HttpClient.getInstance();
    private NewApiHttpClient httpClient = NewApiHttpClient.getInstance();

    private WifiAdmin wifiAdmin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The CN region goes through the agreement only, without the permission checks below;
        // other regions go straight to them.
        if (UbiaUtil.isCN(this)) {
            showAgree();
        } else {
            checkLocalPermission();
        }
    }

    private void showAgree(){
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // A missing key counts as a first boot, so the agreement shows until commit() stores
        // false.
        if (preferenceUtil.getBoolean("FIRSTBOOT",true)){
            showAgree(new DialogUtil.DialogPriCallback() {
                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void commit(String url) {
                    Intent intent = new Intent(SplashActivity.this,WebActivity.class);
                    intent.putExtra("url",url);
                    if (url.contains("privacy")){
                        intent.putExtra("title",getString(R.string.register_protocol_title_2));
                    }else {
                        intent.putExtra("title",getString(R.string.register_protocol_title_1));
                    }
                    startActivity(intent);
                }

                @Override
                public void commit() {
                    // Stored before navigating so the next launch skips the dialog.
                    PreferenceUtil.getInstance().putBoolean("FIRSTBOOT",false);
                    gotoMain();
                }
            });
        }else {
            gotoMain();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the location request from checkLocalPermission; the storage check follows
            // whether or not location was granted.
            case 1:
                checkPermission();
                break;
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Each tracked permission starts at 0, the value of PERMISSION_GRANTED, so one
                // absent from the result counts as granted. RECORD_AUDIO is never requested here,
                // so it stays 0; if only READ_EXTERNAL_STORAGE was asked for and granted,
                // WRITE_EXTERNAL_STORAGE also stays 0 and gotoMain runs. Any -1 (denied) finishes
                // the activity.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(permission.WRITE_EXTERNAL_STORAGE,0);
                perms.put(permission.READ_EXTERNAL_STORAGE,0);
                perms.put(permission.RECORD_AUDIO,0);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        ) {
                    gotoMain();
                } else {
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Below Android M, or with fine location already granted, goes straight to checkPermission;
     * otherwise a tip dialog asks first, and cancelling it skips the location request.
     */
    private void checkLocalPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                DialogUtil.getInstance().showPriTipDialog(this, new DialogUtil.DialogTipCallback() {
                    @Override
                    public void cancel() {
                        checkPermission();
                    }

                    @Override
                    public void commit() {
                        ActivityCompat.requestPermissions(SplashActivity.this,
                                new String[]{permission.ACCESS_FINE_LOCATION}, 1);
                    }
                });
            } else {
                checkPermission();
            }
        } else {
            checkPermission();
        }
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An exception from the request is caught and printed.
            try {
                requestPermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            gotoMain();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Only storage permissions not yet granted are requested; when both are held, gotoMain
        // runs without a prompt.
        List<String> permissionsList = new ArrayList<String>();
        addPermission(permissionsList, permission.WRITE_EXTERNAL_STORAGE);
        addPermission(permissionsList, permission.READ_EXTERNAL_STORAGE);
        if (permissionsList.size() > 0) {
            String[] permissions = new String[permissionsList.size()];
            permissionsList.toArray(permissions);
            requestPermissions(permissions, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } else {
            gotoMain();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void addPermission(java.util.List<String> permissionsList, String permission) {
        if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission))
            permissionsList.add(permission);
    }

    private void gotoMain() {
        // The runnable runs after 1000 ms; when UbiaApplication.isMTool is true it does nothing
        // and this activity stays open.
        new Handler().postDelayed(

                new Runnable() {
                    public void run() {
                        if (!UbiaApplication.isMTool) {
                            // In AP mode the access point name from UbiaUtil.apName goes to
                            // LiveViewTemp as "ap_name"; otherwise MainActivity opens with a slide
                            // transition.
                            if (UbiaUtil.isAPMode(SplashActivity.this)) {
                                Intent intent = new Intent(SplashActivity.this, LiveViewTemp.class);
                                intent.putExtra("ap_name", UbiaUtil.apName);
                                startActivity(intent);
                                SplashActivity.this.finish();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                SplashActivity.this.overridePendingTransition(
                                        android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                startActivity(intent);
                                finish();
                            }
                        }

                    }
                },
                1000);
    }

    /**
     * Clears its own pending messages, then opens MainActivity with the isNeedGetDevice extra and
     * finishes; any message triggers this, whatever its what.
     */
    private Handler loginHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            loginHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(SplashActivity.this,MainActivity.class);
            intent.putExtra("isNeedGetDevice",isNeedGetDevice);
            startActivity(intent);
            SplashActivity.this.finish();

            super.handleMessage(msg);
        }
    };

}
