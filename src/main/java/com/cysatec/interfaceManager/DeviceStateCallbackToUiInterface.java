/*
 * Declares UI callbacks for a contact's state and for a login with bytes and a password.
 */
package com.cysatec.interfaceManager;

public interface DeviceStateCallbackToUiInterface {
	void DeviceStateCallbackToUiInterface(String contactId, int state) ;
	void DeviceLoginCallbackToUiInterface(String contactId,byte [] serJd,String contactPassword);
}
