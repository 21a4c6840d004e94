/*
 * Helps when a camera was not found and, for 4G cameras, offers APN setup from the camera's QR
 * code. onCreate reads is4G and, when it is set, swaps the Wi-Fi panel for the SIM panel. The APN
 * button starts CaptureActivity with request 100. onActivityResult cleans and splits the scanned
 * text and, when it passes the checks, hands the fields to the APN screen and closes this one.
 */
package cn.sylato.activity.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.activity.adddevice.apn.ApnInfoActivity;
import cn.sylato.activity.adddevice.apn.QrCodeAPNActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;

public class AddCameraMoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageView back;
    private boolean is4G;
    private TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_search_more);
        super.onCreate(savedInstanceState);
        contentTv = findViewById(R.id.content_text);
        // Defaults to false, so without the extra the Wi-Fi layout stays.
        is4G = getIntent().getBooleanExtra("is4G", false);
        findViewById(R.id.btnNo).setOnClickListener(this);
        findViewById(R.id.btnapn).setOnClickListener(this);


        setTitle(getString(R.string.add_sonic_setupwifi_connecting));

        setTitle(getString(R.string.add_sonic_setupwifi_connecting));
        if (is4G) {
            contentTv.setText(R.string.add_4g_tip_note);
            contentTv.setLineSpacing(0, 2);
            findViewById(R.id.wifi_ll).setVisibility(View.GONE);
            findViewById(R.id.sim_ll).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the APN button has a branch; other clicks do nothing here.
        if (view.getId() == R.id.btnapn) startActivityForResult(new Intent(this, CaptureActivity.class), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            // 100: QR code scan
            if (requestCode == 100) {
                Log.e("qrscan", "finished");
                // The scanner's SCAN_RESULT extra is used as it is; only the fallback result extra
                // is stripped of spaces and line breaks.
                String scanResult = intent.getStringExtra("SCAN_RESULT");

                String[] result = null;
                if (scanResult == null) {
                    Bundle bundle = intent.getExtras();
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
                    // With a 20-character first field, 4 fields fail here, 5 fields reach the
                    // unsupported-APN toast, and 6 or more open the APN screen. A first field of
                    // any other length also fails here.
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

                        intent2.setClass(getApplicationContext(), QrCodeAPNActivity.class);
                        // The later setClass replaces the earlier one, so ApnInfoActivity is the
                        // screen that opens.
                        intent2.setClass(getApplicationContext(), ApnInfoActivity.class);
                        // uid, user, devpwd and pkg are passed on; installmode and any fields past
                        // the fifth are not.
                        startActivity(intent2);
                        finish();
                    }
                }
            }
        }
    }
}
