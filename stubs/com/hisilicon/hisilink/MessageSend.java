/*
 * Stand-in for the HiSilicon HiLink multicast sender (com.hisilicon.hisilink.MessageSend, vendor
 * SDK), written from the app's calls: it sends nothing; the Wi-Fi config stand-in
 * (com.ubia.IOTC.WiFiDirectConfig) reports the camera.
 */
package com.hisilicon.hisilink;

import android.content.Context;

public class MessageSend {
	public MessageSend(Context context) {
	}

	public void multiCastThread() {
	}

	public void stopMultiCast() {
	}
}
