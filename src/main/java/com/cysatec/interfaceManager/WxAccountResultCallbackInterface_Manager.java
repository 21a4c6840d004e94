/*
 * Relays WeChat account-binding results, as a status string, to one listener held in a static
 * field shared by all instances. A listener registers via getInstance().setCallback and then
 * receives each wxBindResultCallback call synchronously; a later registration replaces it, and
 * results arriving while none is set are dropped.
 */
package com.cysatec.interfaceManager;

public class WxAccountResultCallbackInterface_Manager  implements
		WxAccountResultCallBackInterface {
	public static boolean isLog = true;
	/** The state of a WeChat auth request sent to bind the account; its answer comes back here, not to the login. */
	public static final String BIND_STATE = "camera_wx_bind";
	private static WxAccountResultCallBackInterface mCallbacks;
	private static WxAccountResultCallbackInterface_Manager manager;

	public WxAccountResultCallBackInterface getCallback() {
		if (mCallbacks != null) {
			return mCallbacks;
		}
		return null;
	}

	@SuppressWarnings("unused")
	public void setCallback(WxAccountResultCallBackInterface callback) {
		mCallbacks = callback;
	}

	public static WxAccountResultCallbackInterface_Manager getInstance() {
		synchronized (WxAccountResultCallbackInterface_Manager.class) {
			if (manager == null) {
				synchronized (WxAccountResultCallbackInterface_Manager.class) {
					manager = new WxAccountResultCallbackInterface_Manager();
				}
			}
		}
		return manager;
	}

	/**
	 * The status string passes through unchanged, so its values are set by whoever calls this.
	 */
	@Override
	public void wxBindResultCallback(String status) {
		WxAccountResultCallBackInterface callback = getCallback();
		if (callback != null)
		{
			if (callback != null) {
				callback.wxBindResultCallback(status);
			}
		}
	}

}
