/*
 * Forwards live video callbacks from one shared, lazily created instance to the listener set with
 * setmCallback. It passes the data and parameter buffers, their lengths and the trailing long
 * value on unchanged.
 */
package com.cysatec.interfaceManager;

public class LiveVideoCallBackInterface_Manager implements LiveVideoCallBackInterface{

	private LiveVideoCallBackInterface mCallback = null;
	private static LiveVideoCallBackInterface_Manager manager=null;
	
	public LiveVideoCallBackInterface getCallback() {
		if (null != mCallback) {
			return mCallback;
		} else {
			return null;
		}
	}
	
	public void setmCallback(LiveVideoCallBackInterface mCallback) {
		this.mCallback = mCallback;
	}
	
	public static boolean isLog = true;
	public static LiveVideoCallBackInterface_Manager getInstance(){ 
		synchronized(LiveVideoCallBackInterface_Manager.class){
			if(manager==null){
				synchronized (LiveVideoCallBackInterface_Manager.class) {
					manager=new LiveVideoCallBackInterface_Manager();
				}
			}
		}
		return manager;
	}

	/**
	 * The last parameter is named frameNumber here and uid in the interface, and it is the same
	 * long, passed through as is.
	 */
	@Override
	public void OnLiveVideoStateCallback(int avIndex, int frameType,
			int videoWidth, byte[] data, int dataLen, byte[] param, int paramLen,
			long frameNumber) {
		LiveVideoCallBackInterface listener=getCallback();
		if (null != listener) {
			listener.OnLiveVideoStateCallback(avIndex, frameType, videoWidth, data, dataLen, param, paramLen, frameNumber);
		}	
	    		
	}
	
	

}
