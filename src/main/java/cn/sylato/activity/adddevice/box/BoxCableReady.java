/*
 * Walks the user through adding a relay: a LAN search settles on the first relay UID reported, the
 * user picks an area and a name, and the activity connects to the relay, registers it on the
 * server, writes it to the local database and sends name, password, location and server token to
 * it. Device-list, session-state and IO-control callbacks reach this class through three managers
 * and hand UI work to uiHandler as numbered messages. uiHandler also carries the 60 s search
 * timeout and the 30 s setup timeout. Later IO-control results supply SSID and PSK bytes for a QR
 * code, mark setup as done, or deliver the relay's list of bells, which is then merged with the
 * server's device list. onPause stops the client and the search and drops every pending message,
 * so leaving the screen abandons the flow.
 */
package cn.sylato.activity.adddevice.box;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.BoxDeviceListAdapter;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.interfaceManager.DeviceListCallbackInterface;
import com.cysatec.interfaceManager.DeviceListCallbackInterface_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.widget.DialogUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.http.HttpClient;
import com.http.LiteHttpClient;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ubia.IOTC.Packet;
import com.ubia.p4p.UBICAPIs;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements all three callback interfaces itself; searchRepeater registers this instance with
 * each manager, so no callbacks arrive before the first step button is pressed.
 */
public class BoxCableReady extends BaseActivity implements View.OnClickListener, DeviceListCallbackInterface, DeviceStateCallbackToUiInterface, IOCtrlCallBackInterface {

    public TextView nameEt;
    public ImageView qrImg;
    public ImageView searchTopImg;
    public TextView wifiTipTv;
    public TextView settingWifiTv;
    public ListView bellLv;
    public TextView refreshBellTv;
    public TextView areaTv;
    /**
     * Entry count read from byte 4 of a 0x23 result; it can exceed the entries actually present,
     * so parsing clamps it.
     */
    private int bellCount;
    /**
     * Null until the LAN search reports a relay; the first UID reported is kept and later,
     * different UIDs are ignored.
     */
    private String boxUid;
    /**
     * Bells reported by the relay, rebuilt on each 0x23 result and then renamed from server data.
     */
    private List<Device> bellDeviceList = new ArrayList<Device>();
    private Device boxDevice;
    private ProgressDialog connectProgressDialog;
    private DeviceDB deviceDB;
    private ObjectAnimator objectAnimator;
    /**
     * 16-character view password generated in addBox; it is written to the database, sent to the
     * relay, and set on boxDevice once setup completes.
     */
    private String password;
    /**
     * Upper-cased country code of the chosen area; null means no area has been chosen, which
     * blocks addBox.
     */
    private String country;
    private LocalInfo localInfo;
    private List<LocalInfo> localInfos;
    private int familyId;
    private BoxDeviceListAdapter adapter;
    private PopupWindow deviceNamePopWindow;
    /**
     * True when the relay already exists in the local database, so setupDevice updates that row
     * instead of inserting one.
     */
    private boolean isReplaceSetup;
    /**
     * device_token from the server's add response, passed to the relay in setupRelayDevice.
     */
    private String boxToken;
    private boolean isExistFailed;
    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_add_box);
        nameEt = findViewById(R.id.name_et);
        qrImg = findViewById(R.id.qr_img);
        searchTopImg = findViewById(R.id.search_top_img);
        bellLv = findViewById(R.id.bell_lv);
        areaTv = findViewById(R.id.area_tv);
        super.onCreate(arg0);
        findViewById(R.id.next_btn_1).setOnClickListener(this);
        findViewById(R.id.next_btn_2a).setOnClickListener(this);
        findViewById(R.id.next_btn_3).setOnClickListener(this);
        findViewById(R.id.next_btn_4).setOnClickListener(this);
        findViewById(R.id.finish_btn).setOnClickListener(this);
        findViewById(R.id.add_area_ll).setOnClickListener(this);
        findViewById(R.id.add_area_tv).setOnClickListener(this);
        findViewById(R.id.setting_wifi_tv).setOnClickListener(this);
        findViewById(R.id.refresh_tv).setOnClickListener(this);
        rotation();
        initView();
        deviceDB = new DeviceDB(this);
    }


    /**
     * Spins the search icon from its current angle to 359 degrees every 2000 ms, at constant
     * speed, repeating without end.
     */
    private void rotation() {
        objectAnimator = ObjectAnimator.ofFloat(searchTopImg, "rotation", 359);
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        LinearInterpolator interpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();
    }

    private void initView() {
        setTitle(getString(R.string.add_repeater));
        adapter = new BoxDeviceListAdapter(this);
        bellLv.setAdapter(adapter);
    }

    /**
     * Registers this activity with all three callback managers before starting the LAN search, so
     * no result is missed. It then arms message 12, whose dialog sends the user back after 60 s
     * unless a relay is found first.
     */
    private void searchRepeater() {
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        DeviceListCallbackInterface_Manager.getInstance().setCallback(this);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
        UBICAPIs.p4p_client_startlansearch(2, 60, 1000);
        uiHandler.sendEmptyMessageDelayed(12, 60 * 1000);
    }
    
    /**
     * Cancels the pending 60 s timeout before stopping the search; it runs when a relay is found
     * and on pause.
     */
    private void stopSearchRepeater(){
        uiHandler.removeMessages(12);
        UBICAPIs.p4p_client_stoplansearch();
    }

    /**
     * Needs localInfos, which message 3 loads. A 300 dp dropdown under the area row lists area
     * names in localInfos order, so the clicked position indexes straight back into localInfos to
     * set the label, country, family id and localInfo.
     */
    private void showAreaDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow popWindow = new PopupWindow(layout, cn.sylato.widget.DialogUtil.dip2px(UbiaApplication.context, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setContentView(layout);
        ListView listView = (ListView) layout.findViewById(R.id.family_lv);
        String[] items = new String[localInfos.size()];
        for (int i = 0; i < localInfos.size(); i++) {
            items[i] = localInfos.get(i).getLocalName();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                areaTv.setText(localInfos.get(position).getLocalName());
                setArea(localInfos.get(position));
                localInfo=localInfos.get(position);
                popWindow.dismiss();
            }
        });
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        popWindow.showAsDropDown(findViewById(R.id.add_area_ll));
    }

    /**
     * Upper-cases the area's country code, e.g. cn becomes CN, and records the family id; both go
     * to the database later.
     */
    private void setArea(LocalInfo localInfo) {
        country = localInfo.getCountry_code().toUpperCase();
        familyId = localInfo.getId();
        Log.d("guo..Country_code:", country);
    }
    
    /**
     * Takes a View so it can be bound as a click handler; it only opens the preset-name popup.
     */
    public void showDeviceName(View v){
        showNameDialog();
    }
    
    private void showNameDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_device_name, null);
        deviceNamePopWindow = new PopupWindow(layout, cn.sylato.widget.DialogUtil.dip2px(UbiaApplication.context, 350), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        deviceNamePopWindow.setContentView(layout);
        deviceNamePopWindow.showAsDropDown(findViewById(R.id.device_name_ll));
    }
    
    /**
     * Each preset matches either its row or its label, so a tap on either sets the same name.
     * deviceNamePopWindow must already exist, so showNameDialog has to run first.
     */
    public void selectName(View v){
        if (v.getId() == R.id.name_1_ll||v.getId()==R.id.name_1_tv) {
            nameEt.setText(R.string.frontdoor);
        }
        if (v.getId() == R.id.name_2_ll||v.getId()==R.id.name_2_tv) {
            nameEt.setText(R.string.livingroom);
        }
        if (v.getId() == R.id.name_3_ll||v.getId()==R.id.name_3_tv) {
            nameEt.setText(R.string.backdoor);
        }
        deviceNamePopWindow.dismiss();
    }

    /**
     * With no area chosen, it stops and prompts. A name over 32 bytes in the default charset stops
     * silently: 12 characters of 3 bytes each (36 bytes) is refused. Otherwise it arms failure
     * message 6 for 30 s, which only a 0x21 result cancels.
     */
    private void addBox() {
        if(country==null){
            getHelper().showMessage(getString(R.string.add_select_area));
            return;
        }
        if(nameEt.getText().toString().getBytes().length>32){
            return;
        }
        uiHandler.sendEmptyMessageDelayed(6, 30 * 1000);
        Log.d("guo...box", "country=" + country);
        // A relay already stored locally is reconnected with the view password admin and set up as
        // a replacement; otherwise a new Device is built with admin and the typed nickname.
        boxDevice = new DeviceDB(this).getLocalBoxDevice(boxUid);
        if (boxDevice != null) {
            isReplaceSetup = true;
            boxDevice.deviceInfo.viewPassword = "admin";
        } else {
            boxDevice = new Device(this, boxUid, "admin");
            boxDevice.deviceInfo.nickName = nameEt.getText().toString();
        }
        // The new password is characters 8 to 23 of the MD5 of the stored user name plus a random
        // long, 16 characters in all; it is set on boxDevice only after setup succeeds.
        password = MD5Util.string2MD5(getHelper().getConfig("USER_NAME") + new SecureRandom().nextLong()).substring(8, 24);
        connectAndAddBox(boxDevice);
    }

    /**
     * Shows the spinner, then starts the client; progress returns through
     * DeviceStateCallbackToUiInterface, where states 4 and 5 for boxUid continue with
     * addDeviceToServer.
     */
    private void connectAndAddBox(Device device) {
        Log.d("guo..", "connectAndAddBox:"+device.uid+" "+device.deviceInfo.viewPassword);
        showConnectDialog();
        device.startClient(false, false);
    }

    /**
     * Runs off the main thread because it writes the database and sends the setup command. The
     * local int country shadows the field: the numeric code goes to the relay, while
     * BoxCableReady.this.country, the upper-case string, goes to the database. It is reached only
     * from the server's success path, so boxToken has been set by then.
     */
    private void setupDevice(final Device device) {
        new Thread() {
            @Override
            public void run() {
                int country = StringUtils.getCurrentLocaltionISOCountryCodeNumber(localInfo.getCountry_code());
                device.deviceInfo.Status = getString(R.string.status_online);
                device.deviceInfo.online = true;
                device.deviceInfo.offline = false;
                device.deviceInfo.lineing = false;
                device.deviceInfo.connect_count = 3;
                device.deviceInfo.isPublic = false;
                device.deviceInfo.type = 2;
                device.deviceInfo.viewPassword = password;
                device.deviceInfo.owner = 1;
                device.deviceInfo.hardware_pkg = 19;
                // isReplaceSetup chooses update over insert, so a relay that is set up again keeps
                // a single row.
                if (isReplaceSetup) {
                    new DeviceDB(BoxCableReady.this).updateBoxDevice(nameEt.getText().toString(), boxUid, password, BoxCableReady.this.country, (short) localInfo.getZoneId(),familyId);
                } else {
                    new DeviceDB(BoxCableReady.this).addBoxDevice(nameEt.getText().toString(), boxUid, password, BoxCableReady.this.country, (short) localInfo.getZoneId(),familyId);
                }
                // Sending relay setup is the last step; completion comes back as IO-control result
                // 0x21.
                device.advancedSettings.setupRelayDevice(nameEt.getText().toString(), password, 2, (short) country, (short) localInfo.getZoneId(), "", "", boxToken);
            }
        }.start();
    }

    private void addDeviceToServer() {
        addDeviceToServer(boxUid, nameEt.getText().toString(), country, password, String.valueOf(boxDevice.deviceInfo.modelNum));
    }

    /**
     * Fetches page 1 of the account's device list with the stored token and merges it with the
     * relay's bell list; message 4 runs it after each 0x23 result.
     */
    private void loadMyCameraListFromWebServer() {
        String token = getHelper().getConfig("TOKEN");
        DeviceListJsonBean.DeviceList deviceList = new DeviceListJsonBean().new DeviceList();
        deviceList.setPage(1);
        deviceList.setToken(token);
        NewApiHttpClient.getInstance().getMyDeviceList(this, deviceList, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String response = new String(arg2);
                try {
                    JSONObject jObj = new JSONObject(response);
                    final String res = jObj.toString();
                    Log.d("guo..getMyDeviceList", res);
                    // Only code 0 is parsed; any other code leaves the list as the relay reported
                    // it.
                    if (jObj.optInt("code") == 0) {
                        DeviceListJsonBean.DeviceList.Result result = new Gson().fromJson(res, DeviceListJsonBean.DeviceList.Result.class);
                        if (result.getData() != null) {
                            List<DeviceListJsonBean.DeviceList.Result.DData.DList> list = result.getData().getList();
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    String uid = list.get(i).getDevice_uid();
                                    String name = list.get(i).getName();
                                    String password = list.get(i).getCam_pwd();
                                    String account = list.get(i).getCam_user();
                                    String location = list.get(i).getLocation();
                                    int zone_id = list.get(i).getZone_id();
                                    int family = list.get(i).getFamily();

                                    Device device = new Device(BoxCableReady.this);
                                    device.uid = uid;
                                    device.deviceInfo.nickName = name;
                                    device.deviceInfo.viewAccount = account;
                                    device.deviceInfo.viewPassword = password;
                                    device.deviceInfo.UID = uid;
                                    device.deviceInfo.location = location;
                                    device.deviceInfo.zoneid = zone_id;
                                    device.deviceInfo.familyId = family;
                                    // Only devices attached to this relay are stored locally
                                    if (boxUid.equals(list.get(i).getBelong())) {
                                            // Bells missing locally are inserted with the server's
                                            // name, password, zone, model and family; known ones
                                            // get only name, password and zone updated.
                                            if (deviceDB.getLocalDevice(uid) == null) {
                                                // A model number that is not an integer throws into
                                                // the catch below, which skips every remaining
                                                // entry.
                                                int model = Integer.valueOf(list.get(i).getModel_num());
                                                deviceDB.addDevice(name, uid, boxUid, "admin", password, 2, 3, 19, 1, "1", "admin", 1, zone_id, "",model,family);
                                            } else {
                                                deviceDB.updateDeviceInfo(uid, name, password, 1, zone_id, "", true,1);
                                            }

                                            // Copies the server name onto the matching
                                            // relay-reported bell so the list shows it; bells with
                                            // no match keep their current nickname.
                                            for (Device device2 : bellDeviceList) {
                                                if (uid.equals(device2.uid)) {
                                                    Log.d("guo..", "添加设备:" + name);
                                                    device2.deviceInfo.nickName = name;
                                                }
                                            }

                                    }
                                }
                            }

                            // Refreshes the list once, after every entry has been merged, even
                            // when the server list is empty.
                            adapter.setData(bellDeviceList);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error dismisses the wait dialog but leaves the adapter holding the
                    // relay's data from message 4.
                    dismissWaitDialog();
                }
                super.onSuccess(arg0, arg1, arg2);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                Log.d("guo..getMyDeviceList", arg3.getMessage());
                dismissWaitDialog();
            }

        });
    }
    
    /**
     * The request carries the uid, the chosen area's zone id and the stored UUID. A code 0
     * response stores the device token and starts setupDevice.
     */
    private void addDeviceToServer(final String devicUid, final String name, String countryCode, final String pwd, final String modelNum) {
        DeviceAddBean deviceAddBean = new DeviceAddBean();
        deviceAddBean.setUid(devicUid);
        deviceAddBean.setZone_id(localInfo.getZoneId());
        deviceAddBean.setUuid(SharedPreferencesMaganger.getUUID(this));
        LiteHttpClient.getInstance().addDevice(this, deviceAddBean, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String response = new String(arg2);
                Log.d("guo..", devicUid+" addDeviceToServer response:" + response);
                try {
                    String json = new String(arg2);
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("code") == 0) {
                        // getJSONObject and getString throw when data or device_token is missing,
                        // so setupDevice is skipped and the 30 s timeout ends the flow.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data!=null){
                            boxToken=data.getString("device_token");
                            Log.d("guo..","添加设备完成，boxToken="+boxToken);
                        }
                        Log.d("guo..","添加设备完成，开始配置中继");
                        setupDevice(boxDevice);
                    } 
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(arg0, arg1, arg2);
            }

            // Failures do nothing here; message 6, armed in addBox, reports them after 30 s.
            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
            }

        });
    }
    
    /**
     * True exactly when the local database returns a device for the uid.
     */
    private boolean hasExist(String uid) {
        Device device = new DeviceDB(this).getLocalDevice(uid);
        if (device != null) {
            return true;
        }
        return false;
    }

    private void getDeviceList() {
        Log.d("guo..", "搜索设备列表");
        boxDevice.advancedSettings.getDeviceList();
    }

    /**
     * Reads the stored token and secret at each call, so a refreshed login is used.
     */
    private HttpClient getHttpToken() {
        String token = getHelper().getConfig("TOKEN");
        String key = getHelper().getConfig("TOKEN_SECRET");
        return new HttpClient(token, key);
    }
    
    /**
     * Derives default QR data from the UID alone: the SSID is URelay- plus the UID's first four
     * characters, and the PSK is the upper-cased UID from index 12 on. A 20-character UID gives an
     * 8-character PSK; a UID shorter than 12 characters makes substring throw.
     */
    private void createDefaultQRImage(){
        String ssid="URelay-"+boxUid.substring(0, 4);
        char ssidLen=(char)boxUid.length();
        String psk=boxUid.substring(12).toUpperCase();
        char pskLen=(char)psk.length();
        createRelayQrCode(ssid, ssidLen, psk, pskLen);
    }

    private void createRelayQrCode(String defalutSSID, int defaultSSIDLen, String defaltPSK, int defaultPSKLen) {
        // Payload: ';' + SSID + PSK length + PSK + UID length + UID, lengths written as chars offset by '0'
        String content=";"+defalutSSID+(char)(defaultPSKLen+'0')+defaltPSK+(char)(boxUid.length()+'0')+boxUid;
        // Adding '0' turns a length into one character: a length of 8 becomes '8', and a
        // 20-character UID becomes 'D' (48 + 20 = 68). Only the PSK and the UID carry length
        // characters.
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Encodes a 640 by 640 matrix and maps each module to one pixel, opaque black when set
            // and opaque white otherwise, stored row by row at y * 640 + x.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 640, 640, hst);
            int[] pixels = new int[640 * 640];
            for (int y = 0; y < 640; y++) {
                for (int x = 0; x < 640; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * 640 + x] = 0xff000000;
                    } else {
                        pixels[y * 640 + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, 640, 0, 0, 640, 640);
            qrImg.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts each message in setupCount. Once three messages have been counted (setupCount at
     * maxSetupCount 3), each further message schedules another message 0 after 5 s, so the handler
     * keeps feeding itself.
     */
    Handler setupHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (setupCount >= maxSetupCount) {
                setupHandler.sendEmptyMessageDelayed(0, 5 * 1000);
            }
            setupCount++;
            return false;
        }
    });
    private int setupCount = 0;
    private int maxSetupCount = 3;
    /**
     * position 1 comes from the finish button and adds message 7's tip when isExistFailed is set;
     * the error paths pass 0. It stops the relay client, reports RESULT_OK and finishes.
     */
    private void gotoMain(int position) {
        if(position==1&&isExistFailed){
            uiHandler.sendEmptyMessage(7);
        }
        if (boxDevice != null) {
            boxDevice.stopClient();
        }
        setResult(RESULT_OK);
        uiHandler.sendEmptyMessage(1);
        finish();
    }

    @Override
    public void onPause() {
        if (boxDevice != null) {
            boxDevice.stopClient();
        }
        uiHandler.removeCallbacksAndMessages(null);
        stopSearchRepeater();
        super.onPause();
    }

    /**
     * Builds the spinner once and reuses it; the show itself goes through message 0, so it runs on
     * the handler's thread.
     */
    public void showConnectDialog() {
        if (connectProgressDialog == null) {
            connectProgressDialog = new ProgressDialog(this);
            connectProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            connectProgressDialog.setMessage(getText(R.string.add_connect).toString());
            connectProgressDialog.setCanceledOnTouchOutside(false);
        }
        uiHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next_btn_1) {
            searchRepeater();
        } else if (id == R.id.next_btn_3) {
            addBox();
        } else if (id == R.id.add_area_ll || id == R.id.add_area_tv) {
            showAreaDialog();
        } else if (id == R.id.refresh_tv) {
            getDeviceList();
        } else if (id == R.id.finish_btn) {
            gotoMain(1);
        }
    }
    
    /**
     * Created on the thread that constructs the activity, so callbacks hand UI work to it by
     * message code.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            // 0 shows the connect spinner and 1 dismisses it; both check its state, so repeated
            // messages change nothing.
            case 0:
                if (connectProgressDialog != null && !connectProgressDialog.isShowing()) {
                    connectProgressDialog.show();
                }
                break;
            case 1:
                if (connectProgressDialog != null && connectProgressDialog.isShowing()) {
                    connectProgressDialog.dismiss();
                }
                break;
            // 3 follows relay discovery: it reveals the area-and-name step and loads the areas.
            // With exactly one area, that area is chosen at once, so addBox needs no pick.
            case 3:
                findViewById(R.id.step_3_ll).setVisibility(View.VISIBLE);
                localInfos = new LocalDB(BoxCableReady.this).getLocalList();
                if (localInfos.size() == 1) {
                    areaTv.setText(localInfos.get(0).getLocalName());
                    setArea(localInfos.get(0));
                    localInfo = localInfos.get(0);
                }
                break;
            // 4 shows the relay-reported bells, then fetches server data to name them.
            case 4:
                adapter.setData(bellDeviceList);
                loadMyCameraListFromWebServer();
                break;
            case 5:
                getHelper().showMessage(R.string.add_camera_other);
                break;
            // 6 comes from the 30 s setup timeout in addBox and from the connect-failure states.
            case 6:
                getHelper().showMessage(R.string.connection_fail);
                finish();
                break;
            case 7:
                getHelper().showMessage(R.string.add_repeat_tip_13);
                break;
            // 8 follows the UNLOGIN_PASSWORD state; confirming the tip leaves the screen.
            case 8:
                DialogUtil.getInstance().showTipDialog(BoxCableReady.this, getString(R.string.add_4g_noreset), BoxCableReady.this.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance().dialog.dismiss();
                        gotoMain(0);
                    }
                });
                break;
            // 9 swaps the setup step for the final step; 10 shows the setup-done tip, whose button
            // sends 9.
            case 9:
                findViewById(R.id.step_3_ll).setVisibility(View.GONE);
                findViewById(R.id.step_4_ll).setVisibility(View.VISIBLE);
                break;
            case 10:
                DialogUtil.getInstance().showTipDialog(BoxCableReady.this, getString(R.string.add_repeat_tip_27), BoxCableReady.this.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uiHandler.sendEmptyMessage(9);
                        DialogUtil.getInstance().dialog.dismiss();
                    }
                });
                break;
            // 11 maps a server error code in arg1 onto the text in obj: 30011 replaces the text,
            // -1 and 30012 append a reason, and any other code appends a retry hint and the code,
            // so 40001 ends with ':40001'. An open tip dialog is closed first, so only one is
            // shown.
            case 11:
                int error = msg.arg1;
                String errorInfo = (String) msg.obj;
                switch (error) {
                case -1:
                    errorInfo += "\n" + getString(R.string.remove_camera_failed);
                    break;
                case 30011:
                    errorInfo = getString(R.string.add_camera_other);
                    break;
                case 30012:
                    errorInfo += "\n" + getString(R.string.add_camera_setup_family_err);
                    break;
                default:
                    errorInfo += "\n" + getString(R.string.add_camera_bind_fail_retry) + ":" + error;
                    break;
                }
                if (DialogUtil.getInstance().dialog.isShowing()) {
                    DialogUtil.getInstance().dialog.dismiss();
                }
                DialogUtil.getInstance().showTipDialog(BoxCableReady.this, errorInfo, BoxCableReady.this.getString(R.string.ok), null);
                break;
            // 12 is the 60 s search timeout; it is removed when a relay is found or the search
            // stops.
            case 12:
                DialogUtil.getInstance().showTipDialog(BoxCableReady.this, getString(R.string.add_repeat_tip_19), BoxCableReady.this.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       gotoMain(0);
                    }
                });
                break;
            case 13:
                // data: [0] SSID length, [1] PSK length + 1, [2] mode info length, SSID at 4, PSK at 68
                byte[] data = (byte[]) msg.obj;
                // Arrays shorter than three bytes have no complete header and are ignored.
                if (data == null || data.length < 3) {
                    break;
                }
                byte defaultSSIDLen=data[0];
                byte defaultPSKLen=data[1];
                byte modeInfoLen=data[2];
                // The lengths are signed bytes, so values above 127 read as negative and are
                // refused, as are spans past the end. Example: data[0] 8 and data[1] 9 give SSID
                // bytes 4 to 11 and an 8-byte PSK at 68 to 75, which needs at least 76 bytes.
                if (defaultSSIDLen < 0 || defaultPSKLen < 1 || 4 + defaultSSIDLen > data.length || 68 + defaultPSKLen - 1 > data.length) {
                    break;
                }
                byte[] ssid=new byte[defaultSSIDLen];
                System.arraycopy(data, 4, ssid, 0, ssid.length);
                byte[] psk=new byte[defaultPSKLen - 1];
                // The pre-decrement leaves defaultPSKLen at the real PSK length, which the QR
                // payload encodes.
                System.arraycopy(data, 68, psk, 0, --defaultPSKLen);
                String defalutSSID=ByteUtil.getString(ssid);
                String defaltPSK=ByteUtil.getString(psk);
                Log.d("guo..", "ssid="+defalutSSID+",ssidLen="+defaultSSIDLen+".psk="+defaltPSK+",pskLen="+defaultPSKLen);
                createRelayQrCode(defalutSSID, defaultSSIDLen, defaltPSK, defaultPSKLen);
                break;
            default:
                break;
            }
            return false;
        }
    });

    /**
     * Accepts the first UID reported, or a repeat of it, so a second relay on the LAN is ignored.
     * Stopping the search also cancels the 60 s timeout before message 3 advances the UI.
     */
    @Override
    public void DeviceListCallbackInterface(String uid, int type) {
        if (boxUid == null || boxUid.equals(uid)) {
            boxUid = uid;
            stopSearchRepeater();
            uiHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int sessionState) {
        switch (sessionState) {
        case -2013:
        case -2004:
        case 6://CONNECT_TIMEOUT:
            // Relies on boxDevice being set by addBox; the uid check keeps states from other
            // devices from ending this flow.
            if (uid.equals(boxDevice.uid)) {
                Log.d("guo..", "连接中继超时");
                uiHandler.sendEmptyMessage(6);
                gotoMain(0);
            }
            break;
        case -2005://UNLOGIN_PASSWORD:
            uiHandler.sendEmptyMessage(8);
            break;
        case 5://SEARCH_LAN_DEVICE:
        case 4:
            // Compared with boxUid because boxDevice was built with that uid.
            if (uid.equals(boxUid)) {
                Log.d("guo..", "局域网上线，开始添加中继");
                addDeviceToServer();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void IOCtrlResultCallback(int iotcChanelSession, int command, int resultCode, byte[] ioCtrlData, int dataSize) {
        // 0x83 passes the raw bytes to message 13, which builds the QR code.
        if (resultCode == 0x83) {
            Message msg = new Message();
            msg.obj = ioCtrlData;
            msg.what = 13;
            uiHandler.sendMessage(msg);
        }
        if (resultCode == 0x25) {
            Log.d("guo..", "添加设备完成");
        }
        // 0x21 ends setup. Cancelling message 6 first keeps the 30 s timeout from finishing the
        // activity after success, and boxDevice takes the generated password.
        if (resultCode == 0x21) {
            uiHandler.removeMessages(6);
            uiHandler.sendEmptyMessage(10);
            Log.d("guo..", "配置中继完成");
            boxDevice.deviceInfo.viewPassword=password;
            uiHandler.sendEmptyMessage(1);
        }
        if (resultCode == 0x23) {
            // Removing pending dismissals before sending one leaves a single dismissal queued.
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessage(1);
            bellCount = ioCtrlData != null && ioCtrlData.length > 4 ? ioCtrlData[4] : 0;
            Log.d("guo..", "中继搜索到设备列表,count=" + bellCount);
            // Up to 8 entries of 24 bytes: 20-byte uid, type at 20, little-endian state at 22
            byte[] devices = new byte[192];
            byte[] uid = new byte[20];
            // Clamps to the bytes after the 8-byte header and to 192. For example, 56 bytes leave
            // 48 available and 2 entries even if the count byte says 5; a negative count byte
            // yields no entries.
            int available = ioCtrlData == null ? 0 : Math.max(0, Math.min(devices.length, ioCtrlData.length - 8));
            if (available > 0) {
                System.arraycopy(ioCtrlData, 8, devices, 0, available);
            }
            int entryCount = Math.min(bellCount, available / 24);
            bellDeviceList.clear();
            dismissWaitDialog();
            for (int i = 0; i < entryCount; i++) {
                try {
                    byte[] device = new byte[24];
                    System.arraycopy(devices, i * 24, device, 0, device.length);
                    // uid is reused, but each pass overwrites all 20 bytes, so nothing carries
                    // over between entries.
                    System.arraycopy(device, 0, uid, 0, uid.length);
                    String deviceUid = new String(uid, "UTF-8");
                    // type is only logged; status is read as a little-endian short at offset 22.
                    byte type = device[20];
                    short status = Packet.byteArrayToShort_Little(device, 22);
                    Log.d("guo..", "中继搜索到设备列表:uid=" + deviceUid + ",type=" + type + ",state=" + status);
                    Device bellDevice = new Device(this, deviceUid, "admin");
                    bellDevice.uid = deviceUid;
                    bellDevice.deviceInfo.UUID = deviceUid;
                    bellDevice.deviceInfo.UID = deviceUid;
                    bellDevice.deviceInfo.status = status;
                    bellDevice.deviceInfo.viewPassword = "admin";
                    bellDeviceList.add(bellDevice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Message 4 then shows the list and starts the merge with server data.
            uiHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] response, String password) {
    }

}
