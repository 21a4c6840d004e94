package com.ralnolor.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;

/**
 * Short messages for the user.
 */
public class ToastUtil {

    /**
     * Through the ToastUtils the application initialises.
     */
    public static void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public static void showLayoutToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
