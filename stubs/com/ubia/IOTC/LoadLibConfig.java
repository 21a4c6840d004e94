/*
 * Stand-in for the camera SDK's native library loader (com.ubia.IOTC.LoadLibConfig, vendor SDK):
 * the stand-in SDK is plain Java, so there is nothing to load.
 */
package com.ubia.IOTC;

public class LoadLibConfig {
	private static LoadLibConfig instance;

	public static synchronized LoadLibConfig getInstance() {
		if (instance == null) {
			instance = new LoadLibConfig();
		}
		return instance;
	}
}
