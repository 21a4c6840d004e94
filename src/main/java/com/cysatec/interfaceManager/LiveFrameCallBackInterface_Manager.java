/*
 * Relays per-frame information, made of an AV index, an AVFrame, a frame number and a boolean
 * flag, from a lazily created shared instance to the listener set with setmCallback.
 */
package com.cysatec.interfaceManager;

import com.cysatec.AVFrame;

public class LiveFrameCallBackInterface_Manager implements LiveFrameCallBackInterface{

	private LiveFrameCallBackInterface mCallback = null;
	private static LiveFrameCallBackInterface_Manager manager=null;
	
	public LiveFrameCallBackInterface getCallback() {
		if (null != mCallback) {
			return mCallback;
		} else {
			return null;
		}
	}
	
	public void setmCallback(LiveFrameCallBackInterface mCallback) {
		this.mCallback = mCallback;
	}
	
	public static boolean isLog = true;
	public static LiveFrameCallBackInterface_Manager getInstance(){ 
		// The class lock spans the null check and the creation, so two threads calling first at
		// once still get the same instance.
		synchronized(LiveFrameCallBackInterface_Manager.class){
			if(manager==null){
				synchronized (LiveFrameCallBackInterface_Manager.class) {
					manager=new LiveFrameCallBackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void onFrameInfoCallback(int avIndex, AVFrame avFrame,
			int pFrmNo, boolean b) {
		LiveFrameCallBackInterface listener=getCallback();
		if (null != listener) {
			listener.onFrameInfoCallback(avIndex, avFrame, pFrmNo, b);
		}
	}

}
