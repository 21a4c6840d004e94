/*
 * Forwards device state and device login events toward the UI. Callers get the one instance from
 * getInstance and register a listener with setCallback. Each callback method looks up that
 * listener and passes its arguments on unchanged, or drops the event when none is set.
 */
package com.cysatec.interfaceManager;

public class DeviceStateCallbackInterfaceToUi_Manager implements DeviceStateCallbackToUiInterface{
	private DeviceStateCallbackToUiInterface mCallbacks;
	private static DeviceStateCallbackInterfaceToUi_Manager manager=null;
	
	public DeviceStateCallbackToUiInterface getCallback() {
		if (null != mCallbacks) {
			return mCallbacks;
		} else {
			return null;
		}
	}
	
	/**
	 * Only one listener is held, and a new call replaces the old one.
	 */
	public void setCallback(DeviceStateCallbackToUiInterface callback) {
		this.mCallbacks = callback;
	}
	
	public static boolean isLog = true;
	public static DeviceStateCallbackInterfaceToUi_Manager getInstance(){ 
		synchronized(DeviceStateCallbackInterfaceToUi_Manager.class){
			if(manager==null){
				synchronized (DeviceStateCallbackInterfaceToUi_Manager.class) {
					manager=new DeviceStateCallbackInterfaceToUi_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void DeviceStateCallbackToUiInterface(String contactId, int state) {
		DeviceStateCallbackToUiInterface  listener = getCallback();
		if (null != listener) {
			listener.DeviceStateCallbackToUiInterface(contactId, state);
		}
	}

	@Override
	public void DeviceLoginCallbackToUiInterface(String contactId,
			byte[] serJd, String contactPassword) {
		// The arguments, including the byte array, go to the listener as received.
		DeviceStateCallbackToUiInterface  listener = getCallback();
		if (null != listener) {
			listener.DeviceLoginCallbackToUiInterface(contactId, serJd,contactPassword);
		}
	}
}
