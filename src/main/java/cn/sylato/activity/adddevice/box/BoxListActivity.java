/*
 * Lists the user's repeaters from the server and, under each one, the bells that repeater reports.
 * A server load rebuilds DeviceManagerment.BoxDeviceList and the local box table, selects the
 * first repeater and starts its client. A connected-state callback for the selected repeater then
 * asks it for its bell list, and the binary reply is parsed into that repeater's boxBellList. Each
 * refresh ends with a what-0 message on uiHandler, which hands the shared list to the adapter.
 * Callbacks are taken in onResume and onActivityResult, and every repeater client is stopped in
 * onDestroy.
 */
package cn.sylato.activity.adddevice.box;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.BoxBell;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.BoxListAdapter;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.google.gson.Gson;
import com.http.HttpClient;
import com.http.LiteHttpClient;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ubia.IOTC.Packet;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Repeater列表
 */
public class BoxListActivity extends BaseActivity implements DeviceStateCallbackToUiInterface, IOCtrlCallBackInterface, BoxListAdapter.onSwipeListener {


    public ExpandableListView boxLv;
    public BoxListAdapter adapter;
    public TextView emptyTipTv;


    /**
     * The repeater this screen is working on. Group expand, child click, delete, settings and each
     * list load reassign it. The device callbacks below read whichever was set last, but a
     * bell-list reply goes to the repeater whose session sent it.
     */
    private Device boxDevice;
    private NewApiHttpClient newHttpClient = NewApiHttpClient.getInstance();
    private String password;
    private DeviceDB deviceDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_box_list);
        boxLv = findViewById(R.id.box_lv);
        emptyTipTv = findViewById(R.id.empty_tip_tv);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    private void initView() {
        setTitle(getString(R.string.add_repeater_list));
        setRightTitle(getString(R.string.add_repeater));
        // The add screen is started with request 1, which onActivityResult answers with a fresh
        // server load.
        findViewById(R.id.right2_tv).setOnClickListener(v -> startActivityForResult(new Intent(this, BoxMain.class), 1));
        adapter = new BoxListAdapter(this);
        boxLv.setAdapter(adapter);
        // This activity is the adapter's listener for expand, tip, delete and settings taps.
        adapter.setOnDelListener(this);
        boxLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                boxDevice = DeviceManagerment.BoxDeviceList.get(groupPosition);
                // An unconnected repeater gets a wait dialog and a client start, and its bell list
                // is requested once the state callback reports it connected. A connected repeater
                // is asked only while its list is empty, so reopening a group reuses the last
                // reply.
                if (!boxDevice.isConnected) {
                    showWaitDialog();
                    boxDevice.startClient();
                } else {
                    if (boxDevice.boxBellList.size() == 0)
                        boxDevice.advancedSettings.getDeviceList();
                }
            }
        });
        boxLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
                boxDevice = DeviceManagerment.BoxDeviceList.get(groupPosition);
                // Only a child with a null bellName opens the QR add screen, with request 0, for
                // that group's repeater. Any other child click does nothing here, and returning
                // false leaves the list's own click handling in place.
                if (DeviceManagerment.BoxDeviceList.get(groupPosition).boxBellList.get(childPosition).bellName == null) {
                    Intent intent = new Intent(BoxListActivity.this, BoxQrCodeAddActivity.class);
                    intent.putExtra("uid", boxDevice.uid);
                    startActivityForResult(intent, 0);
                }
                return false;
            }
        });
    }

    //获取连接设备中的BoxBellList与设备列表中的设备比较可以获取添加的设备信息
    private void checkBellList() {
        List<BoxBell> list = new ArrayList<BoxBell>();
        for (Device device : DeviceManagerment.DeviceList) {
            for (BoxBell box : boxDevice.boxBellList) {
                if (device.uid.equals(box.bellUid) && device.deviceInfo.belong.equals(boxDevice.uid)) {
                    list.add(box);
                } else
                    boxDevice.advancedSettings.removeDevice(box.bellUid);
            }
        }
        boxDevice.boxBellList = list;

        adapter.setData(DeviceManagerment.BoxDeviceList);
    }


    @Override
    public void onResume() {
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
        // Refreshing on resume shows bell lists that changed while another screen was on top.
        uiHandler.sendEmptyMessage(0);
        super.onResume();
    }


    private void initData() {
        // The database must exist before the load, because the load's reply clears and refills the
        // box table.
        deviceDB = new DeviceDB(this);
        loadMyCameraListFromWebServer();

    }


    /**
     * 删除连接设备
     *
     * @param uid 设备的UID
     */
    private void deleteBoxDevice(final String uid) {

        LiteHttpClient httpClient = LiteHttpClient.getInstance();
        DeviceAddBean deviceAddBean = new DeviceAddBean();
        deviceAddBean.setUuid(SharedPreferencesMaganger.getUUID(this));
        deviceAddBean.setUid(uid);
        // The request carries the stored UUID and the repeater UID.
        httpClient.deleteDevice(this, deviceAddBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissWaitDialog();
                // The local row is removed whatever code the server returns. Only code 0 reloads
                // the list; any other code shows the removal failure message.
                deviceDB.removeBoxDeviceByUID(uid);
                String data = response.toString();
                Log.d("guo..delete", data);
                if (data != null) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        loadMyCameraListFromWebServer();
                    } else {
                        getHelper().showMessage(getString(R.string.remove_camera_failed));

                    }
                } else {
                    getHelper().showMessage(getString(R.string.remove_camera_failed));
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {

            }
        });

    }

    /**
     * 从web服务器端获取设备列表方法
     */
    private void loadMyCameraListFromWebServer() {
        String token = getHelper().getConfig("TOKEN");
        // Page 1, type 1 and the stored token are sent.
        DeviceListJsonBean.DeviceList myDeviceList = new DeviceListJsonBean().new DeviceList();
        myDeviceList.setPage(1);
        myDeviceList.setToken(token);
        myDeviceList.setType(1);

        newHttpClient.getMyDeviceList(this, myDeviceList,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String result = new String(responseBody);
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            String data = resultObj.toString();
                            Log.d("guo..getMyDeviceList", data);
                            if (resultObj.optInt("code") == 0) {
                                Gson gson = new Gson();
                                DeviceListJsonBean.DeviceList.Result deviceList = gson.fromJson(data, DeviceListJsonBean.DeviceList.Result.class);
                                List<DeviceListJsonBean.DeviceList.Result.DData.DList> deviceInfoList = null;
                                // Only a reply with a data block replaces the list. A non-zero
                                // code or missing data leaves the in-memory list and the table as
                                // they were.
                                if (deviceList.getData() != null) {
                                    DeviceManagerment.BoxDeviceList.clear();
                                    deviceDB.cleanBoxDevice();
                                    deviceInfoList = deviceList.getData().getList();
                                    if (deviceInfoList != null)
                                        for (int i = 0; i < deviceInfoList.size(); i++) {
                                            String device_uid = deviceInfoList.get(i).getDevice_uid();
                                            String name = deviceInfoList.get(i).getName();
                                            String cam_pwd = deviceInfoList.get(i).getCam_pwd();
                                            String cam_user = deviceInfoList.get(i).getCam_user();
                                            String location = deviceInfoList.get(i).getLocation();
                                            int zone_id = deviceInfoList.get(i).getZone_id();
                                            int family = deviceInfoList.get(i).getFamily();
                                            // Each server entry becomes a new Device with an empty
                                            // bell list, so bells must be requested again after
                                            // every reload.
                                            Device device = new Device(BoxListActivity.this);
                                            device.boxBellList.clear();
                                            device.uid = device_uid;
                                            device.deviceInfo.nickName = name;
                                            device.deviceInfo.viewAccount = cam_user;
                                            device.deviceInfo.viewPassword = cam_pwd;
                                            device.deviceInfo.UID = device_uid;
                                            device.deviceInfo.location = location;
                                            device.deviceInfo.zoneid = zone_id;
                                            device.deviceInfo.familyId = family;
                                            DeviceManagerment.BoxDeviceList.add(device);
                                            deviceDB.addBoxDevice(name, device_uid, cam_pwd, location, zone_id, family);
                                        }

                                    // With at least one repeater, the first becomes the selected
                                    // one; if it is not yet connected, its client starts and its
                                    // group opens. An empty reply replaces the list with the empty
                                    // tip.
                                    if (DeviceManagerment.BoxDeviceList.size() != 0) {
                                        boxLv.setVisibility(View.VISIBLE);
                                        emptyTipTv.setVisibility(View.GONE);
                                        boxDevice = DeviceManagerment.BoxDeviceList.get(0);
                                        if (!boxDevice.isConnected) {
                                            boxDevice.startClient();
                                            boxLv.expandGroup(0);
                                        }
                                    } else {
                                        boxLv.setVisibility(View.GONE);
                                        emptyTipTv.setVisibility(View.VISIBLE);
                                    }
                                    //更新列表
                                    uiHandler.sendEmptyMessage(0);

                                }
                            }
                        } catch (Exception e) {
                            // Any parse error ends the wait dialog and leaves the list unchanged.
                            e.printStackTrace();
                            dismissWaitDialog();
                        }
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        Log.d("guo..getMyDeviceList", String.valueOf(error.getMessage()));
                        dismissWaitDialog();
                    }

                });
    }

    private HttpClient getHttpToken() {
        String token = getHelper().getConfig("TOKEN");
        String tokenSecret = getHelper().getConfig("TOKEN_SECRET");
        return new HttpClient(token, tokenSecret);
    }


    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // What 0 ends the wait dialog and redraws the list from the shared repeater list. What
            // 1 ends the dialog and shows the connection failure message.
            switch (msg.what) {
                case 0:
                    dismissWaitDialog();
                    adapter.setData(DeviceManagerment.BoxDeviceList);
                    break;
                case 1:
                    dismissWaitDialog();
                    getHelper().showMessage(R.string.connection_fail);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int state) {
        // Only state changes of the repeater selected last are handled.
        if (boxDevice != null && uid.equals(boxDevice.uid)) {
            // States 3, 4 and 5 count as connected and lead to a bell-list request. Any other
            // state stops that repeater's client and ends the wait dialog. Both branches drop a
            // queued what-1 message.
            if (state == 3 || state == 4 || state == 5) {
                uiHandler.removeMessages(1);
                if (uid.equals(boxDevice.uid))
                    boxDevice.advancedSettings.getDeviceList();
            } else {
                //表示手机与设备网络断开，连接失败
                uiHandler.removeMessages(1);
                boxDevice.stopClient();
                dismissWaitDialog();
            }
        }

    }

    @Override
    public void IOCtrlResultCallback(int sid, int channel, int ioType, byte[] result, int resultSize) {
        // Replies come on the SDK's thread; the bell lists the adapter shows are changed on the main thread only.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            uiHandler.post(() -> IOCtrlResultCallback(sid, channel, ioType, result, resultSize));
            return;
        }
        // ioType 35 is the bell-list reply; other types are ignored.
        if (ioType == 35) {
            // The reply belongs to the repeater whose session sent it, which need not be the one
            // selected last; this local takes the field's name for the rest of the reply.
            Device boxDevice = null;
            // If several connected repeaters share the sid, the last one in the list wins.
            for (Device d : DeviceManagerment.BoxDeviceList) {
                if (d.isConnected && d.advancedSettings.sid == sid)
                    boxDevice = d;
            }
            if (boxDevice == null)
                return;
            // Byte 4 holds the bell count, and entries start at byte 8, 24 bytes each. The
            // 192-byte block copied here has room for eight entries.
            int number = (int) result[4];
            byte[] bellInfo = new byte[192];
            byte[] uidInfo = new byte[20];
            System.arraycopy(result, 8, bellInfo, 0, 192);
            boxDevice.boxBellList.clear();
            for (int i = 0; i < number; i++) {
                try {
                    String uid;
                    int state;
                    byte[] infoTem = new byte[24];
                    // Entry i starts at byte 8 + 24*i of the reply. Its first 20 bytes are the
                    // bell UID, and bytes 22 and 23 hold its state as a little-endian short. For i
                    // = 2, the UID is reply bytes 56 to 75 and the state is bytes 78 and 79.
                    System.arraycopy(bellInfo, i * 24, infoTem, 0, 24);
                    System.arraycopy(infoTem, 0, uidInfo, 0, 20);
                    uid = new String(uidInfo, "UTF-8");
                    state = Packet.byteArrayToShort_Little(infoTem, 22);
                    Log.d("guo..boxlist", "uid=" + uid + ",state=" + state);
                    // A bell found in the local device table was added normally, so it is shown
                    // with its stored nickname.
                    Device device = deviceDB.getLocalDevice(uid);
                    if (device != null) {
                        //正常添加的设备
                        BoxBell box = new BoxBell(uid, device.deviceInfo.nickName, state, 1);
                        // Such a bell stays only if it belongs to this repeater. If it belongs
                        // elsewhere and its state is 0 or 1, the repeater is told to drop it; with
                        // any other state it is simply left out.
                        if (device.deviceInfo.belong.equals(boxDevice.uid)) {
                            boxDevice.boxBellList.add(box);
                        } else {
                            //设备已经添加到其它repeater or 添加失败 ==> 自动删除
                            if (state == 0 || state == 1) {
                                boxDevice.advancedSettings.removeDevice(uid);
                            }
                        }
                    } else {
                        //正在等待添加的设备
                        if (state != 0 && state != 1) {
                            // A bell not yet in the local table is shown by its UID and state.
                            // States 0 and 1 take the else branch and are recorded as -1, which
                            // onTip shows as waiting to be added.
                            BoxBell box = new BoxBell(uid, uid, state, 1);
                            boxDevice.boxBellList.add(box);
                        } else {
                            BoxBell box = new BoxBell(uid, uid, -1, 1);
                            boxDevice.boxBellList.add(box);
                        }
                    }
                } catch (Exception e) {
                    // A bad entry is skipped, and the remaining entries are still read.
                    e.printStackTrace();
                }

            }
            // With fewer than eight bells, one more child is added with a null UID and name, so
            // three bells give four children. Eight or more bells get no extra child.
            if (boxDevice.boxBellList.size() < 8) {
                BoxBell box = new BoxBell(null, null, 1, 0);
                boxDevice.boxBellList.add(box);
            }

            // The list is redrawn through the handler even when every entry failed.
            uiHandler.sendEmptyMessage(0);

        }

    }

    @Override
    public void onDestroy() {
        // The client of every repeater is stopped, not just the selected one.
        for (Device d : DeviceManagerment.BoxDeviceList) {
            d.stopClient();
        }
        super.onDestroy();
    }


    @Override
    public void DeviceLoginCallbackToUiInterface(String devid, byte[] result, String sid) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onExpand(int group) {
        // A tap on a group header toggles it, and opening a group also runs the group-expand
        // listener above.
        if (boxLv.isGroupExpanded(group)) {
            boxLv.collapseGroup(group);
        } else {
            boxLv.expandGroup(group);
        }
    }

    @Override
    public void onTip(final int group ,final int childPosition) {
        // The child is read from, and deleted from, the repeater of its own group. States 0 and 1
        // show no dialog.
        boxDevice = DeviceManagerment.BoxDeviceList.get(group);
        int state = boxDevice.boxBellList.get(childPosition).state;
        if (state != 0 && state != 1) {
            String tip = "";
            // State -1 shows the waiting tip, and 30011 and 30012 show their own messages. Any
            // other state shows the retry text followed by the number, so state 5 gives that text
            // plus ":5".
            switch (state) {
                case -1:
                    //等待添加
                    tip = getString(R.string.add_repeat_tip_29);
                    break;
                case 30011:
                    tip = getString(R.string.add_camera_other);
                    break;

                case 30012:
                    tip = getString(R.string.add_camera_setup_family_err);
                    break;
                default:
                    tip = getString(R.string.add_camera_bind_fail_retry) + ":" + state;
            }
            DialogUtil.getInstance().showComfirmDialog(this, null,getString(R.string.delete), tip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The repeater is told to remove the bell before it leaves the local list. The
                    // list is then redrawn at once, without waiting for a new reply.
                    DialogUtil.getInstance().dialog.dismiss();
                    //提交删除
                    boxDevice.advancedSettings.removeDevice(boxDevice.boxBellList.get(childPosition).bellUid);
                    boxDevice.boxBellList.remove(childPosition);
                    uiHandler.sendEmptyMessage(0);
                }
            });

        }

    }

    @Override
    public void onDel(int position) {
        // The repeater selected here is the one deleted, and it is read when the dialog is
        // confirmed. The text entered in the dialog is not used.
        boxDevice = DeviceManagerment.BoxDeviceList.get(position);
        cn.sylato.widget.DialogUtil.getInstance().deleteDeviceDialog(this, 1, 1, new cn.sylato.widget.DialogUtil.DialogCallback() {
            @Override
            public void commit(String pwd) {
                deleteBoxDevice(boxDevice.uid);


            }

            @Override
            public void commit() {

            }

            @Override
            public void cancel() {

            }
        });

    }

    @Override
    public void onSetting(int position) {
        // Settings open for the tapped group's repeater, passed by UID.
        boxDevice = DeviceManagerment.BoxDeviceList.get(position);
        Intent intent = new Intent(BoxListActivity.this, BoxSettings.class);
        intent.putExtra("uid", boxDevice.uid);
        startActivity(intent);
    }

    //判断是否有添加到boxuid的设备 有则返回true
    private boolean isExistBellDevice(String boxuid) {
        // Returns true as soon as any device in DeviceList names boxuid as its owner, and false
        // for an empty list.
        boolean isExist = false;
        for (Device d : DeviceManagerment.DeviceList) {
            if (d.deviceInfo.belong.equals(boxuid)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Callbacks are taken back on return from the add screen. resultCode is ignored, and the
        // bell list of boxDevice, set by the child click, is always requested again. Back from
        // adding a repeater (request 1), the list is loaded from the server again.
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
        if (requestCode == 1) {
            loadMyCameraListFromWebServer();
            return;
        }
        boxDevice.advancedSettings.getDeviceList();
    }


}
