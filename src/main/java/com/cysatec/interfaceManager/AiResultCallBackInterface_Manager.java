/*
 * Forwards AI result callbacks (device id, time and result strings) to one listener held by a
 * single lazily created instance. Events that arrive before setCallback, or after it is given
 * null, are dropped.
 */
package com.cysatec.interfaceManager;

public class AiResultCallBackInterface_Manager implements AiResultCallBackInterface{

	private AiResultCallBackInterface mCallback = null;
	private static AiResultCallBackInterface_Manager manager=null;
	
	public AiResultCallBackInterface getCallback() {
		if (null != mCallback) {
			return mCallback;
		} else {
			return null;
		}
	}
	
	public void setCallback(AiResultCallBackInterface mCallback) {
		this.mCallback = mCallback;
	}
	
	public static boolean isLog = true;
	/**
	 * Creates the instance on the first call while holding the class lock, so concurrent first
	 * callers still share one object.
	 */
	public static AiResultCallBackInterface_Manager getInstance(){ 
		synchronized(AiResultCallBackInterface_Manager.class){
			if(manager==null){
				synchronized (AiResultCallBackInterface_Manager.class) {
					manager=new AiResultCallBackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void AiResultCallback(String deviceId, String time, String result) {
		AiResultCallBackInterface listener = getCallback();
		if (null != listener) {
			listener.AiResultCallback(deviceId,time,result);
		}
	}

    
}
