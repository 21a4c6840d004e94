/*
 * Settings screen that loads per-user audio, alarm and video-quality defaults from preferences,
 * shows them on check boxes and a quality label, and writes each change straight back. The user
 * key is the "USER_NAME" config, read through getHelper on every load and save. onCreate loads the
 * values, attaches the listeners and only then sets the check boxes, so each restoring
 * setChecked(true) fires onCheckedChanged and stores the same value again. The quality row opens a
 * selection screen whose result updates the stored index and the label. The other rows open push
 * settings, clear cached files or open system pages for battery, autorun and permissions.
 */
package cn.sylato.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.SharedPreferencesMaganger;

import com.cysatec.activity.ViewOfSettingSelect;

import java.io.File;

public class MySettingActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	public RelativeLayout qualityLl,pushLl;
	public RelativeLayout autorunRl,permissionRl,powerRl;
	public CheckBox muteCb,ringCb,playbackMuteCb,vibrateCb,soundCb;
	public RelativeLayout cacheLl;
	public TextView qualityTv;
	/**
	 * Values as stored. The ring and vibrate flags appear inverted on their check boxes.
	 */
	private boolean isLiveMute,isRingMute,isPlaybackMute,isVibrate,isUseSoundTouch;
	/**
	 * Index into the video_quality string array, used directly as an array index.
	 */
	private int quality;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_setting);
		qualityLl = findViewById(R.id.quality_ll);
		pushLl = findViewById(R.id.push_ll);
		autorunRl = findViewById(R.id.autorun_rl);
		permissionRl = findViewById(R.id.permission_rl);
		powerRl = findViewById(R.id.power_rl);
		muteCb = findViewById(R.id.mute_cb);
		ringCb = findViewById(R.id.ring_cb);
		playbackMuteCb = findViewById(R.id.playback_mute_cb);
		vibrateCb = findViewById(R.id.vibrate_cb);
		soundCb = findViewById(R.id.sound_cb);
		cacheLl = findViewById(R.id.cache_ll);
		qualityTv = findViewById(R.id.quality_tv);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.my_setting));
		initData();
		initClickEvent();
		initView();
	}

	private void initClickEvent() {
		qualityLl.setOnClickListener(this);
		muteCb.setOnCheckedChangeListener(this);
		ringCb.setOnCheckedChangeListener(this);
		soundCb.setOnCheckedChangeListener(this);
		playbackMuteCb.setOnCheckedChangeListener(this);
		vibrateCb.setOnCheckedChangeListener(this);

		pushLl.setOnClickListener(this);
		cacheLl.setOnClickListener(this);
		autorunRl.setOnClickListener(this);
		permissionRl.setOnClickListener(this);
		powerRl.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back(), and the method returns false for every key.
		if(keyCode==KeyEvent.KEYCODE_BACK&& event.getAction()==KeyEvent.ACTION_DOWN){
			back(null);
		}
		return false;
	}

	@Override
	public void back(View view) {
		// If the default_setting_ll panel is hidden, back first reveals it again and restores the
		// title instead of finishing.
		if(findViewById(R.id.default_setting_ll).getVisibility()==View.GONE){
			findViewById(R.id.default_setting_ll).setVisibility(View.VISIBLE);
			setTitle(getString(R.string.my_setting));
		}else{
			finish();
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		String user = getHelper().getConfig("USER_NAME");
		// ring_cb and vibrate_cb store the negation of the box: checking ring_cb saves
		// alarm-ring-mute as false, and checking vibrate_cb saves alarm-vibrate as false.
		if (compoundButton.getId() == R.id.mute_cb) SharedPreferencesMaganger.setDefaultMuteLive(this, user, b);
		else if (compoundButton.getId() == R.id.ring_cb) SharedPreferencesMaganger.setDefaultAlarmRingMute(this, user, !b);
		else if (compoundButton.getId() == R.id.playback_mute_cb) SharedPreferencesMaganger.setDefaultMutePlayback(this, user, b);
		else if (compoundButton.getId() == R.id.vibrate_cb) SharedPreferencesMaganger.setDefaultAlarmVibrate(this, user, !b);
		else if (compoundButton.getId() == R.id.sound_cb) SharedPreferencesMaganger.setUseSoundTouch(this, user, b);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.quality_ll) gotoSelectList(getResources().getStringArray(R.array.video_quality), qualityTv.getText().toString(), ViewOfSettingSelect.QUALITY_CODE);
		else if (v.getId() == R.id.push_ll) startActivity(new Intent(this, PushSettingActivity.class));
		else if (v.getId() == R.id.cache_ll) clearCache();
		else if (v.getId() == R.id.power_rl) ignoreBatteryOptimization();
		else if (v.getId() == R.id.autorun_rl) new IntentUtils(this).jumpAutoRunPage();
		else if (v.getId() == R.id.permission_rl) new IntentUtils(this).jumpPermissionPage();
	}

	private void initView() {
		// Boxes are only ever checked here, never cleared, so an unchecked box is left as the
		// layout created it. Ring and vibrate are checked when their stored flag is false.
		if (isLiveMute)
			muteCb.setChecked(true);
		if (!isRingMute)
			ringCb.setChecked(true);
		if (isPlaybackMute)
			playbackMuteCb.setChecked(true);
		if (!isVibrate)
			vibrateCb.setChecked(true);
		if(isUseSoundTouch)
			soundCb.setChecked(true);
		String[] item=getResources().getStringArray(R.array.video_quality);
		// quality must be a valid index into video_quality, or this throws
		// ArrayIndexOutOfBoundsException.
		qualityTv.setText(item[quality]);
	}

	private void initData() {
		isLiveMute =SharedPreferencesMaganger.getDefaultMuteLive(this, getHelper()
				.getConfig("USER_NAME"));
		isRingMute = SharedPreferencesMaganger.getDefaultAlarmRingMute(this, getHelper()
				.getConfig("USER_NAME"));
		isPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, getHelper()
				.getConfig("USER_NAME"));
		quality=SharedPreferencesMaganger.getDefaultVideoQuality(this, getHelper()
				.getConfig("USER_NAME"));
		isVibrate=SharedPreferencesMaganger.getDefaultAlarmVibrate(this, getHelper()
				.getConfig("USER_NAME"));
		isUseSoundTouch = SharedPreferencesMaganger.isUseSoundTouch(this, getHelper()
				.getConfig("USER_NAME"));
	}

	/**
	 * Passes the options, the current label text and the request code to ViewOfSettingSelect under
	 * the keys code, item, text and title. It then starts that screen for a result under the same
	 * code.
	 */
	private void gotoSelectList(String[] item, String text, int code){
		Intent intent = new Intent();
		intent.setClass(this, ViewOfSettingSelect.class);
		Bundle data = new Bundle();
		data.putInt("code", code);
		data.putStringArray("item", item);
		data.putString("text", text);
		data.putString("title",  getString(R.string.my_setting_quality));
		intent.putExtras(data);
		startActivityForResult(intent, code);
	}
	
	/**
	 * Empties three fixed folders under external storage, deleting only the plain files directly
	 * inside them. Subfolders and their contents stay, a folder that is missing or cannot be
	 * listed is skipped, and failed deletions are ignored.
	 */
	private void clearCache() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/UBellPlus/cloudVideo/";
		File file = new File(path);
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) for (File file2 : files) {
				if(file2.isFile())
					file2.delete();
			}
		}

		path = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/UBellPlus/";
		file = new File(path);
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) for (File file2 : files) {
				if(file2.isFile())
					file2.delete();
			}
		}

		path = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DCIM+"/UBellPlus/temp/";
		file = new File(path);
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) for (File file2 : files) {
				if(file2.isFile())
					file2.delete();
			}
		}
	}


	/**
	 * 引导用户忽略电池优化
	 */
	private void ignoreBatteryOptimization() {
		// Below API 23 the method does nothing, because the battery optimization calls used here
		// start at that level.
		if (Build.VERSION.SDK_INT >= 23) {
			try {
				PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
				boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
				// The system exemption request opens only when the app is not yet exempt and the
				// manufacturer is not the one excluded here. Every other case, and any exception,
				// just shows the battery-ok message.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null){
			int result = data.getIntExtra("result", 0);
			// Only request code 13 is handled, and the result code is ignored. A missing "result"
			// extra counts as index 0. The index is saved for the user, kept in quality and shown
			// from video_quality.
			if(requestCode==13){
				SharedPreferencesMaganger.setDefaultVideoQuality(this, getHelper()
						.getConfig("USER_NAME"), result);
				String[] item=getResources().getStringArray(R.array.video_quality);
				quality = result;
				qualityTv.setText(item[result]);
			}

		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == CODE_FOR_CAMREA_PERMISSION) {
			// Only the first grant result is checked, and a tip appears only when that denied
			// permission is external-storage write.
			if(grantResults.length>0 && grantResults[0]!= PackageManager.PERMISSION_GRANTED){

				if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					showPermissionTip(getString(R.string.permission_tip_write));
				}
			}
		}
	}



}
