/*
 * Collects the Wi-Fi name and password a camera should join, then passes them to either a QR-code
 * screen or a camera search screen. On every resume, checkPermission either asks for fine location
 * or calls fillSsid. fillSsid reads the current SSID through WifiAdmin, locks the field when a
 * name is known, warns about 5G networks and prefills a password saved earlier for that SSID. The
 * sonic and QR buttons share btnOKOnClickListener, which checks Wi-Fi state, the fields and the
 * confirm password. gotoNext then stores the password under the SSID in PreferenceUtil and starts
 * the next activity with the values as extras.
 */
package cn.sylato.activity.adddevice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.WifiAdmin;
import cn.sylato.widget.EditTextDrawable;

import com.cysatec.activity.AddCarmeraSearchActivity;
import com.cysatec.widget.DialogUtil;

import java.lang.reflect.Method;

public class AddCameraWifiActivity extends BaseActivity
{
    public EditTextDrawable   edtKEYConfirm;
    public EditTextDrawable edtKEY;
    public EditText edtSSID;
    public TextView btnSonic;
    public ImageView eyeImg, eyeImgConfirm;
    public TextView moreBtn;
    public Button btnQr;
    private Drawable showpsdOn, showpsdOff;
    private PreferenceUtil mPreferenceUtil;
    private WifiAdmin wifiAdmin;
    /**
     * SSID as read in fillSsid, with quotes removed; it is also the preferences key for the saved
     * password, even when the visible field was cleared.
     */
    private String mUserSelectedWifiSsid;
    private String devName;
    /**
     * Original key listener of the SSID field, saved in onCreate so fillSsid can restore editing
     * after locking the field with a null listener.
     */
    private KeyListener ssidKeyListener;

    private LocalInfo localInfo;

    private View.OnClickListener btnOKOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            try
            {
                // Setup continues if the phone has a Wi-Fi connection with an address or has its
                // hotspot on; otherwise a dialog offers the system Wi-Fi settings and the click
                // ends.
                if (!isWiFiActive(AddCameraWifiActivity.this) && !isWifiApEnabled()) // 判断是否已经打开wifi
                {
                    DialogUtil.getInstance().showComfirmDialog(AddCameraWifiActivity.this, null, getString(R.string.notify_tip_yes), getString(R.string.add_wifi_disconnect), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getInstance().dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    });
                    return;
                }
                String key = edtKEY.getText().toString();
                String ssid = edtSSID.getText().toString();
                if (ssid.equals(""))
                {
                    cn.sylato.widget.DialogUtil.getInstance().showTextTipDialog(AddCameraWifiActivity.this, getString(R.string.add_sonic_getssid_fail),
                            getString(R.string.ok), null);
                    return;
                }
                // Accepted key lengths: 0 (open network), exactly 5, or 8 and more; for example 6
                // or 7 characters are rejected, as is any length from 1 to 4.
                if (key.length() < 8 && key.length() != 5 && !key.equals("") )
                {
                    cn.sylato.widget.DialogUtil.getInstance().showTextTipDialog(AddCameraWifiActivity.this, getString(R.string.add_sonic_wifi_password_tip),
                            getString(R.string.finish), null);
                    return;
                }
                // Name and key together may not exceed 50 characters; a 30-character SSID with a
                // 21-character key (51) is refused.
                if (key.length() + ssid.length() > 50)
                {
                    getHelper().showMessage(R.string.add_sonic_ssid_key_tip);
                    return;
                }
                // In this branch neither dialog button calls gotoNext: one only dismisses, the
                // other opens Wi-Fi settings. wifiAdmin is null until fillSsid has run, hence the
                // null check.
                if(edtSSID.getText().toString().toUpperCase().contains("_5G")  || (wifiAdmin != null && wifiAdmin.isWifi5G(AddCameraWifiActivity.this))) {
                    DialogUtil.getInstance().showComfirmDialog(AddCameraWifiActivity.this, null, getString(R.string.goon), getString(R.string.add_wifi_switch), getString(R.string.add_sonic_config_5g_tip),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtil.getInstance().dismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtil.getInstance().dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }
                            }
                             );
                }else {
                    if (!edtKEYConfirm.getText().toString().equals(edtKEY.getText().toString())) {
                        getHelper().showMessage(R.string.password_confirm_password_toast);
                    } else {
                        // The view tells which button was tapped: the QR button gives 0 (QR
                        // screen) and the sonic button gives 1 (search screen).
                        gotoNext(edtSSID.getText().toString(), edtKEY.getText().toString(), v == btnQr ? 0 : 1);
                    }
                }
            } catch (Exception e)
            {
                // Any exception during the checks is printed and the click is dropped.
                e.printStackTrace();
            }
        }
    };

    /**
     * True only when Wi-Fi is enabled and the connection info carries a nonzero IPv4 address, so a
     * network that has not yet given the phone an address counts as inactive.
     */
    public boolean isWiFiActive(Context inContext)
    {
        Context context = inContext.getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (inContext != null)
        {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            int ip = 0;
            if (wifiinfo == null)
            {
                ip = 0;
            } else
            {
                ip = wifiinfo.getIpAddress();
            }
            if (wifiManager.isWifiEnabled() && ip != 0)
            {
                return true;
            } else
            {
                return false;
            }
        }
        return false;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_sonic_one);
        edtKEYConfirm = findViewById(R.id.edt_key_confirm);
        edtKEY = findViewById(R.id.edt_key);
        edtSSID = findViewById(R.id.edt_ssid);
        // Must be taken before fillSsid can set the listener to null, or editing could not be
        // restored later.
        ssidKeyListener = edtSSID.getKeyListener();
        btnSonic = findViewById(R.id.btn_sonic);
        eyeImg = findViewById(R.id.eye_img);
        eyeImgConfirm = findViewById(R.id.eye_img_confirm);
        moreBtn = findViewById(R.id.more_btn);
        btnQr = findViewById(R.id.btn_qr);
        super.onCreate(savedInstanceState);
        localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        devName = getIntent().getStringExtra("devName");
        mPreferenceUtil = PreferenceUtil.getInstance();
        mPreferenceUtil.init(this);
        UbiaApplication.isSetupDevice = true;
        /**更多***/
        moreBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(AddCameraWifiActivity.this, AddCameraMoreActivity.class);
                startActivity(intent);
            }
        });
        setTitle(getString(R.string.add_wifi));
        //获取到这个Drawable对象
        showpsdOn = getResources().getDrawable(R.mipmap.com_eye);
        showpsdOff = getResources().getDrawable(R.mipmap.com_eye_gray);
        //        设置显示图片的范围
        showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
        showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
        eyeImgConfirm.setOnClickListener(eyeConfirmOnClickListener);
        eyeImg.setOnClickListener(eyeOnClickListener);

        btnSonic.setOnClickListener(btnOKOnClickListener);
        btnQr.setOnClickListener(btnOKOnClickListener);
    }


    @Override
    public void onResume()
    {
        // Runs on every resume, so coming back from Wi-Fi settings or from the system permission
        // dialog re-reads the SSID and refills the fields.
        checkPermission();
        super.onResume();
    }

    @Override
    public void onPause()
    {
        // Stops the voice prompt that fillSsid starts.
        SoundPoolUtil.getInstance().stop();
        super.onPause();

    }

    /**
     * @param ssid wifi名字
     * @param key  wifi密码
     * @param which 0 跳入到二维码显示界面，其他跳入到搜索界面
     */
    private void gotoNext(String ssid, String key, int which)
    {
        Intent intent;
        if (which == 0){
            intent = new Intent(this, QrCodeShareInfoActivity.class);
        } else {
            intent = new Intent(this, AddCarmeraSearchActivity.class);
        }
        if(localInfo != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("local",localInfo);
            intent.putExtras(bundle);
        }
        if (devName != null){
            intent.putExtra("devName",devName);
        }
        intent.putExtra("ssidStr", ssid);
        intent.putExtra("key", key);
        // Saving the password under the SSID lets fillSsid prefill both password fields the next
        // time the same network is detected.
        mPreferenceUtil.putString(ssid, key);
        startActivity(intent);
    }

    /**
     * 检测热点是否开启
     * @return 热点开启状态
     */
    public boolean isWifiApEnabled() {
        try {
            WifiManager manager = (WifiManager) getApplication().getApplicationContext().getSystemService(WIFI_SERVICE);
            Method method = manager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (boolean) method.invoke(manager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    View.OnClickListener eyeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Each password field has its own flag, so revealing one field leaves the other
            // masked.
            flag_showpsd = !flag_showpsd;
            toggleShowpsd(flag_showpsd, edtKEY, eyeImg);
        }
    };
    View.OnClickListener eyeConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            flag_showpsd_confirm = !flag_showpsd_confirm;
            toggleShowpsd(flag_showpsd_confirm, edtKEYConfirm, eyeImgConfirm);

        }
    };
    private boolean flag_showpsd = false;
    private boolean flag_showpsd_confirm = false;

    /**
     * Shows plain text when isShow is true and dots otherwise, swapping the eye icon to match,
     * then puts the caret back at the end of the text.
     */
    private void toggleShowpsd(boolean isShow, EditTextDrawable edittext, ImageView eyeImage) {
        if (isShow == true) {
            edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            //设置右侧图标
            eyeImage.setBackgroundResource(R.mipmap.com_eye);
            edittext.setSelection(edittext.getText().length());

        } else {
            //密码以点显示
            edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
            //设置右侧图标
            eyeImage.setBackgroundResource(R.mipmap.com_eye_gray);
            edittext.setSelection(edittext.getText().length());

        }


    }

    private void checkPermission() {
        //6.0 以上做权限处理
        if (Build.VERSION.SDK_INT >= 23) {
            //获取WIFI名称需要ACCESS_FINE_LOCATION 权限
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The first button requests the permission with request code 1; cancel does
                // nothing, so fillSsid is not run and wifiAdmin stays null until a later resume.
                DialogUtil.getInstance().showPriTipDialog(this, new DialogUtil.DialogTipCallback() {
                    @Override
                    public void commit() {
                        ActivityCompat.requestPermissions(AddCameraWifiActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }else {
                fillSsid();
            }
        }else {
            fillSsid();
        }
    }

    private void fillSsid(){
        // A new WifiAdmin is created on each call, so the SSID and the 5G test reflect the
        // connection at this resume.
        wifiAdmin = new WifiAdmin(this);
        mUserSelectedWifiSsid = wifiAdmin.getSSID();
        // Android reports SSIDs in double quotes; they are stripped, so the camera gets the bare name.
        if (mUserSelectedWifiSsid.startsWith("\"") && mUserSelectedWifiSsid.length() > 2) {
            // For example the reported value "Home" in quotes (6 characters) becomes Home through
            // substring(1, 5).
            mUserSelectedWifiSsid = mUserSelectedWifiSsid.substring(1, mUserSelectedWifiSsid.length() - 1);
        }
        wifiAdmin.getConfiguration();
        // The field starts editable on each call; only the known-SSID branch below locks it again.
        edtSSID.setEnabled(true);
        edtSSID.setKeyListener(ssidKeyListener);
        edtSSID.setFocusableInTouchMode(true);
        edtSSID.setText(mUserSelectedWifiSsid);
        // With the hotspot on, the read name is cleared and the user must type the network name.
        if (isWifiApEnabled()) {
            edtSSID.setText("");
            edtSSID.setHint(R.string.add_sonic_setupwifi_name);
        } else if (mUserSelectedWifiSsid.equals("<unknown ssid>")
                || mUserSelectedWifiSsid.equals("NULL")) {
            edtSSID.setText("");
            edtSSID.setHint(R.string.add_sonic_setupwifi_name);
            if (!isWiFiActive(AddCameraWifiActivity.this)) {
                DialogUtil.getInstance().showComfirmDialog(AddCameraWifiActivity.this, null, getString(R.string.notify_tip_yes), getString(R.string.add_wifi_disconnect), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance().dismiss();
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
            } else {
                cn.sylato.widget.DialogUtil.getInstance().showTextTipDialog(this, getString(R.string.add_sonic_getssid_fail),
                        getString(R.string.ok), null);
            }
        } else {
            // A real SSID was read, so the field is made read-only to keep the camera on the
            // phone's own network.
            edtSSID.setEnabled(false);
            edtSSID.setFocusable(false);
            edtSSID.setKeyListener(null);
        }

        // This check also matches "-5G", which the button handler does not test.
        if(edtSSID.getText().toString().toUpperCase().contains("_5G") || edtSSID.getText().toString().toUpperCase().contains("-5G") || wifiAdmin    .isWifi5G(AddCameraWifiActivity.this)){
            DialogUtil.getInstance().showComfirmDialog(AddCameraWifiActivity.this, null, getString(R.string.goon), getString(R.string.add_wifi_switch), getString(R.string.add_sonic_config_5g_tip),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getInstance().dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getInstance().dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
            );
        }

        edtKEY.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Lookup uses the raw read name, not the field text, so a hotspot case still looks up the
        // name WifiAdmin returned.
        String val = mPreferenceUtil.getString(mUserSelectedWifiSsid);
        if (!StringUtils.isEmpty(val)) {
            edtKEY.setText(val);
            edtKEYConfirm.setText(val);
        }

        // The voice prompt started here is stopped in onPause.
        SoundPoolUtil.getInstance().play(AddCameraWifiActivity.this, 6);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logs; the fields are filled by the onResume that follows the permission dialog.
        Log.d("addwifi..","onRequestPermissionsResult:"+requestCode);
    }
}
