/*
 * Passes device list callbacks, a contact id and an integer code, through one shared, lazily
 * created instance to whatever listener setCallback last stored.
 */
package com.cysatec.interfaceManager;

public class DeviceListCallbackInterface_Manager implements DeviceListCallbackInterface{

	private  DeviceListCallbackInterface mCallbacks;
	private static DeviceListCallbackInterface_Manager manager=null;
	
	public DeviceListCallbackInterface getCallback() {
		if (null != mCallbacks) {
			return mCallbacks;
		} else {
			return null;
		}
	}
	
	public void setCallback(DeviceListCallbackInterface callback) {
		this.mCallbacks = callback;
	}
	
	public static boolean isLog = true;
	public static DeviceListCallbackInterface_Manager getInstance(){ 
		synchronized(DeviceListCallbackInterface_Manager.class){
			if(manager==null){
				synchronized (DeviceListCallbackInterface_Manager.class) {
					manager=new DeviceListCallbackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void DeviceListCallbackInterface(String contactId, int code) {
		// Reads the field once into a local, so the null check and the call use the same listener
		// even if setCallback runs meanwhile.
		DeviceListCallbackInterface listener = getCallback();
		if (null != listener) {
			if (null != listener) {
				listener
						.DeviceListCallbackInterface(contactId, code);
			}
		}

	}

}
