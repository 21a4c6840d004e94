package com.cysatec.interfaceManager;

/**
 * Receives an AI result for a device.
 */
public interface AiResultCallBackInterface {
	void AiResultCallback(String deviceId, String time, String result);
}
