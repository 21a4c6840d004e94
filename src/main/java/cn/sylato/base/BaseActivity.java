/*
 * Gives every camera screen a title bar filled by view id, two progress dialogs and permission
 * requests keyed by request code. The first dialog shows a fixed loading text and can close itself
 * on a main-thread timer. The second shows text the caller passes in. Both dialogs are created on
 * first use and reused after that, and both are closed in onDestroy. The mapping from request code
 * to permission is shared with BaseFragment.
 */
package cn.sylato.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sylato.UBell.R;
import cn.sylato.util.ActivityHelper;

import com.cysatec.widget.DialogUtil;

/**
 * Base of the camera screens: title bar, wait dialog, runtime permissions and the shared helper.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * These codes are the requestCode given to requestPermissions, and the same value comes back
     * in onRequestPermissionsResult.
     */
    public static final int CODE_FOR_WRITE_PERMISSION = 100;
    public static final int CODE_FOR_RECORD_AUDIO_PERMISSION = 101;
    public static final int CODE_FOR_CAMREA_PERMISSION = 102;

    /**
     * A field initializer runs during construction, so this refers to the activity itself even
     * before onCreate.
     */
    protected Context context = this;
    private ActivityHelper helper;
    private ProgressDialog waitDialog;
    private ProgressDialog textDialog;
    /**
     * The handler runs on the main looper, so the timeout closes the dialog on the UI thread,
     * which is where dialogs must be changed.
     */
    private final Handler waitHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance is kept so that removeCallbacks can find it and cancel a pending
     * timeout.
     */
    private final Runnable waitTimeout = new Runnable() {
        @Override
        public void run() {
            dismissWaitDialog();
        }
    };

    public ActivityHelper getHelper() {
        // The helper is built on the first call and the same one is returned on every later call.
        if (helper == null) {
            helper = new ActivityHelper(this);
        }
        return helper;
    }

    /**
     * Sets the text of the title bar (R.id.title).
     */
    public void setTitle(String title) {
        TextView titleTv = (TextView) findViewById(R.id.title);
        // A layout without R.id.title is skipped quietly, with no error.
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * Shows text on the right of the title bar.
     */
    public void setRightTitle(String title) {
        TextView rightTv = (TextView) findViewById(R.id.right2_tv);
        if (rightTv != null) {
            rightTv.setText(title);
            rightTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back button of the title bar.
     */
    public void back(View view) {
        finish();
    }

    public void showWaitDialog() {
        // Nothing is shown once the screen is closing.
        if (isFinishing()) {
            return;
        }
        // The loading message is set only when the dialog is first created.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage(getString(R.string.loading));
            waitDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls show the same dialog and never stack a second one.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * As showWaitDialog(), closed by itself after timeoutSec seconds.
     */
    public void showWaitDialog(int timeoutSec) {
        showWaitDialog();
        // Removing the old timer first restarts the countdown. For example, showWaitDialog(10) and
        // then showWaitDialog(5) three seconds later closes the dialog 5 seconds after the second
        // call, 8 seconds in all.
        waitHandler.removeCallbacks(waitTimeout);
        // Multiplying by 1000L does the math in long, so a large seconds value cannot overflow
        // int.
        waitHandler.postDelayed(waitTimeout, timeoutSec * 1000L);
    }

    public void dismissWaitDialog() {
        // The pending timeout is cancelled here so it cannot later close a dialog that was opened
        // again after this call.
        waitHandler.removeCallbacks(waitTimeout);
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * A wait dialog with its own text, closed by dismissTextDialog().
     */
    public void showTextDialog(String text) {
        if (isFinishing()) {
            return;
        }
        if (textDialog == null) {
            textDialog = new ProgressDialog(this);
            textDialog.setCanceledOnTouchOutside(false);
        }
        // The message is replaced on every call, even while the dialog is already showing.
        textDialog.setMessage(text);
        if (!textDialog.isShowing()) {
            textDialog.show();
        }
    }

    public void dismissTextDialog() {
        if (textDialog != null && textDialog.isShowing()) {
            textDialog.dismiss();
        }
    }

    /**
     * True when the permission behind code is granted; otherwise asks for it (the answer comes to
     * onRequestPermissionsResult with this code) and returns false.
     */
    public boolean requestPermission(int code) {
        String permission = permissionOf(code);
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous. The user's answer arrives later in
        // onRequestPermissionsResult, so false here means "asked", not "refused".
        ActivityCompat.requestPermissions(this, new String[]{permission}, code);
        return false;
    }

    /**
     * This is package-private static so that BaseFragment can use the same mapping. The write code
     * and any unknown code both map to WRITE_EXTERNAL_STORAGE.
     */
    static String permissionOf(int code) {
        switch (code) {
            case CODE_FOR_RECORD_AUDIO_PERMISSION:
                return Manifest.permission.RECORD_AUDIO;
            case CODE_FOR_CAMREA_PERMISSION:
                return Manifest.permission.CAMERA;
            default:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }

    public void showPermissionTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
    }

    /**
     * The user agreement and privacy prompt.
     */
    public void showAgree(DialogUtil.DialogPriCallback callback) {
        DialogUtil.getInstance().showPriTipDialog(this, callback);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before super.onDestroy() so that neither stays attached to a
        // window that is going away.
        dismissWaitDialog();
        dismissTextDialog();
        super.onDestroy();
    }
}
