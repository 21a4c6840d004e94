/*
 * Shows the account's devices in a list, first filled from the devices known locally and then
 * merged with the list the server returns for the stored UUID. The merge keys every entry by UID:
 * a server entry whose UID is already local marks that local entry with status 2, while a
 * server-only entry gets status 1 and is added. onCreate runs initData before initView, so the
 * server request is sent while adapter is still null, and its asynchronous response later reaches
 * the adapter through getDeviceList. The add button posts one row to the server and, on success,
 * rebuilds the whole list through initData.
 */
package cn.sylato.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.ServiceDeviceBean;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.DeviceManageAdapter;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.google.gson.Gson;
import com.http.LiteHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class DeviceManageActivity extends BaseActivity implements DeviceManageAdapter.OnButtonClickListener {

    public ListView deviceLv;
    private DeviceManageAdapter adapter;
    /**
     * Backing list for the adapter. getDeviceList replaces it with a new list, so an adapter
     * position indexes whichever list was last passed to setData.
     */
    private List<ServiceDeviceBean.ListBean> deviceBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_manage);
        deviceLv = findViewById(R.id.device_lv);
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Rebuilds the list from the local device manager, hands it to the adapter when one exists,
     * then asks the server for its copy.
     */
    private void initData(){
        deviceBeanList = new ArrayList<>();
        List<Device> deviceList = DeviceManagerment.getDeviceList();
        if(deviceList.size() > 0){
            for(Device device : deviceList){
                // ListBean is an inner class, so each bean needs its own enclosing
                // ServiceDeviceBean instance.
                ServiceDeviceBean.ListBean bean = new ServiceDeviceBean().new ListBean();
                bean.setDev_name(device.deviceInfo.nickName);
                bean.setIcc_id(device.deviceInfo.iccid);
                bean.setOwner(device.deviceInfo.owner);
                // The share tag comes from local preferences keyed by UID, not from the device
                // object.
                bean.setShare_tag(SharedPreferencesMaganger.getShareTagName(this, device.deviceInfo.UID));
                bean.setZone_id(device.deviceInfo.zoneid);
                bean.setUid(device.deviceInfo.UID);
                deviceBeanList.add(bean);
            }

        }

        // On the first call from onCreate the adapter is still null because initView runs
        // afterwards, and initView then gives the same list to the new adapter.
        if(adapter != null){
            adapter.setData((ArrayList<ServiceDeviceBean.ListBean>) deviceBeanList);
        }
        getServiceDevice();
    }

    private void initView(){
        setTitle(getString(R.string.my_device_manage));

        adapter = new DeviceManageAdapter(this, deviceBeanList);
        adapter.setOnButtonClickListener(this);
        deviceLv.setAdapter(adapter);
    }

    private void getServiceDevice(){
        ServiceDeviceBean serviceDeviceBean = new ServiceDeviceBean();
        String uuid = String.valueOf(SharedPreferencesMaganger.getUUID(this));
        serviceDeviceBean.setUuid(uuid);
        // The current local list is sent along with the UUID.
        serviceDeviceBean.setList(deviceBeanList);
        LiteHttpClient.getInstance().getServiceDevice(this, serviceDeviceBean, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                dismissWaitDialog();
                String result = new String(responseBody);
                Log.d("guo..", "getServiceDevice response=" + result);
                try {
                    // getInt throws when "code" is missing, and the catch below absorbs that, so
                    // the list stays as loaded locally. Only code 0 starts the merge.
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if(code == 0){
                        Gson gson = new Gson();
                        ServiceDeviceBean.Resp response = gson.fromJson(result, ServiceDeviceBean.Resp.class);
                        getDeviceList(response.getData().getList());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("guo..", "addShareTag response:" + error.getMessage());
                dismissWaitDialog();
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Merges the server list into the local one. Example: local UIDs A and B and server UIDs B and
     * C give three rows: B's local entry gets status 2, C is added with status 1, and A keeps the
     * status it was built with.
     */
    private void getDeviceList(List<ServiceDeviceBean.Resp.DataBean.ListBean> serviceDeviceList){
        List<ServiceDeviceBean.ListBean> tempList = new ArrayList<>();
        for(ServiceDeviceBean.Resp.DataBean.ListBean device : serviceDeviceList) {
            ServiceDeviceBean.ListBean bean = new ServiceDeviceBean().new ListBean();
            bean.setUid(device.getUid());
            bean.setZone_id(device.getZone_id());
            bean.setShare_tag(device.getShare_tag());
            bean.setOwner(device.getOwner());
            bean.setIcc_id(device.getIcc_id());
            bean.setDev_name(device.getDev_name());
            tempList.add(bean);
        }

        // Local entries go in first so that server entries can be matched against them. If two
        // local entries share a UID, only the last one is kept.
        Map<String, ServiceDeviceBean.ListBean> map = new HashMap<>();
        for(ServiceDeviceBean.ListBean device : deviceBeanList){
            String uid = device.getUid();
            map.put(uid, device);
        }

        for(ServiceDeviceBean.ListBean device : tempList){
            String uid = device.getUid();
            if(map.containsKey(uid)){
                ServiceDeviceBean.ListBean bean = map.get(uid);
                if(bean != null){
                    bean.setStatus(2);
                }
            }else{
                device.setStatus(1);
                map.put(uid, device);
            }
        }
        // Rows come out in HashMap order, not in local or server order.
        deviceBeanList = new ArrayList<>(map.values());
        adapter.setData((ArrayList<ServiceDeviceBean.ListBean>) deviceBeanList);
    }



    /**
     * position indexes deviceBeanList, which has to be the same list the adapter is showing.
     */
    private void addDeviceToServer(final int position){
        ServiceDeviceBean.ListBean deviceBean = deviceBeanList.get(position);
        DeviceAddBean deviceAddBean = new DeviceAddBean();
        deviceAddBean.setUid(deviceBean.getUid());
        deviceAddBean.setZone_id(deviceBean.getZone_id());
        deviceAddBean.setUuid(SharedPreferencesMaganger.getUUID(this));
        deviceAddBean.setOwner(deviceBean.getOwner());
        deviceAddBean.setIcc_id(deviceBean.getIcc_id());
        deviceAddBean.setDev_name(deviceBean.getDev_name());
        deviceAddBean.setApp("ubellplus");
        LiteHttpClient.getInstance().addDevice(this, deviceAddBean, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                dismissWaitDialog();
                String result = new String(responseBody);
                Log.d("guo..", "registerUser response:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt yields 0 when "code" is absent, so such a reply also takes the
                    // success path and reloads the list.
                    final int code = object.optInt("code");
                    if(code == 0){
                        initData();
                    }else{
                        // Any other code is appended after a colon to the bind-failed message, and
                        // the dialog's button only closes it.
                        DialogUtil.getInstance().showTipDialog(DeviceManageActivity.this, getString(R.string.add_camera_bind_fail_retry) + ":" + code,
                                getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                dismissWaitDialog();
            }
        });
    }



    @Override
    public void onAdd(int position) {
        // Called by the adapter's add button with the row position.
        addDeviceToServer(position);
    }

    @Override
    public void onDel(int position) {

    }
}
