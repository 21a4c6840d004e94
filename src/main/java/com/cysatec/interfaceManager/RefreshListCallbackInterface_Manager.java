/*
 * Relays list-refresh requests to one listener held in a static field shared by all instances. A
 * caller registers through getInstance().setCallback, and later OnRefreshListCallback calls reach
 * that listener or are ignored while none is set. Setting a new listener replaces the previous
 * one.
 */
package com.cysatec.interfaceManager;

public class RefreshListCallbackInterface_Manager implements
		RefreshListCallBackInterface {
	public static boolean isLog = true;
	private static RefreshListCallBackInterface mCallbacks;
	private static RefreshListCallbackInterface_Manager manager;

	public RefreshListCallBackInterface getCallback() {
		if (mCallbacks != null) {
			return mCallbacks;
		}
		return null;
	}

	@SuppressWarnings("unused")
	public void setCallback(RefreshListCallBackInterface callback) {
		mCallbacks = callback;
	}

	public static RefreshListCallbackInterface_Manager getInstance() {
		synchronized (RefreshListCallbackInterface_Manager.class) {
			if (manager == null) {
				synchronized (RefreshListCallbackInterface_Manager.class) {
					manager = new RefreshListCallbackInterface_Manager();
				}
			}
		}
		return manager;
	}

	/**
	 * The listener runs synchronously on the caller's thread, and nothing is queued for a listener
	 * registered later.
	 */
	@Override
	public void OnRefreshListCallback() {
		RefreshListCallBackInterface callback = getCallback();
		if (callback != null)
		{
			if (callback != null) {
				callback.OnRefreshListCallback();
			}
		}
	}

}
