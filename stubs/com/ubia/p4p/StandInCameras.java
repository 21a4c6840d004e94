/*
 * Test hook of the UBICAPIs stand-in (no counterpart in the vendor SDK): what the in-memory
 * camera of a UID holds after the app's io-ctrl requests, the events recorded on its SD card, and
 * conditions it is in (unreachable, a failing Wi-Fi setup, whose reply the WiFiDirectConfig stand-in
 * takes from netConfigReply).
 */
package com.ubia.p4p;

public final class StandInCameras {
	private StandInCameras() {
	}

	/** A copy of the camera's settings block, as its 961 reply carries it. */
	public static byte[] settings(String uid) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			return camera.settings.clone();
		}
	}

	/** The camera's reset button: it forgets the password a setup gave it and takes the factory one again. */
	public static void factoryReset(String uid) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			camera.password = null;
		}
	}

	/** The login password a setup request (io 32/42/818) gave the camera; null while it has the factory one. */
	public static String password(String uid) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			return camera.password;
		}
	}

	/** Puts a motion schedule task (io 58/56 layout: slot, days, valid, then start/end hour/minute per time). */
	public static void pirTask(String uid, int slot, int days, int valid, int... hhmmhhmm) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			int base = slot * 36;
			camera.pirTasks[base] = (byte) slot;
			camera.pirTasks[base + 1] = (byte) days;
			camera.pirTasks[base + 2] = (byte) valid;
			for (int i = 0; i < hhmmhhmm.length; i++) {
				camera.pirTasks[base + 4 + (i / 4) * 8 + i % 4] = (byte) hhmmhhmm[i];
			}
		}
	}

	/** A copy of the camera's motion schedule: 4 tasks of 36 bytes. */
	public static byte[] pirTasks(String uid) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			return camera.pirTasks.clone();
		}
	}

	/** The camera never comes online (true): a login to it gets no answer; false answers again. */
	public static void unreachable(String uid, boolean unreachable) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			camera.unreachable = unreachable;
		}
	}

	/**
	 * The camera hears a Wi-Fi config but its setup fails: its config reply carries the reason
	 * (above 0; 0 lets setups succeed again) and its network data with this gateway ("0.0.0.0":
	 * the router gave it no address).
	 */
	public static void setupFails(String uid, int reason, String gateway) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			camera.setupFailure = reason;
			camera.gateway = gateway;
		}
	}

	/**
	 * For the Wi-Fi config stand-in: the camera info.UID names keeps the network name and key it
	 * heard; fills its config reply and returns its reason code (0: configured). A failed setup
	 * reports the camera's network data.
	 */
	public static int netConfigReply(cn.sylato.bean.DeviceInfo info, String ssid, String key) {
		StandInCamera camera = UBICAPIs.camera(info.UID);
		synchronized (camera) {
			camera.wifiSsid = ssid;
			camera.wifiPwd = key;
			if (camera.setupFailure > 0) {
				boolean noAddress = "0.0.0.0".equals(camera.gateway);
				info.ip = noAddress ? "0.0.0.0" : "192.168.1.23";
				info.netmask = noAddress ? "0.0.0.0" : "255.255.255.0";
				info.gateway = camera.gateway;
				info.dns = camera.gateway;
				info.mac = "02:11:22:33:44:55";
				int fw = camera.firmware & 0xFFFFFF;
				info.firmwareVersion = (fw >> 16) + "." + ((fw >> 8) & 0xFF) + "." + (fw & 0xFF);
				info.wifiVersion = "1.0.1";
				info.hardware_pkg = 0x13;
			}
			return camera.setupFailure;
		}
	}

	/** The bells a base station holds (io 34 list): UID to state. */
	public static java.util.Map<String, Short> bells(String uid) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			return new java.util.LinkedHashMap<>(camera.bells);
		}
	}

	/** The Wi-Fi the camera joins: SSID and password. */
	public static String[] wifi(String uid) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			return new String[]{camera.wifiSsid, camera.wifiPwd};
		}
	}

	/** The camera's SD card as its login info reports it: 0/2 in and formatted, 1 none, 3 not formatted. */
	public static void sdCard(String uid, int state) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			camera.sdCard = (byte) state;
		}
	}

	public static int sdCard(String uid) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			return camera.sdCard;
		}
	}

	/**
	 * Records an event on the camera's SD card: start (epoch seconds), length in seconds, event type (as
	 * the event list shows it, 1-8), thumbnail and clip bytes.
	 */
	public static void sdEvent(String uid, int stTime, int length, int event, byte[] thumbnail, byte[] clip) {
		StandInCamera camera = UBICAPIs.camera(uid);
		synchronized (camera) {
			camera.sdEvents.put(stTime, new StandInCamera.SdEvent(length, (byte) event, thumbnail.clone(), clip.clone()));
		}
	}
}
