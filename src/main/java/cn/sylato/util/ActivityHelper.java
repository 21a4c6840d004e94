/*
 * Wraps one Context for the screens. Every settings call goes through config() to one named
 * private preferences file, so separate ActivityHelper instances see the same values. The other
 * methods build toasts, a dialog and storage clients from the same Context.
 */
package cn.sylato.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.oss.OssService;

import com.cysatec.bean.AdvancedSettings;

/**
 * What every camera screen needs: the saved account settings (TOKEN, USER_NAME, ...), toasts, a
 * confirm dialog and the cloud storage client.
 */
public class ActivityHelper {
    private static final String CONFIG = "ubell_user_config";
    private final Context context;

    public ActivityHelper(Context context) {
        this.context = context;
    }

    private SharedPreferences config() {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public String getConfig(String key) {
        // Returns null for a key that was never saved or has been removed.
        return config().getString(key, null);
    }

    public void saveConfig(String key, String value) {
        // apply writes to disk in the background, but a getConfig straight after already sees the
        // new value.
        config().edit().putString(key, value).apply();
    }

    public void saveConfig(String key, boolean value) {
        // Stored as the text "true" or "false", so read it back with getConfig and parse or
        // compare the string.
        saveConfig(key, String.valueOf(value));
    }

    public void removeConfig(String key) {
        config().edit().remove(key).apply();
    }

    public void showMessage(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessageLong(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * OK / cancel dialog; the callback gets true for OK.
     */
    public void showDialog(String title, String message, final ShowDialogCallback callback) {
        // The Context must be able to show a window, such as an Activity. callback must be
        // non-null. Closing the dialog with back or an outside touch presses neither button, so
        // the callback is not invoked.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(false);
                    }
                }).show();
    }

    public boolean isSDCardValid() {
        // True only for a writable mount; a read-only or absent card gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when version ver is lower than minVer (both dotted).
     */
    public boolean getMinVer(String ver, String minVer) {
        // Uses a new AdvancedSettings for each call; the comparison rules are AdvancedSettings',
        // not this class's.
        return new AdvancedSettings().getMinVer(ver, minVer);
    }

    /**
     * The storage client of one bucket, as named in a cloud list item.
     */
    public OssService initOSS(String endPoint, String bucket) {
        // Each call makes a new client with no handler; call setHandler on it before any async
        // download, or the results are dropped.
        return new OssService(endPoint, bucket);
    }
}
