package com.cysatec.interfaceManager;

/**
 * Receives the result of binding a WeChat account.
 */
public interface WxAccountResultCallBackInterface {
	void wxBindResultCallback(String status);
}
