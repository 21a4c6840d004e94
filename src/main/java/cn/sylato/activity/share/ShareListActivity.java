/*
 * Lists the users that a device is shared with and lets the current account revoke one user's
 * access. The device comes from the "uid" intent extra. The screen also opens the QR share screen
 * for that device. The list is fetched from the server on every onResume through getShareUser,
 * which replaces userList and pushes it into the adapter. Each row's button reaches pauseShare
 * through PauseOnClickListener, which asks the server to remove that friend and then fetches the
 * list again.
 */
package cn.sylato.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.activity.adddevice.QrCodeShareInfoActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.ShareListAdapter;

import com.cysatec.Device;
import com.cysatec.fragment.MainCameraFragment;
import com.cysatec.manager.DeviceManagerment;
import com.google.gson.Gson;
import com.http.LiteHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareListActivity extends BaseActivity implements View.OnClickListener {

    public ListView shareLv;

    public Button shareBtn;

    public TextView sharedTv;

    public TextView deviceNameTv;

    private String uid;

    private LiteHttpClient client = LiteHttpClient.getInstance();

    private ShareListAdapter shareListAdapter;

    private DeviceInfo deviceInfo;

    /**
     * Replaced as a whole by each successful fetch; pauseShare reads the friend's uuid from it by
     * row position, so it must match the rows the adapter shows.
     */
    List<ShareJsonBean.Resp.DataBean> userList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up before super.onCreate runs, so these fields are already assigned
        // while the base class setup executes.
        setContentView(R.layout.activity_setting_share_list);
        shareLv = findViewById(R.id.share_lv);
        shareBtn = findViewById(R.id.share_btn);
        sharedTv = findViewById(R.id.shared_tv);
        deviceNameTv = findViewById(R.id.device_name_tv);
        super.onCreate(savedInstanceState);
        shareBtn.setOnClickListener(this);
        // A missing extra leaves uid null; initView then skips the device-name lookup, and the
        // server requests carry a null uid.
        uid = getIntent().getStringExtra("uid");
        Log.d("guo..", "share:" + uid);
        setTitle(getString(R.string.share_tag_manager));
        initView();
    }

    private void initView() {
        shareListAdapter = new ShareListAdapter(ShareListActivity.this, new PauseOnClickListener());
        shareLv.setAdapter(shareListAdapter);
        shareLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        // The name label stays unset when the camera fragment has no existing device for this uid.
        if (uid != null) {
            Device device = MainCameraFragment.getExistDevice(uid);
            if (device != null) {
                deviceInfo = device.deviceInfo;
                deviceNameTv.setText(deviceInfo.nickName);
            }
        }
    }

    @Override
    public void onResume() {
        // Fetching here rather than in onCreate reloads the list each time the screen comes back
        // into view, for example after returning from the QR share screen.
        getShareUser();
        super.onResume();
    }

    private void pauseShare(int position) {

        DeviceAddBean deviceAddBean = new DeviceAddBean();
        deviceAddBean.setUuid(SharedPreferencesMaganger.getUUID(this));
        deviceAddBean.setUid(uid);
        // The friend's uuid is taken from userList at the clicked position, so the position must
        // come from the list currently shown.
        deviceAddBean.setFriend_uuid(userList.get(position).getUuid());

        client.deleteDevice(this, deviceAddBean, new JsonHttpResponseHandler() {
        	@Override
    		public void onStart() {
        		super.onStart();
        		showWaitDialog();
        	}
            @Override
            public void onSuccess(int arg0,JSONObject response) {
                Log.d("guo..", "pauseShare response:" + response.toString());
                dismissWaitDialog();
                // A successful delete only logs the response and then refetches, so the revoked
                // user disappears and the count label updates.
                getShareUser();
            }

            @Override
            public void onFailure(Throwable arg0, JSONObject response) {
                dismissWaitDialog();
            }
        });
    }

    private void getShareUser() {

        ShareJsonBean shareJsonBean = new ShareJsonBean();
        shareJsonBean.setUid(uid);
        shareJsonBean.setUuid(SharedPreferencesMaganger.getUUID(this));

        client.getShareDeviceUser(this, shareJsonBean, new JsonHttpResponseHandler() {
            @Override
        	public void onStart() {
        		super.onStart();
        		showWaitDialog();
        	}
            @Override
            public void onSuccess(int arg0,JSONObject response) {
                Log.d("guo..", "getShareUser response:" + response.toString());
                try {
					// Only code 0 replaces the list and the count; for example, two users returned
					// set the label to "2".
					if (response.optInt("code")==0) {
						ShareJsonBean.Resp info = new Gson().fromJson(response.toString(), ShareJsonBean.Resp.class);
						userList = info.getData();
						shareListAdapter.setData(userList);
						sharedTv.setText(""+userList.size());
						shareListAdapter.notifyDataSetChanged();
					}else {
						getHelper().showMessage(response.optString("msg"));
					}
                } catch (Exception e) {
                	
                	// Any exception while parsing or applying the data shows the server's msg if
                	// there is one and then closes the screen; the inner finally makes finish run
                	// even when msg is absent.
                	try {
                		String msg=response.getString("msg");
                		getHelper().showMessage(msg);
                	} catch (JSONException e1) {
                		e1.printStackTrace();
                	}finally{
                		finish();
                	}
                }finally {
                	// The outer finally dismisses the wait dialog on every success path, including
                	// the one that closes the screen.
                	dismissWaitDialog();
				}
            }

            @Override
            public void onFailure(Throwable arg0, JSONObject response) {
                dismissWaitDialog();
            }
        });
    }

    private void initData() {
        sharedTv.setText(String.valueOf(userList.size()));
        shareListAdapter.setData(userList);
        if (uid != null) {
            Device device = MainCameraFragment.getExistDevice(uid);
            if (device != null) {
                deviceInfo = device.deviceInfo;
                deviceNameTv.setText(deviceInfo.nickName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Here the device comes from DeviceManagerment, not from the camera fragment used in
        // initView; its view password, zone id and hardware package are passed along with isShare
        // set to true.
        Device device = DeviceManagerment.getDevice(uid);
        startActivity(new Intent(this, QrCodeShareInfoActivity.class)
                .putExtra("uid", uid)
                .putExtra("password", device.deviceInfo.viewPassword)
                .putExtra("zoneId", device.deviceInfo.zoneid)
                .putExtra("pkg", device.deviceInfo.hardware_pkg)
                .putExtra("isShare", true));
    }

    class PauseOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Relies on the adapter having stored the row position as an Integer tag on the
            // clicked view; any other tag makes this cast fail.
            int position = (Integer) view.getTag();
            pauseShare(position);
        }
    }

}
