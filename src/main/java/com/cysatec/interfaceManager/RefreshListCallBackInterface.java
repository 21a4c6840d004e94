package com.cysatec.interfaceManager;

/**
 * Asks the device list to refresh.
 */
public interface RefreshListCallBackInterface {
	void OnRefreshListCallback();
}
