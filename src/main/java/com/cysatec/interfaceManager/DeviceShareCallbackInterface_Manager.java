/*
 * Relays two device sharing events to a registered listener through a lazily created shared
 * instance, and logs each share event together with the listener it found. The listener field is
 * static, so every instance of the class shares it, not just the one getInstance returns.
 */
package com.cysatec.interfaceManager;

import android.content.Context;
import android.util.Log;

public class DeviceShareCallbackInterface_Manager implements DeviceShareCallBackInterface{

	private static DeviceShareCallBackInterface mCallbacks;
	private static DeviceShareCallbackInterface_Manager manager=null;
	
	public DeviceShareCallBackInterface getCallback() {
		if (null != mCallbacks) {
			return mCallbacks;
		} else {
			return null;
		}
	}
	
	public void setCallback(DeviceShareCallBackInterface callback) {
		mCallbacks = callback;
	}
	
	public static boolean isLog = true;
	public static DeviceShareCallbackInterface_Manager getInstance(){ 
		synchronized(DeviceShareCallbackInterface_Manager.class){
			if(manager==null){
				synchronized (DeviceShareCallbackInterface_Manager.class) {
					manager=new DeviceShareCallbackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void OnDeviceShareCallback(Context context) {
		DeviceShareCallBackInterface listener = getCallback();
		// Logs before the null check, so a share event with no listener still leaves a debug entry
		// showing null.
		Log.d("dbg...", "OnDeviceShareCallback:" + listener);
		if (null != listener) {
			listener.OnDeviceShareCallback(context);
		}
	
	}

	@Override
	public void OnDeviceFriendCallback() {
		DeviceShareCallBackInterface listener = getCallback();
		if (null != listener) {
			listener.OnDeviceFriendCallback();
		}
	}

}
