/*
 * Stand-in for the HiSilicon HiLink provisioning API (com.hisilicon.hisilinkapi.HisiLibApi, native
 * in the vendor SDK), written from the app's call: nothing is announced; the Wi-Fi config
 * stand-in (com.ubia.IOTC.WiFiDirectConfig) reports the camera.
 */
package com.hisilicon.hisilinkapi;

public class HisiLibApi {
	public static int setNetworkInfo(int security, short port, int mode, String ip, String ssid, String key,
			String deviceName) {
		return 0;
	}
}
