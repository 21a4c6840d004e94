/*
 * Passes two kinds of cloud video results to one listener through a shared, lazily created
 * instance: FileInfo records for stored video files and EventResult records for event videos. Each
 * method fetches the current listener and forwards its argument unchanged, or does nothing when no
 * listener is set.
 */
package com.cysatec.interfaceManager;

import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;

public class LiveCloudVideoCallBackInterface_Manager implements LiveCloudVideoCallBackInterface{

	private LiveCloudVideoCallBackInterface mCallback = null;
	private static LiveCloudVideoCallBackInterface_Manager manager=null;
	
	public LiveCloudVideoCallBackInterface getCallback() {
		if (null != mCallback) {
			return mCallback;
		} else {
			return null;
		}
	}
	
	/**
	 * Both callback kinds go to this single listener, so setting a new one replaces it for both.
	 */
	public void setmCallback(LiveCloudVideoCallBackInterface mCallback) {
		this.mCallback = mCallback;
	}
	
	public static boolean isLog = true;
	public static LiveCloudVideoCallBackInterface_Manager getInstance(){ 
		synchronized(LiveCloudVideoCallBackInterface_Manager.class){
			if(manager==null){
				synchronized (LiveCloudVideoCallBackInterface_Manager.class) {
					manager=new LiveCloudVideoCallBackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void OnLiveCloudVideoFileCallback(FileInfo fileInfo) {
		LiveCloudVideoCallBackInterface listener = getCallback();
		if (null != listener) {
			listener.OnLiveCloudVideoFileCallback(fileInfo);
		}	
	}

	@Override
	public void OnLiveEventVideoFileCallback(EventResult ev) {
		LiveCloudVideoCallBackInterface listener = getCallback();
		if (null != listener) {
			listener.OnLiveEventVideoFileCallback(ev);
		}
		
	}

}
