/*
 * Lets the user choose between adding a gateway and adding a lock. A gateway tap opens
 * AddGatewayActivity. A lock tap goes through two gates, GPS and then Bluetooth, before
 * AddLockActivity opens. If GPS is off, a dialog links to the system location settings. If
 * Bluetooth is off, openBle is called and the lock screen does not open, so the user has to tap
 * again. onActivityResult only logs what the settings screen returns.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleActivity;
import com.obdator.bsd.ble.BleManager;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;

/**
 * 选择添加设备
 */
@BindEventBus
public class ChoiceAddDeiceActivity extends BaseTitleActivity {

    @BindView(R.id.iv_add_lock)
    ImageView mIvAddLock;
    @BindView(R.id.iv_add_gateway)
    ImageView mIvAddGateway;
    /**
     * Request code for the location settings launch. onActivityResult logs it without checking it.
     */
    private int GPS_REQUEST_CODE = 1;

    public static void show(Context context) {
        context.startActivity(new Intent(context, ChoiceAddDeiceActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle(getResources().getString(R.string.label_ChoiceAddDeiceActivity_title));

        mIvAddLock.setImageResource(R.drawable.ic_door);
        mIvAddGateway.setImageResource(R.drawable.ic_gateway);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int childView() {
        return R.layout.activity_choice_add_deice;
    }

    @OnClick({R.id.ll_add_gateway, R.id.ll_add_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_gateway:
                // Each branch goes ahead only when CustomClickUtil.isFastClick() returns true.
                if (CustomClickUtil.isFastClick())
                    AddGatewayActivity.show(this);
                break;
            case R.id.ll_add_lock:
                if (CustomClickUtil.isFastClick()){
                    // Order matters. GPS is checked first, so with both off, only the location
                    // dialog appears.
                    if (checkGpsIsOpen() == true) {
                        if (BleManager.getManager().isBleOpen()) {
                            AddLockActivity.show(this);
                        } else {
                            // No navigation follows here. AddLockActivity opens only on a later
                            // tap, once isBleOpen reports true.
                            BleManager.getManager().openBle();
                        }
                    } else {
                        openGPSSEtting();
                    }

                }

                break;
        }
    }


    private boolean checkGpsIsOpen() {
        // Only the GPS provider is checked. With only network location on, this returns false and
        // the dialog is shown.
        LocationManager locationManager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);

        // 判断GPS模块是否开启
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }


    private void openGPSSEtting() {
        // setCancelable(false) means only the two buttons close the dialog. The negative button
        // shows a short toast before dismissing.
        new AlertDialog.Builder(this)
                .setTitle("定位服务")
                .setMessage("添加门锁需要打开定位服务！")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(ChoiceAddDeiceActivity.this, "close", Toast.LENGTH_SHORT).show();

                        dialog.dismiss();
                    }
                })
                .setPositiveButton("跳转打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转GPS设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings. Returning from that screen calls
                        // onActivityResult.
                        startActivityForResult(intent, GPS_REQUEST_CODE);
                    }
                })
                .setCancelable(false)
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes. The lock row has to be tapped again for the GPS
        // check to run again.
        LogUtil.d("L-WL", "GPS 返回：requestCode = " + requestCode + " resultCode = " + resultCode + "" +
                " data = " + data);


    }
}
