/*
 * Shows a box device's identity and version details, lets the user rename it through an HTTP call,
 * and drives firmware or system updates. onCreate looks the device up by the "uid" extra,
 * registers this activity for device-state and IO-control callbacks, and then either fills the
 * labels at once or starts a reconnect. Device payloads are posted to uiHandler. It shows download
 * progress, and once the device comes back it compares the new versions against the labels to
 * report success or failure. The isUpdating and isUpdataFw flags, together with waitCount and
 * isDownloadComplete on the shared AdvancedSettings, carry update state between the handlers and
 * the state callbacks.
 */
package cn.sylato.activity.adddevice.box;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.util.ShowDialogCallback;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.MyProgressBar;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ubia.IOTC.Packet;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Registered with both callback managers in onCreate, so device state changes and IO-control
 * results for this screen arrive in the three interface methods at the bottom.
 */
public class BoxSettings extends BaseActivity implements View.OnClickListener, DeviceStateCallbackToUiInterface,
        IOCtrlCallBackInterface {

    /**
     * Stays null until showDialog runs on the first download progress report, which is why the
     * 4632 branch null-checks it before use.
     */
    private ProgressDialog progressDialog;

    /**
     * Resolved from DeviceManagerment by uid in onCreate; every label the handlers fill is read
     * from its deviceInfo.
     */
    private Device device;
    public RelativeLayout nameRl;

    public RelativeLayout settingCheckVersionRl;

    public TextView settingModelTv;

    public TextView settingNameTv;

    public TextView settingVersionTv;

    public TextView systemVersionTv;

    public TextView settingProductsTv;

    public TextView settingIdTv;

    public TextView updateBtn;

    private MyProgressBar mProgressBar;
    private String uid;
    /**
     * The device's own AdvancedSettings object, so the version data and the waitCount and
     * isDownloadComplete values used here are the same fields the device object sees.
     */
    private AdvancedSettings advancedSettings;
    /**
     * Set by the first download progress report and cleared in case 2 of uiHandler. While it is
     * set, connection drops trigger a reconnect instead of stopping the client, and login
     * callbacks skip refreshing the labels.
     */
    private boolean isUpdating = false;
    /**
     * Set when the user confirms a firmware update and cleared for a system update; it picks the 1
     * s or 3 s tick of the wait counter and decides which label case 2 compares.
     */
    private boolean isUpdataFw = false;// 是否升级固件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_box_setting);
        nameRl = findViewById(R.id.name_rl);
        settingCheckVersionRl = findViewById(R.id.setting_check_version_rl);
        settingModelTv = findViewById(R.id.setting_model_tv);
        settingNameTv = findViewById(R.id.setting_name_tv);
        settingVersionTv = findViewById(R.id.setting_version_tv);
        systemVersionTv = findViewById(R.id.system_version_tv);
        settingProductsTv = findViewById(R.id.setting_products_tv);
        settingIdTv = findViewById(R.id.setting_id_tv);
        updateBtn = findViewById(R.id.update_btn);
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("uid");
        device = DeviceManagerment.getBoxDevice(uid);
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
        initView();
        if (device != null) {
            advancedSettings = device.advancedSettings;
            // A connected device can be shown at once and queried for the newest versions;
            // otherwise connect runs, and the labels are filled by
            // DeviceLoginCallbackToUiInterface when the login callback arrives.
            if (device.isConnected) {
                uiHandler.sendEmptyMessage(0);
                getLastVersion();
            } else {
                connect();
            }
        }

    }

    /**
     * Each call starts a new thread for reConnect, keeping that work off the calling thread; both
     * onCreate and reconnectHandler use it.
     */
    private void connect() {
        new Thread() {
            @Override
            public void run() {
                device.reConnect();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The spinner is created only here; checkVersion and the 4632 branch show and dismiss it
     * around the update request.
     */
    private void initView() {
        mProgressBar = new MyProgressBar(this, null);
        // 设置点击监听器
        nameRl.setOnClickListener(this);
        settingCheckVersionRl.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        // Only the id and name are filled here, the name from the cached nickname; the remaining
        // labels wait for message 0.
        settingIdTv.setText(uid);
        settingNameTv.setText(device.deviceInfo.nickName);
    }

    /**
     * 升级的显示对话框
     */
    public void showDialog() {
        Log.e("SettingActivity...guo", "showDialog");
        // A new dialog is built on each call and replaces the previous reference; its message
        // starts at 0% and is rewritten by later progress reports.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        String message = getText(R.string.page10_u_firmware_updating).toString();
        progressDialog.setMessage(message + "0%");
        progressDialog.setCanceledOnTouchOutside(false);
        // Showing a dialog while the activity is finishing would attach a window to a closing
        // activity, so it is skipped then.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Created as an activity field, so it is bound to the thread that constructs the activity, and
     * every case may touch views. Message 0 fills the labels, 1 advances the post-download wait
     * counter, 2 reports the outcome after reconnecting, and 4632 carries the device's update
     * status bytes.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:// 更新设备信息
                    settingIdTv.setText(uid);
                    settingModelTv.setText(device.deviceInfo.model);
                    settingNameTv.setText(device.deviceInfo.nickName);
                    String deviceVer = advancedSettings.getFullVersion(BoxSettings.this, device.deviceInfo.fullFwVer,
                            false, uid);
                    settingVersionTv.setText(deviceVer);
                    Log.d("guo..",
                            "fullFwVer=" + device.deviceInfo.fullFwVer + ":"
                                    + advancedSettings.getLocalVersion("70.0.0.0") + ":"
                                    + device.deviceInfo.fwVer4G);
                    if (device.deviceInfo.fullFwVer != advancedSettings.getLocalVersion("70.0.0.0")) {
                        systemVersionTv.setText(advancedSettings.getFullVersion(BoxSettings.this,
                                device.deviceInfo.fwVer4G, false, uid));
                    } else {
                        systemVersionTv
                                .setText(advancedSettings.getFullVersion(BoxSettings.this, device.deviceInfo.mcuVer,
                                        false, uid));
                    }
                    settingProductsTv.setText(device.deviceInfo.vendor);
                    break;
                case 1:
                    // Ticks every second for a firmware update and every three seconds otherwise,
                    // raising waitCount by one each time. Starting from 0, it reaches 100 after
                    // 100 ticks (about 100 s or 300 s), then resets and closes the dialog, unless
                    // a state callback has already removed the pending ticks and scheduled message
                    // 2.
                    if (advancedSettings.waitCount == 100) {
                        advancedSettings.waitCount = 0;
                        progressDialog.dismiss();
                        uiHandler.removeMessages(1);
                    } else {
                        String toast = getString(R.string.page10_u_firmware_update_toast);
                        progressDialog.setMessage(advancedSettings.waitCount + "%..." + toast);

                        advancedSettings.waitCount++;

                        if (isUpdataFw) {
                            uiHandler.sendEmptyMessageDelayed(1, 1000);
                        } else {
                            uiHandler.sendEmptyMessageDelayed(1, 3000);
                        }

                    }
                    break;
                case 2:// 升级结束，比较版本
                    // Runs two seconds after the device reports state 3, 4 or 5 during an update.
                    progressDialog.dismiss();
                    isUpdating = false;
                    advancedSettings.waitCount = 0;
                    // The labels still hold the pre-update versions, because the login callback
                    // skips message 0 while isUpdating is set; a new version string equal to the
                    // label is therefore reported as a failed update.
                    String newVer = advancedSettings.getFullVersion(BoxSettings.this, device.deviceInfo.fullFwVer,
                            false, uid);
                    String newSystemVer = advancedSettings.getFullVersion(BoxSettings.this,
                            device.deviceInfo.fwVer4G, false, uid);
                    if (isUpdataFw) {
                        Log.d("guo..", "isUpdataFw:" + isUpdataFw + ".newVer=" + newVer + ",oldVer="
                                + settingVersionTv.getText().toString());
                        if (newVer.equals(settingVersionTv.getText().toString())) {
                            getHelper().showMessage(R.string.firmware_update_fail);
                        } else {
                            settingVersionTv.setText(newVer);
                            getHelper().showMessage(R.string.firmware_update_success);
                        }
                    } else {
                        Log.d("guo..", "isUpdataFw:" + isUpdataFw + ".newVer=" + newSystemVer + ",oldVer="
                                + systemVersionTv.getText().toString());
                        if (newSystemVer.equals(systemVersionTv.getText().toString())) {
                            getHelper().showMessage(R.string.firmware_update_fail);
                        } else {
                            systemVersionTv.setText(newSystemVer);
                            getHelper().showMessage(R.string.firmware_update_success);
                        }
                    }
                    break;
                case 4632:
                    byte[] byUpdateStatus = (byte[]) msg.obj;
                    // Status is a little-endian int at offset 0 of the payload; 2 is handled as a
                    // failed download and any other value as progress.
                    int status = Packet.byteArrayToInt_Little(byUpdateStatus, 0);
                    Log.d("guo..", "fw result:" + status);
                    if (status == 2) {// 升级失败
                        // Cleanup runs only while the progress dialog is showing; setting
                        // isDownloadComplete keeps later reports from reopening it.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            advancedSettings.waitCount = 0;
                            progressDialog.dismiss();
                            mProgressBar.dismiss();
                            uiHandler.removeMessages(1);
                            advancedSettings.isDownloadComplete = true;
                        }
                        getHelper().showMessage(R.string.download_fail);
                    } else {
                        // The dialog opens on the first progress report, or reopens if it was
                        // closed while the download is still marked incomplete; the spinner from
                        // checkVersion is closed at that moment.
                        if (progressDialog == null
                                || (!advancedSettings.isDownloadComplete && !progressDialog.isShowing())) {
                            mProgressBar.dismiss();
                            showDialog();
                        }
                        String message = getText(R.string.page10_u_firmware_updating).toString();

                        if (!advancedSettings.isDownloadComplete) {
                            // Progress is a second little-endian int at offset 4, shown directly
                            // as a percentage.
                            int progress = Packet.byteArrayToInt_Little(byUpdateStatus, 4);
                            Log.d("guo..", "fw progress:" + progress);
                            progressDialog.setMessage(message + progress + "%");
                            isUpdating = true;
                            // At 100% or more, with the dialog showing, a reconnect is queued for
                            // 40 s later and the wait counter starts after 1 s.
                            if (progress >= 100 && progressDialog.isShowing()) {
                                reconnectHandler.sendEmptyMessageDelayed(0, 40000);
                                uiHandler.sendEmptyMessageDelayed(1, 1000);// 设备升级完成
                                // 不再显示进度
                                advancedSettings.isDownloadComplete = true;
                            }
                        }
                    }
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }

    });

    /**
     * Any message just runs connect; what 0 is used so hasMessages(0) can tell whether a reconnect
     * is already pending.
     */
    Handler reconnectHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            connect();
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        // Listeners are set on only three views, so the version row and the update button both
        // lead to checkVersion.
        if (v.getId() == R.id.name_rl) {
            showPwdNameDialog();
        } else {
            checkVersion();
        }
    }

    private void getLastVersion() {
        // Requests the newest available versions using the stored TOKEN and the device's model
        // number; checkVersion later compares the lastVersion fields of the same AdvancedSettings
        // object.
        advancedSettings.getLastVersion(this, device, getHelper().getConfig("TOKEN"), device.deviceInfo.modelNum, false);
    }

    private void checkVersion() {

        Log.d("guo..", "lastVersion=" + advancedSettings.lastVersion + ".localVer=" + device.deviceInfo.fullFwVer);
        // Firmware is checked first and offered alone; the system image is considered only when
        // firmware is current, so one click offers at most one update, and with neither newer a
        // "latest version" message is shown.
        if (advancedSettings.lastVersion > device.deviceInfo.fullFwVer) {
            String newVersion = getString(R.string.page10_u_firmware_update_newversion)
                    + advancedSettings.lastFirmwareVersion + " \n" + advancedSettings.fileDesc;
            getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), newVersion,
                    new ShowDialogCallback() {
                        @Override
                        public void callback(boolean isCommit) {
                            if (isCommit) {
                                mProgressBar.show();
                                advancedSettings.isDownloadComplete = false;
                                // If updateFw(false) returns false, the spinner closes at once; on
                                // success it stays up until the first progress report replaces it
                                // with the dialog.
                                boolean isSuccess = advancedSettings.updateFw(false);
                                if (!isSuccess) {
                                    mProgressBar.dismiss();
                                } else {
                                    isUpdataFw = true;
                                }
                            } else {
                                mProgressBar.dismiss();
                            }
                        }
                    });
            return;
        }

        Log.d("guo..", "lastSystemVer=" + advancedSettings.lastVersion4G + ".localSystemVer="
                + device.deviceInfo.fwVer4G);
        // A lastVersion4G of 0 never triggers the prompt, whatever localVersion4G holds.
        if (advancedSettings.lastVersion4G != 0 && advancedSettings.lastVersion4G > advancedSettings.localVersion4G) {
            String newVersion = getString(R.string.page10_u_firmware_update_newversion)
                    + advancedSettings.lastFirmwareVersion4G + " \n" + advancedSettings.fileDesc4G;
            getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), newVersion,
                    new ShowDialogCallback() {
                        @Override
                        public void callback(boolean isCommit) {
                            if (isCommit) {
                                advancedSettings.isDownloadComplete = false;
                                boolean isSuccess = advancedSettings.updateSystem();
                                if (!isSuccess) {
                                    mProgressBar.dismiss();
                                } else {
                                    // Clearing the flag makes the wait counter tick every 3 s and
                                    // has case 2 compare the system version label.
                                    isUpdataFw = false;
                                }
                            } else {
                                mProgressBar.dismiss();
                            }
                        }
                    });
            return;
        }
        getHelper().showMessage(R.string.page10_u_firmware_update_lastversion);
    }

    private void showPwdNameDialog() {

        DialogUtil.getInstance().showNamePwdDialog(this, device.deviceInfo.owner,
                true, new DialogUtil.DialogCallback() {

                    @Override
                    public void commit(final String name) {
                        // An empty entry only shows a prompt, and an unchanged name does nothing;
                        // only a different name shows the wait dialog and calls the server.
                        if (TextUtils.isEmpty(name)) {
                            getHelper().showMessage(R.string.add_input_name);
                        } else if (!device.deviceInfo.nickName.equals(name)) {
                            showWaitDialog();
                            updateDevice(name);
                        }

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void commit() {

                    }

                }, null, null);
    }

    private void updateDataToUI(int cmd, byte[] data) {

        // Called from IOCtrlResultCallback. Non-null payloads of types 4630 and 4632 are
        // repackaged as uiHandler messages so view work happens on the handler's thread; every
        // other type is dropped.
        switch (cmd) {
            case 4630:

                if (data != null) {
                    if (data != null) {
                        Message msg = new Message();
                        msg.obj = data;
                        msg.what = 4630;
                        uiHandler.sendMessage(msg);
                    }
                }
                break;
            case 4632:
                if (data != null) {
                    Message msg = new Message();
                    msg.obj = data;
                    msg.what = 4632;
                    uiHandler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the new name to the server. The in-memory device, the DeviceDB row and the labels
     * change only when the response code is 0 and the body parses into DeviceEditBean.Result.
     */
    private void updateDevice(final String newName) {
        NewApiHttpClient instance = NewApiHttpClient.getInstance();
        DeviceEditBean deviceBean = new DeviceEditBean();
        deviceBean.setDev_name(newName);
        deviceBean.setUid(uid);
        instance.updateDevice(this, deviceBean, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                dismissWaitDialog();
                // new String(bytes) decodes the body with the platform default charset.
                String response = new String(bytes);
                Log.d("guo..updateDevice", "response=" + response);
                try {
                    JSONObject data = new JSONObject(response);
                    int code = data.getInt("code");
                    if (code == 0) {
                        DeviceEditBean.Result fromJson = new Gson().fromJson(response, DeviceEditBean.Result.class);
                        if (fromJson != null) {
                            device.deviceInfo.nickName = newName;
                            DeviceDB deviceDB = new DeviceDB(BoxSettings.this);
                            // The row is rewritten with the device's current password, location,
                            // zone and family, so only the name takes a new value.
                            deviceDB.updateBoxDevice(newName, uid, device.deviceInfo.viewPassword,
                                    device.deviceInfo.location, device.deviceInfo.zoneid,
                                    device.deviceInfo.familyId);
                            dismissWaitDialog();
                            uiHandler.sendEmptyMessage(0);
                            getHelper().showMessage(R.string.page10_success_to_update_device_name);
                            settingNameTv.setText(newName);
                        }
                    } else {
                        getHelper().showMessage(R.string.fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
                // A network or HTTP failure closes the wait dialog and shows the generic failure
                // message.
                dismissWaitDialog();
                getHelper().showMessage(R.string.fail);
            }
        });
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String uniqueId, int state) {
        if (state == -2013 || state == -2004) {
            if (isUpdating && !reconnectHandler.hasMessages(0)) {
                reconnectHandler.sendEmptyMessage(0);
            } else {
                dismissWaitDialog();
                device.stopClient();
            }
            return;
        }
        if (state == 3 ||
                state == 4 ||
                state == 5) {
            if (isUpdating) {
                uiHandler.removeMessages(1);
                uiHandler.sendEmptyMessageDelayed(2, 2000);
            }
            return;
        }
        if (state == 6) {
            if (isUpdating && !reconnectHandler.hasMessages(0)) {
                reconnectHandler.sendEmptyMessage(0);
            } else {
                dismissWaitDialog();
                device.stopClient();
            }
            return;
        }
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] obj, String timeTamp) {

        Log.d("guo..getLastVersion", "localVersion4G=" + advancedSettings.localVersion4G);
        if (!isUpdating) {
            getLastVersion();
            uiHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void IOCtrlResultCallback(int nMsgId, int nChannel, int nMsgType, byte[] data, int nDataSize) {
        updateDataToUI(nMsgType, data);
    }
}
