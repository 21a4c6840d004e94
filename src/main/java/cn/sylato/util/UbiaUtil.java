/*
 * Static helpers for an Android app: registering this install with a server, device, time-zone and
 * Wi-Fi queries, screen brightness, and background file writes to external storage. updateAppInfo
 * reads the client id, uuid and push tokens saved through SharedPreferencesMaganger, sends them
 * through LiteHttpClient, and stores the returned uuid and update time that checkBindTime later
 * compares against the clock. Its retries share the static handler and counter fields with
 * updateAppInfoAgain. isAPMode fills the shared apName field as a side effect.
 */
package cn.sylato.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.json.APPInfoBean;
import cn.sylato.push.PhoneCallActivity;

import com.google.gson.Gson;
import com.http.LiteHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ubia.util.MobileInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.Header;
import org.json.JSONObject;

public class UbiaUtil {

	/**
	 * Set by isAPMode to the unquoted SSID while it matches the AP pattern, and to null otherwise.
	 */
	public static String apName;

	public static PhoneCallActivity phoneMessageActivity;

	// The registration's handler until its onFinish: loopj holds a handler only weakly while its reply waits for the main thread
	private static JsonHttpResponseHandler appInfoHandler;
	// The registrations repeated in a row after a failure or a non-zero code; at most 3 follow a call
	private static int appInfoRetries;

	/**
	 * True only when a running process has both this pid and exactly the package name as its name,
	 * so a process whose name adds a suffix to the package name gets false.
	 */
	public static boolean shouldInitPush(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public static String getCurrentTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		return tz.getDisplayName(false, TimeZone.SHORT);
	}

	/**
	 * Maps the system setting's 0–255 range onto 0–1, e.g. 128 gives about 0.502; if the setting
	 * is missing, bright stays 0 and 0.0 is returned.
	 */
	public static float getScreenBrightness(Activity act) {
		ContentResolver cResolver = act.getContentResolver();
		int bright = 0;
		try {
			bright = android.provider.Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
			Log.d("getScreenBrightness", ("" + bright));
		} catch (Settings.SettingNotFoundException e) {
		}
		return (float) bright / 255.0f;
	}

	/**
	 * Builds an APPInfoBean from saved ids and tokens and posts it; the reply's uuid and update
	 * time are saved for later calls and for checkBindTime.
	 */
	public static void updateAppInfo(final Context context) {
		String ClientId = SharedPreferencesMaganger.getClientId(context);
		if (StringUtils.isEmpty(ClientId)) {
			ClientId = getClientId(context);
			SharedPreferencesMaganger.setClientId(context, ClientId);
		}

		Log.d("guo..", "ClientId=" + ClientId);
		long uuid = SharedPreferencesMaganger.getUUID(context);
		boolean haveUuid = uuid != 0;
		String mi = SharedPreferencesMaganger.getPushId(context, "MI");
		String hw = SharedPreferencesMaganger.getPushId(context, "HuaWei");
		SharedPreferencesMaganger.getPushId(context, "JI");
		String oppo = SharedPreferencesMaganger.getPushId(context, "OPPO");
		String fcm = SharedPreferencesMaganger.getPushId(context, "Google");
		APPInfoBean bean = new APPInfoBean();
		// Without a saved uuid, a fresh client id is generated on every call, since getClientId
		// hashes the current time; the one saved above is not sent.
		if (uuid == 0) {
			ClientId = getClientId(context);
			bean.setClient_id(ClientId);
		} else {
			bean.setUuid(uuid);
		}
		// A Huawei token counts only when it is longer than 20 characters; a missing or short one,
		// like every other missing token, is sent as "fail".
		if (StringUtils.isEmpty(hw) || hw.length() <= 20) {
			bean.setToken_hw("fail");
		} else {
			bean.setToken_hw(hw);
		}
		if (StringUtils.isEmpty(oppo)) {
			bean.setRegid_oppo("fail");
		} else {
			bean.setRegid_oppo(oppo);
		}
		if (StringUtils.isEmpty(fcm)) {
			bean.setToken_fcm("fail");
		} else {
			bean.setToken_fcm(fcm);
		}
		bean.setRegid_jg("fail");
		if (StringUtils.isEmpty(mi)) {
			bean.setRegid_xm("fail");
		} else {
			bean.setRegid_xm(mi);
		}
		String brand = MobileInfoUtils.getMobileType();
		// The comparison ignores case, so "OPPO" and "Oppo" both become "oppo_ex".
		if (brand.toLowerCase().equals("oppo")) {
			brand = "oppo_ex";
		}
		bean.setBrand(brand);
		bean.setNotice_type(
				PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", UbiaApplication.DefaultReceiverType));

		LiteHttpClient client = new LiteHttpClient();
		// Any reply with a non-zero code, and any failure below, calls updateAppInfo again after a
		// 100 ms pause, up to 3 times in a row; a code-0 reply or the last retry starts the count anew.
		client.getAppInfo(context, haveUuid, bean, appInfoHandler = new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, final JSONObject response) {
				String responseStr = response.toString();
				Log.d("guo..", "getAppInfo response:" + responseStr);
				int code = response.optInt("code");
				if (code == 0) {
					appInfoRetries = 0;
					Gson gson = new Gson();
					APPInfoBean.Resp resp = gson.fromJson(responseStr, APPInfoBean.Resp.class);
					long uuid = resp.getData().getUuid();
					int expireTime = resp.getData().getUpdate_time();
					// A code-0 reply with uuid 0 keeps the stored uuid and update time unchanged
					// and only shows a toast with the reply code.
					if (uuid != 0) {
						SharedPreferencesMaganger.setUUID(context, uuid);
						SharedPreferencesMaganger.setUpdateTime(context, expireTime);
					} else {
						Toast.makeText(context, "获取UUID失败：" + resp.getCode(), Toast.LENGTH_LONG).show();
					}
					// Cleared only after a code-0 reply, whether or not a uuid came back.
					SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context, false);
				} else {
					updateAppInfoAgain(context);
				}
				super.onSuccess(statusCode, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.d("guo..", "getAppInfo onFailure:" + error.getMessage());
				updateAppInfoAgain(context);
				super.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			public void onFinish() {
				// After onFailure the field holds the handler of the registration it started
				if (appInfoHandler == this) {
					appInfoHandler = null;
				}
			}
		});
	}

	// Asks again after a 100 ms pause, up to 3 times in a row; after the last the count starts anew
	private static void updateAppInfoAgain(Context context) {
		// The counter is shared across calls: with three failures in a row it reaches 1, 2 and 3
		// and repeats each time, and the fourth makes it 4, resets it to 0 and stops. The pause
		// blocks whichever thread runs the callback.
		if (++appInfoRetries <= 3) {
			SystemClock.sleep(100);
			updateAppInfo(context);
		} else {
			appInfoRetries = 0;
		}
	}

	public static void setMaxScreenBrightness(Activity activity) {
		WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
		float maxBright = 255;
		wl.screenBrightness = maxBright / 255;
		activity.getWindow().setAttributes(wl);
	}

	/**
	 * Both values are whole epoch seconds; true once the current time has passed the update_time
	 * that the last code-0 reply stored.
	 */
	public static boolean checkBindTime(Context context) {
		int updateTime = SharedPreferencesMaganger.getUpdateTime(context);
		int currMin = (int) (System.currentTimeMillis() / 1000);
		Log.d("guo..checkBindTime", "updateTime=" + updateTime + ",currMin=" + currMin);
		return currMin > updateTime;
	}

	// Builds an MD5 hex id from build properties, android id, MAC address and the current time
	public static String getClientId(Context context) {
		String deviceId = "";
		try {

			StringBuffer sb = new StringBuffer();
			sb.append("351");
			// Appends one digit per build field, its string length mod 10, e.g. a BRAND of
			// "google" (6 characters) adds '6'; twelve fields give twelve digits.
			sb.append("" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
					+ Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10
					+ Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
					+ Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10);

			sb.append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			sb.append(mac);
			sb.append(String.valueOf(System.currentTimeMillis()));

			MessageDigest mDigest = null;
			try {
				mDigest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			mDigest.update(sb.toString().getBytes(), 0, sb.toString().length());
			byte[] result = mDigest.digest();
			String str = new String();
			// Each byte is masked to 0–255 and padded to two hex digits, e.g. 0x0A becomes "0a"
			// and later "0A", so the 16-byte MD5 gives a 32-character id.
			for (int i = 0; i < result.length; i++) {
				int number = result[i] & 0xFF;
				if (number <= 0xF) {
					str += "0";
				}
				str += Integer.toHexString(number);
			}
			deviceId = str.toUpperCase();
		} catch (SecurityException e) {
			e.printStackTrace();
			deviceId = null;
		}
		return deviceId;
	}

	public static boolean isDaylightTime() {
		TimeZone tz = TimeZone.getDefault();
		Date now = new Date();
		boolean b = tz.inDaylightTime(now);
		return b;
	}

	/**
	 * Decides on the default locale's language code alone; the context is not read.
	 */
	public static boolean isCN(Context context) {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		if (language.equals("zh")) {
			return true;
		}
		return false;
	}

	/**
	 * Subtracts getTimeZoneDiffSec, which already takes 3600 off during daylight time, and then
	 * subtracts another 3600. At UTC+8 without daylight time the result is now − 28800; with a
	 * 7200 s daylight offset it is now − 3600 − 3600 = now − 7200.
	 */
	public static int getUtcTimeSec() {
		int currTime = (int) (System.currentTimeMillis() / 1000 - getTimeZoneDiffSec());
		if (isDaylightTime()) {
			currTime -= 3600;
		}
		return currTime;
	}

	public static int getTimeZoneDiffHor() {
		TimeZone tz = TimeZone.getDefault();
		// Integer division truncates toward zero, so a +5:30 offset (19 800 000 ms) gives 5 and
		// −3:30 gives −3; an hour is taken off during daylight time.
		int diff = tz.getOffset(System.currentTimeMillis()) / 3600000;
		if (isDaylightTime()) {
			diff -= 1;
		}
		return diff;
	}

	public static int getTimeZoneDiffSec() {
		TimeZone tz = TimeZone.getDefault();
		// The offset from getOffset includes daylight saving, so taking 3600 off during daylight
		// time leaves the standard offset, e.g. 7200 becomes 3600.
		int diff = tz.getOffset(System.currentTimeMillis()) / 1000;
		if (isDaylightTime()) {
			diff -= 3600;
		}
		return diff;
	}

	/**
	 * Returns "" when the package cannot be found.
	 */
	public static String getLocalVersionName(Context ctx) {
		String localVersion = "";
		try {
			PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(),
					0);
			localVersion = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}

	public static boolean isAPMode(Context context) {
		WifiAdmin admin = new WifiAdmin(context);
		String ssid = admin.getSSID();
		// Strips the surrounding quotes the SSID may carry, e.g. "\"Cam_1\"" becomes "Cam_1"; a
		// string of only two quote characters is left as it is.
		if (ssid.startsWith("\"") && ssid.length() > 2) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		Log.d("guo..ApName", ssid);
		// AP mode means the SSID starts with the app_name string resource followed by an
		// underscore.
		if (ssid.startsWith(context.getString(R.string.app_name) + "_")) {
			apName = ssid;
			return true;
		} else {
			apName = null;
			return false;
		}
	}

	public static String lowCaseAccount(String account) {
		String result = account.toLowerCase().trim();
		return result;
	}

	/**
	 * The lock covers only creating and starting the thread; the write itself runs later on that
	 * thread, so the method returns before the file is written.
	 */
	public static synchronized void writeFileToSDCard(final byte[] contents, final String fileDirectory,
			final String fileName, final boolean append, final boolean newLine) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				FileOutputStream fout = null;
				RandomAccessFile wfout = null;
				// When external storage is not mounted, or the directory can neither be found nor
				// created, nothing is written and no error is reported.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String pathName;
					if (TextUtils.isEmpty(fileDirectory)) {
						pathName = Environment.getExternalStorageDirectory() + File.separator;

					} else {
						pathName = Environment.getExternalStorageDirectory() + File.separator + fileDirectory
								+ File.separator;
					}
					File path = new File(pathName);

					File file;
					if (!(path.exists())) {
						if (!(path.mkdirs())) {
							return;
						}
					}
					// An empty fileName falls back to app_push_log.txt in the chosen directory.
					if (TextUtils.isEmpty(fileName)) {
						file = new File(pathName + "app_push_log.txt");
					} else {
						file = new File(pathName + fileName);
					}
					try {
						if (append) {
							// Append mode seeks to the current end of the file and can add a
							// trailing newline; the other mode truncates the file and ignores
							// newLine.
							wfout = new RandomAccessFile(file, "rw");
							wfout.seek(file.length());
							wfout.write(contents);
							if (newLine) {
								wfout.write("\n".getBytes());
							}
						} else {
							fout = new FileOutputStream(file);
							fout.write(contents);
							fout.flush();
						}

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							if (wfout != null) {
								wfout.close();
							}
							if (fout != null) {
								fout.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}
			}
		});
		thread.start();
	}
}
