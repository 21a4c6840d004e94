package com.cysatec.interfaceManager;

import android.content.Context;

/**
 * Receives device share and friend events.
 */
public interface DeviceShareCallBackInterface {
	void OnDeviceShareCallback(Context context);
	void OnDeviceFriendCallback();
}
