package com.cysatec.interfaceManager;

/**
 * Receives one device found by a LAN search, with its code.
 */
public interface DeviceListCallbackInterface {
	void DeviceListCallbackInterface(String contactId, int code);
}
