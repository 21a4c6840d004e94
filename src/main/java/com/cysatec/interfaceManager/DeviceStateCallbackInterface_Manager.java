/*
 * Implements DeviceStateCallbackInterface by relaying both state and info callbacks to a single
 * listener stored in a lazily created shared instance. A source of device events can call this
 * instance directly, and the listener set with setCallback receives each call with the same
 * arguments. With no listener the calls do nothing.
 */
package com.cysatec.interfaceManager;

public class DeviceStateCallbackInterface_Manager implements DeviceStateCallbackInterface{

	private DeviceStateCallbackInterface mCallbacks;
	private static DeviceStateCallbackInterface_Manager manager=null;
	
	public DeviceStateCallbackInterface getCallback() {
		if (null != mCallbacks) {
			return mCallbacks;
		} else {
			return null;
		}
	}
	
	public void setCallback(DeviceStateCallbackInterface callback) {
		this.mCallbacks = callback;
	}
	
	public static boolean isLog = true;
	public static DeviceStateCallbackInterface_Manager getInstance(){ 
		synchronized(DeviceStateCallbackInterface_Manager.class){
			if(manager==null){
				synchronized (DeviceStateCallbackInterface_Manager.class) {
					manager=new DeviceStateCallbackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void DeviceStateCallbackInterface(String contactId, int state) {
		DeviceStateCallbackInterface listener = getCallback();
		if (null != listener) {
			if (null != listener) {
				listener.DeviceStateCallbackInterface(contactId, state);
			}
		}
	}

	@Override
	public void DeviceInfoCallbackInterface(String contactId, byte[] gpsString) {
		// Takes one read of the listener, so the check and the call see the same object.
		DeviceStateCallbackInterface listener = getCallback();
		if (null != listener) {
			if (null != listener) {
				listener.DeviceInfoCallbackInterface(contactId, gpsString);
			}
		}
	}

}
