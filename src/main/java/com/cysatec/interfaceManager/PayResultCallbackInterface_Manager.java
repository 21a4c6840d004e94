/*
 * Relays payment status and completion events to a single listener held in a static field, so
 * every instance shares it. Callers get the manager from getInstance, register with setCallback,
 * then raise events through it; events fired while no listener is set are dropped.
 */
package com.cysatec.interfaceManager;

public class PayResultCallbackInterface_Manager implements PayResultCallBackInterface{
	public static boolean isLog = true;
	private static PayResultCallBackInterface mCallbacks;
	private static PayResultCallbackInterface_Manager manager;
	
	public PayResultCallBackInterface getCallback() {
		if (mCallbacks != null) {
			return mCallbacks;
		}
		return null;
	}

	@SuppressWarnings("unused")
	public void setCallback(PayResultCallBackInterface callback) {
		mCallbacks = callback;
	}

	/**
	 * The whole check-and-create runs under the class lock, so concurrent first calls still yield
	 * one manager.
	 */
	public static PayResultCallbackInterface_Manager getInstance() {
		synchronized (PayResultCallbackInterface_Manager.class) {
			if (manager == null) {
				synchronized (PayResultCallbackInterface_Manager.class) {
					manager = new PayResultCallbackInterface_Manager();
				}
			}
		}
		return manager;
	}
	@Override
	public void payResultCallback(int status) {
		PayResultCallBackInterface callback = getCallback();
		if (callback != null)
		{
			if (callback != null) {
				callback.payResultCallback(status);
			}
		}
	}

	@Override
	public void payCompleteCallback() {
		PayResultCallBackInterface callback = getCallback();
		if (callback != null)
		{
			if (callback != null) {
				callback.payCompleteCallback();
			}
		}
	}
}
