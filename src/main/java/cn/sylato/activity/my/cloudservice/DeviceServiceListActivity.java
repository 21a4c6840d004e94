/*
 * Lists cloud-service information for every device in DeviceManagerment's device list and opens
 * the payment screen for a tapped entry. Each onResume posts the stored UUID and the uid of every
 * listed device to the service-list endpoint. A reply with code 0 and msg "success" replaces
 * serviceInfos and the adapter contents. A tap reads serviceInfos and the device list at the same
 * index, sending the service bean and that device's nickname to PayServiceActivity.
 */
package cn.sylato.activity.my.cloudservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.sylato.UBell.R;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.ServiceDeviceListAdapter;

import com.cysatec.manager.DeviceManagerment;
import com.google.gson.Gson;
import com.http.LiteHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceServiceListActivity extends BaseActivity {

    public ListView deviceLv;
    ServiceDeviceListAdapter adapter;
    /**
     * Starts empty and is swapped for the server list only after a successful reply, so taps
     * before then index an empty list.
     */
    List<DeviceServiceJsonBean.Resp.DataBean> serviceInfos = new ArrayList<>();

    LiteHttpClient httpClient = LiteHttpClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_cloud);
        deviceLv = findViewById(R.id.device_lv);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_cloud));
        initView();
    }

    private void initView() {
        adapter = new ServiceDeviceListAdapter(this);
        deviceLv.setAdapter(adapter);
        deviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position indexes both serviceInfos and DeviceManagerment's device list,
                // so entry 2 is paired with the nickname of device 2.
                DeviceServiceJsonBean.Resp.DataBean dataBean = serviceInfos.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("slist", dataBean);
                bundle.putString("name", DeviceManagerment.getDeviceList().get(position).deviceInfo.nickName);
                intent.putExtras(bundle);
                intent.setClass(DeviceServiceListActivity.this, PayServiceActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getDeviceService() {
        DeviceServiceJsonBean deviceServiceJsonBean = new DeviceServiceJsonBean();
        deviceServiceJsonBean.setUuid(SharedPreferencesMaganger.getUUID(this));
        // Sized from the current device list, so with no devices an empty uid array is sent.
        String[] uids = new String[DeviceManagerment.getDeviceList().size()];
        for (int i=0; i < uids.length ; i++){
            uids[i] = DeviceManagerment.getDeviceList().get(i).uid;
        }
        deviceServiceJsonBean.setUid(uids);
        httpClient.getDevcieServiceList(this, deviceServiceJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("guo..", "getDeviceService response:" + response.toString());
                dismissWaitDialog();
                // A non-zero code only closes the wait dialog and leaves the list as it was.
                int code = response.optInt("code");
                if (code == 0) {
                    Gson gson = new Gson();
                    DeviceServiceJsonBean.Resp resp = gson.fromJson(response.toString(), DeviceServiceJsonBean.Resp.class);
                    String msg = resp.getMsg();
                    if (msg.equals("success")) {
                        List<DeviceServiceJsonBean.Resp.DataBean> data = resp.getData();
                        // A null data list keeps the previous entries and adapter contents.
                        if (data != null) {
                            serviceInfos = data;
                            adapter.setData(data);
                        }
                    } else {
                        // Any msg other than "success" is shown to the user as returned by the
                        // server.
                        getHelper().showMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject response) {
                dismissWaitDialog();
            }
        });
    }

    /**
     * The list is fetched again on every resume, so it reloads each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDeviceService();
    }
}
