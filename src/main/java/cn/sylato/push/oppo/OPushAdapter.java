/*
 * Handles the outcome of a push registration. Code 0 with a non-empty id stores the id under the
 * "OPPO" key. If that id differs from the token getHwDeviceToken returns, it also flags the push
 * token for update. Other codes are only logged.
 */
package cn.sylato.push.oppo;

import android.content.Context;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

public class OPushAdapter {

    Context context;
    RegisterCB registerCB;
    String TAG = "OPush";

    public OPushAdapter(Context context, RegisterCB registerCB) {
        this.context = context;
        this.registerCB = registerCB;
    }

    public OPushAdapter() {

    }

    //接收Push相关结果回调
    public void onRegister(int i, String s) {
        if (i == 0) {
            if (!StringUtils.isEmpty(s)) {
                if (!s.equals(SharedPreferencesMaganger.getHwDeviceToken(UbiaApplication.context))) {
                    SharedPreferencesMaganger.setUpdatePushToken(context, true);
                    showResult("guo..Init OPush", "registerId:" + s);
                }
                // The id is stored even when unchanged, so the saved id matches the latest
                // successful registration.
                SharedPreferencesMaganger.setPushId(UbiaApplication.context, "OPPO", s);
            }
        } else {
            showResult("注册失败", "code=" + i + ",msg=" + s);
        }
    }

    private void showResult(final String tips, final String desc) {
        // Output goes only to the debug log, tagged "OPush".
        Log.d(TAG, tips + ":" + desc);
    }

    public interface RegisterCB {
        void onSuccess(String regId);
    }
}
