package com.cysatec.interfaceManager;

/**
 * Receives the reply to an IO control request: its type and payload.
 */
public interface IOCtrlCallBackInterface {
	void IOCtrlResultCallback(int sid, int channel, int msgType, byte[] data, int dataLen);
}
