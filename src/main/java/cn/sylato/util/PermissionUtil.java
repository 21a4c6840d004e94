package cn.sylato.util;

import android.content.Context;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.bean.DeviceInfo;

/**
 * Rights on a shared device. The owner may do everything; a shared user only what the owner granted,
 * listed as digits in DeviceInfo.permissions ("1" cloud/playback, "2" messages, ...).
 */
public class PermissionUtil {
    public static final String permission_playback = "1";
    public static final String permission_recvmsg = "2";
    public static final String permission_talk = "3";
    public static final String permission_ptz = "4";
    public static final String permission_lock = "5";

    public static boolean isPermission(DeviceInfo deviceInfo, String permission) {
        if (deviceInfo.owner == 1) {
            return true;
        }
        return deviceInfo.permissions != null && deviceInfo.permissions.contains(permission);
    }

    /**
     * As isPermission, and tells the user when the right is missing.
     */
    public static boolean checkPermission(Context context, DeviceInfo deviceInfo, String permission) {
        boolean allowed = isPermission(deviceInfo, permission);
        if (!allowed) {
            Toast.makeText(context, R.string.cloud_video_permission_tip, Toast.LENGTH_SHORT).show();
        }
        return allowed;
    }
}
