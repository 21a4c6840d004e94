/*
 * Walks the user through why a camera search failed. For Wi-Fi cameras it shows a signal-strength
 * icon, the current SSID with its saved password, and a sequence of LED animations with matching
 * questions; tipIndex indexes failContent, ledState and failTip together. No steps through the
 * states, Yes opens the detailed tip for the state shown, and the OK buttons close this screen
 * along with the Wi-Fi and info screens. For 4G cameras the SIM panel replaces all of this, and
 * the APN button scans the camera's code and moves on to the APN screen.
 */
package cn.sylato.activity.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.activity.adddevice.apn.ApnInfoActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.WifiAdmin;

import com.cysatec.widget.DialogUtil;
import com.cunoraz.gifview.library.GifView;

public class AddCameraSearchFailActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageView back;
    private TextView wifiNameTv;
    private TextView wifiPwdTv;
    private ImageView wifiImg;
    /**
     * After getWifiSingle this holds a bar count from 1 to 4, or the raw dBm reading when no range
     * matches.
     */
    private int wifiRssi;
    private GifView gifView;
    private int ledState[];
    private boolean is4G;
    private TextView contentTv;
    private int failContent[];
    private int failTip[];
    /**
     * Starts at 0, the first LED state, and only grows, up to the last index of failContent.
     */
    private int tipIndex;
    private SpannableString spanStringText;
    private SpannableString spanStringHref;
    private WifiAdmin wifiAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_search_fail);
        super.onCreate(savedInstanceState);
        contentTv = findViewById(R.id.content_text);
        wifiImg = findViewById(R.id.wifi_img);
        wifiNameTv = findViewById(R.id.wifi_tv);
        wifiPwdTv = findViewById(R.id.wifi_pwd_tv);
        gifView = (GifView) findViewById(R.id.image_led_status);
        is4G = getIntent().getBooleanExtra("is4G", false);
        findViewById(R.id.btnNo).setOnClickListener(this);
        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnOK).setOnClickListener(this);
        findViewById(R.id.btnOK2).setOnClickListener(this);
        findViewById(R.id.btnapn).setOnClickListener(this);

        setTitle(getString(R.string.add_sonic_setupwifi_connecting));

        setTitle(getString(R.string.add_sonic_setupwifi_connecting));
        if (is4G) {
            contentTv.setText(R.string.add_4g_tip_note);
            contentTv.setLineSpacing(0, 2);
            findViewById(R.id.wifi_ll).setVisibility(View.GONE);
            findViewById(R.id.sim_ll).setVisibility(View.VISIBLE);
        } else {
            // Must run before initText, which uses wifiRssi to decide whether to show the
            // weak-signal note.
            getWifiSingle();
            Log.d("guo..", "wifi rssi = " + wifiRssi);
            initText();
        }


    }

    private void getWifiSingle() {
        wifiAdmin = new WifiAdmin(this);
        int strength = wifiAdmin.getWifiInfo().getRssi();
        wifiRssi = strength;
        // The bounds are strict, so readings of exactly -50, -70 or -80, readings of -100 or
        // below, and readings of 0 or above match no range: no icon is set and wifiRssi keeps the
        // raw value. For example, -60 gives three bars and wifiRssi 3, while -50 stays -50.
        if (strength > -50 && strength < 0) {
            //信号强
            wifiImg.setBackgroundResource(R.mipmap.wifi_white4);
            wifiRssi = 4;
        } else if (strength > -70 && strength < -50) {
            //信号不错
            wifiImg.setBackgroundResource(R.mipmap.wifi_white3);
            wifiRssi = 3;
        } else if (strength > -80 && strength < -70) {
            //信号一般
            wifiImg.setBackgroundResource(R.mipmap.wifi_white2);
            wifiRssi = 2;
        } else if (strength > -100 && strength < -80) {
            //信号差
            wifiImg.setBackgroundResource(R.mipmap.wifi_white1);
            wifiRssi = 1;
        }
    }

    private void initText() {
        // Appends to the label already in the layout, giving "<label>:<SSID>". The password shown
        // is the one PreferenceUtil holds under the SSID as key. The SSID is taken without Android's
        // quotes, as the Wi-Fi screen filled it and saved its key.
        String ssid = wifiAdmin.getSSID().replace("\"", "");
        wifiNameTv.append(":" + ssid);
        wifiPwdTv.append(":" + PreferenceUtil.getInstance().getString(ssid));
        // State i uses failContent[i], ledState[i] and, for i below 5, failTip[i]; failContent and
        // ledState have six entries each, failTip five, so a new state needs entries at the same
        // index.
        failContent = new int[]{R.string.wifi_device_set_tip_1, R.string.wifi_device_set_tip_2, R.string.wifi_device_set_tip_3,
                R.string.wifi_device_set_tip_4, R.string.wifi_device_set_tip_5, R.string.wifi_device_set_tip_6};
        failTip = new int[]{R.string.wifi_device_detail_set_tip_1, R.string.wifi_device_detail_set_tip_2,
                R.string.wifi_device_detail_set_tip_3, R.string.wifi_device_detail_set_tip_4,
                R.string.wifi_device_detail_set_tip_5};
        ledState = new int[]{R.drawable.led_status_4, R.drawable.led_status_2, R.drawable.led_status_1, R.drawable.red_and_blue_always_on, R.drawable.led_status_8, R.drawable.led_status_6};
        contentTv.setText(failContent[tipIndex]);
        // Shows the weak-signal note for buckets 1 and 2 and for any unbucketed raw reading of 2
        // or less, such as -50.
        if (wifiRssi <= 2) {
            findViewById(R.id.wifi_text).setVisibility(View.VISIBLE);
        }
        gifView.setGifResource(ledState[tipIndex]);
    }

    /**
     * No steps to the next LED state and its text (the last one stays), Yes shows the tip for the
     * state shown (states past failTip end the branch), the OK buttons end the branch, and the APN
     * button scans the camera's code (request 100).
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNo) {
            // Advancing stops at index 5; because ledState is as long as failContent, the
            // animation index stays in range too.
            if (tipIndex < failContent.length - 1) {
                tipIndex++;
                contentTv.setText(failContent[tipIndex]);
                gifView.setGifResource(ledState[tipIndex]);
            }
        } else if (v.getId() == R.id.btnYes && tipIndex < failTip.length) {
            showTipDialog();
        } else if (v.getId() == R.id.btnapn) {
            startActivityForResult(new Intent(this, CaptureActivity.class), 100);
        } else {
            finishAll();
        }
    }

    private void showTipDialog() {
        // Tapping OK in the tip closes both the dialog and the whole failure flow, so the user
        // does not return to the LED steps.
        DialogUtil.getInstance().showTipDialog(this, getString(failTip[tipIndex]), getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance().dismiss();
                        finishAll();
                    }
                });

    }

    /**
     * Closes the Wi-Fi and info screens registered with ActivityManager, then this one.
     */
    private void finishAll() {
        ActivityManager.getAppManager().finishActivity(AddCameraWifiActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCameraInfoActivity.class);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d("guo..", "intent=" + intent);
        if (intent != null) {
            // The scanner's SCAN_RESULT extra is read first; when it is absent, the bundle's
            // result is cleaned of spaces and line breaks before use.
            String scanResult = intent.getStringExtra("SCAN_RESULT");
            Log.d("guo..", "scanResult=" + scanResult);
            Bundle bundle = intent.getExtras();
            // 100: QR code scan, 200: APN QR code scan
            if (requestCode == 100) {
                Log.e("qrscan", "finished");
                String[] result = null;
                if (scanResult == null) {
                    if (bundle != null) {
                        scanResult = bundle.getString("result");
                        // strip spaces and line breaks, then split the fields
                        scanResult = scanResult.replace(" ", "");
                        scanResult = StringUtils.replaceNewLine(scanResult);
                        result = scanResult.split(":");
                    }

                }
                if (scanResult != null) {
                    if (result == null) {
                        result = scanResult.split(":");
                    }
                    Log.d("guo..4G", result.length + "." + result[0] + ".");
                    // Fewer than 5 fields, or a first field that is not 20 characters long, is
                    // rejected; exactly 5 fields means no APN support; more fields open the APN
                    // screen.
                    if (result.length < 5 || (result[0].length()) != 20) {
                        Toast.makeText(this, R.string.add_4g_no, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (result.length == 5) {
                        Toast.makeText(this, R.string.add_4g_no_support_apn, Toast.LENGTH_LONG).show();
                    } else {
                        String uid = result[0];
                        String user = result[1];
                        String devpwd = result[2];
                        String installmode = result[3];
                        String pkg = result[4];

                        Intent intent2 = new Intent();
                        intent2.putExtra("selectUID", uid);
                        intent2.putExtra("devpwd", devpwd);
                        intent2.putExtra("pkg", pkg);
                        intent2.putExtra("user", user);


                        // Passes uid, user, devpwd and pkg; installmode is read but not forwarded.
                        intent2.setClass(getApplicationContext(), ApnInfoActivity.class);
                        startActivity(intent2);
                        finish();
                    }

                }

            } else if (requestCode == 200) {
                // Only the cleaned result extra is checked here; a SCAN_RESULT value skips the
                // check. A 20-character result passes, and nothing more happens in this method.
                if (bundle != null && scanResult == null) {
                    scanResult = bundle.getString("result");
                    // strip spaces and line breaks
                    scanResult = scanResult.replace(" ", "");
                    scanResult = StringUtils.replaceNewLine(scanResult);

                    if (scanResult != null && scanResult.length() != 20) {
                        Toast.makeText(this, R.string.add_4g_no_support_apn, Toast.LENGTH_LONG).show();
                        return;
                    }

                }

            }
        }
    }
}
