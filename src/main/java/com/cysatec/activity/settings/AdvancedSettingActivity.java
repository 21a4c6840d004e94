/*
 * Lets the user view and change one camera's advanced settings, talking to the device through its
 * AdvancedSettings object and to the server through LiteHttpClient. initData resolves the Device
 * from the intent uid and requests the settings, and onResume registers this activity for
 * IO-control replies and connection states. Replies reach updateDataToUI, which parses the full
 * settings payload into advancedSettings and deviceInfo, or hands other replies to uiHandler on
 * the main thread to redraw labels and run distItem. Row taps open ViewOfSettingSelect with a
 * request code that onActivityResult turns into a setter call. Firmware updates run
 * getLastVersion, updateHandler, showLastVersion and updateFw, with progress driven by uiHandler
 * messages 4630, 0, 1 and 2.
 */
package com.cysatec.activity.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.ShowDialogCallback;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.MyProgressBar;

import com.cysatec.Device;
import com.cysatec.activity.ViewOfSettingSelect;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.cysatec.fragment.MainCameraFragment;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.interfaceManager.LiveViewTimeStateCallbackInterface_Manager;
import com.http.HttpClient;
import com.http.LiteHttpClient;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ubia.IOTC.Packet;

import org.apache.http.Header;

/**
 * 高级设置界面
 *
 */
public class AdvancedSettingActivity extends BaseActivity
		implements View.OnClickListener, IOCtrlCallBackInterface, DeviceStateCallbackToUiInterface {

	boolean stopCheck=true;
	/**
	 * Value labels for the settings rows, filled from advancedSettings and deviceInfo by
	 * uiHandler's 961 branch each time a settings payload is parsed.
	 */
	public TextView settingProductsTv;
	public TextView settingVersionTv;
	public TextView settingModeTv;
	public TextView settingNameTv;
	public TextView settingSdTv;
	public TextView settingFlipTv;
	public TextView settingEvTv;
	public TextView settingPirTv;
	public TextView pirAlarmTv;
	public TextView settingEnvTv;
	public TextView settingDtTv;
	public TextView settingAlarmTv;
	public TextView settingRecordModeTv;
	public TextView settingMdTv;
	public TextView settingLedTv;
	public TextView settingPowerTv;
	public TextView settingTimezoneTv;
	public TextView settingTimeoutTv;
	public TextView settingPlugoutTv;
	public TextView settingRetryTv;
	public ImageView settingDstImg;
	public TextView settingVersion4gTv;
	public TextView wifiNameTv;
	public TextView ipTv;
	public TextView macTv;
	public TextView settingDefenceTv;
	public TextView updateInfoTv;
	public TextView settingIdTv;
	public TextView lockPwdTv;
	public TextView version4gTv;

	/**
	 * Clickable rows wired in initView; distItem shows or hides many of them from the device's
	 * capability flags after each settings render.
	 */
	public RelativeLayout settingIpRl;
	public RelativeLayout settingMacRl;
	public RelativeLayout settingNameRl;
	public RelativeLayout settingSdRl;
	public RelativeLayout settingAsyTimeRl;
	public RelativeLayout settingAsyTimeZoneRl;
	public RelativeLayout settingFlipRl;
	public RelativeLayout settingEvRl;
	public RelativeLayout settingEnvRl;
	public RelativeLayout settingPirRl;
	public RelativeLayout settingPirAlarmRl;
	public RelativeLayout settingDtRl;
	public RelativeLayout settingAlarmRl;
	public RelativeLayout settingRecordModeRl;
	public RelativeLayout settingLedRl;
	public RelativeLayout settingPlugoutRl;
	public RelativeLayout settingTimeoutRl;
	public RelativeLayout settingRetryRl;
	public RelativeLayout settingMdRl;
	public RelativeLayout settingPowerRl;
	public RelativeLayout settingTimezoneRl;
	public RelativeLayout settingDstRl;
	public RelativeLayout settingCheckVersionRl;
	/**
	 * Shares its click branch with settingCheckVersionRl, so both start the same firmware lookup.
	 */
	public TextView updateBtn;
	public RelativeLayout settingVersion4gRL;
	public RelativeLayout settingWifiRl;
	public RelativeLayout settingWifiNameRl;
	public RelativeLayout settingDefenceRl;
	public RelativeLayout settingRestartRl;
	public RelativeLayout settingApRl;
	public RelativeLayout settingLockPwdRl;
	/**
	 * Shown when the per-uid firmware red flag in SharedPreferences is 1, and hidden again by
	 * showLastVersion, which also clears that flag.
	 */
	public ImageView redDotImg;

	private boolean changeStatus = false;
	private String TAG = "guo..Settings";
	/**
	 * Read from the "dev_uid" extra; used to find the Device, to tag server updates and to drop
	 * state callbacks for other cameras.
	 */
	private String mDevUID;
	/**
	 * Taken from MainCameraFragment's live devices, else from DeviceDB; initView and most handlers
	 * use it without a null check, so a resolvable uid is a precondition.
	 */
	private Device device;
	private DeviceInfo deviceInfo;
	/**
	 * Starts from the "apmode" extra; distItem also sets it to true when the device reports
	 * workMode 3, and it then stays true for this activity.
	 */
	private boolean isApMode = false;
	/**
	 * Battery level from the "battery" extra; readings from 1 to 14 make onClick show a low-power
	 * tip on firmware where compareVer against "8.11" is true.
	 */
	public int battery = 0;
	/**
	 * The device's own settings object, shared with Device: getAdvancedSettings writes parsed
	 * values into it and every setter call goes through it.
	 */
	private AdvancedSettings advancedSettings;
	private HttpClient httpClient = HttpClient.getInstance();

	/**
	 * Set from advancedSettings.updateFw's return value; cleared when uiHandler handles result
	 * message 1 (success) or 2 (failure).
	 */
	private boolean isUpdating = false;
	/**
	 * Set when a restart is confirmed; cleared by uiHandler message 1 after a reconnect state, or
	 * message 2 when the 30 second timeout fires first.
	 */
	private boolean isRestarting;
	/**
	 * Created by showDialog; the 4630 progress reports and the once-a-second wait loop (message 0)
	 * rewrite its text.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Built once in initView and reused: updateFw shows it, and the first 4630 progress report or
	 * a refused update dismisses it.
	 */
	private MyProgressBar mProgressBar;
	private boolean isKeepActivity = true;

	/**
	 * Starting at 3, the single delayed message that initData posts raises it to 4, fails the <= 3
	 * test and only resets it to 0; a 961 reply that arrives first cancels that message and also
	 * resets it to 0.
	 */
	private int retryCount=3;
	
	/**
	 * Built in initData; entries 0 to 5 stand for 5, 10, 15, 30, 45 and 60 minutes and entry 6 for
	 * off, matching the autoSleepTime switch in uiHandler and request code 19 in onActivityResult.
	 */
	String [] wakeupItem;
	/**
	 * Built in initData; entries 0 to 5 stand for 1, 2, 4, 8, 24 and 48 hours, matching the
	 * simRetry switch in uiHandler and request code 20.
	 */
	String [] retryItem;
	
	/**
	 * Binds every view before calling super.onCreate, then runs initData before initView because
	 * initView reads device.deviceInfo, which initData sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_device_setting);
		settingProductsTv = findViewById(R.id.setting_products_tv);
		settingVersionTv = findViewById(R.id.setting_version_tv);
		settingModeTv = findViewById(R.id.setting_mode_tv);
		settingNameTv = findViewById(R.id.setting_name_tv);
		settingSdTv = findViewById(R.id.setting_sd_tv);
		settingFlipTv = findViewById(R.id.setting_flip_tv);
		settingEvTv = findViewById(R.id.setting_ev_tv);
		settingPirTv = findViewById(R.id.setting_pir_tv);
		pirAlarmTv = findViewById(R.id.pir_alarm_tv);
		settingEnvTv = findViewById(R.id.setting_env_tv);
		settingDtTv = findViewById(R.id.setting_dt_tv);
		settingAlarmTv = findViewById(R.id.setting_alarm_tv);
		settingRecordModeTv = findViewById(R.id.setting_record_mode_tv);
		settingMdTv = findViewById(R.id.setting_md_tv);
		settingLedTv = findViewById(R.id.setting_led_tv);
		settingPowerTv = findViewById(R.id.setting_power_tv);
		settingTimeoutTv = findViewById(R.id.setting_timeout_tv);
		settingPlugoutTv = findViewById(R.id.setting_plugout_tv);
		settingRetryTv = findViewById(R.id.setting_retry_tv);
		settingDstImg = findViewById(R.id.setting_dst_img);
		settingVersion4gTv = findViewById(R.id.setting_version4g_tv);
		wifiNameTv = findViewById(R.id.wifi_name_tv);
		ipTv = findViewById(R.id.ip_tv);
		macTv = findViewById(R.id.mac_tv);
		settingDefenceTv = findViewById(R.id.setting_defence_tv);
		updateInfoTv = findViewById(R.id.update_info_tv);
		settingIdTv = findViewById(R.id.setting_id_tv);
		lockPwdTv = findViewById(R.id.lock_pwd_tv);
		version4gTv = findViewById(R.id.version4g_tv);
		settingIpRl = findViewById(R.id.setting_ip_rl);
		settingMacRl = findViewById(R.id.setting_mac_rl);
		settingNameRl = findViewById(R.id.setting_name_rl);
		settingSdRl = findViewById(R.id.setting_sd_rl);
		settingAsyTimeRl = findViewById(R.id.setting_asy_time_rl);
		settingAsyTimeZoneRl = findViewById(R.id.setting_asy_time_zone_rl);
		settingFlipRl = findViewById(R.id.setting_flip_rl);
		settingEvRl = findViewById(R.id.setting_ev_rl);
		settingEnvRl = findViewById(R.id.setting_env_rl);
		settingPirRl = findViewById(R.id.setting_pir_rl);
		settingPirAlarmRl = findViewById(R.id.setting_pir_alarm_rl);
		settingDtRl = findViewById(R.id.setting_dt_rl);
		settingAlarmRl = findViewById(R.id.setting_alarm_rl);
		settingRecordModeRl = findViewById(R.id.setting_record_mode_rl);
		settingLedRl = findViewById(R.id.setting_led_rl);
		settingPlugoutRl = findViewById(R.id.setting_plugout_rl);
		settingTimeoutRl = findViewById(R.id.setting_timeout_rl);
		settingRetryRl = findViewById(R.id.setting_retry_rl);
		settingMdRl = findViewById(R.id.setting_md_rl);
		settingPowerRl = findViewById(R.id.setting_power_rl);
		settingTimezoneRl = findViewById(R.id.setting_timezone_rl);
		settingDstRl = findViewById(R.id.setting_dst_rl);
		settingCheckVersionRl = findViewById(R.id.setting_check_version_rl);
		updateBtn = findViewById(R.id.update_btn);
		settingVersion4gRL = findViewById(R.id.setting_version4g_rl);
		settingWifiRl = findViewById(R.id.setting_wifi_rl);
		settingWifiNameRl = findViewById(R.id.setting_wifi_name_rl);
		settingDefenceRl = findViewById(R.id.setting_defence_rl);
		settingRestartRl = findViewById(R.id.setting_restart_rl);
		settingApRl = findViewById(R.id.setting_ap_rl);
		settingLockPwdRl = findViewById(R.id.setting_lock_pwd_rl);
		redDotImg = findViewById(R.id.red_dot_img);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.page10_dialog_AdvancedSetting));
		// Adds this activity to the app's activity stack; onDestroy removes it again through
		// finishActivity.
		ActivityManager.getAppManager().addActivity(this);
		initData();
		initView();
	}

	/**
	 * Wires the click listeners and applies the owner and AP-mode rules that do not depend on the
	 * settings payload; rows that depend on the device's reply are handled later by distItem.
	 */
	private void initView() {
		setTitle(getString(R.string.page10_dialog_AdvancedSetting));
		settingSdRl.setOnClickListener(this);
		settingRestartRl.setOnClickListener(this);
		settingPirRl.setOnClickListener(this);
		settingTimeoutRl.setOnClickListener(this);
		settingRetryRl.setOnClickListener(this);
		settingEvRl.setOnClickListener(this);
		settingEnvRl.setOnClickListener(this);
		settingFlipRl.setOnClickListener(this);
		settingDtRl.setOnClickListener(this);
		settingWifiRl.setOnClickListener(this);
		settingDefenceRl.setOnClickListener(this);
		settingLedRl.setOnClickListener(this);
		settingMdRl.setOnClickListener(this);
		settingAlarmRl.setOnClickListener(this);
		settingRecordModeRl.setOnClickListener(this);
		settingPowerRl.setOnClickListener(this);
		settingTimezoneRl.setOnClickListener(this);
		settingAsyTimeZoneRl.setOnClickListener(this);
		settingAsyTimeRl.setOnClickListener(this);
		settingCheckVersionRl.setOnClickListener(this);
		updateBtn.setOnClickListener(this);
		settingApRl.setOnClickListener(this);
		settingPirAlarmRl.setOnClickListener(this);
		settingPlugoutRl.setOnClickListener(this);

		// Owners can share the camera, and edit the name outside AP mode. Other users get a greyed lock-password row
		// with no click listener, and the sync-time and name rows are hidden.
		if (device.deviceInfo.owner == 1) {
			findViewById(R.id.share_rl).setOnClickListener(this);
			// The lock-password row is shown only when function flag 3 is 1; owners also get its
			// click listener.
			if (device.deviceInfo.function[3] == 1) {
				settingLockPwdRl.setVisibility(View.VISIBLE);
				settingLockPwdRl.setOnClickListener(this);
			}
			// In AP mode an owner's name row gets no click listener and its label is greyed;
			// distItem later hides that row whenever isApMode is true.
			if (isApMode) {
				updateInfoTv.setTextColor(getResources().getColor(R.color.img_gary));
			} else {
				settingNameRl.setOnClickListener(this);
			}
		} else {
			settingAsyTimeRl.setVisibility(View.GONE);
			if (device.deviceInfo.function[3] == 1) {
				settingLockPwdRl.setVisibility(View.VISIBLE);
				lockPwdTv.setTextColor(getResources().getColor(R.color.img_gary));
			}
			updateInfoTv.setTextColor(getResources().getColor(R.color.img_gary));
			settingNameRl.setVisibility(View.GONE);
		}
		findViewById(R.id.left_ll).setOnClickListener(this);

		// Created once so updateFw and uiHandler's 4630 branch work on the same progress bar.
		mProgressBar = new MyProgressBar(this, null);

		if (SharedPreferencesMaganger.getFwRedFlag(this, mDevUID) == 1) {
			redDotImg.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Registers the callbacks on every resume because onPause clears the state callback;
	 * startClient then reconnects the device so that replies reach this activity.
	 */
	@Override
	protected void onResume() {
		initCallback();
		isKeepActivity = false;
		UbiaApplication.currentDeviceLive = "";
		device.startClient(false, false);
		super.onResume();
	}

	/**
	 * Unregisters the connection-state callback and drops every pending uiHandler and reconnect
	 * message, which also stops the firmware wait loop and the restart timeout; the IO-control
	 * callback set in initCallback is left registered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(null);
		uiHandler.removeCallbacksAndMessages(null);
		reconnectHandler.removeMessages(0);
	}

	/**
	 * Reads the uid, battery and AP flag from the extras, resolves the Device and asks it for its
	 * settings; with no extras mDevUID stays null and the device lookup gets null.
	 */
	private void initData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mDevUID = bundle.getString("dev_uid");
				battery = bundle.getInt("battery");
				isApMode = bundle.getBoolean("apmode");
			}
		}
		// Prefers the live Device from MainCameraFragment so this screen shares its connection and
		// settings object; otherwise a fresh one is loaded from DeviceDB.
		device = MainCameraFragment.getExistDevice(mDevUID);
		if (device == null) {
			DeviceDB db = new DeviceDB(AdvancedSettingActivity.this);
			device = db.getLocalDevice(mDevUID);
		}
		if (device != null) {
			deviceInfo = device.deviceInfo;
			advancedSettings = device.advancedSettings;
		}
		if (advancedSettings != null) {
			// Requests the full settings from the camera; the reply comes back as message type 961
			// and also cancels the message posted next.
			advancedSettings.getAdvancedSettings();
			settingHandler.sendEmptyMessageDelayed(0, 1000);
		}

		// The order of these labels is the index order that ViewOfSettingSelect returns for
		// request code 19 and that the autoSleepTime switch uses when rendering.
		wakeupItem = new String[] {
				"5" + getString(R.string.minute),
				"10" + getString(R.string.minute),
				"15" + getString(R.string.minute),
				"30" + getString(R.string.minute),
				"45" + getString(R.string.minute),
				"60" + getString(R.string.minute),
				getString(R.string.close),
				};
		
		
		// Index order matches the simRetry switch in uiHandler and the result mapping for request
		// code 20.
		retryItem = new String[] {
				"1" + getString(R.string.hour_tip),
				"2" + getString(R.string.hour_tip),
				"4" + getString(R.string.hour_tip),
				"8" + getString(R.string.hour_tip),
				"24" + getString(R.string.hour_tip),
				"48" + getString(R.string.hour_tip)
				};
	}

	/**
	 * 设置回调函数
	 */
	private void initCallback() {
		// Routes device IO-control replies to IOCtrlResultCallback and connection states to
		// DeviceStateCallbackToUiInterface.
		IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
		DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Handles every row tap; the low-power tip is only shown, and the tapped row is still handled
	 * below.
	 */
	@Override
	public void onClick(View v) {
		if (battery < 15 && battery > 0) {
			if (advancedSettings.compareVer(advancedSettings.firmwareVersion, "8.11")) {
				DialogUtil.getInstance().showTextTipDialog(this, getString(R.string.live_lowpower_setting),
						getString(R.string.ok), null);
			}
		}
		int id = v.getId();
		String title = getString(R.string.page10_dialog_AdvancedSetting);
		// Index 0 is off and index 1 is on, so the chosen index is passed directly to setAlarm or
		// setPlugOutDetect.
		String[] offOn = {getString(R.string.page10_u_off), getString(R.string.page10_u_on)};
		// List rows open ViewOfSettingSelect with request codes 1 env, 2 pir, 3 flip, 4 dormancy,
		// 5 led, 6 motion, 7 alarm, 8 record mode, 9 power, 10 time zone, 15 EV, 17 pir alarm, 18
		// plug-out, 19 wake timeout and 20 SIM retry, which onActivityResult maps back to setters.
		if (id == R.id.setting_sd_rl) showSdInfoDialog();
		else if (id == R.id.setting_restart_rl) showRestartDialog();
		else if (id == R.id.setting_check_version_rl || id == R.id.update_btn) getLastVersion();
		else if (id == R.id.setting_asy_time_rl) advancedSettings.setTimeZoneAP(this);
		else if (id == R.id.setting_asy_time_zone_rl) advancedSettings.setTimeZone(UbiaUtil.getTimeZoneDiffHor());
		else if (id == R.id.setting_ap_rl) showAPInfoDialog();
		else if (id == R.id.setting_name_rl || id == R.id.setting_lock_pwd_rl) showPwdNameDialog(device.deviceInfo.owner == 1);
		else if (id == R.id.setting_env_rl) gotoSelectList(title, getResources().getStringArray(R.array.environment_mode), settingEnvTv.getText().toString(), 1);
		else if (id == R.id.setting_pir_rl) gotoSelectList(title, getResources().getStringArray(R.array.pirmode_quality), settingPirTv.getText().toString(), 2);
		else if (id == R.id.setting_flip_rl) gotoSelectList(title, getResources().getStringArray(R.array.video_flip), settingFlipTv.getText().toString(), 3);
		else if (id == R.id.setting_dt_rl) gotoSelectList(title, getResources().getStringArray(R.array.dormancytime), settingDtTv.getText().toString(), 4);
		else if (id == R.id.setting_led_rl) gotoSelectList(title, getResources().getStringArray(R.array.led), settingLedTv.getText().toString(), 5);
		else if (id == R.id.setting_record_mode_rl) gotoSelectList(title, getResources().getStringArray(R.array.recording_mode), settingRecordModeTv.getText().toString(), 8);
		else if (id == R.id.setting_power_rl) gotoSelectList(title, getResources().getStringArray(R.array.powerfreq), settingPowerTv.getText().toString(), 9);
		else if (id == R.id.setting_md_rl) gotoSelectList(title, getResources().getStringArray(R.array.motion_detection), settingMdTv.getText().toString(), 6);
		else if (id == R.id.setting_alarm_rl) gotoSelectList(title, offOn, settingAlarmTv.getText().toString(), 7);
		else if (id == R.id.setting_plugout_rl) gotoSelectList(title, offOn, settingPlugoutTv.getText().toString(), 18);
		else if (id == R.id.setting_timezone_rl) gotoSelectList(title, getResources().getStringArray(R.array.time_zone), "", 10);
		else if (id == R.id.setting_ev_rl) gotoSelectList(title, getResources().getStringArray(R.array.ev_mode), settingEvTv.getText().toString(), 15);
		else if (id == R.id.setting_pir_alarm_rl) gotoSelectList(title, getResources().getStringArray(R.array.motion_detection), pirAlarmTv.getText().toString(), 17);
		else if (id == R.id.setting_timeout_rl) gotoSelectList(title, wakeupItem, settingTimeoutTv.getText().toString(), 19);
		else if (id == R.id.setting_retry_rl) gotoSelectList(title, retryItem, settingRetryTv.getText().toString(), 20);
		else if (id == R.id.setting_wifi_rl) startActivity(new Intent(this, WifiSettingActivity.class).putExtra("uid", mDevUID));
		else if (id == R.id.setting_defence_rl) startActivity(new Intent(this, DefenceSettingActivity.class).putExtra("uid", mDevUID));
		else if (id == R.id.share_rl) startActivity(new Intent(this, cn.sylato.activity.share.ShareListActivity.class).putExtra("uid", mDevUID));
		else if (id == R.id.left_ll) finish();
	}
	
	/**
	 * Builds a new spinner dialog starting at 0 percent each time it is called and does not show
	 * it while the activity is finishing; message 4632 and the first 4630 progress report call it.
	 */
	public void showDialog() {
		Log.e("SettingActivity...guo", "showDialog");
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String srt = getText(R.string.page10_u_firmware_updating).toString();
		progressDialog.setMessage(srt + "0%");
		progressDialog.setCanceledOnTouchOutside(false);
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	/**
	 * Runs on the main thread and renders device replies posted by updateDataToUI,
	 * getAdvancedSettings and the state callback; after the switch, messages 0 (wait loop) and 2
	 * (failure or timeout) get extra handling.
	 */
	Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Empty messages such as 0, 1, 2 and 961 carry a null obj, and casting null is
			// allowed, so byteMsg is null for them.
			final byte[] byteMsg = (byte[]) msg.obj;
			switch (msg.what) {
			// Redraws every label from the values getAdvancedSettings just parsed, then runs
			// distItem to show or hide rows.
			case 961:
				settingModeTv.setText(advancedSettings.deviceMode);
				settingVersionTv.setText(advancedSettings.firmwareVersion);
				settingProductsTv.setText(advancedSettings.deviceProduct);

				Log.d("guo..", "EvMode=" + deviceInfo.evMode);
				// Values above 2 are clamped to 2 in deviceInfo before indexing evMode - 1, so 1
				// picks the first EV label and 2 or more the second; 0 leaves the label unchanged.
				if (deviceInfo.evMode > 0) {
					if (deviceInfo.evMode > 2) {
						deviceInfo.evMode = 2;
					}
					String[] evmode = getResources().getStringArray(R.array.ev_mode);
					settingEvTv.setText(evmode[deviceInfo.evMode - 1]);
				}

				// Cloud storage wins first; totalSize is shown as totalSize / 1024 GB, so
				// totalSize 131072 gives 128, which still passes, while 132096 gives 129 and, like
				// a negative size, shows the unformatted text; 0 shows the no-card text.
				if (advancedSettings.providerCloud == 1) {
					settingSdTv.setText(R.string.cloud);
				} else if (advancedSettings.totalSize / 1024 > 128 || advancedSettings.totalSize < 0) {
					settingSdTv.setText(R.string.setting_sdcord_noformat);
				} else if (advancedSettings.totalSize == 0) {
					settingSdTv.setText(R.string.page26_btnFormat_noSd);
				} else {
					if (advancedSettings.sdMemoryDisplay == 1) {
						/* 单位是百分比 */
						int percent = (int) ((double) advancedSettings.freeSize / (double) advancedSettings.totalSize
								* 100);
						settingSdTv.setText(percent + "%");
					} else {
						// Shows the total card size in GB with two decimals, for example totalSize
						// 61440 becomes "60.00 GB".
						float free = (float) advancedSettings.totalSize / 1024;
						settingSdTv.setText(String.format("%.2f", free) + " GB");
					}
				}

				// 设置名称和id
				if (isApMode) {
					// In AP mode the name shown is apName, which getAdvancedSettings takes from
					// the phone's current Wi-Fi SSID.
					settingNameTv.setText(device.advancedSettings.apName);
				} else {
					settingNameTv.setText(deviceInfo.nickName);
				}
				settingIdTv.setText(deviceInfo.UID);

				if (advancedSettings.videoFlips >= 0 && advancedSettings.videoFlips <= 3) {
					String[] videoFilp = getResources().getStringArray(R.array.video_flip);
					settingFlipTv.setText(videoFilp[advancedSettings.videoFlips]);
				}

				if (advancedSettings.motionSensitivity == 0) {
					settingMdTv.setText(R.string.page10_u_off);
				} else {
					settingMdTv.setText(R.string.page10_u_on);
				}

				if (deviceInfo.is4GDevice || deviceInfo.deviceType == 3) {
					settingVersion4gTv.setText(advancedSettings.firmwareVersion4G);
				}

				if (advancedSettings.envMode >= 0 && advancedSettings.envMode <= 5) {
					// envMode 5 is folded to 4 in advancedSettings before indexing, so the label
					// array is only read at indexes 0 to 4.
					if (advancedSettings.envMode == 5) {
						advancedSettings.envMode = 4;
					}
					String[] envMode = getResources().getStringArray(R.array.environment_mode);
					settingEnvTv.setText(envMode[advancedSettings.envMode]);
				}

				if (advancedSettings.pir >= 0 && advancedSettings.pir <= 3) {
					String[] pir = getResources().getStringArray(R.array.pirmode_quality);
					// 对于唤醒一直关闭的摄像机判断灵敏度为off
					if (advancedSettings.dormancyTime == 0xff) {
						settingPirTv.setText(pir[0]);
					} else {
						settingPirTv.setText(pir[advancedSettings.pir]);
						if (deviceInfo.hardware_pkg == 23) {
							String[] pirBC = getResources().getStringArray(R.array.motion_detection);
							settingPirTv.setText(pirBC[advancedSettings.pir]);
						}
					}
				}

				// pir报警灵敏度
				String[] pirAlarm = getResources().getStringArray(R.array.motion_detection);
				// Any pirAlarm value outside the label array leaves the previous text in place.
				if (advancedSettings.pirAlarm >= 0 && advancedSettings.pirAlarm < pirAlarm.length) {
					pirAlarmTv.setText(pirAlarm[advancedSettings.pirAlarm]);
				}

				// 报警是否开启
				if (advancedSettings.alarmMode == 0) {
					settingAlarmTv.setText(R.string.page10_u_off);
				} else {
					settingAlarmTv.setText(R.string.page10_u_on);
				}

				// 唤醒时长
				if (advancedSettings.dormancyTime > 0) {
					String[] dormancyTime = getResources().getStringArray(R.array.dormancytime);

					// dormancyTime is in seconds: 15, 30 and 60 map to entries 0 to 2 and 255 to
					// entry 3, which also greys out the PIR row and makes it unclickable; any
					// other positive value clears the label.
					switch (advancedSettings.dormancyTime) {
					case 1: // 1s
						settingDtTv.setText(R.string.setting_dormancytime_1s);
						settingPirTv.setTextColor(getResources().getColor(R.color.color_setting_title));
						settingPirRl.setClickable(true);
						break;
					case 15: // 15s
						settingDtTv.setText(dormancyTime[0]);
						settingPirTv.setTextColor(getResources().getColor(R.color.color_setting_title));
						settingPirRl.setClickable(true);
						break;
					case 30: //30s
						settingDtTv.setText(dormancyTime[1]);
						settingPirTv.setTextColor(getResources().getColor(R.color.color_setting_title));
						settingPirRl.setClickable(true);
						break;
					case 60: //1min
						settingDtTv.setText(dormancyTime[2]);
						settingPirTv.setTextColor(getResources().getColor(R.color.color_setting_title));
						settingPirRl.setClickable(true);
						break;
					case 255: //常关
						settingDtTv.setText(dormancyTime[3]);
						settingPirTv.setTextColor(getResources().getColor(R.color.help_button_view));
						settingPirRl.setClickable(false);
						break;
					default:
						settingDtTv.setText("");
						break;
					}
				}

				if (advancedSettings.led >= 0 && advancedSettings.led < 2) {
					String[] led = getResources().getStringArray(R.array.led);
					settingLedTv.setText(led[advancedSettings.led]);
				}

				if (advancedSettings.plugOutDetect == 0) {
					settingPlugoutTv.setText(R.string.page10_u_off);
				} else {
					settingPlugoutTv.setText(R.string.page10_u_on);
				}

				if (advancedSettings.recordMode >= 0 && advancedSettings.recordMode <= 2) {
					String[] recordMode = getResources().getStringArray(R.array.recording_mode);
					settingRecordModeTv.setText(recordMode[advancedSettings.recordMode]);
				}

				if (advancedSettings.enableDST > 0) {
					settingDstImg.setImageDrawable(getResources().getDrawable(R.mipmap.live_btn_switch_on));
				} else {
					settingDstImg.setImageDrawable(getResources().getDrawable(R.mipmap.live_btn_switch_off));
				}

				if (advancedSettings.acPowerFreq >= 0 && advancedSettings.acPowerFreq <= 1) {
					String[] powerFreq = getResources().getStringArray(R.array.powerfreq);
					settingPowerTv.setText(powerFreq[advancedSettings.acPowerFreq]);
				}

				// The Wi-Fi name row only appears once the payload's newMagic block has given a
				// non-empty ssid.
				if (!StringUtils.isEmpty(advancedSettings.ssid)) {
					wifiNameTv.setText(advancedSettings.ssid);
					settingWifiNameRl.setVisibility(View.VISIBLE);
				}

				// The IP row is shown when localipaddr is non-zero, and the text displayed comes
				// from deviceInfo.ip.
				if (deviceInfo.localipaddr != 0) {
					settingIpRl.setVisibility(View.VISIBLE);
					ipTv.setText(deviceInfo.ip);
				}

				if (!StringUtils.isEmpty(deviceInfo.mac)) {
					settingMacRl.setVisibility(View.VISIBLE);
					macTv.setText(deviceInfo.mac);
				}

				if (deviceInfo.sleepMode == 1) {
					settingDefenceTv.setText(R.string.setting_pir_set_active_time_record);
				}
				
				// autoSleepTime is in minutes; 0 shows the off label and values outside the list
				// leave the label unchanged.
				switch (deviceInfo.autoSleepTime) {
				case 5:
					settingTimeoutTv.setText(wakeupItem[0]);
					break;
				case 10:
					settingTimeoutTv.setText(wakeupItem[1]);
					break;
				case 15:
					settingTimeoutTv.setText(wakeupItem[2]);
					break;
				case 30:
					settingTimeoutTv.setText(wakeupItem[3]);
					break;
				case 45:
					settingTimeoutTv.setText(wakeupItem[4]);
					break;
				case 60:
					settingTimeoutTv.setText(wakeupItem[5]);
					break;
				case 0:
					settingTimeoutTv.setText(wakeupItem[6]);
					break;
				default:
					break;
				}

				// Any simRetry value not in the list is shown as the 1 hour entry.
				switch (advancedSettings.simRetry) {
				case 1:
					settingRetryTv.setText(retryItem[0]);
					break;
				case 2:
					settingRetryTv.setText(retryItem[1]);
					break;
				case 4:
					settingRetryTv.setText(retryItem[2]);
					break;
				case 8:
					settingRetryTv.setText(retryItem[3]);
					break;
				case 24:
					settingRetryTv.setText(retryItem[4]);
					break;
				case 48:
					settingRetryTv.setText(retryItem[5]);
					break;
				default:
					settingRetryTv.setText(retryItem[0]);
					break;
				}
				// Runs after the labels because it can switch isApMode on and hide rows from the
				// values just parsed.
				distItem();
				break;
			// Success: a finished update dismisses the progress UI and closes the activity, and a
			// finished restart dismisses its wait text.
			case 1:
				if (isUpdating) {
					mProgressBar.dismiss();
					getHelper().showMessage(R.string.firmware_update_success);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					isUpdating = false;
					finish();
				}
				if (isRestarting) {
					getHelper().showMessage(R.string.setting_restart_success);
					dismissTextDialog();
					isRestarting = false;
				}
				break;
			// After the device accepts a new view password, the nickname and password are also
			// uploaded to the server with the password-changed tip.
			case 819:
				showWaitDialog();
				updateDevice(deviceInfo.nickName, deviceInfo.viewPassword, true, true);
				break;
			case 4630:
				// Progress reports need at least 8 bytes; the percentage is a little-endian int at
				// offset 4, so bytes 50, 0, 0, 0 there show 50%.
				if (byteMsg != null && byteMsg.length >= 8) {
					mProgressBar.dismiss();
					// isDownloadComplete is set once 100 percent is reached or a disconnect is
					// reported, so later reports no longer change the text.
					if (!advancedSettings.isDownloadComplete) {
						if (progressDialog == null)
							showDialog();
						String srt = getText(R.string.page10_u_firmware_updating).toString();
						int result = (int) Packet.byteArrayToInt_Little(byteMsg, 4);
						Log.d("guo..", "fw update:" + result);
						progressDialog.setMessage(srt + result + "%");
						// At 100 percent the once-a-second wait loop (message 0) starts 3 seconds
						// later while the camera installs the firmware.
						if (result >= 100) {
							uiHandler.sendEmptyMessageDelayed(0, 3000);
							advancedSettings.isDownloadComplete = true;
						}
					}
				}
				break;
			case 897:
				// Byte 5 below 100 sets totalSize to 0; exactly 100 with at least 16 bytes reads
				// the new total and free sizes at offsets 8 and 12 and updates the open SD popup;
				// any other value shows the format-failed toast.
				if (byteMsg != null && byteMsg.length > 5) {
					if (byteMsg[5] < 100) {
						advancedSettings.totalSize = 0;
					} else if (byteMsg[5] == 100 && byteMsg.length >= 16) {
						advancedSettings.totalSize = (int) Packet.byteArrayToInt_Little(byteMsg, 8);
						advancedSettings.freeSize = (int) Packet.byteArrayToInt_Little(byteMsg, 12);
						deviceInfo.TfCardIn = 2;
						getHelper().showMessage(R.string.page10_tips_format_sdcard_success);
						PopupWindow pw = DialogUtil.getInstance().getPopupWindow();
						// The size labels are looked up in the popup that DialogUtil currently
						// holds, so this assumes the SD info popup from showSdInfoDialog is still
						// open.
						TextView freeTv = (TextView) pw.getContentView().findViewById(R.id.setting_devicefree_tv);
						TextView totalTv = (TextView) pw.getContentView().findViewById(R.id.setting_devicetotal_tv);
						if (freeTv != null) {
							if (advancedSettings.sdMemoryDisplay == 1) {
								freeTv.setText((int) ((double) advancedSettings.freeSize / advancedSettings.totalSize
										* 100) + "%");
							}else {
								float free = (float) advancedSettings.freeSize / 1024;
								float total = (float) advancedSettings.totalSize / 1024;
								freeTv.setText(String.format("%.2f", free) + " GB");
								totalTv.setText(String.format("%.2f", total)+ " GB");
							}
							
						}
						dismissWaitDialog();
					} else {
						getHelper().showMessage(R.string.page10_tips_format_sdcard_failed);
					}
				}
				break;
			case 51:
				if (byteMsg == null || byteMsg.length <= 7) {
					break;
				}
				// Byte 7 of the lock-password reply is 0 on success; the outcome is saved under
				// "isChangeLockPwd" as "True" or "False".
				if (byteMsg[7] == (byte) 0) {// 修改成功
					Toast.makeText(AdvancedSettingActivity.this, R.string.setting_lock_success, Toast.LENGTH_LONG)
							.show();
					getHelper().saveConfig("isChangeLockPwd", "True");
				} else {
					Toast.makeText(AdvancedSettingActivity.this, R.string.page10_tips_old_password_is_wrong,
							Toast.LENGTH_LONG).show();
					getHelper().saveConfig("isChangeLockPwd", "False");
				}
				break;
			case 41:
				getHelper().showMessage(R.string.setting_AP_sync_time_success);
				break;

			case 53:
				DialogUtil.getInstance().showAdvancedTextTipDialog(AdvancedSettingActivity.this,
						getString(R.string.setting_AP_tip), getString(R.string.ok), new DialogUtil.DialogCallback() {

							@Override
							public void commit() {
							}

							@Override
							public void commit(String etValue) {
							}

							@Override
							public void cancel() {
								// Closing the AP tip in AP mode first opens the system Wi-Fi
								// settings, then finishes this activity in either mode.
								if (isApMode) {
									startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
								}
								finish();
							}

						}, getResources().getColor(R.color.text_color_light), Gravity.CENTER);
				break;
			case 4632:
				showDialog();
				break;
			// Same EV rendering as in the 961 branch; execution then continues into default, which
			// only breaks.
			case 4677:
				Log.d("guo..", "EvMode=" + deviceInfo.evMode);
				if (deviceInfo.evMode > 0) {
					if (deviceInfo.evMode > 2) {
						deviceInfo.evMode = 2;
					}
					String[] evmode = getResources().getStringArray(R.array.ev_mode);
					settingEvTv.setText(evmode[deviceInfo.evMode - 1]);
				}
			default:
				break;
			}

			// Wait loop: each tick shows waitCount and re-posts itself one second later until
			// waitCount reaches 100, so starting at 0 it runs about 100 seconds; it assumes
			// progressDialog was already created.
			if (msg.what == 0) {
				if (advancedSettings.waitCount == 100) {
					advancedSettings.waitCount = 0;
					progressDialog.dismiss();
				} else {
					String srt = getString(R.string.page10_u_firmware_update_toast);
					progressDialog.setMessage(advancedSettings.waitCount + "%..." + srt);
					++advancedSettings.waitCount;
					uiHandler.sendEmptyMessageDelayed(0, 1000);
				}
			} else if (msg.what == 2) {
				if (isUpdating) {
					com.cysatec.widget.DialogUtil.getInstance().showTipDialog(AdvancedSettingActivity.this,
							getString(R.string.firmware_update_fail), getString(R.string.ok), null);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					advancedSettings.waitCount = 0;
					isUpdating = false;
				}
				if (isRestarting) {
					getHelper().showMessage(R.string.connection_fail);
					dismissTextDialog();
					isRestarting = false;
				}
			}
			return false;
		}
	});

	/**
	 * Handles the delayed retry posted by initData and requests the settings again only while
	 * retryCount stays at or below 3.
	 */
	Handler settingHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			retryCount++;
			if (retryCount <= 3) {
				advancedSettings.getAdvancedSettings();
			} else {
				retryCount=0;
			}
			return false;
		}
	});

	/**
	 * Posted 5 seconds after a disconnect state during an update or restart; a reconnect state or
	 * onPause removes it.
	 */
	Handler reconnectHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			device.reConnect();
			return false;
		}
	});
	/**
	 * Receives firmware lookup results from advancedSettings.getLastVersion, with arg1 as a result
	 * code and what choosing the next step.
	 */
	Handler updateHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int result = msg.arg1;
			Log.d("guo..", "updateHandler:result=" + result + ",what=" + msg.what);
			switch (msg.what) {
			case 0:
				showLastVersion();
				break;
			case 1:
				// For 4G or type 3 devices a result of 0 starts a second lookup with model number
				// 0 and the extra flag set to true, passing this same handler; every other case
				// shows the result directly.
				if (result == 0 && (deviceInfo.is4GDevice || deviceInfo.deviceType == 3)) {
					advancedSettings.getLastVersion(AdvancedSettingActivity.this, device,
							getHelper().getConfig("TOKEN"), 0,
							deviceInfo.deviceType, advancedSettings.firmwareVersion,
							advancedSettings.firmwareVersion4G, true, updateHandler);
				} else {
					showLastVersion();
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * 修改设备属性
	 */
	private void updateDevice(String name, String view_acc, boolean isPwd, boolean needTip) {
		NewApiHttpClient.getInstance();
		deviceInfo.viewPassword = view_acc;
		deviceInfo.nickName = name;
		updateDeviceToService(needTip, isPwd);
	}
	
	private void updateDeviceToService(final boolean needTip,final boolean isPwd) {
		// Name is sent with the DST flag and time offset taken from the phone. The database and
		// dialogs are updated only when needTip is true; onFailure then closes the wait dialog and shows an error.
		LiteHttpClient newApi = LiteHttpClient.getInstance();
		DeviceEditBean bean=new DeviceEditBean();
		// The uuid is concatenated with an empty string so the bean gets it as a String.
		bean.setUuid(SharedPreferencesMaganger.getUUID(this)+"");
		bean.setUid(mDevUID);
		bean.setDev_name(device.deviceInfo.nickName);
		// The DST flag and time offset are taken from the phone at the moment of the upload, not
		// from the camera's settings.
		bean.setEnable_dst(UbiaUtil.isDaylightTime()?1:0);
		bean.setTime_diff(UbiaUtil.getTimeZoneDiffSec());
		
		
		newApi.updateDevice(this, bean, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				super.onSuccess(statusCode, headers, response);
				// Only the needTip path writes DeviceDB and closes dialogs, so silent syncs (ICCID
				// change, message 27) update the server and memory but not the local database.
				if(needTip)
				{
					if (isPwd) {
						getHelper().showMessage(R.string.password_modify_success);
					}else {
						getHelper().showMessage(R.string.page10_success_to_update_device_name);
					}
					dismissWaitDialog();
					DeviceDB db = new DeviceDB(AdvancedSettingActivity.this);
					db.updateDeviceInfo(mDevUID, device.deviceInfo.nickName, device.deviceInfo.viewPassword,
							deviceInfo.status, deviceInfo.zoneid, deviceInfo.iccid, device.deviceInfo.isImport,
							deviceInfo.owner);
					// Closes whichever DialogUtil dialog is still open, which is the name or
					// password dialog that started this change.
					if (DialogUtil.getInstance().getDialog() != null) {
						DialogUtil.getInstance().getDialog().dismiss();
					}
				}
				Log.d("guo..", "updateDevice resp:" + new String(response));

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
				super.onFailure(statusCode, headers, response, throwable);
				if (needTip) {
					dismissWaitDialog();
					getHelper().showMessage(R.string.connection_fail);
				}
			}
		});
	}
	
	/**
	 * 根据设备能力，对相应的item进行显示或隐藏
	 */
	private void distItem(){
		if (deviceInfo.hardware_pkg == 23) {
			settingMdRl.setVisibility(View.VISIBLE);
			settingRecordModeRl.setVisibility(View.VISIBLE);
			settingEnvRl.setVisibility(View.GONE);
			settingAlarmRl.setVisibility(View.VISIBLE);
			settingPowerRl.setVisibility(View.GONE);
		}
		if (deviceInfo.hardware_pkg < 19) {// 旧设备
			settingMdRl.setVisibility(View.VISIBLE);
			settingTimezoneRl.setVisibility(View.VISIBLE);
			settingAsyTimeZoneRl.setVisibility(View.VISIBLE);
			settingRecordModeRl.setVisibility(View.VISIBLE);
			settingPowerRl.setVisibility(View.GONE);
			settingDstRl.setVisibility(View.VISIBLE);
		}
		Log.d("guo..", "pir=" + deviceInfo.pir);
		if (deviceInfo.evMode == 0) {
			settingEvRl.setVisibility(View.GONE);
		}
		if (deviceInfo.pir == 0) {
			settingPirRl.setVisibility(View.GONE);
		}
		// 4G devices for which compareVer against "8.23" is false also get the SIM retry row;
		// every 4G device gets the 4G version row.
		if (deviceInfo.is4GDevice && !advancedSettings.compareVer(advancedSettings.firmwareVersion, "8.23")) {//过滤8.23及以前的版本
			settingRetryRl.setVisibility(View.VISIBLE);
			settingVersion4gRL.setVisibility(View.VISIBLE);
		} else if (deviceInfo.is4GDevice) {
			settingVersion4gRL.setVisibility(View.VISIBLE);
		}
		if (device.deviceInfo.autoSleep == 1) {
			settingTimeoutRl.setVisibility(View.VISIBLE);
		}
		if (deviceInfo.wifi == 1) {// 有wifi功能
			settingWifiRl.setVisibility(View.VISIBLE);
		}
		if (deviceInfo.defence == 1) {
			settingDefenceRl.setVisibility(View.VISIBLE);
		}
		// Work mode 3 switches the screen into AP mode: sync-time and AP info rows appear and the
		// name row loses its click listener, then is hidden just below.
		if (advancedSettings.workMode == 3) {
			isApMode = true;
			settingAsyTimeRl.setVisibility(View.VISIBLE);
			settingApRl.setVisibility(View.VISIBLE);
			updateInfoTv.setTextColor(getResources().getColor(R.color.img_gary));
			settingNameRl.setOnClickListener(null);
		}
		if (isApMode) {
			settingNameRl.setVisibility(View.GONE);
		}
		// Type 3 devices reuse the 4G version row, relabelled as the Wi-Fi version.
		if (deviceInfo.deviceType == 3) {
			settingVersion4gRL.setVisibility(View.VISIBLE);
			version4gTv.setText(R.string.setting_wifi_ver);
		}
		if (deviceInfo.reset == 1) {
			settingRestartRl.setVisibility(View.VISIBLE);
		}
		if (deviceInfo.newMagic == 1) {
			settingPirAlarmRl.setVisibility(View.VISIBLE);
		}
		if (deviceInfo.plugOutDetect == 1) {
			settingPlugoutRl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The request code is passed both as the "code" extra and as the activity request code;
	 * onActivityResult reads the chosen index from the "result" extra.
	 */
	private void gotoSelectList(String title, String[] datas, String dataValue, int requestCode) {
		isKeepActivity = true;
		Intent intent = new Intent();
		intent.setClass(this, ViewOfSettingSelect.class);
		Bundle bundle = new Bundle();
		bundle.putInt("code", requestCode);
		bundle.putStringArray("item", datas);
		bundle.putString("text", dataValue);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}


	/**
	 * 显示设置热点名字和密码的Dialog
	 */
	private void showAPInfoDialog() {
		// The dialog returns the name and password joined by a comma in etValue; the name is also
		// written to UbiaUtil.apName, deviceInfo.nickName and the name label before setApInfo
		// sends both to the camera.
		DialogUtil.getInstance().showApInfoDialo(this, advancedSettings.apName, advancedSettings.apPwd,
				new DialogUtil.DialogCallback() {

					@Override
					public void commit(String etValue) {
						UbiaUtil.apName = etValue.split(",")[0];
						Log.d("guo..ap", UbiaUtil.apName);
						settingNameTv.setText(UbiaUtil.apName);
						deviceInfo.nickName = UbiaUtil.apName;
						String apName = etValue.split(",")[0];
						String apPwd = etValue.split(",")[1];
						device.advancedSettings.setApInfo(apName, apPwd);
						Log.d("guo..ap", apName);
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
	 * 显示设置名字和密码的Dialog
	 */
	private void showPwdNameDialog(boolean isOwner) {
		// Three callbacks: the first renames through the server, the second changes the view
		// password on the camera, and the third sends the lock password, whose reply arrives as
		// message 51.
		DialogUtil.getInstance().showNamePwdDialog(this, device.deviceInfo.owner, isOwner, new DialogUtil.DialogCallback() {

			@Override
			public void commit(String etValue) {
				// An empty name only prompts again and an unchanged name does nothing; otherwise
				// the label is updated right away, before the server replies.
				if (TextUtils.isEmpty(etValue)) {
					getHelper().showMessage(R.string.add_input_name);
				} else if (!deviceInfo.nickName.equals(etValue)) {
					showWaitDialog();
					updateDevice(etValue, deviceInfo.viewPassword, false, true);
					settingNameTv.setText(etValue);
				}
			}

			@Override
			public void commit() {

			}

			@Override
			public void cancel() {

			}
		},new DialogUtil.DialogCallback() {
			
			@Override
			public void commit(String etValue) {
				// Sends the old and new password to the camera, then stores the new one locally;
				// the camera's 819 reply triggers the server upload in uiHandler.
				if (!deviceInfo.viewPassword.equals(etValue)) {
					showWaitDialog();
					device.advancedSettings.setAccPassword(deviceInfo.viewPassword,
							etValue,deviceInfo.nickName,device.deviceInfo.location);
					deviceInfo.viewPassword = etValue;
				}
			}
			
			@Override
			public void commit() {
				
			}
			
			@Override
			public void cancel() {
				
			}
		},new DialogUtil.DialogcallPasswordback() {
			
			@Override
			public void commit(String lockPwd, String lockPwdReConfirm) {
				advancedSettings.setLockPassword(lockPwd,lockPwdReConfirm);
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
	 * 显示重启
	 */
	private void showRestartDialog() {
		// On confirm it arms the 30 second timeout (message 2) before sending the restart, and a
		// reconnect state in DeviceStateCallbackToUiInterface cancels that timeout and posts
		// success.
		com.cysatec.widget.DialogUtil.getInstance().showComfirmDialog(this, getString(R.string.setting_restart),
				getString(R.string.ok), getString(R.string.setting_restart_tip), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isRestarting = true;
						uiHandler.sendEmptyMessageDelayed(2, 30000);
						showTextDialog(getString(R.string.setting_restart_wait));
						advancedSettings.restart();
						com.cysatec.widget.DialogUtil.getInstance().dismiss();
					}
				});

	}

	/**
	 * 显示SD卡信息对话框
	 */
	private void showSdInfoDialog() {
		// commit shows the wait dialog while the format runs and the format result arrives as
		// message 897; cancel asks for the settings again unless totalSize is negative.
		DialogUtil.getInstance().showSDInfoDialog(this, device, advancedSettings.providerCloud,
				getString(R.string.page10_btnSDCard), advancedSettings.totalSize, advancedSettings.freeSize,
				advancedSettings.firmwareVersionPrefix, advancedSettings.videoToSd, advancedSettings.sdMemoryDisplay,deviceInfo, new DialogUtil.DialogCallback() {

					@Override
					public void commit(String etValue) {

					}

					@Override
					public void commit() {
						showWaitDialog(50);
					}

					@Override
					public void cancel() {
						if (advancedSettings.totalSize >= 0) {
							advancedSettings.getAdvancedSettings();
						}
					}
				});
	}

	/**
	 * 获取最新版本信息
	 */
	private void getLastVersion() {
		// The lookup result comes back through updateHandler, which calls showLastVersion and ends
		// the wait dialog there.
		showWaitDialog();
		advancedSettings.getLastVersion(this, device, getHelper().getConfig("TOKEN"), deviceInfo.modelNum,
				deviceInfo.deviceType, advancedSettings.firmwareVersion, advancedSettings.firmwareVersion4G, false,
				updateHandler);
	}

	/**
	 * Clears the red-dot marker, then offers at most one update: the main firmware first, else the
	 * 4G firmware, else a dialog saying the firmware is current.
	 */
	private void showLastVersion() {
		try {
			dismissWaitDialog();

			redDotImg.setVisibility(View.GONE);
			SharedPreferencesMaganger.setFwRedFlag(AdvancedSettingActivity.this, mDevUID, 0);
			SharedPreferencesMaganger.setFwDialogFlag(AdvancedSettingActivity.this,
					advancedSettings.firmwareVersion, 1);

			Log.d("guo..", "lastVersion=" + deviceInfo.lastFwVer + ".localVersion=" + deviceInfo.fwVer);
			// The main update is offered only when both packed versions are known (above 0), the
			// latest is higher and getMinVer against "0.1.18" is false; the return keeps the 4G
			// offer from stacking on top.
			if (deviceInfo.fwVer > 0 && deviceInfo.lastFwVer > 0 && deviceInfo.lastFwVer > deviceInfo.fwVer
					&& !getHelper().getMinVer(advancedSettings.firmwareVersion, "0.1.18")) {
				String strTemp = getString(R.string.page10_u_firmware_update_newversion)
						+ advancedSettings.lastFirmwareVersion + " \n" + advancedSettings.fileDesc;
				getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), strTemp, new ShowDialogCallback() {

					@Override
					public void callback(boolean isRight) {
						if (isRight) {
							updateFw(false);
						}
					}
				});
				return;
			}
			Log.d("guo..",
					"lastVersion4G=" + advancedSettings.lastVersion4G + ".localVersion4G=" + advancedSettings.localVersion4G);
			// lastVersion4G of 0 means no 4G version has been found, since getAdvancedSettings
			// resets it to 0 on every parse.
			if (advancedSettings.lastVersion4G != 0 && advancedSettings.lastVersion4G > advancedSettings.localVersion4G) {
				String strTemp = getString(R.string.page10_u_firmware_update_newversion)
						+ advancedSettings.lastFirmwareVersion4G + " \n" + advancedSettings.fileDesc4G;
				getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), strTemp, new ShowDialogCallback() {

					@Override
					public void callback(boolean isRight) {
						if (isRight) {
							updateFw(true);
						}
					}
				});
			} else {
				DialogUtil.getInstance().showAdvancedTextTipDialog(this, getString(R.string.page10_u_firmware_update_lastversion),
						getString(R.string.ok), null, getResources().getColor(R.color.text_color_light),
						Gravity.CENTER);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the offered main (false) or 4G (true) firmware to the camera; the progress bar stays up until its first
	 * report.
	 */
	private void updateFw(boolean is4G) {
		mProgressBar.show();
		// Cleared so the 4630 progress reports for this update are displayed again.
		advancedSettings.isDownloadComplete = false;
		// If the device refuses to start, isUpdating stays false and the progress bar is removed
		// at once.
		isUpdating = advancedSettings.updateFw(is4G);
		if (!isUpdating) {
			mProgressBar.dismiss();
		}
	}

	/**
	 * ipc回调
	 */
	@Override
	public void IOCtrlResultCallback(int mSessionId, int CID, int msgType, byte[] payload, int payloadLength) {
		// Session, channel and length are not used; the message type and payload alone decide the
		// handling.
		updateDataToUI(msgType, payload);
	}

	/**
	 * 将设备返回的数据转发到UI线程处理
	 */
	private void updateDataToUI(int msgType, final byte[] payload) {
		switch (msgType) {
		case 53:
			Message apPowerModeMsg = uiHandler.obtainMessage();
			apPowerModeMsg.what = 53;
			apPowerModeMsg.obj = payload;
			uiHandler.sendMessage(apPowerModeMsg);
			break;
		case 819:
			Message setalarmMsg = uiHandler.obtainMessage();
			setalarmMsg.what = 819;
			setalarmMsg.obj = payload;
			uiHandler.sendMessage(setalarmMsg);
			break;
		case 961:
			// A settings reply cancels the pending retry and resets its counter before parsing.
			settingHandler.removeMessages(0);
			retryCount=0;
			getAdvancedSettings(payload);
			break;
		case 4632:
			Message showDialogMsg = uiHandler.obtainMessage();
			showDialogMsg.what = 4632;
			showDialogMsg.obj = payload;
			uiHandler.sendMessage(showDialogMsg);
			break;
		case 41:
			Message unixMsg = uiHandler.obtainMessage();
			unixMsg.what = 41;
			unixMsg.obj = payload;
			uiHandler.sendMessage(unixMsg);
			break;
		case 4630:/**< 开始下载 */
			Message start = uiHandler.obtainMessage();
			start.what = 4630;
			start.obj = payload;
			uiHandler.sendMessage(start);
			break;
		case 27:
			// Type 27 triggers a silent server sync of the current name with the phone's DST flag
			// and time offset.
			updateDeviceToService(false, false);
			break;
		case 897:/**< SD卡格式化 */
			Message startformat = uiHandler.obtainMessage();
			startformat.what = 897;
			startformat.obj = payload;
			uiHandler.sendMessage(startformat);
			break;
		case 51:
			Message lockpwd = uiHandler.obtainMessage();
			lockpwd.what = 51;
			lockpwd.obj = payload;
			uiHandler.sendMessage(lockpwd);
			break;
			case 4677:/** < PIR检测身体返回 > */
				Message ipconnect = uiHandler.obtainMessage();
				ipconnect.what = 4677;
				ipconnect.obj = payload;
				uiHandler.sendMessage(ipconnect);
				break;
			default:
			// Any unlisted reply type makes the activity request the full settings again, so
			// labels refresh after each setter call the device acknowledges.
			Log.d(TAG, "updateDataToUI: default:" + msgType);
			advancedSettings.getAdvancedSettings();

			break;
		}
	}

	/**
	 * 获取高级配置参数
	 * 
	 * @param payload
	 */
	private void getAdvancedSettings(final byte[] payload) {
		// 返回数据有效性判断 a~
		if (payload == null || payload.length < 210) {
			return;
		}
		if ((char) payload[48] != '~') {
			return;
		}

		// Fixed layout: mode text at 0, product text at 16, ICCID at 120, and two 32-byte password
		// fields at 144 and 176, of which the second becomes apPwd.
		byte[] t3 = new byte[16];
		byte[] t4 = new byte[16];
		byte[] t6 = new byte[24];
		byte[] aPassword = new byte[32];
		byte[] lPassword = new byte[32];

		if (payload.length > 256) {
			advancedSettings.sdMemoryDisplay = payload[256];
		}

		System.arraycopy(payload, 0, t3, 0, 16);
		System.arraycopy(payload, 16, t4, 0, 16);
		System.arraycopy(payload, 120, t6, 0, 24);
		System.arraycopy(payload, 144, aPassword, 0, 32);
		System.arraycopy(payload, 176, lPassword, 0, 32);

		if (payload.length > 256) {
			advancedSettings.sdMemoryDisplay = payload[256];
		}
		// The extended block reads up to offset 255, so a payload shorter than 256 bytes makes
		// arraycopy throw; the catch then sets newMagic to 0, which keeps the pir-alarm row
		// hidden.
		if (device.deviceInfo.newMagic == 1) {
			try {
				byte[] t7 = new byte[42];
				System.arraycopy(payload, 214, t7, 0, 42);
				advancedSettings.ssid = ByteUtil.getString(t7);
				advancedSettings.pirAlarm = payload[212];
				advancedSettings.videoToSd = payload[213];
			} catch (Exception e) {
				device.deviceInfo.newMagic = 0;
			}
		}
		// Must run before localVersion and localVersion4G are overwritten below: an unchanged
		// version at offset 32 after an update means failure (message 2), any other value means
		// success (message 1).
		if (isUpdating) {
			uiHandler.removeMessages(1);
			if (deviceInfo.is4GDevice || deviceInfo.deviceType == 3) {
				if (Packet.byteArrayToInt_Little(payload, 32) == advancedSettings.localVersion4G) {// 增加升级成功判断
					uiHandler.sendEmptyMessage(2);
				} else {
					uiHandler.sendEmptyMessage(1);
				}
			} else {
				if (Packet.byteArrayToInt_Little(payload, 32) == advancedSettings.localVersion) {// 增加升级成功判断
					uiHandler.sendEmptyMessage(2);
				} else {
					uiHandler.sendEmptyMessage(1);
				}
			}
		}
		// Cleared on every parse so showLastVersion compares only versions found by a later
		// lookup.
		advancedSettings.lastVersion4G=0;
		deviceInfo.lastFwVer=0;
		advancedSettings.localVersion = (int) Packet.byteArrayToInt_Little(payload, 32);
		// With model number 0 the version string is built from the raw int; otherwise the string
		// stored in deviceInfo is used and the model number becomes the prefix.
		if (deviceInfo.modelNum == 0) {
			advancedSettings.firmwareVersion = advancedSettings.getFullVersion(this, advancedSettings.localVersion,
					false, mDevUID);
		} else {
			advancedSettings.firmwareVersion = device.deviceInfo.firmwareVersion;
			advancedSettings.firmwareVersionPrefix = deviceInfo.modelNum;
		}
		String[] sArray = advancedSettings.firmwareVersion.split("\\.");
		deviceInfo.fwVer = ((Integer.parseInt(sArray[1])) << 16) | ((Integer.parseInt(sArray[2])) << 8)
				| ((Integer.parseInt(sArray[3])) << 0);
		SharedPreferencesMaganger.setDeviceFwVer(this, device.uid, deviceInfo.fwVer);

		advancedSettings.localVersion4G = (int) Packet.byteArrayToInt_Little(payload, 116);
		advancedSettings.firmwareVersion4G = advancedSettings.getFullVersion(this, advancedSettings.localVersion4G, true,
				mDevUID);
		advancedSettings.iccid = ByteUtil.getString(t6);
		if (deviceInfo.is4GDevice) {
			// A changed ICCID on a 4G device is stored and synced to the server silently (needTip
			// false).
			if (!advancedSettings.iccid.equals(deviceInfo.iccid)) {
				deviceInfo.iccid=advancedSettings.iccid;
				updateDevice(deviceInfo.nickName, deviceInfo.viewPassword, false, false);
			}
		}
		advancedSettings.deviceMode = ByteUtil.getString(t3);
		advancedSettings.deviceProduct = ByteUtil.getString(t4);
		advancedSettings.acPowerFreq = payload[75];
		advancedSettings.freeSize = (int) Packet.byteArrayToInt_Little(payload, 44);
		advancedSettings.totalSize = (int) Packet.byteArrayToInt_Little(payload, 40);
		advancedSettings.alarmMode = payload[53];
		advancedSettings.audioCodec = payload[55];
		advancedSettings.country = payload[76];
		// Masked to unsigned so the value 255 from the device compares equal to 0xff and 255 in
		// the render code.
		advancedSettings.dormancyTime = payload[80] & 0xff;
		advancedSettings.enableDST = payload[73];
		advancedSettings.envMode = payload[51];
		advancedSettings.led = payload[79];
		advancedSettings.motionSensitivity = payload[52];
		advancedSettings.osdEnable = payload[70];
		advancedSettings.providerCloud = payload[77];
		advancedSettings.pir = payload[56];
		// Two little-endian bytes at offset 208.
		advancedSettings.delayTime = Packet.byteArrayToShort_Little(payload, 128 + 64 + 16);
		advancedSettings.recordMode = payload[54];
		advancedSettings.timeZone = payload[69];
		advancedSettings.videoFlips = payload[50];
		advancedSettings.videoQuality = payload[49];
		advancedSettings.workMode = payload[82];

		// apName comes from the phone's connected Wi-Fi SSID with its quotes stripped, not from
		// the payload.
		String ssid = new WifiAdmin(this).getSSID().replace("\"", "");
		advancedSettings.apName = ssid;

		advancedSettings.apPwd = ByteUtil.getString(lPassword);
		// The plug-out flag at offset 258 and the SIM retry hours at offset 262 are read only when
		// the payload is long enough to hold them.
		if (payload.length > 128 + 128 + 2) {
			advancedSettings.plugOutDetect = payload[128 + 128 + 2];
		}
		if (payload.length > 128 + 128 + 2 + 4) {
			advancedSettings.simRetry = payload[128 + 128 + 2 + 4];
		}
		// Posting 961 redraws every label from the fields just written.
		uiHandler.sendEmptyMessage(961);
		Log.d(TAG, advancedSettings.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled picker with no intent changes nothing; a missing "result" extra counts as
		// index 0.
		if (intent != null) {
			final int result = intent.getIntExtra("result", 0);
			Log.d(TAG, "onActivityResult result=" + result);

			if (requestCode == 2) {
				Log.d(TAG, "onActivityResult requestCode = PIR_CODE");
				advancedSettings.setPir(result);
			}

			if (requestCode == 1) {
				Log.d(TAG, "onActivityResult requestCode = ENV_CODE");
				advancedSettings.setEnv(result);
			}

			if (requestCode == 3) {
				Log.d(TAG, "onActivityResult requestCode = FLIP_CODE");
				advancedSettings.setFlip(result);
			}
			if (requestCode == 4) {// 唤醒时长
				Log.d(TAG, "onActivityResult requestCode = DT_CODE");
				// Both paths send setDt(4) for the choice that needs confirmation: index 3 plus
				// one in the first path, index 4 as is in the second; other indexes are sent with
				// the same +1 or no offset.
				if ((!deviceInfo.is4GDevice || advancedSettings.compareVer(advancedSettings.firmwareVersion, "8.23"))
						&& (advancedSettings.compareVer(advancedSettings.firmwareVersion, "8.23")
								|| deviceInfo.deviceType != 3 || advancedSettings.compareVer(advancedSettings.firmwareVersion4G, "1.29"))) {
					if (result == 3) {
						com.cysatec.widget.DialogUtil.getInstance().showComfirmDialogIcon(this, R.mipmap.notice,
								getString(R.string.ok), getString(R.string.setting_dormancytime_tip),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										advancedSettings.setDt(result + 1);
										com.cysatec.widget.DialogUtil.getInstance().dismiss();
									}
								});
					} else {

						advancedSettings.setDt(result + 1);
					}
				} else {
					if (result == 4) {
						com.cysatec.widget.DialogUtil.getInstance().showComfirmDialogIcon(this, R.mipmap.notice,
								getString(R.string.ok), getString(R.string.setting_dormancytime_tip),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										advancedSettings.setDt(result);
										com.cysatec.widget.DialogUtil.getInstance().dismiss();
									}
								});
					} else {
						advancedSettings.setDt(result);
					}

				}
			}
			if (requestCode == 5) {
				Log.d(TAG, "onActivityResult requestCode = LED_CODE");
				advancedSettings.setLed(result);
			}
			if (requestCode == 6) {
				Log.d(TAG, "onActivityResult requestCode = MD_CODE");
				advancedSettings.setMotionDetect(result);
			}

			if (requestCode == 9) {
				Log.d(TAG, "onActivityResult requestCode = POWER_CODE");
				advancedSettings.setAcPower(result);
			}
			if (requestCode == 7) {
				Log.d(TAG, "onActivityResult requestCode = ALARM_CODE");
				advancedSettings.setAlarm(result);
			}

			if (requestCode == 8) {
				Log.d(TAG, "onActivityResult requestCode = RECORD_CODE");
				advancedSettings.setRecordMode(result);
			}

			if (requestCode == 9) {
				Log.d(TAG, "onActivityResult requestCode = POWER_CODE");
				advancedSettings.setAcPower(result);
			}

			if (requestCode == 10) {
				Log.d(TAG, "onActivityResult requestCode = TIMEZONE_CODE");
				// The time zone list index is shifted by 12, so index 0 sends -12, index 12 sends
				// 0 and index 20 sends +8.
				advancedSettings.setTimeZone(result - 12);
			}
			if (requestCode == 15) {
				Log.d(TAG, "onActivityResult requestCode = EV_CODE");
				// Stored as index + 1 in both places, so the evMode - 1 lookup in uiHandler
				// returns the same list entry.
				advancedSettings.setEvMode(result + 1);
				deviceInfo.evMode = result + 1;
			}
			if (requestCode == 17) {
				Log.d(TAG, "onActivityResult requestCode = PIR_ALARM_CODE:" + result);
				advancedSettings.setPirAlarm(result);
			}
			if (requestCode == 18) {
				Log.d(TAG, "onActivityResult requestCode = PLUGOUT_CODE:" + result);
				advancedSettings.setPlugOutDetect(result);
			}

			if (requestCode == 19) {
				Log.d(TAG, "onActivityResult requestCode = TIMEOUT_CODE:" + result);
				// 单位为分钟
				int timeoutSecond = 0;
				
				// Index 6 (off) hits default and leaves 0 minutes, which uiHandler renders as the
				// off label.
				switch (result) {
				case 0:
					timeoutSecond = 5;
					break;
				case 1:
					timeoutSecond = 10;
					break;
				case 2:
					timeoutSecond = 15;
					break;
				case 3:
					timeoutSecond = 30;
					break;
				case 4:
					timeoutSecond = 45;
					break;
				case 5:
					timeoutSecond = 60;
					break;
				default:
					break;
				}
				
				deviceInfo.autoSleepTime = timeoutSecond;
				advancedSettings.setTimeout(deviceInfo.autoSleepTime);
				// Converts minutes to seconds for the live view countdown, for example 15 minutes
				// gives 900.
				deviceInfo.autoSleepTimeCount = deviceInfo.autoSleepTime*60;
				LiveViewTimeStateCallbackInterface_Manager.getInstance()
						.TimeUTCStatecallback(deviceInfo.autoSleepTimeCount);
			}
			
			
			if (requestCode == 20) {
				int simRetry=0;
				// An unexpected index leaves simRetry at 0, which uiHandler would show as the 1
				// hour entry.
				switch (result) {
				case 0:
					simRetry=1;
					break;
				case 1:
					simRetry=2;
					break;
				case 2:
					simRetry=4;
					break;
				case 3:
					simRetry=8;
					break;
				case 4:
					simRetry=24;
					break;
				case 5:
					simRetry=48;
					break;
				default:
					break;
				}
				advancedSettings.setSimRetry(simRetry);
			}
			
			
		}

	}

	/**
	 * 设备状态回调
	 */
	@Override
	public void DeviceStateCallbackToUiInterface(String uid, int mState) {
		// States for a uid that getExistDevice does not find, or that differs from mDevUID, are
		// ignored.
		Device mdevice = MainCameraFragment.getExistDevice(uid);
		if (mdevice == null || !TextUtils.equals(uid, mDevUID)) {
			return;
		}
		// States -2013 and 6 act only during an update or restart while progressDialog is showing:
		// a reconnect is scheduled in 5 seconds, the wait loop starts if it is not already
		// running, and later progress reports are ignored.
		switch (mState) {
		case -2013:
		case 6:
			if (isUpdating || isRestarting) {
				if (progressDialog != null && progressDialog.isShowing()) {
					reconnectHandler.sendEmptyMessageDelayed(0, 5000);
					if (!uiHandler.hasMessages(0)) {
						advancedSettings.waitCount = 0;
						uiHandler.sendEmptyMessage(0);
					}
					advancedSettings.isDownloadComplete = true;
				}
			}
			break;
		case 3:
		case 4:
		case 5:
			Log.d(TAG,"升级完成 isUpdating="+isUpdating);
			// After an update, success is posted 2 seconds later and the settings are requested
			// again; if that reply is parsed first, getAdvancedSettings removes the pending
			// message 1 and decides success or failure by the version.
			if (isUpdating) {
				uiHandler.removeMessages(0);
				reconnectHandler.removeMessages(0);
				uiHandler.sendEmptyMessageDelayed(1, 2000);
				//设备升级成功之后,重新获取设备的高级设置
				mdevice.advancedSettings.getAdvancedSettings();
			}
			// A reconnect during a restart cancels the 30 second timeout and reports success at
			// once.
			if (isRestarting) {
				uiHandler.removeMessages(2);
				uiHandler.sendEmptyMessage(1);
			}
			break;

		}
	}


	@Override
	protected void onStop() {
		stopCheck=true;
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the app-wide isSetupDevice flag and removes this activity from the activity
		// stack.
		UbiaApplication.isSetupDevice = false;
		ActivityManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	/**
	 * Required by DeviceStateCallbackToUiInterface; login results are not used here.
	 */
	@Override
	public void DeviceLoginCallbackToUiInterface(String uid, byte[] result, String vacn) {
	}
}
