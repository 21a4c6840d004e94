/*
 * Stand-in for the camera SDK's phone helper (com.ubia.util.MobileInfoUtils, vendor SDK), written
 * from the app's calls.
 */
package com.ubia.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class MobileInfoUtils {

	/**
	 * The phone maker as the system reports it, e.g. "samsung" or "Xiaomi".
	 */
	public static String getMobileType() {
		return Build.MANUFACTURER;
	}

	/**
	 * Opens this app's notification settings.
	 */
	public static void jumpNotifications(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
		activity.startActivity(intent);
	}
}
