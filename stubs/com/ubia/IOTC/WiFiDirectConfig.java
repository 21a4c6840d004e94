/*
 * Stand-in for the camera SDK's Wi-Fi provisioning (com.ubia.IOTC.WiFiDirectConfig, native in the
 * vendor SDK), written from the app's calls. Sends nothing: StartnetConfig opens the config
 * "socket" (a fixed source port and 127.0.0.1) and two seconds later the stand-in camera,
 * UBICAPIs.LAN_UID, keeps the network name and key given and is reported to every registered
 * listener as configured (type 1, reason 0), or, when its
 * setup fails (StandInCameras.setupFails), with the reason and its network data.
 */
package com.ubia.IOTC;

import cn.sylato.bean.DeviceInfo;

import com.ubia.p4p.UBICAPIs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WiFiDirectConfig {
	private static final short CONFIG_PORT = 18600;
	/** 127.0.0.1 with the first octet in the lowest byte. */
	private static final int CONFIG_IP = 0x0100007f;
	private static final List<IRegisterUBIAListener> listeners = new CopyOnWriteArrayList<>();
	private static volatile short srcPort;
	private static Thread configThread;

	public static void registerUBICListener(IRegisterUBIAListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void unregisterUBICListener(IRegisterUBIAListener listener) {
		listeners.remove(listener);
	}

	public static synchronized int StartnetConfig(String mac, String ssid, String key, int timeoutMs, int mode) {
		StopConfig();
		srcPort = CONFIG_PORT;
		final Thread thread = new Thread(() -> {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				return;
			}
			DeviceInfo info = new DeviceInfo();
			info.UID = UBICAPIs.LAN_UID;
			int reason = com.ubia.p4p.StandInCameras.netConfigReply(info, ssid, key);
			for (IRegisterUBIAListener listener : listeners) {
				listener.CallbackNetConfigStatus(1, reason, info, 0);
			}
		}, "wifi-config-standin");
		thread.setDaemon(true);
		configThread = thread;
		thread.start();
		return 0;
	}

	public static synchronized int StopConfig() {
		if (configThread != null) {
			configThread.interrupt();
			configThread = null;
		}
		srcPort = 0;
		return 0;
	}

	public static short GetSocketSrcPort() {
		return srcPort;
	}

	public static int GetSocketSrcIPAddr() {
		return srcPort == 0 ? 0 : CONFIG_IP;
	}
}
