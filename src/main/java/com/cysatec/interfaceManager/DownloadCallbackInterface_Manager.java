/*
 * Relays cloud video download progress, a current position and a sum, from one shared, lazily
 * created instance to the listener set with setCallback.
 */
package com.cysatec.interfaceManager;

public class DownloadCallbackInterface_Manager implements DownloadCallBackInterface{

	private  DownloadCallBackInterface mCallbacks;
	private static DownloadCallbackInterface_Manager manager=null;
	
	public DownloadCallBackInterface getCallback() {
		if (null != mCallbacks) {
			return mCallbacks;
		} else {
			return null;
		}
	}
	
	public void setCallback(DownloadCallBackInterface callback) {
		this.mCallbacks = callback;
	}
	
	public static boolean isLog = true;
	public static DownloadCallbackInterface_Manager getInstance(){ 
		synchronized(DownloadCallbackInterface_Manager.class){
			if(manager==null){
				synchronized (DownloadCallbackInterface_Manager.class) {
					manager=new DownloadCallbackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void OnCloudVideoDownloadState(int curPos, int sum) {
		// When no listener is registered the progress update is dropped, not queued, so a listener
		// set later sees only later updates.
		DownloadCallBackInterface listener = getCallback();
		if (null != listener) {
			if (null != listener) {
				listener
						.OnCloudVideoDownloadState(curPos, sum);
			}
		}
	}

}
