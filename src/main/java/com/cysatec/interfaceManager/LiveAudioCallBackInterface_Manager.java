/*
 * Relays live audio callbacks through one shared, lazily created instance to the listener set by
 * setmCallback. Each callback carries a frame type, a codec id, a PCM buffer with its length and a
 * frame number buffer with its length.
 */
package com.cysatec.interfaceManager;

public class LiveAudioCallBackInterface_Manager implements LiveAudioCallBackInterface{

	private LiveAudioCallBackInterface mCallback = null;
	private static LiveAudioCallBackInterface_Manager manager=null;
	
	public LiveAudioCallBackInterface getCallback() {
		if (null != mCallback) {
			return mCallback;
		} else {
			return null;
		}
	}
	
	public void setmCallback(LiveAudioCallBackInterface mCallback) {
		this.mCallback = mCallback;
	}
	
	public static boolean isLog = true;
	public static LiveAudioCallBackInterface_Manager getInstance(){ 
		synchronized(LiveAudioCallBackInterface_Manager.class){
			if(manager==null){
				synchronized (LiveAudioCallBackInterface_Manager.class) {
					manager=new LiveAudioCallBackInterface_Manager();
				}
			}
		}
		return manager;
	}

	@Override
	public void OnLiveAudioStateCallback(int avIndex, int frameType,
			int codecId, byte[] pcm, int len, byte[] frmNo, int frmNoLen) {
		// The listener is read once per frame, so replacing it takes effect from the next frame,
		// and with none set the frame is dropped.
		LiveAudioCallBackInterface listener = getCallback();
		if (null != listener) {
			listener.OnLiveAudioStateCallback(avIndex, frameType, codecId,
					pcm, len, frmNo, frmNoLen);
		}
		
	}

}
