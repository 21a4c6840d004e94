/*
 * Shows the settings screen for a device in offline mode. onCreate binds the views, initData loads
 * the device from DeviceDB by the dev_uid extra, and initView shows the offline panel with rows
 * chosen by ownership and SIM data. When the device has a non-empty belong value, initData also
 * registers this activity for device-state and IO-control callbacks and starts the client of the
 * matching box device, which onDestroy stops again. Clicks route through onClick to QR sharing,
 * tag sharing, a notification-type picker, SIM card service, cloud payment or deletion. Deletion
 * asks for confirmation, calls the server, and removes the device locally and finishes with
 * RESULT_OK only when the server's code is zero.
 */
package com.cysatec.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.adddevice.QrCodeShareInfoActivity;
import cn.sylato.activity.share.TagListActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.DialogUtil;

import com.cysatec.Device;
import com.cysatec.activity.ViewOfSettingSelect;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.http.LiteHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

//离线模式的设备
public class OfflineSettingActivity extends BaseActivity implements View.OnClickListener, DeviceStateCallbackToUiInterface, IOCtrlCallBackInterface {
    private DeviceDB deviceDB;
    private String TAG = "guo..OfflineSettings";
    private int callType;
    private DeviceServiceJsonBean.Resp.DataBean sList;
    private String uid;
    private Device device;
    /**
     * Parent device looked up by the device's belong value; stays null when belong is empty or no
     * box is found, and each later use checks for null.
     */
    private Device boxDevice;
    /**
     * Labels for the notification-type picker, indexed by the result stored in onActivityResult;
     * initData may cut it down to two entries.
     */
    String[] item;
    public RelativeLayout cloudRl;
    public RelativeLayout callRl;
    public RelativeLayout qrRl;
    public RelativeLayout shareRl;
    public RelativeLayout flowRl;
    public TextView uidTv;
    public TextView cloudTv;
    public TextView callTv;
    public TextView qrTv;
    public TextView iccidTv;
    public Button deleteBtn;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showWaitDialog();
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_setting);
        cloudRl = findViewById(R.id.cloud_rl);
        callRl = findViewById(R.id.call_rl);
        qrRl = findViewById(R.id.qr_rl);
        shareRl = findViewById(R.id.share_rl);
        flowRl = findViewById(R.id.flow_rl);
        uidTv = findViewById(R.id.uid_tv);
        callTv = findViewById(R.id.call_tv);
        iccidTv = findViewById(R.id.iccid_tv);
        deleteBtn = findViewById(R.id.delete_btn);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.page25_base));
        // initData must run after the views are found because it writes uidTv, and initView must
        // run after initData because it reads device.
        initData();
        initView();
    }

    private void initData() {
        deviceDB = new DeviceDB(this);
        item = getResources().getStringArray(R.array.messagetype);
        Log.d("guo..initData", UbiaApplication.isOppo() + ".." + UbiaApplication.isInitOPPOPush);
        // When both flags are true the picker offers only the first two labels, and
        // DefaultReceiverType is set to 1.
        if (UbiaApplication.isOppo() && UbiaApplication.isInitOPPOPush) {//如果是OPPO 只保留前两项
            item = new String[]{item[0], item[1]};
            UbiaApplication.DefaultReceiverType = 1;
        }

        uid = getIntent().getStringExtra("dev_uid");
        uidTv.setText(uid);
        // The result is dereferenced right away, so this screen expects the uid to exist in the
        // local database.
        device = deviceDB.getLocalDevice(uid);

        Log.d("guo..", "device=" + device.uid + "..owner = " + device.deviceInfo.owner);
        if (!StringUtils.isEmpty(device.deviceInfo.belong)) {
            // Callbacks and the box client are set up only for devices attached to a box; the
            // started box is the one doDeleteMyDevice later asks to drop this uid.
            DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
            IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);

            boxDevice = deviceDB.getLocalBoxDevice(device.deviceInfo.belong);
            Log.d("guo..delete", "boxDevice=" + boxDevice);
            if (boxDevice != null) {
                boxDevice.startClient();
            }
        }
    }

    private void initView() {
        findViewById(R.id.deviceonline_scrollview).setVisibility(View.GONE);
        findViewById(R.id.deviceoffline_scrollview).setVisibility(View.VISIBLE);
        // Any exception here is printed and skips the remaining setup, so rows after the failing
        // step get no click listener.
        try {
            cloudRl.setOnClickListener(this);

            //主人才显示二维码
            if (device.deviceInfo.owner == 0) {
                // Each branch hides one of the QR and share rows and shows the other, so exactly
                // one of them is visible: the QR row for owner 0, the share row for any other
                // value.
                shareRl.setVisibility(View.GONE);

                //二维码
                qrRl.setVisibility(View.VISIBLE);
                qrRl.setOnClickListener(this);
            } else {
                qrRl.setVisibility(View.GONE);

                //分享
                shareRl.setVisibility(View.VISIBLE);
                shareRl.setOnClickListener(this);
            }

            //流量卡
            if (StringUtils.isEmpty(device.deviceInfo.iccid) && (device.deviceInfo.zoneid != 1 && device.deviceInfo.zoneid != 4)) {
                // The row is hidden only when iccid is empty and zoneid is neither 1 nor 4; for
                // example, an empty iccid with zoneid 4 still shows the row, with empty ICCID
                // text.
                flowRl.setVisibility(View.GONE);
            } else {
                iccidTv.setText(device.deviceInfo.iccid);
            }

            deleteBtn.setOnClickListener(this);

            callRl.setOnClickListener(this);
            flowRl.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoQr() {
        startActivity(new Intent(this, QrCodeShareInfoActivity.class).putExtra("uid", uid).putExtra("password",
                device.deviceInfo.viewPassword).putExtra("zoneId", device.deviceInfo.zoneid)
                .putExtra("pkg", device.deviceInfo.hardware_pkg).putExtra("isShare", true));
    }

    private void getDeviceService() {
        DeviceServiceJsonBean poj = new DeviceServiceJsonBean();
        poj.setUuid(SharedPreferencesMaganger.getUUID(this));
        poj.setUid(new String[]{uid});
    }

    /**
     * The request code is sent both as the code extra and as the startActivityForResult code, so
     * onActivityResult can match the picker; onClick passes 11.
     */
    private void gotoSelectList(String[] list, String msgType, int callType) {
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", callType);
        bundle.putStringArray("item", list);
        bundle.putString("text", msgType);
        bundle.putString("title", getString(R.string.page10_call_alert));
        intent.putExtras(bundle);
        startActivityForResult(intent, callType);
    }

    private void deleteDevice() {
        DialogUtil.getInstance().deleteDeviceDialog(this, device.deviceInfo.owner, 0, new DialogUtil.DialogCallback() {
            @Override
            public void commit(String editString) {
                // The string "1" deletes with clear_cloud set to true; any other string sends it
                // as false.
                if (editString.equals("1")) {
                    deleteServerDevice(true);
                } else {
                    deleteServerDevice(false);
                }
            }

            @Override
            public void commit() {
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Sends the account UUID, the uid and the clear_cloud flag; the wait dialog opens in onStart
     * and is dismissed in both the success and failure callbacks.
     */
    private void deleteServerDevice(boolean clearCloud) {
        LiteHttpClient liteHttpClient = LiteHttpClient.getInstance();
        DeviceAddBean poj = new DeviceAddBean();
        poj.setUuid(SharedPreferencesMaganger.getUUID(this));
        poj.setUid(uid);
        poj.setClear_cloud(clearCloud);
        liteHttpClient.deleteDevice(this, poj, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissWaitDialog();
                String s = response.toString();
                Log.d("guo..delete", s);
                if (s != null) {
                    // Success depends on the code field alone; org.json's optInt returns 0 when
                    // the field is missing or not numeric, so such a response is also treated as a
                    // successful delete.
                    int code = response.optInt("code");
                    if (code == 0) {
                        // Local cleanup runs only after the server accepts; then RESULT_OK is
                        // returned to the caller and the screen closes.
                        doDeleteMyDevice();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        getHelper().showMessage(getString(R.string.remove_camera_failed));
                    }
                } else {
                    getHelper().showMessage(getString(R.string.remove_camera_failed));
                }

            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissWaitDialog();
                getHelper().showMessage(getString(R.string.login_neterror));
            }
        });
    }

    /**
     * Removes the local records in order: the box's entry for this uid when a box exists, the
     * in-memory DeviceList entry, the notification tag, the country code stored under the
     * upper-cased uid, and the database row.
     */
    private void doDeleteMyDevice() {
        if (boxDevice != null) {
            boxDevice.advancedSettings.removeDevice(device.uid);
        }

        DeviceManagerment.DeviceList.remove(device);
        NotificationTagManager.getInstance().removeTag(uid);
        PreferenceUtil.getInstance().remove("COUNTRYCODE" + uid.toUpperCase());
        new DeviceDB(this).removeDeviceByUID(uid);
    }

    private void gotoShare() {
        DeviceManagerment.getDevice(uid);
        startActivity(new Intent(this, TagListActivity.class).putExtra("uid", uid));
    }

    @Override
    public void IOCtrlResultCallback(int avIndex, int serviceType, int IOCtrlType, byte[] data, int size) {
        byte[] bytes2 = new byte[8];
        System.arraycopy(data, 5, bytes2, 0, 8);
        Log.d("guo..", "IOCtrlResultCallback." + ByteUtil.getString(bytes2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, "onActivityResult result=" + result);
            switch (requestCode) {
                case 11: {
                    //设置消息通知:0.打开,1.关闭,2:定时
                    PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK" + uid, result);
                    callTv.setText(item[result]);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the box client started in initData, but only when it reports being connected.
        if (boxDevice != null) {
            if (boxDevice.isConnected) {
                boxDevice.stopClient();
            }
        }
        super.onDestroy();
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String contactId, int status) {
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String id, byte[] data, String contactType) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.delete_btn) deleteDevice();
        else if (id == R.id.qr_rl) gotoQr();
        else if (id == R.id.share_rl) gotoShare();
        else if (id == R.id.call_rl) gotoSelectList(item, callTv.getText().toString(), 11);
        else if (id == R.id.flow_rl) startActivity(new Intent(this, cn.sylato.activity.SimCardServiceActivity.class).putExtra("uid", uid));
        else if (id == R.id.cloud_rl) startActivity(new Intent(this, cn.sylato.activity.my.cloudservice.pay.PayServiceActivity.class).putExtra("uid", uid).putExtra("name", device.deviceInfo.nickName));
    }
}
