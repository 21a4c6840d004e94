package com.cysatec.interfaceManager;

/**
 * Receives the result of a payment and its completion.
 */
public interface PayResultCallBackInterface {
	void payResultCallback(int status);
	void payCompleteCallback();
}
