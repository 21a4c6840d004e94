/*
 * Declares callbacks for a contact's integer state and for its raw byte info.
 */
package com.cysatec.interfaceManager;

public interface DeviceStateCallbackInterface {
	void DeviceStateCallbackInterface(String contactId, int state) ;
	void DeviceInfoCallbackInterface(String contactId,byte [] gpsString);
}
