/*
 * Push settings screen that picks one of the messagetype array entries, stores the choice as a
 * message type in preferences and ties the keep-live flag to it. Stored types 0 and 2 show entry 1
 * and force keep-live off, and any other type shows entry 0. Choosing entry 0 saves type 1 with
 * keep-live on, while any other entry saves type 2 with keep-live off, after which the app info is
 * refreshed. When the application flag checked in initView is set, the call row is hidden. The
 * remaining rows open system pages for battery, autorun and permissions.
 */
package cn.sylato.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.cysatec.activity.ViewOfSettingSelect;

public class PushSettingActivity extends BaseActivity implements View.OnClickListener{

	public RelativeLayout callRl;
	public RelativeLayout autorunRl,permissionRl,powerRl;
	public CheckBox keepliveCb;
	public TextView callTv;
	/**
	 * Labels from the messagetype array. They are indexed both by pushType and by the selection
	 * result, so both must stay within the array's length.
	 */
	String[] item;
	private int pushType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_push_setting);
		callRl = findViewById(R.id.call_rl);
		autorunRl = findViewById(R.id.autorun_rl);
		permissionRl = findViewById(R.id.permission_rl);
		powerRl = findViewById(R.id.power_rl);
		keepliveCb = findViewById(R.id.keeplive_cb);
		callTv = findViewById(R.id.call_tv);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.my_setting_push));

		// Listeners are attached before item is loaded. This works because item is read only after
		// a click or in initView.
		initClickEvent();
		initData();
		initView();
	}

	private void initClickEvent() {
		autorunRl.setOnClickListener(this);
		permissionRl.setOnClickListener(this);
		powerRl.setOnClickListener(this);
		callRl.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&& event.getAction()==KeyEvent.ACTION_DOWN){
			back(null);
		}
		return false;
	}







	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.call_rl) gotoSelectList(item, callTv.getText().toString(), ViewOfSettingSelect.CALL_CODE);
		else if (v.getId() == R.id.power_rl) ignoreBatteryOptimization();
		else if (v.getId() == R.id.autorun_rl) new IntentUtils(this).jumpAutoRunPage();
		else if (v.getId() == R.id.permission_rl) new IntentUtils(this).jumpPermissionPage();
	}
	
	private void gotoSelectList(String[] item, String text, int code){
		Intent intent = new Intent();
		intent.setClass(this, ViewOfSettingSelect.class);
		Bundle data = new Bundle();
		data.putInt("code", code);
		data.putStringArray("item", item);
		data.putString("text", text);
		data.putString("title",  getString(R.string.page10_call_alert));
		intent.putExtras(data);
		startActivityForResult(intent, code);
	}

	@Override
	public void back(View view) {
		finish();
	}

	private void initView() {
		int messageTypeCurrent = 0;
		// With this flag set, pushType stays unset and item is not read; only the keep-live box is
		// updated.
		if(UbiaApplication.isInitOPPOPush){
			callRl.setVisibility(View.GONE);
		}else{

			messageTypeCurrent = PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", UbiaApplication.DefaultReceiverType);
			// Example: stored type 2 clears keep-live and shows item[1], while stored type 1 shows
			// item[0], which is the entry that saves type 1.
			if(messageTypeCurrent==0||messageTypeCurrent==2){
				SharedPreferencesMaganger.setKeepLive(PushSettingActivity.this, false);
				pushType = 1;
			}else{
				pushType = 0;
			}
			callTv.setText(item[pushType]);


		}
		// Runs after the possible reset above, so the box reflects it.
		if(SharedPreferencesMaganger.isKeepLive(this)){
			keepliveCb.setChecked(true);
		}else{
			keepliveCb.setChecked(false);
		}
	}

	private void initData() {
		item = getResources().getStringArray(R.array.messagetype);
	}





	private void noticeSetting(int type){
		PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", type);
		UbiaUtil.updateAppInfo(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null){
			// Any request code is accepted, and a missing result extra counts as 0.
			int result = data.getIntExtra("result", 0);
			callTv.setText(item[result]);
			int type = 1;
			if(result==0){
				SharedPreferencesMaganger.setKeepLive(PushSettingActivity.this, true);
			}else{
				type = 2;
				SharedPreferencesMaganger.setKeepLive(PushSettingActivity.this, false);
			}
			// noticeSetting writes the same type again and then calls UbiaUtil.updateAppInfo.
			PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", type);
			Log.d("guo..","onActivityResult result="+type);
			noticeSetting(type);

		}
	}


	/**
	 * 引导用户忽略电池优化
	 */
	private void ignoreBatteryOptimization() {
		// Below API 23 the method does nothing. It opens the system exemption request when the app
		// is not exempt and the manufacturer is not the excluded one. Otherwise it shows the
		// battery-ok message.
		if (Build.VERSION.SDK_INT >= 23) {
			try {
				PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
				boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
				if (!isIgnoring && !Build.MANUFACTURER.equals("smartisan")) {
					Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
					intent.setData(Uri.parse("package:" + getPackageName()));
					startActivity(intent);
				} else if (Build.MANUFACTURER.equals("smartisan")) {
					getHelper().showMessageLong(R.string.my_setting_battery_ok);
				} else {
					getHelper().showMessageLong(R.string.my_setting_battery_ok);
				}
			} catch (Exception e) {
				getHelper().showMessage(R.string.my_setting_battery_ok);
			}
		}
	}



}
