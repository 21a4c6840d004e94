/*
 * Lets the user choose a Wi-Fi network for a device and send it a password. initData finds the
 * device, first through MainCameraFragment and then through DeviceDB, and requests its
 * access-point list. IOCtrlResultCallback parses type 0x3D responses into wifiList, sorts it by
 * signal and posts to uiHandler, which refreshes the adapter. Tapping a row stores the choice and
 * hides the list; OK then sends the ssid and typed key, and later list responses are reported as
 * success or failure. A delayed message 2 serves as a ten-second timeout that a parsed list
 * cancels, and device-state changes either request the list again or trigger a reconnect.
 */
package com.cysatec.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.WifiInfo;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.WifiListAdapter;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.cysatec.fragment.MainCameraFragment;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiSettingActivity extends BaseActivity implements View.OnClickListener, IOCtrlCallBackInterface, DeviceStateCallbackToUiInterface, AdapterView.OnItemClickListener {
    /**
     * Network chosen in onItemClick; null until a row is tapped, and OK does nothing while it is
     * null.
     */
    private WifiInfo wifiInfo;
    private String TAG = "guo..WifiSettings";
    public LinearLayout wifiListLl;
    public ListView wifiLv;

    public TextView tipTv;
    public EditText keyEt;
    public TextView btnOk;
    public TextView refreshTv;

    private WifiListAdapter wifiListAdapter;
    private String mDevUID;
    private DeviceInfo deviceInfo;
    /**
     * Cleared by getAPList, filled and sorted by IOCtrlResultCallback, and handed to the adapter
     * by uiHandler message 0.
     */
    private List<WifiInfo> wifiList = new ArrayList<WifiInfo>();
    private Device device;
    /**
     * Stays null when no device was found; initData and the state callback check it before calling
     * getAPList.
     */
    private AdvancedSettings advancedSettings;

    private void initView() {
        setTitle(getString(R.string.page10_dialog_AdvancedSetting));

        //wifi列表
        wifiListAdapter = new WifiListAdapter(this);
        wifiLv.setAdapter(wifiListAdapter);
        wifiListAdapter.setData(wifiList);
        wifiLv.setOnItemClickListener(this);

        btnOk.setOnClickListener(this);
        refreshTv.setOnClickListener(this);
    }

    /**
     * Registers both callbacks on every resume; onPause clears only the device-state registration
     * and drops all pending uiHandler messages, including the timeout.
     */
    @Override
    protected void onResume() {
        initCallback();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_setting_wifi);
        wifiListLl = findViewById(R.id.wifi_list_ll);
        wifiLv = findViewById(R.id.wifi_lv);
        tipTv = findViewById(R.id.tip_tv);
        keyEt = findViewById(R.id.key_et);
        btnOk = findViewById(R.id.btn_ok);
        refreshTv = findViewById(R.id.refresh_tv);
        super.onCreate(savedInstanceState);
        // initView runs afterwards and replaces this title with its own.
        setTitle(getString(R.string.setting_wifi));
        ActivityManager.getAppManager().addActivity(this);
        initData();
        initView();
    }

    /**
     * Prefers the live instance held by MainCameraFragment and falls back to the database copy;
     * the list is requested at once only when advanced settings exist.
     */
    private void initData() {
        mDevUID = getIntent().getStringExtra("uid");
        device = MainCameraFragment.getExistDevice(mDevUID);
        if(device == null){
            DeviceDB deviceDB = new DeviceDB(this);
            device = deviceDB.getLocalDevice(mDevUID);
        }
        if (device != null) {
            this.deviceInfo = device.deviceInfo;
            this.advancedSettings = device.advancedSettings;
        }
        if(advancedSettings != null){
            getAPList();
        }
    }

    private void initCallback() {
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        stopCheck = true;
        super.onStop();
    }

    private void getAPList() {
        // Arms the timeout first: if no parsed list arrives within 10000 ms, message 2 dismisses
        // the wait dialog and shows failure.
        uiHandler.sendEmptyMessageDelayed(2, 10000);
        showWaitDialog();
        wifiList.clear();
        advancedSettings.getDeviceApList();
    }

    boolean stopCheck = true;

    @Override
    public void onClick(View view) {
        // OK is ignored until a network is chosen; the outcome arrives later as a 0x3D response
        // and shows up as uiHandler message 1 or 2.
        if (view.getId() == R.id.btn_ok && wifiInfo != null) {
            showWaitDialog();
            advancedSettings.setDeviceAp(wifiInfo.ssid, keyEt.getText().toString(), 0);
        } else if (view.getId() == R.id.refresh_tv) {
            getAPList();
        }
    }

    /**
     * Orders by rssi, strongest first, so -40 comes before -70; any exception from the sort is
     * printed and ignored.
     */
    private void sortWifiList() {
        try {
            Collections.sort(wifiList, new Comparator<WifiInfo>() {
                public int compare(WifiInfo log1, WifiInfo log2) {
                    if (log1.rssi > log2.rssi) {
                        return -1;
                    }
                    return 1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void IOCtrlResultCallback(int avIndex, int serviceType, int IOCtrlType, byte[] data, int dataSize) {
        // Byte 5 holds the result, and seven 68-byte records start at offset 8, so data must hold
        // at least 8 + 476 = 484 bytes; otherwise arraycopy throws and the catch drops the whole
        // response.
        if (IOCtrlType == 0x3D) {
            try {
                int res = data[5];
                byte[] bytes = new byte[7 * 68];
                byte[] bytes2 = new byte[68];
                boolean picked = false;
                if (res == 0) {
                    // 0x10 matches no case in uiHandler, so it only dismisses the wait dialog.
                    uiHandler.sendEmptyMessage(0x10);
                }
                System.arraycopy(data, 8, bytes, 0, bytes.length);
                // 每条 wifi 记录占 68 字节:长度、加密方式、信号、有效标志,之后是 ssid
                for (int i = 0; i < 7; i++) {
                    System.arraycopy(bytes, i * 68, bytes2, 0, 68);
                    byte ssidLen = bytes2[0];
                    // A negative length byte, or one above 64 so that 4 + length passes 68, throws
                    // here and abandons the remaining records.
                    byte[] bytesSsid = new byte[ssidLen];
                    System.arraycopy(bytes2, 4, bytesSsid, 0, ssidLen);
                    String ssid = new String(bytesSsid, "UTF-8");
                    byte mode = bytes2[1];
                    byte rssi = bytes2[2];
                    byte valid = bytes2[3];
                    // Once a network is picked the list is hidden, and a record that matches the
                    // pick with valid == 2 marks the response as a success.
                    if (valid == 2 && wifiInfo != null && ssid.equals(wifiInfo.ssid)) {
                        picked = true;
                    }
                    if (ssidLen > 0 && valid > 0 && ssid.length() > 0) {
                        WifiInfo wifi = new WifiInfo();
                        wifi.ssid = ssid;
                        wifi.rssi = rssi;
                        wifi.valid = valid;
                        wifi.authMode = mode;
                        wifiList.add(wifi);
                    }

                    Log.d("guo..", "搜索到Wifi列表" + ",ssidLen=" + ssidLen + ",ssid=" + ssid + ",authMode=" + mode + "." + "rssi=" + rssi + ",valid=" + valid);
                }
                // Outcomes are reported only after a pick has hid the list; the message 0 sent
                // right after still refreshes the adapter and cancels the pending timeout.
                if (wifiListLl.getVisibility() == View.GONE && wifiInfo != null) {
                    uiHandler.sendEmptyMessage(picked ? 1 : 2);
                }
                sortWifiList();
                uiHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bound to the thread that creates the activity; any message makes the device reconnect.
     */
    Handler reconnectHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            device.reConnect();
            return false;
        }
    });

    Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message first dismisses the wait dialog; values other than 0, 1 and 2 do
            // nothing more.
            dismissWaitDialog();
            switch (msg.what) {
                case 0:
                    uiHandler.removeMessages(2);
                    wifiListAdapter.setData(wifiList);
                    break;
                case 1:
                    getHelper().showMessage(getString(R.string.success));
                    break;
                case 2:
                    getHelper().showMessage(getString(R.string.fail));
                    break;
            }
            return false;
        }
    });

    @Override
    public void DeviceStateCallbackToUiInterface(String devID, int devStatus) {
        // Reacts only to mDevUID when it is known to MainCameraFragment.
        if (devID != null && devID.equals(mDevUID) && device != null && MainCameraFragment.getExistDevice(devID) != null) {
            // Statuses 3, 4 and 5 request the list again through uiHandler; any other status asks
            // the device to reconnect.
            if (devStatus == 3 || devStatus == 4 || devStatus == 5) {
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (advancedSettings != null) {
                            getAPList();
                        }
                    }
                });
            } else {
                reconnectHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result extra; this screen starts no activity for a result.
        if (data != null) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, "onActivityResult result=" + result);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout so its failure message cannot appear after the screen is gone.
        uiHandler.removeMessages(2);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // From here on, list responses are read as the result of a connection attempt to this
        // ssid.
        wifiInfo = wifiList.get(position);
        tipTv.setText(String.format(getString(R.string.add_repeat_tip_14), wifiInfo.ssid));
        wifiListLl.setVisibility(View.GONE);
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String id, byte[] data, String contactType) {

    }
}
