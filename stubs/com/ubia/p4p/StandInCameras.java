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
}
