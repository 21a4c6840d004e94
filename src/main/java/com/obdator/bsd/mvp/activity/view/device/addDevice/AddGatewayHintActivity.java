/*
 * Shows the gateway setup hint. When the submit button is tapped, it makes sure the camera
 * permission is held before opening ScanCodeActivity with KEY_STATE set to 1. The click arrives
 * through the binding's listener and goes to checkPer, which either opens the scanner directly or
 * asks EasyPermissions for the permission. The answer comes back through
 * onRequestPermissionsResult and the PermissionCallbacks methods.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleActivity;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@BindEventBus
public class AddGatewayHintActivity extends BaseTitleActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * The request code is attached to the camera request so that its result can be matched, and
     * the other screens in this package use the same value.
     */
    private static int PERMISSION_CODE = 1010;
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    public static void show(Context context) {
        context.startActivity(new Intent(context, AddGatewayHintActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle(getResources().getString(R.string.label_AddGatewayHintActivity_title));
    }

    @Override
    protected int childView() {
        return R.layout.activity_add_gateway_hint;
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {
            checkPer();
        }
    }

    /**
     * The scanner opens only when CustomClickUtil.isFastClick() returns true; otherwise the tap
     * does nothing.
     */
    private void toScanCodeActivity() {
        if (CustomClickUtil.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_STATE", 1);
            ScanCodeActivity.show(this, bundle);
        }
    }

    private void checkPer() {
        // Runtime permission requests exist only from API 23. Older versions hold the camera
        // permission from install time, so they go straight to the scanner.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                EasyPermissions.requestPermissions(this, "APP 申请权限！", PERMISSION_CODE, PERMISSIONS);

            } else {
                toScanCodeActivity();
            }
        } else {
            toScanCodeActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("A-DEV", "onRequestPermissionsResult: " + requestCode);

        // The raw result is handed to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        ToastUtil.showLayoutToast(this, "请打开应用的相机权限！");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d("A-DEV", "onPermissionsGranted: ");
        ToastUtils.show("授权成功！");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
