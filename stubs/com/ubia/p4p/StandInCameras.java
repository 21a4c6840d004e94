/*
 * Test hook of the UBICAPIs stand-in (no counterpart in the vendor SDK): what the in-memory
 * camera of a UID holds after the app's io-ctrl requests.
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
}
