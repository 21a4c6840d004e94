/*
 * Final step of adding a camera: the user picks a name and a location, then the screen connects to
 * the device, sends it a setup command, waits for its completion reply, and registers it with the
 * server and the local database. Control runs from addCamera to connectCamera. A 4G device goes
 * straight into the setupHandler retry loop; any other device starts its client, and
 * DeviceStateCallbackToUiInterface starts the loop once the device reports online.
 * IOCtrlResultCallback with message type 43 cancels the pending timers and, five seconds later,
 * sends the bind request, whose reply leads to addDeviceToDatabase and a success dialog. Three
 * handlers carry the flow: mHandler holds the 15-second failure timeouts, setupHandler repeats
 * setupDevice, and uiHandler shows the progress dialog and the error dialogs by message code.
 */
package com.cysatec.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.adddevice.AddCameraMainActivity;
import cn.sylato.activity.adddevice.AddCameraWifiActivity;
import cn.sylato.activity.adddevice.AddCarmeraReadyActivity;
import cn.sylato.activity.adddevice.apn.ApnInfoActivity;
import cn.sylato.activity.adddevice.apn.QrCodeAPNActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.MD5Util;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.fragment.MainCameraFragment;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.http.HttpClient;
import com.http.LiteHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.security.SecureRandom;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements both callback interfaces so initCallback can hand this activity to the two managers:
 * the state callback starts setup and the IO control callback finishes it.
 */
public class AddCameraSetupActivity extends BaseActivity implements DeviceStateCallbackToUiInterface, IOCtrlCallBackInterface {
    public EditText nameEt;
    public TextView addBtn;
    private ProgressDialog connectProgressDialog;
    public RelativeLayout areaLL;
    /**
     * Starts as an empty string rather than null, so setArea can uppercase it and build its
     * preference key even when no extras arrived.
     */
    private String selectUidStr = "";
    /**
     * Generated anew by connectCamera on every attempt; setupDevice sends it to the device and
     * addDeviceToDatabase stores it.
     */
    private String password;

    private PopupWindow deviceNamePopWindow;
    private LocalInfo localInfo;
    /**
     * Stays null until setArea runs, and addCamera refuses to continue while it is null.
     */
    private String country;//国家代码
    private List<LocalInfo> localInfos;
    public TextView areaTv;
    private Drawable showPsdOn;
    private Drawable showPsdOff;
    /**
     * Copied from the chosen location's id by setArea and stored with newly added device rows.
     */
    private int familyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_sonic_three);
        nameEt = findViewById(R.id.name_et);
        areaTv = findViewById(R.id.area_tv);
        addBtn = findViewById(R.id.add_btn);
        super.onCreate(savedInstanceState);
        // The button only runs addCamera's checks; a passing check starts the whole connect, setup
        // and bind chain.
        addBtn.setOnClickListener(v -> addCamera());
        setTitle(getString(R.string.add_sonic_adddevice));
        initCallback();
        getCameraInfo();
        initRightDrawable();
        SoundPoolUtil.getInstance().play(this,4);//start to play music
    }

    private void getCameraInfo() {
        // Extras carry the device UID and pkg; device is looked up among existing devices and may
        // stay null, in which case connectCamera creates one.
        Bundle route = getIntent().getExtras();
        if (route != null) {
            selectUidStr = route.getString("selectUID");
            pkg = route.getInt("pkg");
            device = MainCameraFragment.getExistDevice(selectUidStr);
        }
        localInfos = new LocalDB(this).getLocalList();
        // With exactly one location it is selected automatically; with several, country stays null
        // until the user picks one in showAreaDialog.
        if(localInfos.size() == 1){
            areaTv.setText(localInfos.get(0).getLocalName());
            setArea(localInfos.get(0));
            localInfo  = localInfos.get(0);
        }
        // For 4G devices the three step labels are replaced with texts for that kind of device.
        if(device != null && device.deviceInfo.is4GDevice){ // 4G产品
            TextView tv = (TextView) (findViewById(R.id.textView_1));
            tv.setText(R.string.add_sonic_setupwifi2);

            tv = (TextView) (findViewById(R.id.textView_2));
            tv.setText(R.string.add_sonic_adddevice);

            tv = (TextView) (findViewById(R.id.textView_3));
            tv.setText(R.string.add_device_2);
        }
    }

    private void initRightDrawable() {

        showPsdOn = getResources().getDrawable(R.mipmap.com_eye);
        showPsdOff = getResources().getDrawable(R.mipmap.com_eye_gray);
        showPsdOn.setBounds(0, 0, showPsdOn.getIntrinsicWidth(), showPsdOn.getIntrinsicHeight());
        showPsdOff.setBounds(0, 0, showPsdOff.getIntrinsicWidth(), showPsdOff.getIntrinsicHeight());
    }

    private void initCallback() {
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through gotoMain, which finishes the flow only when device info exists; super
        // still handles the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewClicked(View view) {
        showAreaDialog();
    }

    public void showDeviceName() {
       showNameDialog();
    }

    /**
     * Checks run in order: area chosen, name not empty, then name length in bytes, and only a name
     * passing all three starts connectAndAddCamera.
     */
    public void addCamera(){
        Log.d("guo...addCamera", "device=" + device);
        if (country == null) {
            getHelper().showMessage(getString(R.string.add_select_area));
            return;
        }

        if (nameEt.getText().toString().length() == 0) {
            getHelper().showMessage(getString(R.string.add_input_name));
            return;
        }

        if (device != null) {
            // Length is counted in bytes of the default charset, UTF-8 on Android, so eleven
            // Chinese characters (33 bytes) are rejected while ten (30 bytes) pass.
            if (nameEt.getText().toString().getBytes().length <= 32) {//字节的长度
                connectAndAddCamera();
            }else{
                getHelper().showMessage(R.string.page10_success_to_update_device_name_long);
            }
        }else{
            if (nameEt.getText().toString().getBytes().length <= 32) {//字节的长度
                connectAndAddCamera();
            }else{
                getHelper().showMessage(R.string.page10_success_to_update_device_name_long);
            }
        }
    }

    private void showNameDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_device_name, null);
        // The popup is 350 dp wide, converted to pixels for the current screen density.
        int width = cn.sylato.widget.DialogUtil.dip2px(UbiaApplication.context, 350);
        deviceNamePopWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        deviceNamePopWindow.setContentView(contentView);
        deviceNamePopWindow.showAsDropDown(findViewById(R.id.device_name_ll)); //设置弹窗位置

    }


    private void showAreaDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView, (int)getResources().getDimension(R.dimen.x800),ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopWindow.setContentView(contentView);
        ListView familyLv = contentView.findViewById(R.id.family_lv);
        // Names are copied in list order, so a clicked row position indexes the same entry in
        // localInfos.
        String[] strings = new String[localInfos.size()];
        for(int i=0;i<localInfos.size();i++){
            strings[i] = localInfos.get(i).getLocalName();
        }
        familyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                areaTv.setText(localInfos.get(position).getLocalName());
                setArea(localInfos.get(position));
                localInfo = localInfos.get(position);
                Log.d("guo...setup", "localInfo="+localInfo.getZoneId() + " "+ localInfo.getCountryName() + " "+ localInfo.getLocalName());
                mPopWindow.dismiss();
            }
        });
        familyLv.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,strings));


        mPopWindow.showAsDropDown(findViewById(R.id.add_area_ll)); //设置弹窗位置


    }

    /**
     * The row and its text view map to the same preset name; the popup is dismissed on every
     * click, so showNameDialog must have created it first.
     */
    public void selectName(View view) {
        if (view.getId() == R.id.name_1_ll || view.getId() == R.id.name_1_tv) {
            nameEt.setText(R.string.frontdoor);
        }
        if (view.getId() == R.id.name_2_ll || view.getId() == R.id.name_2_tv) {
            nameEt.setText(R.string.livingroom);
        }
        if (view.getId() == R.id.name_3_ll || view.getId() == R.id.name_3_tv) {
            nameEt.setText(R.string.backdoor);
        }
        deviceNamePopWindow.dismiss();

    }

    private void setArea(LocalInfo localInfo) {
        // The country code is uppercased and parsed as hexadecimal, so "1a" is stored as 26 under
        // "COUNTRYCODE" plus the uppercased UID; a code that is not hexadecimal throws
        // NumberFormatException.
        String code = localInfo.getCountry_code().toUpperCase();
        country = code;
        familyId = localInfo.getId();
        Log.d("guo..Country_code:", country);
        PreferenceUtil.getInstance().putInt("COUNTRYCODE" + selectUidStr.toUpperCase(), Integer.parseInt(code, 16));
    }

    private void addSuccess() {
        SoundPoolUtil.getInstance().play(this,8);//start to play music
        // Confirming the success dialog closes it and leaves the whole add-device flow through
        // gotoMain.
        DialogUtil.getInstance().showTipDialog(this,getString(R.string.add_camera_success),getString(R.string.ok),new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
                gotoMain();
            }
        });
    }

    /**
     * Each message runs setupDevice and queues the next one 2 s later while setupCount is below
     * maxSetupCount (3); this sends three setup commands, and the fourth message, about 6 s after
     * the first, shows the setup failure dialog (code 3) unless IOCtrlResultCallback clears the
     * queue first.
     */
    Handler setupHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(setupCount < maxSetupCount){
                setupDevice();
                setupHandler.sendEmptyMessageDelayed(0,2000);
                setupCount ++;
            }else{
                uiHandler.sendEmptyMessage(3);
            }
            return false;
        }
    });

    /**
     * Needs localInfo and device to be set; the request carries the chosen zone, the app UUID,
     * owner 1, the device ICCID and the typed name.
     */
    private  void addDeviceToServer(String uid){
            DeviceAddBean deviceAddBean = new DeviceAddBean();
            deviceAddBean.setUid(uid);
            deviceAddBean.setZone_id(localInfo.getZoneId());
            deviceAddBean.setUuid(SharedPreferencesMaganger.getUUID(this));
            deviceAddBean.setOwner(1);
            deviceAddBean.setIcc_id(device.deviceInfo.iccid);
            deviceAddBean.setDev_name(nameEt.getText().toString());
            deviceAddBean.setApp("ubellplus");
            LiteHttpClient.getInstance().addDevice(this, deviceAddBean, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    showWaitDialog();
                    super.onStart();
                }
                @Override
                public void onSuccess(int statusCode, Header[] arg1,
                                      byte[] response) {
                    super.onSuccess(statusCode, arg1, response);
                    dismissWaitDialog();
                    String content = new String(response);
                    Log.d("guo..", "registerUser response:"+ content);
                    try {
                        JSONObject json = new JSONObject(content);
                        if(json.toString() != null) {
                            int code = json.optInt("code");
                            // Code 0 clears mHandler, which cancels the 15-second bind timeout,
                            // then takes the import flag from data and stores the device with bind
                            // 1.
                            if (code == 0) {
                                mHandler.removeCallbacksAndMessages(null);
                                JSONObject data = json .optJSONObject("data");
                                device.deviceInfo.isImport = data.optBoolean("import");
                                addDeviceToDatabase(1);
                            }else{
                                // A non-zero code shows the bind failure dialog with the code; the
                                // bind timeout stays pending on this path.
                                Message msg = new Message();
                                msg.what  = 5;
                                msg.arg1 = code;
                                uiHandler.sendMessage(msg);
                                return;
                            }
                       }
                       }catch (Exception e){
                         e.printStackTrace();
                        }
                        }
                @Override
                public void onFailure(int statusCode, Header[] arg1,
                                      byte[] arg2, Throwable t) {
                    super.onFailure(statusCode, arg1, arg2, t);
                    // Only the wait dialog is dismissed here, so the pending bind timeout later
                    // stores the device with bind 0.
                    dismissWaitDialog();
                }
            });

    }

    /**
     * Sends the bind through the token-based client with the user name, time zone offset in
     * seconds, location id and ICCID.
     */
    private  void addDeviceToServer(String uid, String name, String passWord, String user){
        getHttpToken().addDeviceNew(getHelper().getConfig("USER_NAME"),
                uid, name, passWord, user,
                UbiaUtil.getTimeZoneDiffSec()+"",
                localInfo.getId()+"","0","",
                device.deviceInfo.iccid,new AsyncHttpResponseHandler()
        {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] arg1,
                                  byte[] response) {
                Log.d("guo..", "addDeviceToServer response:"+ new String(response));
                // Queued UI messages are removed before the dismiss message, so a pending
                // progress-dialog show cannot run after the reply.
                uiHandler.removeCallbacksAndMessages(null);
                String content = new String(response);
                uiHandler.sendEmptyMessage(1);
                try {
                    JSONObject json = new JSONObject(content);
                    int reason = json.getInt("reason");
                    // Reason 207 shows the generic failure dialog, 201 stores the device and
                    // leaves, and any other reason shows the bind failure dialog with that number.
                    if(reason == 207){
                        uiHandler.sendEmptyMessage(2);
                    }else  if(reason != 201) {
                        Message msg = new Message();
                        msg.arg1 = reason;
                        msg.what = 5;
                        uiHandler.sendMessage(msg);
                    }else {
                        addDeviceToDatabase(1);
                        gotoMain();
                    }
                }catch (Exception e){
                }
                super.onSuccess(statusCode, arg1, response);
            }
            @Override
            public void onFailure(int arg0, Throwable error, String content) {
            }
        });

    }

    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Codes 2 to 5 each show a dialog whose OK button calls gotoMain; code 5 appends
            // msg.arg1 after a colon, such as ":3".
            switch (msg.what) {
                case 0://start to connect device
                    if (connectProgressDialog != null) {
                        connectProgressDialog.show();
                    }
                    break;
                case 1://dismiss
                    if (connectProgressDialog != null) {
                        connectProgressDialog.dismiss();
                    }
                    break;
                case 2://其他故障
                    DialogUtil.getInstance().showTipDialog(AddCameraSetupActivity.this, getString(R.string.add_camera_other), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoMain();
                        }
                    });
                    break;
                case 3://setup fail,back
                    DialogUtil.getInstance().showTipDialog(AddCameraSetupActivity.this, getString(R.string.add_camera_setup_fail_retry), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoMain();
                        }
                    });
                    break;
                case 4://family id is not exist
                    DialogUtil.getInstance().showTipDialog(AddCameraSetupActivity.this, getString(R.string.add_camera_setup_family_err), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoMain();
                        }
                    });
                    break;
                case 5://bind fail
                    int code = msg.arg1;
                    DialogUtil.getInstance().showTipDialog(AddCameraSetupActivity.this, getString(R.string.add_camera_bind_fail_retry)+":"+code, getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoMain();
                        }
                    });
                    break;
            }
            return false;
        }
    });

    /**
     * bind is 1 after a successful server reply and 0 when the bind timeout fires; a UID already
     * in the local database is updated rather than added again.
     */
    private void addDeviceToDatabase(int bind) {
        if(isReplaceSetup){//replace setup
            new DeviceDB(this).updateDeviceInfo(selectUidStr,
                    nameEt.getText().toString(), password, 1,
                    localInfo.getZoneId(), device.deviceInfo.iccid, device.deviceInfo.isImport,1);
        }else{
            new DeviceDB(this)
                    .addDevice(nameEt.getText().toString(), selectUidStr, "", "admin", password,
                    3, faceDirection, pkg, 1, "1", "admin",
                    1, localInfo.getZoneId(), device.deviceInfo.iccid, device.deviceInfo.modelNum, familyId, bind, 0, device.deviceInfo.isImport, 0,0,0);
        }
        // DeviceManagerment.DeviceList is cleared after the write; connectProgressDialog was
        // created by showConnectDialog during connectCamera.
        DeviceManagerment.DeviceList.clear();
        connectProgressDialog.dismiss();
        addSuccess();
    }

    private int connectMaxCount = 4;
    private int setPasswordMaxCount = 4;
    private int count = 0;
    /**
     * Passed unchanged as the install direction to the device and to the database row.
     */
    private int faceDirection = -1;
    private int pkg;
    private Handler mHandler = new Handler();
    /**
     * Number of setup commands sent before the setupHandler loop gives up.
     */
    private int maxSetupCount = 3;
    private int setupCount = 0;
    private boolean is4G;
    /**
     * Set on the first online state, so repeated state callbacks do not start a second setup loop.
     */
    private boolean isConnected;
    /**
     * True when the UID already exists locally, which switches setupDevice and addDeviceToDatabase
     * to their update paths.
     */
    private boolean isReplaceSetup;
    private Device device;

    private void connectAndAddCamera() {
        Log.d("guo...addCamera", "connectAndAddCamera");
        if(hasExist()){
            isReplaceSetup = true;
        }
        connectCamera();
        // The 15-second setup timeout shows the failure dialog unless IOCtrlResultCallback clears
        // mHandler first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupFailed();
            }
        },15000);
    }

    private void addDeviceToServer(){
        // The bind timeout is armed before the request, so a reply with code 0 can cancel it and
        // any other outcome ends in bindFailed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindFailed();
            }
        },15000);
        addDeviceToServer(selectUidStr);
    }

    private boolean hasExist(){
        return new DeviceDB(this).getLocalDevice(selectUidStr) != null;
    }

    private void connectCamera() {
        Log.d("guo...addCamera", "connectCamera");
        // The MD5 digest of the user name plus 32 random hex characters is cut to characters 8 to
        // 23, giving a 16-character password.
        password = MD5Util.string2MD5(getHelper().getConfig("USER_NAME")+randomHex(16)).substring(8,24);
        showConnectDialog();
        if (device != null) { // ipc
            // An existing 4G device skips startClient and starts setup at once; any other device
            // starts its client and waits for the state callback.
            if(device.deviceInfo.is4GDevice) {
                is4G = true;
                setupHandler.sendEmptyMessage(0);
            }else{
                device.deviceInfo.viewPassword = "admin";//添加设备之后，以后操作密码就是用户自己设置的密码了
                device.startClient(false, false);
            }
        }else{
            // With no existing device a new one is created with the view password "admin" before
            // its client starts.
            device = new Device(this,selectUidStr, "admin");
            device.startClient(false, false);
        }
    }

    private static String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(byteCount * 2);
        for (byte b : bytes) {
            // Each byte is masked to 0..255 and written as two lowercase hex digits, so byte -1
            // becomes "ff" and 16 bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void gotoMain(){
        // The progress dialog is always dismissed; the activities are finished only when device
        // info exists, otherwise this screen stays open.
        uiHandler.sendEmptyMessage(1);
        if(device != null && device.deviceInfo != null) {
             ActivityManager.getAppManager().finishActivity(AddCameraWifiActivity.class);
             ActivityManager.getAppManager().finishActivity(AddCarmeraReadyActivity.class);
             ActivityManager.getAppManager().finishActivity(cn.sylato.activity.adddevice.AddCameraInfoActivity.class);
             ActivityManager.getAppManager().finishActivity(QrCodeAPNActivity.class);
             ActivityManager.getAppManager().finishActivity(ApnInfoActivity.class);
             ActivityManager.getAppManager().finishActivity(AddCameraMainActivity.class);
             finish();
        }
    }

    private void bindFailed(){
        // The device is still saved locally, marked with bind 0, before leaving.
        addDeviceToDatabase(0);
        gotoMain();
    }

    private void setupFailed() {
        uiHandler.sendEmptyMessage(3);
    }

    public void showConnectDialog(){
        // A new dialog is created on each call, and message 0 shows it through uiHandler.
        connectProgressDialog = new ProgressDialog(AddCameraSetupActivity.this);
        connectProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        connectProgressDialog.setMessage(AddCameraSetupActivity.this.getText(R.string.add_connect).toString());
        connectProgressDialog.setCanceledOnTouchOutside(false);
        uiHandler.sendEmptyMessage(0);
    }

    private HttpClient getHttpToken(){
        // The client is signed with the stored TOKEN and TOKEN_SECRET values.
        String token = getHelper().getConfig("TOKEN");
        String tsecret = getHelper().getConfig("TOKEN_SECRET");
        return new HttpClient(token, tsecret);
    }

    private void setupDevice() {
        // The hex country code and the zone id are narrowed to short for the setup command; for
        // example, "1a" becomes 26.
        int lbsCode = Integer.parseInt(localInfo.getCountry_code(), 16);
        // A replaced device only has its status, connection count, type, view password and name
        // refreshed; a new device has all its fields filled.
        if(isReplaceSetup){ //replace
            device.deviceInfo.Status = getString(R.string.status_online);
            device.deviceInfo.connect_count = 3;
            device.deviceInfo.type = 1;
            device.deviceInfo.viewPassword = "admin";
            device.deviceInfo.nickName = nameEt.getText().toString();
        }else {
            device.deviceInfo.Status = getString(R.string.status_online);
            device.deviceInfo.online = true;
            device.deviceInfo.UUID = selectUidStr;
            device.deviceInfo.offline = false;
            device.deviceInfo.lineing = false;
            device.deviceInfo.device_connect_state = 3;
            device.deviceInfo.isPublic = false;
            device.deviceInfo.installmode = faceDirection;
            device.deviceInfo.hardware_pkg = pkg;
            device.deviceInfo.nickName = nameEt.getText().toString();
            device.deviceInfo.viewPassword = "admin";
            device.deviceInfo.owner = 1;
            device.deviceInfo.type = 1;
        }

        Log.d("guo...setup", "zoneid="+localInfo.getZoneId()+".lbsCode="+lbsCode);
        device.advancedSettings.setupDevice(nameEt.getText().toString(), password, faceDirection, (short) lbsCode, (short)localInfo.getZoneId(), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three handlers are emptied, so no pending timeout or retry runs against the
        // destroyed activity, and then both callback managers are detached.
        mHandler.removeCallbacksAndMessages(null);
        setupHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(null);
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(null);
        SoundPoolUtil.getInstance().stop();
        if(device != null) {
            device.stopClient();
        }
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int state) {
        // Only states for the selected UID matter: -2013 and 6 are only logged, and 3, 4 or 5
        // start the setup loop 2 s later.
        if(uid.equals(selectUidStr)){
            switch (state){
                case -2013:
                case 6:
                    Log.d("guo..", "连接超时");
                    break;
                case 3:
                case 4:
                case 5:
                    Log.d("guo..", "局域网上线，开始配置设备");
                    if(!isConnected) {
                        isConnected = true;
                        setupHandler.sendEmptyMessageDelayed(0,2000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String did, byte[] author_status, String message) {

    }

    @Override
    public void IOCtrlResultCallback(int sessionID, int ioType, int msgType, byte[] bytes, int status) {
        // 43: device setting finished
        if(msgType == 43){
            Log.d("guo..","配置设备完成:ICCID=" + device.deviceInfo.iccid);
            // Clearing the handlers cancels the setup timeout, the remaining retries and any
            // queued failure dialog before the bind is posted; the post comes after uiHandler is
            // cleared, or it would be cancelled too.
            mHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
            setupHandler.removeCallbacksAndMessages(null);
            // The device is now addressed with the new password instead of "admin".
            device.deviceInfo.viewPassword = password;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addDeviceToServer();
                }
            },5000);
        }
    }
}
