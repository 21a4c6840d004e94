/*
 * Relays AV control callbacks to one replaceable listener through a shared, lazily created
 * instance: a caller registers with setmCallback on the instance from getInstance, and
 * OnAVCtrlCallback passes each event on unchanged or drops it when no listener is set.
 */
package com.cysatec.interfaceManager;

public class AVCtrlCallBackInterface_Manager implements AVCtrlCallBackInterface{

	private AVCtrlCallBackInterface mCallback = null;
	private static AVCtrlCallBackInterface_Manager manager=null;
	
	public AVCtrlCallBackInterface getCallback() {
		if (null != mCallback) {
			return mCallback;
		} else {
			return null;
		}
	}
	
	/**
	 * Replaces any earlier listener, and passing null stops forwarding.
	 */
	public void setmCallback(AVCtrlCallBackInterface mCallback) {
		this.mCallback = mCallback;
	}
	
	public static boolean isLog = true;
	public static AVCtrlCallBackInterface_Manager getInstance(){ 
		synchronized(AVCtrlCallBackInterface_Manager.class){
			if(manager==null){
				synchronized (AVCtrlCallBackInterface_Manager.class) {
					manager=new AVCtrlCallBackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void OnAVCtrlCallback(int msgType, int msgLen, int avStatus) {
		AVCtrlCallBackInterface listener = getCallback();
		if (null != listener) {
			listener.OnAVCtrlCallback(msgType, msgLen,
					avStatus);
		}
	}

}
