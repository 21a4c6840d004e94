/*
 * Hosts a zxing scan fragment in R.id.capture_container using the custom scan layout, and asks for
 * camera permission first. A successful decode ends the screen with the decoded text.
 */
package cn.sylato.activity.adddevice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Scans a camera's QR code. The first decoded text goes back to the caller as the "result" extra
 * with RESULT_OK; Back returns RESULT_CANCELED without data.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_capture);
        setTitle(getString(R.string.add_device));
        // The answer is not waited for, and the fragment is added at once whether or not the
        // permission is granted yet.
        requestPermission(CODE_FOR_CAMREA_PERMISSION);
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_scan);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                // A decode that arrives after finish() has already been called is dropped, so the
                // caller gets only one result.
                if (isFinishing()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("result", result);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.capture_container, captureFragment).commit();
    }
}
