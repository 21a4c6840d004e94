/*
 * Stand-in for the camera SDK's Wi-Fi config listener (com.ubia.IOTC.IRegisterUBIAListener, vendor
 * SDK jar), written from the app's implementations.
 */
package com.ubia.IOTC;

import android.os.Bundle;

import cn.sylato.bean.DeviceInfo;

public interface IRegisterUBIAListener {
	void CallWifiConfigToAddDevice(int type, Bundle bundle);

	/**
	 * type 1 = found on the LAN; reasoncode 0 = success, above 0 = the device's failure reason.
	 */
	void CallbackNetConfigStatus(int type, int reasoncode, DeviceInfo device, int serverrspcode);
}
