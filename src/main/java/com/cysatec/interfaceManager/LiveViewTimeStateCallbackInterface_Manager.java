/*
 * Forwards countdown and recording-time events to the listener most recently passed to
 * setmCallback, through one lazily created shared instance that callers reach with getInstance.
 */
package com.cysatec.interfaceManager;

/**
 * Single shared relay for the live view countdown and recording time. It keeps one listener and
 * drops events when none is set.
 */
public class LiveViewTimeStateCallbackInterface_Manager implements LiveViewTimeCallBackInterface{
	private LiveViewTimeCallBackInterface mCallback = null;
	private static LiveViewTimeStateCallbackInterface_Manager manager=null;
	
	public LiveViewTimeCallBackInterface getCallback() {
		return mCallback;
	}
	
	/**
	 * Replaces any earlier listener rather than adding to it; passing null stops delivery.
	 */
	public void setmCallback(LiveViewTimeCallBackInterface mCallback) {
		this.mCallback = mCallback;
	}
	
	public static LiveViewTimeStateCallbackInterface_Manager getInstance(){ 
		// Locking on the class makes concurrent first calls create only one instance.
		synchronized(LiveViewTimeStateCallbackInterface_Manager.class){
			if(manager==null){
				manager=new LiveViewTimeStateCallbackInterface_Manager();
			}
		}
		return manager;
	}
	@Override
	public void TimeUTCStatecallback(long timeUTC) {
		// Read once into a local so the null check and the call use the same listener.
		LiveViewTimeCallBackInterface listener=getCallback();
		if (null != listener) {
			listener.TimeUTCStatecallback(timeUTC);
		}
	}
	@Override
	public void saveTimeMsSeccallback(long timeMsec) {
		LiveViewTimeCallBackInterface listener=getCallback();
		if (null != listener) {
			listener.saveTimeMsSeccallback(timeMsec);
		}
	}
}
