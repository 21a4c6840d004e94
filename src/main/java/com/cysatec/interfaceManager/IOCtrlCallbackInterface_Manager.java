/*
 * Forwards IO control results, made of an AV index, IO type, result code and a data buffer with
 * its length, to one listener kept by a lazily created shared instance.
 */
package com.cysatec.interfaceManager;

public class IOCtrlCallbackInterface_Manager implements IOCtrlCallBackInterface{

	private IOCtrlCallBackInterface mCallback = null;
	private static IOCtrlCallbackInterface_Manager manager=null;
	
	public IOCtrlCallBackInterface getCallback() {
		if (null != mCallback) {
			return mCallback;
		} else {
			return null;
		}
	}
	
	/**
	 * Replaces the current listener, and null turns forwarding off.
	 */
	public void setCallback(IOCtrlCallBackInterface mCallback) {
		this.mCallback = mCallback;
	}
	
	public static boolean isLog = true;
	public static IOCtrlCallbackInterface_Manager getInstance(){ 
		synchronized(IOCtrlCallbackInterface_Manager.class){
			if(manager==null){
				synchronized (IOCtrlCallbackInterface_Manager.class) {
					manager=new IOCtrlCallbackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void IOCtrlResultCallback(int avIndex, int ioType, int result,
			byte[] data, int dataLen) {
		// Results that arrive while no listener is set are discarded.
		IOCtrlCallBackInterface listener=getCallback();
		if (null != listener) {
			listener.IOCtrlResultCallback(avIndex, ioType, result,
					data, dataLen);
		}
	}

}
