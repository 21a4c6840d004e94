package cn.sylato.activity.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;

/**
 * First screen of adding a camera: over Wi-Fi (name and home on AddCameraInfoActivity, then the
 * Wi-Fi setup), or by scanning the camera's QR code "uid:user:password:installmode:pkg[:...]"
 * (a 20-character UID), which goes on to AddCameraManualActivity in the first home (its zone id as
 * "zoneid"). The add screens finish this one
 * by class when the camera is added.
 */
public class AddCameraMainActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_SCAN = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_camera_main);
        setTitle(getString(R.string.add_device));
        findViewById(R.id.add_wifi_btn).setOnClickListener(this);
        findViewById(R.id.add_scan_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_wifi_btn) {
            startActivity(new Intent(this, AddCameraInfoActivity.class));
        } else if (v.getId() == R.id.add_scan_btn) {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN || data == null || data.getStringExtra("result") == null) {
            return;
        }
        String scanResult = StringUtils.replaceNewLine(data.getStringExtra("result").replace(" ", ""));
        String[] result = scanResult.split(":");
        if (result.length < 5 || result[0].length() != 20) {
            Toast.makeText(this, R.string.add_4g_no, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, AddCameraManualActivity.class);
        intent.putExtra("selectUID", result[0]);
        intent.putExtra("devpwd", result[2]);
        intent.putExtra("installmode", result[3]);
        intent.putExtra("pkg", result[4]);
        intent.putExtra("zoneid", String.valueOf(new com.cysatec.database.LocalDB(this).getLocalList().get(0).getZoneId()));
        startActivity(intent);
    }
}
